// Stand-in for the remote question service (net.tfedu).
package net.tfedu.work.service;

import net.tfedu.work.dto.QuestionCommonDetailDto;

public interface IQuestionBizService {

    QuestionCommonDetailDto getQuestionBaseCommonDto(long questionId, int questionType);

    QuestionCommonDetailDto getQuestionCommonDetailDto(long questionId, int questionType);
}
