// Stand-in for the remote user-class service (com.we.biz.user).
package com.we.biz.user.service;

import java.util.List;

public interface IUserClassService {

    List<Long> list4Teacher(long userId);

    long[] getClassId(long userId);
}
