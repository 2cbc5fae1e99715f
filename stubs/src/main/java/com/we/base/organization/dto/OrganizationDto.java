// Stand-in for the remote organization (school) data type (com.we.base).
package com.we.base.organization.dto;

import lombok.Data;

@Data
public class OrganizationDto {

    private long id;

    private String name;

    private String areaCode;
}
