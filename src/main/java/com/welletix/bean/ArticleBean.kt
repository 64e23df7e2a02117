/*
 * Immutable, serializable article record; fileUrl, link and sort may be null, while title and
 * modules may not.
 */
package com.welletix.bean

import java.io.Serializable

data class ArticleBean(val articleId: Long,
                       val fileUrl: String?,
                       val link: String?,
                       val modules: Int,
                       val sort: Int?,
                       val title: String) : Serializable
