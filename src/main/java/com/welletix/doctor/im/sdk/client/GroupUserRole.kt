/*
 * Describes a member's role in a group, with a readable note for each role. A role can be
 * converted from its constant name and is carried through a Parcel by that name.
 */
package com.welletix.doctor.im.sdk.client

import android.os.Parcel
import android.os.Parcelable

enum class GroupUserRole(val note: String): Parcelable {
  NULL(""),
  MANAGER("管理员"),
  MEMBER("群成员"),
  PROXY("代理"),
  ;

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
  }

  companion object {
    /**
     * Compares against constant names such as "MANAGER"; an unknown string, or "NULL" itself,
     * returns NULL.
     */
    fun toEnum(value: String): GroupUserRole {
      var groupUserRole: GroupUserRole? = null
      when(value) {
        MANAGER.name -> {
          groupUserRole = MANAGER
        }
        MEMBER.name -> {
          groupUserRole = MEMBER
        }
        PROXY.name -> {
          groupUserRole = PROXY
        }
        else -> {
          groupUserRole = NULL
        }
      }
      return groupUserRole
    }

    fun toName(type: GroupUserRole): String {
      return type.name
    }

    @JvmField
    val CREATOR: Parcelable.Creator<GroupUserRole> = object : Parcelable.Creator<GroupUserRole> {
      override fun createFromParcel(parcel: Parcel): GroupUserRole {
        // Uses valueOf rather than toEnum, so an unmatched name throws instead of becoming NULL.
        return GroupUserRole.valueOf(parcel.readString())
      }

      override fun newArray(size: Int): Array<GroupUserRole?> {
        return arrayOfNulls(size)
      }
    }

  }

}
