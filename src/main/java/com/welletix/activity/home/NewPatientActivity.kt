/*
 * Shows a doctor the list of newly added patients, loaded in one request and refreshed by
 * pull-down, and opens a patient's detail screen on tap. The activity owns the patients list:
 * onRefresh asks MedicalApiManager for data, MedicalLis fills the list from the response and
 * notifies the adapter, and NewPatientAdapter binds rows straight from that same list. MedicalLis
 * and the click listener hold the activity only through weak references. initView must run before
 * any refresh, because it creates medicalLis and the adapter that later steps use.
 */
package com.welletix.activity.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.daltevik.wentangdoctor.R

import com.welletix.action.OpenActionUtil
import com.welletix.bean.PatientRecent50Result
import com.welletix.common.constants.DoctorConst
import com.welletix.jkysbase.TimeUtil
import com.welletix.jkysbase.listener.GWResponseListener
import com.welletix.jkyslog.LogController
import com.welletix.jkyswidget.MyRecycleView.YRecycleView
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.makeramen.roundedimageview.RoundedImageView
import com.ixrelor.area_doctor.area_main.NewPatientDetailActivity
import com.albebex.manager.MedicalApiManager
import cn.daltevik.wentangdoctor.patient.bean.PatientInfoResult

import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * Handles refresh itself; load-more is switched off in initView, so onLoadMore has nothing to do.
 */
class NewPatientActivity : BaseSetMainContentViewActivity(), YRecycleView.OnRefreshAndLoadMoreListener {

    var recycleView: YRecycleView? = null
    private var adapter: NewPatientAdapter? = null
    /**
     * Shared list: MedicalLis clears and refills it, and the adapter reads rows from it by
     * position.
     */
    var patients: ArrayList<PatientInfoResult>? = ArrayList()
    /**
     * Built in initView and passed to every onRefresh request, so responses return to this
     * listener.
     */
    private var medicalLis: MedicalLis? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setMainContentView(R.layout.activity_new_patient)

        initView()
    }

    private fun initView() {
        title = "新的病人"

        medicalLis = MedicalLis(this)
        recycleView = findViewById(R.id.recycleView) as YRecycleView

        initHeadView()

        val emptyView = findViewById<View>(com.welletix.jkysim.R.id.ges_empty_view)
        val emptyTxt = findViewById(com.welletix.jkysim.R.id.empty_content) as TextView
        emptyTxt.text = "还没有新的病人哦"

        // The adapter, empty view and refresh listener are all set up before refreshing is turned
        // on.
        recycleView!!.layoutManager = LinearLayoutManager(this)
        val lis = ItemOnClickLis(this)
        adapter = NewPatientAdapter(applicationContext, lis)
        recycleView!!.adapter = adapter
        recycleView!!.setEmptyView(emptyView)

        recycleView!!.setRefreshAndLoadMoreListener(this)
        recycleView!!.setRefreshing(true)
        // The whole list arrives in a single response, so paging stays disabled.
        recycleView!!.setLoadMoreEnabled(false)
    }

    private fun initHeadView() {
        // Inflated with a null parent, so the layout_* attributes on the header's root element are
        // ignored.
        val headView = LayoutInflater.from(applicationContext).inflate(R.layout.new_patient_headview, null)
        recycleView!!.addHeadView(headView)
    }


    inner class NewPatientAdapter(var ct: Context, var lis: ItemOnClickLis) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var tempGmt: Long? = 0L
        fun reset() {
            tempGmt = 0L
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val vh = viewHolder as NewPatientVH
            val patient = patients?.get(position)
            // A missing relationTm counts as 0 for both the time text and the same-day check.
            val gmt = patient?.relationTm ?: 0L
            if (patient != null) {

                // Relative avatar paths are resolved against the image host
                if (patient.avatar != null) {
                    OpenActionUtil.loadImage(ct, if (patient.avatar.startsWith("http")) patient.avatar else "http://static-image.example" + patient.avatar, vh.avatar, R.drawable.patient_avatar_default)
                } else {
                    vh.avatar.setImageResource(R.drawable.patient_avatar_default)
                }
                vh.name.text = patient.name ?: ""
                vh.time.text = TimeUtil.getPatientOrderTime(gmt) ?: ""

                // The margin line separates patients added on different days
                if(patients?.size?.minus(1) == position){
                    vh.line_margin.visibility = View.GONE
                }else{
                    // The row is compared with the next row: two patients on the same day hide the
                    // line, and different days show it.
                    val lastGmt  = patients?.get(position + 1)?.relationTm ?: 0L
                    if(TimeUtil.isSameDay(gmt,lastGmt)){
                        vh.line_margin.visibility = View.GONE
                    }else{
                        vh.line_margin.visibility = View.VISIBLE
                    }
                }

                // The click listener acts only on a Long tag, so the patientId stored here must be
                // a Long for the tap to open anything.
                vh.item.tag = patient.patientId
                vh.item.setOnClickListener(lis)
            }
        }

        override fun getItemCount(): Int {
            // A null list shows as empty, which lets the empty view appear.
            return if (patients == null) 0 else patients!!.size
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, p1: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(ct).inflate(R.layout.item_new_patient, viewGroup, false)
            return NewPatientVH(view)
        }

        inner class NewPatientVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val name: TextView = itemView.findViewById(R.id.name) as TextView
            val avatar: RoundedImageView = itemView.findViewById(R.id.avatar) as RoundedImageView
            val time: TextView = itemView.findViewById(R.id.time) as TextView
            val line_margin: View  = itemView.findViewById(R.id.line_margin)
            val item: View = itemView.findViewById(R.id.item)

        }


    }


    inner class ItemOnClickLis(activity: Activity) : View.OnClickListener {

        /**
         * If the activity has been collected, clicks are ignored.
         */
        private val activityWR: WeakReference<Activity>

        init {
            this.activityWR = WeakReference(activity)
        }

        override fun onClick(view: View) {
            if(view.tag is Long){
                val pid = view.tag as Long
                if (activityWR.get() == null) {
                    return
                }
                val activity = activityWR.get()

                val intent = Intent(activity, NewPatientDetailActivity::class.java)
                // The detail screen receives the patient id under the DoctorConst.CID key.
                intent.putExtra(DoctorConst.CID, pid)
                activity!!.startActivity(intent)
            }

        }
    }


    /**
     * A nested, non-inner class, so it holds no hidden outer reference; it reaches the activity
     * only through activityWR, and a response arriving after the activity is gone is dropped.
     */
    class MedicalLis(activity: NewPatientActivity) : GWResponseListener {
        var activityWR: WeakReference<NewPatientActivity>

        init {
            this.activityWR = WeakReference(activity)
        }

        override fun successResult(result: Serializable?, httpResultMessage: String?, actionID: Int, requestCode: Int) {
            val reference = activityWR.get()
            reference?.let {
                // Only a PatientRecent50Result with a non-null patientInfoList replaces the rows;
                // any other result leaves the current list unchanged.
                if (result != null && result is PatientRecent50Result) {
                    val info = (result as PatientRecent50Result).patientInfoList
                    if (info != null) {
                        // The whole list is replaced with the response. The refresh indicator
                        // completes here for a non-null list, and below otherwise.
                        it.patients?.clear()
                        it.patients?.addAll(info)
                        it.adapter?.reset()
                        it.adapter?.notifyDataSetChanged()
                        it.recycleView!!.setReFreshComplete()
                        // Marked as no more data after each successful load, which matches
                        // load-more being disabled.
                        it.recycleView!!.setNoMoreData(true)
                    }
                }
                // For a wrong result type or a null list, this only stops the spinner and keeps
                // the old rows.
                if (result !is PatientRecent50Result || result.patientInfoList == null) it.recycleView!!.setReFreshComplete()
            }
        }

        /**
         * On failure the rows stay as they were, and both refresh and load-more indicators are
         * ended.
         */
        override fun errorResult(result: Serializable?, httpResultMessage: String?, actionID: Int, requestCode: Int) {
            val reference = activityWR.get()
            reference?.let {
                it.recycleView!!.setReFreshComplete()
                it.recycleView!!.setloadMoreComplete()

            }
        }
    }

    override fun onRefresh() {
        // The response arrives asynchronously in MedicalLis.successResult or errorResult.
        MedicalApiManager.getInstance().getGroupPatientRecent50(medicalLis)
    }

    override fun onLoadMore() {}

    override fun onResume() {
        super.onResume()
        // Logs a page visit on every resume, including returning from the detail screen.
        LogController.insertLog("page-recent-patient")
    }


}
