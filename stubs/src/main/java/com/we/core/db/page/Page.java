// Stand-in for the framework's paging holder (com.we.core): the page asked for, the total and the rows.
package com.we.core.db.page;

import java.util.List;

import lombok.Data;

@Data
public class Page<T> {

    private int currentPage = 1;

    private int pageSize = 10;

    private long totalCount;

    private List<T> list;

    public Page<T> setList(List<T> list) {
        this.list = list;
        return this;
    }
}
