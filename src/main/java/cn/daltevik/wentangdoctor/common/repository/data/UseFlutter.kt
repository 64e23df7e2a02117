/*
 * Carries the config's two optional integers as a Parcelable. Each field is written as a presence
 * flag (0 for null, 1 otherwise), followed by its value only when present. CREATOR reads them back
 * in the same order.
 */
package cn.daltevik.wentangdoctor.common.repository.data

import android.os.Parcel
import android.os.Parcelable

data class UseFlutter(var useFlutter: Int? = null, var hangupDuration: Int? = 2) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must match createFromParcel: useFlutter first, then hangupDuration. For
        // example, (null, 5) writes 0, 1, 5.
        if (useFlutter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(useFlutter!!)
        }

        if (hangupDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(hangupDuration!!)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UseFlutter> {
        override fun createFromParcel(parcel: Parcel): UseFlutter {
            // Each nullable value is preceded by a presence flag
            return UseFlutter(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<UseFlutter?> {
            return arrayOfNulls(size)
        }
    }

}
