/*
 * Carries a specialty disease name and implements Parcelable so it can be written to a Parcel and
 * rebuilt from one.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Describe:专科病种
 */
data class SelectDeptDiseaseBean(
    /** 名称 **/
    val name: String) : Parcelable {
    /**
     * Reads back the single string that writeToParcel wrote; the !! throws if the parcel held
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework finds it when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<SelectDeptDiseaseBean> {
        override fun createFromParcel(parcel: Parcel): SelectDeptDiseaseBean {
            return SelectDeptDiseaseBean(parcel)
        }

        override fun newArray(size: Int): Array<SelectDeptDiseaseBean?> {
            return arrayOfNulls(size)
        }
    }
}
