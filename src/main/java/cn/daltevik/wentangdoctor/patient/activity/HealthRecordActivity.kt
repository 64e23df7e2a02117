/*
 * Opens a record screen for one patient. show() puts a record type and a patient id into the
 * launch Intent, and onCreate reads them back. initPage then picks the page title and the one
 * record fragment to place in R.id.fl_container. Only the six type constants below lead initPage
 * to do anything.
 */
package cn.daltevik.wentangdoctor.patient.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.replaceFragment
import cn.daltevik.wentangdoctor.patient.fragment.BloodLipidRecordFragment
import cn.daltevik.wentangdoctor.patient.fragment.BloodPressureRecordFragment
import cn.daltevik.wentangdoctor.patient.fragment.ExerciseRecordFragment
import cn.daltevik.wentangdoctor.patient.fragment.HeartRateRecordFragment
import cn.daltevik.wentangdoctor.patient.fragment.WeightRecordFragment

import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity

import unnamed.DietRecordFragment

class HealthRecordActivity: BaseSetMainContentViewActivity() {

    /**
     * Record type codes. Callers pass one of these to show(), and initPage switches on the same
     * values.
     */
    companion object {
        const val BLOOD_PRESSURE = 1  // 血压
        const val LIPID_LEVELS = 2   // 血脂
        const val HEART_RATE = 3     // 心率
        const val WEIGHT = 4         // 体重
        const val DIETARY_RECORD = 5  // 饮食记录
        const val SPORT_RECORD = 6    // 运动记录

        /**
         * The extra keys "type" and "PatientCid" must match the keys onCreate reads. If they
         * don't, the page opens with type 0 and cid 0.
         */
        fun show(context: Context, type: Int, cid: Long) {
            val intent = Intent(context, HealthRecordActivity::class.java)
            val b = Bundle()
            b.putInt("type", type)
            b.putLong("PatientCid", cid)
            intent.putExtras(b)
            context.startActivity(intent)
        }
    }

    /**
     * Both start at 0 and are filled from the Intent extras in onCreate before initPage uses them.
     */
    var mPageType = 0
    var mCid = 0L

    private fun initPage() {
        // Each branch sets the title and replaces the container's content with a fragment built
        // for mCid. Any other value, including the 0 fallback, leaves the title as it is and adds
        // no fragment.
        when (mPageType) {
            BLOOD_PRESSURE -> {
                title = "血压记录"
                replaceFragment(BloodPressureRecordFragment.newInstance(mCid), R.id.fl_container)
            }
            LIPID_LEVELS -> {
                title = "血脂记录"
                replaceFragment(BloodLipidRecordFragment.newInstance(mCid), R.id.fl_container)
            }
            HEART_RATE -> {
                title = "心率记录"
                replaceFragment(HeartRateRecordFragment.newInstance(mCid), R.id.fl_container)
            }
            WEIGHT -> {
                title = "体重记录"
                replaceFragment(WeightRecordFragment.newInstance(mCid), R.id.fl_container)
            }
            DIETARY_RECORD -> {
                title = "饮食记录"
                replaceFragment(DietRecordFragment.newInstance(mCid), R.id.fl_container)
            }
            SPORT_RECORD -> {
                title = "运动记录"
                replaceFragment(ExerciseRecordFragment.newInstance(mCid), R.id.fl_container)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initPage runs because the fragment goes into R.id.fl_container,
        // which this layout provides.
        setMainContentView(R.layout.activity_health_information)
        mPageType = intent.extras?.getInt("type", 0) ?: 0
        mCid = intent.extras?.getLong("PatientCid", 0) ?: 0
        initPage()
    }


}
