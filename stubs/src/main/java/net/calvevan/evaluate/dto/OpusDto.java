// Stand-in for the evaluate service's opus (net.calvevan.evaluate); the record of store kind "opus" (its creator is the student).
package net.calvevan.evaluate.dto;

import java.util.List;

import lombok.Data;

@Data
public class OpusDto {

    private long id;

    private long activityId;

    private long topicId;

    private long createrId;

    private String title;

    private int fsign;

    private long classId;

    private long schoolId;

    private String areaCode;

    private String provinceCode;

    private String cityCode;

    private int pathType;

    private int likeCount;

    private int commentCount;

    private String fschoo;

    private String fclass;

    private String fstudent;

    private List<EnclosureDto> listEnclosure;

    private List<HistoryDraftDto> historyDraftDtos;

    public long getStudentId() {
        return createrId;
    }
}
