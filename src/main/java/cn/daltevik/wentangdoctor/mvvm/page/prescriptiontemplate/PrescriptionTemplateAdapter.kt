/*
 * Binds prescription template beans into list rows with load-more paging, showing the name,
 * diagnosis and drug text. Row, delete and select taps go to the one ClickListener the host sets.
 * The templateType field decides whether the select button is shown and is passed along with item
 * taps. Each tap is forwarded only when the global MultiClickHandler's handle() returns false.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescriptiontemplate

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.ext.drugInfo
import cn.daltevik.wentangdoctor.ext.illnessInfo
import cn.daltevik.wentangdoctor.mvvm.bean.PrescriptionTemplateBean
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.DrugLoadMoreView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 处方模板
 */
class PrescriptionTemplateAdapter : BaseQuickAdapter<PrescriptionTemplateBean, BaseViewHolder>(R.layout.recycler_item_prescription_template), LoadMoreModule {

    /**
     * 0 hides the select button for view-only browsing; any other value shows it. It is read on
     * each bind, so set it before rows are bound.
     */
    var templateType:Int = 0
    /**
     * Nullable; when no listener is set, taps do nothing.
     */
    var clickListener: ClickListener? = null

    interface ClickListener {
        /**
         * 删除
         */
        fun delete(position: Int, bean: PrescriptionTemplateBean)
        /**
         * 选择
         */
        fun select(position: Int, bean: PrescriptionTemplateBean)
        /**
         * 点击item
         */
        fun itemClick(position: Int, bean: PrescriptionTemplateBean,templateType:Int)
    }

    init {
        // Replaces the default load-more footer with DrugLoadMoreView.
        loadMoreModule.loadMoreView = DrugLoadMoreView()
    }

    override fun convert(holder: BaseViewHolder, item: PrescriptionTemplateBean) {
        val titleView = holder.getView<TextView>(com.welletix.doctor.im.sdk.R.id.tv_title)
        val illnessView = holder.getView<TextView>(R.id.tv_content1)
        val drugView = holder.getView<TextView>(com.welletix.doctor.im.sdk.R.id.tv_content)
        val mTvDelete = holder.getView<TextView>(com.lzf.easyfloat.R.id.tv_delete)
        val mTvSelect = holder.getView<TextView>(R.id.tv_select)
        val mClContainer = holder.getView<ConstraintLayout>(R.id.cl_container)

        titleView.text = item.name ?: ""
        illnessView.visibility = View.VISIBLE
        // Fixed labels are prefixed to the text from the illnessInfo and drugInfo extension
        // properties.
        illnessView.text = "疾病诊断：".plus(item.illnessInfo)
        drugView.text = "药品信息：".plus(item.drugInfo)
        // Long drug text is cut off after two lines.
        drugView.maxLines = 2

        if (templateType==0){
            //处方查看 底部没有选择
            mTvSelect.visibility = View.GONE
        }else{
            mTvSelect.visibility = View.VISIBLE
            // Listeners are set again on every bind because holders are recycled. adapterPosition
            // is read at click time, so it gives the row's current position, which can be
            // NO_POSITION (-1) if the row was just removed.
            mTvSelect.setOnClickListener {
                if (!MultiClickHandler.globalInstance.handle()) {
                    clickListener?.select(holder.adapterPosition,item)
                }
            }
        }
        mTvDelete.setOnClickListener {
            if (!MultiClickHandler.globalInstance.handle()) {
                clickListener?.delete(holder.adapterPosition,item)
            }
        }
        mClContainer.setOnClickListener {
            if (!MultiClickHandler.globalInstance.handle()) {
                clickListener?.itemClick(holder.adapterPosition,item,templateType)
            }
        }
    }
}
