// Stand-in for the remote area service (com.we.base).
package com.we.base.area.service;

import com.we.base.area.dto.AreaDto;

import java.util.List;

public interface IAreaBaseService {

    List<AreaDto> findByLikeCode(String code);
}
