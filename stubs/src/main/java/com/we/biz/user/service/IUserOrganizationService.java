// Stand-in for the remote user-organization service (com.we.biz.user).
package com.we.biz.user.service;

import com.we.base.area.dto.AreaDto;
import com.we.biz.user.dto.SchoolInfoDto;

public interface IUserOrganizationService {

    SchoolInfoDto getSchoolInfo(long userId);

    AreaDto getAreaByOrganizationId(long organizationId);
}
