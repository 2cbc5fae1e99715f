// Stand-in for the remote question knowledge relation service (net.tfedu): the relations of store kind
// "cqiKnowledgeRelate", each with its knowledge point of kind "thirdpartyKnowledge".
package net.tfedu.integration.service;

import com.we.core.db.util.BeanTransferUtil;

import java.util.List;
import java.util.stream.Collectors;

import net.tfedu.integration.dto.CqiKnowledgeRelateDto;
import net.tfedu.integration.dto.ThirdpartyKnowledgeDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service("iCqiKnowledgeRelateBaseService")
public class CqiKnowledgeRelateBaseService implements ICqiKnowledgeRelateBaseService {

    @Autowired
    private StubStore store;

    @Override
    public List<CqiKnowledgeRelateDto> listByQuestions(List<Long> questionIds, int thirdpartyType) {
        return store.find("cqiKnowledgeRelate", CqiKnowledgeRelateDto.class,
                e -> questionIds.contains(e.getQuestionId()) && e.getThirdpartyType() == thirdpartyType).stream().map(e -> {
            CqiKnowledgeRelateDto relate = BeanTransferUtil.toObject(e, CqiKnowledgeRelateDto.class);
            relate.setThirdknowledgeDto(BeanTransferUtil.toObject(store.first("thirdpartyKnowledge", ThirdpartyKnowledgeDto.class,
                    k -> k.getThirdpartyId().equals(e.getThirdpartyId()) && k.getThirdpartyType() == thirdpartyType), ThirdpartyKnowledgeDto.class));
            return relate;
        }).collect(Collectors.toList());
    }
}
