/*
 * Approval states of a work, from unreviewed (0) through approved or rejected to shortlisted or
 * dropped, with lookup by stored int code.
 */
package net.calvevan.service.enums;

import com.we.core.common.enums.IEnum;

//作品审批状态
public enum opusSignEnums implements IEnum {

    Opus_Default("未审批", 0),
    Opus_Examine("审批通过", 1),
    Opus_UnExamine("审批未通过", 2),
    Opus_Evaluate(" 评优入围", 3),
    Opus_UnEvaluate("评优落选", 4);

    String value;
    int key;

    /**
     * Arguments come label first, then code, the reverse of the sibling enums.
     */
    opusSignEnums(String value, int key) {
        this.value = value;
        this.key = key;
    }

    @Override
    public String key() {
        return String.valueOf(key);
    }

    @Override
    public String value() {
        return this.value;
    }

    public int Inkey() {
        return this.key;
    }

    //通过dbvalue得到
    public static opusSignEnums getByValue(int pkey) {
        // Any code outside 0 to 4 returns null.
        for (opusSignEnums fenum : values()) {
            if (fenum.Inkey() == pkey) {
                return fenum;
            }
        }
        return null;
    }
}
