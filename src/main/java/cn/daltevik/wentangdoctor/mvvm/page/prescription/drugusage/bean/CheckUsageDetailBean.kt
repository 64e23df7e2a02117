/*
 * Packs a patient id, a channel and a list of GoodItem into a Parcel, then rebuilds them in the
 * same order. Each nullable field is preceded by a 0/1 flag, and the list also writes its size
 * before each GoodItem writes its own fields inline.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean

import android.os.Parcel
import android.os.Parcelable

data class CheckUsageDetailBean(var patientId: Long?, var channel: Int?, var itemList: List<GoodItem>?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (patientId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            patientId?.let { parcel.writeLong(it) }
        }

        if (channel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            channel?.let { parcel.writeInt(it) }
        }

        if (itemList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size tells the reader how many GoodItem records follow, so two items give 1, 2
            // and then both records.
            parcel.writeInt(itemList?.size!!)
            itemList?.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CheckUsageDetailBean> {

        override fun createFromParcel(parcel: Parcel): CheckUsageDetailBean {
            return CheckUsageDetailBean(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else arrayListOf<GoodItem>().apply {
                        // Reads exactly the written count, each item through GoodItem's reader; an
                        // empty list is written as 1, 0 and comes back as an empty list, not null.
                        repeat(parcel.readInt()) {
                            add(GoodItem.CREATOR.createFromParcel(parcel))
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<CheckUsageDetailBean?> {
            return arrayOfNulls(size)
        }
    }
}
