/*
 * Shows a patient's weight records as a paged list, with a header card summarising the newest
 * record and placing a marker on a four-band BMI scale. The patient id arrives through fragment
 * arguments. getListData posts it with the current page number. On success it wraps the returned
 * records for the base list fragment and keeps a parallel list of record dates for the item
 * decoration. After each successful refresh, onRefreshSuccessfull reads the adapter's first item
 * to fill the header, so the header always reflects page one.
 */
package cn.daltevik.wentangdoctor.patient.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.BaseResponse
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.business.utils.toJson
import cn.daltevik.wentangdoctor.common.network.NetworkObserver
import cn.daltevik.wentangdoctor.customview.PatientWeightInfoListDecoration
import cn.daltevik.wentangdoctor.patient.adapter.WeightRecordAdapter
import cn.daltevik.wentangdoctor.patient.bean.WeightRecord
import cn.daltevik.wentangdoctor.patient.bean.WeightRecordBean
import cn.daltevik.wentangdoctor.utils.TimeUtil
import cn.daltevik.wentangdoctor.utils.ktextension.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.utils.ktextension.httpResultToBean
import com.welletix.jkysbase.DeviceUtil
import com.welletix.model.BaseErrorBean
import com.welletix.model.BaseListResponse
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.doctor.uiframework.base.CommonListFragment
import com.welvedex.http.ZyHttp
import kotlin.math.roundToInt

class WeightRecordFragment : CommonListFragment<WeightRecord, WeightRecordAdapter>() {

    /**
     * Patient id read from arguments in onCreate; stays 0 if the fragment was created without
     * arguments.
     */
    private var mCid = 0L

    private val itemDecoration by lazy {
        PatientWeightInfoListDecoration(mActivity)
    }

    /**
     * One "yyyy-MM-dd" date per loaded record, in the same order as the adapter data. The
     * decoration reads it by reference after every page.
     */
    private val mDecorationList = arrayListOf<String>()

    private lateinit var mTvHeadViewBMI: TextView
    private lateinit var mTvHeadViewHeight: TextView
    private lateinit var mTvHeadViewHeightUnit: TextView
    private lateinit var mTvHeadViewWeight: TextView
    private lateinit var mTvHeadViewWeightUnit: TextView

    private lateinit var mIcon1: View
    private lateinit var mIcon2: View
    private lateinit var mIcon3: View
    private lateinit var mIcon4: View

    /**
     * The four BMI band bars. Each band's measured width is the scale a marker is offset across.
     */
    private lateinit var mRlWeightStatus1: RelativeLayout
    private lateinit var mRlWeightStatus2: RelativeLayout
    private lateinit var mRlWeightStatus3: RelativeLayout
    private lateinit var mRlWeightStatus4: RelativeLayout

    /**
     * Inflated against mRvList without attaching, then added as the adapter header in initView. It
     * must run before onRefreshSuccessfull touches the lateinit views.
     */
    private fun initHeadView(): View {
        val headView = layoutInflater.inflate(R.layout.item_headview_patient_weight_record, mRvList, false)
        mTvHeadViewBMI = headView.findViewById(R.id.tv_headview_BMI_value)
        mTvHeadViewWeight = headView.findViewById(R.id.tv_headview_weight)
        mTvHeadViewHeight = headView.findViewById(R.id.tv_headview_height)
        mTvHeadViewWeightUnit = headView.findViewById(R.id.tv_headview_weight_unit)
        mTvHeadViewHeightUnit = headView.findViewById(R.id.tv_headview_height_unit)

        mRlWeightStatus1 = headView.findViewById(R.id.rl_weight_status1)
        mRlWeightStatus2 = headView.findViewById(R.id.rl_weight_status2)
        mRlWeightStatus3 = headView.findViewById(R.id.rl_weight_status3)
        mRlWeightStatus4 = headView.findViewById(R.id.rl_weight_status4)

        mIcon1 = headView.findViewById(R.id.view_icon1)
        mIcon2 = headView.findViewById(R.id.view_icon2)
        mIcon3 = headView.findViewById(R.id.view_icon3)
        mIcon4 = headView.findViewById(R.id.view_icon4)
        return headView
    }

    /**
     * Every marker is hidden first, and only the band that holds the BMI is shown again. If BMI is
     * null the value is 0, so the text is still set but no marker appears.
     */
    override fun onRefreshSuccessfull() {
        super.onRefreshSuccessfull()

        (mAdapter as WeightRecordAdapter?)?.let {
            // 数据不为空，取第一个item设置给headView
            if (it.data?.isNotEmpty() == true) {
                val data = it.data?.get(0)
                mTvHeadViewBMI.text = data?.BMI
                mTvHeadViewWeight.text = data?.value
                mTvHeadViewWeightUnit.text = "体重/${data?.unit}"
                mTvHeadViewHeight.text = data?.height
                mTvHeadViewHeightUnit.text = "身高/${data?.heightUnit}"

                mIcon1.hide()
                mIcon2.hide()
                mIcon3.hide()
                mIcon4.hide()

                // The band bounds are 18.5, 24 and 28. Within a band the marker's left margin is
                // (bmi - lower) / (upper - lower) times that band bar's width.
                val bmi = data?.BMI?.toFloat() ?: 0f
                if (bmi > 0) {
                    when {
                        bmi < 18.5 -> {
                            mTvHeadViewBMI.setTextColor(ContextCompat.getColor(mActivity, R.color.text_ffba59ff))
                            var width1 = 0f
                            if (bmi > 0) {
                                // The first band is scaled from 0 to 18.5, e.g. BMI 9.25 puts the
                                // marker at half of mRlWeightStatus1's width.
                                width1 = ((bmi - 0) / (18.5 - 0) * mRlWeightStatus1.width).toFloat()
                            }
                            val layoutParams = RelativeLayout.LayoutParams(mIcon1.layoutParams)
                            layoutParams.setMargins(width1.roundToInt(), 0, 0, 0)
                            mIcon1.layoutParams = layoutParams
                            mIcon1.show()
                        }
                        bmi < 24.0 -> {
                            mTvHeadViewBMI.setTextColor(ContextCompat.getColor(mActivity, R.color.text_ff84c01a))
                            // Example: BMI 21.25 gives (21.25 - 18.5) / 5.5 = 0.5, so the margin
                            // is half of mRlWeightStatus2's width.
                            val width2 = (bmi - 18.5) / (24 - 18.5) * mRlWeightStatus2.width
                            val layoutParams = RelativeLayout.LayoutParams(mIcon2.layoutParams)
                            layoutParams.setMargins(width2.roundToInt(), 0, 0, 0)
                            mIcon2.layoutParams = layoutParams
                            mIcon2.show()
                        }
                        bmi < 28.0 -> {
                            mTvHeadViewBMI.setTextColor(ContextCompat.getColor(mActivity, R.color.text_fffa9928))
                            // Example: BMI 26 gives (26 - 24) / 4 = 0.5 of mRlWeightStatus3's
                            // width.
                            val width3 = (bmi - 24.0) / (28 - 24.0) * mRlWeightStatus3.width
                            val layoutParams = RelativeLayout.LayoutParams(mIcon3.layoutParams)
                            layoutParams.setMargins(width3.roundToInt(), 0, 0, 0)
                            mIcon3.layoutParams = layoutParams
                            mIcon3.show()
                        }
                        else -> {
                            mTvHeadViewBMI.setTextColor(ContextCompat.getColor(mActivity, R.color.text_fff94242))
                            // The last band is open-ended. A BMI of 100 or more pins the marker at
                            // the full bar width.
                            var width4 = mRlWeightStatus4.width.toFloat()
                            if (bmi < 100f) {
                                // Otherwise the range 28–100 is mapped linearly, e.g. BMI 64 gives
                                // 36 / 72 = 0.5 of the bar.
                                width4 = ((bmi - 28.0) / (100 - 28) * mRlWeightStatus4.width.toFloat()).toFloat()
                            }

                            // If a 4dp marker would overflow the bar's right edge, it is shifted
                            // left by 4dp. At BMI 100+ the margin becomes the bar width minus 4dp.
                            val icon4Width = width4 + DeviceUtil.dp2px(4.0)
                            if ((icon4Width - mRlWeightStatus4.width) > 0) {
                                width4 -= DeviceUtil.dp2px(4.0)
                            }
                            val layoutParams = RelativeLayout.LayoutParams(mIcon4.layoutParams)
                            layoutParams.setMargins(width4.roundToInt(), 0, 0, 0)
                            mIcon4.layoutParams = layoutParams
                            mIcon4.show()
                        }
                    }
                }
            }

        }

    }

    override fun onLoadMoresuccessful() {
        super.onLoadMoresuccessful()
    }

    override fun setRvLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
    }

    override fun setRvAdapter(): WeightRecordAdapter {
        return WeightRecordAdapter(R.layout.item_weight_record)
    }

    /**
     * The key "PatientCid" must match the one written by newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mCid = it.getLong("PatientCid")
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mIvTips.setImageResource(R.drawable.patient_empty_img)
        setmTvEmptyViewTips("还没有记录哦")
        // The header is added before the empty-state flag is set, so it stays visible even when
        // there are no records.
        mAdapter.addHeaderView(initHeadView())
        mAdapter.headerWithEmptyEnable = true
        mRvList.addItemDecoration(itemDecoration)
        mAdapter.animationEnable = false
        // Passes the same list instance that getListData later clears and refills.
        itemDecoration.setCategoryList(mDecorationList)
    }

    /**
     * Requests 20 records per page. mCurrentPage comes from the base class and is sent as pageNum.
     */
    override fun getListData() {
        val param = mapOf(
                "patientId" to mCid,
                "pageSize" to 20,
                "pageNum" to mCurrentPage
        ).toJson()

        val typeRef = object : ParameterizedTypeReference<BaseResponse<WeightRecordBean>>() {}

        // The loading dialog is shown on subscribe and hidden in doFinally. It therefore closes
        // after success, failure, or disposal when the fragment reaches ON_DESTROY.
        ZyHttp.POST("api/health/1.0/user_weight_record").setJson(param).toObservable()
                .doOnSubscribe {
                    showLoadDialog()
                }.doFinally {
                    hideLoadDialog()
                }.httpResultToBean(typeRef)
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : NetworkObserver<WeightRecordBean>() {
                    override fun onFail(fail: BaseErrorBean) {
                        onRequestFail()
                    }

                    // A null bean does nothing: onRequestCompleted is not called, and the date
                    // list is left unchanged.
                    override fun onSuccessful(bean: WeightRecordBean?) {
                        bean?.run {
                            // Adapts the page's dataList into the BaseListResponse shape that
                            // onRequestCompleted expects, marked ok.
                            val baseListResponse = BaseListResponse<WeightRecord>().apply {
                                this.result = dataList
                                this.ok = true
                            }

                            // Page 1 means a refresh, so the old dates are dropped. Later pages
                            // append, keeping the dates aligned with the accumulated adapter rows.
                            if (mCurrentPage == 1) {
                                mDecorationList.clear()
                            }
                            dataList.forEach {
                                // recordAt is formatted to a day string. The decoration groups
                                // rows by these strings.
                                val date = TimeUtil.getFormatTime(it.recordAt, "yyyy-MM-dd")
                                mDecorationList.add(date)
                            }
                            itemDecoration.setCategoryList(mDecorationList)

                            // Called after the decoration list is updated, so the list and the
                            // decoration agree when the rows are handed to the base list fragment.
                            onRequestCompleted(baseListResponse)
                        }
                    }
                })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(cid: Long): WeightRecordFragment {
            val fragment = WeightRecordFragment()
            val bundle = Bundle()
            bundle.putLong("PatientCid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }


}
