/*
 * Two evaluation sizing modes, fixed count or percentage, each pairing an int code with a label.
 */
package net.calvevan.service.enums;

import com.we.core.common.enums.IEnum;

//评估计算设置
public enum EvaluCaculateEnums implements IEnum {
    //固定数量
    FIX_ENUMS(1,"固定数量"),
    //按照百分比数量
    PERCENT_ENUM(2,"百分比数"),
    ;
    int key;
    String value;
    EvaluCaculateEnums(int key, String value) {
        this.key=key;
        this.value=value;
    }

    @Override
    public String key() {
        return String.valueOf(key);
    }
    /**
     * Raw int code; key() returns it as text, e.g. "2" for PERCENT_ENUM.
     */
    public int Mkey() {
        return key;
    }

    @Override
    public String value() {
        return value;
    }
}
