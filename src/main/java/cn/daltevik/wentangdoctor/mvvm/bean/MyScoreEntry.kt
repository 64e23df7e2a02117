/*
 * Holds whether to show a score and its title, and flattens both into an Android Parcel as an int
 * flag followed by the string; createFromParcel reads them back in that same order.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

data class MyScoreEntry(
    var displayMyScore: Boolean = false,
    var myScoreTitle: String = "",
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MyScoreEntry> {
        override fun createFromParcel(parcel: Parcel): MyScoreEntry {
            // Reads the flag, then the title, in write order; any nonzero int becomes true, and !!
            // throws if the title slot holds null.
            return MyScoreEntry(
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MyScoreEntry?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (displayMyScore) 1 else 0)
        parcel.writeString(myScoreTitle)
    }
}
