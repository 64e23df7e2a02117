/*
 * Shows a weekly diabetes statistics report one week at a time, with left and right arrows to step
 * between weeks. onCreateView binds the views, sets up the list and sends the first request.
 * MedicalLis then takes the reply through a weak reference: it stores the reported week bounds,
 * moves the week offset and the right arrow, filters and sorts the groups, and refreshes the
 * adapter. The click handler and the listener share isRequesting, isFirstRequest, index,
 * index_opt, startGmt and endGmt, so an arrow click sends a new request only once the previous one
 * has answered. The adapter chooses one of four row layouts from each group's groupId and fills
 * it.
 */
package com.welletix.activity.home

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.daltevik.wentangdoctor.R

import cn.daltevik.wentangdoctor.patient.bean.WeeklyResult
import cn.daltevik.wentangdoctor.patient.bean.WeeklyResult.GroupsEntity
import com.welletix.jkysbase.ViewUtil
import com.welletix.jkysbase.listener.GWResponseListener
import com.welletix.jkyswidget.ColumnarView
import com.welletix.jkyswidget.MyRecycleView.YRecycleView
import cn.daltevik.wentangdoctor.patient.customview.ColumnarChartView
import com.ixrelor.base.BaseFragment
import com.albebex.manager.MedicalApiManager

import java.io.Serializable
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList

/**
 * 糖尿病统计简报Fragment
 */

class DiabetesWeeklyFragment : BaseFragment(), YRecycleView.OnRefreshAndLoadMoreListener {

    /**
     * 统计简报部分左箭头
     */
    private var lf: FrameLayout? = null
    /**
     * 统计简报部分右箭头
     */
    private var rf: FrameLayout? = null
    /**
     * 糖尿病图标
     */
    private var statistics_icon: View? = null
    /**
     * 右上箭头
     */
    private var arrow_right_img: ImageView? = null
    /**
     * 左上箭头
     */
    private var arrow_left_img: ImageView? = null
    /**
     * 日期
     */
    private var date_tv: TextView? = null
    private var statistics_tv: TextView? = null
    private var statistics_num: TextView? = null
    private var statistics_sum_num: TextView? = null
    private var statistics_sum_tv: TextView? = null

    /**
     * List of report groups; initData turns off refresh and load-more on it, so onRefresh and
     * onLoadMore below are never used for paging.
     */
    var recycleView: YRecycleView? = null
    /**
     * Shared empty placeholder, shown instead of the list when a reply has no groups or the very
     * first request fails.
     */
    private var emptyView: View? = null
    private var adapter: DiabetesWeeklyAdapter? = null
    /**
     * Backing list that DiabetesWeeklyAdapter reads by position; successResult clears it and
     * refills it in place before notifying the adapter.
     */
    private var groups: ArrayList<GroupsEntity>? = ArrayList()

    /**
     * Sent as the type argument of getWeeklyStatistics on every request.
     */
    private val DIABETES_TYPE = 1
    /**
     * 开始时间
     */
    private var startGmt: Long? = 0L
    /**
     * 结束时间
     */
    private var endGmt: Long? = 0L
    /**
     * 默认一周的时间
     */
    private val OUR_WEEK_TIME = (1000 * 60 * 60 * 24 * 7).toLong()
    /**
     * 初始值为正在请求接口
     */
    private var isFirstRequest = true
    /**
     * Turns the reply's start and end into month-day text, joined with " ~ " in date_tv.
     */
    private val timeFormat = SimpleDateFormat("MM-dd")
    /**
     * Week offset from the latest week: 0 is the latest, -1 the week before, and so on. It changes
     * only in successResult, after a reply confirms the step.
     */
    private var index = 0
    /**
     * Direction of the last arrow request: -1 back, 1 forward, 0 before any arrow step.
     * successResult reads it to move index, and it keeps its value between replies.
     */
    private var index_opt = 0
    /**
     * True while a weekly statistics request is waiting for its response.
     */
    private var isRequesting = false
    /**
     * Order matters: initView must bind the views before initData sets up recycleView and sends
     * the first request, and initEvent attaches the arrow listeners last.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_diabetes_weekly, container, false)
        initView(view)
        initData()
        initEvent()
        return view
    }

    /**
     * The fragment itself listens for clicks; onClick below dispatches by view id.
     */
    private fun initEvent() {
        lf?.setOnClickListener(this)
        rf?.setOnClickListener(this)
    }

    /**
     * Each lookup uses a safe cast, so a missing or differently typed view leaves its field null,
     * and later uses go through ?.; the empty placeholder ids come from another module's R class.
     */
    private fun initView(view: View?) {
        lf = view?.findViewById(R.id.lf) as? FrameLayout
        rf = view?.findViewById(R.id.rf) as? FrameLayout
        statistics_icon = view?.findViewById(R.id.statistics_icon)
        arrow_right_img = view?.findViewById(R.id.arrow_right_img) as? ImageView
        arrow_left_img = view?.findViewById(R.id.arrow_left_img) as? ImageView
        date_tv = view?.findViewById(R.id.date_tv) as? TextView
        statistics_tv = view?.findViewById(R.id.statistics_tv) as? TextView
        statistics_num = view?.findViewById(R.id.statistics_num) as? TextView
        statistics_sum_num = view?.findViewById(R.id.statistics_sum_num) as? TextView
        statistics_sum_tv = view?.findViewById(R.id.statistics_sum_tv) as? TextView
        recycleView = view?.findViewById(R.id.recycleView) as? YRecycleView
        emptyView = view?.findViewById(com.welletix.jkysim.R.id.ges_empty_view)
        (view?.findViewById(com.welletix.jkysim.R.id.empty_content) as? TextView)?.setText("本周无数据~")
    }

    /**
     * The layout manager and adapter get the application context. medicalLis must exist before
     * requestWeek, because it is passed to the API manager. The first call sends startGmt and
     * endGmt as 0, and the range in the reply's dateBar becomes the current week.
     */
    private fun initData() {
        recycleView?.setReFreshEnabled(false)
        recycleView?.setLoadMoreEnabled(false)
        recycleView?.layoutManager = LinearLayoutManager(context.applicationContext)
        adapter = DiabetesWeeklyAdapter(context.applicationContext)
        recycleView?.adapter = adapter
        recycleView?.setRefreshAndLoadMoreListener(this)
        medicalLis = MedicalLis(this)
        requestWeek(startGmt, endGmt)//请求接口拿周统计数据
    }

    /**
     * Asks for the weekly statistics of the given range. isRequesting stays true until its reply
     * or error arrives.
     */
    private fun requestWeek(start: Long?, end: Long?) {
        isRequesting = true
        // The range is sent as given; the stored bounds and index change only when a reply
        // arrives, so a failed request leaves the current week as it was.
        MedicalApiManager.getInstance().getWeeklyStatistics(medicalLis, DIABETES_TYPE, start, end)
    }

    /**
     * 单击事件操作
     * 通过设置index 添加单位时间的方式 设置下一个请求的开始结束时间
     */
    override fun onClick(v: View?) {
        super.onClick(v)

        // Both arrows pass the same gates: ViewUtil.singleClick must allow the click, no request
        // may be pending, and while isFirstRequest is still true a click only resends the initial
        // range instead of stepping.
        when(v?.id){
            R.id.lf ->{
                //点左箭头
                if (!ViewUtil.singleClick())
                return

                if (isRequesting){
                    return
                }
                if (isFirstRequest){
                    requestWeek(startGmt, endGmt)//请求接口拿周统计数据
                    return
                }
                // Going back has no lower limit; index_opt tells successResult to lower index once
                // the earlier week arrives.
                index_opt = -1
                Log.d("DevWeekly","lf"+startGmt+"##"+endGmt+"##"+index)

                // OUR_WEEK_TIME is 604800000 ms, so a stored week [S, E] becomes the request [S -
                // 604800000, E - 604800000], exactly one week earlier.
                requestWeek(startGmt?.minus(OUR_WEEK_TIME), endGmt?.minus(OUR_WEEK_TIME))//请求接口拿周统计数据

            }

            R.id.rf->{
                //点右箭头
                if (!ViewUtil.singleClick())
                    return
                //case 如果突然点击两次右箭头 导致数据比接口迟缓
                if (isRequesting){
                    return
                }
                if (isFirstRequest){
                    requestWeek(startGmt, endGmt)//请求接口拿周统计数据
                    return
                }
                // Forward is allowed only while index is below 0, that is, while an earlier week
                // is shown; at index 0 the click only logs, so the view never moves past the
                // latest week.
                if (index <0){
                    index_opt = 1
                    Log.d("DevWeekly","<<<<<<rf"+startGmt+"##"+endGmt+"##"+index)
                    requestWeek(startGmt?.plus(OUR_WEEK_TIME), endGmt?.plus(OUR_WEEK_TIME))//请求接口拿周统计数据
                }else{
                    Log.d("DevWeekly",">>>===rf"+startGmt+"##"+endGmt+"##"+index)
                }


            }
        }
    }

    /**
     * Holds the fragment only through activityWR, so a pending request does not keep it alive;
     * each callback returns without effect once the reference is cleared.
     */
    class MedicalLis(fragment: DiabetesWeeklyFragment) : GWResponseListener {
        override fun successResult(p0: Serializable?, p1: String?, p2: Int, p3: Int) {
            val fragment = activityWR.get()
            if (fragment != null){
                // Cleared for any reply that reaches a live fragment, even one whose payload is
                // not a WeeklyResult, so the arrows unlock either way.
                fragment.isRequesting = false
                if (p0 != null && p0 is WeeklyResult){
                    val statisticsResult:WeeklyResult =p0
                    // SimpleDateFormat.format receives the Long start and end, which DateFormat
                    // treats as epoch milliseconds.
                    var startString = fragment.timeFormat.format( statisticsResult.dateBar.start)
                    var endString = fragment.timeFormat.format( statisticsResult.dateBar.end)
                    if (fragment.isFirstRequest){
                        fragment.isFirstRequest = false
                        Log.d("DevWeekly","---index 为0 重点击事件")
                    }
                    // The bounds are taken from the reply rather than from the requested range, so
                    // the next arrow step is computed from the week the server actually reported.
                    fragment.startGmt = statisticsResult.dateBar.start
                    fragment.endGmt = statisticsResult.dateBar.end
                    // Going back lowers index by one. A result still above -1 is only logged;
                    // otherwise the right arrow is shown. Example: from 0, a back reply gives -1
                    // and the arrow appears.
                    if (fragment.index_opt == -1){
                        fragment.index=fragment.index.minus(1)
                        if (fragment.index > -1){
                            Log.d("DevWeekly","N出错出错出错lf"+fragment.startGmt+"##"+fragment.endGmt+"##"+fragment.index)
                        }else{
                            //不是最近一周 显示右箭头
                            var arrow_right_img = fragment.arrow_right_img
                            if ( arrow_right_img != null)  arrow_right_img.visibility = android.view.View.VISIBLE
                            Log.d("DevWeekly","N<<==lf"+fragment.startGmt+"##"+fragment.endGmt+"##"+fragment.index)
                        }
                    }else if(fragment.index_opt == 1){
                        // Going forward raises index by one and clamps it at 0, and reaching 0
                        // hides the right arrow. Example: from -2 a reply gives -1 and the arrow
                        // stays; from -1 it gives 0 and the arrow is hidden.
                        fragment.index=fragment.index.plus(1)
                        if (fragment.index>0){
                            Log.d("DevWeekly","N出错出错出错rf"+fragment.startGmt+"##"+fragment.endGmt+"##"+fragment.index)
                            fragment.index=0
                        }
                        if (fragment.index == 0){
                            //当前为最近 不可点右下角
                            var arrow_right_img = fragment.arrow_right_img
                            if ( arrow_right_img != null)  arrow_right_img.visibility = android.view.View.GONE
                            Log.d("DevWeekly","N====lf"+fragment.startGmt+"##"+fragment.endGmt+"##"+fragment.index)
                        }else{
                            Log.d("DevWeekly","N!!==lf"+fragment.startGmt+"##"+fragment.endGmt+"##"+fragment.index)
                        }
                    }
                    // The date label is updated before the empty check, so an empty week still
                    // shows its range above the placeholder.
                    fragment.date_tv?.text = startString+" ~ "+endString
                    fragment.groups?.clear()//一定要清除数据 或者在onBindViewHolder 清除view  否则一直拿数据
                    // Because the clear above runs first, an empty week shows the placeholder and
                    // keeps none of the earlier rows.
                    if (statisticsResult.groups == null || statisticsResult.groups.size == 0){
                        fragment.emptyView?.visibility = android.view.View.VISIBLE
                        fragment.recycleView?.visibility = android.view.View.GONE
                        return
                    }
                    // Known groups are appended and then sorted by groupId, so the list follows
                    // the 1, 2, 5, 6, 7, 8 order whatever order or subset the server returns.
                    // Any groupId not listed here is dropped.
                    for (item in statisticsResult.groups){
                        // A null groupId skips toInt() and falls into else, so such a group is
                        // dropped as well.
                        when(item.groupId?.toInt()){
                            //1 病人数统计, 2 x型人数, 8 自我管理
                            1, 2, 5, 6, 7, 8 -> fragment.groups?.add(item)
                            else -> {

                            }
                        }
                    }
                    // sortBy is stable, so two groups with the same groupId keep the order in
                    // which the server sent them.
                    fragment.groups?.sortBy { it.groupId?.toInt() }
                    fragment.emptyView?.visibility = android.view.View.GONE
                    fragment.recycleView?.visibility = android.view.View.VISIBLE
                    // Full refresh; each row's groupId also becomes its view type, so the layouts
                    // are chosen again.
                    fragment.adapter?.notifyDataSetChanged()
                }
            }
        }

        /**
         * The placeholder appears only when the very first request fails; later failures keep the
         * week already on screen. isFirstRequest stays true until a success, so arrow clicks keep
         * resending the initial range.
         */
        override fun errorResult(p0: Serializable?, p1: String?, p2: Int, p3: Int) {
            val fragment = activityWR.get() ?: return
            fragment.isRequesting = false
            if (fragment.isFirstRequest){
                fragment.emptyView?.visibility = android.view.View.VISIBLE
                fragment.recycleView?.visibility = android.view.View.GONE
            }
        }

        /**
         * 弱引用fragment 避免内存泄露
         */
        var activityWR: WeakReference<DiabetesWeeklyFragment>
            init {
                activityWR = WeakReference(fragment)
            }
    }


    /**
     * Created in initData and reused for every request this fragment sends.
     */
    private var medicalLis: MedicalLis? = null

    /**
     * Left empty because initData disables refresh and load-more on the list.
     */
    override fun onRefresh() {

    }

    override fun onLoadMore() {

    }

    /**
     * Inner class, so it reads the fragment's groups directly; each row's view type is its
     * groupId.
     */
    inner class DiabetesWeeklyAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val ct = context

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // groupIds 5, 6 and 7 share the blood sugar layout; any other type, including the 0
            // returned when groups is null, falls back to the statistics layout.
            when(viewType){
                1 -> return PSVH(LayoutInflater.from(ct).inflate(R.layout.diabetes_weekly_item_statistics, parent, false))
                2 -> return PWDVH(LayoutInflater.from(ct).inflate(R.layout.diabetes_weekly_item_construct, parent, false))
                5,6,7 -> return BHBVH(LayoutInflater.from(ct).inflate(R.layout.diabetes_weekly_item_blood_sugar, parent, false))
                8 -> return SMADVH(LayoutInflater.from(ct).inflate(R.layout.diabetes_weekly_item_self_manage, parent, false))
                else -> return PSVH(LayoutInflater.from(ct).inflate(R.layout.diabetes_weekly_item_statistics, parent, false))
            }
        }

        /**
         * Dispatch follows the holder's class, not the groupId, so a row created with the fallback
         * PSVH layout is filled as a patient statistics row.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            var item = groups?.get(position)
            if (item == null || holder == null)
                return
            if (holder is PSVH){
                bindPSVH(holder,item)
            }else if(holder is PWDVH){
                bindPWDVH(holder,item)
            }else if(holder is SMADVH){
                bindSMADVH(holder,item)
            }else if(holder is BHBVH){
                bindBHBVH(holder,item)
            }
        }

        /**
         * Needs at least two datas. The one with the lower order becomes the headline number with
         * its trend icon, and the other becomes the sum line. The swap writes back into
         * item.datas, so the entity stays reordered, e.g. orders [2, 1] become [1, 2]. With fewer
         * than two entries only the name is set.
         */
        private fun bindPSVH(psvh: PSVH, item: GroupsEntity) {
            psvh.statistics_name.text = if ( item.name != null) item.name else "病人数统计"

            if (item.datas != null && item.datas.size >=2){
                if (item.datas.get(0).order > item.datas.get(1).order){
                    val temp = item.datas.get(0)
                    item.datas.set(0, item.datas.get(1))
                    item.datas.set(1,temp)
                }
                psvh.statistics_num.text = item.datas.get(0).numInt.toString()
                // A positive trend shows the increase icon, a negative one the decrease icon, and
                // zero hides the icon.
                if (item.datas.get(0).trend > 0){
                    psvh.statistics_icon.setBackgroundDrawable(ct.resources.getDrawable(R.drawable.increase_icon))
                    psvh.statistics_icon.visibility = android.view.View.VISIBLE
                }else if (item.datas.get(0).trend < 0){
                    psvh.statistics_icon.setBackgroundDrawable(ct.resources.getDrawable(R.drawable.decrease_icon))
                    psvh.statistics_icon.visibility = android.view.View.VISIBLE
                }else{
                    psvh.statistics_icon.visibility = android.view.View.GONE
                }
                psvh.statistics_tv.text = if (item.datas.get(0).name != null) item.datas.get(0).name else ""

                psvh.statistics_sum_num.text = item.datas.get(1).numInt.toString()
                psvh.statistics_sum_tv.text = if (item.datas.get(1).name != null) item.datas.get(1).name else ""
            }
        }

        /**
         * The whole datas list goes to buildColumnarChart; a null datas leaves the recycled row,
         * name included, as it was last bound.
         */
        private fun bindPWDVH(pwdvh: PWDVH, item: GroupsEntity) {
            if ( item.datas != null){
                pwdvh.name.text = if ( item.name != null) item.name else "糖尿病患者构成"
                pwdvh.columnarChartView.buildColumnarChart(item.datas, ct)
            }
        }

        /**
         * Uses the same order swap as bindPSVH, so the lower order fills the left bar, labelled 上周
         * by default, and the other fills the right bar, labelled 本周 by default.
         */
        private fun bindBHBVH(bhbvh: BHBVH, item: GroupsEntity) {
            if ( item.datas != null) {
                bhbvh.name.text = if (item.name != null) item.name else "血糖平均达标率"

                if (item.datas.size >= 2){
                    //排序大小 按 order 值的大小
                    if (item.datas.get(0).order > item.datas.get(1).order){
                        val temp = item.datas.get(0)
                        item.datas.set(0, item.datas.get(1))
                        item.datas.set(1,temp)
                    }

                    // Group 5 shows its values through getNumScaleDecimal(1), while groups 6 and 7
                    // show whole numbers from numInt.
                    when(item.groupId?.toInt()){
                        5 ->{
                            bhbvh.columnar_left.num.setText( item.datas.get(0).getNumScaleDecimal(1))
                            bhbvh.columnar_right.num.setText( item.datas.get(1).getNumScaleDecimal(1))
                        }
                        6,7 ->{
                            bhbvh.columnar_left.num.setText( item.datas.get(0).numInt.toString())
                            bhbvh.columnar_right.num.setText( item.datas.get(1).numInt.toString())
                        }
                    }
                    bhbvh.columnar_left.title.setText( if (item.datas.get(0).name != null) item.datas.get(0).name else "上周")
                    bhbvh.columnar_left.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f)
                    bhbvh.columnar_left.title.setMinLines(1)
                    bhbvh.columnar_right.title.setText( if (item.datas.get(1).name != null) item.datas.get(1).name else "本周")
                    bhbvh.columnar_right.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f)
                    bhbvh.columnar_right.title.setMinLines(1)

                    bhbvh.columnar_left.columnar.setBackgroundResource(com.welletix.jkysim.R.drawable.columnar_silver_shape)
                    bhbvh.columnar_right.columnar.setBackgroundResource(com.welletix.jkysim.R.drawable.columnar_blue_shape)
                    // Bar heights compare num: the larger side is redrawn high and the other low,
                    // and equal values draw both low. Example: left 70 and right 80 give a high
                    // right bar.
                    if (item.datas.get(0).num - item.datas.get(1).num > 0){
                        bhbvh.columnar_left.redrawColumnarHigh()
                        bhbvh.columnar_right.redrawColumnarLow()
                    }else if (item.datas.get(0).num - item.datas.get(1).num < 0){
                        bhbvh.columnar_left.redrawColumnarLow()
                        bhbvh.columnar_right.redrawColumnarHigh()
                    }else{
                        //平级
                        bhbvh.columnar_left.redrawColumnarLow()
                        bhbvh.columnar_right.redrawColumnarLow()
                    }
                }
            }
        }

        /**
         * Entries are read in pairs (0,1), (2,3), (4,5): the even entry fills the left side and
         * the odd entry fills the right side with its trend icon and colour. At most three rows
         * are built. removeAllViews first drops the rows left by an earlier bind of this recycled
         * holder.
         */
        private fun bindSMADVH(smadvh: SMADVH, item: GroupsEntity) {
            if ( item.datas != null){
                smadvh.manage_name.text = if ( item.name != null) item.name else "糖尿病自我管理活跃度情况"
                smadvh.manage_fl.removeAllViews()
                for ((index, _) in item.datas.withIndex()){

                    if ( index > 5)//只取前六个
                        break
                    // Odd indexes are skipped because each one was already shown as the right half
                    // of the row started at index - 1.
                    if (index % 2 != 0){
                        continue
                    }
                    var view  = LayoutInflater.from(ct).inflate(R.layout.weekly_item_self_manage_item, smadvh.manage_fl, false)
                    val icon_img = (view.findViewById(R.id.icon_img)) as ImageView
                    val title = (view.findViewById(org.xwalk.core.R.id.title)) as TextView
                    val active_left_num = (view.findViewById(R.id.active_left_num)) as TextView
                    val active_left_tv = (view.findViewById(R.id.active_left_tv)) as TextView
                    val active_right_icon = (view.findViewById<View>(R.id.active_right_icon))
                    val active_right_num = (view.findViewById(R.id.active_right_num)) as TextView
                    val active_right_tv = (view.findViewById(R.id.active_right_tv)) as TextView

                    active_left_num.text = item.datas.get(index).numInt.toString()
                    active_left_tv.text = if (item.datas.get(index).name != null) item.datas.get(index).name else "上周人数"

                    // With an odd count the last row has no partner, so its right side keeps the
                    // values from the item layout. Example: five entries build rows for 0, 2 and
                    // 4, and the row for 4 fills only its left side.
                    if (index+1 < item.datas.size){
                        active_right_num.text = item.datas.get(index + 1).numInt.toString()
                        active_right_tv.text = if (item.datas.get(index+1).name != null) item.datas.get(index+1).name else "本周人数"
                        // A positive trend shows the increase icon with blue text, a negative one
                        // the down icon with red-orange text, and zero the match icon with dark
                        // grey text.
                        if (item.datas.get(index+1).trend > 0){
                            active_right_icon.setBackgroundDrawable(ct.getResources().getDrawable(R.drawable.increase_icon))
                            active_right_num.setTextColor(Color.parseColor("#4991FD"))
                        }else if(item.datas.get(index+1).trend < 0){
                            active_right_icon.setBackgroundDrawable(ct.getResources().getDrawable(R.drawable.icon_report_down))
                            active_right_num.setTextColor(Color.parseColor("#FC6B53"))
                        }else{
                            active_right_icon.setBackgroundDrawable(ct.getResources().getDrawable(R.drawable.icon_report_match))
                            active_right_num.setTextColor(Color.parseColor("#333333"))
                        }
                    }

                    // The row's title and icon depend only on its position in datas, not on the
                    // entries' names.
                    when(index){
                        0 ->{
                            //血糖监测
                            title.text = "监测"
                            icon_img.setImageResource(R.drawable.control_blood_sugar)
                        }
                        2 ->{
                            //饮食
                            title.text = "饮食"
                            icon_img.setImageResource(R.drawable.diet_icon)
                        }
                        4 ->{
                            //运动
                            title.text = "运动"
                            icon_img.setImageResource(R.drawable.sport_icon)
                        }
                    }
                    smadvh.manage_fl.addView(view)

                }
            }
        }

        override fun getItemCount(): Int {
            return if (groups == null) 0 else groups?.size!!
        }

        override fun getItemViewType(position: Int): Int {
            // This relies on successResult keeping only rows whose groupId converts to 1, 2, 5, 6,
            // 7 or 8, so the !! always finds a value here.
            return if (groups == null) 0 else groups?.get(position)?.groupId?.toInt()!!
        }

        /**
         * 患者数统计
         */
        inner class PSVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Each view is looked up once when the holder is created; the non-null casts throw if
             * the layout lacks the id or holds another view type.
             */
            val statistics_num:TextView
            init {
                statistics_num =  itemView.findViewById(R.id.statistics_num) as TextView
            }
            val statistics_name:TextView
            init {
                statistics_name =  itemView.findViewById(R.id.statistics_name) as TextView
            }
            val statistics_icon:View
            init {
                statistics_icon =  itemView.findViewById(R.id.statistics_icon)
            }
            val statistics_tv:TextView
            init {
                statistics_tv =  itemView.findViewById(R.id.statistics_tv) as TextView
            }
            val statistics_sum_num:TextView
            init {
                statistics_sum_num =  itemView.findViewById(R.id.statistics_sum_num) as TextView
            }
            val statistics_sum_tv:TextView
            init {
                statistics_sum_tv =  itemView.findViewById(R.id.statistics_sum_tv) as TextView
            }

        }
        /**
         * X型糖尿病人构成
         */
        inner class PWDVH(itemView: View) : RecyclerView.ViewHolder(itemView){
            val name:TextView
            init {
                name =  itemView.findViewById(com.welletix.logininfo.R.id.name) as TextView
            }
            /**
             * Receives the full datas list from bindPWDVH on each bind.
             */
            val columnarChartView:ColumnarChartView
            init {
                columnarChartView = itemView.findViewById(R.id.columnarChartView) as ColumnarChartView
            }
        }

        /**
         * 血糖平均达标率
         */
        inner class BHBVH(itemView: View) : RecyclerView.ViewHolder(itemView){
            val name:TextView
            init {
                name =  itemView.findViewById(com.welletix.logininfo.R.id.name) as TextView
            }
            //上周血糖达标率
            val columnar_left: ColumnarView
            init {
                columnar_left = itemView.findViewById(R.id.columnar_left) as ColumnarView
            }
            //本周血糖达标率
            val columnar_right: ColumnarView
            init {
                columnar_right = itemView.findViewById(R.id.columnar_right) as ColumnarView
            }
        }

        /**
         * 糖尿病自我管理活跃度
         */
        inner class SMADVH(itemView: View) : RecyclerView.ViewHolder(itemView){
            val manage_name:TextView
            init {
                manage_name =  itemView.findViewById(R.id.manage_name) as TextView
            }
            val manage_fl:LinearLayout
            init {
                // Container that bindSMADVH clears and refills with one inflated row per data
                // pair.
                manage_fl =  itemView.findViewById(R.id.manage_fl) as LinearLayout
            }
        }

    }


}
