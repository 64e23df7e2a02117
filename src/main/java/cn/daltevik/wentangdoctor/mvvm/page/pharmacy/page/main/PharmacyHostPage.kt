/*
 * Builds the pharmacy host screen: a two-column grid of first-level tabs linked to a ViewPager2 of
 * drug lists, plus entries for search, usage history and adding a common drug.
 * onViewBindingCreated sets up the views. bindingObservables stores the view model and subscribes
 * to permission and scrolling events, and each resume asks the view model to reload the
 * permission. The permission value chooses between the page content and a no-permission default
 * page. Vertical-scroll events switch pager swiping off while they report true.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main

import android.content.Context
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener
import cn.daltevik.wentangdoctor.common.databinding.AutoDataBindingView
import cn.daltevik.wentangdoctor.databinding.PharmacyPageHostBinding
import cn.daltevik.wentangdoctor.mvvm.base.DefaultPageHelper
import cn.daltevik.wentangdoctor.mvvm.base.LiveEventSubjects
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.bean.DrugType
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.CategoryOneLevelTabAdapter
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.oneleveltab.OneLevelTypeModel

import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.utils.StatusBarUtils

class PharmacyHostPage : AutoDataBindingView<PharmacyPageHostBinding, PharmacyHostViewModel>() {

    /**
     * Stored so the resume callback can reach the view model; it stays null until
     * bindingObservables runs, and a resume before that requests nothing.
     */
    private var mViewModel: PharmacyHostViewModel? = null

    private var fragmentAdapter: PharmacyHostFragmentAdapter? = null

    /**
     * Tab index must equal page position in PharmacyHostFragmentAdapter: index 0 is the
     * common-drug list and index 1 the history list.
     */
    private val typeList = arrayListOf<OneLevelTypeModel>(
        OneLevelTypeModel(DrugType("常用药",RouterConstant.Pharmacy.REGULAR_LIST_TYPE_COMMON_DRUG)),
        OneLevelTypeModel(DrugType("历史开药",RouterConstant.Pharmacy.REGULAR_LIST_TYPE_HISTORY_USED_DRUG))
    )
    private val drugTypeOnLevelAdapter = CategoryOneLevelTabAdapter(R.layout.pharmacy_recycle_item_drug_type_one_level_grid)

    /**
     * Null means no permission has been applied yet, so the first non-null value always sets the
     * visibility.
     */
    private var hasPharmacyPermission: Boolean? = null

    override fun onViewBindingCreated(context: Context, binding: PharmacyPageHostBinding) {
        super.onViewBindingCreated(context, binding)

        // Posted so the toolbar padding is applied on a later UI-thread pass, after this setup
        // returns.
        binding.root.post {
            StatusBarUtils.setPaddingTop(binding.customToolBar)
        }

        // Throws if the page has no fragment manager at this point; the pager adapter cannot be
        // built without it.
        val fm = fragmentManager!!

        initOneLevelDrugTypes(context, binding)

        initFragments(fm, binding)

        // Runs after the tabs have their data and the pager has its adapter; the next line then
        // picks index 0 as the starting tab.
        drugTypeOnLevelAdapter.registerViewPager(binding.vpDrugListFragments)

        drugTypeOnLevelAdapter.selectItem(0)

        val defaultPageHelper = DefaultPageHelper(binding.flDefaultPage)
        defaultPageHelper.initDefaultPage(null, "您没有权限查看药品", null, null)

        binding.customToolBar.setRightSecTextSize(16f)
        binding.customToolBar.setRightSecTextStyle(0)
    }

    private fun initDefaultPageVisibility(binding: PharmacyPageHostBinding, hasPharmacyPermission: Boolean) {
        // Skips work when the value is unchanged, so repeated resumes that post the same true
        // leave the views alone.
        if(this.hasPharmacyPermission != hasPharmacyPermission){
            this.hasPharmacyPermission = hasPharmacyPermission

            binding.flDefaultPage.visibility = if(hasPharmacyPermission)View.GONE else View.VISIBLE
            binding.clPageContent.visibility = if(hasPharmacyPermission)View.VISIBLE else View.GONE
        }
    }

    private fun initFragments(fm: FragmentManager, binding: PharmacyPageHostBinding) {
        val pagerAdapter = PharmacyHostFragmentAdapter(fm,lifecycle)
        fragmentAdapter = pagerAdapter
        binding.vpDrugListFragments.adapter = pagerAdapter
    }

    private fun initOneLevelDrugTypes(
        context: Context,
        binding: PharmacyPageHostBinding
    ) {
        binding.rlvOneLevelDrugType.layoutManager = GridLayoutManager(context, 2)
        binding.rlvOneLevelDrugType.adapter = drugTypeOnLevelAdapter
        drugTypeOnLevelAdapter.setData(typeList)
    }

    override fun bindingObservables(binding: PharmacyPageHostBinding, viewModel: PharmacyHostViewModel) {
        mViewModel = viewModel

        // Null is ignored, so the view model's initial null leaves both containers as the layout
        // defines them.
        viewModel.hasPharmacyPermission.observe(this, Observer {
            if(it!=null){
                initDefaultPageVisibility(binding,it)
            }
        })

        LiveEventSubjects.onVerticalScrolling().observe(this, Observer {
            // A true event turns off horizontal swiping and a false event turns it back on.
            binding.vpDrugListFragments.isUserInputEnabled = !it!!
        })

        binding.llSearch.setOnClickListener(object :OnSafelyClickListener(){
            override fun onSafelyClick(v: View) {
                TrackerController.pushEvent("zyys-click-mypharmacy-search-medicant")
                viewModel.gotoDrugSearchPage(v.context)
            }
        })

        binding.customToolBar.tvRightSecond.setOnClickListener(object :
            OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                TrackerController.trackEvent("zyys-click-mypharmacy-record")
                viewModel.gotoDrugUsedHistory(v.context)
            }
        })

        binding.llvGotoAddCommonDrug.setOnClickListener(object : OnSafelyClickListener(){
            override fun onSafelyClick(v: View) {
                TrackerController.pushEvent("zyys-click-mypharmacy-add-medicant")
                viewModel.gotoAddCommonUsedDrugPage(v.context)
            }
        })
    }

    /**
     * Requests the permission again on each resume, so a change in login info shows when the
     * screen returns.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(){
        mViewModel?.requestInitData()
    }
}
