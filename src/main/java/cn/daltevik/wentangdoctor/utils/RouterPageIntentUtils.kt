/*
 * Turns a page string into an Intent for the caller to start, or opens the target itself.
 * generateRouterIntent splits the string on "://". A scheme starting with "native" picks a target
 * named before the first ':' in the rest, and a scheme starting with "http" gives an intent for
 * LanvavioWebActivity. The two prescription targets open a flutter page through PageRouter and
 * return null. So a null result means either the page is already open or the string was not
 * recognised.
 */
package cn.daltevik.wentangdoctor.utils

import android.content.Context
import android.content.Intent
import cn.daltevik.wentangdoctor.MainActivityNew
import cn.daltevik.wentangdoctor.flutter.PageRouter
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.welletix.utils.TrackerController
import org.json.JSONException
import org.json.JSONObject

class RouterPageIntentUtils {
    companion object {
        @JvmStatic
        fun generateRouterIntent(context : Context, page : String?) : Intent? {
            var intent : Intent? = null
            // A null or empty page returns null before any parsing.
            if (page == null || page.isEmpty()) {
                return intent
            }
            val strings = page.split("://")
            if (strings.size > 1) {
                val s = strings[0]
                if (s.startsWith("native")) {
                    val params = strings[1]
                    val index = params.indexOf(":")
                    if (index != -1) {
                        val to = params.substring(0, index)
                        if ("page-zyys-auth" == to) {
                            // zyys-auth 认证跳转处理逻辑
                            val fromZY = params.substring(index)
                            // fromZY still begins with the ':' found above. Replacing ":{" with
                            // "{" turns ":{"type":2}" into the JSON text "{"type":2}".
                            val jsondata = fromZY.replace(":{", "{")
                            try {
                                val dataJson = JSONObject(jsondata)
                                val authTypeVal = dataJson.optInt("type", -1)
                                // 缺少 type 字段时不跳转
                                if (authTypeVal != -1) {
                                    intent = Intent()
                                    // The intent is implicit: it carries only this action string
                                    // and none of the parsed fields.
                                    intent.action = "BasicInfoActivity"
                                }
                            } catch (e : JSONException) {
                                e.printStackTrace()
                                // Malformed JSON returns null at once and skips the final return.
                                return null
                            }

                        } else if ("page-zyys-home" == to) {
                            // zyys-home 跳转首页
                            intent = Intent()
                            intent.setClass(context, MainActivityNew::class.java)
                        } else if ("zyWritePrecscription" == to) {
                            // 续方：打开 flutter 处方页
                            TrackerController
                                .trackEvent(
                                    "zyys-click-index-im-prescription-imfpmation-OneMore"
                                )
                            try {
                                val fromZY = params.substring(index)
                                val jsondata = fromZY.replace(":{", "{")
                                // id and imGroupId stay -1 if parsing fails or the fields are
                                // missing. The flutter page is still opened with those values.
                                var id : Long = -1
                                var imGroupId : Long = -1
                                try {
                                    val dataJson = JSONObject(jsondata)
                                    id = dataJson.optLong("id", -1)
                                    imGroupId = dataJson.optLong("imGroupId", -1)
                                } catch (e :  JSONException) {
                                    e.printStackTrace()
                                }
                                val option = HashMap<String, Any>()
                                option["id"] = id
                                option["imGroupId"] = imGroupId
                                option["type"] = 1
                                PageRouter.openPageByUrl(context, "flutter://zyPrescriptionMainPage", option)
                                // The id is sent as a string, so a missing id is reported as "-1".
                                TrackerController
                                    .pushCustomEvent(
                                        "zyys-click-index-im-prescription-repeat",
                                        "continuousPrescriptionId", "" + id
                                    )
                            } catch (e :  Exception) {
                                e.printStackTrace()
                            }

                            // Returns null because the page is already open; the caller has
                            // nothing to start.
                            return null
                        } else if ("zyWriteChinesePrecscription" == to) {
                            // 中药处方：打开 flutter 中药处方页
                            try {
                                val fromZY = params.substring(index)
                                val jsondata = fromZY.replace(":{", "{")
                                var dataJson : JSONObject? = null
                                var id : Long = -1
                                var imGroupId : Long = -1
                                // type stays null only when parsing throws. optLong gives -1 for a
                                // missing field, so a parsed object without type still passes type
                                // -1 to the page.
                                var type : Long? = null
                                var patientId : Long = -1
                                try {
                                    dataJson = JSONObject(jsondata)
                                    id = dataJson.optLong("id", -1)
                                    imGroupId = dataJson.optLong("imGroupId", -1)
                                    type = dataJson.optLong("type", -1)
                                    patientId = dataJson.optLong("patientId", -1)
                                } catch (e :  JSONException) {
                                    e.printStackTrace()
                                }

                                val option = HashMap<String, Any>()
                                option["showAppbar"] = true
                                // id, imGroupId and patientId are added only when they are not -1.
                                // The page then sees missing keys instead of -1, while showAppbar
                                // is always sent.
                                if (id != -1L) {
                                    option["id"] = id
                                }
                                if (imGroupId != -1L) {
                                    option["imGroupId"] = imGroupId
                                }
                                if (type != null) {
                                    option["type"] = type
                                }
                                if (patientId != -1L) {
                                    option["patientId"] = patientId
                                }
                                PageRouter.openPageByUrl(
                                    context, "flutter://zyChineseHerbPrescriptionPage", option
                                )
                            } catch (e :  Exception) {
                                e.printStackTrace()
                            }

                            // Like the other prescription route, returns null after opening the
                            // page itself. An exception from parsing or PageRouter is printed and
                            // swallowed.
                            return null
                        }
                    }
                } else if (s.startsWith("http")) {
                    // Any scheme that starts with "http", including "https", gets this intent.
                    intent = Intent(context, LanvavioWebActivity::class.java)
                    intent.type = "LanvavioWebActivity"
                }
            }
            // Also returns null for an unknown native target or a string without "://".
            return intent
        }
    }
}
