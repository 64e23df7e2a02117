/*
 * A link span that, on click, opens its url as an H5 page through the common proxy, but only when
 * the clicked view's context resolves to an activity.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter

import android.text.style.ClickableSpan
import android.view.View
import com.welletix.jkyscommon.proxy.CommonProxyImpl
import com.welletix.utils.asActivity

/**
 * 自定义超链接点击效果
 */
class MyURLSpan(private val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        val activity = widget.context.asActivity()
        if (null != activity) {
            CommonProxyImpl.getCommonProxy().openH5Page(activity, url)
        }
    }
}
