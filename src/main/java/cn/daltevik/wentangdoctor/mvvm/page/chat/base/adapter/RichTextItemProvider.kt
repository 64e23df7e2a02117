/*
 * Binds a rich-text component message that may carry text, images or both. convert lets
 * ComponentProvider.convert run first; then setRichTextContent parses the JSON body into a
 * RichTextMessage. It shows emoji-parsed text with restyled URL spans and fills up to four image
 * slots, whose container opens a full-screen slider. onDecorateComponent adds a 40 dp side margin
 * chosen by isLeftItem. showCopyTextDialog keeps one CopyDialog per provider and reuses it with
 * new content.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.customview.im.CustomLinkMovementMethod
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.body.RichTextMessage
import com.welletix.jkysbase.DeviceUtil
import com.welletix.jkysbase.emoji.EmojiParser
import com.welletix.jkysbase.emoji.ParseEmojiMsgUtil
import com.welletix.jkyswidget.CopyDialog
import com.welletix.jkyswidgetactivity.activity.PhotoSelectedSliderActivity
import com.welletix.jkyswidgetactivity.activity.PhotoSelectedThumbnailActivity
import com.welletix.utils.asActivity

/**
 * @ClassName:      RichTextItemProvider
 * @Description:     组件——文本图片图文
 */
class RichTextItemProvider(override val itemViewType: Int) : ComponentProvider() {

    private val componentLayoutId = R.layout.listitem_chat_component_rich_text
    /**
     * Created lazily on the first showCopyTextDialog call and kept for the life of this provider
     * instance.
     */
    private var copyTextDialog: CopyDialog? = null

    private fun setRichTextContent(helper: BaseViewHolder, data: MessageData) {
        val body = data.body
        val ltype = object : ParameterizedTypeReference<RichTextMessage>() {}
        var rightRichTextMessage: RichTextMessage? = null
        if (!body.isBlank()) {
            try {
                rightRichTextMessage = globalGson.fromJson(body, ltype.type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        rightRichTextMessage?.apply {
            //文本
            val textTv = helper.getView<TextView>(R.id.text)
            if (!TextUtils.isEmpty(text)) {
                // The custom movement method makes the link spans set below respond to taps.
                textTv.movementMethod = CustomLinkMovementMethod.getInstance()
                textTv.visibility = View.VISIBLE
                // Emoji codes in the raw text are turned into image spans before any link
                // handling.
                val parser = EmojiParser.getInstance(App.context).parseEmoji(text)
                val expressionString = ParseEmojiMsgUtil
                        .getExpressionString(App.context, parser)
                textTv.text = expressionString
                // 将文本中的链接替换为自定义链接样式
                val text:SpannableString = SpannableString(textTv.text)
                val sps:Array<URLSpan>  = text.getSpans(0, text.length, URLSpan::class.java)
                for (sp in sps) {
                    val url:String = sp.url
                    // Each URLSpan found gets a MyURLSpan over the same start and end carrying the
                    // same URL. The original spans are not removed, so both spans sit on the
                    // range.
                    text.setSpan(MyURLSpan(url), text.getSpanStart(sp), text.getSpanEnd(sp), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
                textTv.text = text
            } else {
                textTv.visibility = View.GONE
            }
            //图片
            val imageLl = helper.getView<LinearLayout>(R.id.img_ll)
            val imgList = imageList

            if (imgList?.isNotEmpty() == true) {
                imageLl.visibility = View.VISIBLE
                // The list is stored in the tag so the listener reads the images of the current
                // binding, even after the view is recycled for another message.
                imageLl.tag = imgList
                imageLl.setOnClickListener { view ->
                    val activity = context.asActivity() ?: return@setOnClickListener
                    val selectedList = view.tag as List<*>
                    // Static state on the slider activities is reset before launch, so the slider
                    // sees only this message's images and no earlier selection.
                    PhotoSelectedSliderActivity.imageList = ArrayList<String>()
                    PhotoSelectedThumbnailActivity.selectedImages = null
                    for (selectedUrl in selectedList) {
                        PhotoSelectedSliderActivity.imageList.add(selectedUrl as String)
                    }
                    val intent = Intent(activity, PhotoSelectedSliderActivity::class.java)
                    // The selection limit equals the image count, and viewing always starts at the
                    // first image.
                    intent.putExtra("maxImageSelectCount", selectedList.size)
                    intent.putExtra("index", 0)
                    activity.startActivity(intent)
                }
            } else {
                imageLl.visibility = View.GONE
            }

            // A null activity hides all four slots, even when images exist.
            val activity = context.asActivity()
            val imgViewList = listOf<Int>(R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4)
            for (index in imgViewList.indices) {
                val img1 = helper.getView<ImageView>(imgViewList[index])
                // Slot i is shown only when the list has more than i entries. With 2 images, img_1
                // and img_2 load while img_3 and img_4 are hidden; with 6 images, only the first
                // four appear.
                if (activity != null && imgList != null && imgList.isNotEmpty() && imgList.size > index) {
                    img1.visibility = View.VISIBLE
                    val imageUrlInfo = imgList[index]
                    GlideUtils.loadRoundRectangleImage(context, imageUrlInfo, img1, 4, R.drawable.common_app_logo_grey)
                } else {
                    img1.visibility = View.GONE
                }
            }
        }
    }

    override fun getComponentLayoutId(): Int {
        return componentLayoutId
    }

    override fun onDecorateComponent(componentContainer: ViewGroup, component: View) {
        super.onDecorateComponent(componentContainer, component)
        val params = componentContainer.layoutParams as ViewGroup.MarginLayoutParams
        val offsetMargin = DeviceUtil.dp2px(40f)
        // Left items get the 40 dp margin at the end, and other items get it at the start.
        if (isLeftItem) {
            params.marginEnd = offsetMargin
        } else {
            params.marginStart = offsetMargin
        }
    }

    fun showCopyTextDialog(content: String) {
        context.asActivity()?.let {
            // The first call creates the dialog with this content; later calls only swap in the
            // new content.
            if (copyTextDialog == null) {
                copyTextDialog = CopyDialog(it, content)
            } else {
                copyTextDialog?.setCopyContent(content)
            }
            // A dialog that is already showing is not shown again. Nothing happens when the
            // context is not an activity.
            if (copyTextDialog?.isShowing == false)
                copyTextDialog?.run {
                    this.showDialog()
                }
        }
    }

    override fun convert(helper: BaseViewHolder, item: MessageData) {
        super.convert(helper, item)
        item.let {
            setRichTextContent(helper, it)
        }
    }
}
