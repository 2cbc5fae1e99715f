// Stand-in for the evaluate service's comment on an opus (net.calvevan.evaluate); the record of store kind "comment".
package net.calvevan.evaluate.dto;

import lombok.Data;

@Data
public class CommentDto {

    private long opusId;
}
