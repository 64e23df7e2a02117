package com.welletix.doctor.im.sdk.client.feature

/**
 * A message's feature JSON: the name and avatar to show for the sender in place of the user's own.
 */
data class XiaozhiFeature(
    val fromNickName: String?,
    val fromAvatar: String?
)
