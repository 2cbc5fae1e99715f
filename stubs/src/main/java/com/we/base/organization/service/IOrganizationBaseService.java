// Stand-in for the remote organization service (com.we.base).
package com.we.base.organization.service;

import com.we.base.organization.dto.OrganizationDto;

public interface IOrganizationBaseService {

    OrganizationDto get(long id);
}
