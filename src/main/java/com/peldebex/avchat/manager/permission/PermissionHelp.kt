/*
 * Turns the callback-based InlineUpdateResult into a suspend call. It resumes with the boolean
 * from the success callback, or throws InlineRequestUpdateException when the fail callback runs.
 */
package com.peldebex.avchat.manager.permission

import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * [activity] 页面
 * [title] 标题
 * [message] 内容
 * [permissions] 权限
 */
suspend fun requestPermissionsCoroutine(
    activity: FragmentActivity,
    title: String,
    message: String,
    permissions: ArrayList<String>
): Boolean =
    suspendCoroutine { continuation ->
        // 成功, 则执行代码, 反之抛出错误.
        InlineUpdateResult(
            activity,
            title,
            message,
            permissions
        ).apply {
            // The result can be false, so callers must check the returned value and not rely only
            // on the absence of an exception.
            onSuccess { result ->
                continuation.resume(result)
            }
        }.onFail {
            continuation.resumeWithException(InlineRequestUpdateException())
        }.requestPermission()
    }
