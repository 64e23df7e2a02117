/*
 * Binds hospital search results in a load-more list, passing each name and the current query to
 * FindUtil.findSearch together with a fixed color.
 */
package cn.daltevik.wentangdoctor.mvvm.page.selecthospital

import android.widget.TextView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.HospitalBean
import cn.daltevik.wentangdoctor.utils.FindUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welletix.BaseApplication

class SearchAdapter : BaseQuickAdapter<HospitalBean, BaseViewHolder>(R.layout.item_hosp_search), LoadMoreModule {

    /**
     * Only convert reads this value, so changing it affects rows bound afterwards, not rows
     * already on screen.
     */
    var keyboard = ""

    override fun convert(holder: BaseViewHolder, item: HospitalBean) {
        holder.getView<TextView>(R.id.tvSecondaryName).text = FindUtil.findSearch(BaseApplication.INSTANCE.resources.getColor(R.color.zy_neutrals_sub_title_color_8C8C8C), item.name ?: "", keyboard)
    }

}
