/*
 * Holds a prescription template (id, illness names, drug items, message, name and ok flag) and
 * copies it to and from an Android Parcel. writeToParcel and the Parcel constructor must handle
 * the fields in the same order. The nullable id, itemList and ok are each preceded by a 0/1
 * presence marker, so they survive the round trip as null.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

data class PrescriptionTemplateBean(
        var id: Long? = null,
        var illness: ArrayList<String>? = ArrayList(),
        var itemList: ArrayList<DrugInfo>? = ArrayList(),
        var message: String? = null,
        var name: String? = null,
        var ok: Boolean? = null
) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them. A 0 marker means null and no
     * value follows; for example, a parcel starting 1 then 42L gives id = 42.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it == 0) null else parcel.readLong() },
            parcel.createStringArrayList(),
            parcel.readInt().let {
                // A present list is read as its size followed by that many DrugInfo entries. An
                // empty list (marker 1, size 0) comes back non-null and empty.
                if (it == 0) null else ArrayList<DrugInfo>().apply {
                    repeat(parcel.readInt()) {
                        add(DrugInfo.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }
    )

    override fun writeToParcel(out: Parcel, id: Int) {
        out.run {
            // The parameter named id shadows the property, so the qualified this is needed to
            // write the template's own id.
            this@PrescriptionTemplateBean.id?.let { out.writeInt(1); writeLong(it) } ?: writeInt(0)
            writeStringList(illness)
            itemList?.let { out.writeInt(1); writeInt(it.size); it.forEach { it.writeToParcel(this, id) } } ?: writeInt(0)
            writeString(message)
            writeString(name)
            // The Boolean is stored as a marker plus 1 or 0. ok = false writes 1 then 0 and reads
            // back as false, not null.
            ok?.let { out.writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrescriptionTemplateBean> {
            override fun createFromParcel(parcel: Parcel): PrescriptionTemplateBean {
                return PrescriptionTemplateBean(parcel)
            }

            override fun newArray(size: Int): Array<PrescriptionTemplateBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
