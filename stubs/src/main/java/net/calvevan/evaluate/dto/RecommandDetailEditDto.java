// Stand-in for the evaluate service's grade edit of a judge (net.calvevan.evaluate).
package net.calvevan.evaluate.dto;

import lombok.Data;

@Data
public class RecommandDetailEditDto {

    private long idOpus;

    private int forder;

    private int ftotal;

    private String fcoment;

    private long idCreater;
}
