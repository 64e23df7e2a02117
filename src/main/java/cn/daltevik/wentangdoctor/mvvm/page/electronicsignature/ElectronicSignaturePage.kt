/*
 * Drives an electronic signature screen where the user either draws a signature on a SignaturePad
 * or views a stored signature image, then submits it, runs certificate (CA) authentication,
 * redraws it or previews it. Click handlers in onBindView check the agreement checkbox, a global
 * multi-click guard, real-name status and storage permission before calling into
 * ElectronicSignatureViewModel. Observers in initObservables turn the view model's state string,
 * photo URL, loading flag and navigation URLs back into view visibility and new screens. A CA pass
 * is reported to the host activity through setResult, and a SignCAProtolEvent from EventBus closes
 * the page.
 */
package cn.daltevik.wentangdoctor.mvvm.page.electronicsignature

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.business.widget.DialogBaseView
import cn.daltevik.wentangdoctor.common.event.SignCAProtolEvent
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils

import com.github.gcacace.signaturepad.views.SignaturePad
import com.welletix.BaseApplication
import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.ZernToast
import com.welletix.jkysbase.toast.showToast
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.welletix.utils.asActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.welletix.jkyswidget.CustomToolbar

/**
 * isViewModelShared returns true, and getEventViewModel reads ElectronicSignatureViewModel from
 * the activity-scoped provider, so handlers use either the bound viewModel parameter or that
 * lookup.
 */
class ElectronicSignaturePage : DialogBaseView<ElectronicSignatureViewModel>() {
    companion object{
        /**
         * Set to true in the result intent built by onCAPassResult, so the caller can detect that
         * CA authentication passed.
         */
        const val CA_RESULT_KEY = "ca_result_key"
    }
    override fun isViewModelShared(): Boolean = true

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, isAttachToRoot: Boolean): View {
        return layoutInflater.inflate(R.layout.page_electronic_signature, container, isAttachToRoot)
    }

    /**
     * Labels swapped onto btn_auth by the state observer: COMMIT_STR when no signature exists yet,
     * AUTH_STR when a signature is stored but CA has not passed.
     */
    val COMMIT_STR = "确认"
    val AUTH_STR = "立即认证"

    /**
     * Mirror of the agreement checkbox, written by its change listener; setting xieyi_cb.isChecked
     * from the observer also fires that listener and updates this field. btn_commit reads this
     * field, while btn_auth reads the checkbox directly.
     */
    var isChecked: Boolean = false

    /**
     * On each resume the view model reloads data unless returnNeedRequest was cleared. The flag is
     * then reset, so only the single return right after it was cleared skips the reload.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        //  returnNeedRequest为true，返回页面的时候需要更新数据
        if (returnNeedRequest) {
            getEventViewModel()?.requestDatas()
        }
        //  初始赋值
        returnNeedRequest = true
    }

    /**
     * Cleared only by the goPreView observer just before it opens the preview page; onResume
     * consumes it and restores it.
     */
    var returnNeedRequest = true
    /**
     * Wires every control. Most handlers return early when
     * MultiClickHandler.globalInstance.handle() returns true, which suppresses rapid repeat taps.
     */
    override fun onBindView(contentView: View, viewModel: ElectronicSignatureViewModel) {
        activity?.let {
            // Makes the toolbar's first left icon background transparent; this is skipped when the
            // page is not attached to an activity.
            val titleBarColor = ContextCompat.getColor(it, R.color.transparent)
            contentView.toolbar.ivLeftFirst?.setBackgroundColor(titleBarColor)
        }

        // The toolbar back arrow shares onBack with the hardware back key, so both show the
        // unsaved-signature prompt.
        contentView.toolbar.setLeftFirstAreaClickListener {
            onBack()
        }
        // Opens the digital certificate service agreement in the in-app web activity.
        contentView.xieyi_tv.setOnClickListener {
            activity?.let { act ->
                LanvavioWebActivity.show(act, "https://static.docapp.example/kaer/eszzs/index.html#/")
            }
        }
        contentView.xieyi_cb.setOnCheckedChangeListener { _, isChecked ->
            this.isChecked = isChecked
        }

        // Plain submit path used when no CA is needed. The agreement must be ticked and the pad
        // non-empty, as tracked by drawingBoardNotEmpty, before the pad's transparent bitmap is
        // uploaded.
        contentView.btn_commit.setOnClickListener {
            if (!isChecked) {
                ZernToast.showToast(BaseApplication.INSTANCE, "请先同意《数字证书服务协议》")
                return@setOnClickListener
            }
            if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener
            //  画图结果是否为空
            if (viewModel.drawingBoardNotEmpty.value == true) {
                viewModel.uploadSignWhenNotNeedCA(
                    contentView.signature_pad.getTransparentSignatureBitmap(),
                    BaseApplication.INSTANCE
                )
            } else {
                ZernToast.showToast(BaseApplication.INSTANCE, "请先录入签名")
            }
        }

        // Authentication path with two cases. If the pad is visible, the drawing must be
        // non-empty, real-name auth must pass and storage permission must be granted before
        // uploadImageThenAuth runs. If the stored image is shown instead, only real-name auth
        // guards creatCaAccount.
        contentView.btn_auth.setOnClickListener {
            if (!contentView.xieyi_cb.isChecked()) {
                ZernToast.showToast(BaseApplication.INSTANCE, "请先同意《数字证书服务协议》")
                return@setOnClickListener
            }
            if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener
            if (contentView.signature_pad.getVisibility() == View.VISIBLE) {
                if (!contentView.signature_pad.isEmpty()) {
                    authSign {
                        contentView.context.asActivity()?.let { act ->
                            if (act is FragmentActivity) {
                                //  需要申请读写sd卡权限
                                val rxPermissions = RxPermissions(act)
                                // Storage permissions are requested before the bitmap is handed
                                // over. AutoDispose disposes the subscription at this page's
                                // ON_DESTROY, so a permission result that arrives later is
                                // dropped.
                                rxPermissions
                                        .request(
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .`as`(AutoDispose.autoDisposable(scopeProvider))
                                        .subscribe { isGranted ->
                                            if (isGranted) {
                                                viewModel.uploadImageThenAuth(
                                                        contentView.signature_pad.getTransparentSignatureBitmap(),
                                                        BaseApplication.INSTANCE)
                                            } else {
                                                act.apply {
                                                    showToast(getString(R.string.permissions_not_granted_storage))
                                                }
                                            }
                                        }
                            }
                        }
                    }
                } else {
                    ZernToast.showToast(BaseApplication.INSTANCE, "请先录入签名")
                }
            } else {
                authSign {
                    viewModel.creatCaAccount()
                }
            }
        }

        // Redraw path. Once storage permission is granted, it clears the pad, swaps the stored
        // image for the pad if needed and re-enables btn_commit. A denial leaves the views
        // unchanged and only shows a toast.
        contentView.btn_again.setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener
            contentView.context.asActivity()?.let { act ->
                if (act is FragmentActivity) {
                    //  需要申请读写sd卡权限
                    val rxPermissions = RxPermissions(act)
                    rxPermissions
                            .request(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .`as`(AutoDispose.autoDisposable(scopeProvider))
                            .subscribe { isGranted ->
                                if (isGranted) {
                                    contentView.signature_pad.clear()
                                    //  重新签名
                                    if (contentView.signature_pad.getVisibility() != View.VISIBLE) {
                                        contentView.iv_photo.visibility = View.GONE
                                        contentView.signature_pad.setVisibility(View.VISIBLE)
                                    }
                                    contentView.btn_commit.setEnabled(true)
                                } else {
                                    act.apply {
                                        showToast(getString(R.string.permissions_not_granted_storage))
                                    }
                                }
                            }
                }
            }
        }

        // Keeps the view model in step with the pad. Any stroke or clear sets isNeedVerifyPrompt,
        // and drawingBoardNotEmpty follows signed versus cleared. postValue delivers later on the
        // main thread, so an immediate read may still see the old value.
        contentView.signature_pad.setOnSignedListener(object : SignaturePad.OnSignedListener {
            override fun onStartSigning() {
                viewModel.isNeedVerifyPrompt.postValue(true)
            }
            override fun onSigned() {
                viewModel.isNeedVerifyPrompt.postValue(true)
                viewModel.drawingBoardNotEmpty.postValue(true)
            }
            override fun onClear() {
                viewModel.isNeedVerifyPrompt.postValue(true)
                viewModel.drawingBoardNotEmpty.postValue(false)
            }
        })

        // Preview path. A shown stored image is previewed by URL with no upload. Otherwise a
        // non-empty drawing is passed to uploadSignAndPreView once storage permission is granted.
        contentView.btn_preview.setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener

            //  如果是显示图片
            if (contentView.signature_pad.getVisibility() != View.VISIBLE) {
                viewModel.preViewSignUrl()
                return@setOnClickListener
            }
            if (contentView.signature_pad.isEmpty) {
                ZernToast.showToast(BaseApplication.INSTANCE, "请先录入签名")
                return@setOnClickListener
            }
            contentView.context.asActivity()?.let { act ->
                if (act is FragmentActivity) {
                    //  需要申请读写sd卡权限
                    val rxPermissions = RxPermissions(act)
                    rxPermissions
                            .request(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .`as`(AutoDispose.autoDisposable(scopeProvider))
                            .subscribe { isGranted ->
                                if (isGranted) {
                                    viewModel.uploadSignAndPreView(contentView.signature_pad.getTransparentSignatureBitmap(),
                                            contentView.context)
                                } else {
                                    act.apply {
                                        showToast(getString(R.string.permissions_not_granted_storage))
                                    }
                                }
                            }
                }
            }
        }
    }

    /**
     * Observers use this page as lifecycle owner. EventBus registration comes last and is paired
     * with the unregister in onDestroy.
     */
    override fun initObservables(contentView: View, viewModel: ElectronicSignatureViewModel) {
        // A value of 1 means the certificate agreement is already accepted, so the box is forced
        // checked and locked. Any other value, null included, leaves it unchecked and editable;
        // for example 0 gives checked false and enabled true.
        viewModel.isSignDigitalCertificate.observe(this, Observer {
            contentView.xieyi_cb.isChecked = it != null && it == 1
            contentView.xieyi_cb.isEnabled = it == null || it != 1
        })
        // A null or empty URL shows the drawing pad with commit enabled. Any URL shows the stored
        // image through Glide and disables commit.
        viewModel.photoUrl().observe(this, Observer {
            if (it.isNullOrEmpty()) {
                contentView.iv_photo.visibility = View.GONE
                contentView.signature_pad.visibility = View.VISIBLE
                contentView.btn_commit.isEnabled = true
            } else {
                contentView.iv_photo.visibility = View.VISIBLE
                contentView.signature_pad.visibility = View.GONE
                contentView.btn_commit.isEnabled = false
                GlideUtils.loadImage(contentView.context.asActivity(), it, contentView.iv_photo,
                        R.drawable.default_image_loading_pic)
            }
        })
        // Maps each state string to a button layout. This observer and the photo observer both set
        // iv_photo and signature_pad visibility, so whichever is delivered last decides what
        // shows.
        viewModel.signAndCAState().observe(this, Observer {
            when (it) {
                "STATE_SIGNED_NOCA" -> {
                    // Signed, no CA needed: only the stored image and preview stay visible.
                    contentView.btn_again.visibility = View.GONE
                    contentView.btn_commit.visibility = View.GONE
                    contentView.btn_auth.visibility = View.GONE
                    contentView.iv_photo.visibility = View.VISIBLE
                    contentView.signature_pad.visibility = View.GONE
                    contentView.btn_preview.visibility = View.VISIBLE
                }
                "STATE_SIGNED_NEEDCA_PASS" -> {
                    // Signed and CA passed: same layout, and the success result is written to the
                    // activity at once.
                    contentView.btn_again.visibility = View.GONE
                    contentView.btn_commit.visibility = View.GONE
                    contentView.btn_auth.visibility = View.GONE
                    contentView.iv_photo.visibility = View.VISIBLE
                    contentView.signature_pad.visibility = View.GONE
                    contentView.btn_preview.visibility = View.VISIBLE
                    onCAPassResult()
                }
                "STATE_SIGNED_NEEDCA_NOPASS" -> {
                    // Signed but CA not passed: btn_auth shows AUTH_STR and starts authentication
                    // for the stored image, which goes through creatCaAccount.
                    contentView.btn_again.visibility = View.GONE
                    contentView.btn_commit.visibility = View.GONE
                    contentView.btn_auth.visibility = View.VISIBLE
                    contentView.iv_photo.visibility = View.VISIBLE
                    contentView.signature_pad.visibility = View.GONE
                    contentView.btn_auth.setText(AUTH_STR)
                    contentView.btn_preview.visibility = View.VISIBLE
                }
                "STATE_NOSIGN_NEEDCA_NOPASS" -> {
                    // No signature and CA not passed: the pad is shown with redraw, and btn_auth
                    // is labelled COMMIT_STR, so submitting goes through the
                    // upload-then-authenticate branch.
                    contentView.btn_again.visibility = View.VISIBLE
                    contentView.btn_commit.visibility = View.GONE
                    contentView.btn_auth.visibility = View.VISIBLE
                    contentView.btn_auth.setText(COMMIT_STR)
                    contentView.iv_photo.visibility = View.GONE
                    contentView.signature_pad.visibility = View.VISIBLE
                    contentView.btn_preview.visibility = View.VISIBLE
                }
                //  无CA密钥+无URL-录入【确认+重新签名+预览】（可颜色写状态）
                "STATE_NOSIGN_NOCA" -> {
                    contentView.btn_again.visibility = View.VISIBLE
                    // In this state submitting goes through btn_commit and
                    // uploadSignWhenNotNeedCA, not through authentication.
                    contentView.btn_commit.visibility = View.VISIBLE
                    contentView.btn_auth.visibility = View.GONE
                    contentView.iv_photo.visibility = View.GONE
                    contentView.signature_pad.visibility = View.VISIBLE
                    contentView.btn_preview.visibility = View.VISIBLE
                }
                "STATE_SIGNED_CAAUTHED_NOAGREE" -> {
                    // Signed and CA authenticated but the agreement not yet accepted: btn_auth
                    // stays visible, and the activity result is already set to RESULT_OK.
                    contentView.btn_again.visibility = View.GONE
                    contentView.btn_commit.visibility = View.GONE
                    contentView.btn_auth.visibility = View.VISIBLE
                    contentView.iv_photo.visibility = View.VISIBLE
                    contentView.signature_pad.visibility = View.GONE
                    contentView.btn_preview.visibility = View.VISIBLE
                    onCAPassResult()
                }
                else -> {
                    // Any other state, null included, hides the action buttons and unlocks the
                    // agreement box; btn_preview keeps whatever visibility it last had.
                    contentView.btn_again.visibility = View.GONE
                    contentView.btn_commit.visibility = View.GONE
                    contentView.btn_auth.visibility = View.GONE
                    contentView.iv_photo.visibility = View.VISIBLE
                    contentView.signature_pad.visibility = View.GONE
                    contentView.xieyi_cb.isEnabled = true
                }
            }
        })

        // Null is ignored; true and false show and hide the loading dialog on the hosting
        // activity.
        viewModel.isShowLoading.observe(this, Observer {
            if (it != null) {
                if (it) {
                    showLoadDialog(contentView.context.asActivity())
                } else {
                    hideLoadDialog(contentView.context.asActivity())
                }
            }
        })

        // A non-null URL opens in the in-app web activity; null does nothing.
        viewModel.silentAuth.observe(this, Observer { it ->
            if (it != null) {
                activity?.let { act ->
                    LanvavioWebActivity.show(act, it)
                }
            }
        })

        viewModel.goPreView().observe(this, Observer { imageUrl ->
            if (imageUrl != null) {
                activity?.let {
                    // The stored image URL is first passed through GlideUtils.getTargetUrl and
                    // then appended as the signUrl query parameter.
                    val url = "https://static.docapp.example/f2e/more-project/doc-app/#/signature-preview?signUrl=${GlideUtils.getTargetUrl(imageUrl)}"
                    JkysLog.e("preview", url)
                    //  从预览页返回时不刷新数据
                    returnNeedRequest = false
                    LanvavioWebActivity.show(it, url)
                }
            }
        })
        // Must stay balanced with onDestroy, because EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this)
    }

    /**
     * Unregisters from EventBus when the ON_DESTROY lifecycle event is dispatched to this method.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs callBack only when the activity-scoped view model reports isIdentityAuth true; null or
     * a missing view model counts as not verified. Otherwise a non-cancellable dialog offers
     * real-name certification and callBack is dropped, so the user must tap again after returning.
     */
    private fun authSign(callBack: () -> Unit) {
        //  请实名认证后再进行签名认证
        val bool = getEventViewModel()?.isIdentityAuth?.value == true
        if (!bool) {
            ZyDialogHelper.createSimpleDialogBuilder()
                    .title("提示")
                    .content("请实名认证后再进行签名认证")
                    .addButton("取消", TextStyle.TEXT_CANCEL)
                    .addButton("确认", TextStyle.TEXT_OK) { _, dialog ->
                        dialog.dismiss()
                        activity?.let {
                            PageRouter.openRealNameCertification(it)
                        }
                    }
                    .build(activity).apply {
                        setCancelable(false)
                        setCanceledOnTouchOutside(false)
                        show()
                    }
        } else {
            callBack()
        }
    }

    /**********   返回逻辑*********/
    private fun onBack() {
        // Prompts only when the pad is visible and holds strokes, that is, an unsubmitted drawing.
        // A stored image or an empty pad finishes straight away.
        val viewModel = getEventViewModel()
        // The pad is looked up through context, so a null context or a missing view counts as not
        // signed.
        val isSigned = context?.findViewById<View?>(R.id.signature_pad)
            .run { this != null && this.visibility == View.VISIBLE } && context?.findViewById<SignaturePad?>(
            R.id.signature_pad
        ).run { this != null && !isEmpty }
        if (isSigned) {
            ZyDialogHelper.createSimpleDialogBuilder()
                    .title("退出电子签名")
                    .content("您签署的电子签名还未确认提交，退出后无法保存，是否确定退出？")
                    .addButton("取消", TextStyle.TEXT_CANCEL)
                    .addButton("确认", TextStyle.TEXT_OK) { _, dialog ->
                        dialog.dismiss()
                        viewModel?.finish()
                    }
                    .build(activity).apply {
                        setCancelable(true)
                        setCanceledOnTouchOutside(true)
                        show()
                    }
        } else {
            viewModel?.finish()
        }
    }

    /**
     * Handled at priority 1000 on the posting thread. The UI work is posted to the main looper,
     * while cancelEventDelivery has to run synchronously inside the handler, which EventBus allows
     * only in POSTING mode.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1000)
    fun onEvent(event: SignCAProtolEvent) {
        // Writes the CA success result before finishing, so the caller receives RESULT_OK with
        // CA_RESULT_KEY.
        Handler(Looper.getMainLooper()).post {
            onCAPassResult()
            val viewModel = getEventViewModel()
            viewModel?.finish()
        }
        //  拦截事件，不再分发给优先级更低的订阅者
        EventBus.getDefault().cancelEventDelivery(event)
    }

    /**
     * Returns null when no activity provider is available, which is why every caller uses safe
     * calls.
     */
    private fun getEventViewModel(): ElectronicSignatureViewModel? {
        return getActivityViewModelProvider()?.get(ElectronicSignatureViewModel::class.java)
    }

    /**
     * Consumes the back key, so onBack decides, through its dialog if needed, whether to finish.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Builds the OK result: CA_RESULT_KEY set to true plus whatever fillSignIntent adds, then sets
     * it on the host activity. It is called from two state branches and the EventBus handler, and
     * each call replaces the previous result.
     */
    private fun onCAPassResult() {
        val intent =  Intent().apply {
            putExtra(CA_RESULT_KEY,true)
        }
        getEventViewModel()?.fillSignIntent(intent)
        activity?.setResult(Activity.RESULT_OK,intent)
    }

    /**
     * Created lazily on the first permission request; it ends the bound subscriptions at this
     * page's ON_DESTROY.
     */
    internal val scopeProvider: AndroidLifecycleScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this@ElectronicSignaturePage, Lifecycle.Event.ON_DESTROY)
    }

}

/**
 * These extension getters call findViewById on every access; nothing is cached.
 */
private val View.toolbar: CustomToolbar get() = findViewById(R.id.toolbar)
private val View.signature_pad: SignaturePad get() = findViewById(R.id.signature_pad)
private val View.iv_photo: ImageView get() = findViewById(R.id.iv_photo)
private val View.btn_commit: TextView get() = findViewById(R.id.btn_commit)
private val View.btn_auth: TextView get() = findViewById(R.id.btn_auth)
private val View.btn_again: TextView get() = findViewById(R.id.btn_again)
private val View.btn_preview: TextView get() = findViewById(R.id.btn_preview)
private val View.xieyi_cb: CheckBox get() = findViewById(R.id.xieyi_cb)
private val View.xieyi_tv: TextView get() = findViewById(R.id.xieyi_tv)
