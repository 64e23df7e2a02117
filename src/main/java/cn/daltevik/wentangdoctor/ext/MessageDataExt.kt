/*
 * Tells whether a message was sent by the current user by comparing user ids.
 */
package cn.daltevik.wentangdoctor.ext

import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.jkysbase.BaseCommonUtil

val MessageData.isMyMsg: Boolean
    get() = user?.userId == BaseCommonUtil.getUid()
