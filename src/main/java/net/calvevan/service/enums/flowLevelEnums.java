/*
 * Flow levels from judging expert (1) down to class counsellor (6), each an int code with a label
 * and lookup by code.
 */
package net.calvevan.service.enums;

import com.we.core.common.enums.IEnum;

public enum flowLevelEnums implements IEnum {
    LEVEL_JUDGE(1, "评审专家"),
    LEVEL_PROVINCE(2, "省级管理员"),
    LEVEL_CITY(3, "市级管理员"),
    LEVEL_DISTRICT(4, "区县管理员"),
    LEVEL_SCHOOL(5, "校级管理员"),
    LEVEL_CLASS(6, "班辅导员");

    int key;
    String value;

    flowLevelEnums(int key, String value) {
        this.key = key;
        this.value = value;

    }

    public String key() {
        return String.valueOf(key);
    }

    public String value() {
        return value;
    }

    public int Inkey() {
        return key;
    }

    //通过dbvalue得到
    public static flowLevelEnums getByValue(int pkey) {
        // Scans every level for a matching code; an unknown code such as 0 or 7 returns null.
        for (flowLevelEnums fenum : values()) {
            if (fenum.Inkey() == pkey) {
                return fenum;
            }
        }
        return null;
    }

}
