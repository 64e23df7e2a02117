/*
 * Holds one chat message and moves it through a Parcel. writeToParcel and createFromParcel share
 * one fixed field order, with an int flag in front of each nullable nested value. Any field that
 * is added or reordered must change both sides together.
 */
package com.welletix.doctor.im.sdk.client

import android.os.Parcel
import android.os.Parcelable

class MessageData(
  var id: Long? = null,
  var serverMsgId: Long,
  var clientMsgId: Long,
  var groupId: Long,
  var messageType: MessageType,
  var body: String,
  var status: Int = 0,
  var readStatus: Int = 0,
  var createTime: Long,
  var user: UserData? = null,
  var feature: String? = null
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A flag of 1 comes before the id and 0 stands in for null, so the reader knows whether a long
    // follows.
    if (id != null) {
      parcel.writeInt(1)
      parcel.writeLong(id!!)
    } else {
      parcel.writeInt(0)
    }
    parcel.writeLong(serverMsgId)
    parcel.writeLong(clientMsgId)
    parcel.writeLong(groupId)
    parcel.writeString(messageType.name)
    parcel.writeString(body)
    parcel.writeInt(status)
    parcel.writeInt(readStatus)
    parcel.writeLong(createTime)
    if (user != null) {
      parcel.writeInt(1)
      user!!.writeToParcel(parcel, flags)
    } else {
      parcel.writeInt(0)
    }
    parcel.writeString(feature)
  }


  companion object CREATOR : Parcelable.Creator<MessageData> {
    override fun createFromParcel(parcel: Parcel): MessageData {
      with(parcel){
        // Kotlin evaluates these arguments left to right, and that keeps the reads in the same
        // order as the writes.
        return MessageData(
          if(readInt() == 0) null else readLong(),
          readLong(),
          readLong(),
          readLong(),
          MessageType.valueOf(readString()),
          readString(),
          readInt(),
          readInt(),
          readLong(),
          if(readInt() == 0) null else UserData.createFromParcel(parcel),
          readString())
      }
    }

    override fun newArray(size: Int): Array<MessageData?> {
      return arrayOfNulls(size)
    }
  }
}
