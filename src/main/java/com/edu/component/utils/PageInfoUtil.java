/*
 * Converts a 1-based page number and page size into a PageInfo holding the matching row offset.
 */
package com.edu.component.utils;

import com.edu.mybatis.pager.PageInfo;

public class PageInfoUtil {

    public static PageInfo toPageInfo(Integer page,Integer pageSize) {
        PageInfo pageInfo = new PageInfo();
        // Page 3 with size 10 gives start index 20; null arguments throw NullPointerException when
        // unboxed.
        pageInfo.setStartIndex(pageSize * (page - 1));
        pageInfo.setPageSize(pageSize);
        return pageInfo;
    }

}
