/*
 * Carries a withdrawal application's audit details between Android components as a Parcel. Fields
 * are written and read back in one fixed order with no presence flags. That order must match on
 * both sides, or every later field is read wrongly.
 */
package cn.daltevik.wentangdoctor.credit.bean

import android.os.Parcel
import android.os.Parcelable

data class ApplyInfo(

        var scores : Int,
        @param:WithdrawStatus
        var withdrawStatus: Int,
        var withdrawStatusDesc: String,
        var withdrawTime: String,
        var auditTime: String,
        var remark: String,
        var rejectRemark: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {

        out.run {
            // The two Ints are written directly with no null flag, which relies on them being
            // non-null Int properties.
            writeInt(scores)
            writeInt(withdrawStatus)
            writeString(withdrawStatusDesc)
            writeString(withdrawTime)
            writeString(auditTime)
            writeString(remark)
            writeString(rejectRemark)
        }

    }

    companion object CREATOR : Parcelable.Creator<ApplyInfo> {
        override fun createFromParcel(parcel: Parcel): ApplyInfo {
            // Each read here lines up one to one with a write in writeToParcel.
            return ApplyInfo(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ApplyInfo?> {
            return arrayOfNulls(size)
        }
    }

}
