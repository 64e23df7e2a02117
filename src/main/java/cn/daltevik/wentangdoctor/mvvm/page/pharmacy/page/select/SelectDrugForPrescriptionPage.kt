/*
 * Drives the drug-picking screen for a prescription: a horizontal tab strip above a ViewPager2
 * whose pages are fragments built by DrugTabFragmentFactory. The two static tabs come first,
 * followed by one tab per entry emitted by oneLevelTypeListLiveData. On each emission, setData and
 * setFragmentList are called with the static entries before the emitted tabs are appended with
 * addToLast and addFragment. Toolbar clicks are forwarded to the view model, and a shared
 * vertical-scrolling event toggles pager swiping.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.common.databinding.AutoDataBindingView
import cn.daltevik.wentangdoctor.databinding.PharmacySelectDrugPageBinding
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener
import cn.daltevik.wentangdoctor.mvvm.base.LiveEventSubjects
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.bean.DrugType
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.CategoryOneLevelTabAdapter
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.oneleveltab.OneLevelTypeModel
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.list.DrugTabFragmentFactory
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.list.DrugTabFragmentFactoryImpl

import com.welletix.utils.TrackerController

class SelectDrugForPrescriptionPage : AutoDataBindingView<PharmacySelectDrugPageBinding, SelectDrugForPrescriptionViewModel>() {
    private val oneLevelTabAdapter =
        CategoryOneLevelTabAdapter(R.layout.pharmacy_recycle_item_drug_type_one_level)
    private val drugTabFragmentFactory: DrugTabFragmentFactory = DrugTabFragmentFactoryImpl()
    /**
     * Fixed tabs for the common and history lists. Their order sets pager positions, so index 1 is
     * the history tab checked in onPageSelected.
     */
    private val staticTypeList: ArrayList<OneLevelTypeModel> = arrayListOf(
        OneLevelTypeModel(DrugType("常用药", RouterConstant.Pharmacy.REGULAR_LIST_TYPE_COMMON_DRUG)),
        OneLevelTypeModel(
            DrugType(
                "历史开药",
                RouterConstant.Pharmacy.REGULAR_LIST_TYPE_HISTORY_USED_DRUG
            )
        )
    )
    /**
     * Built on the first emission and reused afterwards, so the static fragments are not recreated
     * when the tab list is emitted again.
     */
    private var staticFragmentList: MutableList<Fragment>? = null
    /**
     * Needs fragmentAdapter, which onViewBindingCreated assigns only when fragmentManager is
     * non-null; otherwise the lateinit access throws.
     */
    private fun initStaticFragments(viewModel: SelectDrugForPrescriptionViewModel) {
        oneLevelTabAdapter.setData(staticTypeList)
        if (staticFragmentList == null) {
            staticFragmentList = ArrayList(staticTypeList.map {
                drugTabFragmentFactory.createFragmentByType(
                    it.data,
                    viewModel.mCurrentPrescriptionChannel,
                    viewModel.mIllnessStr
                )
            })
        }
        fragmentAdapter.setFragmentList(staticFragmentList)
    }
    override fun bindingObservables(
        binding: PharmacySelectDrugPageBinding,
        viewModel: SelectDrugForPrescriptionViewModel
    ) {
        binding.customToolBar.ivLeftFirst.setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                viewModel.onBackPressed()
            }
        })
        binding.customToolBar.tvRightSecond.setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                TrackerController.pushEvent("zyys-click-index-im-prescription-queyao")
                viewModel.gotoSubmitLackOfMedicine(v.context)

            }
        })
        // Every emission creates new fragments for the emitted tabs, while the static ones are
        // reused. Each new fragment takes the channel and illness string read from the view model
        // at the moment of emission.
        viewModel.oneLevelTypeListLiveData.observe(this) {
            initStaticFragments(viewModel)
            if(it.isNotEmpty()) {
                binding.vpFragment.offscreenPageLimit = it.size //把所有tab片段都设置预缓存
            }
            it.forEach { tab ->
                oneLevelTabAdapter.addToLast(tab)
                fragmentAdapter.addFragment(
                    drugTabFragmentFactory.createFragmentByType(
                        tab.data, viewModel.mCurrentPrescriptionChannel,viewModel.mIllnessStr
                    )
                )
            }
        }
    }

    private lateinit var fragmentAdapter: SelectDrugFragmentAdapter
    override fun onViewBindingCreated(context: Context, binding: PharmacySelectDrugPageBinding) {
        super.onViewBindingCreated(context, binding)
        binding.rlvOneLevel.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The pager and tab-strip adapters are attached, and the strip is linked to the pager,
        // only inside this block. With no fragmentManager, neither is set and fragmentAdapter
        // stays uninitialised.
        fragmentManager?.let {
            fragmentAdapter = SelectDrugFragmentAdapter(it, lifecycle)
            binding.vpFragment.adapter = fragmentAdapter
            binding.rlvOneLevel.adapter = oneLevelTabAdapter
            oneLevelTabAdapter.registerViewPager(binding.vpFragment)
        }
        binding.vpFragment.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Position 1 is the second static tab, so this event fires whenever the history
                // tab becomes the selected page.
                if (position == 1) {
                    TrackerController.pushEvent("zyys-click-index-im-prescription-history")
                }
            }
        })
        // Pager swiping is turned off while the event reports true and turned back on when it
        // reports false.
        LiveEventSubjects.onVerticalScrolling().observe(this){
            binding.vpFragment.setUserInputEnabled(!it)
        }
    }
}
