/*
 * Carries a boolean flag and two optional nested config objects, and converts them to and from an
 * Android Parcel. writeToParcel stores the flag as an int, then writes a 0/1 presence marker for
 * each nested object, followed by that object's own data. createFromParcel reads the values back
 * in exactly that order, so the two methods must change together.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

data class CreditGlobalConfigBean(
        var updateByWheel: Boolean = false,
        var scoreNavBar: ScoreNavBar? = null,
        var myScoreEntry: MyScoreEntry? = null
) : Parcelable {

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                // Written as 1 or 0. The reader treats any nonzero int as true.
                out.writeInt(if(updateByWheel) 1 else 0)

                // A null scoreNavBar writes only 0, so no ScoreNavBar data follows the marker.
                if (scoreNavBar == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        scoreNavBar?.writeToParcel(out, flags)
                }

                if (myScoreEntry == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        myScoreEntry?.writeToParcel(out, flags)
                }
        }

        companion object CREATOR : Parcelable.Creator<CreditGlobalConfigBean> {
                override fun createFromParcel(parcel: Parcel): CreditGlobalConfigBean {
                        return CreditGlobalConfigBean(
                                parcel.readInt() != 0,
                                if(parcel.readInt() == 0)
                                        null
                                else
                                ScoreNavBar.CREATOR.createFromParcel(parcel),
                                if (parcel.readInt() == 0) null
                                else MyScoreEntry.CREATOR.createFromParcel(parcel)
                        )
                }

                override fun newArray(size: Int): Array<CreditGlobalConfigBean?> {
                        return arrayOfNulls(size)
                }
        }
}
