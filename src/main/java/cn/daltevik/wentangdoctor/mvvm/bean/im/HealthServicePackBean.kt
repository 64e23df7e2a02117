/*
 * Bundles an order record with an optional nested Assessment and PatientInfo and a list of Equity
 * entries, and serializes the whole tree into one Parcel. Nested objects are written inline
 * through their own writeToParcel and read back through their CREATOR, so this layout also depends
 * on those classes writing and reading symmetrically. writeToParcel and createFromParcel walk the
 * twelve fields in the same fixed order, using the same 0/1 presence-flag scheme for every
 * nullable number and nested object.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.im

import android.os.Parcel
import android.os.Parcelable

data class HealthServicePackBean(
    val assessment: Assessment?,
    val equityList: List<Equity>?,
    val expireTime: Long?,
    val id: Long?,
    val orderAmount: String?,
    val orderNo: String?,
    val orderStatus: Int?,
    val orderTime: Long?,
    val patientInfo: PatientInfo?,
    val patientStatus: Int?,
    val servicePackName: String?,
    val userId: Long?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        when (assessment) { null -> out.writeInt(0); else -> {out.writeInt(1); assessment.writeToParcel(out, flags) } }
        // The list is written as the flag, then the element count, then each Equity inline. An
        // empty list writes 1 then 0 and reads back as an empty list, while null writes only 0 and
        // reads back as null.
        when (equityList) { null -> out.writeInt(0); else -> {out.writeInt(1); out.writeInt(equityList.size); for (elem in equityList) {elem.writeToParcel(out ,flags)} } }
        when (expireTime) { null -> out.writeInt(0); else -> {out.writeInt(1); out.writeLong(expireTime) } }
        when (id) { null -> out.writeInt(0); else -> {out.writeInt(1); out.writeLong(id) } }
        // Strings get no separate flag because Parcel.writeString records null itself.
        out.writeString(orderAmount)
        out.writeString(orderNo)
        when (orderStatus) { null -> out.writeInt(0); else -> {out.writeInt(1); out.writeInt(orderStatus) } }
        when (orderTime) { null -> out.writeInt(0); else -> {out.writeInt(1); out.writeLong(orderTime) } }
        when (patientInfo) { null -> out.writeInt(0); else -> {out.writeInt(1); patientInfo.writeToParcel(out, flags) } }
        when (patientStatus) { null -> out.writeInt(0); else -> {out.writeInt(1); out.writeInt(patientStatus) } }
        out.writeString(servicePackName)
        when (userId) { null -> out.writeInt(0); else -> {out.writeInt(1); out.writeLong(userId) } }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HealthServicePackBean> = object : Parcelable.Creator<HealthServicePackBean> {
            override fun createFromParcel(parcel: Parcel): HealthServicePackBean = HealthServicePackBean(
                when(parcel.readInt()) {0 -> null; else -> Assessment.CREATOR.createFromParcel(parcel)},
                when(parcel.readInt()) {0 -> null; else -> {val count = parcel.readInt(); val list = ArrayList<Equity>(count); for(i in 0 until count) list.add(Equity.CREATOR.createFromParcel(parcel)); list}},
                when(parcel.readInt()) {0 -> null; else -> parcel.readLong()},
                when(parcel.readInt()) {0 -> null; else -> parcel.readLong()},
                parcel.readString(),
                parcel.readString(),
                when(parcel.readInt()) {0 -> null; else -> parcel.readInt()},
                when(parcel.readInt()) {0 -> null; else -> parcel.readLong()},
                when(parcel.readInt()) {0 -> null; else -> PatientInfo.CREATOR.createFromParcel(parcel)},
                when(parcel.readInt()) {0 -> null; else -> parcel.readInt()},
                parcel.readString(),
                when(parcel.readInt()) {0 -> null; else -> parcel.readLong()}
            )

            // Supplies typed arrays for Android's array unparcelling, and every slot starts as
            // null.
            override fun newArray(size: Int): Array<HealthServicePackBean?> = arrayOfNulls(size)
        }
    }
}
