/*
 * Holds one group member's profile and speaking permission as sent by the server, and makes it
 * Parcelable. writeToParcel writes the fields in declaration order, and CREATOR reads them back in
 * the same order, so the two must change together. canSpeak turns the free-form speak status into
 * a boolean that defaults to allowing speech.
 */
package com.welletix.doctor.im.sdk.bean

import android.os.Parcel
import android.os.Parcelable

/** 服务器返回的用户信息 */
data class ServerGroupUserInfo(
    /** 用户ID */
    var userId: Long,
    /** 用户姓名 */
    var userName: String?,
    /** 用户头像 */
    var avatar: String?,
    /** 业务角色 */
    var bizRole: String,
    /** 角色 */
    var role: String,
    /** 发言状态 */
    var speakStatus: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeLong(userId)
        out.writeString(userName)
        out.writeString(avatar)
        out.writeString(bizRole)
        out.writeString(role)
        out.writeString(speakStatus)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServerGroupUserInfo> {
            // bizRole and role are read with !!, so a parcel holding null in either slot throws a
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel) = ServerGroupUserInfo(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )

            override fun newArray(i: Int): Array<ServerGroupUserInfo?> = arrayOfNulls(i)
        }
    }

    /**
     * 是否能够发言
     */
    fun canSpeak() : Boolean = when {
        speakStatus.isNullOrEmpty() -> true // 默认能发言
        // Only the exact string "CANNOTSPEAK" blocks speech; for example, "cannotspeak" in lower
        // case falls to else and returns true.
        speakStatus == "CANNOTSPEAK" -> false
        speakStatus == "CANSPEAK" -> true
        else -> true
    }
}
