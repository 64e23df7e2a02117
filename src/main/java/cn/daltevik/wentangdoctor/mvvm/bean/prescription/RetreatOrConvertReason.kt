/*
 * Carries a selectable reason with a nullable type, nullable text and a mutable checked flag, and
 * makes it Parcelable.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.prescription

import android.os.Parcel
import android.os.Parcelable

/**
 * 退方或转方的原因实体类
 */
data class RetreatOrConvertReason(val type: Int?, val desc: String?, var checked: Boolean = false) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(type)
        dest.writeString(desc)
        dest.writeInt(if (checked) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RetreatOrConvertReason> {
        /**
         * Must read in the write order: type via readValue so a null survives, then desc, then
         * checked, which is true only when 1.
         */
        override fun createFromParcel(source: Parcel) =
            RetreatOrConvertReason(source.readValue(Int::class.java.classLoader) as Int?, source.readString(), source.readInt() == 1)

        override fun newArray(size: Int) = arrayOfNulls<RetreatOrConvertReason>(size)
    }
}
