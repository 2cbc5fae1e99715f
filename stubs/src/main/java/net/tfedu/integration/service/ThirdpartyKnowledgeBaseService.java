// Stand-in for the remote third-party knowledge service (net.tfedu): the knowledge points of store kind
// "thirdpartyKnowledge" (flat, linked by parentId).
package net.tfedu.integration.service;

import com.we.core.db.util.BeanTransferUtil;

import java.util.List;
import java.util.stream.Collectors;

import net.tfedu.integration.dto.ThirdpartyKnowledgeDto;
import net.tfedu.integration.param.ThirdKnowledgeSelectParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service("iThirdpartyKnowledgeBaseService")
public class ThirdpartyKnowledgeBaseService implements IThirdpartyKnowledgeBaseService {

    @Autowired
    private StubStore store;

    /**
     * The knowledge tree of the term, subject and source: its roots (parentId "0"), each with its
     * subtree as children (null at a leaf).
     */
    @Override
    public List<ThirdpartyKnowledgeDto> getThirdKnowledge(ThirdKnowledgeSelectParam param) {
        List<ThirdpartyKnowledgeDto> all = store.find("thirdpartyKnowledge", ThirdpartyKnowledgeDto.class,
                e -> e.getTermId() == param.getTermId() && e.getSubjectId() == param.getSubjectId()
                        && e.getThirdpartyType() == param.getThirdpartyType());
        return withChildren(all.stream().filter(e -> "0".equals(e.getParentId())).collect(Collectors.toList()), all);
    }

    private List<ThirdpartyKnowledgeDto> withChildren(List<ThirdpartyKnowledgeDto> nodes, List<ThirdpartyKnowledgeDto> all) {
        return nodes.stream().map(node -> {
            ThirdpartyKnowledgeDto copy = BeanTransferUtil.toObject(node, ThirdpartyKnowledgeDto.class);
            List<ThirdpartyKnowledgeDto> children = all.stream()
                    .filter(e -> node.getThirdpartyId().equals(e.getParentId())).collect(Collectors.toList());
            copy.setChildren(children.isEmpty() ? null : withChildren(children, all));
            return copy;
        }).collect(Collectors.toList());
    }
}
