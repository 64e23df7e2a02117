/*
 * Holds a hospital's name, id and level, and writes them to an Android Parcel and back.
 * writeToParcel and createFromParcel must keep the same order: the name string first, then each
 * nullable Long as an int flag, which is 0 for null or 1 followed by the value.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

data class AddHospitalBean(
	val hospital: String?,
	val hospitalId: Long?,
	val level: Long? // 1 国家级、2 省级、3 市级 4,部队 5,铁路
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(hospital)
		// An id of 42 writes 1 and then 42, while a null id writes only 0, so the reader skips
		// readLong for it.
		if (hospitalId == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeLong(hospitalId)
		}
		if (level == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeLong(level)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<AddHospitalBean> {
		override fun createFromParcel(parcel: Parcel): AddHospitalBean {
			return AddHospitalBean(
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readLong(),
				if (parcel.readInt() == 0) null else parcel.readLong()
			)
		}

		override fun newArray(size: Int): Array<AddHospitalBean?> {
			return arrayOfNulls(size)
		}
	}
}
