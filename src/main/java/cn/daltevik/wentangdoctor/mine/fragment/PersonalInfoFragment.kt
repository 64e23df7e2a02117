/*
 * Displays a doctor's personal profile inside NewDoctorBaseInfoActivity and lets the doctor edit
 * it: avatar, name, sex, birthday, mobile, real-name status, electronic signature, specialties,
 * resume and education. Every value is read from the host activity's doctorBaseInfo, and edits are
 * written back into that same object, so the host sees them without any callback. Sub-screens are
 * opened for result with fixed request codes, and onActivityResult updates both the shared object
 * and the matching row. Whether name, sex and birthday stay changeable depends on the PageType
 * argument and on the login's identity-auth flag, which setEditableStatus applies again after each
 * refresh. Each time the host resumes, CA configuration and signature info are fetched together
 * off the main thread.
 */
package cn.daltevik.wentangdoctor.mine.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.DoctorCompleteInfo
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.bean.UploadResult
import cn.daltevik.wentangdoctor.business.ext.RxSchedulers
import cn.daltevik.wentangdoctor.business.utils.ImagePathUtils
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.mine.activity.DrChangeMobileActivity
import cn.daltevik.wentangdoctor.mine.activity.DrGoodAtActivity
import cn.daltevik.wentangdoctor.mine.activity.NewDoctorBaseInfoActivity
import cn.daltevik.wentangdoctor.mvvm.bean.AuthInfoBean
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.auth.NameCertificationActivity
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.improveinfo.ImproveInfoPopManager
import cn.daltevik.wentangdoctor.mvvm.page.electronicsignature.ElectronicSignatureActivity
import cn.daltevik.wentangdoctor.mvvm.page.electronicsignature.ElectronicSignatureViewModel
import cn.daltevik.wentangdoctor.mvvm.repo.impl.CertificateInfoRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PersonalInfoRepository
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils
import com.allen.library.SuperTextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.welletix.BaseApplication
import com.welletix.fragment.BaseFragment
import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.jkysbase.DeviceUtil
import com.welletix.jkysbase.SpUtil
import com.welletix.jkysbase.ZernToast
import com.welletix.jkysbase.toast.showToast
import com.welletix.jkyswidgetactivity.util.CropUtil
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.welletix.utils.TrackerController
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PersonalInfoFragment : BaseFragment() {

    /**
     * Confirm and cancel views of the most recent single-option picker. They are filled by that
     * picker's layout callback in initSinglePicker.
     */
    private var tvConfirm: TextView? = null
    private var ivCancel: TextView? = null

    /**
     * Assigned in onCreate by casting mActivity. Reading it earlier throws, and a host of any
     * other type fails the cast.
     */
    lateinit var attachActivity: NewDoctorBaseInfoActivity

    /**
     * Only read when the camera request (258) returns RESULT_OK. If it is still null at that
     * point, nothing is uploaded.
     */
    var mPhotoPath: String? = null
    private var albumUri: Uri? = null

    /**
     * Index 0 corresponds to sex code 1 and index 1 to sex code 2, as initPage maps them.
     */
    val mSexDataSource = listOf("男", "女")

    /**
     * Starts at the current time. It is the birthday picker's initial date and is overwritten by
     * each selection.
     */
    private var mSelectedDate: Calendar? = Calendar.getInstance()
    /**
     * Built on the first birthday click and reused afterwards, so it keeps the initial date from
     * the moment it was built.
     */
    private var mTimePickerView: TimePickerView? = null

    /**
     * Created on first access by ImproveInfoPopManagerInitializer.
     */
    internal val mImproveInfoPopManager: ImproveInfoPopManager by lazy(ImproveInfoPopManagerInitializer)

    var mSexPickerView: OptionsPickerView<String>? = null

    /**
     * 页面是否可编辑
     */
    var pageEditable: Boolean = false

    companion object {
        /**
         * fragment生成
         */
        @JvmStatic
        fun newInstance(editable: Boolean): PersonalInfoFragment {
            // The editable flag is stored under "PageType", and onCreate reads it from the same
            // key.
            val personalInfoFragment = PersonalInfoFragment()
            val args = Bundle()
            args.putBoolean("PageType", editable)
            personalInfoFragment.arguments = args
            return personalInfoFragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each branch below is chosen only by request code. Codes 90, 91, 1000 and 999 do not
        // check resultCode, so any returned data is applied.
        super.onActivityResult(requestCode, resultCode, data)
        //拍照
        if (requestCode == 258) {
            if (resultCode == Activity.RESULT_OK) {
                mPhotoPath?.let {
                    uploadPhoto(it)
                }
            }
            // 从相册里面选择图片
        } else if (requestCode == 257) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                // The URI is resolved to a file path first. If no path is found, no upload starts.
                ImagePathUtils.getRealPathFromUri(App.context, data.data)?.let {
                    uploadPhoto(it)
                }
            }
            // 特长请求码 90
        } else if (requestCode == 90) {
            if (data != null) {
                val stringExtra = data.getStringExtra("Name")
                // Only the shared info is updated here. If doctorBaseInfo is null, the new text
                // still appears in the row but is kept nowhere else.
                if (attachActivity.doctorBaseInfo != null)
                    attachActivity.doctorBaseInfo!!.specialties = stringExtra
                stv_good_at.apply {
                    setRightString(stringExtra)
                    rightTextColor = ContextCompat.getColor(mActivity, R.color.zy_neutrals_main_title_color_262626)
                }
            }
        } else if (requestCode == 91) {
            // 个人简历请求码 91
            if (data != null) {
                val stringExtra = data.getStringExtra("Name")
                if (attachActivity.doctorBaseInfo != null)
                    attachActivity.doctorBaseInfo!!.resume = stringExtra
                stv_personalie.apply {
                    setRightString(stringExtra)
                    rightTextColor = ContextCompat.getColor(mActivity,R.color.zy_neutrals_main_title_color_262626)
                }
            }
        } else if (requestCode == 1000) {
            if (data != null) {
                val signUrl = data.getStringExtra("key_sign_url")
                // An empty or missing URL returns early, leaving the row and the stored signUrl
                // unchanged.
                if (signUrl.isNullOrEmpty()) return
                attachActivity.doctorBaseInfo?.signUrl = signUrl

                stv_personal_sign.apply {
                    setRightString("已上传")
                    rightTextColor = ContextCompat.getColor(mActivity,R.color.zy_neutrals_main_title_color_262626)
                }
            }
        }else if (requestCode == 999) {
            // The mobile is re-read from stored preferences, not from the result intent, because
            // the change-mobile screen may have replaced it. Example: "13800001234" has more than
            // 7 characters and becomes "138****1234"; a value of 7 or fewer characters is shown
            // unmasked.
            var mobile: String = SpUtil.getString(App.context, "LoginMobile", "")
            if (mobile.length > 7) {
                mobile = String.format("%s****%s", mobile.substring(0, 3), mobile.substring(7))
            }
            stv_mobile.setRightString(mobile)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_personal_info, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initPage must run here, not in onCreate, because every view getter goes through
        // requireView().
        initPage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pageEditable = it.getBoolean("PageType")
        }
        // The observer is attached to the host's lifecycle, not the fragment's. Because
        // LifecycleRegistry replays events up to the current state, adding it while the host is
        // already resumed calls requestCADatas immediately.
        attachActivity = mActivity as NewDoctorBaseInfoActivity
        attachActivity.lifecycle.addObserver(
                object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        when (event) {
                            Lifecycle.Event.ON_RESUME -> {
                                // Runs on every host resume, so returning from the signature or
                                // certification screens fetches the CA data again.
                                requestCADatas()
                            }
                            Lifecycle.Event.ON_DESTROY -> {
                                // The observer removes itself when the host is destroyed, so it
                                // never outlives the activity.
                                attachActivity.lifecycle.removeObserver(this)
                            }
                            else -> {
                                Unit
                            }
                        }
                    }
                }
        )
    }

    override fun onResume() {
        super.onResume()
        TrackerController.pushEvent("zyys-click-mycenter-info-my")
        // Re-reads the identity-auth flag from the login info on each resume. This way, returning
        // from NameCertificationActivity updates the real-name row and the locks.
        LoginInfoUtil.getLoginInfo()?.let {
            refreshRealPersonIdentify(it)
        }
    }

    private fun uploadPhoto(path: String) {
        // The loading dialog is shown on subscribe and hidden in doFinally. This covers success,
        // error and disposal alike. AutoDispose ties the subscription to this fragment's
        // lifecycle.
        Observable.fromCallable(UploadPhotoCallable(path)).flatMap(UploadPhotoFlatMapper)
            .doOnSubscribe {
                showLoadDialog()
            }
            .doFinally {
                hideLoadDialog()
            }
            .`as`<ObservableSubscribeProxy<NullableData<UploadResult>>>(AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this))
            ).subscribe({
                // Success requires a non-empty wrapper and a code equal to "NO_ERROR". A null code
                // compares as not equal.
                if (!it.isEmpty() && it.get()?.code.equals("NO_ERROR")) {
                    var avatarUrl: String? = it.get()?.data?.url
                    if (avatarUrl != null && avatarUrl.isNotEmpty()) {
                        avatarUrl = avatarUrl.substring(avatarUrl.indexOf(".com/") + 4)
                        attachActivity.doctorBaseInfo?.avatar = avatarUrl
                        GlideUtils.loadCircleImage(
                            mActivity,
                            avatarUrl,
                            iv_avatar,
                            R.drawable.default_doctor_headicon
                        )
                    } else {
                        // A NO_ERROR response without a URL shows the server message when there is
                        // one, and the generic upload error otherwise.
                        val errorMsg = it?.get()?.message
                        ZernToast.showToast(BaseApplication.INSTANCE, if (errorMsg != null && errorMsg.isNotEmpty()) errorMsg else BaseApplication.INSTANCE.getString(R.string.upload_photo_err))
                    }
                } else {
                    ZernToast.showToast(BaseApplication.INSTANCE, BaseApplication.INSTANCE.getString(R.string.upload_photo_err))
                }
            },UploadPhotoErrorConsumer)
    }

    /**
     * 处理相册选择的图片，进入裁剪页
     * @return 是否取到图片路径
     */
    @SuppressLint("CheckResult")
    private fun albumProcess(): Boolean {
        // Returns false without opening the crop screen when albumUri resolves to an empty or null
        // path.
        return ImagePathUtils.getRealPathFromUri(App.context, albumUri).let {
            if (TextUtils.isEmpty(it)) {
                false
            } else {
                CropUtil.enterCropActivity(mActivity, it)
                true
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initPage() {
        // If the host has no doctorBaseInfo, every row keeps its layout defaults. The click
        // handlers below are still attached.
        attachActivity.doctorBaseInfo?.let {
            GlideUtils.loadCircleImage(
                mActivity,
                it.avatar,
                iv_avatar,
                R.drawable.default_doctor_headicon
            )

            if (!it.name.isNullOrBlank()) {
                et_name.apply {
                    setText(it.name)
                    setTextColor(ContextCompat.getColor(mActivity, R.color.zy_neutrals_main_title_color_262626))
                }
            }

            // The watcher gets the same info object, so typed names go straight into the shared
            // data.
            et_name.addTextChangedListener(NameTextWatcher(it))

            if (it.birthday != null) {
                stv_birthday.apply {
                    setRightString(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(it.birthday))
                    rightTextColor = ContextCompat.getColor(mActivity, R.color.zy_neutrals_main_title_color_262626)
                }
            }

            // Only the codes 1 and 2 get the dark text color. Any other code shows "请选择" in the
            // default color.
            if (it.sex == 1  || it.sex == 2) {
                stv_sex.rightTextColor = ContextCompat.getColor(mActivity, R.color.zy_neutrals_main_title_color_262626)
            }

            stv_sex.setRightString(if (it.sex == 1) mSexDataSource[0] else if(it.sex == 2) mSexDataSource[1] else "请选择")


            // Masks the mobile the same way onActivityResult does for request 999. For example, an
            // 11-digit number keeps its first 3 and last 4 digits.
            stv_mobile.setRightString(if (it.mobile.length > 7) "${it.mobile.substring(0, 3)}****${it.mobile.substring(7)}" else it.mobile)

            // Also ends in setEditableStatus, so the locks are applied once the rows have been
            // filled.
            refreshRealPersonIdentify(it)

            val signUrl = it.signUrl
            // The row is changed only when a URL exists. Inside this branch the condition is
            // always true, so the text is "已上传".
            if (!signUrl.isNullOrEmpty()) {
                stv_personal_sign.apply {
                    setRightString(if (!signUrl.isNullOrEmpty()) "已上传" else "未上传")
                    rightTextColor = ContextCompat.getColor(mActivity, R.color.zy_neutrals_main_title_color_262626)
                }
            }

            val specialties = it.specialties
            if (!specialties.isNullOrEmpty()) {
                stv_good_at.apply {
                    rightTextColor = ContextCompat.getColor(mActivity, R.color.zy_neutrals_main_title_color_262626)
                    setRightString(it.specialties)
                }
            }
            val resume = it.resume
            if (!resume.isNullOrEmpty()) {
                stv_personalie.apply {
                    rightTextColor = ContextCompat.getColor(mActivity,R.color.zy_neutrals_main_title_color_262626)
                    setRightString(it.resume)
                }
            }
        }

        stv_mobile.setOnClickListener {
            toChangeMobilePage()
        }

        // The avatar, sex and education rows use named listener classes that receive this
        // fragment. The remaining rows use lambdas.
        rl_avatar.setOnClickListener(RlAvatarClickListener(this))

        stv_sex.setOnClickListener(SexClickListener(this))

        stv_birthday.setOnClickListener {
            //点击时收起键盘
            BaseCommonUtil.hideKeyBoard(mActivity)
            // When handle() returns true, the click is dropped. The signature and certification
            // rows use the same guard.
            if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener
            if (mTimePickerView == null) {
                initTimePicker()
            }
            mTimePickerView?.show()
        }


        //电子签名
        stv_personal_sign.setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener
            // Started from this fragment, so the result with code 1000 arrives in this class's
            // onActivityResult.
            ElectronicSignatureActivity.startActivityForResult(this, 1000)
        }

        // 实名认证view
        stv_real_person_identify.setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener
            NameCertificationActivity.show(mActivity)
        }

        //擅长
        stv_good_at.rightTextView.apply {
            // The specialties value is limited to one line and 240dp, ending in an ellipsis. The
            // full text is passed to DrGoodAtActivity on click.
            isSingleLine = true
            maxWidth = DeviceUtil.dp2px(240f)
            ellipsize = TextUtils.TruncateAt.END
        }
        stv_good_at.setOnClickListener {
            val intent = Intent(mActivity, DrGoodAtActivity::class.java)
            intent.putExtra("content", attachActivity.doctorBaseInfo?.specialties.orEmpty())
            startActivityForResult(intent, 90)
        }

        //个人简历
        stv_personalie.rightTextView.apply {
            isSingleLine = true
            maxWidth = DeviceUtil.dp2px(240f)
            ellipsize = TextUtils.TruncateAt.END
        }
        // Education is shown only when not null, and its dark color is applied only when it is
        // also non-empty.
        attachActivity.doctorBaseInfo?.education?.let {
            stv_education.apply {
                rightTextView.text = it
                if (!TextUtils.isEmpty(it))
                    rightTextColor = ContextCompat.getColor(mActivity, R.color.zy_neutrals_main_title_color_262626)
            }
        }

        stv_personalie.setOnClickListener {
            val intent = Intent(mActivity, DrGoodAtActivity::class.java)
            // The "isresume" extra makes the same DrGoodAtActivity handle the resume. The result
            // comes back under request code 91 instead of 90.
            intent.putExtra("isresume", "resume")
            intent.putExtra("content", attachActivity.doctorBaseInfo?.resume.orEmpty())
            startActivityForResult(intent, 91)
        }

        //学历
        stv_education.setOnClickListener(EducationClickListener(this))

        // Runs last, so the enabled and color changes override the colors set while the rows were
        // being filled.
        setEditableStatus()
    }

    fun toChangeMobilePage() {
        val intent = Intent(activity, DrChangeMobileActivity::class.java)
        // Passes the number as displayed, which is the masked form when it is longer than 7
        // characters.
        intent.putExtra("number", stv_mobile.rightString.trim())
        startActivityForResult(intent, 999)
        TrackerController.pushEvent("zyys-click-mycenter-phone")
    }

    internal fun initSinglePicker(context: Context, title: String, s1: String, listener: OnOptionsSelectListener): OptionsPickerView<String> {
        // The second and third labels are empty, so only the first column is labelled with s1.
        // Tapping outside the picker cancels it.
        val singlePicker = OptionsPickerBuilder(context,listener)
            .setLayoutRes(R.layout.doctor_advise_per_use_dosage, CustomListener { v ->
                ivCancel = v.findViewById<View>(com.welletix.doctor.im.sdk.R.id.tv_cancel) as TextView
                val tvTitle = v.findViewById<View>(com.welletix.doctor.im.sdk.R.id.tv_title) as TextView
                tvConfirm = v.findViewById<View>(cn.daltevik.wentangdoctor.credit.R.id.tv_confirm) as TextView
                tvTitle.text = title
            })
            .setOutSideCancelable(true)
            .setLabels(s1, "", "")
            .build<String>()
        // The listeners are attached after build(), using the views that the layout callback
        // stored in the fields. If a field is still null, its button gets no listener.
        tvConfirm?.setOnClickListener(ConfirmPickerClickListener(singlePicker))
        ivCancel?.setOnClickListener(CancelPickerClickListener(singlePicker))
        return singlePicker
    }


    private fun initTimePicker() {
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // endDate lies 101 years in the past and is passed as the range start, while startDate
        // (today) is the range end. A birthday can therefore be chosen from the last 101 years
        // only.
        endDate.add(Calendar.YEAR, -101)
        mTimePickerView = TimePickerBuilder(mActivity, OnTimeSelectListener { date, v ->
            mSelectedDate?.time = date
            stv_birthday.apply {
                setRightString(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date))
                rightTextColor = ContextCompat.getColor(mActivity, R.color.zy_neutrals_main_title_color_262626)
            }
            // The stored birthday is epoch milliseconds of the chosen date, falling back to 0 if
            // mSelectedDate is null.
            attachActivity.doctorBaseInfo?.birthday = mSelectedDate?.time?.time ?: 0
        })
            .setRangDate(endDate, startDate)
            .setDate(mSelectedDate)
            .setTitleText("选择生日")
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(true)
            .build()
    }



    /**
     * 刷新实名认证
     */
    internal fun refreshRealPersonIdentify(doctorCompleteInfo: DoctorCompleteInfo) {
        val identityAuthResult = doctorCompleteInfo.isIdentityAuthResult
        // A verified identity locks the row through changeStvStatus. Otherwise the row stays
        // clickable and leads to certification.
        if (identityAuthResult) {
            stv_real_person_identify.setRightString("已实名")
            changeStvStatus(stv_real_person_identify)
        } else {
            stv_real_person_identify.isEnabled = true
            stv_real_person_identify.rightTextColor = ContextCompat.getColor(mActivity, R.color.zy_neutrals_dark_color_BFBFBF)
            stv_real_person_identify.setRightString("去实名")
        }
        // Applied again after every refresh, because the lock on name, sex and birthday depends on
        // the same auth flag.
        setEditableStatus()
    }

     private fun requestCADatas() {
         // No dialog hiding happens in this method or in the error fallback. Everything after the
         // zip is handled by CaDatasConsumer.
         showLoadDialog()
        // zip waits until both requests have emitted and pairs their first items. Each source
        // already replaces its own errors, so a single failed request does not cancel the other.
        // onErrorReturnItem then catches failures raised while combining.
        Observable.zip(requestCaisEnabled(),requestDoctorCaInfo(),caDatasCombiner)
                .onErrorReturnItem(ElectronicSignatureViewModel.CaInfoResult())
                .subscribeOn(RxSchedulers.io)
                .observeOn(RxSchedulers.ui)
                .`as`(
                        AutoDispose.autoDisposable(
                                AndroidLifecycleScopeProvider.from(lifecycle)
                        )
                ).subscribe(CaDatasConsumer(this))
    }



    /**
     * 获取CA授权协议并打开
     */
     internal fun requestCaAgreementPath(){
         showLoadDialog()
         // Uses the SDK's own scheduler pair, unlike requestCADatas. The dialog is hidden in both
         // the success and error callbacks.
         CertificateInfoRepository().applySilentCaAuth()
                 .subscribeOn(com.welletix.doctor.im.sdk.ext.RxSchedulers.io)
                 .observeOn(com.welletix.doctor.im.sdk.ext.RxSchedulers.ui)
                 .`as`(
                         AutoDispose.autoDisposable(
                                 AndroidLifecycleScopeProvider.from(lifecycle)
                         )
                 ).subscribe ({
                     hideLoadDialog()
                     if (!it.isEmpty()) {
                         // If the fragment has been detached, activity is null and no page opens.
                         activity?.let { it1 ->
                             LanvavioWebActivity.show(it1, it.get()!!.silentProtocolUrl)
                         }
                     } else {
                         "未知错误".showToast()
                     }
                 },{
                     hideLoadDialog()
                     it.message.showToast()
                 })
    }


    private fun requestCaisEnabled(): Observable<Boolean> {
        // A failed config request becomes false, meaning CA is treated as disabled.
        return PersonalInfoRepository.getDoctorConfigInfo().map(CaisEnabledMapper).onErrorReturnItem(false)
    }

    private fun requestDoctorCaInfo(): Observable<AuthInfoBean> {
        // The mapper gets this fragment, and the error handler supplies a replacement
        // AuthInfoBean, so the zip in requestCADatas still receives an item.
        return CertificateInfoRepository().authInfo().map(DoctorCaInfoMapper(this)).onErrorReturn(DoctorCaInfoErrorHandler)
    }

    private fun setEditableStatus(){
        // In read-only mode, name is always locked. Sex stays selectable only while its code is 0,
        // and birthday only while it is null. The early return skips the auth-based rules.
        if (!pageEditable){
            et_name.apply {
                isEnabled = false
                keyListener = null
                setTextColor(ContextCompat.getColor(mActivity, R.color.zy_neutrals_sub_title_color_8C8C8C))
            }
            if (attachActivity.doctorBaseInfo?.sex==0){
                stv_sex.apply {
                    isEnabled = true
                    rightTextColor = ContextCompat.getColor(mActivity, R.color.zy_neutrals_dark_color_BFBFBF)
                }
            }else{
                changeStvStatus(stv_sex)
            }
            if (attachActivity.doctorBaseInfo?.birthday==null){
                stv_birthday.apply {
                    isEnabled = true
                    rightTextColor = ContextCompat.getColor(mActivity, R.color.zy_neutrals_dark_color_BFBFBF)
                }
            }else{
                changeStvStatus(stv_birthday)
            }
            return
        }
        val loginInfo = LoginInfoUtil.getLoginInfo()
        // In editable mode, a verified identity locks name, sex and birthday. Without
        // verification, all three are enabled again.
        if (loginInfo != null && loginInfo.isIdentityAuthResult){
            et_name.apply {
                isEnabled = false
                keyListener = null
                setTextColor(ContextCompat.getColor(mActivity, R.color.zy_neutrals_sub_title_color_8C8C8C))
            }
            changeStvStatus(stv_sex)
            changeStvStatus(stv_birthday)

        }else{
            et_name.apply {
                isEnabled = true
            }
            stv_sex.apply {
                isEnabled = true
            }
            stv_birthday.apply {
                isEnabled = true
            }
        }
    }

    /**
     * Greys the row out and collapses its right arrow. Reassigning layoutParams requests a new
     * layout, so the zero width and height take effect.
     */
    private fun changeStvStatus(superTextView: SuperTextView){
        superTextView.apply {
            isEnabled = false

            rightTextColor = ContextCompat.getColor(mActivity, R.color.zy_neutrals_sub_title_color_8C8C8C)

            rightIcon = null

            setPadding(0, 0,0, 0)

            rightIconIV.layoutParams.apply {
                height = 0
                width = 0
            }.also {
                rightIconIV.layoutParams = it
            }
        }
    }
    /**
     * Uses the same 1 and 2 mapping as the sex row in initPage. Null or any other code gives
     * "请选择".
     */
    internal fun transFromSex(integer: Int?): String{
        return when(integer){
            1 ->{"男"}
            2 ->{"女"}
            else -> {
               "请选择"
            }
        }
    }

    // The views of fragment_personal_info, looked up by their ids (members, so that the file has no top-level
    // facade: PersonalInfoFragmentKt is the Java class beside it).
    internal val rl_avatar get() = requireView().findViewById<View>(R.id.rl_avatar)
    /**
     * Each getter calls findViewById on every access. It throws if the view does not exist, such
     * as before onCreateView or after onDestroyView.
     */
    internal val iv_avatar get() = requireView().findViewById<ImageView>(R.id.iv_avatar)
    internal val et_name get() = requireView().findViewById<EditText>(R.id.et_name)
    internal val stv_mobile get() = requireView().findViewById<SuperTextView>(R.id.stv_mobile)
    internal val stv_sex get() = requireView().findViewById<SuperTextView>(R.id.stv_sex)
    internal val stv_birthday get() = requireView().findViewById<SuperTextView>(R.id.stv_birthday)
    internal val stv_education get() = requireView().findViewById<SuperTextView>(R.id.stv_education)
    internal val stv_good_at get() = requireView().findViewById<SuperTextView>(R.id.stv_good_at)
    internal val stv_personalie get() = requireView().findViewById<SuperTextView>(R.id.stv_personalie)
    internal val stv_personal_sign get() = requireView().findViewById<SuperTextView>(R.id.stv_personal_sign)
    internal val stv_real_person_identify get() = requireView().findViewById<SuperTextView>(R.id.stv_real_person_identify)
}
