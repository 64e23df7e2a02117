/*
 * Drives the chat page's emoji panel: tapping the emoji icon hides the soft keyboard, leaves voice
 * mode if it is on, and toggles the add_tool container that a lazily created SelectFaceHelper
 * fills. The helper reports picks and deletions through mOnFaceOprateListener, which edits the
 * chat_input EditText directly. pageType is set by the owning page and decides whether a pick also
 * records a tracking event.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager

import android.text.SpannableString
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.mvvm.RecordButton
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.ChatPage
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.ChatViewModel
import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.emoji.SelectFaceHelper
import com.welletix.utils.TrackerController
import com.welletix.utils.asActivity

/**
 * IM 发送emoji
 */
class IMEmojiManager(private val view: View, private val viewModel: ChatViewModel) : IMBaseManager(view, viewModel) {

    /**
     * Created on the first emoji tap and reused afterwards, so later taps only toggle the panel's
     * visibility.
     */
    private var mFaceHelper: SelectFaceHelper? = null

    override fun init() {
        view.findViewById<ImageView>(R.id.iv_chat_emoji).setOnClickListener {
            switchEmoji()
        }
    }

    /**
     * 开关emoji表情
     */
    private fun switchEmoji() {
        view.context.asActivity()?.let {
            //收起键盘
            BaseCommonUtil.hideKeyBoard(it)
        }
        // If the hold-to-talk button is showing, switch back to text mode first by resetting the
        // microphone icon, showing the input and removing the record button, so the emoji panel
        // never opens beside voice input.
        if (view.findViewById<RecordButton>(R.id.btn_sound).visibility == View.VISIBLE) {
            view.findViewById<ImageView>(R.id.btn_chat_microphone).setImageResource(R.drawable.im_bottom_tools_input_voice)
            view.findViewById<EditText>(R.id.chat_input).visibility = View.VISIBLE
            view.findViewById<RecordButton>(R.id.btn_sound).visibility = View.GONE
        }
        // The listener property is already initialized here because this method only runs from a
        // click, after construction has finished.
        if (mFaceHelper == null) {
            mFaceHelper = SelectFaceHelper(
                view.context,
                view.findViewById(R.id.add_tool)
            )
            mFaceHelper?.setFaceOpreateListener(mOnFaceOprateListener)
        }

        // Both branches hide the bottom tools and the common words panel, so add_tool is the only
        // bottom panel that can be open.
        if (view.findViewById<View>(R.id.add_tool).visibility == View.VISIBLE) {
            view.findViewById<View>(R.id.add_tool).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_bottom_tools).visibility = View.GONE
            view.findViewById<View>(R.id.common_words).hide()
        } else {
            view.findViewById<View>(R.id.add_tool).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_bottom_tools).visibility = View.GONE
            view.findViewById<View>(R.id.common_words).hide()
        }
    }

    override fun initObservables(owner: LifecycleOwner) {
        //no - op
    }

    /**
     * 初始化表情选择监听
     */
    private var mOnFaceOprateListener: SelectFaceHelper.OnFaceOprateListener = object :
        SelectFaceHelper.OnFaceOprateListener {

        override fun onFaceDeleted() {
            val selectionStart =
                view.findViewById<EditText>(R.id.chat_input).selectionStart
            val body =
                view.findViewById<EditText>(R.id.chat_input).text.toString()
            // Nothing is deleted when the cursor is at position 0.
            if (selectionStart > 0) {
                // tempStr runs from the character before the cursor to the end of the text, so it
                // equals "]" only when that bracket is the last character. Example: "hi[smile]"
                // with the cursor at 9 gives "]", lastIndexOf("[") is 2, and delete(2, 9) leaves
                // "hi" in one step. Every other case removes a single character.
                val tempStr = body.substring(selectionStart - 1)
                if ("]" == tempStr && body.lastIndexOf("[") >= 0) {
                    val end = body.lastIndexOf("[")
                    view.findViewById<EditText>(R.id.chat_input).text.delete(
                        end,
                        selectionStart
                    )
                    return
                }
                view.findViewById<EditText>(R.id.chat_input).text.delete(
                    selectionStart - 1,
                    selectionStart
                )
            }
        }

        // Null picks are ignored, and a non-null span is appended to the end of the input, not
        // inserted at the cursor.
        override fun onFaceSelected(s: SpannableString?) {
            if (s != null) {
                if (pageType == ChatPage.PAGETYPE_HEALTH_MANANGER_CHAT) {
                    //埋点
                    JkysLog.d("IMEmojiManager", "test")
                    TrackerController.pushEvent("zyys-click-packagecenter-healthmanager-IM-details-expression")
                }
                view.findViewById<EditText>(R.id.chat_input).append(s)
            }

        }
    }
}
