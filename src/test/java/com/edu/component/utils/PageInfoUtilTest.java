/*
 * Checks that toPageInfo turns a page number and size into a row window: page 3 of 20 rows starts
 * at (3 − 1) × 20 = 40, so pages count from 1.
 */
package com.edu.component.utils;

import static org.assertj.core.api.Assertions.assertThat;

import com.edu.mybatis.pager.PageInfo;

import org.junit.jupiter.api.Test;

class PageInfoUtilTest {

    @Test
    void pageThreeOfTwentyStartsAtRowForty() {
        PageInfo pageInfo = PageInfoUtil.toPageInfo(3, 20);
        assertThat(pageInfo.getStartIndex()).isEqualTo(40);
        assertThat(pageInfo.getPageSize()).isEqualTo(20);
    }
}
