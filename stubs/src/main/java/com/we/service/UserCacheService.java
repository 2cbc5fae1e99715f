// Stand-in for the cached user lookups (com.we.service): the user records (kind "user") through the user services.
package com.we.service;

import com.we.base.user.dto.UserDetailDto;
import com.we.biz.user.dto.SchoolInfoDto;
import com.we.biz.user.dto.UserInfoDto;
import com.we.biz.user.service.IUserDetailService;
import com.we.biz.user.service.IUserOrganizationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserCacheService {

    @Autowired
    private IUserDetailService userDetailService;

    @Autowired
    private IUserOrganizationService userOrganizationService;

    public UserDetailDto getUserDetailDto(long userId) {
        return userDetailService.getUserDetailDto(userId);
    }

    public UserInfoDto getUserInfo(long userId) {
        return userDetailService.detail(userId);
    }

    public Long[] getUserClass(long userId) {
        UserDetailDto user = getUserDetailDto(userId);
        return user == null ? null : user.getClassIds().toArray(new Long[0]);
    }

    public SchoolInfoDto getSchoolInfo(long userId) {
        return userOrganizationService.getSchoolInfo(userId);
    }
}
