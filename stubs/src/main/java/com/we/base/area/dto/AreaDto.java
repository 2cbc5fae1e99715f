// Stand-in for the remote area data type (com.we.base): an area code and the code of the area above it.
package com.we.base.area.dto;

import lombok.Data;

@Data
public class AreaDto {

    private String code;

    private String parentCode;
}
