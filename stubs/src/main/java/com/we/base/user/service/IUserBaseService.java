// Stand-in for the remote user service (com.we.base); its callers here inject it only.
package com.we.base.user.service;

public interface IUserBaseService {
}
