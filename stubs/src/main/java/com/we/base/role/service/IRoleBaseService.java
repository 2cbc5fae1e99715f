// Stand-in for the remote role service (com.we.base).
package com.we.base.role.service;

import com.we.base.role.dto.RoleDto;

public interface IRoleBaseService {

    RoleDto get(long id);
}
