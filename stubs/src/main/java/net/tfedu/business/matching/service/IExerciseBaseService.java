// Stand-in for the remote exercise service (net.tfedu).
package net.tfedu.business.matching.service;

import net.tfedu.business.matching.dto.ExerciseDto;

public interface IExerciseBaseService {

    ExerciseDto findByWorkId(long workId);
}
