// Stand-in for the exercise of a work, from the remote exercise service (net.tfedu).
package net.tfedu.business.matching.dto;

import lombok.Data;

@Data
public class ExerciseDto {

    private long workId;

    private long termId;

    private long subjectId;
}
