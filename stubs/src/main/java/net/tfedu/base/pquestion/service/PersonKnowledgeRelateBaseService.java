// Stand-in for the remote personal knowledge relation service (net.tfedu): a bean with no members.
package net.tfedu.base.pquestion.service;

import org.springframework.stereotype.Service;

@Service("iPersonKnowledgeRelateBaseService")
public class PersonKnowledgeRelateBaseService implements IPersonKnowledgeRelateBaseService {
}
