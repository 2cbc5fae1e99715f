/*
 * Recommendation-table statuses (promoted, eliminated, system downgrade, empty, grading) with
 * non-contiguous codes 1, 2, 5, 0, 6.
 */
package net.calvevan.service.enums;

import com.we.core.common.enums.IEnum;

public enum recmdTypeEnums implements IEnum {
    STATUS_ONLINE(1, "推优"),
    STATUS_OFFLINE(2, "淘汰"),
    STATUS_NO(5, "系统降级"),
    STATUS_NULL(0, "空值"),
    STATUS_GRADE(6, "打分")
    ;
    private int key;
    private String value;

    recmdTypeEnums(int key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String key() {
        return String.valueOf(key);
    }

    /**
     * Raw int code, e.g. 5 for STATUS_NO; key() returns it as text.
     */
    public int inkey(){
        return key;
    }
    @Override
    public String value() {
        return value;
    }


}
