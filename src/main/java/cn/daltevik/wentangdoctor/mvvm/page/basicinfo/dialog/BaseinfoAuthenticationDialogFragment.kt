/*
 * A bottom-sheet dialog that shows the upload instructions and sample photos for one kind of
 * certificate and reports which action the user picked. `Build.show` stores the listener on a new
 * instance, puts the integer type into the arguments bundle and shows the dialog. `initPage` reads
 * that type back, fills the shared layout's title, notes, sample images and captions for the
 * matching branch, and wires the three buttons. The upload and take-photo buttons pass the action
 * code and the type to the listener, then close the dialog.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import com.welvedex.doctor.uiframework.dialogmanager.avoidleakdialog.BaseBottomDialog

/**
 * `layoutViewRes` is returned from `getLayoutViewRes`, so a caller can swap the layout. Any
 * replacement must still contain every view id that `initPage` looks up.
 */
class BaseinfoAuthenticationDialogFragment(private val layoutViewRes: Int = R.layout.baseinfo_dialog_common_authentication) : BaseBottomDialog() {

    override fun getLayoutViewRes() = layoutViewRes
    override fun initData() {
    }

    companion object {
        /**
         * Arguments key for the certificate type. `Build.show` writes it and `initPage` reads it,
         * so both sides must use this same constant.
         */
        private const val KEY_TYPE = "key_type"
    }

    /**
     * Set only by `Build.show` and held directly on the instance rather than in the arguments.
     * When it is null, the buttons still close the dialog but report nothing.
     */
    private var listener: AuthExampleListener? = null

    override fun initPage(view: View) {
        // With no arguments at all, the type falls back to 5003. If a bundle exists but lacks the
        // key, `Bundle.getInt` returns 0, which reaches `else` and leaves the layout exactly as
        // inflated.
        val type = arguments?.getInt(KEY_TYPE) ?: 5003

        when (type) {
            //  执业证
            5003 -> {
                requireView().findViewById<TextView>(R.id.tv_title).text = "上传执业证"
                requireView().findViewById<TextView>(R.id.tv_desc1).text = "- 图像清晰、四角完整、原件拍摄"
                val content = "- 执业证无论新老版本，均需上传执业变更页，若有变更记录需要上传全部变更记录页"
                val ss = SpannableStringBuilder(content)
                // Both highlighted phrases must appear verbatim in `content`. `indexOf` returns -1
                // for a missing phrase, and `setSpan` rejects a negative start.
                val index1 = content.indexOf("均需上传执业变更页")
                // The end is the start plus the phrase's 9 characters. This colours exactly that
                // phrase, because `SPAN_EXCLUSIVE_EXCLUSIVE` does not extend the span to text
                // inserted at its edges.
                val endIndex1 = index1 + "均需上传执业变更页".length
                val index2 = content.indexOf("上传全部变更记录页")
                // The second phrase ends the sentence, so its span runs to `content.length`
                // instead of adding the phrase length.
                val endIndex2 = content.length
                ss.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF8200")),
                    index1,
                    endIndex1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ss.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF8200")),
                    index2,
                    endIndex2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                requireView().findViewById<TextView>(R.id.tv_desc2).text = ss
                // Every row and cell is shown explicitly for this branch rather than relying on
                // the layout's initial visibility.
                requireView().findViewById<LinearLayout>(R.id.ll_pic_row1).show()
                requireView().findViewById<LinearLayout>(R.id.ll_pic_row2).show()
                requireView().findViewById<LinearLayout>(R.id.ll_pic1).show()
                requireView().findViewById<LinearLayout>(R.id.ll_pic2).show()
                requireView().findViewById<LinearLayout>(R.id.ll_pic3).show()
                requireView().findViewById<LinearLayout>(R.id.ll_pic4).show()
                requireView().findViewById<AppCompatImageView>(R.id.iv_pic1).setImageResource(R.drawable.baseinfo_certification_zhiye_1)
                requireView().findViewById<AppCompatImageView>(R.id.iv_pic2).setImageResource(R.drawable.baseinfo_certification_zhiye_2)
                requireView().findViewById<AppCompatImageView>(R.id.iv_pic3).setImageResource(R.drawable.baseinfo_certification_zhiye_3)
                requireView().findViewById<AppCompatImageView>(R.id.iv_pic4).setImageResource(R.drawable.baseinfo_certification_zhiye_4)
                requireView().findViewById<TextView>(R.id.tv_pic1_desc).text = "执业证 老版样本 (首页)"
                requireView().findViewById<TextView>(R.id.tv_pic2_desc).text = "执业证 老版样本 (信息页)"
                requireView().findViewById<TextView>(R.id.tv_pic3_desc).text = "执业证 新版样本 (首页)"
                requireView().findViewById<TextView>(R.id.tv_pic4_desc).text = "执业证 新版样本 (信息页)"
            }
            //  职称证
            5005 -> {
                requireView().findViewById<TextView>(R.id.tv_title).text = "上传职称证"
                requireView().findViewById<TextView>(R.id.tv_desc1).text = "- 图像清晰、四角完整、原件拍摄"
                requireView().findViewById<TextView>(R.id.tv_desc2).text = "- 职称证上传全部页面"
                requireView().findViewById<LinearLayout>(R.id.ll_pic_row1).show()
                requireView().findViewById<LinearLayout>(R.id.ll_pic_row2).show()
                requireView().findViewById<LinearLayout>(R.id.ll_pic1).show()
                requireView().findViewById<LinearLayout>(R.id.ll_pic2).show()
                requireView().findViewById<LinearLayout>(R.id.ll_pic3).show()
                requireView().findViewById<LinearLayout>(R.id.ll_pic4).show()
                requireView().findViewById<AppCompatImageView>(R.id.iv_pic1).setImageResource(R.drawable.baseinfo_certification_zhicheng_1)
                requireView().findViewById<AppCompatImageView>(R.id.iv_pic2).setImageResource(R.drawable.baseinfo_certification_zhicheng_2)
                requireView().findViewById<AppCompatImageView>(R.id.iv_pic3).setImageResource(R.drawable.baseinfo_certification_zhicheng_3)
                requireView().findViewById<AppCompatImageView>(R.id.iv_pic4).setImageResource(R.drawable.baseinfo_certification_zhicheng_4)

                requireView().findViewById<TextView>(R.id.tv_pic1_desc).text = "职称证 样本 1"
                requireView().findViewById<TextView>(R.id.tv_pic2_desc).text = "职称证 样本 2"
                requireView().findViewById<TextView>(R.id.tv_pic3_desc).text = "职称证 样本 3"
                requireView().findViewById<TextView>(R.id.tv_pic4_desc).text = "职称证 更多样本"
            }
            // 资格证
            5004 -> {
                requireView().findViewById<TextView>(R.id.tv_title).text = "上传资格证"
                requireView().findViewById<TextView>(R.id.tv_desc1).text = "- 图像清晰、四角完整、原件拍摄"
                // Only the clause about the old-version certificate is coloured. It closes the
                // sentence, so its span ends at `content.length`.
                val content = "- 新版资格证仅需上传一页，老版资格证需上传首页与信息页"
                val ss = SpannableStringBuilder(content)
                val index1 = content.indexOf("老版资格证需上传首页与信息页")
                val endIndex1 = content.length
                ss.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF8200")),
                    index1,
                    endIndex1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                requireView().findViewById<TextView>(R.id.tv_desc2).text = ss
                requireView().findViewById<LinearLayout>(R.id.ll_pic_row1).show()
                requireView().findViewById<LinearLayout>(R.id.ll_pic_row2).show()
                requireView().findViewById<LinearLayout>(R.id.ll_pic1).show()
                requireView().findViewById<LinearLayout>(R.id.ll_pic2).show()
                requireView().findViewById<LinearLayout>(R.id.ll_pic3).show()
                // `INVISIBLE` keeps the fourth cell's space, so the three visible samples stay
                // aligned as they are in the four-sample branches. No image or caption is set for
                // the fourth cell here.
                requireView().findViewById<LinearLayout>(R.id.ll_pic4).visibility = View.INVISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.iv_pic1).setImageResource(R.drawable.baseinfo_certification_zige_1)
                requireView().findViewById<AppCompatImageView>(R.id.iv_pic2).setImageResource(R.drawable.baseinfo_certification_zige_2)
                requireView().findViewById<AppCompatImageView>(R.id.iv_pic3).setImageResource(R.drawable.baseinfo_certification_zige_3)

                requireView().findViewById<TextView>(R.id.tv_pic1_desc).text = "资格证 老版样本 (首页)"
                requireView().findViewById<TextView>(R.id.tv_pic2_desc).text = "资格证 老版样本 (信息页)"
                requireView().findViewById<TextView>(R.id.tv_pic3_desc).text = "资格证 新版样本 (首页)"
            }
            //  工作证
            5006 -> {
                requireView().findViewById<TextView>(R.id.tv_title).text = "上传工作证"
                requireView().findViewById<TextView>(R.id.tv_desc1).text = "- 图像清晰、四角完整、原件拍摄"
                requireView().findViewById<TextView>(R.id.tv_desc2).text = "- 工作证仅需上传一张"
                requireView().findViewById<LinearLayout>(R.id.ll_pic_row1).show()
                // Only the first row's two cells are used. `ll_pic3`, `ll_pic4` and their images
                // are not touched, so they show whatever the layout defines inside the hidden row.
                requireView().findViewById<LinearLayout>(R.id.ll_pic_row2).hide()
                requireView().findViewById<LinearLayout>(R.id.ll_pic1).show()
                requireView().findViewById<LinearLayout>(R.id.ll_pic2).show()
                requireView().findViewById<AppCompatImageView>(R.id.iv_pic1).setImageResource(R.drawable.baseinfo_certification_gongzuo_1)
                requireView().findViewById<AppCompatImageView>(R.id.iv_pic2).setImageResource(R.drawable.baseinfo_certification_gongzuo_2)

                requireView().findViewById<TextView>(R.id.tv_pic1_desc).text = "工作证 样本 1"
                requireView().findViewById<TextView>(R.id.tv_pic2_desc).text = "工作证 更多样本 "
            }
            else -> Unit
        }



        // When `MultiClickHandler.globalInstance.handle()` returns true, the click is dropped
        // before any action. The same global instance guards all three buttons.
        requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnClickListener
            }
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_upload).setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnClickListener
            }
            // Action code 0 comes from the upload button and 1 from the take-photo button. The
            // type is sent back unchanged, so one listener can serve every certificate kind.
            listener?.select(0, type)
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.iv_take_photo).setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnClickListener
            }
            listener?.select(1, type)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `setStyle` takes effect only when called before the dialog is created, which is why it
        // runs in `onCreate` and not later.
        setStyle(STYLE_NORMAL, R.style.CustomDialogStyle)
    }

    override fun onStart() {
        super.onStart()

        // `apply` changes the window's layout params and returns them, and `also` writes them back
        // to the window. The write-back is only reached when the dialog, window and attributes are
        // all non-null. It sets the dim behind the sheet to 0.75.
        dialog?.window?.attributes?.apply {
            dimAmount = 0.75f
        }?.also {
            dialog?.window?.attributes = it
        }
    }

    /**
     * Only defers to the superclass. Nothing extra is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each `Build` creates exactly one dialog instance when it is constructed. Every `show` call
     * on that `Build` configures and shows that same instance.
     */
    class Build(var activity: FragmentActivity) {

        private val fragment =
            BaseinfoAuthenticationDialogFragment(R.layout.baseinfo_dialog_common_authentication)

        /**
         * The listener and the arguments are both set before `show`, so they are in place when
         * `initPage` runs. `type` selects the branch in `initPage`, and any value outside 5003 to
         * 5006 leaves the layout untouched.
         */
        fun show(type: Int, listener: AuthExampleListener? = null) {
            fragment.listener = listener
            val dialogArguments = Bundle()
            dialogArguments.putInt(KEY_TYPE, type)
            fragment.arguments = dialogArguments
            fragment.show(activity.supportFragmentManager, fragment.tag)
        }
    }

    /**
     * Receives the user's choice from the dialog. `kind` is 0 for upload or 1 for take photo, and
     * `type` is the value passed to `Build.show`.
     */
    interface AuthExampleListener {
        fun select(kind: Int, type: Int)
    }

}
