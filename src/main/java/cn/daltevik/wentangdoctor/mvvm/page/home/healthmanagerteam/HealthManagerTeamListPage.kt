/*
 * Lists health-manager doctor chat groups supplied by an IM client and opens a group's chat when
 * its row is tapped. On each resume the page creates the client if there is none, or if the old
 * one reports disabled, and init registers a status listener and a groups callback. Once the
 * status listener reports prepared, a refresh load fetches the first page, and later pages come
 * from the adapter's load-more. Groups pushed through the callback go into the same list via
 * updateGroups, which keeps one entry per groupId sorted newest first. The client is destroyed at
 * ON_DESTROY, and load subscriptions are disposed at that event.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home.healthmanagerteam

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.page.chat.service.HealthManagerTeamChatActivity
import cn.daltevik.wentangdoctor.mvvm.page.home.inquirycenter.InquiryCenterViewModel
import cn.daltevik.wentangdoctor.mvvm.page.home.inquirycenter.adapter.InquiryCenterAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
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
import com.welletix.jkysbase.toast.showToast
import com.welletix.jkyswidget.CustomToolbar
import com.welvedex.doctor.uiframework.base.BaseView

class HealthManagerTeamListPage : BaseView<InquiryCenterViewModel>(), OnLoadMoreListener {

    companion object {
        /**
         * Number of groups asked for by every getGroups call, for refresh and load-more alike.
         */
        private const val PAGE_SIZE = 50
    }

    /**
     * Null until onResume finds an activity, and replaced whenever the current client reports
     * disabled.
     */
    private var imClient: IMClient? = null
    private val adapter = InquiryCenterAdapter(R.layout.item_rv_im_group_list)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): View {
        return inflater.inflate(R.layout.page_health_manager_team_list, container, attach)
    }

    override fun onBindView(contentView: View, viewModel: InquiryCenterViewModel) {
        contentView.findViewById<CustomToolbar>(R.id.toolbar).apply {
            setTitle("健管师团队")
            setLeftFirstAreaClickListener { viewModel.finish() }
        }
        contentView.findViewById<RecyclerView>(R.id.rv_list).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        adapter.loadMoreModule.setOnLoadMoreListener(this)
        // With this false, load-more does not trigger while the first page is too short to fill
        // the list.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter.setOnItemClickListener { a, _, position ->
            val item = a.getItem(position) as GroupData
            activity?.let { HealthManagerTeamChatActivity.startActivity(it, item.groupId) }
        }
    }

    override fun initObservables(contentView: View, viewModel: InquiryCenterViewModel) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // A disabled client is destroyed and dropped so the next block builds a new one, while a
        // live client is kept across resumes, so init runs once per client.
        if (imClient?.isDisabled() == true) {
            imClient?.destory()
            imClient = null
        }
        if (imClient == null) {
            imClient = activity?.let { IMClientFactory.createIMClient(it) }
            // Only GroupType.HEALTH_MANAGE_DOCTOR is passed as a group type, and loading waits for
            // imStatusListener rather than starting here.
            imClient?.init(arrayOf("C_TERMINAL", "INTERNET_HOSPITAL", "MEDIC_SALE", "OLD_IM", "DOCTOR_CO"),
                arrayOf(GroupType.HEALTH_MANAGE_DOCTOR),
                GroupListPageType.HEALTH_MANAGER_TEAM_PAGE, groupsHandlerCallback, imStatusListener)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        imClient?.destory()
    }

    override fun onLoadMore() {
        loadGroups(false)
    }

    private fun loadGroups(refresh: Boolean) {
        // Fetches PAGE_SIZE groups on the io scheduler and handles the result on the ui scheduler,
        // and the subscription is disposed at ON_DESTROY, so a late reply is not applied after
        // that.
        imClient?.getGroups(refresh, PAGE_SIZE)
            ?.subscribeOn(RxSchedulers.io)
            ?.observeOn(RxSchedulers.ui)
            ?.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            ?.subscribe { resource ->
                when (resource) {
                    is Resource.Success<PageData<GroupData>> -> resource.data.run {
                        // isReset from the page data decides whether the list is replaced outright
                        // or merged with what is shown.
                        updateGroups(isReset, datas)
                        // loadMoreComplete lets the next scroll to the end load again, while
                        // loadMoreEnd stops further load-more calls.
                        if (isHasMore) adapter.loadMoreModule.loadMoreComplete() else adapter.loadMoreModule.loadMoreEnd()
                    }
                    is Resource.Failure -> {
                        // A failure also ends load-more instead of marking the load as failed, and
                        // the error message is shown as a toast.
                        adapter.loadMoreModule.loadMoreEnd()
                        showToast(resource.error.message)
                    }
                    else -> {}
                }
            }
    }

    /** 新到的组替换同 groupId 的旧组, 按更新时间从新到旧排列 */
    private fun updateGroups(reset: Boolean, groups: List<GroupData>) {
        val ids = groups.map { it.groupId }.toSet()
        // When merging, an incoming group replaces the shown entry with the same groupId. For
        // example, shown A(time 5), B(3) plus incoming B(9), C(1) gives B(9), A(5), C(1).
        val list = if (reset) groups.toMutableList() else (adapter.data.filter { it.groupId !in ids } + groups).toMutableList()
        list.sortByDescending { it.updateTime }
        adapter.setList(list)
    }

    private val imStatusListener = object : IMStatusListener {
        override fun onPrepared() {
            // Runs when the client is ready, and the refresh load replaces whatever the list
            // holds.
            loadGroups(true)
        }
    }

    private val groupsHandlerCallback = object : GroupsHandlerCallback {
        override fun notifyGroups(groupDatas: List<GroupData>) {
            // Pushed groups are always merged, never reset, so shown groups with other groupIds
            // stay.
            updateGroups(false, groupDatas)
        }

        override fun notifyMsg(code: Int, message: String?) {
            showToast(message)
        }

        override fun notifyUnbindGroupSuccess(groupId: Long) {
            // Drops the unbound group from the shown list locally without asking the client again.
            adapter.setList(adapter.data.filter { it.groupId != groupId })
        }
    }
}
