/*
 * Carries one withdrawal record between Android components as a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. Each nullable number is
 * preceded by an Int flag: 0 for null, 1 for present.
 */
package cn.daltevik.wentangdoctor.credit.bean

import android.os.Parcel
import android.os.Parcelable

data class Apply (

		val scores : Long?,

		val withdrawName : String?,

		val withdrawStatus : Int?,

		val withdrawStatusDesc : String?,

		val withdrawTime : String?,

		val id : Long?
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, i: Int) {

		out.run {
			// With flag 0 no Long follows, so a null scores writes a single Int and comes back as
			// null when read.
			if (scores == null)
				writeInt(0)
			else {
				writeInt(1)
				writeLong(scores)
			}

			writeString(withdrawName)

			if (withdrawStatus == null)
				writeInt(0)
			else {
				writeInt(1)
				writeInt(withdrawStatus)
			}

			writeString(withdrawStatusDesc)
			writeString(withdrawTime)

			if (id == null)
				writeInt(0)
			else {
				writeInt(1)
				writeLong(id)
			}
		}

	}

	companion object CREATOR : Parcelable.Creator<Apply> {
		override fun createFromParcel(parcel: Parcel): Apply {
			// Kotlin evaluates these arguments left to right, so the reads happen in the same
			// order as the writes.
			return Apply(
					if (parcel.readInt() == 0)
						null
					else
						parcel.readLong(),
					parcel.readString(),
					if (parcel.readInt() == 0)
						null
					else
						parcel.readInt(),
					parcel.readString(),
					parcel.readString(),
					if (parcel.readInt() == 0)
						null
					else
						parcel.readLong())
		}

		override fun newArray(size: Int): Array<Apply?> {
			return arrayOfNulls(size)
		}

	}

}
