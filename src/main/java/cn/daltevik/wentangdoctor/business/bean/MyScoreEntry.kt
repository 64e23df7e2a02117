/*
 * Carries an optional score-display flag and an optional title through an Android Parcel. The
 * nullable Boolean is written as a presence marker int, 0 for null and 1 otherwise. The 1/0 value
 * follows only when the flag is present, and the title string comes last.
 */
package cn.daltevik.wentangdoctor.business.bean

import android.os.Parcel
import android.os.Parcelable

data class MyScoreEntry (
        val displayMyScore: Boolean?,
        val myScoreTitle: String?
) : Parcelable {


        companion object {
                @JvmField val CREATOR: Parcelable.Creator<MyScoreEntry> = object : Parcelable.Creator<MyScoreEntry> {
                        override fun createFromParcel(source: Parcel): MyScoreEntry = MyScoreEntry(
                                if (source.readInt() == 0) null else source.readInt() != 0,
                                source.readString()
                        )
                        override fun newArray(size: Int): Array<MyScoreEntry?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                with(out) {
                        if (displayMyScore == null) {
                                writeInt(0)
                        } else {
                                writeInt(1)
                                writeInt(if (displayMyScore) 1 else 0)
                        }
                        writeString(myScoreTitle)
                }
        }
}
