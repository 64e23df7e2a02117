/*
 * Drives one template tab. Once the view model publishes templateType, the page sets the adapter's
 * type and then loads the list. It also mirrors isShowLoading to a loading dialog and routes the
 * adapter's four row actions to the view model or to AddOpinionTemplateActivity. The adapter
 * instance belongs to the view model, and this page configures it.
 */
package cn.daltevik.wentangdoctor.mvvm.page.opiniontemplate.list.child

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.business.widget.DialogBaseView
import cn.daltevik.wentangdoctor.mvvm.bean.OpinionTemplateBean
import cn.daltevik.wentangdoctor.mvvm.page.opiniontemplate.add.AddOpinionTemplateActivity
import com.welletix.jkysbase.ZernToast
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

class OpinionTemplatePage : DialogBaseView<OpinionTemplateViewModel>() {
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, b: Boolean): View {
        return layoutInflater.inflate(R.layout.page_opinion_template, viewGroup, b)
    }

    override fun initObservables(contentView: View, viewModel: OpinionTemplateViewModel) {
        // The order matters here: the adapter type is set before requestList, so rows bind with
        // the right delete and tap behaviour.
        viewModel.templateType.observe(this) {
            // Only type 1 changes anything. For other values the bottom bar keeps its layout
            // visibility, and the adapter keeps its default type of 0.
            if (it != null && it == 1) {
                contentView.findViewById<FrameLayout>(R.id.fl_bottom).visibility = View.VISIBLE
                viewModel.mAdapter.templateType = it
            }
            viewModel.requestList()
        }
        viewModel.isShowLoading.observe(this) {
            // A null value leaves the dialog as it is.
            if (it != null) {
                if (it) {
                    showLoadDialog()
                } else {
                    hideLoadDialog()
                }
            }
        }
    }

    override fun onBindView(contentView: View, viewModel: OpinionTemplateViewModel) {
        contentView.findViewById<RecyclerView>(R.id.rv_list).adapter = viewModel.mAdapter
        val emptyView = LayoutInflater.from(contentView.context).inflate(R.layout.recycle_item_list_empty, contentView.findViewById<RecyclerView>(R.id.rv_list), false)
        val text = emptyView.findViewById<TextView>(R.id.tv_desc)
        // The empty-state text is the same for both tabs, including the type-0 tab.
        text.text = "还没有设置自定义模板"
        viewModel.mAdapter.setEmptyView(emptyView)
        contentView.findViewById<RecyclerView>(R.id.rv_list).adapter = viewModel.mAdapter
        contentView.findViewById<TextView>(R.id.tv_create).setOnClickListener {
            if (!MultiClickHandler.globalInstance.handle()) {
                // A null isCanAdd counts as allowed. For example, before it is ever set, a tap
                // opens the add screen instead of showing the over-limit toast.
                if (viewModel.isCanAdd.value ?: true) {
                    TrackerController.pushEvent("zyys-click-index-im-case-template-new")
                    // This passes mode 1 with no item and KEY_REQUEST_CODE. It is the only launch
                    // here without an item, while edit passes 2 and look passes 0.
                    AddOpinionTemplateActivity.startActivityForResult(viewModel, activity, 1, null, OpinionTemplateViewModel.KEY_REQUEST_CODE)
                } else {
                    ZernToast.showToast(App.context, "已超过上限")
                }
            }
        }

        viewModel.mAdapter.clickListener = object : OpinionTemplateAdapter.ClickListener {
            override fun select(position: Int, item: OpinionTemplateBean) {
                TrackerController.pushEvent("zyys-click-index-im-case-template-choose")
                // Choosing a template returns the item as the screen result.
                viewModel.finishWithResult(item)
            }

            override fun delete(position: Int, item: OpinionTemplateBean) {
                val content = "是否确定删除模板？"
                val button1 = "取消"
                val button2 = "确认"
                // Only the confirm button has a callback. Cancel passes none, so deletion happens
                // only after the user confirms, and the dialog waits in dialogQueue.
                ZyDialogHelper.createSimpleDialogBuilder().content(content).addButton(button1, TextStyle.TEXT_CANCEL).addButton(button2, TextStyle.TEXT_OK) { view, dialog ->
                    viewModel.deleteTemplate(item)
                    TrackerController.pushEvent("zyys-click-index-im-case-template-delete")
                    dialog.dismiss()
                }.showIn(dialogQueue)
            }

            override fun edit(position: Int, item: OpinionTemplateBean) {
                AddOpinionTemplateActivity.startActivityForResult(viewModel, activity, 2, item, OpinionTemplateViewModel.KEY_REQUEST_CODE)
            }

            override fun look(position: Int, item: OpinionTemplateBean) {
                // Viewing passes no request code, unlike add and edit, so this launch does not go
                // through the request-code path those two use.
                AddOpinionTemplateActivity.startActivityForResult(viewModel, activity, 0, item)
            }
        }
    }
}
