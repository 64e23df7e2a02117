/*
 * Holds one settlement record with a time, three int figures and a channel string, and writes it
 * to and reads it from a Parcel field by field.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit.bean

import android.os.Parcel
import android.os.Parcelable

data class SettleDetialItem(val settleTime: Long, val total: Int, val advisory: Int,
                            val score: Int, val settleChannel: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Written as one long, then three ints, then one string; Parcel keeps no field names, so the
     * creator must follow this exact order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(settleTime)
        dest.writeInt(total)
        dest.writeInt(advisory)
        dest.writeInt(score)
        dest.writeString(settleChannel)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SettleDetialItem> = object : Parcelable.Creator<SettleDetialItem> {
            override fun createFromParcel(source: Parcel): SettleDetialItem {
                // The three readInt calls fill total, advisory and score in that order, matching
                // the writes above.
                return SettleDetialItem(source.readLong(), source.readInt(), source.readInt(), source.readInt(), source.readString())
            }

            override fun newArray(size: Int): Array<SettleDetialItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
