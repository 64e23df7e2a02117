/*
 * Shared binding for all chat row providers: convert sets each row's avatar, sender name, time
 * header and send status, in that order. The avatar and name prefer values from an optional JSON
 * feature string and fall back to the message's user; names appear only on left rows. The time
 * header is shown for the first data row and whenever a message is at least two minutes after the
 * one above it.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.getGlobalGson
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.feature.XiaozhiFeature
import com.welletix.jkysbase.BaseCommonUtil
import java.util.Locale

/**
 * 头像（用户信息）
 * 发送状态相关
 * 发送时间相关
 */
abstract class CommItemProvider : BaseItemProvider<MessageData>() {

    /**
     * Status -1 shows the failed icon, 1 shows the progress bar, and any other value hides both.
     */
    private fun setSendStatus(holder: BaseViewHolder, data: MessageData) {
        val progressBar = holder.getView<ProgressBar>(R.id.sending_bar)
        val imageView = holder.getView<ImageView>(R.id.failed)
        when {
            data.status == -1 -> {
                imageView.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
            }
            data.status == 1 -> {
                imageView.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
            }
            else -> {
                imageView.visibility = View.GONE
                progressBar.visibility = View.GONE
            }
        }
    }

    private fun setUserInfo(holder: BaseViewHolder, data: MessageData) {
        val user = data.user
        // getViewOrNull lets layouts without an avatar or name view skip those parts.
        val head = holder.getViewOrNull<ImageView>(R.id.iv_head_icon)
        val chatName = holder.getViewOrNull<TextView>(R.id.tv_chat_name)
        // A null, blank or unparsable feature string leaves feature null, so the avatar and name
        // fall back to the user data.
        val feature = data.feature?.takeIf { it.isNotBlank() }?.let {
            object : ParameterizedTypeReference<XiaozhiFeature>() {}.let {
                try {
                    getGlobalGson().fromJson<XiaozhiFeature>(data.feature, it.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
        // 头像
        head?.apply {
            val sendAvatar = feature?.fromAvatar
            if (!sendAvatar.isNullOrEmpty()) {
                GlideUtils.loadCircleImage(
                    this@CommItemProvider.context,
                    sendAvatar,
                    this,
                    R.drawable.im_avatar_default
                )
            } else {
                GlideUtils.loadCircleImage(
                    this@CommItemProvider.context,
                    user?.userAvatar ?: "",
                    this,
                    R.drawable.im_avatar_default
                )
            }
        }
        // 名字
        if (isLeftItem) {
            if (chatName != null) {
                val sendName = feature?.fromNickName
                if (!sendName.isNullOrEmpty()) {
                    chatName.text = sendName
                } else if (user != null) {
                    // Roles are uppercased, so matching ignores case; a DOCTOR whose sysRole is
                    // PROXY gets the first suffix, any other DOCTOR the second, and every other
                    // role just the user name.
                    val sysRole = user.sysRole?.uppercase(Locale.getDefault()) ?: ""
                    when (user.bizRole?.uppercase(Locale.getDefault()) ?: "") {
                        "DOCTOR" -> run {
                            if ("PROXY" == sysRole) "${user.userName}（医助）"
                            else "${user.userName}（医生）"
                        }
                        else -> run {
                            user.userName ?: ""
                        }
                    }.apply {
                        chatName.text = this
                    }
                } else {
                    // Left rows with no feature name and no user get an empty name, clearing any
                    // text a recycled holder had.
                    chatName.text = ""
                }
            }
        }
    }

    /**
     * Odd view types are treated as left rows and even ones as right, so a left and right pair of
     * types must differ in parity.
     */
    protected val isLeftItem: Boolean get() = itemViewType % 2 == 1

    fun setChatTime(helper: BaseViewHolder, item: MessageData) {
        var isDisplayTime = false
        // 上一条消息 与 当前消息的时间差不小于 2分钟 时显示时间
        getAdapter()?.apply {
            // This return leaves setChatTime itself, since apply is inline; with no data the time
            // view is just hidden.
            if (data.isNullOrEmpty()) {
                helper.setGone(R.id.time, !isDisplayTime)
                return
            }
            if (helper.adapterPosition == headerLayoutCount) {
                //第一条显示时间
                isDisplayTime = true
            } else {
                // Index in data of the message above this one, skipping header rows; an
                // out-of-range index leaves the time hidden.
                val i = helper.adapterPosition - headerLayoutCount - 1
                if (i < (itemCount - headerLayoutCount) && i >= 0) {
                    val lastItemTime = getItem(i).createTime
                    val currentItemTime = item.createTime

                    // The difference is divided by 1000 before comparing with 120: items 120000
                    // apart give 120 and show the time, 119999 apart give 119 and hide it.
                    if ((currentItemTime - lastItemTime) / 1000 >= 60 * 2) {
                        isDisplayTime = true
                    }
                }
            }
            if (isDisplayTime) {
                helper.setText(R.id.time, BaseCommonUtil.formatTime(App.context, item.createTime))
            }
            helper.setGone(R.id.time, !isDisplayTime)
        }
    }

    /**
     * AudioItemProvider calls super.convert before its own binding, so these common parts are set
     * first.
     */
    override fun convert(helper: BaseViewHolder, item: MessageData) {
        setUserInfo(helper, item)
        setChatTime(helper, item)
        setSendStatus(helper, item)
    }
}
