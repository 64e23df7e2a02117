/*
 * A region shown in a picker by its name, with an optional nested city list, an id and a level.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import com.contrarywind.interfaces.IPickerViewData

data class RegionBean(val cityList: List<City>?, val id: Long, val level: Int,
                      val name: String) : IPickerViewData {

    companion object {
        /**
         * Sentinel entry with id -1, level 1 and no city list.
         */
        val Unlimited = RegionBean(null, -1, 1, "不限")
    }

    override fun getPickerViewText(): String = name
}
