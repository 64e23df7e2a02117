/*
 * Holds a group id, user id and speaking status. canSpeak turns the status string into a yes/no
 * answer, and the Parcelable code writes and reads the three fields in order. The group id carries
 * a 0/1 presence flag, while the user id is not nullable and is written directly.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.im

import android.os.Parcel
import android.os.Parcelable

data class DrugStoreChangeSpeakStatusBean(val groupid: Long?,
                                          val userid: Long,
                                          val status: String? = "") : Parcelable {
    //用于标识自己是否能发送消息
    fun canSpeak():Boolean{
        // Null or empty status counts as allowed. Only the exact string "CANNOTSPEAK" returns
        // false, so any other value, such as "MUTED", returns true.
        if(status.isNullOrEmpty()){
            return true
        }
        else if(status == "CANSPEAK"){
            return true
        }
        else if(status == "CANNOTSPEAK"){
            return false
        }else{
            return true
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val mGroupId = groupid
        if(mGroupId == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeLong(mGroupId)
        }
        dest.writeLong(userid)
        dest.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DrugStoreChangeSpeakStatusBean> {
            override fun createFromParcel(source: Parcel): DrugStoreChangeSpeakStatusBean {
                val mGroupId : Long?
                if(source.readInt() == 0){
                    mGroupId = null
                }else{
                    mGroupId = source.readLong()
                }
                // Kotlin evaluates the arguments left to right, so userid is read before status,
                // matching the order they were written.
                return DrugStoreChangeSpeakStatusBean(mGroupId, source.readLong(), source.readString())
            }

            override fun newArray(size: Int): Array<DrugStoreChangeSpeakStatusBean?> {
                return arrayOfNulls<DrugStoreChangeSpeakStatusBean>(size)
            }
        }
    }
}
