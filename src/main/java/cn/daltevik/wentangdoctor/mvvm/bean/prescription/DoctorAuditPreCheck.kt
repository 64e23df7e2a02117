/*
 * Holds one non-null boolean, canAudit, and moves it through an Android Parcel as a single int, 1
 * for true and 0 for false.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.prescription

import android.os.Parcel
import android.os.Parcelable

/**
 * 点击门诊处方单的预检查
 */
data class DoctorAuditPreCheck(
        /**
         * 处方继续复核
         */
        var canAudit: Boolean = false,
):Parcelable {
    companion object CREATOR : Parcelable.Creator<DoctorAuditPreCheck> {
        override fun createFromParcel(parcel: Parcel): DoctorAuditPreCheck {
            // Any nonzero int read back counts as true, and no presence flag comes first because
            // the field cannot be null.
            return DoctorAuditPreCheck(
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DoctorAuditPreCheck?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(if (canAudit) 1 else 0)
    }
}
