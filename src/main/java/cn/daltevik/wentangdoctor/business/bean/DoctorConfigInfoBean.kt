/*
 * Carries five boolean switches and moves them through an Android Parcel. writeToParcel stores
 * each flag as one int, 1 for true and 0 for false, in declaration order. CREATOR reads them back
 * in that same order and treats any nonzero int as true. The two orders must stay aligned, because
 * the Parcel keeps no field names, only a sequence of ints.
 */
package cn.daltevik.wentangdoctor.business.bean

import android.os.Parcel
import android.os.Parcelable

data class DoctorConfigInfoBean(
        val enableCAAuth : Boolean,
        val enableCABeforeIhAuth : Boolean,
        val enableIdThreeAuth : Boolean,
        val pgcEntranceOnOff : Boolean,
        val fastPrescriptionOnOff : Boolean
)  : Parcelable {
        companion object {
                @JvmField val CREATOR: Parcelable.Creator<DoctorConfigInfoBean> =
                        object : Parcelable.Creator<DoctorConfigInfoBean> {
                                override fun createFromParcel(parcel: Parcel): DoctorConfigInfoBean {
                                        // The reads must follow writeToParcel's order exactly;
                                        // swapping two reads would silently swap those two flags.
                                        val enableCAAuth = parcel.readInt() != 0
                                        val enableCABeforeIhAuth = parcel.readInt() != 0
                                        val enableIdThreeAuth = parcel.readInt() != 0
                                        val pgcEntranceOnOff = parcel.readInt() != 0
                                        val fastPrescriptionOnOff = parcel.readInt() != 0
                                        return DoctorConfigInfoBean(enableCAAuth, enableCABeforeIhAuth, enableIdThreeAuth, pgcEntranceOnOff, fastPrescriptionOnOff)
                                }

                                override fun newArray(size: Int): Array<DoctorConfigInfoBean?> {
                                        return arrayOfNulls(size)
                                }
                        }
        }

        /**
         * Returning 0 means the parcel holds no special objects such as file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(if (enableCAAuth) 1 else 0)
                out.writeInt(if (enableCABeforeIhAuth) 1 else 0)
                out.writeInt(if (enableIdThreeAuth) 1 else 0)
                out.writeInt(if (pgcEntranceOnOff) 1 else 0)
                out.writeInt(if (fastPrescriptionOnOff) 1 else 0)
        }
}
