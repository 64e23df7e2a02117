/*
 * Builds one tab page of a credit record screen: a points-detail list, an inquiry-record list or a
 * settlement list, chosen by the tab in the view model's credit data. initObservables must run
 * first, because it stores the view model, finds the lateinit views and wires every LiveData
 * observer. The credit-data observer then builds the matching headers and adapter. Each list
 * observer replaces the adapter's whole data and stops the spinners. Pull-to-refresh, load-more
 * and month picks go back to the view model, and month pickers write year-month labels into the
 * header date texts.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit.tabpage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener
import cn.daltevik.wentangdoctor.business.widget.DialogBaseView
import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.bean.InquiryDetialItem
import cn.daltevik.wentangdoctor.credit.oldcredit.CreditDetailActivity
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.CreditData
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.CreditTab
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.MyCreditInfo
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.ScoreDetialItem
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.SettleDetialItem

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welletix.action.NetworkActionUtil
import com.welletix.jkysbase.JkysLog
import com.welletix.sailerxwalkview.action.LanvavioActionHandler
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Acts as the swipe-refresh and load-more listener for whichever list adapter gets built,
 * forwarding both events to the view model.
 */
class CreditRecordPage : DialogBaseView<CreditRecordViewModel>(), SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    private val TAG = CreditRecordPage::class.java.simpleName
    /**
     * Returned by isViewModelShared; nothing here changes it, so it stays false.
     */
    private var isViewModelShared = false

    private lateinit var mSrlRefresh: SwipeRefreshLayout
    private lateinit var recyclerView:RecyclerView
    private var scoreAdapter: ScoreListAdapter? = null
    /**
     * Floating copy of the points date bar, kept in the suspend container and shown only after the
     * scrolling header has moved far enough; it stays null on the other tabs, so scroll updates do
     * nothing there.
     */
    private var headDateView: View? = null
    private var settleAdapter: SettleListAdapter? = null
    private var inquiryAdapter: InquiryListAdapter? = null
    /**
     * Set only when the inquiry header is built; the income observer writes into it only if it
     * exists.
     */
    private var inquiryScoreView:TextView? = null
    /**
     * Vertical scroll distance of the list in pixels, summed from onScrolled deltas and reset to 0
     * when the view model asks to scroll to the top.
     */
    private var rvScrollY: Int = 0
    /**
     * Both heights are captured in onScrollStateChanged rather than at layout time, so they stay 0
     * until the first scroll state change.
     */
    private var headDateViewHeight: Int = 0
    private var headViewHeight: Int = 0

    private lateinit var viewModel:CreditRecordViewModel

    /**
     * Description ：问诊记录
     */
    private fun getCreditInquiryHeadView(context:Context):View{
        // Text views that a month pick rewrites; for the inquiry tab this list holds only the
        // header's own date text.
        val  dataTextViews = ArrayList<TextView>()
        val headView = LayoutInflater.from(context).inflate(R.layout.page_inquiry_list_head, null)
        headView.findViewById<TextView>(R.id.credit_inquiry_head_date_text).text = getDateMonth(Date())
        inquiryScoreView = headView.findViewById(R.id.credit_inquiry_head_account)
        dataTextViews.add(headView.findViewById(R.id.credit_inquiry_head_date_text))
        headView.findViewById<LinearLayout>(R.id.credit_inquiry_head_date_layout).setOnClickListener{
            val selectedDate = Calendar.getInstance()
            val dataTextView = headView.findViewById<TextView>(R.id.credit_inquiry_head_date_text)
            val dateStr = dataTextView.text.toString()
            // The current month is shown as the CURRENT_MONTH label, not as yyyy-MM text that sdf
            // could parse, so that case falls back to now.
            if (!TextUtils.isEmpty(dateStr) && dateStr != CURRENT_MONTH) {
                selectedDate.time = getDateByMonth(dateStr)
            } else {
                selectedDate.time = Date()
            }
            val endDate = Calendar.getInstance()
            // Earliest month the inquiry picker allows; the points picker sets its own, different
            // earliest month.
            endDate.set(2020,9,1)
            showTimePicke(dataTextViews, context, selectedDate, endDate)
        }
        return headView
    }

    /**
     * Description ：积分明细
     */
    private fun getCreditScoreHeadView(context:Context,creditInfo: MyCreditInfo?,dateTextViews:MutableList<TextView>):View{
        val headView = LayoutInflater.from(context).inflate(R.layout.page_score_list_head, null)
        // Without credit info, the recording score text keeps the value from its layout.
        if (creditInfo != null) {
            headView.findViewById<TextView>(R.id.credit_score_head_recording_score).text = "+ " + creditInfo.recordingScores
        }
        headView.findViewById<RelativeLayout>(R.id.credit_score_head_recording_layout).setOnClickListener(object :OnSafelyClickListener(){
            override fun onSafelyClick(v: View) {
                CreditDetailActivity.show(activity, 2)
            }

        })
        headView.findViewById<RelativeLayout>(R.id.credit_score_head_rule_layout).setOnClickListener(object: OnSafelyClickListener(){
            override fun onSafelyClick(v: View) {
                val intent = Intent(context, LanvavioWebActivity::class.java)
                intent.putExtra(LanvavioActionHandler.PageToUrl, CREDIT_RULE_URL)
                (context as Activity).startActivity(intent)
            }

        })
        // Adds this header's date text to the same list the floating bar already registered, so
        // one pick updates both copies.
        initScoreHeadDateView(headView,dateTextViews)
        return headView
    }

    /**
     * Formats a date as yyyy-MM and swaps in the CURRENT_MONTH label when it equals the current
     * month; picking the current month shows the label, while an earlier month shows its yyyy-MM
     * text.
     */
    private fun getDateMonth(date: Date): String {
        var month: String
        val currentMonth = sdf.format(Date())
        month = sdf.format(date)
        if (currentMonth == month) {
            month = CURRENT_MONTH
        }
        return month
    }

    /**
     * Inverse of getDateMonth for plain yyyy-MM text only; callers check for CURRENT_MONTH first
     * because the label cannot be parsed.
     */
    private fun getDateByMonth(month: String): Date {
        return sdf.parse(month)
    }

    /**
     * Shared list setup. The empty view shows emptyText, and headerWithEmptyEnable keeps any
     * header visible above it. Load-more calls this page's onLoadMore, even when the first page
     * does not fill the screen.
     */
    private fun <T>initAdapter(context: Context, adapter: BaseQuickAdapter<T, BaseViewHolder>, emptyText:String){
        val  emptyView = LayoutInflater.from(context).inflate(R.layout.page_list_empty,null)
        (emptyView.findViewById<View>(R.id.list_empty_msg) as TextView).text = emptyText
        adapter.headerWithEmptyEnable = true
        adapter.setEmptyView(emptyView)
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
        adapter.loadMoreModule.setOnLoadMoreListener(this)
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        adapter.loadMoreModule.isAutoLoadMore = true
    }

    /**
     * Kept as a field because the custom layout's buttons are wired before build returns, yet they
     * must reach the built picker.
     */
    private var timePickerView: TimePickerView? = null

    /**
     * startDate is the month selected at first; endCal is passed as the lower bound of the allowed
     * range and the current month as the upper bound.
     */
    private fun showTimePicke(dataTextViews: List<TextView>, context: Context, startDate: Calendar, endCal: Calendar) {
        val currentMonth = Calendar.getInstance()
        currentMonth.time = Date()
        // The selection callback runs through returnData from the custom submit button. It
        // rewrites every registered date text and then calls viewModel.updateDate, so viewModel
        // must already be set by initObservables.
        val builder = TimePickerBuilder(
            context
        ) { date, v ->
            val content = getDateMonth(date)
            for (dataText in dataTextViews) {
                dataText.text = content
            }
            viewModel.updateDate(date)
        }
        // The boolean array turns on only the year and month wheels.
        timePickerView = builder.setType(booleanArrayOf(true, true, false, false, false, false))
            .setCancelText("取消")
            .setSubmitText("确认")
            .setTitleText("选择月份")
            .setSubCalSize(15)
            .setTitleSize(16)
            .setContentTextSize(16)
            .setOutSideCancelable(true)
            .isCyclic(false)
            .setBgColor(Color.WHITE)
            .setDate(startDate)
            .setRangDate(endCal, currentMonth)
            .setLabel("", "月", "", "", "", "")
            .isCenterLabel(false)
            .isDialog(false)
            .setItemVisibleCount(5)
            .isAlphaGradient(false)
            .setLineSpacingMultiplier(3.6f)
            .setDividerColor(Color.parseColor("#D9D9D9"))
            .setTextColorCenter(Color.parseColor("#262626"))
            .setTextColorOut(Color.parseColor("#BFBFBF"))
            .setOutSideColor(Color.parseColor("#88000000"))
            .setLayoutRes(R.layout.custom_pickerview_time, object : CustomListener {
                override fun customLayout(v: View) {
                    val tvSubmit : View = v.findViewById(R.id.btnSubmit)
                    val ivCancel = v.findViewById<View>(R.id.btnCancel)
                    // The custom layout replaces the library's own buttons, so submit must call
                    // returnData itself before dismissing, or the selection callback never runs.
                    tvSubmit.setOnClickListener {
                        timePickerView?.returnData()
                        timePickerView?.dismiss()
                    }
                    ivCancel.setOnClickListener { timePickerView?.dismiss() }
                }
            }).build()
        timePickerView!!.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View? {
        return inflater.inflate(R.layout.page_my_credit_recyclerview, container, attachToRoot)
    }

    override fun onBindView(contentView: View, viewModel: CreditRecordViewModel) {
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        val creditRecordRV = view.findViewById<RecyclerView>(R.id.mycredit_record_rv)
        // Only the layout manager is set here; the adapter is attached later, when the tab's
        // credit data arrives.
        creditRecordRV.layoutManager = LinearLayoutManager(view.context)
    }

    override fun isViewModelShared(): Boolean {
        return isViewModelShared
    }

    /**
     * Assigns the lateinit recyclerView, mSrlRefresh and viewModel. Refresh, load-more, month
     * picks and list updates all depend on this having run.
     */
    override fun initObservables(contentView: View, viewModel: CreditRecordViewModel) {
        recyclerView = contentView.findViewById(R.id.mycredit_record_rv)
        mSrlRefresh = contentView.findViewById(R.id.mycredit_record_refresh)
        mSrlRefresh.setColorSchemeColors(Color.parseColor("#4991FD"))
        mSrlRefresh.setOnRefreshListener(this)
        this.viewModel = viewModel
        // Applied to every adapter that exists; adapters of tabs that were not built are null and
        // skipped. A false hasMore ends load-more for that list.
        viewModel.hasMoreObservable().observe(this, Observer { hasMore ->
            JkysLog.i(TAG,"hasMoreObservable:$hasMore")
            scoreAdapter?.let {
                if (hasMore) {
                    it.loadMoreModule.isEnableLoadMore = true
                } else {
                    it.loadMoreModule.loadMoreEnd(false)
                }
            }
            settleAdapter?.let {
              if (hasMore) {
                  it.loadMoreModule.isEnableLoadMore = true
              } else {
                  it.loadMoreModule.loadMoreEnd(false)
              }
            }
            inquiryAdapter?.let {
                if (hasMore) {
                    it.loadMoreModule.isEnableLoadMore = true
                } else {
                    it.loadMoreModule.loadMoreEnd(false)
                }
            }
        })

        // Chooses which tab to build from data.tab. Each branch inflates its headers and attaches
        // a new adapter, which the list observers below then fill.
        viewModel.creditDataObservable().observe(this, object : Observer<CreditData>{
            override fun onChanged(t: CreditData?) {
                if (t != null) {
                    val data = t
                    when (data.tab) {
                        CreditTab.CREDIT_LIST -> {
                            initCreditScoreTab(contentView,data.creditInfo)
                        }
                        CreditTab.INQUIRY_RECORD -> {
                            initCreditInquiryTab(contentView)
                        }
                        CreditTab.SETTLE_RECORD -> {
                            initCreditSettleTab(contentView,data.creditInfo)
                        }
                        else -> {
                        }
                    }
                }
            }

        })

        viewModel.scoreDetialListObservable().observe(this,object :Observer<List<ScoreDetialItem>>{
            override fun onChanged(t: List<ScoreDetialItem>?) {
                JkysLog.i(TAG,"scoreDetialListObservable:${t?.size}")
                if(t == null){
                    return
                }
                // notifyDatas replaces the adapter's data with the emitted list, so each emission
                // is shown as the complete list rather than appended to it.
                notifyDatas(t!!,scoreAdapter!!)
            }

        })

        viewModel.settleDetialListObservable().observe(this,object :Observer<List<SettleDetialItem>>{
            override fun onChanged(t: List<SettleDetialItem>?) {
                JkysLog.i(TAG,"settleDetialListObservable:${t?.size}")
                if(t == null){
                    return
                }
                notifyDatas(t!!,settleAdapter!!)
            }
        })

        viewModel.inquiryDetialListObservable().observe(this,object :Observer<List<InquiryDetialItem>>{
            override fun onChanged(t: List<InquiryDetialItem>?) {
                JkysLog.i(TAG,"inquiryDetialListObservable:${t?.size}")
                if(t == null){
                    return
                }
                notifyDatas(t!!,inquiryAdapter!!)
            }

        })

        viewModel.inquirIncommObservable().observe(this,object :Observer<Int>{
            override fun onChanged(t: Int?) {
                inquiryScoreView?.let {
                    // The emitted value is divided by 100 and shown with two decimals; for
                    // example, 12345 becomes 123.45.
                    it.text = NUBER_FORMAT.format(t!!/100.toDouble())
                }
            }
        })

        viewModel.scoreDetailListScrollToTop.observe(this, Observer {
            if (it == true) {
                // rvScrollY is cleared by hand so the floating date bar's visibility matches the
                // list being back at the top.
                recyclerView.scrollToPosition(0)
                rvScrollY = 0
                updateRVHeadFloatingView(headDateView)
            }
        })

        viewModel.mIsShowLoading.observe(this, androidx.lifecycle.Observer {
            // Null values are ignored; true shows the loading dialog and false hides it.
            if (it !=null) {
                if (it) {
                    showLoadDialog(activity)
                }else{
                    hideLoadDialog(activity)
                }
            }
        })
    }

    /**
     * Description ：问诊记录的 tab
     */
    private fun initCreditInquiryTab(contentView: View) {
        //头布局
        contentView.findViewById<FrameLayout>(R.id.mycredit_record_suspend).addView( getCreditInquiryHeadView(contentView.context))
        //下拉刷新布局
        val refreshLP = contentView.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.mycredit_record_refresh).layoutParams
        (refreshLP as RelativeLayout.LayoutParams).addRule(RelativeLayout.BELOW, R.id.mycredit_record_suspend)
        //列表
        val adapter = InquiryListAdapter(R.layout.page_inquiry_list_item, ArrayList())
        // The inquiry header lives in the fixed suspend container, and the refresh layout is
        // placed below it, so this header does not scroll with the list and is not an adapter
        // header.
        initAdapter(contentView.context,adapter,"暂无问诊记录")
        contentView.findViewById<RecyclerView>(R.id.mycredit_record_rv).adapter = adapter
        inquiryAdapter = adapter
    }

    /**
     * Description ：我的积分 的 tab
     */
    private fun initCreditScoreTab(contentView: View, creditInfo: MyCreditInfo?) {
        // Shared by the floating date bar and the scrolling header's date text, so a month pick
        // updates both.
        val dataTextViews= mutableListOf<TextView>()
        headDateView = LayoutInflater.from(contentView.context).inflate(R.layout.page_score_list_date_head, null)
        initScoreHeadDateView(headDateView!!,dataTextViews)
        val suspendHeaderContainer = contentView.findViewById<FrameLayout>(R.id.mycredit_record_suspend)
        suspendHeaderContainer.addView(headDateView)
        // Hidden at first; updateRVHeadFloatingView shows it once the scrolling header has nearly
        // left the top.
        headDateView!!.visibility = View.GONE
        val headView = getCreditScoreHeadView(contentView.context,creditInfo,dataTextViews)

        val adapter = ScoreListAdapter(R.layout.page_score_list_item, ArrayList())
        // The scrolling header goes into the adapter at position 0, above the list items.
        adapter.addHeaderView(headView,0)
        initAdapter(contentView.context,adapter,"暂无积分明细")
        contentView.findViewById<RecyclerView>(R.id.mycredit_record_rv).adapter = adapter
        contentView.findViewById<RecyclerView>(R.id.mycredit_record_rv).addOnScrollListener(object :RecyclerView.OnScrollListener(){


            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is positive when scrolling down, so rvScrollY tracks the distance scrolled
                // from the top.
                rvScrollY += dy
                JkysLog.i(TAG,"dx=$dx dy=$dy scrollY=$rvScrollY")
                updateRVHeadFloatingView(headDateView)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Heights are read here, after layout, because the views report 0 before they are
                // measured.
                headDateViewHeight = headDateView?.height ?: 0
                headViewHeight = headView.height
                JkysLog.i(TAG,"onScrollStateChanged:$headDateViewHeight headViewHeight=$headViewHeight")
            }

        })
        scoreAdapter = adapter
    }

    private fun initCreditSettleTab(contentView: View, creditInfo: MyCreditInfo?) {
        val layoutInflater = LayoutInflater.from(contentView.context)
        val adapter = SettleListAdapter(R.layout.page_settle_list_item, ArrayList())
        val headView = layoutInflater.inflate(R.layout.page_settle_list_head, null)
        headView.findViewById<RelativeLayout>(R.id.credit_settle_head_title_layout)
            .setOnClickListener{
                // Tapping the title row shows the settlement formula popup under the hint icon.
                showPop(headView.findViewById<ImageView>(R.id.credit_settle_head_hit))
            }
        if (creditInfo != null) {
            // The settlement amount is divided by 100 and shown with two decimals; for example,
            // 5000 shows 50.00.
            headView.findViewById<TextView>(R.id.credit_settle_head_account).text =
                NUBER_FORMAT.format(creditInfo.settlementAmount / 100.toDouble())
        }
        adapter.addHeaderView(headView,0)
        contentView.findViewById<RecyclerView>(R.id.mycredit_record_rv).adapter = adapter
        initAdapter(contentView.context,adapter,"暂无结算记录");
        settleAdapter = adapter
    }

    private fun showPop(title: View) {
        // Returns without showing anything when the page has no context.
        val activity = context ?: return
        val v = LayoutInflater.from(activity)
            .inflate(R.layout.comm_pop_left, null, false)
        val tipsText = v.findViewById<TextView>(R.id.pop_text)
        tipsText.text = "当月结算金额=当月可结算积分/10+当月付费问诊收益总额"
        val width = activity.resources.getDimensionPixelSize(R.dimen.popup_width)
        val pop = PopupWindow(v, width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Outside-touchable together with focusable lets a tap outside close the popup.
        pop.isOutsideTouchable = true
        pop.isFocusable = true
        PopupWindowCompat.showAsDropDown(pop, title, 0, 0, Gravity.START)
    }

    /**
     * Used for both the floating date bar and the scrolling header. Each call adds its date text
     * to dataTextViews and wires a picker that rewrites the whole list.
     */
    private fun initScoreHeadDateView(headDateView: View, dataTextViews:MutableList<TextView>) {
        headDateView.findViewById<TextView>(R.id.credit_score_head_date_text).text = getDateMonth(Date())
        dataTextViews.add(headDateView.findViewById<TextView>(R.id.credit_score_head_date_text))
        headDateView.findViewById<View>(R.id.credit_score_head_date_layout).setOnClickListener{
            val selectedDate = Calendar.getInstance()
            // it is the clicked date layout, so the text is read from this copy; both copies hold
            // the same text after any pick.
            val dataTextView = it.findViewById<TextView>(R.id.credit_score_head_date_text)
            val dateStr = dataTextView.text.toString()
            if (!TextUtils.isEmpty(dateStr) && dateStr != CURRENT_MONTH) {
                selectedDate.time = getDateByMonth(dateStr)
            } else {
                selectedDate.time = Date()
            }
            val endDate = Calendar.getInstance()
            // Earliest month the points picker allows.
            endDate.set(2020,0,1)
            showTimePicke(dataTextViews, headDateView.context, selectedDate, endDate)
        }
    }

    /**
     * Pull-to-refresh resets the view model's month; the spinner stops in notifyDatas when new
     * list data arrives.
     */
    override fun onRefresh() {
        viewModel.resetDate()
    }

    override fun onLoadMore() {
        viewModel.loadNextPageData()
    }

    /**
     * Stops the refresh spinner, completes the current load-more, then replaces all items. An
     * empty list makes the empty view from initAdapter appear.
     */
    private fun <T> notifyDatas(list: List<T>, adapter:BaseQuickAdapter<T,BaseViewHolder>?){
        mSrlRefresh.isRefreshing = false
        adapter?.loadMoreModule?.loadMoreComplete()
        adapter?.data?.clear()
        adapter?.data?.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    private fun updateRVHeadFloatingView(headDateView: View?) {
        headDateView ?: return
        // Shows the bar when the header's remaining visible height is at most the bar's height.
        // With a header of 600, a bar of 120 and 480 scrolled, 600 - 480 = 120, so the bar shows.
        // Before heights are measured, headViewHeight is 0 and the bar stays hidden.
        if (headViewHeight > 0 && headViewHeight - rvScrollY <= headDateViewHeight) {
            if (headDateView.visibility != View.VISIBLE) {
                headDateView.visibility = View.VISIBLE
            }
        } else {
            if (headDateView.visibility == View.VISIBLE) {
                headDateView.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Year-month pattern shared by getDateMonth and getDateByMonth.
         */
        private val sdf = SimpleDateFormat("yyyy-MM")
        private const val CURRENT_MONTH = "本月"
        /**
         * Two-decimal format for the amounts divided by 100.
         */
        val NUBER_FORMAT = DecimalFormat("0.00")
        /**
         * Rule page address joined from the user's H5 base URL when the companion is first
         * initialized.
         */
        val CREDIT_RULE_URL: String = NetworkActionUtil.pathJoin(
            LoginInfoUtil.getUserH5BaseUrl(),
            "tms/jifenguize/index.html"
        )
    }
}
