/*
 * Binds each sent mass message to a row that shows the sender avatar, send time, recipient count
 * and names, text, and up to four images. convert calls the three private setters in turn. The
 * image area and the recipient views are registered as child-click targets, so a listener set
 * elsewhere can react to them. The message body is a serialized string that is parsed into a
 * RichTextWrapper on every bind; a body that is missing or fails to parse shows empty text with
 * all images hidden.
 */
package cn.daltevik.wentangdoctor.mvvm.page.massmessage.masslist

import android.view.View
import android.widget.ImageView

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.toObjSafe
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welletix.doctor.im.sdk.bean.ServerMassSenderMessage
import com.welletix.doctor.im.sdk.client.body.RichTextWrapper
import com.welletix.jkysbase.BaseCommonUtil

class MassListAdapter() : BaseQuickAdapter<ServerMassSenderMessage, BaseViewHolder>(R.layout.item_mass_message),
    UpFetchModule {
    init {

        addChildClickViewIds(
            R.id.img_ll,
            R.id.user_names_tv,
            R.id.user_count_rl
        )
    }
    override fun convert(holder: BaseViewHolder, item: ServerMassSenderMessage) {
        setUser(holder,item)
        setTime(holder, item.createTime)
        setContent(holder,item)
    }

    /**
     * Recipient names are joined with 、, so users A and B give "A、B、" before trimming and "A、B"
     * after it. The count shows the full list size, so null entries are counted even though their
     * names are skipped. A null list hides and clears the recipient views so that a recycled row
     * shows no stale names.
     */
    private fun setContent(helper: BaseViewHolder, message: ServerMassSenderMessage) {
        message.receiverUsers?.let {
            var userName = ""
            for(user in it){
                user?.let{
                    userName = "$userName${user.userName}、"
                }
            }
            // drop the trailing separator
            if (userName.isNotEmpty()) {
                userName = userName.substring(0, userName.length - 1)
            }
            helper.setGone(R.id.user_count_rl, false)
            helper.setGone(R.id.user_names_tv, false)
            helper.setText(R.id.user_count_tv, it.size.toString())
            helper.setText(R.id.user_names_tv, userName)
        }?: kotlin.run{
            helper.setGone(R.id.user_count_rl, true)
            helper.setGone(R.id.user_names_tv, true)
            helper.setText(R.id.user_count_tv, "")
            helper.setText(R.id.user_names_tv,"")
        }

        // A missing body and a parse failure both end in null here and take the else branch below.
        val  body = message.body?.toObjSafe<RichTextWrapper>()?.body
        val img1 = helper.getView<ImageView>(R.id.img_1)
        val img2 = helper.getView<ImageView>(R.id.img_2)
        val img3 = helper.getView<ImageView>(R.id.img_3)
        val img4 = helper.getView<ImageView>(R.id.img_4)
        if(body !=null){
            helper.setText(R.id.tv_massmessage_content, body.text)
            val imgList  = body.imageList ?: arrayListOf()
            setImageView(img1,0,imgList)
            setImageView(img2,1,imgList)
            setImageView(img3,2,imgList)
            setImageView(img4,3,imgList)
        }else{
            helper.setText(R.id.tv_massmessage_content, "")
            img1.visibility = View.GONE
            img2.visibility = View.GONE
            img3.visibility = View.GONE
            img4.visibility = View.GONE
        }
    }

    /**
     * Shows the image at this index only if the list is long enough. With two URLs, img_1 and
     * img_2 load and img_3 and img_4 are hidden, and any URLs past the fourth are never shown.
     */
    private fun setImageView(view : ImageView,index : Int, list :List<String>){
        if(list.size > index){
            view.visibility = View.VISIBLE
            val url = list[index]
            GlideUtils.loadImage(context,url,view,R.drawable.common_app_logo_grey)
        }else{
            view.visibility = View.GONE
        }
    }

    /**
     * Always makes the time view visible and formats createTime with the application context
     * rather than the adapter's context.
     */
    private fun setTime(helper: BaseViewHolder, sendTime : Long) {
        helper.setGone(R.id.time, false)
        helper?.setText(R.id.time, BaseCommonUtil.formatTime(App.context, sendTime))
    }

    private fun setUser(holder : BaseViewHolder, item : ServerMassSenderMessage){
        val userIcon = holder.getView<ImageView>(R.id.iv_head_icon)
        val doctorIcon = item.userAvatar
        // A missing avatar is passed as an empty string, with the default doctor drawable given as
        // the placeholder.
        GlideUtils.loadCircleImage(context, doctorIcon ?: "", userIcon, R.drawable.doctor_avatar_default)
    }
}
