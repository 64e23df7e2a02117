/*
 * Shows patient counts for the 7-day glucose target and the 3-month HbA1c target, with a red point
 * on each row, and opens the matching detail list when a row is tapped. The six rows are wrapped
 * in holders when the screen is created. Every resume asks MedicalApiManager for statistics with
 * the activity as listener. successResult passes the matching response to setCgandHAB1CData, which
 * fills each row and sets the shared patient-index red point if any row is flagged.
 */
package com.albebex.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.daltevik.wentangdoctor.R

import com.welletix.activity.HbA1CActivity
import com.welletix.activity.WeekSugarActivity
import com.welletix.jkyslog.LogController
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.welletix.tool.RedPointUtils
import com.albebex.manager.MedicalApiManager
import com.albebex.result.GcHbStaisticResult

import java.io.Serializable

/**
 * The activity is the click listener for all six rows, so onClick tells them apart only by view
 * id, and those ids must be the layout ids passed to the holders in iniview.
 */
class PatientStatisticsActivity : BaseSetMainContentViewActivity(), View.OnClickListener{

    /**
     * Null until iniview runs; setCgandHAB1CData uses safe calls, so a response arriving earlier
     * changes nothing.
     */
    private var holder7daysStandard: ItemViewHolder? = null
    private var holder7daysUnstandard: ItemViewHolder?= null
    private var holder7daysUnckeck:ItemViewHolder?= null
    private var holdere3MonthStandard: ItemViewHolder?= null
    private var holder3MonthUnstandard: ItemViewHolder? = null
    private var holder3MonthUnckeck: ItemViewHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iniview()
    }

    private fun iniview() {
        setTitle("达标统计")
        setMainContentView(R.layout.activity_patient_statistics)
        holder7daysStandard = ItemViewHolder(findViewById(R.id.ll_spatient_7days))
        holder7daysUnstandard = ItemViewHolder(findViewById(R.id.ll_nspatient_7days))
        holder7daysUnckeck = ItemViewHolder(findViewById(R.id.ll_ncpatient_7days))
        holdere3MonthStandard = ItemViewHolder(findViewById(R.id.ll_spatient_3months))
        holder3MonthUnstandard = ItemViewHolder(findViewById(R.id.ll_nspatient_3months))
        holder3MonthUnckeck = ItemViewHolder(findViewById(R.id.ll_ncpatient_3months))
    }

    /**
     * Wraps one row. The row view must be a LinearLayout containing tv_number and iv_red_point,
     * otherwise the casts throw when the holder is built.
     */
    private inner class ItemViewHolder internal constructor(ll: View) {

        var linearLayoutMain: LinearLayout = ll as LinearLayout
        var tvNum: TextView
        var ivRedPoint: ImageView

        init {
            linearLayoutMain.setOnClickListener(this@PatientStatisticsActivity)
            tvNum = ll.findViewById<View>(R.id.tv_number) as TextView
            ivRedPoint = ll.findViewById<View>(R.id.iv_red_point) as ImageView
        }

        fun settext(text: String) {
            tvNum.setText(text)
        }
        fun setRedPointshow(isshow : Boolean) {
            if (isshow) {
                ivRedPoint.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the point's space, so the row does not shift
                // when the flag changes.
                ivRedPoint.visibility = View.INVISIBLE
            }
        }
    }

    override fun onClick(view: View?) {
        // Positions 0, 1 and 2 stand for standard, below standard and unchecked. Only the 7-day
        // rows also report their own code to redPointBehavior. Clicks on any other view are
        // ignored.
        when (view?.id) {
            R.id.ll_spatient_7days -> {
                startActivity(Intent(this, WeekSugarActivity::class.java).putExtra("position", 0))
                MedicalApiManager.getInstance().redPointBehavior(this, "1001")
            }
            R.id.ll_nspatient_7days -> {
                startActivity(Intent(this, WeekSugarActivity::class.java).putExtra("position", 1))
                MedicalApiManager.getInstance().redPointBehavior(this, "1002")
            }
            R.id.ll_ncpatient_7days -> {
                startActivity(Intent(this, WeekSugarActivity::class.java).putExtra("position", 2))
                MedicalApiManager.getInstance().redPointBehavior(this, "1003")
            }
            R.id.ll_spatient_3months -> startActivity(Intent(this, HbA1CActivity::class.java).putExtra("position", 0))
            R.id.ll_nspatient_3months -> startActivity(Intent(this, HbA1CActivity::class.java).putExtra("position", 1))
            R.id.ll_ncpatient_3months -> startActivity(Intent(this, HbA1CActivity::class.java).putExtra("position", 2))
            else -> {
            }
        }
    }



    override fun onResume() {
        super.onResume()
        // Requested on every resume, so returning from a detail screen refreshes the counts and
        // points.
        MedicalApiManager.getInstance().getGCandHBA1CStatistics(this)
        LogController.insertLog("page-reach-statistics")
    }


    /**
     * A flag counts only when it equals 1. A null flag, or a null result, compares false and hides
     * the point.
     */
    private fun setCgandHAB1CData(result: GcHbStaisticResult?) {
        holder7daysStandard?.settext(result?.upStandardNum.toString())
        holder7daysStandard?.setRedPointshow(result?.upStandardCheck == 1)

        holder7daysUnstandard?.settext(result?.belowStandardNum.toString())
        holder7daysUnstandard?.setRedPointshow(result?.belowStandardCheck == 1)

        holder7daysUnckeck?.settext(result?.noCheckNum.toString())
        holder7daysUnckeck?.setRedPointshow(result?.noGcCheck == 1)

        holdere3MonthStandard?.settext(result?.normalNum.toString())
        holdere3MonthStandard?.setRedPointshow(result?.normalCheck == 1)

        holder3MonthUnstandard?.settext(result?.abnormalNum.toString())
        holder3MonthUnstandard?.setRedPointshow(result?.abnormalCheck == 1)

        holder3MonthUnckeck?.settext(result?.noCheck.toString())
        holder3MonthUnckeck?.setRedPointshow(result?.noHbCheck == 1)

        // One flagged row is enough: if only abnormalCheck is 1, the index red point is still set
        // to true.
        if (result?.upStandardCheck == 1 || result?.belowStandardCheck == 1 || result?.noGcCheck == 1 || result?.normalCheck == 1 || result?.abnormalCheck == 1 || result?.noHbCheck == 1) {
            RedPointUtils.getInstance().patientFragmentIndexRedPoint.setRedStatics(true)
        } else {
            RedPointUtils.getInstance().patientFragmentIndexRedPoint.setRedStatics(false)
        }

    }


    override fun successResult(response: Serializable?, api: String?, requestId: Int, sessionId: Int) {
        super.successResult(response, api, requestId, sessionId)
        // Every request made with this activity as listener lands here, so only the statistics
        // path is handled. A response of another type becomes null through as?.
        if (api?.contains("api/medication/1.0/md_medication_gcAndHbStatistics") == true) {
            if (null != response) {
                setCgandHAB1CData(response as? GcHbStaisticResult)
            }
        }
    }


}
