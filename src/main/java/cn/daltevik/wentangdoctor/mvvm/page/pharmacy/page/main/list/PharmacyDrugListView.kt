/*
 * Binds PharmacyDrugListViewModel to the list layout. Pull-to-refresh and a dirty adapter found on
 * resume both reload through requestInitData. isDataEmpty switches between the RecyclerView and
 * the default page, whose text is chosen by list type. For the common-drug list inside
 * SelectDrugForPrescriptionActivity, it shows an add button and marks the adapter dirty when drugs
 * are added or deleted, so the next resume reloads. Scroll state changes are posted on a shared
 * event subject.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list

import android.content.Context
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.common.databinding.AutoDataBindingView
import cn.daltevik.wentangdoctor.databinding.PharmacyPageDrugListBinding
import cn.daltevik.wentangdoctor.mvvm.base.DefaultPageHelper
import cn.daltevik.wentangdoctor.mvvm.base.LiveEventSubjects
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.PharmacyDrugCategoryActivity
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.SelectDrugForPrescriptionActivity

/**
 * 药品列表
 */
class PharmacyDrugListView : AutoDataBindingView<PharmacyPageDrugListBinding, PharmacyDrugListViewModel>() {
    /**
     * Kept so the lifecycle-driven onResume can reach the view model. It stays null until
     * bindingObservables runs, so a resume before binding does nothing.
     */
    private var viewModel: PharmacyDrugListViewModel? = null

    override fun isViewModelShared(): Boolean = false

    override fun bindingObservables(binding: PharmacyPageDrugListBinding, viewModel: PharmacyDrugListViewModel) {
        this.viewModel = viewModel
        viewModel.drugAdapter.injectViewLifecycle(lifecycle)

        binding.srlRefresh.setOnRefreshListener {
            viewModel.requestInitData()
        }

        viewModel.isDataEmpty.observe(this) {
            initDefaultPageVisibility(binding, it)
        }

        // listType is read once at bind time, so a later change to it does not restyle the default
        // page.
        initDefaultPageStyle(DefaultPageHelper(binding.flDefaultPage), viewModel.listType.value)

        //常用药特殊处理
        if (viewModel.listType.value == RouterConstant.Pharmacy.REGULAR_LIST_TYPE_COMMON_DRUG) {
            // The add button and dirty tracking apply only when the host is
            // SelectDrugForPrescriptionActivity. Otherwise the button keeps whatever visibility
            // the layout gives it.
            if (activity is SelectDrugForPrescriptionActivity) {
                binding.llAddCommonDrugs.visibility = View.VISIBLE
                binding.llAddCommonDrugs.setOnClickListener {
                    activity?.let { activity ->
                        PharmacyDrugCategoryActivity.show(activity)
                    }
                }
                // The flag set here is read by onResume below, which reloads the list the next
                // time the page resumes.
                LiveEventSubjects.onCommonDrugAdded().observe(this) {
                    //常用药添加进行了更新，下次重新打开该Fragment时，如果有对常用药操作过，需要刷新整个页面以显示正确内容
                    viewModel.drugAdapter.setListDataDirtyFlag(true)
                }
                LiveEventSubjects.onCommonDrugDelete().observe(this) {
                    //常用药删除进行了更新，下次重新打开该Fragment时，如果有对常用药操作过，需要刷新整个页面以显示正确内容
                    viewModel.drugAdapter.setListDataDirtyFlag(true)
                }
            }
        }
    }

    override fun onViewBindingCreated(context: Context, binding: PharmacyPageDrugListBinding) {
        super.onViewBindingCreated(context, binding)
        //将RecyclerView的滚动状态通知出去
        binding.rlvDrugList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The when block covers all three RecyclerView scroll states, so every change posts a
            // value.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging posts true, and settling and idle post false.
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        LiveEventSubjects.onVerticalScrolling().post(true)
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        LiveEventSubjects.onVerticalScrolling().post(false)
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        LiveEventSubjects.onVerticalScrolling().post(false)
                    }
                }
            }
        })
    }

    /**
     * Null means no state has been applied yet, so the first value is always applied. For example,
     * a first false shows the list and hides the default page.
     */
    private var isDataEmpty: Boolean? = null
    private fun initDefaultPageVisibility(binding: PharmacyPageDrugListBinding, isEmpty: Boolean) {
        // A repeated value returns early and leaves the views untouched.
        if (isDataEmpty != isEmpty) {
            isDataEmpty = isEmpty
            binding.rlvDrugList.visibility = if (isEmpty) View.GONE else View.VISIBLE
            binding.flDefaultPage.visibility = if (isEmpty) View.VISIBLE else View.GONE
        }
    }

    /**
     * A list type other than the two handled here leaves the helper unconfigured.
     */
    private fun initDefaultPageStyle(helper: DefaultPageHelper, listType: Long?) {
        when (listType) {
            RouterConstant.Pharmacy.REGULAR_LIST_TYPE_COMMON_DRUG -> {
                helper.initDefaultPage(
                    null,
                    "您还未添加常用药",
                    null,
                    null,
                )
            }
            RouterConstant.Pharmacy.REGULAR_LIST_TYPE_HISTORY_USED_DRUG -> {
                // Only the history list gets an action button. Its click posts index 1 on the
                // shared goMainActivityIndex subject.
                helper.initDefaultPage(
                    null,
                    "您还没有开过药",
                    "联系患者",
                    { LiveEventSubjects.goMainActivityIndex().post(1) },
                )
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Only the common-drug list reloads on resume, and only after an add or delete event has
        // set the dirty flag.
        if (viewModel?.listType?.value == RouterConstant.Pharmacy.REGULAR_LIST_TYPE_COMMON_DRUG){
            if (viewModel?.drugAdapter?.isListDataDirty == true){
                viewModel?.requestInitData()
            }
        }
    }
}
