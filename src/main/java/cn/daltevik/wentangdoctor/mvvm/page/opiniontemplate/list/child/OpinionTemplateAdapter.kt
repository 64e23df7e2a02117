/*
 * Binds template rows for one tab, showing each title and content, with null text shown as empty.
 * Row clicks go out through clickListener. The templateType value decides the row behaviour: 0
 * hides delete and makes a row tap call look, while 1 shows delete and makes the tap call edit.
 */
package cn.daltevik.wentangdoctor.mvvm.page.opiniontemplate.list.child

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.mvvm.bean.OpinionTemplateBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class OpinionTemplateAdapter : BaseQuickAdapter<OpinionTemplateBean, BaseViewHolder>(R.layout.recycler_item_prescription_template), LoadMoreModule {
    /**
     * If this is null, taps are ignored silently.
     */
    var clickListener: ClickListener? = null
    /**
     * This must be set before rows bind. Delete visibility is fixed when a row binds, but the
     * container tap reads this value when it happens.
     */
    var templateType: Int = 0

    override fun convert(holder: BaseViewHolder, item: OpinionTemplateBean) {
        holder.getView<TextView>(com.welletix.doctor.im.sdk.R.id.tv_title).text = item.templateTitle ?: ""
        holder.getView<TextView>(com.welletix.doctor.im.sdk.R.id.tv_content).text = item.templateValue ?: ""
        val tvDelete = holder.getView<TextView>(com.lzf.easyfloat.R.id.tv_delete)
        if (templateType == 0) {
            tvDelete.visibility = View.GONE
        } else {
            tvDelete.visibility = View.VISIBLE
            // The delete listener is attached only in the type-1 branch. It reaches type-0 rows
            // only when the row is hidden, so it is never clicked.
            tvDelete.setOnClickListener {
                // Each handler goes ahead only when MultiClickHandler.globalInstance.handle()
                // returns false. Because that handler is global, a tap on another view elsewhere
                // can block it.
                if (!MultiClickHandler.globalInstance.handle()) {
                    // The adapterPosition value is read at click time and is
                    // RecyclerView.NO_POSITION (-1) if the row has been removed in the meantime.
                    clickListener?.delete(holder.adapterPosition, item)
                }
            }
        }
        holder.getView<TextView>(R.id.tv_select).setOnClickListener {
            if (!MultiClickHandler.globalInstance.handle()) {
                clickListener?.select(holder.adapterPosition, item)
            }
        }
        holder.getView<ConstraintLayout>(R.id.cl_container).setOnClickListener {
            if (!MultiClickHandler.globalInstance.handle()) {
                if (templateType == 1) {
                    clickListener?.edit(holder.adapterPosition, item)
                } else {
                    clickListener?.look(holder.adapterPosition, item)
                }
            }
        }

    }

    interface ClickListener {
        fun select(position: Int, item: OpinionTemplateBean)
        fun delete(position: Int, item: OpinionTemplateBean)
        fun edit(position: Int, item: OpinionTemplateBean)
        fun look(position: Int, item: OpinionTemplateBean)
    }
}
