/*
 * Version-check outcome codes as enum entries; fromInt returns the matching entry or throws
 * otherwise.
 */
package com.peldebex.mobile.upgrade.config

enum class CheckVersionState(var state: Int) {
    INVALID(0), // 非法
    APP_IS_NEW(1), //已是最新
    APP_HAS_NEW(2), //有新版本
    APP_CHECK_FAILURE(3); //检查版本失败

    companion object {
        fun fromInt(v: Int): CheckVersionState = values().first { it.state == v }
    }
}
