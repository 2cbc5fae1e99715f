// Stand-in for the question key (id and type) of the remote work service (net.tfedu); a map key.
package net.tfedu.work.dto.question;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class QuestionUnionPrimaryKey {

    private long questionId;

    private int questionType;
}
