// Stand-in for the remote third-party knowledge service (net.tfedu).
package net.tfedu.integration.service;

import java.util.List;

import net.tfedu.integration.dto.ThirdpartyKnowledgeDto;
import net.tfedu.integration.param.ThirdKnowledgeSelectParam;

public interface IThirdpartyKnowledgeBaseService {

    List<ThirdpartyKnowledgeDto> getThirdKnowledge(ThirdKnowledgeSelectParam param);
}
