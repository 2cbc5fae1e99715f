// Stand-in for the standard view of a question that the remote question util builds (net.tfedu).
package net.tfedu.work.dto;

import java.util.List;

import lombok.Data;

@Data
public class StandardQuestionDto {

    private long id;

    private String content;

    private List<String> knowledgeNameList;
}
