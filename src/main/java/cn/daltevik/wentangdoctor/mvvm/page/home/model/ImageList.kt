/*
 * Pairs a nullable image URL with a nullable jump URL.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home.model

data class ImageList(
        val imageUrl: String?,
        val jumpUrl: String?
)
