/*
 * Backs a photo grid of certificate images, with an optional add cell at the end marked by
 * ADD_TAG. updateData sets edit mode and append mode, copies the list, and appends the add cell
 * only when one mode is on and there is room below maxCount. convert draws either the add cell or
 * a rounded photo. Every tap passes through a shared multi-click guard before reaching
 * clickListener. In edit mode every photo gets a delete button; in append-only mode only photos
 * recorded by addNewPhoto get one.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.ImageLoaderUtils
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SelectPhotoAdapter(private val maxCount: Int) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.recycle_item_certificate_photo) {

    private var isCanEdit = false
    private var isCanSuperadditionPhoto = false

    companion object {
        /**
         * A photo URL equal to this string would be drawn as the add cell rather than as an image.
         */
        const val ADD_TAG = "</add>"
    }

    interface ClickListener {
        fun add()
        fun deleteItem(position: Int, item: String)
        fun preview(position: Int, item: String)
    }

    var clickListener: ClickListener? = null

    /**
     * Nothing in this class removes entries, so recorded URLs persist across updateData calls.
     */
    private val newPhotos: HashSet<String> by lazy {
        HashSet<String>()
    }

    /**
     * 添加新图片
     */
    fun addNewPhoto(url: String) {
        // URLs are recorded only while append mode is on; in any other mode the call does nothing.
        if (isCanSuperadditionPhoto) {
            newPhotos.add(url)
        }
    }

    fun updateData(isCanEdit: Boolean, isCanSuperadditionPhoto: Boolean, list: List<String>?) {
        this.isCanEdit = isCanEdit
        this.isCanSuperadditionPhoto = isCanSuperadditionPhoto
        val newList = ArrayList<String>()
        if (list != null) {
            newList.addAll(list)
        }
        // Example: with maxCount 3 and two photos in either mode, the list becomes three items
        // ending in the add cell. With three photos, or with both modes off, no add cell is added.
        if ((isCanEdit || isCanSuperadditionPhoto) && newList.size < maxCount) {
            newList.add(ADD_TAG)
        }
        setList(newList)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val imageView = holder.getView<ImageView>(R.id.iv_photo)
        val emptyView = holder.getView<FrameLayout>(R.id.fl_photo_empty)
        if (item == ADD_TAG) {
            imageView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            emptyView.setOnClickListener {
                // When handle() returns true, the tap counts as a repeated click and is ignored.
                if (!MultiClickHandler.globalInstance.handle()) {
                    clickListener?.add()
                }
            }
        } else {
            imageView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
            val radius = context.resources.getDimension(R.dimen.auth_image_round_corner).toInt()
            ImageLoaderUtils.loadRoundRectangleImage(context, item, imageView, radius, R.drawable.default_image_loading_pic)
            imageView.setOnClickListener {
                if (!MultiClickHandler.globalInstance.handle()) {
                    // adapterPosition is read at click time, so it reflects later inserts or
                    // removals.
                    clickListener?.preview(holder.adapterPosition, item)
                }
            }
        }
        //删除按钮
        val deleteView = holder.getView<ImageView>(com.lzf.easyfloat.R.id.iv_delete)
        if (item != ADD_TAG) {
            // Hidden unless editing, or unless appending and the photo is new. For example, in
            // append-only mode an older photo shows no delete button.
            if (!isCanEdit && (!isCanSuperadditionPhoto || !newPhotos.contains(item))) {
                deleteView.visibility = View.GONE
            } else {
                deleteView.visibility = View.VISIBLE
                deleteView.setOnClickListener {
                    if (!MultiClickHandler.globalInstance.handle()) {
                        clickListener?.deleteItem(holder.adapterPosition, item)
                    }
                }
            }
        } else {
            // The add cell never shows a delete button.
            deleteView.visibility = View.GONE
        }
    }
}
