/*
 * Draws the top-level rows of the diet record tree and turns each row's arrow to match its expand
 * state. A click asks the adapter to expand or collapse that node and refresh it with payload 110.
 * The payload overload of convert then animates the arrow, while a full bind sets the rotation at
 * once.
 */
package cn.daltevik.wentangdoctor.patient.adapter

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.core.view.ViewCompat

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.patient.bean.DietRecrodFirstNodeBean
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DietFirstNodeProvider(
    override val itemViewType: Int = 0,
    override val layoutId: Int = R.layout.item_diet_record_first_node
) : BaseNodeProvider() {

    companion object {
        /**
         * Marks a partial refresh caused by expanding or collapsing. Only this value triggers the
         * animated arrow turn.
         */
        private const val EXPAND_COLLAPSE_PAYLOAD = 110
    }

    /**
     * Expanded nodes turn the arrow to 180 degrees and collapsed nodes to 0. With isAnimate, the
     * turn takes 200 ms and slows toward the end; otherwise the rotation is set directly. The node
     * must be a DietRecrodFirstNodeBean, or the cast throws.
     */
    private fun setArrowSpin(helper: BaseViewHolder, node: BaseNode, isAnimate: Boolean) {
        val offVid = (node as DietRecrodFirstNodeBean)
        val view = helper.getView<ImageView>(R.id.iv_arrow)
        if (offVid.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(view)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(180f)
                    .start()
            } else {
                view.rotation = 180f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(view)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0f)
                    .start()
            } else {
                view.rotation = 0f
            }
        }
    }



    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        getAdapter()?.expandOrCollapse(position, true, true, EXPAND_COLLAPSE_PAYLOAD)
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val offVid = item as DietRecrodFirstNodeBean
        val imageView = helper.getView<ImageView>(R.id.iv_item_icon)
        GlideUtils.loadRoundRectangleImage(context, offVid.imgUrl, imageView, 4, R.drawable.common_app_logo_grey)
        helper.setText(R.id.tv_item_title, offVid.typeName?:"")
        // Falls back from allPreview to baseTitle only when allPreview is null. An empty result,
        // such as allPreview being "", shows "没有记录".
        helper.setText(R.id.tv_item_preview, (offVid.allPreview?:offVid.baseTitle?:"").ifEmpty { "没有记录" })
        // Set without animation so a recycled view starts with its arrow matching this node.
        setArrowSpin(helper, item, false)
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == EXPAND_COLLAPSE_PAYLOAD) {
                // 增量刷新，使用动画作为规范
                setArrowSpin(helper, item, true)
            }
        }
    }
}
