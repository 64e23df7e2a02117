/*
 * Holds a list of score detail items along with a total. It is parcelled as an item count, then
 * each item's own fields in turn, then the total.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit.bean

import android.os.Parcel
import android.os.Parcelable

data class ScoreDetailList(val scoreDetailList: List<ScoreDetialItem>, val total: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many items to decode before it reaches
        // total.
        dest.writeInt(scoreDetailList.size)
        scoreDetailList.forEach { it.writeToParcel(dest, 0) }
        dest.writeInt(total)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ScoreDetailList> = object : Parcelable.Creator<ScoreDetailList> {
            override fun createFromParcel(source: Parcel): ScoreDetailList {
                var size = source.readInt()
                var scoreDetailList = ArrayList<ScoreDetialItem>(size)
                // Counts down to zero, so a count of 3 decodes exactly three items and leaves the
                // read position at total.
                while (size != 0) {
                    scoreDetailList.add(ScoreDetialItem.CREATOR.createFromParcel(source))
                    size--
                }
                // total is read last because it was written after all the item data.
                return ScoreDetailList(scoreDetailList, source.readInt())
            }

            override fun newArray(size: Int): Array<ScoreDetailList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
