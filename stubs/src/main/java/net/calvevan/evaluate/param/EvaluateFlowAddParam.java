// Stand-in for the evaluate service's new review flow step (net.calvevan.evaluate).
package net.calvevan.evaluate.param;

import lombok.Data;

@Data
public class EvaluateFlowAddParam {

    private long factiveId;

    private int flevel;

    private int forder;

    private int frecommandType;

    private int frecommandCount;

    private String fbegintoTime;

    private String fendTime;

    private int fisTopLevel;

    private long appId;
}
