// Stand-in for the remote user service (com.we.base).
package com.we.base.user.service;

import org.springframework.stereotype.Service;

@Service
public class UserBaseService implements IUserBaseService {
}
