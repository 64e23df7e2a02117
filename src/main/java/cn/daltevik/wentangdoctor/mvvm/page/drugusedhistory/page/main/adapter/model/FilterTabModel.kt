/*
 * Holds one filter tab's name, filter id and selection state, and derives its text color from that
 * state for data binding.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.adapter.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import cn.daltevik.wentangdoctor.BR
import cn.daltevik.wentangdoctor.R

data class FilterTabModel(val tabName: String,
                          val filterId: Int?) : BaseObservable() {

    @get:Bindable
    var isSelected = false
        set(value) {
            // The guard skips redundant notifications; textColorResId is notified too because its
            // value is derived from isSelected.
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.selected)
                notifyPropertyChanged(BR.textColorResId)
            }
        }

    @get:Bindable
    val textColorResId: Int
        get() = if (isSelected)
            R.color.zy_basic_brand_color_6_4991FD
        else
            R.color.zy_neutrals_body_color_595959
}
