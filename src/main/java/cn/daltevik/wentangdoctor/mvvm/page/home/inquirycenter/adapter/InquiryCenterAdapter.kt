package cn.daltevik.wentangdoctor.mvvm.page.home.inquirycenter.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.utils.TimeUtil
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welletix.doctor.im.sdk.client.GroupData
import com.welletix.doctor.im.sdk.client.GroupUserRole
import com.welletix.doctor.im.sdk.ext.convertToShowString

class InquiryCenterAdapter(layoutResId: Int) :
        BaseQuickAdapter<GroupData, BaseViewHolder>(layoutResId), LoadMoreModule {
    init {
        // Rows are matched by groupId, so a group whose fields change is redrawn in place rather
        // than removed and re-added.
        setDiffCallback(object : DiffUtil.ItemCallback<GroupData>() {
            override fun areItemsTheSame(oldItem: GroupData, newItem: GroupData): Boolean {
                return oldItem.groupId == newItem.groupId
            }

            override fun areContentsTheSame(oldItem: GroupData, newItem: GroupData): Boolean {
                return oldItem == newItem
            }
        })
    }

    override fun convert(holder: BaseViewHolder, item: GroupData) {
        GlideUtils.loadCircleImage(context, item.groupAvatar, holder.getView<ImageView>(R.id.iv_pic),
                R.drawable.patient_avatar_default)

        //标题为空时使用空字符串
        var title = item.groupTitle ?: ""
        //超过18个字符时截断并加省略号
        title = if (title.isNotEmpty() && title.length > 18) {
            // For a 20-character title this keeps the first 18 characters and appends "...",
            // giving 21 characters.
            title.substring(0, 18) + "..."
        } else title
        holder.setText(R.id.tv_message_title, title)

        var text: String = item.lastMessage?.convertToShowString() ?: ""
        text = if (text.isNotEmpty() && text.length > 18) {
            text.substring(0, 18) + "..."
        } else text
        holder.setText(com.welletix.doctor.im.sdk.R.id.tv_content, text)

        holder.setText(R.id.tv_time, TimeUtil.getGroupListTime(item.updateTime.toLong()))
        holder.setVisible(R.id.tv_unread, item.unReadCount > 0)
        holder.setText(R.id.tv_unread, if (item.unReadCount > 99) "99+" else "${item.unReadCount}")
        holder.setVisible(R.id.iv_right_bottom_tab, item.groupUserRole == GroupUserRole.PROXY)

        //只显示饿了么的会话的标签
        if (item.tag == 10) {
            holder.setVisible(R.id.home_group_item_tag_ll, true)
            holder.setText(R.id.home_group_item_tag, "饿了么")
        } else {
            // Rows are recycled, so the tag must be hidden explicitly or a reused row would keep a
            // previous item's tag.
            holder.setVisible(R.id.home_group_item_tag_ll, false)
        }
    }

    override fun setDiffNewData(list: MutableList<GroupData>?, runnable: Runnable?) {
        // While the empty view is showing, the list is replaced outright instead of diffed, and
        // the runnable is not run in that case.
        if (hasEmptyView()) setNewInstance(list)
        else getDiffer().submitList(list, runnable)
    }
}
