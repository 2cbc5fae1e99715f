// Stand-in for a knowledge relation of a question, from the remote integration service (net.tfedu).
package net.tfedu.integration.dto;

import lombok.Data;

@Data
public class CqiKnowledgeRelateDto {

    private long questionId;

    private int thirdpartyType;

    private String thirdpartyId;

    private ThirdpartyKnowledgeDto thirdknowledgeDto;
}
