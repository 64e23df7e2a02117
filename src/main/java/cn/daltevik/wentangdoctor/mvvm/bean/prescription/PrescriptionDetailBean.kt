/*
 * Holds the details of one prescription, such as patient data, illness history, price, status and
 * timing, and moves them through an Android Parcel and back. writeToParcel writes all sixteen
 * fields in declaration order, and createFromParcel reads them back by position in that same
 * order, so adding, removing or reordering a field means changing both methods together. Strings
 * are written directly, while each nullable number gets a 0 or 1 presence flag before its value.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.prescription

import android.os.Parcel
import android.os.Parcelable

/**
 * 处方详情信息
 */
data class PrescriptionDetailBean(
        val allergyHistory: String?,
        val amount: String?,
        val bizCode: String?,
        // 价格，金币,药费
        val coinPrice: Int?,
        val countdownTime: Long?,
        val createTime: Long?,
        val descriptionOfIllness: String?,
        val id: Long?,
        val medicalHistory: String?,
        val patientId: String?,
        val patientInfo: String?,
        val patientName: String?,
        // 状态id
        val status: Int?,
        val statusName: String?,
        val statusRemark: String?,
        val type: Int?
):Parcelable {
    companion object CREATOR : Parcelable.Creator<PrescriptionDetailBean> {
        /**
         * Reads consume the stream strictly in order. A null coinPrice leaves only a single 0, so
         * the next read is the flag for countdownTime and not a price.
         */
        override fun createFromParcel(parcel: Parcel): PrescriptionDetailBean {
            // Each nullable number is preceded by a presence flag
            return PrescriptionDetailBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<PrescriptionDetailBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel){
            writeString(allergyHistory)
            writeString(amount)
            writeString(bizCode)
            // Int fields such as coinPrice write flag 1 and then the value, so 50 becomes the ints
            // 1, 50, while null writes a lone 0.
            if (coinPrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(coinPrice)
            }
            // countdownTime, createTime and id are Long, so a long follows their flag, and the
            // read side matches it with readLong.
            if (countdownTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(countdownTime)
            }
            if (createTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(createTime)
            }
            writeString(descriptionOfIllness)
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(id)
            }
            writeString(medicalHistory)
            writeString(patientId)
            writeString(patientInfo)
            writeString(patientName)
            // status and type use the same Int flag scheme. Swapping an Int read for a Long read
            // would misalign every field after it.
            if (status == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(status)
            }
            writeString(statusName)
            writeString(statusRemark)
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(type)
            }
    }


}
