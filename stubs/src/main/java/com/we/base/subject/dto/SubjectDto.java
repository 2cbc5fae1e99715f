// Stand-in for a subject of the remote base service (com.we.base).
package com.we.base.subject.dto;

import lombok.Data;

@Data
public class SubjectDto {

    private long id;

    private String name;
}
