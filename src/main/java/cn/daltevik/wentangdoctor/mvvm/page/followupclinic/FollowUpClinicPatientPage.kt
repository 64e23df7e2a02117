/*
 * Page of the follow-up patient screen. It reflects the view model's refresh state, count and
 * intro-popup flag, and hands list taps back to the view model or to IM. Swipe-to-refresh calls
 * viewModel.refresh. The toolbar's second right button reopens the intro dialog with
 * viewModel.popContent. "No follow-up needed" confirms in a dialog before calling
 * viewModel.cancel. "Follow up" looks up or creates a doctor-patient group and opens its chat.
 */
package cn.daltevik.wentangdoctor.mvvm.page.followupclinic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.FollowUpClinicBean
import cn.daltevik.wentangdoctor.mvvm.dialog.FollowUpClinicIntroduceDialogFragment
import cn.daltevik.wentangdoctor.mvvm.page.chat.normal.NormalChatActivity
import com.welletix.doctor.im.sdk.IM
import com.welletix.doctor.im.sdk.bean.ServerGroupInfo
import com.welletix.doctor.im.sdk.client.GroupType
import com.welletix.jkysbase.toast.showToast
import com.welletix.jkyswidget.CustomToolbar
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseView
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

/**
 * Description: 待复诊患者
 */
class FollowUpClinicPatientPage : BaseView<FollowUpClinicPatientViewModel>() {

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View? {
        return layoutInflater.inflate(R.layout.page_follow_up_clinic_patient, container, attachToRoot)
    }

    override fun initObservables(contentView: View, viewModel: FollowUpClinicPatientViewModel) {
        // isRefreshing may be null, and null values are skipped, so the spinner keeps its state.
        viewModel.isRefreshing?.observe(this, Observer {
            it?.let { contentView.findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing = it }
        })
        viewModel.followUpClinicCount()?.observe(this, Observer {
            it?.let {
                // Negative counts are clamped. For example, -1 shows the title "待随诊患者(0)".
                val count = if (it < 0) 0L else it
                contentView.findViewById<CustomToolbar>(R.id.toolbar).tvCenterTitle.text = "待随诊患者($count)"
            }
        })
        viewModel.isShowPopPrompt?.observe(this, Observer {
            // The dialog opens each time true is delivered, and that includes the latest value
            // LiveData hands over when observation starts.
            if (it != null && it) {
                activity?.run {
                    FollowUpClinicIntroduceDialogFragment.Build(this, viewModel.popContent).show()
                }
            }
        })
    }

    override fun onBindView(contentView: View, viewModel: FollowUpClinicPatientViewModel) {
        // Any width cap on the title is lifted so the count can be shown in full.
        contentView.findViewById<CustomToolbar>(R.id.toolbar).tvCenterTitle.maxWidth = Int.MAX_VALUE
        contentView.findViewById<CustomToolbar>(R.id.toolbar).setLeftFirstAreaClickListener {
            viewModel.finish()
        }
        contentView.findViewById<CustomToolbar>(R.id.toolbar).setRightSecondAreaClickListener {
            activity?.run {
                FollowUpClinicIntroduceDialogFragment.Build(this, viewModel.popContent).show()
            }
        }
        contentView.findViewById<RecyclerView>(R.id.rv_list).adapter = viewModel.mAdapter
        // The RecyclerView is passed as the parent only to resolve layout params. With
        // attachToRoot false the view is not added to the list directly; the adapter shows it as
        // its empty view.
        val inflate = LayoutInflater.from(contentView.context)
                .inflate(R.layout.recycle_item_list_empty, contentView.findViewById<RecyclerView>(R.id.rv_list), false)
        inflate.findViewById<TextView>(R.id.tv_desc).text = "无待随诊的患者"
        viewModel.mAdapter.setEmptyView(inflate)
        contentView.findViewById<SwipeRefreshLayout>(R.id.srl_refresh).setOnRefreshListener {
            viewModel.refresh()
        }
        viewModel.mAdapter.clickListener = object : FollowUpClinicPatientAdapter.ClickListener {
            override fun noFollowUpClinic(position: Int, data: FollowUpClinicBean) {
                // The event is logged when the dialog opens, so it is recorded even if the user
                // then picks 取消.
                TrackerController.pushEvent("zyys-click-patients-sz-wx")
                ZyDialogHelper.createSimpleDialogBuilder()
                        .content("是否确定该患者无需随诊")
                        .addButton("取消", TextStyle.TEXT_CANCEL)
                        .addButton("确认", TextStyle.TEXT_OK) { _, dialog ->
                            viewModel.cancel(position, data.patientId ?: -1)
                            dialog.dismiss()
                        }
                        .showIn(dialogQueue)
            }

            override fun followUpClinic(position: Int, data: FollowUpClinicBean) {
                TrackerController.pushEvent("zyys-click-patients-sz-lj")
                activity?.let { fragmentActivity ->
                    data.patientId?.run {
                        // Nothing happens when the page has no activity. Otherwise the group is
                        // queried or created, and the chat opens only if the emitted holder's
                        // get() is non-null. Errors are only printed.
                        IM.queryOrCreateGroup(GroupType.DOCTOR_PATIENT, this)
                                .subscribe({
                                    it?.takeIf { it.get() != null }?.run {
                                        NormalChatActivity.startActivity(fragmentActivity, it.get()
                                                as
                                                ServerGroupInfo)
                                    }
                                }, {
                                    it.printStackTrace()
                                })
                    }?:let {
                        "病人不存在".showToast()
                    }
                }
            }

        }
    }

}
