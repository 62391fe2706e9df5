/*
 * Turns a 1-based page number and size into a row offset, e.g. page 3 of 10 starts at 20.
 */
package com.edu.admin.component.utils;

import com.edu.mybatis.pager.PageInfo;

public class PageInfoUtil {

    public static PageInfo toPageInfo(Integer page, Integer pageSize) {
        PageInfo pageInfo = new PageInfo();
        pageInfo.setStartIndex(pageSize * (page - 1));
        pageInfo.setPageSize(pageSize);
        return pageInfo;
    }
}
