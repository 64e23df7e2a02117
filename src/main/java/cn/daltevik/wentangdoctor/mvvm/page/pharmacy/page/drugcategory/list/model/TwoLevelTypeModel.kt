/*
 * Wraps a DrugType as a selectable list row whose background and text color resources depend on a
 * private selected flag, and whose load-more id is the type's id as text. Only setIsSelected
 * changes the flag, and it notifies the bindings so the color getters and isSelected are read
 * again.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.model

import androidx.annotation.ColorRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.base.LoadMoreItem
import cn.daltevik.wentangdoctor.mvvm.bean.DrugType

class TwoLevelTypeModel(data: DrugType) : BaseObservable(), LoadMoreItem {
    val data: DrugType = data

    override fun getLoadMoreItemId(): String {
        return data.id.toString()
    }

    private var isSelected :Boolean = false

    @Bindable
    @ColorRes
    fun getBackgroundResId(): Int{
        return if(isSelected)
            R.color.zy_neutrals_whole_bg_color_FFFFFF
        else
            R.color.common_grey_bg_F7F8FA
    }

    @Bindable
    @ColorRes
    fun getTextColorResId():Int{
        return if(isSelected)
            R.color.zy_basic_brand_color_6_4991FD
        else
            R.color.zy_neutrals_sub_title_color_8C8C8C
    }

    @Bindable
    fun isSelected():Boolean{
        return isSelected
    }

    /**
     * Notifies only when the value actually changes, so calling it twice with the same value
     * causes no rebinding.
     */
    fun setIsSelected(isSelected:Boolean){
        if(this.isSelected != isSelected){
            this.isSelected = isSelected
            // generated binding property ids
            notifyPropertyChanged(7)
            notifyPropertyChanged(8)
            notifyPropertyChanged(2)
        }
    }
}
