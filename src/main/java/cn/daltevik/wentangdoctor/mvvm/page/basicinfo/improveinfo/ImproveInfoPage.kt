/*
 * Collects a doctor's certification details (avatar, name, hospital, department, professional
 * title, teaching title, education) and submits them through ImproveInfoViewModel. initObservables
 * binds the view model's LiveData and LiveEventBus events to the views, and onBindView attaches
 * the taps that open pickers, selection activities or the photo dialog. Hospital and department
 * choices arrive as bus events that change viewModel.personalInfo in place and post it again, so
 * the personalInfo() observer redraws the form. isCanCommit validates the displayed text views,
 * not the model, before commit. Page-level results such as "next" and auth status are posted to
 * BasicInfoViewModel.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo.improveinfo

import android.Manifest
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.ImageLoaderUtils
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.business.widget.ClearableEditText
import cn.daltevik.wentangdoctor.business.widget.DialogBaseView
import cn.daltevik.wentangdoctor.mvvm.bean.AuthStatusBean
import cn.daltevik.wentangdoctor.mvvm.bean.DepartmentBean
import cn.daltevik.wentangdoctor.mvvm.bean.HospitalBean
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.BasicInfoViewModel
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.dialog.AuthExampleDialogFragment
import cn.daltevik.wentangdoctor.mvvm.page.dept.SeleDeptActivity
import cn.daltevik.wentangdoctor.mvvm.page.selecthospital.SelectHospitalActivity
import cn.daltevik.wentangdoctor.mvvm.utils.PermissionWarnCallBack
import cn.daltevik.wentangdoctor.mvvm.utils.PermissionWarnUtil

import com.jeremyliao.liveeventbus.LiveEventBus
import com.welletix.BaseApplication
import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.jkysbase.ZernToast
import com.welletix.jkysbase.toast.showToast
import com.welletix.utils.asActivity
import com.welletix.utils.TrackerController
import com.kongzue.dialog.util.DialogSettings
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

/**
 * 完善认证信息
 */
class ImproveInfoPage : DialogBaseView<ImproveInfoViewModel>() {
    /**
     * Opens the example dialog with requestCode, then acts on the user's choice. Source 0 asks for
     * storage permission and opens the album; any other source asks for camera and storage
     * permission and opens the camera. The model receives the requestType that the dialog reports,
     * not requestCode. Both deny paths show the same storage-permission message.
     */
    private fun addPhoto(view: View, model: ImproveInfoViewModel, requestCode: Int) {
        AuthExampleDialogFragment.Build(view.context.asActivity() as FragmentActivity).show(requestCode, object : AuthExampleDialogFragment.AuthExampleListener {
            override fun select(source: Int, requestType: Int) {
                // The activity is looked up again when the user makes a choice. If it is not a
                // FragmentActivity, the choice is ignored without feedback.
                view.context.asActivity()?.let {
                    if (it is FragmentActivity) {
                        if (source == 0 ) {
                            PermissionWarnUtil.requestPermission(it as AppCompatActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, object : PermissionWarnCallBack {
                                override fun onOk() {
                                    model.startPhotoAlbum(requestType)
                                }

                                override fun onDeny() {
                                    showToast(context?.getString(R.string.permissions_not_granted_storage))
                                }
                            })
                        } else {
                            PermissionWarnUtil.requestCameraAndStorage(
                                it as AppCompatActivity,
                                object : PermissionWarnCallBack {
                                    override fun onOk() {
                                        model.startTakePhoto(it,requestType)
                                    }

                                    override fun onDeny() {
                                        showToast(context?.getString(R.string.permissions_not_granted_storage))
                                    }
                                })
                        }
                    }
                }
            }
        })
    }

    /**
     * Returns null when getActivityViewModelProvider gives null, so every caller uses a safe call
     * and the post is dropped in that case.
     */
    private fun getEventViewModel(): BasicInfoViewModel? {
        return getActivityViewModelProvider()?.get(BasicInfoViewModel::class.java)
    }

    override fun isViewModelShared(): Boolean {
        return true
    }

    override fun onCreateView(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): View {
        return layoutInflater.inflate(R.layout.page_improve_info, parent, attachToParent)
    }

    /**
     * Lazy, so the picker manager is created on first use, which happens inside a picker tap.
     */
    private val mImproveInfoPopManager: ImproveInfoPopManager by lazy {
        ImproveInfoPopManager()
    }

    override fun initObservables(contentView: View, viewModel: ImproveInfoViewModel) {
        // Only a true value is forwarded to the activity-level isNext. False emissions are
        // ignored.
        viewModel.onNextPage().observe(this, Observer {
            if (it) {
                getEventViewModel()?.isNext?.postValue(true)
            }
        })
        // An empty or null URL shows the text placeholder instead of the image. Only a non-empty
        // URL hides the avatar warning here. Showing the warning is left to isCanCommit.
        viewModel.headUrl.observe(this, Observer {
            if (TextUtils.isEmpty(it)){
                contentView.findViewById<TextView>(R.id.tv_avatar_name).visibility= View.VISIBLE
                contentView.findViewById<ImageView>(R.id.iv_avatar).visibility= View.GONE
            }else{
                contentView.findViewById<TextView>(R.id.tv_avatar_name).visibility= View.GONE
                contentView.findViewById<ImageView>(R.id.iv_avatar).visibility= View.VISIBLE
                ImageLoaderUtils.loadRoundRectangleImage(
                        contentView.context, it,
                        contentView.findViewById(R.id.iv_avatar),
                        80,
                        R.drawable.default_image_loading_pic)
                contentView.findViewById<TextView>(R.id.tv_avatar_warn).visibility = View.GONE
            }
        })
        // A true event reloads personal info, and the result comes back through the personalInfo()
        // observer below.
        LiveEventBus.get(EVENT_BACK_TO_FIRST_PAGE, Boolean::class.java)
                .observe(this, Observer {
                    if (it) {
                        viewModel.requestPersonalInfo()
                    }
                })
        // Every null field is shown as an empty string. Setting et_name's text also fires the
        // TextWatcher from onBindView, which writes the name back into viewModel.personalInfo.
        viewModel.personalInfo().observe(this, Observer {
            it?.let {
                contentView.findViewById<TextView>(R.id.tv_hospital_name).text = it.hospital
                        ?: ""
                contentView.findViewById<TextView>(R.id.tv_dept).text = it.markingDepartmentLevel2
                        ?: ""
                contentView.findViewById<TextView>(R.id.tv_professional_title).text = it.jobTitle
                        ?: ""
                // teachingTitle is an index into the string array. getOrNull turns an out-of-range
                // index into "". For example, index 1 shows the second entry, while index 9 on a
                // five-item array shows "".
                contentView.findViewById<TextView>(R.id.tv_teach_professional_title).text = it.teachingTitle
                        ?.let { index -> contentView.resources.getStringArray(R.array.doctor_teach_professional_title).getOrNull(index) } ?: ""
                contentView.findViewById<TextView>(R.id.tv_education).text = it.education
                        ?: ""
                contentView.findViewById<ClearableEditText>(R.id.et_name).setText(it.name ?: "")

                // A null isIdentityAuthResult counts as false, so the field stays editable. This
                // runs on every emission, so the enabled state is set again each time personalInfo
                // is posted.
                contentView.findViewById<ClearableEditText>(R.id.et_name).setEnabled(!(it.isIdentityAuthResult
                        ?: false))
                // The first emission, while isInit is null or true, marks initialisation done and
                // posts the auth status to the activity model. Later emissions, such as those from
                // the hospital or department events, hide the warnings for required fields that
                // now have text. The teaching title has no warning because isCanCommit does not
                // check it.
                if (viewModel.isInit.value != false) {
                    viewModel.isInit.postValue(false)
                    getEventViewModel()?.isAuthFail?.postValue(AuthStatusBean(it.prescribeFailReason, it.canPrescribe, it.status,it.authFailReason))
                } else {
                    if (!contentView.findViewById<TextView>(R.id.tv_hospital_name).text.isNullOrEmpty()) {
                        if (contentView.findViewById<TextView>(R.id.tv_hospital_warn).visibility === View.VISIBLE) {
                            contentView.findViewById<TextView>(R.id.tv_hospital_warn).visibility = View.GONE
                        }
                    }
                    if (!contentView.findViewById<TextView>(R.id.tv_dept).text.isNullOrEmpty()) {
                        if (contentView.findViewById<TextView>(R.id.tv_dept_warn).visibility === View.VISIBLE) {
                            contentView.findViewById<TextView>(R.id.tv_dept_warn).visibility = View.GONE
                        }
                    }
                    if (!contentView.findViewById<TextView>(R.id.tv_professional_title).text.isNullOrEmpty()) {
                        if (contentView.findViewById<TextView>(R.id.tv_professional_title_warn).visibility === View.VISIBLE) {
                            contentView.findViewById<TextView>(R.id.tv_professional_title_warn).visibility = View.GONE
                        }
                    }

                    if (!contentView.findViewById<TextView>(R.id.tv_education).text.isNullOrEmpty()) {
                        if (contentView.findViewById<TextView>(R.id.tv_education_warn).visibility === View.VISIBLE) {
                            contentView.findViewById<TextView>(R.id.tv_education_warn).visibility = View.GONE
                        }
                    }
                }
            }
        })
        // Only a true value locks the form. It disables the name field and removes the listeners
        // on the five picker rows. The avatar row and the next button keep theirs. Nothing here
        // re-enables the rows when the value turns false.
        viewModel.disableEdit.observe(this, Observer {
            it?.let {
                if (it == true) {
                    contentView.findViewById<ClearableEditText>(R.id.et_name).isEnabled = false
                    contentView.findViewById<RelativeLayout>(R.id.rl_hospital).setOnClickListener(null)
                    contentView.findViewById<RelativeLayout>(R.id.rl_dept).setOnClickListener(null)
                    contentView.findViewById<RelativeLayout>(R.id.rl_professional_title).setOnClickListener(null)
                    contentView.findViewById<RelativeLayout>(R.id.rl_teach_professional_title).setOnClickListener(null)
                    contentView.findViewById<RelativeLayout>(R.id.rl_education).setOnClickListener(null)
                }
            }
        })
        // Null is ignored. True and false show and hide the base view's loading dialog.
        viewModel.isShowLoading.observe(this, Observer {
            it?.let {
                if (it) {
                    showLoadDialog()
                } else {
                    hideLoadDialog()
                }
            }
        })
        // The department chosen in SeleDeptActivity arrives here. The fields are written into the
        // same personalInfo object the view model holds, then it is posted again to redraw. For
        // example, parentDTO id 3 with child id 12 gives level1Id 3L and level2Id 12L, and tv_dept
        // shows the child's name. A missing parent leaves level 1 null. Any exception is printed
        // and the update is dropped.
        LiveEventBus.get("event_dept_bean", DepartmentBean::class.java)
                .observe(this, Observer {
                    try {
                        val personalInfo = viewModel.personalInfo
                        personalInfo.markingDepartmentLevel1Id = it.parentDTO?.id?.toLong()
                        personalInfo.markingDepartmentLevel1 = it.parentDTO?.name
                        personalInfo.markingDepartmentLevel2Id = it.id.toLong()
                        personalInfo.markingDepartmentLevel2 = it.name
                        viewModel.personalInfo().postValue(personalInfo)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
        // The chosen hospital's name and id are written into the shared personalInfo, which is
        // then posted again. This handler has no try block.
        LiveEventBus.get("event_hosp_bean", HospitalBean::class.java)
                .observe(this, Observer {
                    val personalInfo = viewModel.personalInfo
                    personalInfo.hospital = it.name
                    personalInfo.hospitalId = it.id
                    viewModel.personalInfo().postValue(personalInfo)
                })
        // A true save value asks for confirmation. Only the confirm button has a handler: it
        // temp-saves with the name currently typed, closes the dialog and logs a tracking event.
        // The dialog goes into the base view's dialogQueue.
        viewModel.save.observe(this, Observer<Boolean> {
                    if (it!= null && it){
                        ZyDialogHelper.createSimpleDialogBuilder()
                                .title("下次认证")
                                .content("将为您保存已填写的信息，可在「我的-医生认证备案」入口继续认证")
                                .addButton("取消", TextStyle.TEXT_CANCEL)
                                .addButton("确认", TextStyle.TEXT_OK) { _, dialog ->
                                    viewModel.tempSave(contentView.findViewById<ClearableEditText>(R.id.et_name).text.toString())
                                    dialog.dismiss()
                                    TrackerController.pushEvent("zyys-page-rz-save")
                                }.showIn(dialogQueue)
                    }
                })
    }

    /**
     * These styles are assigned on the shared DialogSettings object of the dialog library, so they
     * stay in effect for that library's dialogs shown later, not only on this page.
     */
    override fun onBindView(contentView: View, viewModel: ImproveInfoViewModel) {
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS
        DialogSettings.theme = DialogSettings.THEME.LIGHT

        contentView.findViewById<TextView>(R.id.tv_next)
                .setOnClickListener { v: View? ->
                    if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener
                    // A headUrl value that is not a String, or is null, becomes "", which
                    // isCanCommit treats as a missing avatar.
                    if (isCanCommit(contentView, viewModel.headUrl.value as? String ?: "")) {
                        activity?.let { BaseCommonUtil.hideKeyBoard(it) }
                        // The name is read from the field at tap time, not from personalInfo.
                        viewModel.commit(1, contentView.findViewById<ClearableEditText>(R.id.et_name).text.toString())
                        TrackerController.pushEvent("zyys-page-rz-next")
                    }
                }

        contentView.findViewById<RelativeLayout>(R.id.rl_professional_title)
                .setOnClickListener { v: View? ->
                    if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener
                    activity?.let { BaseCommonUtil.hideKeyBoard(it) }
                    // Shows the picker when the job title list is loaded. Otherwise this tap only
                    // requests the list and opens nothing.
                    val list = viewModel.jobTitleList.value
                    if (list != null && !list.isEmpty()) {
                        mImproveInfoPopManager
                                .showProfessionalTitlePickerView(activity, contentView, viewModel, list)
                    } else {
                        viewModel.requestJobTitleList()
                    }
                }
        // Unlike the other pickers, the teaching title picker needs no preloaded list from the
        // view model.
        contentView.findViewById<RelativeLayout>(R.id.rl_teach_professional_title)
                .setOnClickListener { v: View? ->
                    if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener
                    activity?.let { BaseCommonUtil.hideKeyBoard(it) }
                    mImproveInfoPopManager
                            .showTeachingTitlePickerView(activity, contentView, viewModel)
                }
        contentView.findViewById<RelativeLayout>(R.id.rl_avatar)
                .setOnClickListener { v: View? ->
                    if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener
                    activity?.let {
                        BaseCommonUtil.hideKeyBoard(it)
                        // Passes 5002 as the request code to addPhoto. The clicked row view
                        // provides the context for the dialog.
                        addPhoto(v!!, viewModel, 5002)
                    }
                }
        // startActivity returns no result. The chosen department reaches this page through the
        // event_dept_bean observer in initObservables.
        contentView.findViewById<RelativeLayout>(R.id.rl_dept).setOnClickListener { v: View? ->
            if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener
            activity?.let {
                BaseCommonUtil.hideKeyBoard(it)
                val intent = Intent(it, SeleDeptActivity::class.java)
                it.startActivity(intent)
            }
        }
        // Likewise, the selected hospital comes back through the event_hosp_bean observer.
        contentView.findViewById<RelativeLayout>(R.id.rl_hospital)
                .setOnClickListener { v: View? ->
                    if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener
                    activity?.let {
                        BaseCommonUtil.hideKeyBoard(it)
                        val intent = Intent(it, SelectHospitalActivity::class.java)
                        it.startActivity(intent)
                    }
                }
        // Keeps personalInfo.name in step with every edit, so a later post of personalInfo carries
        // the typed name. A null Editable is stored as "".
        contentView.findViewById<ClearableEditText>(R.id.et_name)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // The warning is only hidden here once text is present. It is shown again
                        // only by isCanCommit.
                        if (!s.isNullOrEmpty()) { //重置签名提示
                            if (contentView.findViewById<TextView>(R.id.tv_name_warn).visibility === View.VISIBLE)
                                contentView.findViewById<TextView>(R.id.tv_name_warn).visibility = View.GONE
                        }
                        viewModel.personalInfo.name = s?.toString() ?: ""
                    }
                })
        // Same lazy-load pattern as the professional title. Without loaded educations this tap
        // only requests the constants. The picker receives only the tv_education view to write
        // into.
        contentView.findViewById<RelativeLayout>(R.id.rl_education)
                .setOnClickListener { v: View? ->
                    if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener
                    activity?.let { BaseCommonUtil.hideKeyBoard(it) }
                    val list = viewModel.educations.value
                    if (list != null && !list.isEmpty()) {
                        mImproveInfoPopManager.showEducationPickerView(activity, contentView.findViewById(R.id.tv_education), viewModel, list)
                    } else {
                        viewModel.requestGlobalCommonConstant()
                    }
                }
    }

    /**
     * 检测用户是否可以提交
     */
    private fun isCanCommit(view: View, headUrl: String): Boolean {
        // Every field is checked, so all missing fields get their warning at once. The showToast
        // flag ensures only the first failure, in avatar, name, hospital, department, title,
        // education order, is toasted, and the toast shows that warning view's own text. For
        // example, with an avatar, an empty name and an empty department, both warnings appear,
        // the name warning is toasted and false is returned.
        var showToast = false
        var can = true
        // Fields that pass have their warning hidden, so a second tap clears warnings that are now
        // satisfied.
        if (headUrl.isNullOrEmpty()) { //重置头像提示
            view.findViewById<TextView>(R.id.tv_avatar_warn).visibility = View.VISIBLE
            ZernToast.showToast(BaseApplication.INSTANCE, view.findViewById<TextView>(R.id.tv_avatar_warn).text.toString())
            can = false
            showToast = true
        } else {
            view.findViewById<TextView>(R.id.tv_avatar_warn).visibility = View.GONE
        }
        if (view.findViewById<ClearableEditText>(R.id.et_name).text.isNullOrEmpty()) { //重置签名提示
            view.findViewById<TextView>(R.id.tv_name_warn).visibility = View.VISIBLE
            if (!showToast) {
                ZernToast.showToast(BaseApplication.INSTANCE, view.findViewById<TextView>(R.id.tv_name_warn).text.toString())
                showToast = true
            }
            can = false
        } else {
            view.findViewById<TextView>(R.id.tv_name_warn).visibility = View.GONE
        }
        // Hospital, department, title and education are checked through the text shown in their
        // views. A value present only in the model, but not yet drawn, still counts as empty.
        if (view.findViewById<TextView>(R.id.tv_hospital_name).text.isNullOrEmpty()) { //重置医院提示
            view.findViewById<TextView>(R.id.tv_hospital_warn).visibility = View.VISIBLE
            if (!showToast) {
                ZernToast.showToast(BaseApplication.INSTANCE, view.findViewById<TextView>(R.id.tv_hospital_warn).text.toString())
                showToast = true
            }
            can = false
        } else {
            view.findViewById<TextView>(R.id.tv_hospital_warn).visibility = View.GONE
        }
        if (view.findViewById<TextView>(R.id.tv_dept).text.isNullOrEmpty()) { //重置科室提示
            view.findViewById<TextView>(R.id.tv_dept_warn).visibility = View.VISIBLE
            if (!showToast) {
                ZernToast.showToast(BaseApplication.INSTANCE, view.findViewById<TextView>(R.id.tv_dept_warn).text.toString())
                showToast = true
            }
            can = false
        } else {
            view.findViewById<TextView>(R.id.tv_dept_warn).visibility = View.GONE
        }
        if (view.findViewById<TextView>(R.id.tv_professional_title).text.isNullOrEmpty()) { //重置专业职称提示
            view.findViewById<TextView>(R.id.tv_professional_title_warn).visibility = View.VISIBLE
            if (!showToast) {
                ZernToast.showToast(BaseApplication.INSTANCE, view.findViewById<TextView>(R.id.tv_professional_title_warn).text.toString())
                showToast = true
            }
            can = false
        } else {
            view.findViewById<TextView>(R.id.tv_professional_title_warn).visibility = View.GONE
        }

        if (view.findViewById<TextView>(R.id.tv_education).text.isNullOrEmpty()) { //重置学历提示
            view.findViewById<TextView>(R.id.tv_education_warn).visibility = View.VISIBLE
            if (!showToast) {
                ZernToast.showToast(BaseApplication.INSTANCE, view.findViewById<TextView>(R.id.tv_education_warn).text.toString())
                showToast = true
            }
            can = false
        } else {
            view.findViewById<TextView>(R.id.tv_education_warn).visibility = View.GONE
        }
        // True only if none of the six checks failed.
        return can
    }


    companion object {
        /**
         * Key for a Boolean LiveEventBus event observed in initObservables. A sender must use this
         * key and a Boolean payload for the reload to run.
         */
        const val EVENT_BACK_TO_FIRST_PAGE= "BackToFirstPage"
    }
}
