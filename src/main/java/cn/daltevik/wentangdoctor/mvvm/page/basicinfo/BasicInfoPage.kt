/*
 * Runs a two-step doctor certification flow as a dialog view. It switches one container between an
 * info-completion fragment and a certificate fragment, and keeps the step header, the toolbar
 * buttons and two anchored warning popups in step with the current step. LiveData on
 * BasicInfoViewModel drives it: authType picks the first step, onNextPage and onLastPage move
 * between steps, and menuInfoChange redraws the right toolbar action from currentSelectFragment.
 * Fragments and popups are built on first use, then hidden, shown or re-anchored. The back key and
 * the toolbar back button share one exit path, which asks for confirmation while authentication is
 * unfinished.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener
import cn.daltevik.wentangdoctor.business.widget.DialogBaseView
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.certificateinfo.CertificateInfoFragment
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.certificateinfo.CertificateInfoViewModel
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.improveinfo.ImproveInfoFragment
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.improveinfo.ImproveInfoViewModel

import com.jeremyliao.liveeventbus.LiveEventBus
import com.welletix.jkysbase.DeviceUtil
import com.welletix.jkyswidget.CustomToolbar
import com.welletix.utils.TrackerController
import com.welvedex.databinding.utils.ResourceHelper
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

import razerdp.basepopup.BasePopupWindow

/**
 * Holds the two step fragments and the two popups as lazily created fields, so switching steps
 * reuses the same instances instead of adding new ones.
 */
class BasicInfoPage:DialogBaseView<BasicInfoViewModel>() {
    override fun isViewModelShared(): Boolean = true

    /**
     * Stays null until step one is first shown; hideFragments skips it while null.
     */
    private var improveInfoFragment: ImproveInfoFragment? = null

    private var certificateInfoFragment: CertificateInfoFragment? = null

    /**
     * Built once by showPopLeft and reused; the layout listener in onBindView re-anchors it while
     * it is showing.
     */
    private var leftPopup: BasePopupWindow? = null

    private var rightPopup: BasePopupWindow? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {
        return inflater.inflate(R.layout.page_basic_info,container,attachToRoot)
    }
    /**
     * Every observer is tied to this page's lifecycle; each one writes straight into views found
     * in contentView.
     */
    override fun initObservables(contentView: View, viewModel: BasicInfoViewModel) {
        // Only a true value changes the step; false or null leaves the page as it is.
        viewModel.onNextPage().observe(this){
            if (it){
                toNextPage(contentView,viewModel)
            }
        }

        viewModel.onLastPage().observe(this){
            if (it){
                backLastPage(contentView)
            }
        }

        // A null type is ignored. Type 0 starts at step one with an "exit" text button and the
        // step header. Any other value starts at step two with a back icon, and fl_top is not made
        // visible in that branch.
        viewModel.authType.observe(this){ type->
            type?.let {
                if (it==0){//认证
                    contentView.findViewById<CustomToolbar>(R.id.toolbar).tvLeftFirst.apply{
                        typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        text="退出"
                        show()//正常认证才显示退出按钮
                        activity?.let {
                            val size = it.resources.getDimension(R.dimen.zy_text_description_14)
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                            setTextColor(ResourceHelper.getColor(contentView.context,R.color.zy_neutrals_main_title_color_262626))
                        }
                    }
                    contentView.findViewById<CustomToolbar>(R.id.toolbar).setLeftFirstAreaClickListener {
                        onBack()
                    }
                    contentView.findViewById<FrameLayout>(R.id.fl_top).visibility = View.VISIBLE
                    showStepOneFragment()
                    updateTop(contentView,0)
                    // The step-one popup appears by itself only when the flag is exactly false. A
                    // null flag, like true, skips it. Setting the flag to true keeps it from
                    // showing again on a later emission.
                    if (viewModel.isShowInfoWarn().value==false){
                        showPopLeft(contentView)
                        viewModel.isShowInfoWarn().postValue(true)
                    }
                }else{
                    contentView.findViewById<CustomToolbar>(R.id.toolbar).ivLeftFirst.show()

                    activity?.let {
                        contentView.findViewById<CustomToolbar>(R.id.toolbar).ivLeftFirst.setImageResource(R.drawable.back_icon)
                    }
                    contentView.findViewById<CustomToolbar>(R.id.toolbar).setLeftFirstAreaClickListener {
                        onBack()
                    }
                    showStepTwoFragment()
                }
            }
        }
        // Builds the rejection hint from the two failure kinds. For example, both failing with
        // reasons A and B gives the auth label plus A, a newline, then the record label plus B. A
        // null reason leaves just its label. If neither kind fails, the hint is hidden.
        viewModel.isAuthFail.observe(this){
            if (it!=null && (it.isAuthFail()||it.isRecordFail())){
                val sb = StringBuilder("")
                if (it.isAuthFail()){
                    sb.append("智云认证驳回：")
                    it.authFailReason?.let {
                        sb.append(it)
                    }
                }
                if (it.isRecordFail()){
                    // The newline is added only when the auth part was written first, so a
                    // record-only failure has no leading blank line.
                    if (sb.isNotEmpty()){
                        sb.append("\n")
                    }
                    sb.append("备案驳回：")
                    it.prescribeFailReason?.let {
                        sb.append(it)
                    }
                }
                contentView.findViewById<TextView>(R.id.tv_fail_hint).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tv_fail_hint).text = sb.toString()
            }else{
                contentView.findViewById<TextView>(R.id.tv_fail_hint).visibility = View.GONE
            }
        }
        // Null is ignored, so the loading dialog keeps its current state until a real true or
        // false arrives.
        viewModel.isShowLoading.observe(this){
            it?.let {
                if (it){
                    showLoadDialog()
                }else{
                    hideLoadDialog()
                }
            }
        }
        // The step decides the menu before the value does. On step two, 1 means save the
        // certificate, 2 means open the credentials-add page, and anything else hides the button.
        // Step one always shows save, whatever the value. Any other step hides it.
        viewModel.menuInfoChange.observe(this){
            if (viewModel.currentSelectFragment==2){
                when(it){
                    1->{
                        setRightMenu(contentView,"保存"){
                            // Saving is only requested by posting to the certificate view model;
                            // that model does the actual save.
                            getCertificateInfoViewModel()?.save?.postValue(true)
                        }
                    }
                    2->{
                        setRightMenu(contentView,"证件补充"){
                            PageRouter.openPageByUrl(context,"flutter://zyCredentialsAdd",HashMap<String, Any>())
                        }
                    }
                    else->{
                        contentView.findViewById<CustomToolbar>(R.id.toolbar).showRightFirstText(false)
                    }
                }
            }else if(viewModel.currentSelectFragment==1){
                setRightMenu(contentView,"保存"){
                    getImproveInfoViewModel()?.save?.postValue(true)
                }
            }else{
                contentView.findViewById<CustomToolbar>(R.id.toolbar).showRightFirstText(false)
            }
        }

    }


    /**
     * Back is consumed here so it always goes through onBack and its confirmation instead of
     * closing the page directly.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * Both warning icons open their popups, guarded by the global multi-click handler so a fast
     * repeated tap does nothing.
     */
    override fun onBindView(contentView: View, viewModel: BasicInfoViewModel) {
        contentView.findViewById<ImageView>(R.id.iv_setp1_warn).setOnClickListener {
            if (!MultiClickHandler.globalInstance.handle()) {
                showPopLeft(contentView)
            }
        }
        contentView.findViewById<ImageView>(R.id.iv_setp2_warn).setOnClickListener {
            if (!MultiClickHandler.globalInstance.handle()) {
                showPopRight(contentView)
            }
        }
        // The tag stores the hint's last known visibility, so the layout listener can tell when
        // the hint was shown or hidden.
        contentView.findViewById<TextView>(R.id.tv_fail_hint).tag = contentView.findViewById<TextView>(R.id.tv_fail_hint).visibility
        contentView.findViewById<TextView>(R.id.tv_fail_hint).viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val  visibility = contentView.findViewById<TextView>(R.id.tv_fail_hint).visibility
                // The hint changing visibility moves the step icons, so any popup on screen is
                // re-anchored to its icon. Layout passes that leave the visibility unchanged do
                // nothing.
                if (contentView.findViewById<TextView>(R.id.tv_fail_hint).tag as Int !=visibility){
                    contentView.findViewById<TextView>(R.id.tv_fail_hint).tag = contentView.findViewById<TextView>(R.id.tv_fail_hint).visibility
                    leftPopup?.let {
                        if (it.isShowing){
                            it.update(contentView.findViewById<ImageView>(R.id.iv_setp1_warn))
                        }
                    }
                    rightPopup?.let {
                        if (it.isShowing){
                            it.update(contentView.findViewById<ImageView>(R.id.iv_setp2_warn))
                        }
                    }
                }
            }
        })
    }
    /**
     * Each call replaces the previous right-button text and listener, so only the latest menu
     * action stays active.
     */
    private fun setRightMenu(view:View,content:String,onClick:(v: View) -> Unit){
        view.findViewById<CustomToolbar>(R.id.toolbar).showRightFirstText(true)
        view.findViewById<CustomToolbar>(R.id.toolbar).setRightFirstText(content)
        view.findViewById<CustomToolbar>(R.id.toolbar).setRightFirstAreaClickListener(object :OnSafelyClickListener(){
            override fun onSafelyClick(v: View) {
                onClick(v)
            }
        })
    }

    /**
     * Besides switching back to step one, it broadcasts "BackToFirstPage" on LiveEventBus for any
     * subscriber outside this page.
     */
    private fun backLastPage(view: View){
        showStepOneFragment()
        LiveEventBus.get<Boolean>("BackToFirstPage").post(true)
        updateTop(view,0)
    }

    /**
     * isInitial=true only matters if the certificate fragment has not been created yet; an
     * existing one is just shown and refreshed.
     */
    private fun toNextPage(view: View,viewModel: BasicInfoViewModel){
        showStepTwoFragment(true)
        updateTop(view,1)
        // Same rule as the step-one popup: it shows by itself only when the flag is exactly false,
        // then the flag is set so it will not repeat.
        if (viewModel.isShowAuthWarn().value==false){
            showPopRight(view)
            viewModel.isShowAuthWarn().postValue(true)
        }
    }

    private fun showPopLeft(view:View){
        // The block is posted to the anchor's queue, so it runs after the anchor is attached and
        // laid out. The popup sits 13dp left of the icon and 4dp below it.
        view.findViewById<ImageView>(R.id.iv_setp1_warn).post {
            if (leftPopup==null){
                leftPopup = InfoWarningPopup(view.context)
                        .setBackground(0)
                        .setOffsetX(DeviceUtil.dp2px(-13f))
                        .setOffsetY(DeviceUtil.dp2px(4f))
            }
            leftPopup?.showPopupWindow(view.findViewById<ImageView>(R.id.iv_setp1_warn))
        }
    }

    private fun showPopRight(view:View){
        view.findViewById<ImageView>(R.id.iv_setp2_warn).post {
            if (rightPopup==null){
                // It mirrors the left popup but sits 13dp right of the icon and is aligned to the
                // anchor's end side.
                rightPopup = AuthWarningPopup(view.context)
                        .setBackground(0)
                        .setOffsetX(DeviceUtil.dp2px(13f))
                        .setOffsetY(DeviceUtil.dp2px(4f))
                        .setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.END)
            }
            rightPopup?.showPopupWindow(view.findViewById<ImageView>(R.id.iv_setp2_warn))
        }
    }

    /**
     * Hides both fragments first, then adds step one on first use or shows the existing one, so
     * only one fragment is visible in fl_container. If there is no fragmentManager, nothing
     * happens.
     */
    private fun showStepOneFragment(){
        val ft = fragmentManager?.beginTransaction()
        ft?.let {
            hideFragments(it)
            if (improveInfoFragment==null){
                improveInfoFragment = ImproveInfoFragment.newInstance()
                ft.add(R.id.fl_container,improveInfoFragment!!)
            }else{
                ft.show(improveInfoFragment!!)
            }
            ft.commit()
            getEventViewModel()?.apply {
                currentSelectFragment = 1
                // Reposting the current value re-runs the menuInfoChange observer. Now that
                // currentSelectFragment is 1, the toolbar switches to the save action.
                menuInfoChange.postValue(menuInfoChange.value)
            }
        }
    }
    /**
     * Works the same way as showStepOneFragment, but a certificate fragment that already exists is
     * shown and asked to reload its certificate data.
     */
    private fun showStepTwoFragment(isInitial:Boolean = false){
        val ft = fragmentManager?.beginTransaction()
        ft?.let {
            hideFragments(it)
            if (certificateInfoFragment==null){
                certificateInfoFragment = CertificateInfoFragment.newInstance(isInitial)
                ft.add(R.id.fl_container,certificateInfoFragment!!)
            }else{
                ft.show(certificateInfoFragment!!)
                getCertificateInfoViewModel()?.requestCertInfo()
            }
            ft.commit()
            getEventViewModel()?.apply {
                currentSelectFragment = 2
                menuInfoChange.postValue(menuInfoChange.value)
            }
        }
    }

    private fun hideFragments(ft:FragmentTransaction){
        improveInfoFragment?.let {
            ft.hide(it)
        }
        certificateInfoFragment?.let {
            ft.hide(it)
        }
    }

    /**
     * The confirmation dialog appears only when isAuthFinish is exactly false. True or null
     * finishes at once. Without the activity-scope view model, the hosting activity is finished
     * instead.
     */
    private fun onBack(){
        val eventViewModel = getEventViewModel()
        if (eventViewModel != null) {
            if (eventViewModel.isAuthFinish().value==false){
                ZyDialogHelper.createSimpleDialogBuilder()
                        .title("退出医生认证备案")
                        .content("退出后已填写的信息无法保存，再次认证需重新填写")
                        .addButton("取消", TextStyle.TEXT_CANCEL)
                        .addButton("确认", TextStyle.TEXT_OK) { _, dialog ->
                            TrackerController.pushEvent("zyys-page-rz-tc")
                            // The dialog is dismissed before finish so it is not left open over a
                            // closing page.
                            dialog.dismiss()
                            eventViewModel.finish()
                        }.showIn(dialogQueue)
            }else{
                eventViewModel.finish()
            }
        } else {
            activity?.finish()
        }
    }

    /**
     * Looks up the activity-scope instance, the same one the fragments reach. Returns null when no
     * provider is available.
     */
    private fun getEventViewModel():BasicInfoViewModel?{
        return getActivityViewModelProvider()?.get(BasicInfoViewModel::class.java)
    }

    private fun getCertificateInfoViewModel():CertificateInfoViewModel?{
        return getActivityViewModelProvider()?.get(CertificateInfoViewModel::class.java)
    }

    private fun getImproveInfoViewModel():ImproveInfoViewModel?{
        return getActivityViewModelProvider()?.get(ImproveInfoViewModel::class.java)
    }


    /**
     * Index 0 highlights step one. Any other index highlights step two. Only the highlighted label
     * and its warning icon are visible and clickable, and the other label's listener is cleared.
     */
    private fun updateTop(view: View,index:Int){
        when (index){
            0->{
                view.findViewById<ImageView>(R.id.iv_step1).setImageResource(R.drawable.icon_auth_step1_selected)
                activity?.let {
                    view.findViewById<TextView>(R.id.tv_setp1).setTextColor(ResourceHelper.getColor(view.context,R.color.zy_neutrals_main_title_color_262626))
                }
                view.findViewById<ImageView>(R.id.iv_setp1_warn).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.iv_step2).setImageResource(R.drawable.icon_auth_step2_normal)
                activity?.let {
                    view.findViewById<TextView>(R.id.tv_setp2).setTextColor(ResourceHelper.getColor(view.context,R.color.zy_neutrals_body_color_595959))
                    // In the step-one state the divider is drawn in the neutral border colour; the
                    // step-two state below uses the brand colour.
                    view.findViewById<View>(R.id.view_divider).setBackgroundColor(ResourceHelper.getColor(view.context,R.color.zy_neutrals_border_color_D9D9D9))
                }
                view.findViewById<ImageView>(R.id.iv_setp2_warn).visibility = View.GONE

                view.findViewById<TextView>(R.id.tv_setp1).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                view.findViewById<TextView>(R.id.tv_setp2).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                view.findViewById<TextView>(R.id.tv_setp1).setOnClickListener {
                    if (!MultiClickHandler.globalInstance.handle()) {
                        showPopLeft(view)
                    }
                }
                view.findViewById<TextView>(R.id.tv_setp2).setOnClickListener(null)
            }
            else->{
                view.findViewById<ImageView>(R.id.iv_step1).setImageResource(R.drawable.icon_auth_step1_normal)
                activity?.let {
                    view.findViewById<TextView>(R.id.tv_setp1).setTextColor(ResourceHelper.getColor(view.context,R.color.zy_neutrals_body_color_595959))
                    view.findViewById<View>(R.id.view_divider).setBackgroundColor(ResourceHelper.getColor(view.context,R.color.zy_basic_brand_color_6_4991FD))
                }
                view.findViewById<ImageView>(R.id.iv_setp1_warn).visibility = View.GONE
                view.findViewById<ImageView>(R.id.iv_step2).setImageResource(R.drawable.icon_auth_step2_selected)
                activity?.let {
                    view.findViewById<TextView>(R.id.tv_setp2).setTextColor(ResourceHelper.getColor(view.context,R.color.zy_neutrals_main_title_color_262626))
                }

                view.findViewById<ImageView>(R.id.iv_setp2_warn).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_setp1).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                view.findViewById<TextView>(R.id.tv_setp2).typeface = Typeface.defaultFromStyle(Typeface.BOLD)

                view.findViewById<TextView>(R.id.tv_setp1).setOnClickListener(null)
                view.findViewById<TextView>(R.id.tv_setp2).setOnClickListener {
                    if (!MultiClickHandler.globalInstance.handle()) {
                        showPopRight(view)
                    }
                }
            }
        }
    }

}
