/*
 * Holds a chat user's ids, name, avatar and optional roles so they can pass between Android
 * components as a Parcelable. writeToParcel and createFromParcel must keep the same field order: a
 * presence flag with an optional id, then userId, name, avatar and both roles.
 */
package com.welletix.doctor.im.sdk.client

import android.os.Parcel
import android.os.Parcelable

/**
 * UserInfo数据
 */
class UserData(
    var id: Long? = null,
    var userId: Long,
    var userName: String,
    var userAvatar: String,
    var sysRole: String? = null,
    var bizRole: String? = null
) : Parcelable {
    /**
     * Returning 0 declares that no file descriptors are flattened into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // 0 marks a missing id, 1 a present one
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // id is a mutable var, so Kotlin cannot smart-cast it after the null check and needs
            // the explicit assertion.
            out.writeLong(id!!)
        }
        out.writeLong(userId)
        out.writeString(userName)
        out.writeString(userAvatar)
        out.writeString(sysRole)
        out.writeString(bizRole)
    }

    companion object CREATOR : Parcelable.Creator<UserData> {
        override fun createFromParcel(parcel: Parcel): UserData {
            // Named arguments are evaluated in the order written, which keeps the reads in step
            // with the writes. A null userName or userAvatar in the parcel throws
            // NullPointerException here.
            val value = UserData(
                id = if (parcel.readInt() == 0) null else parcel.readLong(),
                userId = parcel.readLong(),
                userName = parcel.readString()!!,
                userAvatar = parcel.readString()!!,
                sysRole = parcel.readString(),
                bizRole = parcel.readString()
            )

            return value
        }

        override fun newArray(size: Int): Array<UserData?> {
            return arrayOfNulls(size)
        }
    }

}
