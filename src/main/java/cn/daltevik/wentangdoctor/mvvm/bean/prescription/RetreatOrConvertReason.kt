package cn.daltevik.wentangdoctor.mvvm.bean.prescription

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 退方或转方的原因实体类
 */
@Parcelize
data class RetreatOrConvertReason(val type: Int?, val desc: String?, var checked: Boolean = false) : Parcelable
