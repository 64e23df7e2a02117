/*
 * Shows two prescription lists, recommended at pager index 0 and custom at index 1, in a ViewPager
 * kept in step with a two-segment tab bar. Choosing a tab moves the pager, and swiping the pager
 * moves the tab. Both paths show the toolbar's right cell only on page 1. Tapping that cell calls
 * changeState on the custom list and flips its label. The screen closes when a
 * ClosePrescritopnActivityEvent or a HealthRecipePojo is posted on the event bus.
 */
package com.albebex.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.daltevik.wentangdoctor.R

import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.welletix.im.model.HealthRecipePojo
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.albebex.fragment.HealthPrescriptionListFragment
import com.albebex.model.ClosePrescritopnActivityEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HealthPrescriptionMainActivity : BaseSetMainContentViewActivity() {
    /**
     * Read from the "patientID" intent extra, which is 0 when the extra is missing. It is passed
     * on unchanged when the add-custom button opens CustomHealthPrescriptionActivity.
     */
    var patientID: Long = 0
    /**
     * Both fragments are built once, when the activity is constructed. The pager adapter hands
     * back these instances, or the ones it restored, and keeps these fields pointing at them:
     * index 0 is recommended, index 1 is custom.
     */
    private var systemRecommendFragment: HealthPrescriptionListFragment = HealthPrescriptionListFragment.getFragment(0)
    private var customFragment: HealthPrescriptionListFragment = HealthPrescriptionListFragment.getFragment(1)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Asks for event bus delivery so the two @Subscribe handlers below can close this screen.
        // The flag is set before super.onCreate runs.
        setNeedOnBus(true)
        super.onCreate(savedInstanceState)
        patientID = intent.getLongExtra("patientID", 0)
        title = "健康处方"
        setMainContentView(R.layout.activity_health_prescription_main)
        findViewById<SegmentTabLayout>(R.id.tab_health_prescriptions).setTabData(arrayOf("推荐处方", "自定义处方"))
        findViewById<SegmentTabLayout>(R.id.tab_health_prescriptions).currentTab = 0
        findViewById<SegmentTabLayout>(R.id.tab_health_prescriptions).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Acts only when the pager shows another page. Setting currentItem fires
                // onPageSelected below, which sets the tab and the toolbar again, so this guard
                // skips the work when the two already agree.
                if (findViewById<ViewPager>(R.id.vp_health_prescription).currentItem != position) {
                    findViewById<ViewPager>(R.id.vp_health_prescription).currentItem = position
                    // The edit cell belongs to the custom list only, so it shows on page 1 and is
                    // hidden on page 0.
                    if (position == 1) {
                        showRight()
                    } else {
                        hideRight()
                    }
                }
            }

            override fun onTabReselect(position: Int) {
            }

        })
        // FragmentPagerAdapter keeps its fragments in supportFragmentManager. It calls getItem
        // only for a position that has no fragment stored there yet.
        findViewById<ViewPager>(R.id.vp_health_prescription).adapter = (object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return 2
            }

            override fun getItem(position: Int): Fragment {
                if (position == 0) {
                    return systemRecommendFragment
                } else {
                    return customFragment
                }
            }

            // super.instantiateItem can return a fragment the manager restored rather than the one
            // from getItem. Storing the result keeps customFragment pointing at the list actually
            // shown, so changeState reaches it. The cast requires both pages to be
            // HealthPrescriptionListFragment.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val fragment = super.instantiateItem(container, position) as HealthPrescriptionListFragment
                if (position == 0) {
                    systemRecommendFragment = fragment
                } else {
                    customFragment = fragment
                }
                return fragment
            }

        })
        findViewById<ViewPager>(R.id.vp_health_prescription).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Runs on swipes as well as on tab-driven changes, so the tab bar and the toolbar cell
            // follow whatever page the pager lands on.
            override fun onPageSelected(position: Int) {
                findViewById<SegmentTabLayout>(R.id.tab_health_prescriptions).currentTab = position
                if (position == 1) {
                    showRight()
                } else {
                    hideRight()
                }
            }

        })
        findViewById<TextView>(R.id.tv_add_custom).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@HealthPrescriptionMainActivity, CustomHealthPrescriptionActivity::class.java)
                intent.putExtra("patientID", patientID)
                startActivity(intent)
            }
        })

        // The label starts as 编辑 and the cell stays hidden until page 1 is selected.
        customToolbar.tvRightFirst.text = "编辑"
        hideRight()
        customToolbar.setRightFirstAreaClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Every tap flips the fragment state and the label together, so the label reflects
                // the list's mode only while nothing else calls changeState.
                customFragment.changeState()
                if (customToolbar.tvRightFirst.text.toString() == "编辑") {
                    customToolbar.tvRightFirst.text = "完成"
                } else {
                    customToolbar.tvRightFirst.text = "编辑"
                }
            }

        })
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMainThreadClose(model: ClosePrescritopnActivityEvent) {
        finish()
    }

    /**
     * Any HealthRecipePojo posted on the bus closes this screen; its contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMainThread(model: HealthRecipePojo) {
        finish()
    }

    fun hideRight() {
        customToolbar.showRightFirstCell(false)
    }

    fun showRight() {
        customToolbar.showRightFirstCell(true)
    }

    override fun finish() {
        super.finish()
    }
}
