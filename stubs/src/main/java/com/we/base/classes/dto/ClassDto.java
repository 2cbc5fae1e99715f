// Stand-in for the class record of the base class service (com.we.base).
package com.we.base.classes.dto;

import lombok.Data;

@Data
public class ClassDto {

    private long id;

    private String name;
}
