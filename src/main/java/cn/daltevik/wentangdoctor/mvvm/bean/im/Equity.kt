/*
 * Holds five nullable values and flattens them into an Android Parcel and back. writeToParcel and
 * CREATOR.createFromParcel must touch the fields in the same order, because a Parcel is read by
 * position with no field names.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.im

import android.os.Parcel
import android.os.Parcelable

data class Equity(
    val desc: String?,
    val equityName: String?,
    val num: Long?,
    val residueNum: Long?,
    val status: Int?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(desc)
        out.writeString(equityName)
        // Each nullable number is preceded by a presence flag: 0 means null and nothing follows, 1
        // means the value follows, so num=5 writes 1 then 5L and num=null writes only 0.
        when (num) { null -> out.writeInt(0); else -> {out.writeInt(1); out.writeLong(num) } }
        when (residueNum) { null -> out.writeInt(0); else -> {out.writeInt(1); out.writeLong(residueNum) } }
        when (status) { null -> out.writeInt(0); else -> {out.writeInt(1); out.writeInt(status) } }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Equity> = object : Parcelable.Creator<Equity> {
            // Reads the fields back in write order, and any nonzero flag counts as present;
            // changing the order or a type on one side shifts every later field.
            override fun createFromParcel(parcel: Parcel): Equity = Equity(
                parcel.readString(),
                parcel.readString(),
                when(parcel.readInt()) {0 -> null; else -> parcel.readLong()},
                when(parcel.readInt()) {0 -> null; else -> parcel.readLong()},
                when(parcel.readInt()) {0 -> null; else -> parcel.readInt()}
            )

            override fun newArray(size: Int): Array<Equity?> = arrayOfNulls(size)
        }
    }
}
