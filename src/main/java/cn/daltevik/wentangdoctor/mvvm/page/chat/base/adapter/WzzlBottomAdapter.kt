/*
 * Adapter for suggestion cards. setData and the two listener setters only store state.
 * onBindViewHolder picks the title, subtitle and recommend-button text from IMChatConfig by the
 * item's suggestionType. Each card's ignore and recommend buttons pass that card's item to the
 * matching listener.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.WzzlItemData
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager.IMChatConfig

class WzzlBottomAdapter: RecyclerView.Adapter<WzzlBottomAdapter.ViewHolder>() {

    /**
     * Receives the card's item, or null when the adapter holds no list.
     */
    interface ItemButtonClickListener {
        fun onClick(item: WzzlItemData?)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTV: TextView = itemView.findViewById(R.id.wzzl_layout_title_tv)
        val subtitleTV: TextView = itemView.findViewById(R.id.wzzl_layout_subtitle_tv)
        val ignoreTV: TextView = itemView.findViewById(R.id.wzzl_layout_ignore_bt)
        val recommendTV: TextView = itemView.findViewById(R.id.wzzl_layout_recommend_bt)
    }

    private var data: List<WzzlItemData>? = null
    private var ignoreButtonClickListener: ItemButtonClickListener? = null
    private var recommendButtonClickListener: ItemButtonClickListener? = null

    fun setData(data: List<WzzlItemData>?) {
        this.data = data
    }

    fun setIgnoreButtonClickListener(ignoreButtonClickListener: ItemButtonClickListener?) {
        this.ignoreButtonClickListener = ignoreButtonClickListener
    }

    fun setRecommendButtonClickListener(recommendButtonClickListener: ItemButtonClickListener?) {
        this.recommendButtonClickListener = recommendButtonClickListener
    }

    override fun getItemCount(): Int {
        // A null list shows no cards.
        return data?.count() ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val type = data?.get(position)?.suggestionType
        // Only KTMB and MEDICAL_RECORD set texts. Any other or null type keeps whatever the views
        // hold from inflation or a previous binding.
        if(type == "KTMB"){
                holder.titleTV.text = IMChatConfig.INSTANCE.bloodSugarTitle
                holder.subtitleTV.text = IMChatConfig.INSTANCE.bloodSugarSubtitle
                holder.recommendTV.text = IMChatConfig.INSTANCE.bloodSugarBTX
        }  else if(type == "MEDICAL_RECORD") {
            holder.titleTV.text = IMChatConfig.INSTANCE.medicalRecordWriteTitle
            holder.subtitleTV.text = IMChatConfig.INSTANCE.medicalRecordWriteSubtitle
            holder.recommendTV.text = IMChatConfig.INSTANCE.medicalRecordWriteBTX
        }

        // The listeners look the item up by the bound position at click time, so they see the list
        // as it is then, and a null list yields null.
        holder.ignoreTV.setOnClickListener {
            ignoreButtonClickListener?.onClick(data?.get(position))
        }
        holder.recommendTV.setOnClickListener {
            recommendButtonClickListener?.onClick(data?.get(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_wzzl, parent, false)
        return ViewHolder(v)
    }
}
