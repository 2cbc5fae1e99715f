// Stand-in for the remote management scope service (com.we.base).
package com.we.base.scope.service;

import com.we.base.scope.dto.ScopeDto;

import java.util.List;

public interface IScopeBaseService {

    List<ScopeDto> listByUserId(long userId);
}
