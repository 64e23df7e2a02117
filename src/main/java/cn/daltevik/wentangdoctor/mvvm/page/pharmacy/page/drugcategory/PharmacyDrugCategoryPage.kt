/*
 * Binds the drug category screen. Toolbar and search clicks go to view model navigation. The
 * first-level type list feeds both the tab adapter and the pager adapter from one observer.
 * Vertical scrolling events switch off the pager's horizontal swiping. fragmentAdapter is lateinit
 * and is assigned in onViewBindingCreated, so that must run before the first type list arrives in
 * the observer.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory

import android.content.Context
import android.view.View

import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener
import cn.daltevik.wentangdoctor.common.databinding.AutoDataBindingView
import cn.daltevik.wentangdoctor.databinding.PharmacyPageDrugCategoryBinding
import cn.daltevik.wentangdoctor.mvvm.base.LiveEventSubjects
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.CategoryOneLevelTabAdapter

import com.welletix.utils.TrackerController

class PharmacyDrugCategoryPage :
    AutoDataBindingView<PharmacyPageDrugCategoryBinding, PharmacyDrugCategoryViewModel>() {

    lateinit var fragmentAdapter: DrugGroupViewPagerAdapter
    val drugTypeOnLevelAdapter =
        CategoryOneLevelTabAdapter(R.layout.pharmacy_recycle_item_drug_type_one_level)

    override fun bindingObservables(
        binding: PharmacyPageDrugCategoryBinding,
        viewModel: PharmacyDrugCategoryViewModel
    ) {
        binding.toolbar.ivLeftFirst.setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                viewModel.onBackPressed()
            }
        })
        binding.toolbar.tvRightSecond.setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                TrackerController.pushEvent("zyys-click-mypharmacy-add-medicant-nomedicant")
                viewModel.gotoSubmitLackOfMedicine(v.context)
            }
        })

        // llSearch and vSearch open the same search page, but only vSearch pushes a tracking
        // event.
        binding.llSearch.setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                viewModel.gotoDrugSearchPage(v.context)
            }
        })

        binding.vSearch.setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                TrackerController.pushEvent("zyys-click-mypharmacy-add-medicant-search")
                viewModel.gotoDrugSearchPage(v.context)
            }
        })

        // Both adapters receive the same list, so tab position i matches pager page i. When the
        // list is not empty, tab 0 is selected. An empty list clears both adapters.
        viewModel.getOneLevelTypeListLiveData().observe(this, Observer {
            drugTypeOnLevelAdapter.setData(it)
            fragmentAdapter.setTypeList(it)
            if (it.isNotEmpty()) {
                drugTypeOnLevelAdapter.selectItem(0)
            }
        })

        // While the event is true, the pager ignores user swipes so that nested vertical scrolling
        // is not taken over. Swiping comes back when false is posted.
        LiveEventSubjects.onVerticalScrolling().observe(this, Observer {
            binding.vpFragmentCategory.isUserInputEnabled = !it
        })

    }

    override fun onViewBindingCreated(
        context: Context,
        binding: PharmacyPageDrugCategoryBinding
    ) {
        super.onViewBindingCreated(context, binding)

        // The pager adapter is tied to this page's fragmentManager and lifecycle. The !! throws if
        // fragmentManager is null at this point.
        fragmentAdapter = DrugGroupViewPagerAdapter(fragmentManager!!, lifecycle)
        binding.vpFragmentCategory.adapter = fragmentAdapter

        drugTypeOnLevelAdapter.registerViewPager(binding.vpFragmentCategory)
        binding.vpFragmentCategory.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page 0 reports the western event. Every other index, for example 1 or 2, reports
                // the Chinese event.
                if (position == 0) {
                    TrackerController.pushEvent("zyys-click-mypharmacy-add-medicant-western")
                } else {
                    TrackerController.pushEvent("zyys-click-mypharmacy-add-medicant-Chinese")
                }
            }
        })
    }
}
