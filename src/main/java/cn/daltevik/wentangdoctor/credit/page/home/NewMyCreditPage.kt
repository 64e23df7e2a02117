/*
 * Shows a month-by-month points ledger: a toolbar with a withdraw-account menu, a list with a
 * header for pending and withdrawable points, a month picker, a call-sales button and a rules
 * link. onBindView stores the view model, wires the clicks and puts the view model's adapter on
 * the RecyclerView with an empty view, a header view and load-more. initObservables ties LiveData
 * to the views: a new current month reloads the list and relabels it, and flag values show or hide
 * header parts and the toolbar cell. Picking a month sends the choice back through changeMonth, so
 * every list reload runs through mCurrentDate or onLoadMore.
 */
package cn.daltevik.wentangdoctor.credit.page.home

import android.Manifest
import android.graphics.Color
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.business.ext.clickWithTrigger
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.num2thousand
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.business.widget.ZyDividerItemDecoration
import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.page.account.list.WithdrawAccountListActivity
import cn.daltevik.wentangdoctor.credit.page.uncredited.UncreditedActivity
import cn.daltevik.wentangdoctor.credit.page.withdraw.WithdrawActivity

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.welletix.jkysbase.ZernToast
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.welletix.utils.TrackerController
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.doctor.uiframework.base.BaseToolBarView
import com.welvedex.doctor.uiframework.utils.StatusBarUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class NewMyCreditPage : BaseToolBarView<NewMyCreditViewmodel>(), OnLoadMoreListener {
    /**
     * Set in onBindView; the picker callback and onLoadMore reach the view model only through this
     * field, so they do nothing while it is still null.
     */
    private var mViewModel: NewMyCreditViewmodel? = null
    private var mEmptyview: View? = null
    private var mHeadview: View? = null
    /**
     * Four-digit year then two-digit month with no separator; this is the month key passed to
     * changeMonth.
     */
    private val mDateFormate1 = SimpleDateFormat("yyyyMM", Locale.CHINESE)
    private val mDateFormate2 = SimpleDateFormat("yyyy年MM月", Locale.CHINESE)
    /**
     * Header label for the selected month; the other two formats feed the list request and the
     * month selector text.
     */
    private val mDateFormate3 = SimpleDateFormat("MM月积分明细", Locale.CHINESE)

    /**
     * Built lazily on the first tap of the month selector and reused afterwards, so its start, end
     * and initial date stay as they were at that first tap.
     */
    var mTimePickerView: TimePickerView? = null
    /**
     * Builds a picker with only year and month wheels, limited to startTime through endTime, and
     * starts it on currentTime. If currentTime is after endTime, the picker starts on endTime
     * instead. A currentTime before startTime is passed through unchanged.
     */
    private fun buildTimePicker(currentTime: Long, startTime: Long, endTime: Long): TimePickerView {
        val currentDate = Calendar.getInstance()
        if (currentTime > endTime) {
            currentDate.time = Date(endTime)
        } else {
            currentDate.time = Date(currentTime)
        }
        val startDate = Calendar.getInstance()
        startDate.time = Date(startTime)
        val endDate = Calendar.getInstance()
        endDate.time = Date(endTime)
        // The chosen date goes to the view model twice: as the year-month string and as epoch
        // milliseconds.
        val build = TimePickerBuilder(activity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {//选中事件回调
                val formatDate = mDateFormate1.format(date)
                mViewModel?.changeMonth(formatDate, date.time)
            }
        })
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setCancelText("取消")
            .setSubmitText("确认")
            .setTitleText("选择月份")
            .setSubCalSize(15)
            .setTitleSize(16)
            .setContentTextSize(16)//滚轮文字大小
            .setOutSideCancelable(true)//点击外部dismiss
            .isCyclic(false)//是否循环滚动
            .setBgColor(0xffffffff.toInt())//滚轮背景颜色
            .setDate(currentDate)
            .setRangDate(startDate, endDate)//起始终止年月日设定
            .setLabel("", "月", "", "", "", "")
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .isDialog(false)//是否显示为对话框样式
            .setItemVisibleCount(5) //Number of wheels visible
            .isAlphaGradient(false)//设置选项的α渐变
            .setLineSpacingMultiplier(3.6f)//条目间距倍数
            .setDividerColor(Color.parseColor("#D9D9D9"))
            .setTextColorCenter(Color.parseColor("#262626"))
            .setTextColorOut(Color.parseColor("#BFBFBF"))
            .setOutSideColor(Color.parseColor("#88000000"))
            .setLayoutRes(
                R.layout.custom_pickerview_time,
                object : CustomListener {
                    // The custom layout supplies its own confirm and cancel buttons, so they must
                    // be wired here by hand.
                    override fun customLayout(v: View) {
                        val tvSubmit = v.findViewById<View>(R.id.btnSubmit)
                        val ivCancel = v.findViewById<View>(R.id.btnCancel)
                        // returnData reads the wheels and fires onTimeSelect, which is what
                        // triggers the month change. The listeners use the field because the
                        // picker only exists after build returns and the caller stores it.
                        tvSubmit.setOnClickListener { v ->
                            mTimePickerView?.returnData()
                            mTimePickerView?.dismiss()
                        }
                        ivCancel.setOnClickListener { v -> mTimePickerView?.dismiss() }
                    }
                }
            )
            .build()
        return build
    }

    /**
     * Does nothing for a null or empty number. Otherwise it shows a bottom sheet reading "呼叫" plus
     * the number. Tapping that text asks for CALL_PHONE and opens the dialer with a tel: URI only
     * if permission is granted; otherwise it shows a toast.
     */
    private fun callPhone(phoneNum: String?) {
        if (TextUtils.isEmpty(phoneNum)) {
            return
        }
        activity?.let { activity ->
            val dialog = BottomSheetDialog(activity)
            val view: View =
                dialog.layoutInflater.inflate(R.layout.dialog_bottom_call_drugstore, null)
            dialog.setContentView(view)
            val tvCallPhone = view.findViewById<TextView>(R.id.tv_call_drugstore)
            tvCallPhone.text = "呼叫 $phoneNum"
            // The bottom sheet wraps the inflated view in its own container; clearing that
            // container's background leaves only the layout's background visible.
            val parent = view.parent as ViewGroup
            parent.setBackgroundResource(android.R.color.transparent)
            tvCallPhone.setOnClickListener {
                // The subscription is disposed when the activity reaches ON_DESTROY, so a late
                // permission result cannot start the dialer on a destroyed activity.
                RxPermissions(this@NewMyCreditPage.activity!!).request(Manifest.permission.CALL_PHONE)
                    .`as`(
                        AutoDispose.autoDisposable(
                            AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)
                        )
                    )
                    .subscribe(object : Observer<Boolean> {
                        override fun onNext(hasPermission: Boolean) {
                            if (hasPermission) {
                                val intent = Intent(Intent.ACTION_DIAL)
                                val data = Uri.parse("tel:$phoneNum")
                                intent.data = data
                                activity.startActivity(intent)
                            } else {
                                ZernToast.showToast("未授权无法拨打电话")
                            }
                        }

                        override fun onError(e: Throwable) {

                        }

                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                        }
                    })
            }
            val tvCancel = view.findViewById<View>(R.id.tv_cancel)
            tvCancel.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
    }

    /**
     * Inflated against the list's parent with attachToRoot false, so it gets layout params without
     * being added; the adapter adds it as its empty view.
     */
    private fun getEmptyView(rvList: RecyclerView): View {
        val emptyView = LayoutInflater.from(activity)
            .inflate(R.layout.page_list_empty, rvList.parent as ViewGroup, false)
        val tvMsg = emptyView.findViewById<TextView>(R.id.list_empty_msg)
        tvMsg.text = "暂无积分明细"
        return emptyView
    }

    /**
     * Returns null when the fragment has no activity. Both entries log a tracker event before
     * opening their screen. The withdrawable entry and its divider start hidden, and only the
     * mHideExtract observer can show them again.
     */
    private fun getHeadview(rvList: RecyclerView): View? {
        val headview =
            activity?.layoutInflater?.inflate(
                R.layout.credit_recycle_item_mycredit_headview,
                rvList.parent as ViewGroup,
                false
            )
        headview?.let { headview ->
            //待入账
            headview.findViewById<RelativeLayout>(R.id.rl_credit_tobe_credited).clickWithTrigger {
                TrackerController.pushEvent("zyys-click-mycenter-myintegral-waitcredit")
                UncreditedActivity.startActivity(activity)
            }
            //可提现
            headview.findViewById<RelativeLayout>(R.id.rl_credit_withdrawable).clickWithTrigger {
                TrackerController.pushEvent("zyys-click-mycenter-myintegral-withdraw")
                WithdrawActivity.startActivity(activity)
            }
            val divider: View = headview.findViewById(R.id.view_divider)
            divider.hide()
            val rlWithdrawable: RelativeLayout = headview.findViewById(R.id.rl_credit_withdrawable)
            rlWithdrawable.hide()
        }
        return headview
    }

    override fun onCreateContentView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Boolean
    ): View =
        layoutInflater.inflate(R.layout.credit_activity_new_my_credit, container, savedInstanceState)

    /**
     * Called by the adapter's load-more module when the list nears its end; the view model decides
     * which page to fetch.
     */
    override fun onLoadMore() {
        mViewModel?.loadListData()
    }

    override fun initObservables(contentView: View, viewModel: NewMyCreditViewmodel) {
        // A value of 1 hides the divider and withdrawable entry, any other value shows them, and
        // null leaves them as they are. The header is looked up each time, so a value that arrives
        // before mHeadview is set changes nothing.
        viewModel.mHideExtract.observe(this, { hiddenExtract ->
            //是否显示可提现
            hiddenExtract?.let {
                if (hiddenExtract == 1) {
                    mHeadview?.let { headview ->
                        val divider: View? = headview.findViewById(R.id.view_divider)
                        divider?.hide()
                    }
                    mHeadview?.let { headview ->
                        val rlWithdrawable: RelativeLayout? =
                            headview.findViewById(R.id.rl_credit_withdrawable)
                        rlWithdrawable?.hide()
                    }
                } else {
                    mHeadview?.let { headview ->
                        val divider: View? = headview.findViewById(R.id.view_divider)
                        divider?.show()
                    }

                    mHeadview?.let { headview ->
                        val rlWithdrawable: RelativeLayout? =
                            headview.findViewById(R.id.rl_credit_withdrawable)
                        rlWithdrawable?.show()
                    }
                }

            }
        })

        // Passes true to showRightSecondCell only when the value is 0; null is ignored.
        viewModel.mHideAccount.observe(this,
            { show ->
                //是否显示提现账号
                show?.let {
                    showRightSecondCell(show == 0)
                }
            })

        // Each new month reloads the list. It also updates both the selector text, in the
        // year-and-month format, and the header label, in the month-detail format.
        viewModel.mCurrentDate.observe(this, { currentDate ->
            currentDate?.let { date ->
                viewModel.loadListData()
                contentView.findViewById<TextView>(R.id.tv_time_selector).text =
                    mDateFormate2.format(date)
                mHeadview?.findViewById<TextView>(R.id.tv_current_time)?.text =
                    mDateFormate3.format(date)
            }
        })
        viewModel.mCurrentMonthScore.observe(this, { score ->
            contentView.findViewById<TextView>(R.id.tv_month_count).text =
                score.num2thousand(score)
        })
        // The call icon is GONE when the number is null or empty and VISIBLE otherwise, despite
        // the variable's name.
        viewModel.mSalesPhoneNum.observe(this, { phoneNum ->
            val visible = phoneNum.isNullOrEmpty()
            contentView.findViewById<ImageView>(R.id.iv_call_sales).visibility =
                if (visible) View.GONE else View.VISIBLE
        })
    }

    override fun onBindView(contentView: View, viewModel: NewMyCreditViewmodel) {
        mViewModel = viewModel
        StatusBarUtils.setImmerseStatusBarSystemUiVisibility(activity)
        StatusBarUtils.setStatusBarColor(activity, 0X0)
        //工具条中间
        setToolbarTitle("我的积分")
        switchMode(true)
        // MultiClickHandler.handle returning true marks a repeated tap, which is then dropped.
        setRightMenu("提现账号", View.OnClickListener {
            if (!MultiClickHandler.globalInstance.handle()) {
                TrackerController.pushEvent("zyys-click-mycenter-myintegral-cash")
                activity?.apply {
                    WithdrawAccountListActivity.startActivity(this)
                }
            }
        })
        contentView.findViewById<ImageView>(R.id.iv_rules).clickWithTrigger {
            activity?.let { activity ->
                TrackerController.pushEvent("zyys-click-mycenter-myintegral-rule")
                // Opens whatever mRuleUrl holds when tapped, so the URL can change up to that
                // moment.
                LanvavioWebActivity.show(activity, viewModel.mRuleUrl)
            }
        }

        contentView.findViewById<ImageView>(R.id.iv_call_sales).clickWithTrigger {
            // Reads the number at tap time; callPhone itself ignores an empty value.
            callPhone(viewModel.mSalesPhoneNum.value)
        }

        // The picker opens only once both bounds are known. If start is after end, start is moved
        // to end, so the range shrinks to a single month. The current-date value must be non-null
        // by then or the forced unwrap throws.
        contentView.findViewById<LinearLayout>(R.id.ll_pickTime).clickWithTrigger {
            if (viewModel.mStartDate != null && viewModel.mEndDate != null) {
                if (viewModel.mStartDate!! > viewModel.mEndDate!!) {
                    viewModel.mStartDate = viewModel.mEndDate
                }
                // Built only on the first tap; see the field comment for what this freezes.
                if (mTimePickerView == null) {
                    mTimePickerView =
                        buildTimePicker(
                            viewModel.mCurrentDate.value!!,
                            viewModel.mStartDate!!,
                            viewModel.mEndDate!!
                        )
                }
                TrackerController.pushEvent("zyys-click-mycenter-myintegral-month")
                mTimePickerView!!.show()
            }
        }
        contentView.findViewById<RecyclerView>(R.id.rv_list_my_credit).layoutManager =
            LinearLayoutManager(activity)
        contentView.findViewById<RecyclerView>(R.id.rv_list_my_credit).adapter =
            viewModel.mAdapter
        contentView.findViewById<RecyclerView>(R.id.rv_list_my_credit)
            .addItemDecoration(ZyDividerItemDecoration())

        viewModel.mAdapter.onAttachedToRecyclerView(contentView.findViewById<RecyclerView>(R.id.rv_list_my_credit))
        // Empty and header views are created against the list and handed to the adapter, which
        // owns how they are shown.
        mEmptyview = getEmptyView(contentView.findViewById<RecyclerView>(R.id.rv_list_my_credit))
        mEmptyview?.let {
            viewModel.mAdapter.setEmptyView(it)
        }
        mHeadview = getHeadview(contentView.findViewById<RecyclerView>(R.id.rv_list_my_credit))
        mHeadview?.let {
            viewModel.mAdapter.addHeaderView(it)
        }
        // Keeps the header visible together with the empty view when the month has no entries.
        viewModel.mAdapter.headerWithEmptyEnable = true
        viewModel.mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
        viewModel.mAdapter.loadMoreModule.setOnLoadMoreListener(this)
        // Load-more fires even when the first page does not fill the screen, and starts on its own
        // when the list is scrolled to the end.
        viewModel.mAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        viewModel.mAdapter.loadMoreModule.isAutoLoadMore = true
    }

    override fun hasStatusBarPadding(): Boolean {
        return true
    }

    override fun isOverlap(): Boolean {
        return true
    }
}
