/*
 * Lets a nullable flag and a nullable count travel in an Android Parcel. The writer and the
 * CREATOR reader must keep the same field order and the same marker scheme, or later reads fall
 * out of step.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home.model

import android.os.Parcel
import android.os.Parcelable

data class DrugStoreUndealCountBean(
	var complianceDoctor : Boolean?,
	var count : Int?
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Each nullable field is written as a marker int, 0 for null or 1 for present, and the value
	 * follows only when present. The Boolean is stored as 1 or 0.
	 */
	override fun writeToParcel(out: Parcel, flags: Int){
		val complianceDoctor = complianceDoctor
		if (complianceDoctor == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(if (complianceDoctor) 1 else 0)
		}
		val count = count
		if (count == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(count)
		}
	}
    companion object CREATOR : Parcelable.Creator<DrugStoreUndealCountBean> {

        override fun createFromParcel(parcel: Parcel): DrugStoreUndealCountBean {
            var complianceDoctor : Boolean? = null
            // Reads mirror the writes. For count 5 the ints 1, 5 give 5, while a lone 0 leaves the
            // field null.
            if(parcel.readInt() != 0)complianceDoctor = parcel.readInt() != 0
            var count : Int? = null
            if(parcel.readInt() != 0)count = parcel.readInt()
            return DrugStoreUndealCountBean(complianceDoctor, count)
        }

        override fun newArray(size: Int): Array<DrugStoreUndealCountBean?> = arrayOfNulls(size)
    }
}
