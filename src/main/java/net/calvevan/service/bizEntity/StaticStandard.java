package net.calvevan.service.bizEntity;

import lombok.Data;

/**
 * 系统词语   opusCount 作品总数量  newCount 最新加载的    onlineCount 推优数量   offLineCount 淘汰数量  standardCount 达标数量   frecommand_type  紧随标准
 */
@Data
public class StaticStandard {
    /**
     * All counters start at zero, so a count that is never filled reads as none.
     */
    int opusCount=0;
    int newCount=0;
    int onlineCount=0;
    int offLineCount=0;
    int standardCount=0;
    int frecommand_type=0;

}
