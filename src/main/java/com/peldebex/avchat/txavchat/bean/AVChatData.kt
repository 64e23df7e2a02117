/*
 * Carries a call invitation between Android components as a Parcelable: its ids, inviter, group,
 * invitee list, two payload strings and an optional room number. writeToParcel and
 * createFromParcel must write and read the same fields in the same order, because a Parcel holds
 * only values and no field names.
 */
package com.peldebex.avchat.txavchat.bean

import android.os.Parcel
import android.os.Parcelable

data class AVChatData(val inviteID: String?,
                      val inviter: String?,
                      val groupID: String?,
                      val inviteeList: MutableList<String>?,
                      val data: String?, val extraData: String?, val roomId: Int?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(inviteID)
            writeString(inviter)
            writeString(groupID)
            writeStringList(inviteeList)
            writeString(data)
            writeString(extraData)
            // 先写入是否存在roomId的标记，存在时再写入值
            if (roomId != null) {
                writeInt(1)
                writeInt(roomId)
            } else {
                writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AVChatData> {
        override fun createFromParcel(parcel: Parcel): AVChatData {
            return with(parcel) {
                // Fields are read back in writeToParcel's order. The flag int is read first: a
                // written 0 gives a null roomId, while a written 1 is followed by the number, so
                // writing 1 then 42 gives roomId 42.
                AVChatData(
                        readString(),
                        readString(),
                        readString(),
                        createStringArrayList(),
                        readString(),
                        readString(),
                        if (readInt() != 0) readInt() else null)
            }
        }

        override fun newArray(size: Int): Array<AVChatData?> {
            return arrayOfNulls(size)
        }
    }
}
