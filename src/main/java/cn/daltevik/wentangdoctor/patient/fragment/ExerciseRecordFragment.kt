/*
 * Shows one day of a patient's exercise record: the calorie total, the exercise seconds and a list
 * of entries fetched for a date. onCreate reads the patient id from the arguments, and
 * onViewCreated wires the date arrows and the list through initPage and then calls getData for the
 * current day. The arrows move mCurrentTimeMills by a day and call getData again. A success
 * commits that day to mShownTimeMills and the date label, while a failure rolls mCurrentTimeMills
 * back so the requested day matches the one on screen.
 */
package cn.daltevik.wentangdoctor.patient.fragment

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.toJson
import cn.daltevik.wentangdoctor.common.network.NetworkObserver
import cn.daltevik.wentangdoctor.patient.adapter.ExerciseRecordAdapter
import cn.daltevik.wentangdoctor.patient.bean.ExerciseRecordBean
import cn.daltevik.wentangdoctor.utils.TimeUtil
import cn.daltevik.wentangdoctor.business.bean.BaseResponse
import cn.daltevik.wentangdoctor.utils.ktextension.httpResultToBean
import cn.daltevik.wentangdoctor.utils.ktextension.typeRef
import com.welletix.fragment.BaseFragment
import com.welletix.jkysbase.ZernToast
import com.welletix.model.BaseErrorBean
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.http.ZyHttp
import java.util.Calendar

//健康管理-患者健康数据-运动记录
class ExerciseRecordFragment : BaseFragment() {
    /**
     * Day being requested. It starts at the current instant, not at midnight, and the arrows move
     * it in whole days, so it keeps the time of day from when the fragment was created.
     */
    private var mCurrentTimeMills = System.currentTimeMillis()
    /**
     * Last day that loaded successfully; getData's failure path restores mCurrentTimeMills from
     * it.
     */
    private var mShownTimeMills = mCurrentTimeMills
    /**
     * Fixed when the fragment is constructed. The forward arrow compares against it, so a fragment
     * kept open past midnight still treats the earlier day as the last one.
     */
    private val mLastdayStartTime=getTodayStartTime()//今天第一天的起始时间

    /**
     * Patient id from the arguments; it stays 0 if no arguments were set.
     */
    private var mCid=0L
    val mExerciseRecordAdapter=ExerciseRecordAdapter()
    /**
     * newInstance stores the patient id under the "PatientCid" key that onCreate reads back.
     */
    companion object{
        @JvmStatic
        fun newInstance(cid:Long):ExerciseRecordFragment{
            val fragment=ExerciseRecordFragment()
            val bundle=Bundle()
            bundle.putLong("PatientCid",cid)
            fragment.arguments=bundle
            return fragment
        }
    }
    /**
     * Posts the patient id with mCurrentTimeMills as startTime and shows the loading dialog for
     * the life of the request. The subscription is tied to the view lifecycle, so callbacks stop
     * once the view is destroyed.
     */
    private fun getData(){
        ZyHttp.POST("api/health/1.0/user_sport_record")
                .setJson(mapOf("patientId" to mCid,
                "startTime" to mCurrentTimeMills).toJson())
                .toObservable()
                .doOnSubscribe { showLoadDialog() }
                .doFinally { hideLoadDialog() }
                .httpResultToBean(typeRef<BaseResponse<ExerciseRecordBean>>())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
                .subscribe(object : NetworkObserver<ExerciseRecordBean>() {
                    override fun onFail(fail: BaseErrorBean) {
                        // Undoes the arrow's day change, so the next step starts from the day
                        // still on screen.
                        mCurrentTimeMills = mShownTimeMills
                        ZernToast.showToast(App.context,fail.message)
                    }

                    override fun onSuccessful(bean: ExerciseRecordBean?) {
                        // The requested day is committed only after data has arrived.
                        mShownTimeMills = mCurrentTimeMills
                        requireView().findViewById<TextView>(R.id.tv_date_center).text=TimeUtil.getFormatTime(mCurrentTimeMills,"yyyy-MM-dd")
                        handlerPage(bean)
                    }

                })
    }
    private fun initPage(){
        requireView().findViewById<TextView>(R.id.tv_date_center).text=TimeUtil.getFormatTime(mCurrentTimeMills,"yyyy-MM-dd")
        // Steps back one day with no lower bound; the change is rolled back if the request fails.
        requireView().findViewById<ImageView>(R.id.iv_yesterday).setOnClickListener {
            mCurrentTimeMills-= DateUtils.DAY_IN_MILLIS
            getData()
        }
        requireView().findViewById<ImageView>(R.id.iv_tomorrow).setOnClickListener {
            // At start mCurrentTimeMills is now, which is past today's midnight, so this branch
            // blocks. After one step back it is now minus a day, which is before midnight, so one
            // step forward is allowed and lands on now again.
            if(mCurrentTimeMills>mLastdayStartTime){
                ZernToast.showToast(App.context,"已经是最后一天了")
            }else{
                mCurrentTimeMills+= DateUtils.DAY_IN_MILLIS
                getData()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_exercise_list).layoutManager=LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_exercise_list).adapter=mExerciseRecordAdapter
        mExerciseRecordAdapter.setEmptyView(setEmptyView())
    }
    private fun setEmptyView():View{
        // Inflated with the list as parent for layout params but not attached, so the adapter can
        // show it when the list is empty.
        val view = layoutInflater.inflate(R.layout.common_empty_and_error_view,requireView().findViewById<RecyclerView>(R.id.rv_exercise_list),false)
        view.findViewById<ImageView>(com.welletix.doctor.im.sdk.R.id.ivEmpty).setImageResource(R.drawable.patient_empty_img)
        view.findViewById<TextView>(com.welletix.doctor.im.sdk.R.id.mTvTips).text="还没有记录哦"
        return view
    }
    /**
     * Midnight at the start of today in the device's default time zone, in epoch milliseconds.
     */
    fun getTodayStartTime(): Long {
        val  calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time.time
    }
    /**
     * A null bean leaves the totals and the list as they were. Otherwise the two totals are shown
     * as raw numbers and the list is replaced with dataList.
     */
    fun handlerPage(exerciseRecordbean:ExerciseRecordBean?){
        exerciseRecordbean?.let {
            val powerWorth=it.calorieBurn
            requireView().findViewById<TextView>(R.id.tv_calorie_amount).text=powerWorth.toString()
            val userSportSeconds=it.userSportSeconds
            requireView().findViewById<TextView>(R.id.tv_exercise_duration).text=userSportSeconds.toString()
            mExerciseRecordAdapter.setList(it.dataList)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            mCid=getLong("PatientCid")
        }
    }

    override  fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_exercise_record,container,false)
    }

    override  fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPage()
        getData()
    }
}
