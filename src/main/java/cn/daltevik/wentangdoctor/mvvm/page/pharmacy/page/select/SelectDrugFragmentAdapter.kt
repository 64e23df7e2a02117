/*
 * Feeds ViewPager2 from a fragment list that is created on the first add. Each add method reads
 * itemCount before changing the list, so the insert is reported at the old end: with three
 * fragments, adding two calls notifyItemRangeInserted(3, 2). setFragmentList replaces the whole
 * list and redraws everything.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class SelectDrugFragmentAdapter : FragmentStateAdapter {
    private var mFragmentList: MutableList<Fragment>? = null

    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle) : super(
        fragmentManager,
        lifecycle
    )

    fun addFragment(fragment: Fragment) {
        val itemCount = itemCount
        if (mFragmentList == null) {
            mFragmentList = ArrayList()
        }
        mFragmentList!!.add(fragment)
        this.notifyItemInserted(itemCount)
    }

    fun addFragmentList(fragmentList: List<Fragment>) {
        if (fragmentList.isEmpty()) {
            return
        }
        val itemCount = itemCount
        if (mFragmentList.isNullOrEmpty()) {
            // Copies the input, so later changes to the caller's list do not reach the adapter.
            mFragmentList = ArrayList(fragmentList)
        } else {
            mFragmentList!!.addAll(fragmentList)
        }
        this.notifyItemRangeInserted(itemCount, fragmentList.size)
    }

    override fun createFragment(position: Int): Fragment {
        // ViewPager2 asks only for positions below itemCount, and itemCount is 0 while the list is
        // null.
        return mFragmentList!![position]
    }

    override fun getItemCount(): Int {
        return if (mFragmentList == null) 0 else mFragmentList!!.size
    }

    fun setFragmentList(mFragmentList: MutableList<Fragment>?) {
        // Lists with equal contents count as unchanged and skip the redraw; otherwise the caller's
        // list itself is kept, not a copy.
        if (this.mFragmentList == mFragmentList) {
            return
        }
        this.mFragmentList = mFragmentList
        notifyDataSetChanged()
    }
}
