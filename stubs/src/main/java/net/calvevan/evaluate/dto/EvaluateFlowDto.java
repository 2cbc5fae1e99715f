// Stand-in for the evaluate service's review flow step (net.calvevan.evaluate); the record of store kind "evaluateFlow".
package net.calvevan.evaluate.dto;

import lombok.Data;

@Data
public class EvaluateFlowDto {

    private long id;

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
