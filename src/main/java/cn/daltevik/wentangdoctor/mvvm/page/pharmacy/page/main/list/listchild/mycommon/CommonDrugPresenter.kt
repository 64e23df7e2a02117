/*
 * Drives the "my common drugs" list. It loads pages from the given path, maps response entries to
 * CommonDrugModel and opens drug details on tap. A row's operation button asks for confirmation,
 * then deletes through the repository. Add and delete events from elsewhere only mark the
 * adapter's data dirty instead of editing rows.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.listchild.mycommon

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

import cn.daltevik.wentangdoctor.mvvm.base.LiveEventSubjects
import cn.daltevik.wentangdoctor.mvvm.bean.DrugListResponse
import cn.daltevik.wentangdoctor.mvvm.page.drugdetails.DrugDetailsActivity
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.DrugListAdapter
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.IDrugModelPresenter
import cn.daltevik.wentangdoctor.mvvm.repo.IDrugListOperationRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.DrugListOperationRepository

import com.welletix.jkysbase.JkysLog
import com.welletix.utils.asFragmentActivity
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

class CommonDrugPresenter(private val viewModel: BaseViewModel,
                          private val requestUrl: String) : IDrugModelPresenter<CommonDrugModel> {

    /**
     * Built on first use, which is the first confirmed delete, and bound to the view model's
     * auto-dispose provider.
     */
    private val commonDrugRepo: IDrugListOperationRepository by lazy {
        DrugListOperationRepository(viewModel.getAutoDisposeProvider())
    }

    private fun showDeleteCommonConfirmDialog(adapter: DrugListAdapter<CommonDrugModel>, view: View, model: CommonDrugModel) {
        // Tracked before the dialog opens, so cancelled removals are counted too.
        TrackerController.trackEvent("zyys-click-mypharmacy-remove")
        ZyDialogHelper.createSimpleDialogBuilder()
                    .content("是否移除该常用药品")
                    .addButton("取消", TextStyle.TEXT_CANCEL)
                    .addButton("确定", TextStyle.TEXT_OK) { _, dialog ->
                        dialog.dismiss()
                        // The dialog is dismissed before the request starts; loading stays on
                        // until one of the two callbacks below turns it off.
                        viewModel.setShowLoading(true)
                        commonDrugRepo.deleteCommonDrug(model.drugInfo.itemId)
                                .subscribe({
                                    // Removal is posted through the view so the adapter changes on
                                    // its UI thread, whatever thread the callback runs on.
                                    view.post { adapter.remove(model) }
                                    viewModel.setShowLoading(false)
                                    viewModel.showToast("移除成功")
                                }, {
                                    // On failure the row stays, loading is cleared, and the error
                                    // message is shown, or a fixed fallback text when it has none.
                                    JkysLog.e("MyCommonDrugAdapter.deleteCommonDrug", it.message, it)
                                    viewModel.setShowLoading(false)
                                    viewModel.showToast(it.message ?: "网络请求失败")
                                })
                    }
                    .showIn(ZyDialogHelper.getCommonDialogQueue(view.context.asFragmentActivity()))
    }

    override fun onAttachAdapterLifecycle(adapter: DrugListAdapter<CommonDrugModel>, lifecycle: Lifecycle) {
        super.onAttachAdapterLifecycle(adapter, lifecycle)
        // Any add or delete, including this presenter's own, only sets the dirty flag; rows are
        // not patched here.
        LiveEventSubjects.onCommonDrugAdded().observe(adapter, Observer {
            adapter.setListDataDirtyFlag(true)
        })
        LiveEventSubjects.onCommonDrugDelete().observe(adapter, Observer {
            adapter.setListDataDirtyFlag(true)
        })
    }

    override fun getLoadMoreRequestUrl(): String = requestUrl

    /**
     * A response with null data yields null rather than an empty list.
     */
    override fun formatModelList(response: DrugListResponse): List<CommonDrugModel>? {
        return response.data?.map { CommonDrugModel(it) }
    }

    override fun onItemClick(adapter: DrugListAdapter<CommonDrugModel>, view: View, model: CommonDrugModel) {
        DrugDetailsActivity.show(view.context, model.drugInfo.itemId, model.drugInfo.addStatus)
    }

    override fun doModelOperation(adapter: DrugListAdapter<CommonDrugModel>, view: View, model: CommonDrugModel) {
        // The row operation never deletes directly; it always goes through the confirmation
        // dialog.
        showDeleteCommonConfirmDialog(adapter, view, model)
    }
}
