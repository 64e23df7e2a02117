/*
 * Describes a county and uses its name as the picker text.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import com.contrarywind.interfaces.IPickerViewData

data class County(
    val id: Long,
    val level: Long,
    val name: String
):IPickerViewData {
    override fun getPickerViewText() = name
    companion object {
        /**
         * Shared sentinel county with id -1, level 3.
         */
        val Unlimited = County(-1, 3, "不限")
    }
}
