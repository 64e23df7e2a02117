/*
 * Holds credit score and amount totals plus a sales name and phone that may be null, and flattens
 * them into a Parcel. writeToParcel and CREATOR must agree on one field order: six ints, then two
 * strings.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit.bean

import android.os.Parcel
import android.os.Parcelable

data class MyCreditInfo(val totalScores: Int = 0, val recordedScores: Int = 0, val recordingScores: Int = 0,
                        val consumedScores: Int = 0, val consumedAmount: Int = 0, val settlementAmount: Int = 0,
                        val salesName: String?, val salesPhone: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the wire format, and CreditData embeds these fields directly after its
     * presence flag, so reordering here changes both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(totalScores)
        dest.writeInt(recordedScores)
        dest.writeInt(recordingScores)
        dest.writeInt(consumedScores)
        dest.writeInt(consumedAmount)
        dest.writeInt(settlementAmount)
        dest.writeString(salesName)
        dest.writeString(salesPhone)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MyCreditInfo> = object : Parcelable.Creator<MyCreditInfo> {
            override fun createFromParcel(source: Parcel): MyCreditInfo {
                // Each readInt fills the next Int parameter in declaration order, so the default
                // values never apply on this path.
                return MyCreditInfo(source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<MyCreditInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
