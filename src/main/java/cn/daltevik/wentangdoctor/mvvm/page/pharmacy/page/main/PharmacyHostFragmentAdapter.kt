/*
 * Supplies a ViewPager2 with the two drug-list pages. Position 0 builds the common-drug list and
 * any other position builds the history-used list, each as a new PharmacyDrugListFragment keyed by
 * a RouterConstant list type.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.PharmacyDrugListFragment

class PharmacyHostFragmentAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle)
    : FragmentStateAdapter(fragmentManager,lifecycle) {

    override fun getItemCount(): Int{
        // Matches the two tabs in PharmacyHostPage's typeList, which use the same list types in
        // the same order.
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return if(position == 0){
            PharmacyDrugListFragment.newInstance(RouterConstant.Pharmacy.REGULAR_LIST_TYPE_COMMON_DRUG)
        }else{
            PharmacyDrugListFragment.newInstance(RouterConstant.Pharmacy.REGULAR_LIST_TYPE_HISTORY_USED_DRUG)
        }
    }
}
