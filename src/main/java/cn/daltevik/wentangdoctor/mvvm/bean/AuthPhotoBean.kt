/*
 * Holds a photo url and a flag for whether it may be deleted. Both are written to an Android
 * Parcel and read back: the url first, then the flag as an int.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

data class AuthPhotoBean(
	var url: String,
	var isCanDelete: Boolean = false
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(url)
		parcel.writeInt(if (isCanDelete) 1 else 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<AuthPhotoBean> {
		override fun createFromParcel(parcel: Parcel): AuthPhotoBean {
			return AuthPhotoBean(
				parcel.readString()!!,
				parcel.readInt() != 0
			)
		}

		override fun newArray(size: Int): Array<AuthPhotoBean?> {
			return arrayOfNulls(size)
		}
	}
}
