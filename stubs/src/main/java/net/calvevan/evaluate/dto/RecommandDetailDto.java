// Stand-in for the evaluate service's recommendation step row (net.calvevan.evaluate); the record of store kind "recommandDetail".
package net.calvevan.evaluate.dto;

import lombok.Data;

@Data
public class RecommandDetailDto {

    private long id;

    private long factiveId;

    private String ftitle;

    private String ftopic;

    private long ftopicId;

    private long fopusId;

    private String fopusName;

    private long fuserId;

    private String fuser;

    private long classId;

    private String fclass;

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

    private String fCreaterName;

    private OpusDto opusDto;

    private int likeCount;

    private int commentCount;
}
