/*
 * Loads paged credit records for one tab (score details, settlements or inquiries) and exposes
 * them, along with paging and loading state, as LiveData for the page. handleArguments fixes the
 * tab first, and loadData then sends every request to the loader for that tab. Each loader either
 * starts a fresh list on page 1 or appends to the list already posted. It then publishes whether
 * another page exists. The request date, the lists and the flags are kept through
 * getSavedLiveData, so the requested month carries over to later loads.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit.tabpage

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.credit.bean.InquiryDetialItem
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.CreditData
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.CreditTab
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.MyCreditInfo
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.ScoreDetialItem
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.SettleDetialItem
import cn.daltevik.wentangdoctor.credit.repo.impl.CreditRepository
import com.welletix.jkysbase.JkysLog
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CreditRecordViewModel(
    app: Application,
    stateHandle: SavedStateHandle
) : BaseViewModel(app, stateHandle) {


    private val TAG = CreditRecordViewModel::class.java.simpleName

    companion object {
        private const val KEY_HAS_MORE = "key_has_more"
        private const val KEY_REQUEST_DATE = "key_request_date"
        private const val KEY_CREDIT_DATA = "key_credit_data"
        private const val KEY_CREDIT_SCORES = "key_credit_scores"
        private const val KEY_CREDIT_SETTLE = "key_credit_settle"
        private const val KEY_CREDIT_INQUIRY = "key_credit_inquiry"
        private const val KEY_CREDIT_INQUIRY_INCOME = "key_credit_inquiry_income"

        /**
         * The same size is sent with each request and used by hasNextPage, so the two must stay in
         * step.
         */
        private const val PAGE_SIZE: Int = 20
    }

    /**
     * Defaults to the score list until handleArguments replaces it. That has to happen before the
     * first loadData, because loadData picks its request from this value.
     */
    private var mTabType = CreditTab.CREDIT_LIST

    /**
     * Turns the request date into a six-digit year-and-month string for the inquiry request.
     */
    private val sdf: SimpleDateFormat = SimpleDateFormat("yyyyMM")

    /**
     * Set to true only when page 1 starts, so loading further pages never shows the loading state.
     */
    val mIsShowLoading = InitCheckLiveData(false)

    val scoreDetailListScrollToTop = InitCheckLiveData<Boolean>()

    private val creditRepository: CreditRepository = CreditRepository()

    /**
     * Holds the page number of the most recent request. loadNextPageData adds one to it.
     */
    private var pageNo = 1

    private fun getInquiryDetialList(date: Date, pageNo: Int) {
        // Page 1 is the only load that shows the loading indicator.
        if (pageNo == 1)
            mIsShowLoading.postValue(true)
        creditRepository.getScoreInquiryList(pageNo, PAGE_SIZE, sdf.format(date))
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                mIsShowLoading.postValue(false)
                // An empty result leaves the current list and the has-more flag as they were.
                if (it.isEmpty) {
                    showToast("数据异常")
                    return@subscribe
                }
                val dtlist = it.get()!!
                // Page 1 starts a new list. Later pages cast the posted list to MutableList and
                // add to it in place. If nothing was posted yet, they start from an empty list.
                val datas: MutableList<InquiryDetialItem> = if (pageNo == 1) mutableListOf()
                else (inquiryDetialListObservable().value as MutableList<InquiryDetialItem>?) ?: mutableListOf()
                // A null itemList adds no rows, but total and income are still published.
                if (dtlist.itemList != null) datas.addAll(dtlist.itemList!!)
                inquiryDetialListObservable().postValue(datas)
                hasMoreObservable().postValue(hasNextPage(pageNo, dtlist.total))
                inquirIncommObservable().postValue(dtlist.totalIncome)
            }, {
                mIsShowLoading.postValue(false)
                it.printStackTrace()
                showToastByThrowable(it)
                //如果集合存在，而本次数据有问题，则保持原来的集合
                val datas = inquiryDetialListObservable().value ?: mutableListOf()
                inquiryDetialListObservable().postValue(datas)
                hasMoreObservable().postValue(false)
            })


    }

    private fun getScoreDetialList(date: Date, pageNo: Int) {
        if (pageNo == 1)
            mIsShowLoading.postValue(true)
        val dateCa = Calendar.getInstance()
        dateCa.time = date
        // Calendar months count from zero, so a date in March gives 2 and the request is sent 3.
        // The 1 is passed through as it stands.
        creditRepository.getScoreDetialList(pageNo, PAGE_SIZE, 1, dateCa.get(Calendar.YEAR), dateCa.get(Calendar.MONTH) + 1)
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                mIsShowLoading.postValue(false)
                if (it.isEmpty) {
                    showToast("数据异常")
                    return@subscribe
                }
                val datas: MutableList<ScoreDetialItem> = if (pageNo == 1) mutableListOf()
                else (scoreDetialListObservable().value as MutableList<ScoreDetialItem>?) ?: mutableListOf()
                datas.addAll(it.get()!!.scoreDetailList)
                scoreDetialListObservable().postValue(datas)
                hasMoreObservable().postValue(hasNextPage(pageNo, it.get()!!.total))
                // Only a fresh first page asks the list to scroll back to the top. Appended pages
                // keep their position.
                if (pageNo == 1)
                    scoreDetailListScrollToTop.postValue(true)
            }, {
                mIsShowLoading.postValue(false)
                it.printStackTrace()
                showToastByThrowable(it)
                //如果集合存在，而本次数据有问题，则保持原来的集合
                val datas = scoreDetialListObservable().value ?: mutableListOf()
                scoreDetialListObservable().postValue(datas)
                hasMoreObservable().postValue(false)
            })
    }

    /**
     * The settlement list is not filtered by date. Otherwise it follows the same paging and error
     * handling as the other loaders.
     */
    private fun getSettleDetialList(pageNo: Int) {
        if (pageNo == 1)
            mIsShowLoading.postValue(true)
        creditRepository.getScoreSettleList(pageNo, PAGE_SIZE)
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                mIsShowLoading.postValue(false)
                if (it.isEmpty) {
                    showToast("数据异常")
                    return@subscribe
                }
                val datas: MutableList<SettleDetialItem> = if (pageNo == 1) mutableListOf()
                else (settleDetialListObservable().value as MutableList<SettleDetialItem>?) ?: mutableListOf()
                datas.addAll(it.get()!!.settleDetailList)
                settleDetialListObservable().postValue(datas)
                hasMoreObservable().postValue(hasNextPage(pageNo, it.get()!!.total))
            }, {
                mIsShowLoading.postValue(false)
                it.printStackTrace()
                showToastByThrowable(it)
                val datas = settleDetialListObservable().value ?: mutableListOf()
                settleDetialListObservable().postValue(datas)
                hasMoreObservable().postValue(false)
            })
    }

    private fun loadData(date: Date, pageNo: Int) {
        // The date is saved before the request starts, so the next-page and reload calls use the
        // same month.
        rquestDateObservable().postValue(date)
        this.pageNo = pageNo
        when (mTabType) {
            CreditTab.CREDIT_LIST -> getScoreDetialList(date, pageNo)
            CreditTab.SETTLE_RECORD -> getSettleDetialList(pageNo)
            CreditTab.INQUIRY_RECORD -> getInquiryDetialList(date, pageNo)
        }
    }

    /**
     * If no date has been saved yet, the current date is used.
     */
    private fun rquestDateObservable(): MutableLiveData<Date> =
        getSavedLiveData(KEY_REQUEST_DATE, Date())

    fun creditDataObservable(): MutableLiveData<CreditData> =
        getSavedLiveData(KEY_CREDIT_DATA, null)

    override fun handleArguments(bundle: Bundle?) {
        // With a null bundle, type is null and falls back to 0 before parsing.
        val type = bundle?.getInt(CreditRecordFragment.TAB_TYPE)
        val info:MyCreditInfo? = bundle?.getParcelable(CreditRecordFragment.PARENT_DATA)
        JkysLog.i(TAG,"handleArguments:$type")
        mTabType = CreditTab.parse(type ?: 0)
        // The parsed tab and the parent info are published together for the page to read.
        creditDataObservable().postValue(CreditData(mTabType,info))
    }


    fun hasMoreObservable(): MutableLiveData<Boolean> =
        getSavedLiveData(KEY_HAS_MORE, true)

    fun inquirIncommObservable(): MutableLiveData<Int> =
        getSavedLiveData(KEY_CREDIT_INQUIRY_INCOME, 0)

    fun inquiryDetialListObservable(): MutableLiveData<List<InquiryDetialItem>> =
        getSavedLiveData(KEY_CREDIT_INQUIRY, null)

    fun loadNextPageData() {
        // Requests the page after the last one requested, for the same saved date.
        loadData(rquestDateObservable().value ?: Date(), pageNo + 1)
    }


    override fun requestInitData() {
        // Reloads page 1 for the saved date. resetDate does exactly the same.
        loadData(rquestDateObservable().value ?: Date(), 1)
    }

    fun resetDate() {
        loadData(rquestDateObservable().value ?: Date(), 1)
    }

    fun scoreDetialListObservable(): MutableLiveData<List<ScoreDetialItem>> =
        getSavedLiveData(KEY_CREDIT_SCORES, null)

    fun settleDetialListObservable(): MutableLiveData<List<SettleDetialItem>> =
        getSavedLiveData(KEY_CREDIT_SETTLE, null)

    fun updateDate(date: Date) {
        // A new date always restarts from page 1, which replaces the list instead of appending to
        // it.
        loadData(date, 1)
    }


    /**
     * With 20 per page: page 2 with total 45 gives 40 < 45, so more exist; with total 40 it gives
     * false. A total of 0 gives false on page 1.
     */
    private fun hasNextPage(currentPage: Int, totalSize: Int): Boolean {
        return currentPage * PAGE_SIZE < totalSize
    }

}
