/*
 * Binds each HealthServicePackBean in a load-more-capable list to one row: the pack name with its
 * amount, a status label, a status colour and the formatted order time. The two status helpers
 * read the same integer code. convert passes -1 when that code is null, so both helpers fall to
 * their default branch.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.healthmanagerteam.servicepack

import androidx.core.content.ContextCompat
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.im.HealthServicePackBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Locale

class ServicePackListAdapter(layoutResId: Int) :
    BaseQuickAdapter<HealthServicePackBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    /**
     * One formatter is shared by every bound row instead of being created on each bind.
     */
    var sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    /**
     * Maps order status 0, 1 and 2 to their labels. Any other code, including the -1 that convert
     * uses for null, gives an empty label.
     */
    fun getServicePackStatusStr(serviceStatus: Int): String {
        return when (serviceStatus) {
            0 -> "服务中"
            1 -> "已完成"
            2 -> "已退款"
            else -> ""
        }
    }

    /**
     * Status 0 gets the accent colour. Codes 1, 2 and every other code share the neutral border
     * colour, so only status 0 stands out.
     */
    fun getServicePackColor(serviceStatus: Int): Int {
        return when (serviceStatus) {
            0 -> ContextCompat.getColor(context, R.color.zy_basic_assist_color_6_FF8200)
            1 -> ContextCompat.getColor(context, R.color.zy_neutrals_border_color_D9D9D9)
            2 -> ContextCompat.getColor(context, R.color.zy_neutrals_border_color_D9D9D9)
            else -> ContextCompat.getColor(context, R.color.zy_neutrals_border_color_D9D9D9)
        }
    }

    override fun convert(holder: BaseViewHolder, item: HealthServicePackBean) {
        // A null name or amount renders as empty text. For example, name "A" with amount null
        // gives "A (¥) ".
        holder.setText(
            R.id.tv_pack_name,
            "${item.servicePackName ?: ""} (¥${item.orderAmount ?: ""}) "
        )
        holder.setText(
            R.id.tv_service_pack_status,
            "${getServicePackStatusStr(item.orderStatus ?: -1)}"
        )
        holder.setTextColor(
            R.id.tv_service_pack_status,
            getServicePackColor(item.orderStatus ?: -1)
        )
        holder.setText(
            R.id.tv_health_pack_time,
            "订单时间：${sdf.format(item.orderTime)}"
        )
    }
}
