/*
 * Holds one option with an optional extra flag and an id, flattened to and from a Parcel in the
 * fixed order isWithExtra, option, optionsId.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.im

import android.os.Parcel
import android.os.Parcelable

data class Option(
    val isWithExtra: Boolean?,
    val option: String?,
    val optionsId: Long?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A Boolean costs two ints: the presence flag, then 1 for true or 0 for false. True writes
        // 1,1, false writes 1,0 and null writes only 0.
        when (isWithExtra) { null -> out.writeInt(0); else -> {out.writeInt(1); out.writeInt(if (isWithExtra) 1 else 0) } }
        out.writeString(option)
        when (optionsId) { null -> out.writeInt(0); else -> {out.writeInt(1); out.writeLong(optionsId) } }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Option> = object : Parcelable.Creator<Option> {
            override fun createFromParcel(parcel: Parcel): Option = Option(
                when(parcel.readInt()) {0 -> null; else -> parcel.readInt() != 0},
                parcel.readString(),
                when(parcel.readInt()) {0 -> null; else -> parcel.readLong()}
            )

            override fun newArray(size: Int): Array<Option?> = arrayOfNulls(size)
        }
    }
}
