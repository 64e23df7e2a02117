/*
 * Holds a nullable silent CA protocol URL and implements Parcelable by writing and reading that
 * one string, so the write and read order must stay aligned if fields are added.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

data class SilentCaAuthBean(
    /**
     * 需要展示给用户看的内容
     * */
    var silentProtocolUrl: String? = null
) : Parcelable {
    /**
     * Accepts null from the parcel, so a missing URL round-trips as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(silentProtocolUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SilentCaAuthBean> {
        override fun createFromParcel(parcel: Parcel): SilentCaAuthBean {
            return SilentCaAuthBean(parcel)
        }

        override fun newArray(size: Int): Array<SilentCaAuthBean?> {
            return arrayOfNulls(size)
        }
    }
}
