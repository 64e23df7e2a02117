/*
 * Describes one target user of a mass message and makes it Parcelable. The fields are written in
 * declaration order, and createFromParcel passes them back to the constructor in that same order.
 * bizRole and sysRole are non-null, so a parcel holding null in either slot throws.
 */
package com.welletix.doctor.im.sdk.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 该类用于构成群发消息的目标对象
 */
class ServerMassSenderUserInfo(
   /** 用户ID */
   var userId: Long,
   /** 用户姓名 */
   var userName: String?,
   /** 用户头像 */
   var userAvatar: String?,
   /** 业务角色 */
   var bizRole: String,
   /** 系统角色 */
   var sysRole: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeLong(userId)
        out.writeString(userName)
        out.writeString(userAvatar)
        out.writeString(bizRole)
        out.writeString(sysRole)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ServerMassSenderUserInfo> {
            override fun createFromParcel(parcel: Parcel) = ServerMassSenderUserInfo(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!
            )

            // Returns an array of size i filled with nulls, which Parcelable needs to unmarshal
            // arrays of this type.
            override fun newArray(i: Int): Array<ServerMassSenderUserInfo?> {
                return arrayOfNulls(i)
            }
        }
    }
}
