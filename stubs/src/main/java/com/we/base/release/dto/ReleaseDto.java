// Stand-in for a release of a work to a class, from the remote release service (com.we.base).
package com.we.base.release.dto;

import lombok.Data;

@Data
public class ReleaseDto {

    private long id;

    private long workId;

    /**
     * the class the work is released to
     */
    private long receiverId;
}
