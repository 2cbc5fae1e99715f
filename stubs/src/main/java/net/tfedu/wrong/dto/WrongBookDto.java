// Stand-in for a wrong-book entry (a question got wrong in a release), from the remote wrong-book service (net.tfedu).
package net.tfedu.wrong.dto;

import lombok.Data;

@Data
public class WrongBookDto {

    private long releaseId;

    private long questionId;

    private int questionType;
}
