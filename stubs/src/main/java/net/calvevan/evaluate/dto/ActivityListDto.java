// Stand-in for the evaluate service's query criteria and activity entry (net.calvevan.evaluate).
package net.calvevan.evaluate.dto;

import java.util.Date;

import lombok.Data;

@Data
public class ActivityListDto {

    private long idFactive;

    private int fsign;

    private int forder;

    private long idOpus;

    private long idUser;

    private Long idTopic;

    private long evaluaterId;

    private int idApp;

    private String provinceCode;

    private String cityCode;

    private String districtCode;

    private String schoolId;

    private Date time;
}
