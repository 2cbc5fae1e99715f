// Stand-in for one student's task of a release, from the remote release service (com.we.base).
package com.we.base.release.dto;

import lombok.Data;

@Data
public class ReleaseTaskDto {

    private long id;

    private long releaseId;

    private long studentId;
}
