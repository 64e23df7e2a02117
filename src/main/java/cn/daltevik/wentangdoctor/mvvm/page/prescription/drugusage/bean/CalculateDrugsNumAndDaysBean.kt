/*
 * Carries an optional dose and num through a Parcel by writing each as a presence flag followed by
 * its value. createFromParcel reads them back in the same order, and any mismatch shifts every
 * later value.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean

import android.os.Parcel
import android.os.Parcelable

data class CalculateDrugsNumAndDaysBean(var dose: Int?,
                                        var num: Int?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A flag of 0 marks null and 1 marks that an Int follows, so dose = 3 with num = null is
        // written as 1, 3, 0.
        if (dose == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dose?.let { parcel.writeInt(it) }
        }

        if (num == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            num?.let { parcel.writeInt(it) }
        }
    }

    companion object CREATOR : Parcelable.Creator<CalculateDrugsNumAndDaysBean> {

        override fun createFromParcel(parcel: Parcel): CalculateDrugsNumAndDaysBean {
            // Arguments evaluate left to right, so the first flag/value pair fills dose and the
            // second fills num.
            return CalculateDrugsNumAndDaysBean(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CalculateDrugsNumAndDaysBean?> {
            return arrayOfNulls(size)
        }
    }
}
