/*
 * Moves the selected flag between first-level tabs. Once registerViewPager is called, it keeps
 * that selection and a ViewPager2 page in step in both directions. Item clicks and page changes
 * both go through selectItem, which calls the listener only when a tab that was not selected
 * becomes selected.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import cn.daltevik.wentangdoctor.common.databinding.AutoDataBindingAdapter
import cn.daltevik.wentangdoctor.mvvm.bean.DrugType
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.oneleveltab.OneLevelTypeModel
import com.welletix.utils.TrackerController
import com.welvedex.databinding.recycleview.DataBindingAdapter

/**
 * @description 一级菜单的tab适配器
 */
class CategoryOneLevelTabAdapter: AutoDataBindingAdapter<OneLevelTypeModel>, DataBindingAdapter.OnItemClickListener<OneLevelTypeModel> {

    var onSelectedListener: OnOneLevelTypeSelectedListener? = null


    constructor(brId: Int) : super(brId) {
        setOnItemClickListener(this)
    }

    constructor(brId: Int, list: List<OneLevelTypeModel>) : super(brId, list) {
        setOnItemClickListener(this)
    }

    /**
     * 注册viewPager与此adapter进行联动
     */
    fun registerViewPager(viewPager2: ViewPager2) {
        viewPager2.apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    selectItem(position)
                }
            })
        }
        // Replaces any listener set earlier, so a click that selects a new tab also moves the
        // pager.
        onSelectedListener = object : OnOneLevelTypeSelectedListener {
            override fun onSelected(type: DrugType, position: Int) {
                viewPager2.setCurrentItem(position)
            }
        }
    }

    fun selectItem(position: Int) {
        // Selected entries before position are cleared, and the entry at position is selected and
        // reported. If position is already selected, the loop returns there: it sends a tracking
        // event for two tab names, skips the listener and leaves later entries as they are.
        // Example: tab 0 is selected and tab 2 is clicked. Tab 0 is cleared, tab 2 is selected and
        // the listener moves the pager. The pager's onPageSelected(2) calls back here and stops at
        // the early return, which ends the round trip and fires the tracking event.
        data.forEachIndexed { index, model ->
            //如果当前选中且之前也选中，则无需再设置
            if (model.isSelected) {
                if (position == index) {
                    if ("西药" == model.data.name) {
                        TrackerController.trackEvent("zyys-click-index-im-prescription-WesternMedicineTab")
                    } else if ("历史开药" == model.data.name) {
                        TrackerController.trackEvent("zyys-click-index-im-prescription-HistoryTab")
                    }
                    return
                }
                model.setIsSelected(false)
            } else if (index == position) {
                model.setIsSelected(true)
                onSelectedListener?.onSelected(model.data, position)
            }
        }
    }

    override fun onItemClick(itemView: View, data: OneLevelTypeModel, position: Int) {
        selectItem(position)
    }


    interface OnOneLevelTypeSelectedListener {
        /**
         * 一级类型选中回调
         */
        fun onSelected(type: DrugType, position: Int)
    }

}
