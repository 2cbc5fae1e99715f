// Stand-in for the release task query of the remote release service (com.we.base).
package com.we.base.release.param;

import java.util.List;

import lombok.Data;

@Data
public class ReleaseTaskList {

    private List<Long> releaseIdList;
}
