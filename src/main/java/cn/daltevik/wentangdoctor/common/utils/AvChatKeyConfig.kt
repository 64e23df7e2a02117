/*
 * Maps the build flavor to the app keys of two av-chat services, one an integer and one a string.
 * Both getters follow the same rule: "pro", "qa" and "pre" each pick their own constant, and any
 * other flavor falls back to the online value.
 */
package cn.daltevik.wentangdoctor.common.utils

import cn.daltevik.wentangdoctor.BuildConfig

object AvChatKeyConfig {
    private const val TX_APP_KEY_PRE = 0
    private const val TX_APP_KEY_QA = 0
    private const val TX_APP_KEY_ONLINE = 0

    private const val YX_APP_KEY_PRE = "YOUR_YX_APP_KEY_PRE"
    private const val YX_APP_KEY_QA = "YOUR_YX_APP_KEY_QA"
    private const val YX_APP_KEY_ONLINE = "YOUR_YX_APP_KEY_ONLINE"

    fun getTXAppKey(): Int {
        return when (BuildConfig.FLAVOR) {
            "pro" -> {
                TX_APP_KEY_ONLINE
            }
            "qa" -> {
                TX_APP_KEY_QA
            }
            "pre" -> {
                TX_APP_KEY_PRE
            }
            else -> {
                TX_APP_KEY_ONLINE
            }
        }
    }

    /**
     * Uses the same flavor mapping as getTXAppKey, so a new flavor needs a branch in both.
     */
    fun getYXAppKey(): String {
        return when (BuildConfig.FLAVOR) {
            "pro" -> {
                YX_APP_KEY_ONLINE
            }
            "qa" -> {
                YX_APP_KEY_QA
            }
            "pre" -> {
                YX_APP_KEY_PRE
            }
            else -> {
                YX_APP_KEY_ONLINE
            }
        }
    }
}
