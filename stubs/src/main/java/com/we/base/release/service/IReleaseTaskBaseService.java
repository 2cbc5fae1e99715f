// Stand-in for the remote release task service (com.we.base).
package com.we.base.release.service;

import com.we.base.release.dto.ReleaseTaskDto;
import com.we.base.release.param.ReleaseTaskList;

import java.util.List;

public interface IReleaseTaskBaseService {

    List<ReleaseTaskDto> list(ReleaseTaskList param);
}
