/*
 * Shows an image chat message inside the component layout. When a view holder is created, the
 * thumbnail side is set to 36% of the ChatAdapter's screen width. That one value is used as both
 * the width and the height of every Glide load. On each bind, the message body is parsed into an
 * ImageMessage, and the image is loaded either from a web address or from a local file path.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.body.ImageMessage
import java.io.File

class ImageItemProvider(override val itemViewType: Int) : ComponentProvider() {
    override fun getComponentLayoutId(): Int = R.layout.listitem_chat_component_image
    /**
     * This stays 0 until the first view holder is created, and is then shared by every bind. For
     * example, a screenW of 1080 gives 1080 × 0.36 = 388.8, which toInt truncates to 388.
     */
    private var thumbnailW = 0

    private fun setChatImage(holder: BaseViewHolder, data: MessageData) {
        val chatImage = holder.getView<AppCompatImageView>(R.id.image)
        var imageMessage: ImageMessage? = null
        val body = data.body
        // A blank body or a parse failure leaves imageMessage null, so nothing is loaded for that
        // message.
        imageMessage =
            if (body.isBlank()) null else object :
                ParameterizedTypeReference<ImageMessage>() {}.run {
                try {
                    globalGson.fromJson<ImageMessage>(body, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        imageMessage?.let { message ->
            if (message.fileUrl.startsWith("http")) {
                GlideUtils.loadImageWithSize(
                    context,
                    message.fileUrl,
                    chatImage,
                    R.drawable.im_default_image,
                    thumbnailW,
                    thumbnailW
                )
            } else {
                val file = File(message.fileUrl)
                if (file.exists()) {
                    GlideUtils.loadImageWithSize(
                        context,
                        file,
                        chatImage,
                        R.drawable.im_default_image,
                        thumbnailW,
                        thumbnailW
                    )
                } else {
                    GlideUtils.loadImageWithSize(
                        context,
                        message.fileUrl,
                        chatImage,
                        R.drawable.im_default_image,
                        thumbnailW,
                        thumbnailW
                    )
                }
            }
        }
    }

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, position: Int) {
        super.onViewHolderCreated(viewHolder, position)
        thumbnailW = ((getAdapter() as ChatAdapter).screenW * 0.36).toInt()
    }

    /**
     * No extra decoration is applied to the component container.
     */
    override fun onDecorateComponent(componentContainer: ViewGroup, component: View) {}
    override fun convert(helper: BaseViewHolder, data: MessageData) {
        super.convert(helper, data)
        setChatImage(helper, data)
    }
}
