/*
 * Turns IM push JSON strings into app models. getPushData needs a top-level "data" object
 * containing a "group" object. It builds an IMPushInfoBean from a Gson-parsed MessageData,
 * GroupData and an optional sender. getGroupData uses the group from that result, or falls back to
 * the older "data.chatGroup" layout. getPushNotificationChannel reads the top-level "channel"
 * object. Every method catches parse errors and returns null instead of throwing. getPushData and
 * getPushNotificationChannel also report those errors to Bugly.
 */
package cn.daltevik.wentangdoctor.thirdparty.push

import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.getGlobalGson
import cn.daltevik.wentangdoctor.mvvm.bean.IMPushChannelBean
import cn.daltevik.wentangdoctor.mvvm.bean.IMPushInfoBean
import cn.daltevik.wentangdoctor.mvvm.bean.IMSenderInfoBean

import com.welletix.doctor.im.sdk.client.GroupData
import com.welletix.doctor.im.sdk.client.GroupType
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.jkysbase.JkysLog
import com.tencent.bugly.crashreport.CrashReport

import org.json.JSONObject

 class IMJsonUtil {

    companion object {
        private val TAG = IMJsonUtil::class.java.simpleName

        /**
         * Reads the older layout {"data":{"chatGroup":{...}}}. If "data" is missing or is not an
         * object, getJSONObject throws, and the result is null. If "chatGroup" is missing, the
         * result is also null. Missing numeric fields default to 0. For example,
         * {"id":12,"type":2,"tag":1} yields GroupData with tag 1, id 12, GroupType.toEnum(2) and
         * continueChat 0. All other fields are left empty, zero or null.
         */
        private fun compatibleOldStructure(
            pushDataStr: String
        ): GroupData? {
            try {
                JkysLog.i("doctor_im:push->$TAG", "compatibleOldStructure()")
                val dataObj = JSONObject(pushDataStr)
                val dataJsonObject = dataObj.getJSONObject("data")
                if (dataJsonObject.has("chatGroup")) {
                    val chatGroupObj = dataJsonObject.getJSONObject("chatGroup")
                    val id = chatGroupObj.optLong("id")
                    val type = GroupType.toEnum(chatGroupObj.optInt("type"))
                    val tag = chatGroupObj.optInt("tag")
                    val continueChat = chatGroupObj.optInt("continueChat")

                    return GroupData(
                        tag,
                        id,
                        type,
                        "",
                        "",
                        0,
                        0L,
                        "",
                        null,
                        null,
                        continueChat
                    )
                }

            } catch (e: Exception) {
                e.printStackTrace()
                JkysLog.i(
                    "doctor_im:push->$TAG",
                    "compatibleOldStructure() IM msg json convert err:$e"
                )
            }
            return null
        }

        /**
         * 从消息中获取会话参数，
         * 如果解析失败，尝试使用旧版本数据结构解析
         */
        @JvmStatic
        fun getGroupData(
            pushDataStr: String
        ): GroupData? {

            // If getPushData fails for any reason, including a missing sender-independent part or
            // a parse error, the old layout is tried next. A parse error is therefore still
            // reported to Bugly even when the fallback then succeeds.
            val groupData = getPushData(pushDataStr)?.groupData

            if (groupData == null) {
                return  compatibleOldStructure(pushDataStr)

            } else {
               return  groupData
            }
        }

        /**
         *  获取聊天消息模型 IMPushInfoBean
         */
        @JvmStatic
        fun getPushData(
            pushDataStr: String
        ): IMPushInfoBean? {
            try {
                val pushDataObj = JSONObject(pushDataStr)
                // The data and group objects are required. If either is missing, the push is
                // treated as unreadable; the sender object is optional.
                val msgItemData = pushDataObj.optJSONObject("data") ?: return null

                val groupItemData = msgItemData.optJSONObject("group") ?: return null

                val senderItemStr = msgItemData.optJSONObject("sender")?.toString() ?: ""

                val msgItemDataStr = msgItemData.toString()

                // "content" and "title" are read from the top-level object, not from "data".
                val pushC = pushDataObj.optString("content")

                val groupItemDataStr = groupItemData.toString()

                val groupType: Int = groupItemData.optInt("groupType")

                val unReadCount = groupItemData.optLong("unReadCount")

                val createTime: Long = msgItemData.optLong("createTime")

                // "groupMessage" comes from the "data" object, while "groupType" comes from the
                // nested "group" object.
                val assistantTag = msgItemData.optInt("groupMessage")

                val title = pushDataObj.optString("title")

                val m: ParameterizedTypeReference<MessageData> = object : ParameterizedTypeReference<MessageData>() {}

                var msg: MessageData? = if (msgItemDataStr.isNullOrBlank()) null else {
                    try {
                        // The whole "data" object, including its nested group and sender, is
                        // mapped onto MessageData. A Gson failure gives null here instead of
                        // aborting.
                        getGlobalGson().fromJson(msgItemDataStr, m.type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }

                val n: ParameterizedTypeReference<GroupData> =
                     object : ParameterizedTypeReference<GroupData>() {}

                val group: GroupData? = if (groupItemDataStr.isNullOrBlank()) null else {
                    try {
                        getGlobalGson().fromJson(groupItemDataStr, n.type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }

                // groupType is always overwritten from the raw JSON, replacing whatever Gson set.
                // A groupMessage of 1 wins over groupType. For example, groupMessage 1 with
                // groupType 3 gives GROUP_ASSISTANT.
                if (assistantTag == 1) {
                    group?.groupType = GroupType.GROUP_ASSISTANT
                } else {
                    group?.groupType = GroupType.toEnum(groupType)
                }

                val t: ParameterizedTypeReference<IMSenderInfoBean> =
                    object : ParameterizedTypeReference<IMSenderInfoBean>() {}

                // A sender that is missing or fails to parse leaves senderInfo null but still returns
                // a result.
                val senderInfo: IMSenderInfoBean? = if (senderItemStr.isNullOrBlank()) null else {
                    try {
                        getGlobalGson().fromJson(senderItemStr, t.type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }

                // A message and a group are both required. A null sender does not block the
                // result.
                if (msg == null || group == null) return null

                return IMPushInfoBean(msg, group, pushC, unReadCount, createTime, senderInfo,title)

            } catch (e: Exception) {
                // Reached when the top-level string is not valid JSON, or when any other step
                // throws.
                CrashReport.postCatchedException(e)
                e.printStackTrace()
                JkysLog.i(
                    "doctor_im:push->$TAG",
                    "getPushData() IM msg json convert err:$e"
                )
                return null
            }
        }

        /**
         * 获取推送数据中对应的通知渠道
         */
        @JvmStatic
        fun getPushNotificationChannel(
            pushDataStr: String
        ): IMPushChannelBean? {

            // Returns null when there is no "channel" key or the string is not valid JSON.
            try {
                val pushDataObj = JSONObject(pushDataStr)

                if (pushDataObj.has("channel")) {
                    // If "channel" exists but is not an object, channelObj is null, and all four
                    // ids become null.
                    val channelObj = pushDataObj.optJSONObject("channel")
                    // optString returns an empty string, not null, for a key missing from an
                    // existing channel object.
                    val zyChannelName: String? =channelObj?.optString("zyChannelName")
                    val xiaomiChannelId: String? = channelObj?.optString("xiaomiChannelId")
                    val oppoChanneld: String? = channelObj?.optString("oppoChannelId")
                    val huaweiChannelId: String? = channelObj?.optString("huaweiChannelId")
                    return IMPushChannelBean(
                        zyChannelName,
                        xiaomiChannelId,
                        oppoChanneld,
                        huaweiChannelId
                    )
                }

            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
                e.printStackTrace()
                JkysLog.i(
                    "doctor_im:push->$TAG",
                    "getPushNotificationChannel() IM msg json convert err:$e"
                )
            }
            return null
        }

    }
}
