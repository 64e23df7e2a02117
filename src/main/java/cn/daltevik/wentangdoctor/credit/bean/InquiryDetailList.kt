/*
 * Holds a list of inquiry detail items with totalIncome and total, and flattens it into a Parcel.
 * The list is written as a presence flag, then a count, then each item's fields inline through the
 * item's own writeToParcel. The reader must therefore rebuild the items with
 * InquiryDetialItem.CREATOR in the same sequence.
 */
package cn.daltevik.wentangdoctor.credit.bean

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class InquiryDetailList(
        val itemList: List<InquiryDetialItem>?,
        val totalIncome: Int,
        val total: Int
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (itemList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(itemList.size)
            // Items carry no class tag. For example, two items write 1, 2, the first item's
            // fields, the second item's fields, then totalIncome and total.
            itemList.forEach { it.writeToParcel(out,flags) }
        }
        out.writeInt(totalIncome)
        out.writeInt(total)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InquiryDetailList> {
            override fun createFromParcel(parcel: Parcel): InquiryDetailList {
                // Arguments are read positionally: the flag and optional list, then totalIncome,
                // then total. A null list consumes only its 0 flag.
                return InquiryDetailList(
                        if (parcel.readInt() == 0) null else {
                            // the item count is written once and used for both capacity and loop
                            val size = parcel.readInt()
                            ArrayList<InquiryDetialItem>(size).apply {
                                for (i in 0 until size) {
                                    add(InquiryDetialItem.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                        parcel.readInt(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<InquiryDetailList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
