/*
 * Holds a price with its lower and upper bounds, all nullable, and writes them to an Android
 * Parcel and back in the order price, minPrice, maxPrice.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

data class AdvisoryPriceBean(
	val price: Long?,
	val minPrice: Long?,
	val maxPrice: Long?
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Each nullable Long is written as a flag int, then the value only if present: price 300
		// writes 1 and then 300, while null writes 0 alone. createFromParcel reads the flag first
		// to know whether a Long follows.
		if (price == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeLong(price)
		}
		if (minPrice == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeLong(minPrice)
		}
		if (maxPrice == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeLong(maxPrice)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<AdvisoryPriceBean> {
		override fun createFromParcel(parcel: Parcel): AdvisoryPriceBean {
			return AdvisoryPriceBean(
				if (parcel.readInt() == 0) null else parcel.readLong(),
				if (parcel.readInt() == 0) null else parcel.readLong(),
				if (parcel.readInt() == 0) null else parcel.readLong()
			)
		}

		override fun newArray(size: Int): Array<AdvisoryPriceBean?> {
			return arrayOfNulls(size)
		}
	}
}
