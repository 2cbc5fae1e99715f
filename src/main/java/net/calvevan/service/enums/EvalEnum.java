/*
 * Lists the evaluation roles with numeric keys 1 to 7 and display labels. key() returns the number
 * as a string, so Judge_Enum gives "6".
 */
package net.calvevan.service.enums;

import com.we.core.common.enums.IEnum;

//考评角色
public enum EvalEnum implements IEnum {
    Student_Enum(1, "学生"),
    Teacher_Enum(2, "老师"),
    Patriarch_Enum(3, "家长"),
    ChargeTeacher_Enum(4, "班主任"),
    Special_Enum(5, "专项"),
    Judge_Enum(6, "评委"),
    ActivityCreater_Enum(7, "活动创建者");

    int key;
    String value;

    EvalEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String key() {
        return String.valueOf(key);
    }

    @Override
    public String value() {
        return value;
    }
}
