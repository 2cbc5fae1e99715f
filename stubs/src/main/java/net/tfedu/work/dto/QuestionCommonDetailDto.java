// Stand-in for a question's details, from the remote question service (net.tfedu).
package net.tfedu.work.dto;

import java.util.List;

import lombok.Data;
import net.tfedu.common.question.dto.LabelDto;

@Data
public class QuestionCommonDetailDto {

    private long id;

    private int thirdpartyType;

    private String typeCode;

    private String baseType;

    private String content;

    private List<LabelDto> labelList;
}
