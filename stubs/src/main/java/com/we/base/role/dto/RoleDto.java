// Stand-in for the remote role data type (com.we.base): type 1 school user, 3 special (area) user.
package com.we.base.role.dto;

import lombok.Data;

@Data
public class RoleDto {

    private long id;

    private String name;

    private int type;
}
