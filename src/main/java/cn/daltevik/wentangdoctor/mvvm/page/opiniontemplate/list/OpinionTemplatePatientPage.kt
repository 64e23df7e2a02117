/*
 * Builds the template picker's shell: a toolbar whose left area finishes the screen, and two tabs
 * over a ViewPager. The first tab holds an OpinionTemplateFragment of type 0 and the second one of
 * type 1. The adapter and the SlidingTabLayout share the same titles array, so its size sets the
 * page count. The initObservables override is empty, and the page keeps no state of its own.
 */
package cn.daltevik.wentangdoctor.mvvm.page.opiniontemplate.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.widget.DialogBaseView
import cn.daltevik.wentangdoctor.mvvm.page.opiniontemplate.list.child.OpinionTemplateFragment
import com.flyco.tablayout.SlidingTabLayout
import com.welletix.jkyswidget.CustomToolbar

class OpinionTemplatePatientPage : DialogBaseView<OpinionTemplatePatientViewModel>() {

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, b: Boolean): View {
        return layoutInflater.inflate(R.layout.page_opinion_template_patient, viewGroup, b)
    }

    override fun initObservables(contentView: View, viewModel: OpinionTemplatePatientViewModel) {
    }

    override fun onBindView(contentView: View, viewModel: OpinionTemplatePatientViewModel) {
        contentView.findViewById<CustomToolbar>(R.id.toolbar).setLeftFirstAreaClickListener { viewModel.finish() }
        //tabLayout
        val titles = arrayOf("默认模板", "自定义模板")
        // Both fragments are created once per bind, and getItem hands back these same instances
        // instead of building new ones for each position.
        val fragments = arrayOf(OpinionTemplateFragment.newInstance(type = 0), OpinionTemplateFragment.newInstance(type = 1))
        val fragmentList = arrayListOf(*fragments)
        // Without a fragment manager the method returns here, so neither the pager adapter nor the
        // tab strip is ever wired.
        val fragmentManager = fragmentManager ?: return
        // The behavior argument 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
        // so only the tab on screen reaches the resumed state.
        contentView.findViewById<ViewPager>(R.id.vp_list).adapter = object : FragmentPagerAdapter(fragmentManager, 1) {
            override fun getItem(i: Int): Fragment {
                // Every position other than 0 maps to the second fragment, which is enough because
                // getCount is 2.
                return if (i == 0) {
                    fragmentList[0]
                } else {
                    fragmentList[1]
                }
            }

            override fun getCount(): Int {
                return titles.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }
        }
        // The tab strip must be linked after the pager has its adapter, because it reads the pages
        // from that adapter.
        contentView.findViewById<SlidingTabLayout>(R.id.stl_indicator).setViewPager(contentView.findViewById<ViewPager>(R.id.vp_list), titles)
        contentView.findViewById<SlidingTabLayout>(R.id.stl_indicator).currentTab = 0
        // Only tab 0's title is drawn bold here, and nothing else in this page changes the bold
        // state when the user switches tabs.
        contentView.findViewById<SlidingTabLayout>(R.id.stl_indicator).getTitleView(0).paint.isFakeBoldText = true
    }
}
