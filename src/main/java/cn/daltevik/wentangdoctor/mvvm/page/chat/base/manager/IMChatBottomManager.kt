package cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.mvvm.RecordButton
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.ChatViewModel
import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.utils.asActivity

/**
 * 聊天底部输入栏: 文字/语音切换, 更多工具面板, 发送文字
 */
class IMChatBottomManager(private val view: View, private val viewModel: ChatViewModel) :
    IMBaseManager(view, viewModel) {

    override fun init() {
        val input = view.findViewById<EditText>(R.id.chat_input)
        val send = view.findViewById<View>(R.id.btn_send)
        val more = view.findViewById<View>(R.id.iv_chat_more)

        view.findViewById<ImageView>(R.id.btn_chat_microphone).setOnClickListener {
            switchVoice()
        }
        more.setOnClickListener {
            view.context.asActivity()?.let { BaseCommonUtil.hideKeyBoard(it) }
            val tools = view.findViewById<LinearLayout>(R.id.ll_bottom_tools)
            if (tools.visibility == View.VISIBLE) {
                tools.hide()
            } else {
                tools.show()
            }
            view.findViewById<View>(R.id.add_tool).hide()
            view.findViewById<View>(R.id.common_words).hide()
        }
        send.setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                viewModel.sendText(text)
                input.setText("")
            }
        }
        // 有输入时显示发送按钮, 否则显示更多按钮
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank()) {
                    send.hide()
                    more.show()
                } else {
                    send.show()
                    more.hide()
                }
            }
        })
        input.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                view.findViewById<LinearLayout>(R.id.ll_bottom_tools).hide()
                view.findViewById<View>(R.id.add_tool).hide()
            }
        }
    }

    /**
     * 文字输入与按住说话切换
     */
    private fun switchVoice() {
        val input = view.findViewById<EditText>(R.id.chat_input)
        val sound = view.findViewById<RecordButton>(R.id.btn_sound)
        val microphone = view.findViewById<ImageView>(R.id.btn_chat_microphone)
        if (sound.visibility == View.VISIBLE) {
            microphone.setImageResource(R.drawable.im_bottom_tools_input_voice)
            sound.visibility = View.GONE
            input.visibility = View.VISIBLE
        } else {
            view.context.asActivity()?.let { BaseCommonUtil.hideKeyBoard(it) }
            microphone.setImageResource(R.drawable.btn_chat_keyboard)
            input.visibility = View.GONE
            sound.visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_bottom_tools).hide()
            view.findViewById<View>(R.id.add_tool).hide()
            view.findViewById<View>(R.id.common_words).hide()
        }
    }

    override fun initObservables(owner: LifecycleOwner) {
    }
}
