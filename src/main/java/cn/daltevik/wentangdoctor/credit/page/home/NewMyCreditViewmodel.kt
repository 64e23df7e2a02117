/*
 * Holds the state for a monthly credit screen. requestInitData loads the month summary, and its
 * response posts visibility flags, the rule URL, the date range, the current month, the month
 * score and the sales phone into fields the page observes. loadListData then pages through the
 * credited list for the month in mCurrentDate. It replaces the adapter rows on page 1, appends
 * them otherwise, and advances mPage after each usable response. changeMonth resets paging and
 * reloads the summary. The list call formats mCurrentDate.value, so that value must be delivered
 * before the call.
 */
package cn.daltevik.wentangdoctor.credit.page.home

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.bean.MyCreditListType
import cn.daltevik.wentangdoctor.credit.page.home.adapter.MyCreditListAdapter
import cn.daltevik.wentangdoctor.credit.page.module.creditRepositoryModule
import cn.daltevik.wentangdoctor.credit.repo.ICreditRepository
import cn.daltevik.wentangdoctor.mvvm.base.BaseDIViewModel

import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

import java.text.SimpleDateFormat
import java.util.Locale

import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class NewMyCreditViewmodel(app: Application, stateHandle: SavedStateHandle) : BaseDIViewModel(app, stateHandle) {

    /**
     * Resolved lazily from the kodein container below, which imports creditRepositoryModule on top
     * of the parent graph.
     */
    private val repository: ICreditRepository by instance()

    override val kodein = Kodein {
        extend(parentKodein)
        import(creditRepositoryModule)
    }

    /**
     * Turns the epoch-millisecond month in mCurrentDate into the six-digit year-month key that the
     * list request takes.
     */
    private val mDateFormate1 = SimpleDateFormat("yyyyMM", Locale.CHINESE)
    private var mPage = 1 //获取第几页
    val mHideExtract = InitCheckLiveData<Int>()
    val mHideAccount = InitCheckLiveData<Int>()
    var mRuleUrl = ""
    var mCurrentDate = MutableLiveData<Long>()
    var mSalesPhoneNum = InitCheckLiveData<String?>()
    var mCurrentMonthScore = MutableLiveData("")

    val mAdapter = MyCreditListAdapter(R.layout.credit_recycle_item_my_credit)


    var mStartDate:Long? = null
    var mEndDate:Long? = null

    override fun handleArguments(bundle: Bundle?) {

    }

    override fun requestInitData() {
        loadDataMonthly(null)
    }

    fun loadListData() {
        repository.getMyCreditList(mDateFormate1.format(mCurrentDate.value), mPage, MyCreditListType.CREDITED)
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    // A null wrapper or empty payload marks load-more as failed and leaves mPage
                    // unchanged, so the same page is requested again.
                    if (it == null || it.get() == null) {
                        mAdapter.loadMoreModule.loadMoreFail()
                        return@subscribe

                    }

                    it.get()?.apply {
                        // 绑定列表数据
                        scoreDetailList?.let { list ->
                            when (mPage) {
                                1 -> mAdapter.setList(list)
                                else -> mAdapter.addData(list)
                            }
                        }

                        // A hasNext of 0 ends load-more, and any other value, including null,
                        // allows another page.
                        when (hasNext) {
                            0 -> mAdapter.loadMoreModule.loadMoreEnd(false)
                            else -> mAdapter.loadMoreModule.loadMoreComplete()
                        }
                    }
                    // Advanced after every usable response, even when scoreDetailList was null.
                    mPage++
                }, {
                    // Errors also fail load-more without advancing mPage, and the message is shown
                    // as a toast.
                    mAdapter.loadMoreModule.loadMoreFail()
                    ZernToast.showToast(it.message)
                })
    }

    fun loadDataMonthly(s: String?) {
        repository.getMyCreditMonthly(s)
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    if (it == null || it.get() == null) {
                        return@subscribe
                    }

                    it.get()?.apply {
                        // Each field is copied only when present, so a partial response keeps
                        // earlier values; salesPhone is posted even when null.
                        isHideAccount?.let {
                            mHideAccount.postValue(isHideAccount)
                        }

                        isHideExtract?.let {
                            mHideExtract.postValue(isHideExtract)
                        }

                        scoreRule?.let {
                            mRuleUrl = scoreRule
                        }

                        startDate?.let {
                            mStartDate = startDate
                        }

                        endDate?.let {
                            mEndDate = endDate
                        }

                        currentMonth?.let {
                            mCurrentDate.postValue(currentMonth)
                        }

                        currentMonthScore?.let {
                            mCurrentMonthScore.postValue(currentMonthScore.toString())
                        }

                        mSalesPhoneNum.postValue(salesPhone)
                    }
                }, {
                    ZernToast.showToast(it.message)
                })
    }

    fun changeMonth(currentMonth: String, l: Long) {
        mCurrentDate.postValue(l)
        // Reset before the summary reload so that the next loadListData call replaces the rows
        // instead of appending to them.
        mPage = 1
        loadDataMonthly(currentMonth)
    }
}
