// Stand-in for the remote user detail service (com.we.biz.user).
package com.we.biz.user.service;

import com.we.base.user.dto.UserDetailDto;
import com.we.biz.user.dto.UserInfoDto;

public interface IUserDetailService {

    UserDetailDto getUserDetailDto(long userId);

    UserInfoDto detail(long userId);
}
