// Stand-in for the remote class service (com.we.base).
package com.we.base.classes.service;

import com.we.base.classes.dto.ClassDto;

public interface IClassBaseService {

    ClassDto get(long id);
}
