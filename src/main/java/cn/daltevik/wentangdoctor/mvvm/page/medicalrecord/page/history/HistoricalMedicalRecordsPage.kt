/*
 * Sets up the history list screen and connects it to the view model. onViewBindingCreated does the
 * one-time setup: layout manager, 12dp item spacing, the empty-page text and a scroll listener
 * that broadcasts the drag state. bindingObservables attaches the adapter owned by the view model
 * and wires up the toolbar, pull-to-refresh and the LiveData observers. It also sets two item
 * paths: a tap opens the details page through tryGotoDetailsPage, and a select action asks for
 * confirmation and then returns the record through finishWithSelectResult.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.history

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener
import cn.daltevik.wentangdoctor.common.databinding.AutoDataBindingView
import cn.daltevik.wentangdoctor.databinding.MedicalRecordPageHistoryBinding
import cn.daltevik.wentangdoctor.mvvm.base.DefaultPageHelper
import cn.daltevik.wentangdoctor.mvvm.base.LiveEventSubjects
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.adapter.HistoricalMedicalRecordsAdapter
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.adapter.HistoryItemDecoration
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

/**
 * 历史病历
 */
class HistoricalMedicalRecordsPage : AutoDataBindingView<MedicalRecordPageHistoryBinding, HistoricalMedicalRecordsViewModel>() {

    /**
     * If dialogQueue is null, no dialog is shown and the selection is silently dropped. Only the
     * confirm button carries a callback.
     */
    private fun showConfirmDialog(viewModel: HistoricalMedicalRecordsViewModel, bean: MedicalRecordDataBean) {
        //弹出询问弹窗
        dialogQueue?.also {
            ZyDialogHelper.createSimpleDialogBuilder()
                    .title("选择历史病历")
                    .content("选择历史病历后，已填写的信息将被清除，确定更换？")
                    .addButton("取消", TextStyle.TEXT_CANCEL)
                    .addButton("确定", TextStyle.TEXT_OK) { _, dialog ->
                        viewModel.finishWithSelectResult(bean)
                        // finishWithSelectResult has already set the page result and called
                        // finish(), so this dismiss runs on a page that is closing.
                        dialog.dismiss()
                    }
                    .showIn(it)
        }
    }

    /**
     * The adapter lives in the view model, not the page, so it keeps its data across view rebinds.
     * Its lifecycle is re-injected here each time the view is bound.
     */
    override fun bindingObservables(binding: MedicalRecordPageHistoryBinding, viewModel: HistoricalMedicalRecordsViewModel) {

        //注入生命周期管理
        viewModel.historyAdapter.injectViewLifecycle(lifecycle)
        //绑定列表适配器
        binding.rlvMedicalRecords.adapter = viewModel.historyAdapter

        // The back icon does not close the page directly; it hands control to the view model's
        // onBackPressed.
        binding.customToolBar.ivLeftFirst.setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                viewModel.onBackPressed()
            }
        })

        // Pull-to-refresh reruns the same initial load the view model uses, which resets the list
        // from the first page.
        binding.srlRefresh.setOnRefreshListener {
            viewModel.requestInitData()
        }
        //仅初始数据加载状态修改下拉刷新状态
        viewModel.initLoadingLiveData.observe(this) {
            // initLoadingLiveData is the flag the view model hands to the adapter's initial load,
            // so the spinner follows only that load.
            binding.srlRefresh.isRefreshing = it
        }
        //控制是否使用标题栏
        viewModel.hasTitleLiveData.observe(this) {
            // hasTitleLiveData starts as true, so the toolbar stays visible unless the launch
            // arguments explicitly passed false.
            it?.also {
                binding.customToolBar.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        //历史病历点击事件
        viewModel.historyAdapter.setOnItemClickListener { _, view, position ->
            //避免重复点击
            if (MultiClickHandler.globalInstance.handle()) {
                // When the global handler's handle() returns true, the tap counts as a repeat and
                // is ignored.
                return@setOnItemClickListener
            }
            // The adapter item is cast to MedicalRecordDataBean. A record with a null recordsId is
            // turned away inside tryGotoDetailsPage with a toast.
            viewModel.tryGotoDetailsPage(view.context, viewModel.historyAdapter.data[position] as MedicalRecordDataBean)
        }
        //监听列表中病历被选中事件
        viewModel.historyAdapter.setMedicalRecordSelectedListener(object : HistoricalMedicalRecordsAdapter.OnMedicalRecordSelectedListener {
            override fun onMedicalRecordBeanSelected(v: View, recordDataBean: MedicalRecordDataBean) {
                // The tracking event fires as soon as the record is chosen, before the user
                // confirms, so it is logged even if they cancel.
                TrackerController.pushEvent("zyys-click-index-im-case-choose")
                showConfirmDialog(viewModel, recordDataBean)
            }
        })
        //列表数据/默认页状态
        viewModel.isDataEmpty.observe(this) {
            // isDataEmpty is refreshed after every initial load. Its starting value, false, keeps
            // the list visible until the first result arrives.
            initDefaultPageVisible(binding, it)
        }
    }

    /**
     * super runs first, and only then does this one-time configuration of the RecyclerView and the
     * default page.
     */
    override fun onViewBindingCreated(context: Context, binding: MedicalRecordPageHistoryBinding) {
        super.onViewBindingCreated(context, binding)
        //列表管理器
        binding.rlvMedicalRecords.layoutManager = LinearLayoutManager(context)
        //列表修饰器
        binding.rlvMedicalRecords.addItemDecoration(
                HistoryItemDecoration(
                        context.resources.getDimensionPixelSize(R.dimen.zy_dp_12),
                        context.resources.getDimensionPixelSize(R.dimen.zy_dp_12)
                )
        )

        //默认页文案
        DefaultPageHelper(binding.flDefaultPage).initDefaultPage(null, "暂无病历，与患者聊天中可添加", null, null)

        //通过事件总线分发列表竖直滑动状态
        binding.rlvMedicalRecords.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Dragging posts true, and a fling or SCROLL_STATE_IDLE posts false, so the last
            // posted value is false once the list stops.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // There is no else branch, so any state other than the three listed would post
                // nothing.
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        LiveEventSubjects.onVerticalScrolling().post(true)
                    }
                    RecyclerView.SCROLL_STATE_SETTLING, RecyclerView.SCROLL_STATE_IDLE -> {
                        LiveEventSubjects.onVerticalScrolling().post(false)
                    }
                }
            }
        })
    }

    /**
     * Exactly one of the two views is visible at a time. For example, dataEmpty = true shows
     * flDefaultPage and sets the list to GONE.
     */
    private fun initDefaultPageVisible(binding: MedicalRecordPageHistoryBinding, dataEmpty: Boolean) {
        //默认页
        binding.flDefaultPage.visibility = if (dataEmpty) View.VISIBLE else View.GONE
        //列表
        binding.rlvMedicalRecords.visibility = if (dataEmpty) View.GONE else View.VISIBLE
    }
}
