// Stand-in for a question type of the remote question type service (net.tfedu).
package net.tfedu.common.question.dto;

import lombok.Data;

@Data
public class CqTypeDto {

    private String code;

    private String name;
}
