/*
 * Moves the selection among data-bound filter tabs: a click is mapped to the tab's index, and
 * selectItem clears the selected tabs, marks the chosen one and tells the listener.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.adapter

import android.view.View
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.common.databinding.AutoDataBindingAdapter
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.adapter.model.FilterTabModel

class DrugOrderFilterTabAdapter : AutoDataBindingAdapter<FilterTabModel>(R.layout.drugusedhistory_recycle_item_search_filter_tab) {

    var onFilterSelectListener: OnFilterTabSelectListener? = null

    fun onTabClick(v: View, tabModel: FilterTabModel) {
        // indexOf uses data-class equality (tabName and filterId), so a model not in data gives
        // -1, which clears every selection and fires no callback.
        selectItem(data.indexOf(tabModel))
    }

    fun selectItem(index: Int) {
        for ((i, filterTab) in data.withIndex()) {
            if (filterTab.isSelected) {
                if (index == i)
                    return
                filterTab.isSelected = false
            } else if (i == index) {
                filterTab.isSelected = true
                onFilterSelectListener?.onFilterTabSelect(index, filterTab)
            }
        }
    }

    interface OnFilterTabSelectListener {
        fun onFilterTabSelect(index: Int, model: FilterTabModel)
    }

}
