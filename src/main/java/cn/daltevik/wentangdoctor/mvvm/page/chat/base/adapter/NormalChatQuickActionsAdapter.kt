/*
 * Binds each bottom-tool enum entry to one row of the quick-actions list. The entry's title
 * becomes the label, and its image resource is drawn as an 18 dp icon on the same TextDrawable
 * view.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter

import androidx.annotation.LayoutRes

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.ChatBottomToolsItemEnum
import cn.daltevik.wentangdoctor.utils.getCompatDrawable

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welletix.jkysbase.DeviceUtil
import com.welletix.sailerxwalkview.widget.TextDrawable

/**
 * 正常的底部按钮
 * @ClassName:      NormalChatQuickActionsAdapter
 */
class NormalChatQuickActionsAdapter(@LayoutRes val layoutResId: Int = R.layout.item_common_chat_quick_actions) : BaseQuickAdapter<ChatBottomToolsItemEnum, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: ChatBottomToolsItemEnum) {
        holder.run {
            val tvAction = getView<TextDrawable>(R.id.tv_action)
            tvAction.text = item.getTitle()
            // Width and height are both converted from 18 dp through DeviceUtil.dp2px, so the icon
            // scales with screen density. The leading 0 is passed unchanged to
            // TextDrawable.setDrawable.
            tvAction.setDrawable(0, context.getCompatDrawable(item.getImgRes()), DeviceUtil.dp2px(18f), DeviceUtil.dp2px(18f))
        }
    }
}
