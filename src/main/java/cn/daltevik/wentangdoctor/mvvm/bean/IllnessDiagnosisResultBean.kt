/*
 * Carries a nullable list of illness names and implements Parcelable by hand, writing the list as
 * one string list and rebuilding the bean from it.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

data class IllnessDiagnosisResultBean(
    val illnessList: ArrayList<String>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(illnessList)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<IllnessDiagnosisResultBean> = object : Parcelable.Creator<IllnessDiagnosisResultBean> {
            override fun createFromParcel(parcel: Parcel): IllnessDiagnosisResultBean {
                // Reads back exactly what writeToParcel wrote, so the two must change together; a
                // null list written there comes back as null.
                return IllnessDiagnosisResultBean(parcel.createStringArrayList())
            }

            override fun newArray(size: Int): Array<IllnessDiagnosisResultBean?> = arrayOfNulls(size)

        }
    }

}
