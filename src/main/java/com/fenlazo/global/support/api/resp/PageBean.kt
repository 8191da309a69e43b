/*
 * Mutable paging values, defaulting to page 1 with 20 items per page.
 */
package com.fenlazo.global.support.api.resp

data class PageBean(
    var pageNum: Int = 1,
    var pageSize: Int = 20
)
