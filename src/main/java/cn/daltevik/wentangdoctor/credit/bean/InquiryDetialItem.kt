/*
 * One inquiry detail entry with description, price, status text, time and title, written to and
 * read from a Parcel field by field.
 */
package cn.daltevik.wentangdoctor.credit.bean

import android.os.Parcel
import android.os.Parcelable

data class InquiryDetialItem(
        val desc: String ,
        val price: Int ,
        val statusDesc: String ,
        val time: Long ,
        val title: String
) : Parcelable {
    /**
     * Fields go out as desc, price, statusDesc, time, title, and createFromParcel reads them back
     * positionally in that same order, so reordering either side breaks decoding.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(desc)
            writeInt(price)
            writeString(statusDesc)
            writeLong(time)
            writeString(title)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<InquiryDetialItem> {
            override fun createFromParcel(parcel: Parcel): InquiryDetialItem {
                return InquiryDetialItem(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readLong(), parcel.readString())
            }

            override fun newArray(size: Int): Array<InquiryDetialItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
