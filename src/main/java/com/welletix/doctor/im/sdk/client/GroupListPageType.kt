/*
 * Identifies which page is calling, as an enum that can be looked up by constant name or by
 * numeric code and passed through a Parcel. Both lookups fall back to NULL instead of failing,
 * while reading from a Parcel resolves the written name with valueOf.
 */
package com.welletix.doctor.im.sdk.client

import android.os.Parcel
import android.os.Parcelable

/**
 * 标识调用方
 */
enum class GroupListPageType(val value: String, val code: Int): Parcelable {

  NULL("",0),
  HOME_PAGE("首页",1),
  HEALTH_MANAGER_TEAM_PAGE("健管师团队页面",2),
  ;

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
  }

  companion object {

    /**
     * Matches the constant name, not the label held in value: toEnum("HOME_PAGE") gives HOME_PAGE,
     * while toEnum("首页") falls through to NULL.
     */
    fun toEnum(value: String): GroupListPageType {
      var type: GroupListPageType? = null
      when(value) {
        HOME_PAGE.name -> {
          type = HOME_PAGE
        }
        HEALTH_MANAGER_TEAM_PAGE.name -> {
          type = HEALTH_MANAGER_TEAM_PAGE
        }
        else -> {
          type = NULL
        }
      }
      return type
    }

    fun toName(type: GroupListPageType): String {
      return type.name
    }

    /**
     * Code 2 gives HEALTH_MANAGER_TEAM_PAGE; 0 and any unlisted code give NULL.
     */
    fun toEnum(code: Int): GroupListPageType {
      var groupUserRole: GroupListPageType? = null
      when(code) {
        HOME_PAGE.code -> {
          groupUserRole = HOME_PAGE
        }
        HEALTH_MANAGER_TEAM_PAGE.code -> {
          groupUserRole = HEALTH_MANAGER_TEAM_PAGE
        }
        else -> {
          groupUserRole = NULL
        }
      }
      return groupUserRole
    }

    @JvmField
    val CREATOR: Parcelable.Creator<GroupListPageType> = object : Parcelable.Creator<GroupListPageType> {
      override fun createFromParcel(parcel: Parcel): GroupListPageType {
        val string = parcel.readString()
        return GroupListPageType.valueOf(string)
      }

      override fun newArray(size: Int): Array<GroupListPageType?> {
        return arrayOfNulls(size)
      }
    }

  }

}
