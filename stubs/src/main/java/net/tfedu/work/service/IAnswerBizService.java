// Stand-in for the remote answer service (net.tfedu).
package net.tfedu.work.service;

import java.util.List;

import net.tfedu.business.matching.dto.AnswerDto;

public interface IAnswerBizService {

    List<AnswerDto> getAllReleaseAnswerDto(List<Long> releaseIdList);
}
