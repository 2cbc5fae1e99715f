// Stand-in for a third-party knowledge point of the remote integration service (net.tfedu).
package net.tfedu.integration.dto;

import java.util.List;

import lombok.Data;

@Data
public class ThirdpartyKnowledgeDto {

    private String thirdpartyId;

    /**
     * "0" for a root
     */
    private String parentId;

    private String code;

    private String name;

    private long termId;

    private long subjectId;

    private int thirdpartyType;

    private List<ThirdpartyKnowledgeDto> children;
}
