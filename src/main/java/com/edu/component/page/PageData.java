/*
 * Holds one numbered page of results with total record count, page count, page size and page
 * number. The no-args constructor starts at page 1 with 15 per page, while builder-made objects
 * leave unset fields at Java defaults.
 */
package com.edu.component.page;

import com.aliyun.openservices.shade.com.google.common.collect.Lists;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class PageData<T> {

    // 查询结果集合
    protected List<T> result            = Lists.newArrayList();

    // 返回总的记录数
    protected int     totalCount        = 0;

    // 返回总的页数
    protected long    pageCount         = 0;

    // 每页的条数
    protected int     pageSize          = 15;

    // 当前页数
    protected int     pageNo            = 1;

}
