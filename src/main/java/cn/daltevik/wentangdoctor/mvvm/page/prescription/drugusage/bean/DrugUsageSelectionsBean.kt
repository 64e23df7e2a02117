/*
 * Carries four optional string lists (frequency, perUnit, unit and usage) through a Parcel,
 * written and read in that fixed order.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean

import android.os.Parcel
import android.os.Parcelable

data class DrugUsageSelectionsBean(var frequency: List<String>?,
                                   var perUnit: List<String>?,
                                   var unit: List<String>?,
                                   var usage: List<String>?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeStringList handles null itself by writing -1 as the length, so no separate presence
        // flag is needed.
        parcel.writeStringList(frequency)
        parcel.writeStringList(perUnit)
        parcel.writeStringList(unit)
        parcel.writeStringList(usage)
    }

    companion object CREATOR : Parcelable.Creator<DrugUsageSelectionsBean> {

        override fun createFromParcel(parcel: Parcel): DrugUsageSelectionsBean {
            // createStringArrayList returns null for a -1 length and an ArrayList otherwise; the
            // four calls must match the write order, or the lists land in the wrong fields.
            return DrugUsageSelectionsBean(
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<DrugUsageSelectionsBean?> {
            return arrayOfNulls(size)
        }
    }
}
