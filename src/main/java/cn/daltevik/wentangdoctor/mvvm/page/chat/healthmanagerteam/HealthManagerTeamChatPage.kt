/*
 * Health manager team chat screen built on ChatPage. onBindView adds a toolbar action that asks
 * the view model for the patient's service packs, and it tags both IM managers with the health
 * manager page type. initObservables runs the base observers and then reacts to three view model
 * streams. These are whether the bottom input area is shown, the service pack list, and image
 * actions, which are used only for tracking. The service pack result picks its route by list size.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.healthmanagerteam

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.ChatPage
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.ChatViewModel
import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.ZernToast
import com.welletix.jkyswidget.CustomToolbar
import com.welletix.utils.TrackerController
import cn.daltevik.wentangdoctor.mvvm.page.chat.healthmanagerteam.servicepack.ServicePackListDialog

/**
 * 健康管家团队IM
 */
class HealthManagerTeamChatPage : ChatPage<HealthManagerTeamChatViewModel>() {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        // Records a page view tracking event on every resume, after the base handling.
        super.onResume()
        TrackerController.pushEvent("zyys-page-packagecenter-healthmanager-IM-details")
    }

    override fun initObservables(
        contentView: View,
        viewModel: HealthManagerTeamChatViewModel
    ) {
        super.initObservables(contentView, viewModel)
        viewModel.showBottomChatView.observe(this) {
            // A null value hides the bottom chat area, just as false does.
            if (it != null && it) {
                contentView.findViewById<View>(R.id.chat_bottom).show()
            } else {
                contentView.findViewById<View>(R.id.chat_bottom).hide()
            }
        }
        viewModel.servicePackResult.observe(this) {
            if (it != null) {
                // Routing by size: an empty list shows a toast, one pack opens its detail page
                // directly, and two or more open ServicePackListDialog with the whole list.
                if (it.size <= 0) {
                    ZernToast.showToast("暂无服务包")
                } else if (it.size == 1) {
                    //跳转到服务包详情
                    val healthServicePack = it[0]
                    // An id of -1 is treated as invalid. For example, a single pack with id 42
                    // opens the Flutter detail route with order id 42 and page type 1001, while id
                    // -1 only shows an error toast.
                    if (healthServicePack.id != -1L) {
                        // Nothing is opened while the fragment has no activity.
                        activity?.let { activity ->
                            PageRouter.openPageByUrl(
                                activity,
                                "flutter://zySpecialDiseasePatientsServiceDetail",
                                mapOf(
                                    "key_special_disease_service_order_id" to healthServicePack.id!!,
                                    "key_special_disease_service_page_type" to 1001L
                                )
                            )
                        }
                    } else {
                        ZernToast.showToast("获取服务包信息错误,请重试")
                    }
                } else {
                    activity?.let { activity ->
                        ServicePackListDialog.newInstance(it)
                            .show(
                                activity.supportFragmentManager,
                                "ServicePackListDialog"
                            )
                    }

                }
            }
        }

        viewModel.imageActions.observe(this) {
            // Only the take-photo and album actions are tracked here; any other value shows a
            // retry toast.
            when (it) {
                ChatViewModel.IMAGE_ACTION_TAKE_PHOTO -> {
                    JkysLog.d("HealthManagerTeamChatPage", "IMAGE_ACTION_TAKE_PHOTO")
                    TrackerController.pushEvent("zyys-click-packagecenter-healthmanager-IM-details-shoot")
                }
                ChatViewModel.IMAGE_ACTION_ALBUM -> {
                    JkysLog.d("HealthManagerTeamChatPage", "IMAGE_ACTION_ALBUM")
                    TrackerController.pushEvent("zyys-click-packagecenter-healthmanager-IM-details-photo")
                }
                else -> ZernToast.showToast("请重试")
            }
        }
    }

    override fun onBindView(contentView: View, viewModel: HealthManagerTeamChatViewModel) {
        super.onBindView(contentView, viewModel)
        contentView.findViewById<CustomToolbar>(R.id.toolbar)
            .setRightSecText("患者服务包")
        contentView.findViewById<CustomToolbar>(R.id.toolbar)
            .setRightSecondAreaClickListener {
                viewModel.queryServicePackList()
                TrackerController.pushEvent("zyys-click-packagecenter-healthmanager-IM-detail-package")
            }
        // Tagging both managers with this page type is what turns on their health manager tracking
        // events for voice sends and emoji picks.
        imVoiceManager.pageType = ChatPage.PAGETYPE_HEALTH_MANANGER_CHAT
        imEmojiManager.pageType = ChatPage.PAGETYPE_HEALTH_MANANGER_CHAT
    }
}
