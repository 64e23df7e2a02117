/*
 * Pages the credit screen's tabs, building one CreditRecordFragment per tab. Every page receives
 * the same MyCreditInfo. Titles come from the tabs array, and the page count is its size.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter

import cn.daltevik.wentangdoctor.credit.oldcredit.bean.CreditTab
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.MyCreditInfo
import cn.daltevik.wentangdoctor.credit.oldcredit.tabpage.CreditRecordFragment

class MyCreditFragmentAdapter(fragmentActivity: FragmentActivity,val tabs: Array<String>,val creditData:MyCreditInfo)
    :FragmentPagerAdapter(fragmentActivity.supportFragmentManager,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
    /**
     * Every index below tabs.size is handed to CreditTab.parse, so the tabs array and CreditTab
     * must cover the same positions.
     */
    override fun getCount(): Int = tabs.size


    override fun getItem(position: Int): Fragment {
        // The adapter holds no state of its own, so a position always maps to a fresh fragment for
        // the tab that CreditTab.parse picks for it.
        return CreditRecordFragment.create(tab = CreditTab.parse(position),creditData = creditData)
    }


    override fun getPageTitle(position: Int): CharSequence? {
        return tabs[position]
    }
}
