/*
 * Holds remote config values and writes and reads them by hand through a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the six fields in the same order with matching calls. A
 * field added to one and not the other shifts every later read.
 */
package cn.daltevik.wentangdoctor.business.bean

import android.os.Parcel
import android.os.Parcelable
import cn.daltevik.wentangdoctor.mvvm.bean.ScoreNavBar

/**
 * Parcelable, so this config can travel in Intents and Bundles.
 */
data class AppRemoteConfig(
        val myScoreEntry: MyScoreEntry?,
        val scoreNavBar: ScoreNavBar?,
        val updateByWheel: Boolean?,
        val prescriptionMedicationDay: Int,
        val prescriptionPerNumMultiple: Float?,
        val servicePackOnOff: Int,//会诊服务包是否开启0 关闭 1开启
):Parcelable {

        companion object {
                @JvmField val CREATOR: Parcelable.Creator<AppRemoteConfig> = object : Parcelable.Creator<AppRemoteConfig> {
                        // The nullable Boolean and Float use readValue with a cast, so null
                        // survives; the non-null Int fields use readInt.
                        override fun createFromParcel(source: Parcel): AppRemoteConfig = AppRemoteConfig(
                                source.readParcelable(MyScoreEntry::class.java.classLoader),
                                source.readParcelable(ScoreNavBar::class.java.classLoader),
                                source.readValue(Boolean::class.java.classLoader) as Boolean?,
                                source.readInt(),
                                source.readValue(Float::class.java.classLoader) as Float?,
                                source.readInt()
                        )
                        override fun newArray(size: Int): Array<AppRemoteConfig?> = arrayOfNulls(size)
                }
        }

        /**
         * Returns 0, meaning no special contents such as file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * Order is myScoreEntry, scoreNavBar, updateByWheel, prescriptionMedicationDay,
         * prescriptionPerNumMultiple, servicePackOnOff. createFromParcel reads in this same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeParcelable(myScoreEntry, flags)
                out.writeParcelable(scoreNavBar, flags)
                // writeValue stores a type tag with the value, which lets a null Boolean or Float
                // be read back as null.
                out.writeValue(updateByWheel)
                out.writeInt(prescriptionMedicationDay)
                out.writeValue(prescriptionPerNumMultiple)
                out.writeInt(servicePackOnOff)
        }
}
