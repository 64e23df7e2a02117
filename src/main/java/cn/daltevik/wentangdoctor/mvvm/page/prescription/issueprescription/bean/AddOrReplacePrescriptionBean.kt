/*
 * Holds the patient, diagnosis, drug and settlement data for a prescription, and is Parcelable so
 * it can be passed between Android components. writeToParcel and the Parcel constructor must
 * handle the fields in the same order. Each nullable number is written as an int flag, 0 for null
 * and 1 for a value, followed by the value itself. The drug list is written as a flag, then a
 * count, then each DrugInfo's own writeToParcel output. It is read back through DrugInfo.CREATOR.
 * getPatientSexStr turns the sex code into display text.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.issueprescription.bean

import android.os.Parcel
import android.os.Parcelable

import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo

/**
 * 新增或替换处方的 bean
 */
data class AddOrReplacePrescriptionBean(

        // 疾病列表
        var illness: ArrayList<String>? = ArrayList(),
        // 患者聊天群 id
        var imGroupId: Long? = null,
        // 药品列表
        var itemList: MutableList<DrugInfo>? = ArrayList(),
        // 患者年龄
        var patientAge: Int? = null,
        // 患者 id
        var patientId: Long? = null,
        // 患者姓名
        var patientName: String? = null,
        // 患者性别
        var patientSex: Int? = null,
        var id: Long? = null,
        // 开具处方的医生科室
        var doctorDeptName: String? = null,
        // 患者主诉
        var patientComplaint: String? = null,
        // 结算单 id
        var settlementId: Long? = null,
        // 渠道
        var channel: Int? = null,
        // 医嘱
        var medicalAdvice: String? = null

) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either side makes every later
     * field read the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
            parcel.createStringArrayList(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else mutableListOf<DrugInfo>().apply {
                // The count comes before the items. For example, two drugs are written as flag 1,
                // count 2, then two DrugInfo records.
                repeat(parcel.readInt()) {
                    add(DrugInfo.CREATOR.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeStringList pairs with createStringArrayList, which gives back null for a null list.
        parcel.writeStringList(illness)
        // Flag 0 means null. Flag 1 means a long follows.
        if (imGroupId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(imGroupId!!)
        }
        if (itemList == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(itemList!!.size)
            // Each DrugInfo is written inline with no class name. Reading must therefore call
            // DrugInfo.CREATOR directly, not a generic readParcelable.
            itemList!!.forEach {info -> info.writeToParcel(parcel, flags) }
        }
        if (patientAge == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(patientAge!!)
        }
        if (patientId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(patientId!!)
        }
        // Strings need no flag, because writeString and readString carry null themselves.
        parcel.writeString(patientName)
        if (patientSex == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(patientSex!!)
        }
        if (id == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(id!!)
        }
        parcel.writeString(doctorDeptName)
        parcel.writeString(patientComplaint)
        if (settlementId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(settlementId!!)
        }
        if (channel == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(channel!!)
        }
        parcel.writeString(medicalAdvice)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The Parcelable runtime finds this companion by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<AddOrReplacePrescriptionBean> {

        override fun createFromParcel(parcel: Parcel): AddOrReplacePrescriptionBean = AddOrReplacePrescriptionBean(parcel)

        override fun newArray(size: Int): Array<AddOrReplacePrescriptionBean?> = arrayOfNulls(size)
    }

    // 自定义的属性
    fun getPatientSexStr() = when (patientSex) {

        // Maps 1 to 男 and 2 to 女. Null or any other value shows the prompt 请选择.
        1 -> "男"
        2 -> "女"
        else -> "请选择"
    }

}
