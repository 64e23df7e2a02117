/*
 * Holds one incoming IM message with its group, the text shown in its push notification, the
 * unread count, and optional sender details and title.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import com.welletix.doctor.im.sdk.client.GroupData
import com.welletix.doctor.im.sdk.client.MessageData

data class IMPushInfoBean(
    //消息
    val messageData: MessageData,
    val groupData: GroupData,
    //推送内容
    val showContent: String,
    //未读消息数
    val unReadCount: Long,
    //创建时间
    val createTime: Long?,
    val imSenderInfoBean: IMSenderInfoBean?,
    val notifyTitle: String?

)
