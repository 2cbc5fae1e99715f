// Stand-in for a user as the user business service gives it (com.we.biz.user): made from the user record,
// with its school and classes.
package com.we.biz.user.dto;

import com.we.base.classes.dto.ClassDto;

import java.util.List;

import lombok.Data;

@Data
public class UserInfoDto {

    private String fullName;

    private String avatar;

    private SchoolInfoDto schoolInfo;

    private List<ClassDto> classDtoList;
}
