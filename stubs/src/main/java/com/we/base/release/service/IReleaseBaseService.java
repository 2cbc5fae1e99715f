// Stand-in for the remote release service (com.we.base).
package com.we.base.release.service;

import com.we.base.release.dto.ReleaseDto;

import java.util.List;

public interface IReleaseBaseService {

    List<ReleaseDto> findByWorkId(long workId);

    ReleaseDto get(long id);
}
