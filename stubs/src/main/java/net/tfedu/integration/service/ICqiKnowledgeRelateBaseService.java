// Stand-in for the remote question knowledge relation service (net.tfedu).
package net.tfedu.integration.service;

import java.util.List;

import net.tfedu.integration.dto.CqiKnowledgeRelateDto;

public interface ICqiKnowledgeRelateBaseService {

    List<CqiKnowledgeRelateDto> listByQuestions(List<Long> questionIds, int thirdpartyType);
}
