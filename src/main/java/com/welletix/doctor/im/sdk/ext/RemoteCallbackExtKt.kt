/*
 * Reads, registers and unregisters AIDL callbacks held in a RemoteCallbackList. On API 26 and
 * above, entries are read with getRegisteredCallbackItem, and on older versions with
 * getBroadcastItem. The unregister helpers kill the whole list once it becomes empty, after which
 * the list no longer accepts registrations.
 */
package com.welletix.doctor.im.sdk.ext

import android.os.Build
import android.os.IInterface
import android.os.RemoteCallbackList

import com.welletix.doctor.im.sdk.client.GroupsCallback
import com.welletix.doctor.im.sdk.client.MessagesCallback
import com.welletix.jkysbase.JkysLog

import java.util.ArrayList

/**
 * Takes a snapshot of the callbacks in a begin/finish broadcast pair. The cast to E is unchecked,
 * so a wrong E only fails where an element is used.
 */
fun <E> RemoteCallbackList<out IInterface>.getCallbacks(): List<E> {
    val count = beginBroadcast()
    if (count > 0) {
        val list = ArrayList<E>(count)
        repeat(count) {
            @Suppress("UNCHECKED_CAST")
            list.add((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) getRegisteredCallbackItem(it)
            else getBroadcastItem(it)) as E)
        }
        // Every beginBroadcast must be matched by finishBroadcast, or the next beginBroadcast on
        // this list throws IllegalStateException; both branches therefore finish.
        finishBroadcast()
        return list
    } else {
        finishBroadcast()
        return emptyList()
    }
}

/**
 * Below API 26 this reads getBroadcastItem, which is only valid between beginBroadcast and
 * finishBroadcast and with an index under the count they report.
 */
fun RemoteCallbackList<out IInterface>.getCallback(index: Int): IInterface? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getRegisteredCallbackItem(index)
        } else {
            getBroadcastItem(index)
        }

fun MessagesCallback.register(remoteCallbackList: RemoteCallbackList<MessagesCallback>) {
    remoteCallbackList.register(this)
}

/**
 * Returns true only when the list ends up empty and has been killed. Calling it on an already
 * empty list kills the list straight away.
 */
fun MessagesCallback.unregister(remoteCallbackList: RemoteCallbackList<MessagesCallback>): Boolean {
    if (remoteCallbackList.registeredCallbackCount > 0) {
        JkysLog.i("doctor_im:", "MessagesCallback unregister ${this@unregister}")
        remoteCallbackList.unregister(this)
    }
    //彻底释放
    if (remoteCallbackList.registeredCallbackCount == 0) {
        JkysLog.i("doctor_im:", "MessagesCallback remoteCallbackList kill")
        remoteCallbackList.kill()
        return true
    }
    return false
}

fun GroupsCallback.register(remoteCallbackList: RemoteCallbackList<GroupsCallback>) {
    remoteCallbackList.register(this)
}

fun GroupsCallback.unregister(remoteCallbackList: RemoteCallbackList<GroupsCallback>): Boolean {
    if (remoteCallbackList.registeredCallbackCount > 0) {
        JkysLog.i("doctor_im:", "GroupsCallback unregister ${this@unregister}")
        remoteCallbackList.unregister(this)
    }
    //彻底释放
    if (remoteCallbackList.registeredCallbackCount == 0) {
        JkysLog.i("doctor_im:", "GroupsCallback remoteCallbackList kill")
        remoteCallbackList.kill()
        return true
    }
    return false
}
