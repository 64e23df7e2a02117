/*
 * Carries an identity status number, which defaults to 2, and a flow id across Android Parcels; it
 * writes the int, then the string, and reads them back in that order.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

data class NameCertificationBean(
    var identityStatus: Int = 2,
    var flowId: String = ""
): Parcelable {
    companion object CREATOR : Parcelable.Creator<NameCertificationBean> {
        override fun createFromParcel(parcel: Parcel): NameCertificationBean {
            // The read order must match writeToParcel; !! throws if the string slot holds null.
            return NameCertificationBean(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NameCertificationBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(identityStatus)
        parcel.writeString(flowId)
    }
}
