// Stand-in for the evaluate service's recommendation counts (net.calvevan.evaluate).
package net.calvevan.evaluate.dto;

import lombok.Data;

@Data
public class StaticCountDto {

    private int fsign;

    private long fcount;

    private int newCount;

    private int onlineCount;

    private int offLineCount;

    private int standardCount;

    public int GetOpusCount() {
        return newCount + onlineCount + offLineCount;
    }
}
