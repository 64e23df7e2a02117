/*
 * Holds a patient's basic details for a prescription and passes them between Android components as
 * a Parcelable. Sex is stored as an Int code and converted to and from display labels by the two
 * sex methods. writeToParcel and CREATOR must handle the fields in the same order, with an Int
 * presence flag before each nullable number.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.issueprescription.bean

import android.os.Parcel
import android.os.Parcelable

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R

import java.util.ArrayList

data class PrescriptionPatientBasicInfoBean(var age: Int? = null,
                                            var name: String? = null,
                                            var patientId: Long? = null,
                                            /**1男 2女**/
                                            var sex: Int? = null,
                                            var patientComplaint: String? = null,
                                            var illness: ArrayList<String>? = arrayListOf(),
                                            var illnessStr: String? = null
) : Parcelable {
    /**
     * Codes 1 and 2 map to fixed labels. Null or any other code falls back to a prompt string from
     * resources, which needs App.context to be set.
     */
    fun getPatientSexStr(): String = when (sex) {
        1 -> "男"
        2 -> "女"
        else -> App.context.getString(R.string.prescription_choose_sex)
    }

    /**
     * Reverses the label mapping. The resource prompt or any other text sets sex to null rather
     * than keeping the old value.
     */
    fun setPatientSexInt(str: String) {
        sex = when (str) {
            "男" -> 1
            "女" -> 2
            else-> null
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes flag 1 then the value, or flag 0 alone, so null and 0 stay distinct; for example,
        // age 30 writes 1 then 30.
        if (age == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(age ?: 0)
        }
        out.writeString(name)
        if (patientId == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(patientId ?: 0)
        }

        if (sex == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(sex ?: 0)
        }

        out.writeString(patientComplaint)
        // A null list comes back from createStringArrayList as null, not as the empty default.
        out.writeStringList(illness)
        out.writeString(illnessStr)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PrescriptionPatientBasicInfoBean> =
            object : Parcelable.Creator<PrescriptionPatientBasicInfoBean> {
                override fun createFromParcel(parcel: Parcel): PrescriptionPatientBasicInfoBean {
                    // Each nullable number reads its flag first and reads the value only when the
                    // flag is not 0, matching writeToParcel field by field.
                    return PrescriptionPatientBasicInfoBean(
                            if (parcel.readInt() == 0) null else parcel.readInt(),
                            parcel.readString(),
                            if (parcel.readInt() == 0) null else parcel.readLong(),
                            if (parcel.readInt() == 0) null else parcel.readInt(),
                            parcel.readString(),
                            parcel.createStringArrayList(),
                            parcel.readString())
                }

                override fun newArray(size: Int): Array<PrescriptionPatientBasicInfoBean?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
