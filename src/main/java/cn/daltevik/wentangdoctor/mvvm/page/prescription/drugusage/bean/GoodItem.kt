/*
 * Parcelable pair of an optional item id and a num string, used as the element record nested
 * inside CheckUsageDetailBean's parcel.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean

import android.os.Parcel
import android.os.Parcelable

data class GoodItem(var itemId: Long?, var num: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 0 means a null id, and flag 1 is followed by the Long; num needs no flag because
        // writeString accepts null.
        if (itemId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            itemId?.let { parcel.writeLong(it) }
        }

        parcel.writeString(num)
    }

    companion object CREATOR : Parcelable.Creator<GoodItem> {

        override fun createFromParcel(parcel: Parcel): GoodItem {
            return GoodItem(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GoodItem?> {
            return arrayOfNulls(size)
        }
    }
}
