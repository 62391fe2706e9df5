package com.edu.mybatis.pager;

import lombok.Data;

/**
 * A row window for paged queries: the first row to read and how many rows to read.
 */
@Data
public class PageInfo {

    // 起始行
    private int startIndex;

    // 每页的条数
    private int pageSize;

}
