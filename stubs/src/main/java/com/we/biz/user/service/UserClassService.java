// Stand-in for the remote user-class service (com.we.biz.user): the classes of the user record (kind "user").
package com.we.biz.user.service;

import com.we.base.user.dto.UserDetailDto;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class UserClassService implements IUserClassService {

    @Autowired
    private StubStore store;

    @Override
    public List<Long> list4Teacher(long userId) {
        UserDetailDto user = store.first("user", UserDetailDto.class, e -> e.getUserId() == userId);
        return user == null ? new ArrayList<>() : new ArrayList<>(user.getClassIds());
    }

    @Override
    public long[] getClassId(long userId) {
        return list4Teacher(userId).stream().mapToLong(Long::longValue).toArray();
    }
}
