/*
 * Holds the title, URL and visibility switch for a score entry and copies them through an Android
 * Parcel. Both sides handle the two strings first and then the flag, in the same order.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

data class ScoreNavBar(
        var scoreEntryTitle: String="",
        var scoreEntryUrl: String ="",
        var displayScoreEntry: Boolean =false
) : Parcelable {
    /**
     * The strings are asserted non-null. This holds for parcels produced by writeToParcel, because
     * both properties are non-null. Any int other than 0 reads back as true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt()!=0
    )

    override fun writeToParcel(out: Parcel, id: Int) {
        out.run {
            writeString(scoreEntryTitle)
            writeString(scoreEntryUrl)
            writeInt(if (displayScoreEntry) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScoreNavBar> {
            override fun createFromParcel(parcel: Parcel): ScoreNavBar {
                return ScoreNavBar(parcel)
            }

            override fun newArray(size: Int): Array<ScoreNavBar?> {
                return arrayOfNulls(size)
            }
        }
    }
}
