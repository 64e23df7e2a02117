/*
 * Handles message types with no dedicated provider. It uses the text component layout but only
 * runs the base binding, so nothing is written into the text view here.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter

import cn.daltevik.wentangdoctor.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welletix.doctor.im.sdk.client.MessageData

class UnknownMsgItemProvider(override val itemViewType: Int) : ComponentProvider() {
    override fun getComponentLayoutId(): Int =
        R.layout.listitem_chat_component_text


    override fun convert(helper: BaseViewHolder, item: MessageData) {
        super.convert(helper, item)

    }
}
