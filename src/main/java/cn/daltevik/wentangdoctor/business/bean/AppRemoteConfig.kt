package cn.daltevik.wentangdoctor.business.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so this config can travel in Intents and Bundles.
 */
@Parcelize
data class AppRemoteConfig(
        val myScoreEntry: MyScoreEntry?,
        val scoreNavBar: ScoreNavBar?,
        val updateByWheel: Boolean?,
        val prescriptionMedicationDay: Int,
        val prescriptionPerNumMultiple: Float?,
        val servicePackOnOff: Int,//会诊服务包是否开启0 关闭 1开启
):Parcelable
