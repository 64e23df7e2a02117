/*
 * Shows chat common-words groups as pages of a ViewPager2 linked to a SlidingTabLayout2 tab strip,
 * with one page and one tab title per group bean. Call initPage once to attach the adapter, the
 * tab titles and the settings click. After that, refreshPages can swap in a new group list, and
 * switchTabs can jump to a group by name. switchTabs resolves names against the groups given to
 * the constructor, not the list passed to refreshPages.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager

import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.mvvm.bean.im.CommonWordsGroupsBean
import cn.daltevik.wentangdoctor.mvvm.page.chat.normal.NormalChatViewModel
import cn.daltevik.wentangdoctor.mvvm.page.chat.normal.commonwords.CommonWordsFragment

import com.flyco.tablayout.SlidingTabLayout2
import com.welletix.utils.TrackerController

import java.util.ArrayList
import java.util.HashMap

class IMCommonWordsManager(
    val contentView: View,
    val viewModel: NormalChatViewModel,
    val groups: ArrayList<CommonWordsGroupsBean>,
    val activity: FragmentActivity
) {
    val commonWordsFragmentAdapter: CommonWordsViewpagerAdapter =
        CommonWordsViewpagerAdapter(
            activity.supportFragmentManager,
            activity.lifecycle,
            groups
        )

    /**
     * Returns the index of the first group whose name equals the argument, or 0 when none match,
     * so an unknown name selects the first tab.
     */
    private fun findSpecificTabIndex(name: String): Int {
        groups.forEachIndexed { f, i ->
            if (i.name.equals(name)) {
                return f
            }
        }
        return 0
    }

    /**
     * A null name becomes an empty title, so titles stay aligned one-to-one with pages.
     */
    private fun getTitles(list: ArrayList<CommonWordsGroupsBean>): ArrayList<String> {
        val arrayList = arrayListOf<String>()
        list.forEach {
            arrayList.add(it.name ?: "")
        }
        return arrayList
    }

    fun initPage() {
        contentView.findViewById<ViewPager2>(R.id.vp2_common_words).adapter =
            commonWordsFragmentAdapter
        // ViewPager2 keeps up to three pages alive on each side of the current one.
        contentView.findViewById<ViewPager2>(R.id.vp2_common_words).offscreenPageLimit = 3
        contentView.findViewById<SlidingTabLayout2>(R.id.stl2_common_words).setViewPager(
            contentView.findViewById<ViewPager2>(R.id.vp2_common_words), getTitles(groups)
        )
        contentView.findViewById<TextView>(R.id.tv_common_words_manager)
            .setOnClickListener {
                PageRouter.openPageByUrl(
                    activity,
                    "flutter://zyIMCommonWordsManager",
                    HashMap<String, String>()
                )
                // The tracker event is pushed after the page-open call returns.
                TrackerController.pushEvent("zyys-click-index-im-favorite-set")
            }

    }

    inner class CommonWordsViewpagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        var commonWordsGroups: ArrayList<CommonWordsGroupsBean>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun createFragment(position: Int): Fragment {
            // A null id is passed as -1 and a null name as an empty string.
            return CommonWordsFragment.newInstance(commonWordsGroups[position].id?:-1,commonWordsGroups[position].name?:"")
        }

        override fun getItemCount(): Int {
            return commonWordsGroups.size
        }

        // Groups without an id fall back to a negative position-based id
        override fun getItemId(position: Int): Long {
            // For example, a group without an id at position 2 gets item id -2.
            return commonWordsGroups[position].id ?: (position * -1L)
        }


        /**
         * ViewPager2 passes ids from getItemId here to decide which kept fragments still belong to
         * a group; groups without an id match through the same fallback id as getItemId.
         */
        override fun containsItem(itemId: Long): Boolean {
            commonWordsGroups.forEachIndexed { position, it ->
                val id = it.id ?: (position * -1L)
                if (id == itemId) {
                    return true
                }
            }
            return false
        }
    }

    fun refreshPages(newGroups: ArrayList<CommonWordsGroupsBean>) {
        // The list is replaced before the notify call, so the item count, item ids and
        // containsItem all read the new groups.
        commonWordsFragmentAdapter.commonWordsGroups = newGroups
        contentView.findViewById<SlidingTabLayout2>(R.id.stl2_common_words).setViewPager(
            contentView.findViewById<ViewPager2>(R.id.vp2_common_words), getTitles(newGroups)
        )
        // ViewPager2 then queries the ids again and removes kept fragments whose ids containsItem
        // no longer finds.
        commonWordsFragmentAdapter.notifyDataSetChanged()
    }

    fun switchTabs(groupName: String) {
        // Setting currentTab selects the tab at the index found by name.
        contentView.findViewById<SlidingTabLayout2>(R.id.stl2_common_words)
            .currentTab = findSpecificTabIndex(groupName)
    }
}
