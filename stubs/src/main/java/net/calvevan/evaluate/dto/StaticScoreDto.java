// Stand-in for the evaluate service's computed score of an opus (net.calvevan.evaluate).
package net.calvevan.evaluate.dto;

import lombok.Data;

@Data
public class StaticScoreDto {

    private long idFactive;

    private long idOpus;

    private int fcheck_score;

    private int fscore;

    private int ftotal;

    private int idApp;
}
