/*
 * Shows a dimmed example dialog for one photo-upload type and reports whether the user chose to
 * upload or to take a photo. Callers go through Build, which sets the listener and a type argument
 * before showing. onActivityCreated then reads the type, fills the title, description and sample
 * image, and wires the buttons. Each button is debounced by a shared click handler; the two action
 * buttons notify the listener before dismissing.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler

class AuthExampleDialogFragment : AppCompatDialogFragment() {

    /**
     * This is set only by Build.show and is not kept in the arguments, so it stays null when the
     * dialog is created any other way.
     */
    private var listener: AuthExampleListener? = null

    interface AuthExampleListener {
        /**
         * method is 0 for the upload button and 1 for the take-photo button; type echoes the
         * argument the dialog was shown with.
         */
        fun select(method: Int, type: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_auth_example, container, false)
    }

    /**
     * This runs in onStart, once the dialog window exists, and sets the dim behind the dialog to
     * 0.75.
     */
    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.apply {
            this.dimAmount = 0.75f
        }
        window?.attributes = params
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // Missing arguments fall back to 5000, the identity-card portrait side. A present bundle
        // without the key gives getInt's default of 0 instead.
        val type = arguments?.getInt(KEY_TYPE) ?: 5000
        // Any other value keeps the layout's default title, text and image, but the buttons still
        // report that value to the listener.
        when (type) {
            5000 -> {
                requireView().findViewById<TextView>(R.id.tv_title).text = "上传身份证人像面"
                requireView().findViewById<TextView>(R.id.tv_desc).text = "请拍摄/上传身份证人像面，四角齐全无遮挡，需注意避免反光"
                requireView().findViewById<AppCompatImageView>(R.id.iv_photo).setImageResource(R.drawable.bg_auth_example_card_face)
            }
            5001 -> {
                requireView().findViewById<TextView>(R.id.tv_title).text = "上传身份证国徽面"
                requireView().findViewById<TextView>(R.id.tv_desc).text = "请拍摄/上传身份证国徽面，四角齐全无遮挡，需注意避免反光"
                requireView().findViewById<AppCompatImageView>(R.id.iv_photo).setImageResource(R.drawable.bg_auth_example_card_national)
            }
            5002 -> {
                requireView().findViewById<TextView>(R.id.tv_title).text = "上传头像"
                requireView().findViewById<TextView>(R.id.tv_desc).text = "请上传正面清晰免冠照，请勿上传侧面、翻拍、远景照等"
                requireView().findViewById<AppCompatImageView>(R.id.iv_photo).setImageResource(R.drawable.bg_auth_example_card_profile_photo)
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            // A true result from handle() counts as a repeated click, and the click is ignored.
            if (!MultiClickHandler.globalInstance.handle()) {
                dismiss()
            }
        }
        requireView().findViewById<TextView>(R.id.tv_upload).setOnClickListener {
            if (!MultiClickHandler.globalInstance.handle()) {
                listener?.select(0, type)
                dismiss()
            }
        }
        requireView().findViewById<TextView>(R.id.iv_take_photo).setOnClickListener {
            if (!MultiClickHandler.globalInstance.handle()) {
                listener?.select(1, type)
                dismiss()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class Build(var activity: FragmentActivity) {
        private val fragment = AuthExampleDialogFragment()

        fun show(type: Int, listener: AuthExampleListener? = null) {
            fragment.listener = listener
            val bundle = Bundle()
            bundle.putInt(KEY_TYPE, type)
            fragment.arguments = bundle
            fragment.show(activity.supportFragmentManager, fragment.tag)
        }
    }


    companion object {

        private const val KEY_TYPE = "key_type"
    }

}
