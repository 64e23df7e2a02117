/*
 * Holds the data for a withdrawal page and flattens it into a Parcel so it can travel in an Intent
 * or Bundle. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same
 * order. The nullable Boolean, list and Long fields are each preceded by an int presence flag,
 * while the strings rely on Parcel's own null handling.
 */
package cn.daltevik.wentangdoctor.credit.bean

import android.os.Parcel
import android.os.Parcelable

data class WithdrawPageBean(val ableWithdraw : Boolean?,
                            val applyList : List<Apply>?,
                            val recordedIdList : String?,
                            val scores : Long?,
                            val withdrawMessage : String?,
                            val unSubmitMessage: String?): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (ableWithdraw == null) 0 else 1)
        // A Parcel has no nullable Boolean, so true is written as 1 and false as 0 after the flag.
        if (ableWithdraw != null) dest.writeInt((if (ableWithdraw) 1 else 0))
        dest.writeInt(if (applyList == null) 0 else 1)
        if (applyList != null) {
            // The count goes first so the reader knows how many Apply records follow. Two entries
            // write flag 1, size 2, then each record in turn.
            dest.writeInt(applyList.size)
            for (c in applyList) {
                // Each Apply writes its own fields, so Apply.CREATOR must read back exactly what
                // this writes, or every later field shifts.
                c.writeToParcel(dest, flags)
            }
        }
        dest.writeString(recordedIdList)
        dest.writeInt(if (scores == null) 0 else 1)
        if (scores != null) dest.writeLong(scores)
        dest.writeString(withdrawMessage)
        dest.writeString(unSubmitMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WithdrawPageBean> = object : Parcelable.Creator<WithdrawPageBean> {
            // Nullable fields are preceded by a presence flag (0 = null), matching writeToParcel
            override fun createFromParcel(source: Parcel) = WithdrawPageBean(
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    if (source.readInt() == 0) null else {
                        val size = source.readInt()
                        val list = ArrayList<Apply>(size)
                        for (i in 0 until size) {
                            // The loop runs size times. A size of 0 gives an empty list, which is
                            // not the same as null.
                            list.add(Apply.CREATOR.createFromParcel(source))
                        }
                        list
                    },
                    source.readString(),
                    if (source.readInt() != 0) source.readLong() else null,
                    source.readString(),
                    source.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<WithdrawPageBean>(size)
        }
    }
}
