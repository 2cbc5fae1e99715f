// Stand-in for the evaluate service's new recommendation (net.calvevan.evaluate).
package net.calvevan.evaluate.param;

import java.util.Date;

import lombok.Data;

@Data
public class RecommandBaseAddParam {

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

    private String fpath;

    private int fileType;

    private long appId;

    private long createrId;
}
