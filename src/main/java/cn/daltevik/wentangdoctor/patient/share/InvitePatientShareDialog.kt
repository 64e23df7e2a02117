/*
 * Shows a full-width dialog at the bottom of the screen that offers three ways to share a QR code
 * bitmap: to a WeChat chat, to WeChat Moments, or saved to the device gallery. Callers use
 * show(qrCodeBitmap). It stores the bitmap and shows the dialog, and the first show runs onCreate,
 * which inflates the layout and creates the WeChat API. It then posts onBindView, which fills the
 * grid with one item model per share mode. The dialog owns the bitmap: a replaced bitmap is
 * recycled, and dismiss(true) recycles the current one, after which the item models see it as
 * recycled.
 */
package cn.daltevik.wentangdoctor.patient.share

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.common.databinding.AutoDataBindingAdapter
import cn.daltevik.wentangdoctor.databinding.DialogInvitePatientShareQrCodeBinding
import cn.daltevik.wentangdoctor.patient.bean.ShareItemModel
import cn.daltevik.wentangdoctor.patient.share.model.SaveLocalShareItemModel
import cn.daltevik.wentangdoctor.patient.share.model.WeChatFriendShareItemModel
import cn.daltevik.wentangdoctor.patient.share.model.WeChatMomentShareItemModel
import com.welletix.utils.TrackerController
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * prefixEventId is the stem of the tracking event names sent from here and from the item models;
 * for example "x" gives "x-cancel", "x-save", "x-wechat" and "x-pyq".
 */
class InvitePatientShareDialog(context: Context, val prefixEventId: String) :
        LiveDialog(context, R.style.ZyDialogStyle_CustomBottomDialog) {

    private lateinit var mViewBinding: DialogInvitePatientShareQrCodeBinding
    private lateinit var mWxApi: IWXAPI
    /**
     * Set only by show(qrCodeBitmap); the plain show() refuses to run while this is null.
     */
    private var qrCodeBitmap: Bitmap? = null

    private fun recycleBitmap() {
        qrCodeBitmap?.recycle()
    }

    /**
     * Only a real dismiss recycles the bitmap; a plain dismiss() just hides the dialog, so the
     * same bitmap can be shown again.
     */
    override fun dismiss(realDismiss: Boolean) {
        if (realDismiss) {
            recycleBitmap()
        }
        super.dismiss(realDismiss)
    }

    fun onBindView(qrCodeBitmap: Bitmap) {
        mViewBinding.rlvShareModeList.adapter?.let {
            // Unchecked cast to the adapter created in onCreateView, so this must run after the
            // first show has inflated the view.
            val adapter = it as AutoDataBindingAdapter<ShareItemModel>
            // Hands the save item a plain dismiss(), so a finished save hides the dialog without
            // recycling the bitmap.
            val dismissClickListener = View.OnClickListener {
                dismiss()
            }
            adapter.setData(listOf(
                    WeChatFriendShareItemModel(mWxApi, qrCodeBitmap, prefixEventId),
                    WeChatMomentShareItemModel(mWxApi, qrCodeBitmap, prefixEventId),
                    SaveLocalShareItemModel(lifecycle, qrCodeBitmap, prefixEventId, dismissClickListener)
            ))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(onCreateView())

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        window?.run {
            setGravity(Gravity.BOTTOM)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // The WeChat API is created here because onCreate runs on the first show, before the
        // posted onBindView passes mWxApi to the two WeChat items.
        mWxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false)
        mWxApi.registerApp("YOUR_WX_APP_ID")
    }

    fun onCreateView(): View {
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_invite_patient_share_qr_code, null)
        mViewBinding = DialogInvitePatientShareQrCodeBinding.bind(root)
        mViewBinding.setDialog(this)

        mViewBinding.rlvShareModeList.apply {
            // Four columns, so the three share items fit in a single row.
            layoutManager = GridLayoutManager(root.context, 4)
            adapter = AutoDataBindingAdapter<ShareItemModel>(R.layout.dialog_invite_patient_recycle_item_share_mode)
        }

        return root
    }

    /**
     * Records a cancel event and then hides the dialog; like dismiss(), this keeps the bitmap.
     */
    fun performDismiss() {
        TrackerController.pushEvent("$prefixEventId-cancel")
        dismiss()
    }

    /**
     * 替换旧的bitmap（旧的会被回收）并显示弹窗
     */
    fun show(qrCodeBitmap: Bitmap) {
        // Recycles the previous bitmap only when it is a different object that is not yet
        // recycled, so showing the same bitmap twice keeps it usable.
        this.qrCodeBitmap?.apply {
            if (!isRecycled && this != qrCodeBitmap) {
                recycle()
            }
        }
        this.qrCodeBitmap = qrCodeBitmap

        // super.show() triggers onCreate on the first call, so mViewBinding exists only after this
        // line; binding is posted so that it runs once the view is attached.
        super.show()
        mViewBinding.root.post {
            onBindView(qrCodeBitmap)
        }
    }

    override fun show() {
        // Guards direct show() calls, which before any bitmap has been supplied would display an
        // empty grid.
        if (qrCodeBitmap == null) {
            throw RuntimeException("please call show(qrCodeBitmap: Bitmap) first")
        }

        super.show()
    }
}
