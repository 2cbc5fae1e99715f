// Stand-in for the evaluate service's opus review entry (net.calvevan.evaluate); a view of an "opus" record.
package net.calvevan.evaluate.dto;

import java.util.List;

import lombok.Data;

@Data
public class OpusBizSimpleDto {

    public long id;

    private long activityId;

    private long topicId;

    private long createrId;

    private String title;

    private long classId;

    private long schoolId;

    private String areaCode;

    private String provinceCode;

    private String cityCode;

    private String topicTitle;

    private int fdisplayOtherContent;

    private int fhideHeaderInfor;

    private List<EnclosureDto> enclosureList;

    private int gradeMode;

    private String userAvatar;

    private String userFullName;

    private String userSchoolName;

    private long userClassId;

    private String userClassName;

    private int commentCount;
}
