/*
 * Wires three tappable sections of fragment_doctor_column to activities: the first opens
 * MorePaperActivity, the second PatientsTeachsActivity and the third CommonGuideActivity.
 */
package com.albebex.fragment

import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import cn.daltevik.wentangdoctor.R
import com.welletix.activity.MorePaperActivity
import com.welletix.jkyswidgetactivity.base.BaseFragment
import com.albebex.activity.CommonGuideActivity
import com.albebex.activity.PatientsTeachsActivity

class DoctorColumnFragment :BaseFragment() {

    /**
     * Each lookup uses safe calls, so a null rootView or a missing view id leaves that section
     * without a listener and throws nothing.
     */
    override fun initView(rootView: View?) {
        rootView?.findViewById<View>(R.id.layout_first)?.setOnClickListener {
            var intent =  Intent(activity,MorePaperActivity::class.java)
            // "fromColumn" is the only extra passed; the other two activities are started with
            // bare intents.
            intent.putExtra("fromColumn",true)
            startActivity(intent)
        }
        rootView?.findViewById<ConstraintLayout>(R.id.layout_sec)?.setOnClickListener {
            var intent =  Intent(activity,PatientsTeachsActivity::class.java)
            startActivity(intent)
        }
        rootView?.findViewById<ConstraintLayout>(R.id.layout_third)?.setOnClickListener {
            var intent =  Intent(activity,CommonGuideActivity::class.java)
            startActivity(intent)
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_doctor_column
    }
}
