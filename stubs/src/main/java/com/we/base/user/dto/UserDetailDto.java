// Stand-in for the remote user data type (com.we.base): the one record of a user (store kind "user"),
// with its role and classes.
package com.we.base.user.dto;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class UserDetailDto {

    private long userId;

    private String name;

    private String fullName;

    private String avatar;

    private long schoolId;

    private long roleId;

    private List<Long> classIds = new ArrayList<>();
}
