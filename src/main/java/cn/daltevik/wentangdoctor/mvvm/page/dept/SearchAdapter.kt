/*
 * Shows each search result as its parent department name, a hyphen, then its own name. Each part
 * is built by FindUtil.findSearch from a gray colour resource, the text and the current keyboard
 * value.
 */
package cn.daltevik.wentangdoctor.mvvm.page.dept

import android.text.SpannableString
import android.widget.TextView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.DepartmentBean
import cn.daltevik.wentangdoctor.utils.FindUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welletix.BaseApplication

class SearchAdapter : BaseQuickAdapter<DepartmentBean, BaseViewHolder>(
    R.layout.item_department_search
) {
    /**
     * This value is read at bind time, so rows that are already bound keep the previous term until
     * they are rebound.
     */
    var keyboard = ""
    override fun convert(holder: BaseViewHolder, item: DepartmentBean) {
        val colorGray = BaseApplication.INSTANCE.resources.getColor(R.color.zy_neutrals_sub_title_color_8C8C8C)
        val primaryName: SpannableString = FindUtil.findSearch(colorGray, item.parentDTO?.name.toString(), keyboard)
        val secondaryName: SpannableString = FindUtil.findSearch(
            BaseApplication.INSTANCE.resources.getColor(R.color.zy_neutrals_sub_title_color_8C8C8C),
            item.name,
            keyboard
        )
        val tvContent = holder.getView<TextView>(R.id.tvPrimaryName)
        tvContent.text = primaryName
        // Setting the text first and then appending keeps both spanned parts in the same TextView.
        tvContent.append("-")
        tvContent.append(secondaryName)
    }
}
