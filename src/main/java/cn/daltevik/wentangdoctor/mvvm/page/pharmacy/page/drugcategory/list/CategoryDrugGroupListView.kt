/*
 * Binds the drug category group layout to its view model: a swipe refresh, a second-level type tab
 * list, a drug list and an empty-state page. Selecting a tab sets the drug adapter's category and
 * reloads the drugs, and the view model's isDataEmpty value switches between the list and the
 * default page. Scroll drag state is broadcast through LiveEventSubjects so other listeners can
 * react.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list

import android.content.Context
import android.view.View

import cn.daltevik.wentangdoctor.common.databinding.AutoDataBindingView
import cn.daltevik.wentangdoctor.databinding.PharmacyListviewDrugCategoryGroupBinding
import cn.daltevik.wentangdoctor.mvvm.base.DefaultPageHelper
import cn.daltevik.wentangdoctor.mvvm.base.LiveEventSubjects
import cn.daltevik.wentangdoctor.mvvm.bean.DrugType
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.adapter.CategoryTwoLevelTabAdapter

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

class CategoryDrugGroupListView : AutoDataBindingView<PharmacyListviewDrugCategoryGroupBinding, CategoryDrugGroupViewModel>() {

    /**
     * Last applied empty state; null until the first value arrives, so the first observed value
     * always sets visibility.
     */
    private var isDataEmpty: Boolean? = null
    //是否需要默认布局

    private fun setDefaultPageVisibility(binding: PharmacyListviewDrugCategoryGroupBinding, isEmpty: Boolean) {
        // Skips the view updates when the state has not changed, for example repeated false posts
        // after each reload.
        if (isDataEmpty != isEmpty) {
            isDataEmpty = isEmpty
            binding.rlvDrugList.visibility = if (isEmpty) View.GONE else View.VISIBLE
            binding.flDefaultPage.visibility = if (isEmpty) View.VISIBLE else View.GONE
        }
    }

    override fun bindingObservables(binding: PharmacyListviewDrugCategoryGroupBinding, viewModel: CategoryDrugGroupViewModel) {
        // Hands the view lifecycle to both adapters before any listener below can start a request.
        viewModel.drugListAdapter.injectViewLifecycle(lifecycle)
        viewModel.twoLevelTypeTabAdapter.injectViewLifecycle(lifecycle)
        binding.srlRefresh.setOnRefreshListener {
            // A non-empty drug list means the tabs are already loaded, so only the drugs reload;
            // otherwise the whole load runs again, tabs first.
            if (viewModel.drugListAdapter.data.size > 0) {
                viewModel.requestDrugList()
            } else {
                viewModel.requestInitData()
            }
        }

        viewModel.twoLevelTypeTabAdapter.onSelectedListener = (object : CategoryTwoLevelTabAdapter.OnTwoLevelTypeSelectedListener {
            override fun onSelected(type: DrugType, position: Int) {
                // The category is set before the request so that the reload uses the newly
                // selected type.
                viewModel.drugListAdapter.setCategoryId(type.id)
                viewModel.requestDrugList()
            }
        })

        viewModel.isDataEmpty.observe(this, Observer { b ->
            setDefaultPageVisibility(binding, b)
        })
    }

    override fun onViewBindingCreated(context: Context, binding: PharmacyListviewDrugCategoryGroupBinding) {
        super.onViewBindingCreated(context, binding)
        binding.rlvDrugList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging posts true; settling and idle post false.
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> LiveEventSubjects.onVerticalScrolling().post(true)
                    RecyclerView.SCROLL_STATE_SETTLING -> LiveEventSubjects.onVerticalScrolling().post(false)
                    RecyclerView.SCROLL_STATE_IDLE -> LiveEventSubjects.onVerticalScrolling().post(false)
                }
            }
        })
        // The default page gets its empty-state text once here; setDefaultPageVisibility only
        // toggles it afterwards.
        val defaultPageHelper = DefaultPageHelper(binding.flDefaultPage)
        defaultPageHelper.initDefaultPage(content = "暂无药品")
    }
}
