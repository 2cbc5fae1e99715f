// Stand-in for the wrong-book query of the remote wrong-book service (net.tfedu).
package net.tfedu.wrong.param;

import lombok.Data;

@Data
public class WrongBookListForm {

    private Long workId;

    private Long releaseId;
}
