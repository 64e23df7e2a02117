/*
 * Represents a department that a picker shows by its name and that can be passed through a Parcel.
 * writeToParcel writes four strings in a fixed order, then a 0/1 marker, then the parent
 * DepartmentEntity if one exists. createFromParcel reads the values back in the same order.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable
import com.contrarywind.interfaces.IPickerViewData

data class DepartmentBean(
        val id: String = "",
        val level: String = "",
        val parentId: String = "",
        val name: String = "",
        var parentDTO: DepartmentEntity? = null
) : Parcelable, IPickerViewData {

        override fun getPickerViewText() = name

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(id)
                out.writeString(level)
                out.writeString(parentId)
                out.writeString(name)
                // The marker tells the reader whether parent data follows. A null parentDTO writes
                // only 0.
                if (parentDTO == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        parentDTO?.writeToParcel(out, flags)
                }
        }

        companion object CREATOR : Parcelable.Creator<DepartmentBean> {
                override fun createFromParcel(parcel: Parcel): DepartmentBean {
                        return DepartmentBean(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                if (parcel.readInt() == 0) null
                                else DepartmentEntity.CREATOR.createFromParcel(parcel)
                        )
                }

                override fun newArray(size: Int): Array<DepartmentBean?> {
                        return arrayOfNulls(size)
                }

        }
}
