// Stand-in for the evaluate service's judge of an activity (net.calvevan.evaluate); the record of store kind "evaluater".
package net.calvevan.evaluate.dto;

import lombok.Data;

@Data
public class EvaluaterDto {

    private long id;

    private long factiveId;

    private long fspecialistId;
}
