/*
 * Carries two integer status values, flag and agreement, and lets them pass through an Android
 * Parcel.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

data class RegisteStatusBean(val flag: Int,val agreement:Int) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt())

    /**
     * Writes flag, then agreement. The Parcel constructor reads two ints in this same order, so
     * changing the order on one side only would swap the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(flag)
            writeInt(agreement)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<RegisteStatusBean> {
        override fun createFromParcel(parcel: Parcel) = RegisteStatusBean(parcel)
        override fun newArray(size: Int): Array<RegisteStatusBean?> = arrayOfNulls(size)
    }
}
