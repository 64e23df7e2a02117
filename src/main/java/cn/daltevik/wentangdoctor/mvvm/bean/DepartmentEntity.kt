/*
 * Department node for a picker that the Android Parcel mechanism can carry between components.
 * writeToParcel writes four strings and an optional child list, and CREATOR reads them back in the
 * same order, so the two must change together.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable
import com.contrarywind.interfaces.IPickerViewData

data class DepartmentEntity(
        val id: String = "",
        val level: String = "",
        val parentId: String = "",
        val name: String = "",
        var childList: List<DepartmentBean>? = null
) : Parcelable, IPickerViewData {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(level)
        dest.writeString(parentId)
        dest.writeString(name)
        // Presence flag, then the size and each item
        val list = childList
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (bean in list) {
                // Each child is written inline without its own length, so DepartmentBean.CREATOR
                // must read back exactly what this call wrote, or every later read shifts.
                bean.writeToParcel(dest, flags)
            }
        }
    }

    override fun getPickerViewText(): String {
        return name
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DepartmentEntity> = object : Parcelable.Creator<DepartmentEntity> {
            override fun createFromParcel(source: Parcel): DepartmentEntity {
                // Strings are read in the order they were written, and the !! throws if a null
                // string is read.
                val id = source.readString()!!
                val level = source.readString()!!
                val parentId = source.readString()!!
                val name = source.readString()!!
                val childList: ArrayList<DepartmentBean>?
                if (source.readInt() == 0) {
                    childList = null
                } else {
                    val size = source.readInt()
                    childList = ArrayList(size)
                    for (i in 0 until size) {
                        childList.add(DepartmentBean.CREATOR.createFromParcel(source))
                    }
                }
                return DepartmentEntity(id, level, parentId, name, childList)
            }

            override fun newArray(size: Int): Array<DepartmentEntity?> = arrayOfNulls(size)
        }
    }
}
