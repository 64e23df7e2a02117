/*
 * Closes pages in the app's activity stack by route url, so a Flutter or native page can be
 * returned to and handed a result. Each search copies the keys of
 * ActivityController.instance.mActivities and walks them from the last key backward, collecting
 * every live activity it passes. On a match, the collected pages are finished, and the last one is
 * closed through PageRouter.finishAndResult so that resultData travels with it. backPage keeps the
 * matched page open, while closePage closes the matched page too. isContainUrl only reports
 * whether a FlutterBoost page with the url is present.
 */
package cn.daltevik.wentangdoctor.flutter

import android.app.Activity
import cn.daltevik.wentangdoctor.MainActivityNew
import cn.daltevik.wentangdoctor.mvvm.page.chat.normal.NormalChatActivity
import cn.daltevik.wentangdoctor.mvvm.page.drugstoreprescription.PrescriptionMainActivity
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.welletix.common.ActivityController
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity
import java.util.LinkedList

internal class FlutterActivityStackManager {
    companion object {
        /**
         * Returns true once a matching page is found, after closing every page passed above it.
         * The matched page itself is never added to the list, so it stays open.
         */
        private fun backPageWithRouter(url: String, resultData: MutableMap<String, Any?>): Boolean {
            val activityList = ActivityController.instance.mActivities
            val keys = activityList.keys
            val keyList = LinkedList(keys)
            // Copying the keys into a LinkedList provides a descending iterator, so the walk
            // starts from the end of the map's key order.
            val keyIterator = keyList.descendingIterator()
            val dealActivityList: ArrayList<Activity> = ArrayList()
            while (keyIterator.hasNext()) {
                val ref = activityList[keyIterator.next()]
                val activity = ref?.get()
                // Entries whose reference yields null are skipped and not collected, so they are
                // never finished.
                if (activity != null) {
                    var judgeType = true
                    if (activity is FlutterBoostActivity) {
                        if (url != activity.url) {
                            judgeType = false
                        } else if (resultData["toPageUniqueId"] != null) {
                            if (!resultData["toPageUniqueId"]!!.equals(activity.uniqueId)) {
                                judgeType = false
                            }
                        }
                    } else {
                        // Native pages match either through fixed route strings tied to specific
                        // activity classes, or through a BaseMVVMActivity's flutterUrl. Any other
                        // activity never matches and is only collected.
                        judgeType = when {
                            url == "native://zyIMChat" && activity is NormalChatActivity -> true
                            url == "flutter://zyPatientMain" && activity is MainActivityNew -> true
                            url == "native://consulationList" && activity is PrescriptionMainActivity -> true
                            activity is BaseMVVMActivity<*, *> -> activity.flutterUrl == url
                            else -> false
                        }
                    }
                    if (judgeType) {
                        // If the topmost live page already matches, the list is empty, so nothing
                        // is finished but true is still returned.
                        return finishAct(dealActivityList, resultData)
                    }
                    dealActivityList.add(activity)
                }
            }
            // When no page matches, no page is finished.
            return false
        }

        private fun closePageWithRouter(
            all: Boolean,
            url: String,
            resultData: Map<String, Any?>
        ): Boolean {
            val activityList = ActivityController.instance.mActivities
            val keys = activityList.keys
            val keyList = LinkedList(keys)
            val keyIterator = keyList.descendingIterator()
            val dealActivityList: ArrayList<Activity> = ArrayList()
            while (keyIterator.hasNext()) {
                val ref = activityList[keyIterator.next()]
                val activity = ref?.get()
                if (activity != null) {
                    // The page is collected before it is checked, so on a match the matched page
                    // is the last entry and is closed with the result.
                    dealActivityList.add(activity)
                    if (activity is FlutterBoostActivity) {
                        if (url == activity.url) {
                            if (all) {
                                val dealActSize = dealActivityList.size
                                if (dealActSize > 1) {
                                    for (i in 0 until dealActSize) {
                                        val tempAct = dealActivityList[i]
                                        //打印日志
                                        if (tempAct is FlutterBoostActivity) {
                                            print(tempAct.url)
                                        }
                                        if (i < dealActivityList.lastIndex - 1) {
                                            tempAct.finish()
                                        } else if (i == dealActivityList.lastIndex - 1) {
                                            PageRouter.finishAndResult(tempAct, resultData)
                                            return true
                                        }
                                    }
                                }
                            } else {
                                // For a stack with A matching the url and C on top of B, the list
                                // is [C, B, A]. C and B are finished, and A gets finishAndResult.
                                val dealActSize = dealActivityList.size
                                for (i in 0 until dealActSize) {
                                    val tempAct = dealActivityList[i]
                                    //打印日志
                                    if (tempAct is FlutterBoostActivity) {
                                        print(tempAct.url)
                                    }
                                    if (i == dealActivityList.lastIndex) {
                                        PageRouter.finishAndResult(tempAct, resultData)
                                    } else {
                                        tempAct.finish()
                                    }
                                }
                            }
                            return true
                        }
                    }
                }
            }
            // Only FlutterBoostActivity pages can match here, so a url that belongs to a native
            // page returns false and closes nothing.
            return false
        }

        /**
         * Every page except the last gets a plain finish(), and only the last gets
         * finishAndResult. An empty list finishes nothing and still returns true.
         */
        private fun finishAct(
            dealActivityList: ArrayList<Activity>,
            resultData: Map<String, Any?>
        ): Boolean {
            val dealActSize = dealActivityList.size
            for (i in 0 until dealActSize) {
                val tempAct = dealActivityList[i]
                if (i == dealActivityList.lastIndex) {
                    PageRouter.finishAndResult(tempAct, resultData)
                } else {
                    tempAct.finish()
                }
            }
            return true
        }

        /**
         * @desc 退回一层
         */
        fun backPage(url: String, resultData: MutableMap<String, Any?>): Boolean {
            return backPageWithRouter(url, resultData)
        }

        /**
         * @desc 根据url关掉一层
         */
        fun closePage(url: String, resultData: Map<String, Any?>): Boolean {
            return closePageWithRouter(false, url, resultData)
        }

        /**
         * @desc 判断栈內是否包含当前Url
         */
        fun isContainUrl(url: String): Boolean? {
            val activityList = ActivityController.instance.mActivities
            if (activityList.size > 0) {
                activityList.forEach {
                    val activity = it.value.get()
                    if (activity != null && activity is FlutterBoostActivity && activity.url == url) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
