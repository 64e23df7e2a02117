/*
 * Download outcome codes as enum entries; fromInt finds the entry by its code and throws if none
 * matches.
 */
package com.peldebex.mobile.upgrade.config

enum class AppDownloadState(var state: Int) {
    INVALID(0), // 非法
    APP_DOWNLOAD_FAILURE(1), //下载失败
    APP_DOWNLOAD_RUNNING(2), //正在下载
    APP_DOWNLOAD_SUCCESS(3); //下载成功

    companion object {
        fun fromInt(v: Int): AppDownloadState = values().first { it.state == v }
    }
}
