/*
 * Specializes ChatPage for prescription chats. It installs prescription-specific bottom and
 * content managers and observes view-model LiveData to react to state changes. These toggle the
 * bottom input bar and the collapsible drug-list header, set the toolbar title, start
 * DelayCloseAvService, and open TemplateActivity. drawExpandView keeps the header label, arrow
 * icon and rv_drugs visibility in step with imPrescriptionAdapter.isExpanded. It is called
 * whenever the header is shown and after each tap that toggles it.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.prescription

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.clickWithTrigger
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.im.DelayCloseAvService
import cn.daltevik.wentangdoctor.im.activity.TemplateActivity
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.ChatPage
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager.IMBottomUtilsManagerPrescription
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager.IMContentManagerPrescription

import com.welletix.jkysbase.SpUtil
import com.welletix.jkyswidget.CustomToolbar
import com.welletix.utils.TrackerController

class PrescriptionChatPage: ChatPage<PrescriptionChatViewModel>() {
    /**
     * When expanded, the header shows the collapse label with the up arrow, and the list is
     * visible. When collapsed, it shows the adapter's item count (3 items gives "3条消息") with the
     * down arrow, and the list is GONE.
     */
    fun drawExpandView(contentView: View, viewModel: PrescriptionChatViewModel){
        if(viewModel.imPrescriptionAdapter.isExpanded){
            contentView.findViewById<TextView>(R.id.tv_prescription_expand).text="收 起"
            val drawable= ContextCompat.getDrawable(contentView.context,R.drawable.expand_up_icon)
            // setCompoundDrawables uses the drawable's current bounds, so they must be set first
            // or the icon is drawn with empty bounds. A null drawable skips setBounds and clears
            // the end icon.
            drawable?.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
            contentView.findViewById<TextView>(R.id.tv_prescription_expand).setCompoundDrawables(null,null,drawable,null)
            contentView.findViewById<RecyclerView>(R.id.rv_drugs).visibility=View.VISIBLE
        }else{
            contentView.findViewById<TextView>(R.id.tv_prescription_expand).text="${viewModel.imPrescriptionAdapter.itemCount}条消息"
            val drawable= ContextCompat.getDrawable(contentView.context,R.drawable.expand_down_icon)
            drawable?.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
            contentView.findViewById<TextView>(R.id.tv_prescription_expand).setCompoundDrawables(null,null,drawable,null)
            contentView.findViewById<RecyclerView>(R.id.rv_drugs).visibility=View.GONE
        }
    }

    /**
     * The manager is created, then init is called, and only then are its observers registered with
     * this page as owner.
     */
    override fun initBottomUtilsManager(contentView: View, viewModel: PrescriptionChatViewModel) {
        imBottomUtilsManager = IMBottomUtilsManagerPrescription(
            contentView,
            viewModel
        )
        imBottomUtilsManager.init()
        imBottomUtilsManager.initObservables(this)
    }


    /**
     * The content manager follows the same order as the bottom manager: create, init, then
     * initObservables.
     */
    override fun initContentManager(
        contentView: View,
        viewModel: PrescriptionChatViewModel
    ) {
        imContentManager =
            IMContentManagerPrescription(contentView, viewModel)
        imContentManager.init()
        imContentManager.initObservables(this)
    }

    override fun initObservables(contentView: View, viewModel: PrescriptionChatViewModel) {
        super.initObservables(contentView, viewModel)
        // Only an explicit false hides the microphone button; true or null shows it.
        if(viewModel.canModifyIllness == false){
            imVoiceManager.contentView.findViewById<ImageView>(R.id.btn_chat_microphone).setVisibility(View.GONE)
        }else{
            imVoiceManager.contentView.findViewById<ImageView>(R.id.btn_chat_microphone).setVisibility(View.VISIBLE)
        }
        viewModel.showBottomChatView.observe(this){
            // A null or false value hides the bottom chat bar.
            if(it!=null&&it){
                contentView.findViewById<View>(R.id.chat_bottom).show()
            }else{
                contentView.findViewById<View>(R.id.chat_bottom).hide()
            }
        }
        // Each true emission shows the header and redraws it, so the label matches the adapter's
        // current expanded state.
        viewModel.showExpandView.observe(this){
            if(it!=null&&it){
                contentView.findViewById<FrameLayout>(R.id.fl_prescription_expand).show()
                drawExpandView(contentView, viewModel)
            }else{
                contentView.findViewById<FrameLayout>(R.id.fl_prescription_expand).hide()
            }
        }

        viewModel.showPrescriptionTitle.observe(this){
            // Null or empty titles are ignored, leaving the toolbar title unchanged.
            if(it != null && it.isNotEmpty()){
                contentView.findViewById<CustomToolbar>(R.id.toolbar).setTitle(it)
            }
        }

        // The stored "hangupDuration" is used as the delay, defaulting to 2 when none is saved.
        // The emitted group id goes into the service intent. If the page has no activity, no
        // service is started.
        viewModel.stopAvChat.observe(this){
            var groupId = it
            activity?.let { activity ->
                val closeTime = SpUtil.getInt(App.context, "hangupDuration", 2)
                val intent = Intent(activity, DelayCloseAvService::class.java)
                intent.putExtra("closeTime", closeTime)
                intent.putExtra("groupId", groupId)
                activity.startService(intent)
            }
        }

        // Null emissions are ignored. The template is opened for result with request code 16 and
        // the emitted code.
        viewModel.toTemplate.observe(this){
            it?.let {
                activity?.let { it1 ->
                    TemplateActivity.showWithResult(it1, it.code, 16)
                }
            }
        }
    }

    override fun onBindView(
        contentView: View,
        viewModel: PrescriptionChatViewModel
    ) {
        super.onBindView(contentView, viewModel)
        contentView.findViewById<CustomToolbar>(R.id.toolbar).setLeftFirstAreaClickListener {
            // For pending chats a tracking event fires before the page finishes.
            if(viewModel.isPending == true){
                TrackerController.trackEvent("zyys-event-nrxqy-syyysqdclfhIM")
            }
            viewModel.finish()
        }
        contentView.findViewById<FrameLayout>(R.id.fl_prescription_expand).clickWithTrigger {
            // The toggle must run before drawExpandView, which reads the new isExpanded value to
            // pick the label, icon and list visibility.
            viewModel.imPrescriptionAdapter.changeExpanded()
            drawExpandView(contentView, viewModel)
        }
    }
}
