/*
 * Supplies the ViewPager2 with one CategoryDrugGroupFragment per first-level type. Each fragment
 * is built from that type's data id. The type list changes only through setTypeList.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.oneleveltab.OneLevelTypeModel
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.CategoryDrugGroupFragment

class DrugGroupViewPagerAdapter(
  fragmentManager: FragmentManager, lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

  private var oneLevelTypeList: List<OneLevelTypeModel>? = null

  override fun createFragment(position: Int): Fragment {
    val type = oneLevelTypeList ?: arrayListOf()
    return CategoryDrugGroupFragment.newInstance(type[position].data.id)
  }

  /**
   * A null list counts as zero pages, so the pager asks for no fragments until a list is set.
   */
  override fun getItemCount(): Int = oneLevelTypeList?.size ?: 0

  fun setTypeList(oneLevelTypeList: List<OneLevelTypeModel>?) {
    // Kotlin != compares with equals. A new list with equal contents therefore skips the full
    // refresh.
    if (this.oneLevelTypeList != oneLevelTypeList) {
      this.oneLevelTypeList = oneLevelTypeList
      notifyDataSetChanged()
    }
  }

}
