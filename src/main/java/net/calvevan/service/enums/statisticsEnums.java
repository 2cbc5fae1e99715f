/*
 * Marks whether a statistics pass is starting or finished, as codes 1 and 2 with labels.
 */
package net.calvevan.service.enums;

import com.we.core.common.enums.IEnum;

//标示 这次要统计 还是结束
public enum statisticsEnums implements IEnum {
    BEGIN_STATISTICS(1, "开始统计"),
    FINSH_STATISTICS(2, "统计结束");

    int key;
    String value;

    statisticsEnums(int key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String key() {
        return String.valueOf(key);
    }

    /**
     * Raw int code; key() returns it as text, e.g. "2" for FINSH_STATISTICS.
     */
    public int inkey() {
        return key;
    }

    @Override
    public String value() {
        return value;
    }
}
