/*
 * Popup that explains the quick-prescription feature, inflated from a layout in init.
 * onViewCreated measures the content so its natural size can be read through w and h. It also
 * wires two exits. The confirm button and a highlighted "去设置>" link both record that the
 * description was read, through LoginInfoUtil, and then dismiss the popup. The link also calls
 * SettingCallback.toServicePage first. Show and dismiss use mirrored 300 ms scale animations.
 */
package cn.daltevik.wentangdoctor.customview.popup

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import razerdp.basepopup.BasePopupWindow

class HomeQuickPrescriptionPopup(context: Context, private val settingCallback: SettingCallback) : BasePopupWindow(context) {
    private var measuredWidth = 0
    private var measuredHeight = 0

    init {
        setContentView(onCreateContentView())
    }

    fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_home_quick_prescription_description)
    }

    override fun onCreateDismissAnimation(): Animation? {

        // The pivot is at 60% of the width and the top edge, so the popup shrinks toward a point
        // near its top; the show animation grows from the same point.
        return ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0f).apply {
            duration = 300
        }
    }

    override fun onCreateShowAnimation(): Animation? {
        return ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0f).apply {
            duration = 300
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val confirmButton = contentView.findViewById<Button>(R.id.btn_confirm)

        // UNSPECIFIED is 0, so this is a size-0 UNSPECIFIED spec in both directions and gives the
        // content's natural size; w and h stay 0 until this has run.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        measuredWidth = contentView.measuredWidth
        measuredHeight = contentView.measuredHeight

        confirmButton.setOnClickListener {
            LoginInfoUtil.setReadQuickPrescriptionDescription(true)
            dismiss()
        }

        // 设置高亮文字
        val textView = contentView.findViewById<TextView>(R.id.tv_description_content)
        val originString = App.context.getString(R.string.home_quick_prescription_description)
        // The span covers the marker through to the end of the string. For example, a length-20
        // string with the marker at 15 makes characters 15–19 blue and clickable. If the marker is
        // absent, the text view keeps its layout text.
        val startIndex = originString.indexOf("去设置>")

        val spanBuffer = SpannableStringBuilder(originString)
        if (startIndex != -1 && originString.isNotEmpty()) {
            spanBuffer.setSpan(ForegroundColorSpan(ContextCompat.getColor(App.context, R.color.zy_function_link_color_1E8DFF)),
                    startIndex,
                    originString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Mirrors the confirm button, but calls the service-page callback before marking the
            // description read and dismissing.
            spanBuffer.setSpan(object : ClickableSpan() {

                override fun onClick(widget: View) {
                    // 跳转到服务页面
                    settingCallback.toServicePage()
                    LoginInfoUtil.setReadQuickPrescriptionDescription(true)
                    dismiss()
                }
            }, startIndex, originString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = spanBuffer
        }
    }

    /**
     * Measured content width and height, for the caller to use when positioning the popup.
     */
    val w: Int
        get() = measuredWidth
    val h: Int
        get() = measuredHeight

    interface SettingCallback {
        fun toServicePage()
    }
}
