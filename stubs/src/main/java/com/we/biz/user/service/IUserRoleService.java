// Stand-in for the remote user-role service (com.we.biz.user).
package com.we.biz.user.service;

public interface IUserRoleService {

    long findRoleIdByUserId(long userId);
}
