// Stand-in for the remote question knowledge lookup (net.tfedu).
package net.tfedu.work.service;

import java.util.List;

import net.tfedu.integration.dto.ThirdpartyKnowledgeDto;

public interface IQuestionRelatingService {

    List<ThirdpartyKnowledgeDto> queryYoudaoKonwledge(long questionId);
}
