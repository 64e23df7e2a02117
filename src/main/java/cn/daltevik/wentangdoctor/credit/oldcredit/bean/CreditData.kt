/*
 * Pairs a credit tab with optional credit info so that both can be passed together in a Parcel.
 * The tab is written as its enum constant name, then an int presence flag, then the info's fields
 * inline only when info exists. The creator reads these back in the same order.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit.bean

import android.os.Parcel
import android.os.Parcelable

data class CreditData(val tab: CreditTab, val creditInfo: MyCreditInfo?) : Parcelable {
    override fun describeContents()= 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The name is restored with CreditTab.valueOf, so the constant names, not the type ints,
        // must match on both sides.
        dest.writeString(tab.name)
        // Presence flag followed by the inline info fields
        if (creditInfo != null) {
            dest.writeInt(1)
            creditInfo.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditData> = object : Parcelable.Creator<CreditData> {
            override fun createFromParcel(source: Parcel): CreditData {
                // Kotlin evaluates arguments left to right, so the name is read before the flag,
                // matching the write order; a flag of 0 yields null info.
                return CreditData(CreditTab.valueOf(source.readString()),
                        if (source.readInt() != 0) MyCreditInfo.CREATOR.createFromParcel(source) else null)
            }

            override fun newArray(size: Int): Array<CreditData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
