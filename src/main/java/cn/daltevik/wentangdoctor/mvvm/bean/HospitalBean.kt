/*
 * Carries seven nullable values (flag, id, level, name and three region ids) and makes them
 * Parcelable by hand. writeToParcel writes each nullable number as an int marker followed by the
 * value. CREATOR reads the fields back in exactly the same order. Any change to one side must be
 * mirrored in the other, or every later field is read from the wrong position.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

data class HospitalBean(
    val flag: Long? = null,
    val id: Long? = null,
    val level: Int? = null,
    val name: String? = "",
    val region1: Long? = null,
    val region2: Long? = null,
    val region3: Long? = null
): Parcelable {
    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A nullable Long takes one or two slots. A 0 marker alone stands for null, and a 1 marker
        // is followed by the value, so flag = 5 writes 1 then 5L.
        if (flag == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(flag)
        }
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        if (level == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(level)
        }
        // writeString takes null directly, so name needs no marker int.
        out.writeString(name)
        if (region1 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(region1)
        }
        if (region2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(region2)
        }
        if (region3 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(region3)
        }
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HospitalBean> {
            override fun createFromParcel(parcel: Parcel): HospitalBean {
                // Arguments follow constructor order, which matches the write order. Each readInt
                // consumes the marker before the value is read, or the value is skipped when the
                // marker is 0.
                return HospitalBean(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            // Array factory required by Parcelable.Creator. Its slots start as null.
            override fun newArray(size: Int): Array<HospitalBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
