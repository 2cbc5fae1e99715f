// Stand-in for the remote question relation service (net.tfedu).
package net.tfedu.work.service;

import java.util.List;

import net.tfedu.business.matching.dto.QuestionRelateDto;

public interface IQuestionRelateBizService {

    List<QuestionRelateDto> getAllQuestionRelateDtosByWorkId(long workId);
}
