/*
 * Plain holder for an image list, receiver names, text and a count, all nullable.
 */
package com.welletix.doctor.im.sdk.client.body

data class Body(
    val imageList: List<String>?,
    val receiveNames: String?,
    val text: String?,
    val uidCount: Int?
)
