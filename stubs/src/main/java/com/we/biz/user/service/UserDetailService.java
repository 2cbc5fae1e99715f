// Stand-in for the remote user detail service (com.we.biz.user): copies of the user records (kind "user"),
// as UserInfoDto with the school and the classes (kind "class").
package com.we.biz.user.service;

import com.we.base.classes.dto.ClassDto;
import com.we.base.user.dto.UserDetailDto;
import com.we.biz.user.dto.UserInfoDto;
import com.we.core.db.util.BeanTransferUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class UserDetailService implements IUserDetailService {

    @Autowired
    private StubStore store;

    @Autowired
    private IUserOrganizationService userOrganizationService;

    @Override
    public UserDetailDto getUserDetailDto(long userId) {
        return BeanTransferUtil.toObject(store.first("user", UserDetailDto.class, e -> e.getUserId() == userId),
                UserDetailDto.class);
    }

    @Override
    public UserInfoDto detail(long userId) {
        UserDetailDto user = getUserDetailDto(userId);
        if (user == null) {
            return null;
        }
        UserInfoDto info = BeanTransferUtil.toObject(user, UserInfoDto.class);
        info.setSchoolInfo(userOrganizationService.getSchoolInfo(userId));
        info.setClassDtoList(store.find("class", ClassDto.class, e -> user.getClassIds().contains(e.getId())));
        return info;
    }
}
