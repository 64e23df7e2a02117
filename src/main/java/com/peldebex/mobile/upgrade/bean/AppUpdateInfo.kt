/*
 * Carries the details of an available app update and flattens them into a Parcel by hand.
 * writeToParcel and the companion createFromParcel must handle the same fields in the same order,
 * or later fields are read from the wrong position.
 */
package com.peldebex.mobile.upgrade.bean

import android.os.Parcel
import android.os.Parcelable

data class AppUpdateInfo(
    val downloadUrl: String?,
    val fileMd5: String?,
    val releaseStatus: Int?,  //版本更新状态。3：强制升级
    val triggerUpdate: Boolean?,   //是否触发更新
    val updateContent: String?,//	升级内容
    val version: String?,
    val toast: Boolean?, //是否提示
): Parcelable {


     override fun describeContents(): Int {
         return 0
     }

     // 将数据写入Parcel
     override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(downloadUrl)
        dest.writeString(fileMd5)
         // Each nullable Int or Boolean is written as a flag followed by the value only when
         // present: releaseStatus 3 writes 1 then 3, while null writes just 0.
         if (releaseStatus !=null ){
             dest.writeInt(1)
             dest.writeInt(releaseStatus)
         }else{
             dest.writeInt(0)
         }
         if (triggerUpdate!=null){
             dest.writeInt(1)
             dest.writeInt(triggerUpdate.let { if (it) 1 else 0 })
         }else{
             dest.writeInt(0)
         }

        dest.writeString(updateContent)
        dest.writeString(version)
        if (toast !=null ){
             dest.writeInt(1)
             dest.writeInt(toast.let { if (it) 1 else 0 })
        }else{
             dest.writeInt(0)
        }
     }

     //根据releaseStatus判断是否强制更新
     // A null releaseStatus counts as not forced.
     val isForce: Boolean
         get() = releaseStatus == 3

     // Creator，从Parcel读取数据
     companion object CREATOR : Parcelable.Creator<AppUpdateInfo> {
         override fun createFromParcel(parcel: Parcel): AppUpdateInfo  {
             // Fields are read in the order writeToParcel wrote them. For each nullable field the
             // flag is read before the value, because Kotlin evaluates arguments from left to
             // right.
             return AppUpdateInfo(
                 parcel.readString(),
                 parcel.readString(),
                 if (parcel.readInt()==0){null}else{parcel.readInt()},
                 if (parcel.readInt()==0){null}else{parcel.readInt()!=0},
                 parcel.readString(),
                 parcel.readString(),
                 if (parcel.readInt()==0){null}else{parcel.readInt()!=0},
                 )
         }

         override fun newArray(size: Int):Array<AppUpdateInfo?> {
             return arrayOfNulls(size)
         }
     }

}
