/*
 * Shows the second-level drug categories under one first-level type as a single-select tab list,
 * loaded from the category endpoint. Every initial and load-more request goes through merge with a
 * type parameter built from the first-level id. Each DrugType in a response is wrapped in a
 * TwoLevelTypeModel. A tap goes through selectItem, which moves the selection to the tapped item
 * and reports a newly selected category to onSelectedListener. The paging footer is
 * NoLoadMoreView, inflated from this module's own layout instead of the default one.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.adapter

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.merge
import cn.daltevik.wentangdoctor.mvvm.base.AutoLoadMoreDataBindingAdapter
import cn.daltevik.wentangdoctor.mvvm.bean.DrugType
import cn.daltevik.wentangdoctor.mvvm.bean.DrugTypeResponse
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.model.TwoLevelTypeModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import io.reactivex.functions.Consumer

/**
 * 二级目录Tab
 */
class CategoryTwoLevelTabAdapter(private val oneLevelTypeId: Long)
    : AutoLoadMoreDataBindingAdapter<TwoLevelTypeModel, DrugTypeResponse>(
    //资源文件
    R.layout.pharmacy_recycle_item_drug_type_two_level
), OnItemClickListener {

    /**
     * selectItem calls this only when the selection actually moves, not when the already selected
     * item is tapped again. While it is null, selections are not reported.
     */
    var onSelectedListener: OnTwoLevelTypeSelectedListener? = null

    /**
     * Kotlin runs property initializers and init blocks in textual order, so requestParams below
     * is still unset while this block runs. Only the request overrides read it.
     */
    init {
        setOnItemClickListener(this)
        //设置不显示加载更多
        loadMoreModule.loadMoreView = NoLoadMoreView()
    }

    /**
     * For oneLevelTypeId 42 this is {"type" to "42"}.
     */
    private val requestParams = mapOf("type" to oneLevelTypeId.toString())

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectItem(position)
    }

    /**
     * The first page and the later pages (see requestLoadMore) both pass the caller's map through
     * merge with requestParams, so both query the same first-level category.
     */
    override fun requestInitData(data: MutableLiveData<Boolean>?, map: Map<String, String>?, buildInAfter: Consumer<NullableData<DrugTypeResponse>>?, buildInError: Consumer<Throwable>?) {
        super.requestInitData(
            data,
            map.merge(requestParams),
            buildInAfter,
            buildInError
        )
    }

    override fun requestLoadMore(map: Map<String, String>?, buildInAfter: Consumer<NullableData<DrugTypeResponse>>?, buildInError: Consumer<Throwable>?) {
        super.requestLoadMore(
            map.merge(requestParams),
            buildInAfter,
            buildInError
        )
    }

    /**
     * 选中某个Item
     * @param position 位置
     */
    fun selectItem(position: Int) {
        //目标项已选中则直接返回；否则取消其它已选中项的选中状态，并选中目标项
        data.forEachIndexed { index, typeModel ->
            if (typeModel.isSelected()) {
                // Returning here ends the whole call, so tapping the already selected item changes
                // nothing after it and fires no callback. Example with items [A selected, B, C]:
                // selectItem(0) returns at index 0, and selectItem(2) clears A, then selects C and
                // reports (C.data, 2).
                if (index == position) {
                    return
                }
                // This runs even when position is out of range, in which case the list ends up
                // with nothing selected.
                typeModel.setIsSelected(false)
            } else if (index == position) {
                typeModel.setIsSelected(true)
                // The listener receives the wrapped DrugType, not the TwoLevelTypeModel.
                onSelectedListener?.onSelected(typeModel.data, position)
            }
        }
    }

    override fun getTypeReference(): ParameterizedTypeReference<BaseHttpResult<DrugTypeResponse>> {
        // The anonymous subclass keeps the full generic type BaseHttpResult<DrugTypeResponse>
        // available at runtime, which a plain class reference would lose to erasure.
        return object : ParameterizedTypeReference<BaseHttpResult<DrugTypeResponse>>() {}
    }

    /**
     * 不显示加载更多
     */
    class NoLoadMoreView : BaseLoadMoreView() {
        /**
         * Each getter looks up a child by id inside the view returned by getRootView, so all four
         * ids must exist in pharmacy_recycle_empty_load_more_view.
         */
        override fun getLoadComplete(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_load_complete_view)
        }

        override fun getLoadEndView(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_load_end_view)
        }

        override fun getLoadFailView(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_load_fail_view)
        }

        override fun getLoadingView(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_loading_view)
        }

        override fun getRootView(parent: ViewGroup): View {
            return parent.getItemView(R.layout.pharmacy_recycle_empty_load_more_view)
        }
    }

    interface OnTwoLevelTypeSelectedListener {
        fun onSelected(drugType: DrugType, position: Int)
    }

    /**
     * A null response or null data gives null, not an empty list. The 10 is only the list's
     * starting capacity.
     */
    override fun formatResponse(response: DrugTypeResponse?): List<TwoLevelTypeModel>? {
        return response?.data?.let {
            it.mapTo(ArrayList(10)) { drugType ->
                TwoLevelTypeModel(
                    drugType
                )
            }
        }
    }

    override fun getPageSize(): Int = 100

    /**
     * This category endpoint is different from the drug list URL used in
     * CategoryDrugAdapterFactory; requestParams supplies its type value, and getPageSize sets 100
     * rows per page.
     */
    override fun getLoadMoreRequestUrl(): String {
        return "api/pharmacy/2.0/drug_category_list"
    }

}
