// Stand-in for the remote user-organization service (com.we.biz.user): the school of the user record
// (kinds "user", "organization") and the area of a school (kind "area").
package com.we.biz.user.service;

import com.we.base.area.dto.AreaDto;
import com.we.base.organization.dto.OrganizationDto;
import com.we.base.user.dto.UserDetailDto;
import com.we.biz.user.dto.SchoolInfoDto;
import com.we.core.db.util.BeanTransferUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class UserOrganizationService implements IUserOrganizationService {

    @Autowired
    private StubStore store;

    @Override
    public SchoolInfoDto getSchoolInfo(long userId) {
        UserDetailDto user = store.first("user", UserDetailDto.class, e -> e.getUserId() == userId);
        return user == null ? null : BeanTransferUtil.toObject(school(user.getSchoolId()), SchoolInfoDto.class);
    }

    @Override
    public AreaDto getAreaByOrganizationId(long organizationId) {
        OrganizationDto school = school(organizationId);
        return school == null ? null : store.first("area", AreaDto.class, e -> e.getCode().equals(school.getAreaCode()));
    }

    private OrganizationDto school(long id) {
        return store.first("organization", OrganizationDto.class, e -> e.getId() == id);
    }
}
