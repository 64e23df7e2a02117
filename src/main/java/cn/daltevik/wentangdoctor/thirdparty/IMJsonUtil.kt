/*
 * Turns an IM push payload string into an IMPushInfoBean or, as a fallback, a bare GroupData.
 * getPushData reads the "data" object, its nested "group" object and an optional "sender" object.
 * It deserializes each with the shared Gson and then overwrites the group type from the raw codes.
 * getGroupData tries that path first and falls back to compatibleOldStructure, which reads a
 * "chatGroup" object from an older payload layout. Each failure path ends in null rather than a
 * thrown exception.
 */
package cn.daltevik.wentangdoctor.thirdparty

import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.getGlobalGson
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
        private val TAG: String = IMJsonUtil::class.java.simpleName

        /**
         * Builds a mostly empty GroupData from the older layout, filling only id and type; every
         * other field is zero, empty or null. getJSONObject throws when "data" is missing, and the
         * catch below turns that into null, as does a "data" object without "chatGroup".
         */
        private fun compatibleOldStructure(pushDataStr: String): GroupData? {
            try {
                JkysLog.i("doctor_im:push->$TAG", "compatibleOldStructure()")
                val pushDataObj = JSONObject(pushDataStr)
                val msgItemData = pushDataObj.getJSONObject("data")
                if (msgItemData.has("chatGroup")) {
                    val groupItemData = msgItemData.getJSONObject("chatGroup")
                    // optLong gives 0 when "id" is absent, so a group id of 0 can come back rather
                    // than null.
                    val groupId = groupItemData.optLong("id")
                    val groupType = GroupType.toEnum(groupItemData.optInt("type"))
                    return GroupData(0, groupId, groupType, "", "", 0, 0L, "", null, null, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                JkysLog.i("doctor_im:push->$TAG", "compatibleOldStructure() IM msg json convert err:$e")
            }
            return null
        }

        @JvmStatic
        fun getGroupData(pushDataStr: String): GroupData? {
            val pushData = getPushData(pushDataStr)
            // getPushData never returns a bean without a group, so the old-layout parse runs only
            // when the new-layout parse fails as a whole.
            return pushData?.groupData
                ?: compatibleOldStructure(pushDataStr)
        }

        @JvmStatic
        fun getPushData(pushDataStr: String): IMPushInfoBean? {
            try {
                val pushDataObj = JSONObject(pushDataStr)
                // A missing "data" or "group" object returns null quietly; only thrown exceptions
                // reach the logging and crash report below.
                val msgItemData = pushDataObj.optJSONObject("data") ?: return null
                val groupItemData = msgItemData.optJSONObject("group") ?: return null
                val senderItemData = msgItemData.optJSONObject("sender")
                // An absent sender becomes an empty string, which skips the sender parse below and
                // leaves sender null.
                val senderStr = senderItemData?.toString() ?: ""
                val itemStr = msgItemData.toString()
                val contentStr = pushDataObj.optString("content")
                val groupStr = groupItemData.toString()
                val groupTypeCode = groupItemData.optInt("groupType")
                // These opt reads yield 0 for missing keys, so an absent unread count or create
                // time is indistinguishable from zero.
                val unreadCount = groupItemData.optLong("unReadCount")
                val createTime = msgItemData.optLong("createTime")
                val groupMsgCode = msgItemData.optInt("groupMessage")

                // blank json strings are not parsed
                val item = if (itemStr.isNotBlank()) {
                    try {
                        getGlobalGson().fromJson<MessageData>(
                            itemStr,
                            object : ParameterizedTypeReference<MessageData>() {}.type
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else null
                val groupData: GroupData? = if (groupStr.isNotBlank()) {
                    try {
                        getGlobalGson().fromJson<GroupData>(
                            groupStr,
                            object : ParameterizedTypeReference<GroupData>() {}.type
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else null
                // A groupMessage code of 1 forces GROUP_ASSISTANT; otherwise the raw groupType
                // code is mapped, in both cases replacing whatever type Gson set.
                if (groupMsgCode == 1) {
                    groupData?.groupType = GroupType.GROUP_ASSISTANT
                } else {
                    groupData?.groupType = GroupType.toEnum(groupTypeCode)
                }
                val sender = if (senderStr.isNotBlank()) {
                    try {
                        getGlobalGson().fromJson<IMSenderInfoBean?>(
                            senderStr,
                            object : ParameterizedTypeReference<IMSenderInfoBean>() {}.type
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else null
                // A message or group that fails to parse nulls the whole result, while a failed
                // sender only leaves sender null.
                if (item == null || groupData == null) return null
                return IMPushInfoBean(item, groupData, contentStr, unreadCount, createTime, sender, null)
            } catch (e: Exception) {
                // Each Gson parse catches its own errors, so exceptions here come mainly from
                // malformed top-level JSON.
                CrashReport.postCatchedException(e)
                e.printStackTrace()
                JkysLog.i("doctor_im:push->$TAG", "getPushData() IM msg json convert err:$e")
            }
            return null
        }
    }
}
