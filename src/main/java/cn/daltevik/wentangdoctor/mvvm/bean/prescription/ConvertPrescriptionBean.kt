/*
 * Carries a result made of an error code, an id, a message and a success flag, and moves it
 * through an Android Parcel and back. writeToParcel and CREATOR.createFromParcel must keep the
 * same field order and flag scheme, or later reads land on the wrong values.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.prescription

import android.os.Parcel
import android.os.Parcelable

data class ConvertPrescriptionBean(
    val errorCode: Long?,
    val id: Long?,
    val message: String?,
    val success: Boolean?
    ):Parcelable {
    companion object CREATOR : Parcelable.Creator<ConvertPrescriptionBean> {
        override fun createFromParcel(parcel: Parcel): ConvertPrescriptionBean {
            // Each nullable value is preceded by a presence flag
            return ConvertPrescriptionBean(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<ConvertPrescriptionBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (errorCode == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(errorCode)
        }
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(id)
        }
        // writeString accepts null by itself, so message needs no presence flag, unlike the
        // numeric and boolean fields.
        writeString(message)
        if (success == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The boolean follows its flag as a second int, so true writes 1, 1 and false writes
            // 1, 0, while null writes only 0.
            writeInt(if (success) 1 else 0)
        }
    }
}
