// Stand-in for the evaluate service's recommendation of an opus (net.calvevan.evaluate); the record of store kind "recommandBase".
package net.calvevan.evaluate.dto;

import java.util.Date;

import lombok.Data;

@Data
public class RecommandBaseDto {

    private long id;

    private long factiveId;

    private String ftitle;

    private String ftopic;

    private long ftopicId;

    private long fopusId;

    private String fopusName;

    private long userId;

    private String fuser;

    private long classId;

    private String fclass;

    private long schoolId;

    private String fschool;

    private String provinceCode;

    private String cityCode;

    private String districtCode;

    private long fflowId;

    private int fsign;

    private int fonline;

    private Date fbeginTime;

    private Date fendTime;

    private int fcheckScore;

    private int fscore;

    private int ftotal;

    private String fresult;

    private long evaluaterId;

    private String fpath;

    private int fileType;

    private long appId;

    private long createrId;

    private OpusDto opusDto;

    private int likeCount;

    private int commentCount;
}
