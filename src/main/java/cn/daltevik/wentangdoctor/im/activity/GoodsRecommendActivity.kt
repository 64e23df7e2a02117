/*
 * Shows one page of custom goods recommendations for a patient, doctor and IM group taken from the
 * launching intent, with a toolbar toggle that switches that page between edit and done states.
 * The segment tab is hidden and the pager has a single page, so the tab listener and pager mostly
 * stay idle. The add button forwards the same three ids to the custom prescription screen. Two
 * event-bus subscribers close the screen when a health recipe or a close-prescription event is
 * posted.
 */
package cn.daltevik.wentangdoctor.im.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.common.event.ClosePrescritopnActivityEvent
import cn.daltevik.wentangdoctor.im.fragment.GoodsRecommendListFragment
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.welletix.im.model.HealthRecipePojo
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.welletix.utils.TrackerController
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoodsRecommendActivity : BaseSetMainContentViewActivity() {

    /**
     * Read from the intent in onCreate; any missing extra stays 0 and is passed on as 0 to the
     * fragment and to the add screen.
     */
    var mPatientID:Long = 0
    var mDoctorId:Long = 0
    var mIMGroupId:Long = 0
    /**
     * Replaced by instantiateItem with the fragment the pager really holds, so the edit toggle
     * targets the visible page.
     */
    lateinit var customFragment:GoodsRecommendListFragment

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMainThread(model: HealthRecipePojo) {
        this.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMainThreadClose(model: ClosePrescritopnActivityEvent) {
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the flag is already in place when the base class's own
        // onCreate runs.
        setNeedOnBus(true)
        super.onCreate(savedInstanceState)
        mPatientID = intent.getLongExtra("patientId", 0)
        mDoctorId = intent.getLongExtra("doctorId", 0)
        mIMGroupId = intent.getLongExtra("imGroupId", 0)
        // The fragment has to exist before the pager adapter below is set, since getItem returns
        // this field.
        customFragment = GoodsRecommendListFragment.getFragment(1, //自定义
                mPatientID, mDoctorId, mIMGroupId)

        title = "商品推荐"
        TrackerController.pushEvent("page-health-prescription")
        setMainContentView(R.layout.activity_health_prescription_main)
        findViewById<SegmentTabLayout>(R.id.tab_health_prescriptions).visibility = View.GONE
        findViewById<SegmentTabLayout>(R.id.tab_health_prescriptions).setTabData(arrayOf("自定义商品推荐"))
        findViewById<SegmentTabLayout>(R.id.tab_health_prescriptions).currentTab = 0
        findViewById<SegmentTabLayout>(R.id.tab_health_prescriptions).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The guard skips redundant pager moves and tracking events when the tab already
                // matches the page; right-hand toolbar cells are shown only for position 1.
                if (findViewById<ViewPager>(R.id.vp_health_prescription).currentItem != position) {
                    findViewById<ViewPager>(R.id.vp_health_prescription).currentItem = position
                    if (position == 0) {
                        TrackerController.pushEvent("event-click-health-prescription-recommend")
                    } else {
                        TrackerController.pushEvent("event-click-health-prescription-customize")
                    }
                    customToolbar.showALlRightCells(position == 1)
                }
            }

            override fun onTabReselect(position: Int) {

            }

        })
        // A single page that returns the fragment built in onCreate. The field is updated to the
        // fragment the pager actually shows, so the toolbar toggle acts on the page shown.
        findViewById<ViewPager>(R.id.vp_health_prescription).adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = customFragment

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val fragment = super.instantiateItem(container, position)
                customFragment = fragment as GoodsRecommendListFragment
                return fragment
            }

            override fun getCount() = 1
        }
        // Passes the same three ids that this screen received, so the add screen works on the same
        // patient, doctor and group.
        findViewById<TextView>(R.id.tv_add_custom).setOnClickListener {

            TrackerController.pushEvent("event-click-health-prescription-add")
            val intent = Intent(this, CustomHealthPrescriptionActivity::class.java)
            intent.putExtra("patientId", mPatientID)
            intent.putExtra("doctorId", mDoctorId)
            intent.putExtra("imGroupId", mIMGroupId)
            startActivity(intent)
        }

        customToolbar.setRightSecText("编辑")
        val textView=customToolbar.tvRightSecond
        textView.show()
        // The label starts as the edit text, and each click first toggles the fragment's state,
        // then flips the label between edit and done so that it stays in step with that state.
        customToolbar.setRightSecondAreaClickListener {
            customFragment.changeState()

            if (customToolbar.tvRightSecond.text.toString()=="编辑"){
                customToolbar.tvRightSecond.text="完成"
            }else{
                customToolbar.tvRightSecond.text="编辑"
            }
        }
    }

}
