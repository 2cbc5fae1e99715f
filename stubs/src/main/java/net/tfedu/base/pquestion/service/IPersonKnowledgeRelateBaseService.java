// Stand-in for the remote personal knowledge relation service (net.tfedu); only injected here.
package net.tfedu.base.pquestion.service;

public interface IPersonKnowledgeRelateBaseService {
}
