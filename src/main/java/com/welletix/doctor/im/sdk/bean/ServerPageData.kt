/*
 * One page of results; send nextToken with the next request while hasMoreData is true.
 */
package com.welletix.doctor.im.sdk.bean

data class ServerPageData<T>(
    /** 下次分页拉取的请求token */
    val nextToken: String?,
    /** 是否还有更多数据，false：已经拉取完了所有数据 */
    val hasMoreData: Boolean,
    /** 分页数据 */
    val data: List<T>
)
