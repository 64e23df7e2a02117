/*
 * Describes a city with an optional county list, and uses its name as the picker text.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import com.contrarywind.interfaces.IPickerViewData

data class City(
    val countryList: List<County>?,
    val id: Long,
    val level: Long,
    val name: String
):IPickerViewData {
    override fun getPickerViewText() = name
    companion object {
        /**
         * Shared sentinel city with id -1 and a null county list.
         */
        val Unlimited = City(null, -1, 2, "不限")
    }
}
