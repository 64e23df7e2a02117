/*
 * Holds a nullable receive flag and a nullable list of image entries.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home.model

data class HomeTaskModel (
        val receiveTag: Boolean?,
        val imageList: List<ImageList>?
)
