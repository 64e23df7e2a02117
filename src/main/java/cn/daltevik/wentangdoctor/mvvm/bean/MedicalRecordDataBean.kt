/*
 * Holds one consultation record, derives display text from it, and flattens it into an Android
 * Parcel so it can be passed between components. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in exactly the same order, because a Parcel stores only the sequence of values
 * and no field names. dateText formats advisoryTime once and keeps the result in a private cache
 * field.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable
import cn.daltevik.wentangdoctor.business.ext.formatToDate
import cn.daltevik.wentangdoctor.mvvm.base.LoadMoreItem

data class MedicalRecordDataBean(
    var recordsId: String?,

    var patientId: String?,

    var advisoryResult: List<String>?,

    var name: String?,

    var heartRate: String?,

    var height: String?,

    var age: Int?,

    var sex: Int?,

    var weight: String?,

    var bodyTemperature: String?,

    var sbp: String?,

    var dbp: String?,

    var medicalDesc: String?,

    var patientComplaint: String?,

    var allergyHistory: String?,

    var diseaseHistory: String?,

    var handlingSuggestions: String?,

    var groupId: String?,

    var departmentName: String?,

    var advisoryTime: Long?,

    var doctorName: String?,

    var doctorSignImg: String?
) : Parcelable, LoadMoreItem {

    /**
     * Declared in the class body, so equals, hashCode, copy and the parcel all leave it out. Once
     * filled, it keeps the first formatted text even if advisoryTime is changed later.
     */
    private var dateTextCache: String? = null

    /**
     * Joins the advisoryResult entries with a full-width comma and puts no separator after the
     * last one. For example, ["a","b","c"] gives "a，b，c", and a null or empty list gives "". The
     * text is rebuilt on every read.
     */
    val advisoryMergedString: String
        get() {
            val sb = StringBuilder()
            if (advisoryResult != null && advisoryResult!!.isNotEmpty()) {
                for ((index, item: String) in advisoryResult!!.withIndex()) {
                    sb.append(item)
                    if (index != (advisoryResult!!.size - 1)) {
                        sb.append("，")
                    }
                }
            }
            return sb.toString()
        }

    //咨询时间的格式化文本，首次访问时生成并缓存
    val dateText: String
        get() {
            if (dateTextCache == null) {
                dateTextCache = advisoryTime.formatToDate("yyyy-MM-dd HH:mm")
            }
            return dateTextCache!!
        }

    /**
     * A null recordsId becomes "", so every record without an id reports the same id.
     */
    override fun getLoadMoreItemId(): String = recordsId.orEmpty()

    override fun describeContents() = 0

    /**
     * Flags are ignored. Each field is written in constructor parameter order, and the nullable
     * Int and Long fields get an Int presence flag first.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(recordsId)
        out.writeString(patientId)
        out.writeStringList(advisoryResult)
        out.writeString(name)
        out.writeString(heartRate)
        out.writeString(height)
        // 可空数值先写入标记位：0 表示 null，1 表示后面跟着值
        val ageValue = age
        if (ageValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(ageValue)
        }
        val sexValue = sex
        if (sexValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sexValue)
        }
        out.writeString(weight)
        out.writeString(bodyTemperature)
        out.writeString(sbp)
        out.writeString(dbp)
        out.writeString(medicalDesc)
        out.writeString(patientComplaint)
        out.writeString(allergyHistory)
        out.writeString(diseaseHistory)
        out.writeString(handlingSuggestions)
        out.writeString(groupId)
        out.writeString(departmentName)
        // Only the flag is an Int here; the value that follows is written as a Long, and the
        // reader must match that.
        val advisoryTimeValue = advisoryTime
        if (advisoryTimeValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(advisoryTimeValue)
        }
        out.writeString(doctorName)
        out.writeString(doctorSignImg)
    }

    companion object {

        const val SEX_MALE = 1
        const val SEX_FEMALE = 2

        @JvmField
        val CREATOR: Parcelable.Creator<MedicalRecordDataBean> = object : Parcelable.Creator<MedicalRecordDataBean> {
            // Reads the values in constructor argument order, mirroring writeToParcel. In each
            // flagged field, the first readInt takes the flag, and the value is read only when the
            // flag is 1. createStringArrayList pairs with writeStringList.
            override fun createFromParcel(parcel: Parcel) = MedicalRecordDataBean(
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString()
            )

            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<MedicalRecordDataBean?> = arrayOfNulls(size)
        }
    }
}
