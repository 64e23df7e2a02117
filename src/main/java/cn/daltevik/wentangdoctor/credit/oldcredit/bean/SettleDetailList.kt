/*
 * Holds a list of settlement detail items along with a total. It is parcelled as an item count,
 * then each item's own fields in sequence, then the total.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit.bean

import android.os.Parcel
import android.os.Parcelable

data class SettleDetailList(val settleDetailList: List<SettleDetialItem>, val total: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count precedes the items so the reader knows how many to decode before it reaches
        // total.
        dest.writeInt(settleDetailList.size)
        settleDetailList.forEach { it.writeToParcel(dest, 0) }
        dest.writeInt(total)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SettleDetailList> = object : Parcelable.Creator<SettleDetailList> {
            override fun createFromParcel(source: Parcel): SettleDetailList {
                var size = source.readInt()
                var settleDetailList = ArrayList<SettleDetialItem>(size)
                // Counts down to zero, so a count of 2 decodes two items and leaves the read
                // position exactly at total.
                while (size != 0) {
                    settleDetailList.add(SettleDetialItem.CREATOR.createFromParcel(source))
                    size--
                }
                // total comes last because it was written after every item.
                return SettleDetailList(settleDetailList, source.readInt())
            }

            override fun newArray(size: Int): Array<SettleDetailList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
