/*
 * Chat row container for incoming messages. It inflates the shared left-side frame on
 * construction, then setComponentLayout fills its stub with the layout of one message component.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import cn.daltevik.wentangdoctor.R

class LeftChatItemContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.listitem_chat_left_container, this)
    }

    /**
     * set the component layout and inflate it into the component stub
     */
    fun setComponentLayout(@LayoutRes layoutResId: Int) {
        // Call this once per container: inflating replaces the stub in the hierarchy, so a later
        // lookup no longer finds it.
        val stub = findViewById<ViewStub>(R.id.chat_component_container)
        stub.layoutResource = layoutResId
        stub.inflate()
    }

}
