/*
 * Holds one cursor-paged slice of results: the result list, the sinceId and maxId cursors, and a
 * hasMore flag. The field defaults apply only through the no-args constructor; builder-made
 * objects leave unset fields null.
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
public class FetchListData<T> {

    // 查询结果集合
    private List<T> result = Lists.newArrayList();

    // 下拉历史消息
    private Long sinceId = 0L;

    // 上拉加载更新
    private Long maxId = 0L;

    // 是否有更多的数据可以加载
    private Boolean hasMore = false;

}
