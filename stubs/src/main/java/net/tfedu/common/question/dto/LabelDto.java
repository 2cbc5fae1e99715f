// Stand-in for a label of a question (difficulty and others), from the remote question service (net.tfedu).
package net.tfedu.common.question.dto;

import lombok.Data;

@Data
public class LabelDto {

    private String typeCode;

    private String code;

    private String name;
}
