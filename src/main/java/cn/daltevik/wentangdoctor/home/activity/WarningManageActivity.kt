/*
 * Opens a warning-management screen whose two tabs, pending warnings at position 0 and handled
 * warnings at position 1, are pages of a ViewPager2 joined to a TabLayout. show() starts it;
 * onCreate sets the layout and then calls initPage, which wires the pager, the tab titles and a
 * right-hand title button that logs an event and shows a description popup. Back presses are
 * offered to the fragments first.
 */
package cn.daltevik.wentangdoctor.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.home.fragment.TreatedWarningManageFragment
import cn.daltevik.wentangdoctor.home.fragment.UntreatedWarningManageFragment
import cn.daltevik.wentangdoctor.home.fragment.WarningDescriptionPopup
import cn.daltevik.wentangdoctor.utils.backpress.FragmentBackHandlerHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.welletix.utils.TrackerController

class WarningManageActivity : BaseSetMainContentViewActivity() {
    companion object {
        /**
         * Starts the screen with an empty extras bundle, so no arguments reach it.
         */
        fun show(context: Context) {
            val intent = Intent(context, WarningManageActivity::class.java)
            intent.putExtras(Bundle())
            context.startActivity(intent)
        }
    }

    private fun initPage() {
        title = "预警管理"

        getRightView("说明").setOnClickListener {
            TrackerController.trackEvent("zyys-click-index-warn-caption")
            // The popup is anchored to mTvRight from the base class, with a transparent background
            // behind it.
            WarningDescriptionPopup(this)
                    .setBackground(Color.TRANSPARENT)
                    .showPopupWindow(mTvRight)
        }

        val mViewPager: ViewPager2 = findViewById(R.id.vp_warning_manange)
        mViewPager.adapter = WarningManagerFragmentAdapter(this)

        val mTabLayout: TabLayout = findViewById(R.id.tablayout_warning_manange)
        // Titles are assigned by position, and only 0 and 1 get text, which matches the adapter's
        // item count of 2; attach() needs the adapter set first, as it is above.
        TabLayoutMediator(mTabLayout, mViewPager) { tab, position ->
            if (position == 0) {
                tab.text = "待处理"
            } else if (position == 1) {
                tab.text = "已处理"
            }
        }.attach()
    }

    override fun onBackPressed() {
        // The default back behaviour runs only when no fragment reports that it consumed the
        // press.
        if (!FragmentBackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMainContentView(R.layout.activity_warning_manage)
        // initPage must follow setMainContentView, because its findViewById calls need the layout
        // in place.
        initPage()
    }

    override fun onResume() {
        super.onResume()
        TrackerController.trackPage("zyys-page-index-warn")
    }

    class WarningManagerFragmentAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int {
            return 2
        }

        /**
         * Any position other than 0 yields the handled-warnings fragment, and FragmentStateAdapter
         * creates each one only when its page is needed.
         */
        override fun createFragment(position: Int): Fragment {
            if (position == 0) {
                return UntreatedWarningManageFragment.newInstance()
            } else {
                return TreatedWarningManageFragment.newInstance()
            }
        }
    }
}
