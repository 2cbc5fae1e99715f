// Stand-in for a user's school as the user business service gives it (com.we.biz.user).
package com.we.biz.user.dto;

import lombok.Data;

@Data
public class SchoolInfoDto {

    private long id;

    private String name;
}
