// Stand-in for the remote user-role service (com.we.biz.user): the role of the user record (kind "user"),
// 0 for none.
package com.we.biz.user.service;

import com.we.base.user.dto.UserDetailDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class UserRoleService implements IUserRoleService {

    @Autowired
    private StubStore store;

    @Override
    public long findRoleIdByUserId(long userId) {
        UserDetailDto user = store.first("user", UserDetailDto.class, e -> e.getUserId() == userId);
        return user == null ? 0 : user.getRoleId();
    }
}
