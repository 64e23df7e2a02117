/*
 * Wraps one boolean result and parcels it as a single int, 1 for true and 0 for false.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

data class NameCertificationSmsBean(
    var identitySuccess: Boolean = false
):Parcelable{
    companion object CREATOR : Parcelable.Creator<NameCertificationSmsBean> {
        override fun createFromParcel(parcel: Parcel): NameCertificationSmsBean {
            // Any nonzero int reads back as true, so a written 1 restores true and a written 0
            // restores false.
            return NameCertificationSmsBean(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<NameCertificationSmsBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (identitySuccess) 1 else 0)
    }

}
