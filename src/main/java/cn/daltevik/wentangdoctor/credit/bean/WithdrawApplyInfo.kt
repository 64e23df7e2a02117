/*
 * Parcels a withdrawal application as two nested records, an ApplyInfo followed by a BankInfo,
 * each handled by its own writeToParcel and CREATOR.
 */
package cn.daltevik.wentangdoctor.credit.bean

import android.os.Parcel
import android.os.Parcelable

data class WithdrawApplyInfo(
        var applyInfo: ApplyInfo,
        var bankInfo: BankInfo
) :Parcelable{
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Both properties are non-null, so no presence markers are written. Reading must take
         * ApplyInfo first and then BankInfo to match this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                applyInfo.writeToParcel(parcel,flags)
                bankInfo.writeToParcel(parcel,flags)
        }

        companion object CREATOR : Parcelable.Creator<WithdrawApplyInfo> {
                override fun createFromParcel(parcel: Parcel): WithdrawApplyInfo {
                        return WithdrawApplyInfo(
                                ApplyInfo.CREATOR.createFromParcel(parcel),
                                BankInfo.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<WithdrawApplyInfo?> {
                        return arrayOfNulls(size)
                }
        }

}
