/*
 * Holds one score record with a time, status, remark, score and amount, and writes it to and reads
 * it from a Parcel field by field.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit.bean

import android.os.Parcel
import android.os.Parcelable

data class ScoreDetialItem(val recordTime: Long, val status: Int, val remark: String,
                           val scores: Int, val amount: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Written as one long, then int, string, int, int; Parcel stores no field names, so the
     * creator must read in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(recordTime)
        dest.writeInt(status)
        dest.writeString(remark)
        dest.writeInt(scores)
        dest.writeInt(amount)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ScoreDetialItem> = object : Parcelable.Creator<ScoreDetialItem> {
            override fun createFromParcel(source: Parcel): ScoreDetialItem {
                // Reads positionally to mirror writeToParcel, so the first readInt is status and
                // the last two are scores then amount.
                return ScoreDetialItem(source.readLong(), source.readInt(), source.readString(), source.readInt(), source.readInt())
            }

            override fun newArray(size: Int): Array<ScoreDetialItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
