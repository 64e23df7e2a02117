/*
 * Shows one day of a patient's diet records as an expandable two-level list and lets the user step
 * a day back or forward. The patient id comes from the arguments built by newInstance and is read
 * in onCreate; onViewCreated wires up the list and the date buttons, then loads the first day.
 * Each date button changes selectedDate first and then calls getData, which posts the patient id
 * and that date. On success the label, shownDate and list follow the new date; on failure
 * selectedDate falls back to shownDate. showRecords turns each record into a parent node with its
 * details as children in the shared nodes list.
 */
package unnamed

import android.os.Bundle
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
import cn.daltevik.wentangdoctor.patient.adapter.DietRecordAdapter
import cn.daltevik.wentangdoctor.patient.bean.DietRecordBean
import cn.daltevik.wentangdoctor.patient.bean.DietRecordSecondNodeBean
import cn.daltevik.wentangdoctor.patient.bean.DietRecrodFirstNodeBean
import cn.daltevik.wentangdoctor.utils.TimeUtil
import cn.daltevik.wentangdoctor.utils.ktextension.httpResultToBean
import com.chad.library.adapter.base.entity.node.BaseNode
import com.welletix.fragment.BaseFragment
import com.welletix.jkysbase.ZernToast
import com.welletix.model.BaseErrorBean
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.http.ZyHttp
import java.util.Calendar

/**
 * 饮食记录页面
 */
class DietRecordFragment : BaseFragment() {

    /**
     * Each property looks its view up again on every access through requireView, so it can only be
     * read while the fragment has a view; otherwise requireView throws.
     */
    private val rv_diet_list: RecyclerView get() = requireView().findViewById(R.id.rv_diet_list)
    private val tv_date_center: TextView get() = requireView().findViewById(R.id.tv_date_center)
    private val iv_yesterday: ImageView get() = requireView().findViewById(R.id.iv_yesterday)
    private val iv_tomorrow: ImageView get() = requireView().findViewById(R.id.iv_tomorrow)

    // 用于关联入参
    private var patientCid: Long = 0L;

    // 当前查询的时间
    private var selectedDate = System.currentTimeMillis()

    // 当前界面展示的时间
    private var shownDate = selectedDate

    // 比较时间
    private val todayStartMillis = getTodayStartTime()

    // 饮食记录的列表适配器
    private val adapter = DietRecordAdapter()

    // Adapter的数据结构
    private val nodes = mutableListOf<BaseNode>()

    companion object {

        /**
         * 创建实例
         */
        fun newInstance(patientCid: Long): DietRecordFragment {
            val fragment = DietRecordFragment()
            val bundle: Bundle = Bundle()
            // The key written here must match the one read back in onCreate.
            bundle.putLong("PatientCid", patientCid)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, as when the fragment is not created through newInstance, patientCid
        // stays 0 and requests are sent with that id.
        arguments?.run {
            patientCid = getLong("PatientCid")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_diet_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPage()
        // Loads records for the initial selectedDate, which is the time the fragment was created.
        getData()
    }

    /**
     * 初始化界面
     */
    private fun initPage() {
        // 列表初始化
        rv_diet_list.layoutManager = LinearLayoutManager(mActivity)
        rv_diet_list.adapter = adapter
        // Binds the adapter to the shared nodes list, still empty here, so the empty view shows
        // until a request fills it.
        adapter.setList(nodes)
        adapter.setEmptyView(setEmptyView())
        // 选择器初始化
        tv_date_center.text = TimeUtil.getFormatTime(selectedDate, "yyyy-MM-dd")
        // Steps back 86,400,000 ms (24 × 60 × 60 × 1000) before the request is made; if the
        // request fails, onFail restores the date still on screen.
        iv_yesterday.setOnClickListener {
            // 昨天
            selectedDate -= 24 * 60 * 60 * 1000
            getData()
        }
        // Forward is refused once selectedDate is past today's midnight. Opened at 10:00 today,
        // selectedDate is above todayStartMillis, so forward is blocked. One step back gives 10:00
        // yesterday, which is below that mark, so one step forward is allowed again.
        iv_tomorrow.setOnClickListener {
            // 明天
            if (selectedDate > todayStartMillis) {
                ZernToast.showToast(App.context, "已经是最后一天了")
            } else {
                selectedDate += 24 * 60 * 60 * 1000
                getData()
            }
        }
    }

    /**
     * 自定义空状态
     */
    private fun setEmptyView(): View {
        // Inflated with attachToRoot false, so the view comes back detached and can be handed to
        // the adapter as its empty state.
        var emptyView = layoutInflater.inflate(
            R.layout.common_empty_and_error_view,
            view?.findViewById<RecyclerView>(R.id.rv_exercise_list),
            false
        )
        emptyView.findViewById<ImageView>(com.welletix.doctor.im.sdk.R.id.ivEmpty).setImageResource(R.drawable.patient_empty_img)
        emptyView.findViewById<TextView>(com.welletix.doctor.im.sdk.R.id.mTvTips).text = "还没有记录哦"
        return emptyView;
    }

    /**
     * 获取数据
     */
    private fun getData() {
        // The body carries the patient id and the raw selected timestamp in milliseconds, not a
        // day boundary.
        val requestBody = mapOf("patientId" to patientCid, "dateTime" to selectedDate)
        // The loading dialog opens on subscribe and closes in doFinally on success, error or
        // disposal. AutoDispose ties the subscription to this fragment's lifecycle, so it is
        // disposed along with the fragment.
        ZyHttp.POST("api/health/1.0/user_diet_record")
            .setJson(requestBody.toJson())
            .toObservable()
            .doOnSubscribe { showLoadDialog() }
            .doFinally { hideLoadDialog() }
            .httpResultToBean(DietRecordResponseType())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(object : NetworkObserver<DietRecordBean>() {
                // The label and shownDate change only once data arrives, so the screen and the
                // confirmed date move together.
                override fun onSuccessful(bean: DietRecordBean?) {
                    tv_date_center.text = TimeUtil.getFormatTime(selectedDate, "yyyy-MM-dd")
                    shownDate = selectedDate
                    showRecords(bean)
                }

                override fun onFail(fail: BaseErrorBean) {
                    // Undoes the step a date button made, so the next step starts from the date
                    // still on screen.
                    selectedDate = shownDate
                    ZernToast.showToast(App.context, fail.message)
                }
            })
    }

    /**
     * 获取今天零点的时间
     */
    fun getTodayStartTime(): Long {
        // Zeroes the time fields of the current local time to get today's midnight in the default
        // time zone, as epoch milliseconds.
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time.time
    }

    /**
     * 展示饮食记录列表
     */
    fun showRecords(bean: DietRecordBean?) {
        // A null bean leaves nodes and the list as they were; an empty dataList clears them so the
        // empty view appears.
        if (bean != null) {
            val records = bean.dataList
            if (records.size > 0) {
                // Cleared before refilling, so a new day's records replace the previous day's
                // instead of being added to them.
                nodes.clear()
                // 数据转换为Node的数据类型
                for (record in records) {
                    // Each record becomes one first-level node whose children are built from its
                    // detail items.
                    var firstNode: DietRecrodFirstNodeBean = DietRecrodFirstNodeBean().apply {
                        imgUrl = record.imgUrl
                        typeName = record.typeName
                        allPreview = ""
                    };
                    val statList = record.userDietFoodStatList
                    if (statList.isNotEmpty()) {
                        for (item in statList) {
                            // Appends "name: countunit" followed by four spaces for each stat; a
                            // stat with name Rice, count 100 and unit g adds "Rice: 100g    ".
                            firstNode.allPreview += "${item.name}: ${item.count}${item.unit}    ";
                        }
                    }
                    val details = record.details;
                    val subNodes = mutableListOf<BaseNode>();
                    if (details.isNotEmpty()) {
                        for (item in details) {
                            val subNode = DietRecordSecondNodeBean().apply {
                                iconImgUrl = item.iconImgUrl
                                name = item.name
                                count = item.count
                                countUnit = item.countUnit
                                foodCount = item.foodCount
                                heatCount = item.heatCount
                                heatCountUnit = item.heatCountUnit
                            }
                            subNodes.add(subNode)
                        }
                    }
                    // Every parent node starts collapsed after each load.
                    firstNode.isExpanded = false;
                    firstNode.setChildNode(subNodes)
                    nodes.add(firstNode)
                }
                adapter.setList(nodes)
            } else {
                nodes.clear()
                adapter.setList(nodes)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
