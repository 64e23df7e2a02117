/*
 * A drug category that Android can pass both as Serializable and as Parcelable.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class DrugType(
    //药品分类
    var name: String,
    var id: Long
) : Serializable, Parcelable {
    /**
     * Must read name then id, the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeLong(id)
    }

    /**
     * Named CREATOR so that Android's Parcelable lookup finds it.
     */
    companion object CREATOR : Parcelable.Creator<DrugType> {
        override fun createFromParcel(parcel: Parcel): DrugType {
            return DrugType(parcel)
        }

        override fun newArray(size: Int): Array<DrugType?> {
            return arrayOfNulls(size)
        }
    }

}
