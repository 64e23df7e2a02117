/*
 * Describes an opinion template and parcels its nullable fields. Each nullable number is preceded
 * by a presence int, so that null survives the round trip alongside the strings.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OpinionTemplateBean(
    // 模板id
    val templateId: Long?,
    // 模板名字
    val templateTitle: String?,
    // 模板类型
    val templateType: Int?,
    // 意见模板内容
    val templateValue: String?,
) :Parcelable {
    companion object CREATOR : Parcelable.Creator<OpinionTemplateBean> {
        override fun createFromParcel(parcel: Parcel): OpinionTemplateBean {
            // Each number has a flag in front of it: 0 means null and no value follows; otherwise
            // the value is read. For example, id 5 is stored as 1 and then 5L.
            return OpinionTemplateBean(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OpinionTemplateBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings can be written as null directly, but the Long and the Int need the 0 or 1 marker
        // that createFromParcel checks before reading a value.
        if(templateId == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeLong(templateId)
        }
        parcel.writeString(templateTitle)
        if(templateType == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(templateType)
        }
        parcel.writeString(templateValue)
    }
}
