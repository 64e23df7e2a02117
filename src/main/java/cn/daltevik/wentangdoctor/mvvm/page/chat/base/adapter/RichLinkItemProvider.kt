/*
 * Binds a rich-link component message. ComponentProvider.convert runs first; then the JSON body is
 * parsed into a RichLinkMessage, and its title, detail and image are written into the layout
 * returned by getComponentLayoutId.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter

import android.text.TextUtils
import android.widget.ImageView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.body.RichLinkMessage

/**
 * @ClassName:      RichLinkItemProvider
 * @Description:     组件——链接
 */
class RichLinkItemProvider(override val itemViewType: Int) : ComponentProvider() {

    private val componentLayoutId = R.layout.listitem_chat_component_richlink

    private fun setRickLinkContent(helper: BaseViewHolder, data: MessageData) {
        val body = data.body
        val ltype = object : ParameterizedTypeReference<RichLinkMessage>() {}
        var rightLinkMessage: RichLinkMessage? = null
        if (!body.isBlank()) {
            try {
                // Parse errors are printed and swallowed, which leaves rightLinkMessage null; in
                // that case nothing in the component is rebound.
                rightLinkMessage = globalGson.fromJson(body, ltype.type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        rightLinkMessage?.apply {
            val image = helper.getView<ImageView>(R.id.jump_iv)
            helper.setText(R.id.jump_title_tv, linkTitle)
            helper.setText(R.id.jump_desc_tv, linkDetail)
            // A non-empty linkImg always wins and is loaded through Glide with a default
            // placeholder. Otherwise logo 2 selects the prescription drawable, while logo 1 and
            // every other value select the rich-link drawable.
            if (!TextUtils.isEmpty(linkImg)) {
                GlideUtils.loadImage(context, linkImg, image, R.drawable.im_default_image)
            } else if (logo == 1) {
                image.setImageResource(R.drawable.richlink_logo)
            } else if (logo == 2) {
                image.setImageResource(R.drawable.prescription_logo)
            } else {
                image.setImageResource(R.drawable.richlink_logo)
            }
        }
    }

    override fun getComponentLayoutId(): Int {
        return componentLayoutId
    }

    override fun convert(helper: BaseViewHolder, item: MessageData) {
        // The base convert runs before the link content is bound, so the fields set below are
        // written after whatever the base class sets up.
        super.convert(helper, item)
        item.let {
            setRickLinkContent(helper, it)
        }
    }

}
