/*
 * Carries a patient's age, avatar, name and sex so Android can pass it between components through
 * a Parcel. Each nullable int is written as a presence flag, 0 or 1, before its value. CREATOR
 * must read the fields back in exactly the order they were written.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.im

import android.os.Parcel
import android.os.Parcelable

/** 患者实体
 */
data class PatientInfo(val age: Int?,//年龄
                       val avatar: String?,//头像
                       val name: String?,//姓名
                       val sex: Int?) : Parcelable {//性别

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A lone 0 marks a null age, so an age of 0 is written as 1 then 0.
        if (age == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(age)
        }
        out.writeString(avatar)
        out.writeString(name)
        if (sex == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sex)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PatientInfo> = object : Parcelable.Creator<PatientInfo> {
            override fun createFromParcel(src: Parcel): PatientInfo {
                // Reads in write order: flag, age, avatar, name, flag, sex. A zero flag means no
                // value follows.
                return PatientInfo(
                    if (src.readInt() == 0) null else src.readInt(),
                    src.readString(),
                    src.readString(),
                    if (src.readInt() == 0) null else src.readInt()
                )
            }

            override fun newArray(size: Int): Array<PatientInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
