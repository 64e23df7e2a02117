/*
 * Shows the doctor's conversation groups from the IM client in a paged RecyclerView and opens a
 * chat screen when a row is tapped. On each resume the IM client is created if it is absent, or
 * recreated if it is disabled. Once the client reports it is prepared, a refresh load runs, and
 * later pages come from the adapter's load-more callback. Page results and pushed updates both go
 * through updateGroupsDatas, which replaces the list on reset or merges by group id, sorts newest
 * first and hands the result to the adapter's differ. While a diff runs, further updates are
 * queued and drained one at a time from the differ's completion listener.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cn.daltevik.wentangdoctor.mvvm.page.home.inquirycenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.page.chat.normal.NormalChatActivity
import cn.daltevik.wentangdoctor.mvvm.page.chat.service.ServiceChatActivity
import cn.daltevik.wentangdoctor.mvvm.page.home.inquirycenter.adapter.InquiryCenterAdapter
import cn.daltevik.wentangdoctor.utils.ImBusinessUtil
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.welletix.doctor.im.sdk.client.GroupData
import com.welletix.doctor.im.sdk.client.GroupListPageType
import com.welletix.doctor.im.sdk.client.GroupType
import com.welletix.doctor.im.sdk.client.GroupsHandlerCallback
import com.welletix.doctor.im.sdk.client.IMClient
import com.welletix.doctor.im.sdk.client.IMClientFactory
import com.welletix.doctor.im.sdk.client.IMStatusListener
import com.welletix.doctor.im.sdk.client.PageData
import com.welletix.doctor.im.sdk.client.Resource
import com.welletix.doctor.im.sdk.ext.RxSchedulers
import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.toast.showToast
import com.welletix.utils.TrackerController
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.doctor.uiframework.base.BaseView
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Queue

class InquiryCenterPage : BaseView<InquiryCenterViewModel>(), OnLoadMoreListener {

    companion object {
        private val TAG = InquiryCenterPage::class.java.simpleName

        /**
         * Number of groups requested by each getGroups call, for refresh and load-more alike.
         */
        private const val PAGE_SIZE = 50
    }

    private val isViewModelShared = true

    /**
     * Null until the first resume with an attached activity; it is replaced when the client
     * reports it is disabled.
     */
    private var imClient: IMClient? = null

    private var mViewModel: InquiryCenterViewModel? = null

    /**
     * Subscription of the latest getGroups request; loadGroups disposes one that is still running,
     * so only the newest request's result reaches the list.
     */
    private var mDisposable: Disposable? = null

    private val mGroupListAdapter = InquiryCenterAdapter(R.layout.item_rv_im_group_list)

    private var mEmptyView: View? = null

    override fun isViewModelShared(): Boolean {
        return isViewModelShared
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        radioState: Boolean
    ): View {
        return inflater.inflate(R.layout.home_fragment_inquiry_center, container, radioState)
    }

    /**
     * Only stores the view model; a non-null value is what lets onResume run the day check.
     */
    override fun initObservables(contentView: View, viewModel: InquiryCenterViewModel) {
        mViewModel = viewModel
    }

    override fun onBindView(contentView: View, viewModel: InquiryCenterViewModel) {
        contentView.findViewById<RecyclerView>(R.id.rv_inquiry_list).layoutManager =
            LinearLayoutManager(activity)
        contentView.findViewById<RecyclerView>(R.id.rv_inquiry_list).adapter = mGroupListAdapter
        // After each scroll state change, records whether the list is at its top; a finished merge
        // uses this to jump back to the first row.
        contentView.findViewById<RecyclerView>(R.id.rv_inquiry_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                isTop = !contentView.findViewById<RecyclerView>(R.id.rv_inquiry_list).canScrollVertically(-1)
            }
        })
        mGroupListAdapter.onAttachedToRecyclerView(contentView.findViewById(R.id.rv_inquiry_list))
        // Null when the page has no context, in which case no empty view is installed.
        mEmptyView = getEmptyView(contentView.findViewById(R.id.rv_inquiry_list))
        mEmptyView?.let {
            mGroupListAdapter.setEmptyView(it)
        }
        mGroupListAdapter.headerWithEmptyEnable = true
        mGroupListAdapter.loadMoreModule.setOnLoadMoreListener(this)
        // Load-more is not triggered while the loaded rows do not fill the screen.
        mGroupListAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        // Customer service groups open the service chat; every other group type opens the normal
        // chat, both keyed by group id.
        mGroupListAdapter.setOnItemClickListener { adapter, view, position ->
            TrackerController.pushEvent("zyys-click-index-im")
            activity?.let {
                val item = adapter.getItem(position) as GroupData
                if (item.groupType == GroupType.CUSTOMER_SERVICE) {
                    ServiceChatActivity.startActivity(it, item.groupId)
                } else {
                    NormalChatActivity.startActivity(it, item.groupId)
                }
            }
        }
    }

    /**
     * Compares the calendar day of now with that of the last pushed update; for example, last
     * update at 23:50 yesterday and resume at 08:00 today differ, so every row is rebound.
     */
    private fun checkIMDataUpdateTime() {
        JkysLog.i(TAG, "checkIMDataUpdateTime")
        val cur = sdf.format(Date())
        val last = sdf.format(Date(lastUpdateTime))
        if (cur != last) {
            JkysLog.i(TAG, "checkIMDataUpdateTime notifyDataSetChanged")
            mGroupListAdapter.notifyDataSetChanged()
        }
    }

    private fun getEmptyView(view: RecyclerView): View? {
        return context?.layoutInflater?.inflate(
            R.layout.common_empty_and_error_view,
            view,
            false
        )?.apply {
            (findViewById<ImageView?>(R.id.ivEmpty))?.setImageResource(R.drawable.patient_empty_img)
            (findViewById<TextView?>(R.id.mTvTips))?.text = "暂无患者消息"
        }
    }

    /**
     * Synchronized so two callers cannot both see a null client; the client is created only when
     * absent and an activity exists, and init gets the source names, the doctor-patient group
     * type, the home page list type and both listeners.
     */
    @Synchronized
    private fun initIMClient() {
        if (imClient == null) {
            imClient = activity?.let { IMClientFactory.createIMClient(it) }
            imClient?.init(arrayOf(
                    "C_TERMINAL",
                    "INTERNET_HOSPITAL",
                    "MEDIC_SALE",
                    "OLD_IM",
                    "DOCTOR_CO"
                ),
                arrayOf(
                    GroupType.DOCTOR_PATIENT,
                ),
                GroupListPageType.HOME_PAGE, groupsHandlerCallback, imStatusListener)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory() {
        // Only the client is torn down; the field keeps its reference.
        imClient?.destory()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        JkysLog.i(TAG, "onResume")
        // Makes sure a client exists before the disabled check below.
        initIMClient()
        if (imClient != null) {
            // A disabled client is dropped and created again
            if (imClient!!.isDisabled()) {
                imClient!!.destory()
                imClient = null
                initIMClient()
            }
        }
        if (mViewModel != null) {
            checkIMDataUpdateTime()
        }
    }

    override fun onLoadMore() {
        loadGroups(false)
    }

    private fun loadGroups(refresh: Boolean) {
        // A request still in flight is cancelled so an older page result cannot arrive after a
        // newer one.
        if (mDisposable != null && mDisposable?.isDisposed?.not() == true) {
            mDisposable?.dispose()
        }
        imClient?.let { client ->
            mDisposable = client.getGroups(refresh, PAGE_SIZE)
                .subscribeOn(RxSchedulers.io)
                .observeOn(RxSchedulers.ui)
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@InquiryCenterPage, Lifecycle.Event.ON_DESTROY)))
                .subscribe({ dataResource->
                    when(dataResource){
                        is Resource.Success<PageData<GroupData>>->{
                            // isReset chooses replace or merge; isHasMore ends the load with
                            // complete, which allows further load-more, or with end, which stops
                            // it.
                            dataResource.data.run {
                                updateGroupsDatas(isReset, datas)
                                if (isHasMore) {
                                    mGroupListAdapter.loadMoreModule.loadMoreComplete()
                                } else {

                                    mGroupListAdapter.loadMoreModule.loadMoreEnd()
                                }
                            }
                        }
                        is Resource.Failure -> {
                            // After a failure load-more is marked failed, so it can be requested
                            // again.
                            mGroupListAdapter.loadMoreModule.loadMoreFail()
                            // Shows the failure's message as a toast.
                            showToast(dataResource.error.message)
                        }
                        else -> {}
                    }
                })
        }
    }

    private fun updateGroupsDatas(reset: Boolean, datas: List<GroupData>) {
        // While a diff is running, incoming updates wait in the queue
        if (isAsyncLoadData) {
            // Updates are kept in arrival order and applied after the current diff finishes.
            queue.offer(Pair(reset, datas))
            return
        }

        // On reset the adapter's own list is edited in place and then set again.
        val oldDatas = mGroupListAdapter.data
        if (reset) {
            oldDatas.clear()
            oldDatas.addAll(datas)
            removeRepeatGroup(oldDatas)
            mGroupListAdapter.setNewInstance(oldDatas)
            mGroupListAdapter.notifyDataSetChanged()
            // A reset finishes synchronously, so the queue is drained at once.
            updateGroupsDatas()
        } else {
            datas.let { list->
                if (list.isNotEmpty()) {
                    // Cleared by the parameterless overload, either from the differ listener or
                    // directly below.
                    isAsyncLoadData = true
                    // Incoming groups replace old rows with the same id: old [A, B, C] plus
                    // incoming [B', D] gives [A, C, B', D] before sorting.
                    val map: HashMap<Long, GroupData> = HashMap(list.size)
                    for (d in list) {
                        map[d.groupId] = d
                    }
                    val newDatas = ArrayList<GroupData>()
                    for (i in 0 until oldDatas.size) {
                        if (!map.containsKey(oldDatas[i].groupId)) {
                            newDatas.add(oldDatas[i])
                        }
                    }
                    newDatas.addAll(list)
                    // The comparator's arguments are swapped, so the order is descending by
                    // updateTime: times 5, 9, 7 become 9, 7, 5.
                    newDatas.sortWith { o2, o1 -> o1.updateTime.compareTo(o2.updateTime)}
                    removeRepeatGroup(newDatas)
                    // The listener removes itself when the diff completes, scrolls to the top if
                    // the user was there, then drains the next queued update.
                    mGroupListAdapter.getDiffer().addListListener { _, _ ->
                        mGroupListAdapter.getDiffer().clearAllListListener()
                        if (isTop) {
                            mGroupListAdapter.recyclerView.scrollToPosition(0)
                        }
                        updateGroupsDatas()
                    }
                    // While the empty view is shown, the list is set directly instead of diffed,
                    // so the listener is dropped and the queue is drained here by hand.
                    if (mGroupListAdapter.hasEmptyView()) {
                        mGroupListAdapter.getDiffer().clearAllListListener()
                        mGroupListAdapter.setNewInstance(newDatas)
                        updateGroupsDatas()
                    } else {
                        mGroupListAdapter.setDiffNewData(newDatas)
                    }
                }
            }
        }
    }

    /**
     * Takes the next queued update. A queued incremental entry with an empty list is skipped, and
     * draining goes on with the next one.
     */
    private fun updateGroupsDatas() {
        // Cleared first so the re-entrant call below applies its entry instead of queueing it
        // again.
        isAsyncLoadData = false
        val pair = queue.poll() ?: return
        // A reset entry is applied even when its list is empty, which clears the shown groups.
        if (pair.first || pair.second.isNotEmpty()) {
            updateGroupsDatas(pair.first, pair.second)
        } else {
            updateGroupsDatas()
        }
    }

    /**
     * True from the start of a differ-based merge until its completion drains the queue; updates
     * that arrive meanwhile are queued.
     */
    private var isAsyncLoadData = false

    /**
     * Removes only the first row with a matching id and rebinds the whole list; an unknown id
     * leaves the list unchanged.
     */
    private fun removeGroup(groupId: Long) {
        val list = mGroupListAdapter.data
        if (list == null || list.isEmpty()) {
            return
        }
        var iterator = list.iterator()
        while (iterator.hasNext()) {
            val groupData = iterator.next()
            if (groupData.groupId != null && groupData.groupId.equals(groupId)) {
                iterator.remove()
                mGroupListAdapter.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Filters in place through a cast to MutableIterator, so the argument must be mutable; both
     * callers pass the adapter's list or a new ArrayList.
     */
    private fun removeRepeatGroup(datas: List<GroupData>) {
        var iterator = datas.iterator() as MutableIterator<GroupData>
        while (iterator.hasNext()) {
            var current = iterator.next()
            if (ImBusinessUtil.checkMsgRepeat(current.lastMessage)) {
                iterator.remove()
            }
        }
    }

    /**
     * The first full load waits until the client reports it is prepared, and it is always a reset
     * load.
     */
    private val imStatusListener = object : IMStatusListener {
        override fun onPrepared() {
            loadGroups(true)
        }
    }

    /**
     * Pending (reset, groups) pairs, taken in arrival order by the parameterless
     * updateGroupsDatas.
     */
    private val queue: Queue<Pair<Boolean, List<GroupData>>> = LinkedList()

    /**
     * Starts at construction time and moves forward on each pushed update; only the day check on
     * resume reads it.
     */
    private var lastUpdateTime = System.currentTimeMillis()

    /**
     * Date-only pattern, so two timestamps format equal whenever they fall on the same calendar
     * day in the default time zone.
     */
    private var sdf = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Starts true, so the first finished merge scrolls to the top before any scrolling.
     */
    private var isTop = true

    private val groupsHandlerCallback = object : GroupsHandlerCallback {
        override fun notifyGroups(groupDatas: List<GroupData>) {
            // Records the push time so that the day check on resume can tell whether the day has
            // changed.
            lastUpdateTime = System.currentTimeMillis()
            for (group in groupDatas) {
                // If any pushed group's last message is flagged by checkMsgRepeat, a full refresh
                // is also requested; the pushed groups are still merged right below.
                if (ImBusinessUtil.checkMsgRepeat(group.lastMessage)) {
                    loadGroups(true)
                    break
                }
            }
            updateGroupsDatas(false, groupDatas)
        }

        override fun notifyMsg(code: Int, message: String?) {
           showToast(message)
        }

        // Removes the unbound group's row from the list.
        override fun notifyUnbindGroupSuccess(groupId: Long) {
            removeGroup(groupId)
        }
    }
}
