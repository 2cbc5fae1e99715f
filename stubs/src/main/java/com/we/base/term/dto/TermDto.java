// Stand-in for a term (school stage) of the remote base service (com.we.base).
package com.we.base.term.dto;

import lombok.Data;

@Data
public class TermDto {

    private long id;

    private String name;
}
