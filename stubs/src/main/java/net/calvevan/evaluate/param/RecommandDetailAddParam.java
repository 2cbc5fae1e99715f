// Stand-in for the evaluate service's new recommendation step row (net.calvevan.evaluate).
package net.calvevan.evaluate.param;

import lombok.Data;

@Data
public class RecommandDetailAddParam {

    private long factiveId;

    private String ftitle;

    private String ftopic;

    private long ftopicId;

    private long fopusId;

    private String fopusName;

    private long fuserId;

    private String fuser;

    private long classId;

    private long schoolId;

    private String provinceCode;

    private String cityCode;

    private String districtCode;

    private long fflowId;

    private int forder;

    private int fsign;

    private int ftotal;

    private String fcoment;

    private String fpath;

    private int fileType;

    private long appId;

    private long createrId;
}
