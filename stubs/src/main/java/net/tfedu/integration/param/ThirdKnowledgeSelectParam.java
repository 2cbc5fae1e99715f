// Stand-in for the knowledge tree query of the remote integration service (net.tfedu).
package net.tfedu.integration.param;

import lombok.Data;

@Data
public class ThirdKnowledgeSelectParam {

    private long termId;

    private long subjectId;

    private int thirdpartyType;
}
