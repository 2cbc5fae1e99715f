// Stand-in for the remote management scope data type (com.we.base): a user's area or school by type
// (2 province, 3 city, 4 district, 5 school).
package com.we.base.scope.dto;

import lombok.Data;

@Data
public class ScopeDto {

    private long userId;

    private int type;

    private String areaCode;

    private long organizationId;
}
