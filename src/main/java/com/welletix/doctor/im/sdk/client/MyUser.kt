/*
 * Holds a user's id, name, avatar, roles and token, and passes them through a Parcel as one long
 * followed by five strings in constructor order.
 */
package com.welletix.doctor.im.sdk.client

import android.os.Parcel
import android.os.Parcelable

data class MyUser(
  var userId: Long,
  var userName: String,
  var userAvatar: String,
  var sysRole: String,
  var bizRole: String,
  var token: String
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel){
      writeLong(userId)
      writeString(userName)
      writeString(userAvatar)
      writeString(sysRole)
      writeString(bizRole)
      writeString(token)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<MyUser> {
    override fun createFromParcel(parcel: Parcel): MyUser {
      // Each string is asserted non-null with !!, so a Parcel that holds a null string fails with
      // NullPointerException. A Parcel written in another order yields mismatched fields.
      return MyUser(
          parcel.readLong(),
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<MyUser?> {
      return arrayOfNulls(size)
    }
  }
}
