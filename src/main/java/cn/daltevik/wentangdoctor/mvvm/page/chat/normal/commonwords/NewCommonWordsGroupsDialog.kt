/*
 * A bottom dialog where the user types a name for a new common-words group and confirms to create
 * it on the server. Cancel closes the dialog. Confirm rejects an empty field and otherwise calls
 * addPharseGroup, which runs IMModuleRepository.addPhraseGroup with a loading indicator. The
 * dialog closes only after a response whose payload is present. A clear icon appears only while
 * the field has text, and tapping it empties the field.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.normal.commonwords

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.clickWithTrigger
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.mvvm.repo.impl.IMModuleRepository

import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.doctor.uiframework.dialogmanager.avoidleakdialog.BaseBottomDialog

/**
 * The layout id is returned as-is from getLayoutViewRes; newInstance passes the same resource as
 * the default.
 */
class NewCommonWordsGroupsDialog(private val layoutViewRes: Int = R.layout.im_dialog_new_common_words_groups) : BaseBottomDialog() {

    companion object {

        private const val TAG = "NewCommonWordsGroupsDia"

        @JvmStatic
        fun newInstance() = NewCommonWordsGroupsDialog(R.layout.im_dialog_new_common_words_groups)
    }

    /**
     * The request stream is bound to this dialog's lifecycle through AutoDispose. Three outcomes
     * are possible: a non-null response with a non-null payload dismisses the dialog and shows a
     * success toast; any other response leaves the dialog open with a retry toast; a stream error
     * leaves it open and toasts the error message.
     */
    fun addPharseGroup(groupName: String) {

        val observable =
            IMModuleRepository.addPhraseGroup(groupName).doOnSubscribe {
                this.showLoadingDialog() }.doFinally {
                this.hideLoadingDialog()
            }
        // AndroidLifecycleScopeProvider.from(this) disposes the subscription at the lifecycle
        // event that matches the one where it was made, so a late response does not run dismiss or
        // show toasts after the dialog has gone.
        observable.`as`(
            AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(
                    this
                )
            )
        )
            .subscribe({ response ->
                if (response != null && response.get() != null) {
                    val groupId = response.get()!!.id
                    dismiss()
                    ZernToast.showToast("添加成功")
                } else {
                    ZernToast.showToast("网络错误,请重试")
                }
            }, {
                ZernToast.showToast(it.message)
            })
    }

    override fun getLayoutViewRes(): Int {
        return layoutViewRes
    }

    override fun initData() {
    }

    override fun initPage(view: View) {

        requireView().findViewById<TextView>(R.id.tv_cancel).clickWithTrigger {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_confirm).clickWithTrigger(
            1000L
        ) {
            // Only a truly empty field is refused, so a name of only spaces passes and is sent
            // unchanged.
            if (requireView().findViewById<EditText>(R.id.et_common_words_gorups).text.isNullOrEmpty()) {
                ZernToast.showToast("组名不能为空")
            } else {
                addPharseGroup(
                    requireView().findViewById<EditText>(R.id.et_common_words_gorups).text.toString()
                )
            }
        }

        requireView().findViewById<EditText>(R.id.et_common_words_gorups).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int,
                ) {

                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int,
                ) {
                }

                // The clear icon is shown only while the text is non-empty. setText("") from the
                // clear icon's click runs this watcher too, which hides the icon again.
                override fun afterTextChanged(editable: Editable?) {
                    if (editable?.toString()?.isNotEmpty() == true) {
                        requireView().findViewById<ImageView>(R.id.iv_common_words_groups_delete).show()
                    } else {
                        requireView().findViewById<ImageView>(R.id.iv_common_words_groups_delete).hide()
                    }
                }


            })

        requireView().findViewById<ImageView>(R.id.iv_common_words_groups_delete).clickWithTrigger {
            requireView().findViewById<EditText>(R.id.et_common_words_gorups).setText("")
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
