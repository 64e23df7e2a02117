/*
 * Binds each follow-up patient to a list row with avatar, name, last visit date, diagnosis and a
 * combined sex and age line. It also adds load-more support with a custom footer. Each row's two
 * buttons report to one ClickListener, which the page sets. Every tap first passes through the
 * global MultiClickHandler, so rapid repeat taps are dropped.
 */
package cn.daltevik.wentangdoctor.mvvm.page.followupclinic

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import android.widget.TextView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.mvvm.bean.FollowUpClinicBean
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.DrugLoadMoreView
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Description: 待复诊患者列表Adapter
 */
class FollowUpClinicPatientAdapter :
        BaseQuickAdapter<FollowUpClinicBean, BaseViewHolder>(R.layout.recycle_item_follow_up_clinic),
        LoadMoreModule {

    var clickListener: ClickListener? = null
    private var dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    init {
        loadMoreModule.loadMoreView = DrugLoadMoreView()
    }

    override fun convert(helper: BaseViewHolder, item: FollowUpClinicBean) {
        GlideUtils.loadCircleImage(context, item.patientAvatar ?: "",
                helper.getView<ImageView>(R.id.iv_head), R.drawable.icon_patient_head_normal)
        helper.getView<TextView>(R.id.tv_name).text = (item.patientName ?: "")
        // A null preAdvisoryTime is formatted as epoch 0, so the row shows a 1970 date, or
        // 1969-12-31 in time zones west of UTC.
        helper.getView<TextView>(R.id.tv_time).text = ("上次就诊：" + dateFormat.format(item.preAdvisoryTime
                ?: 0L))
        helper.getView<TextView>(R.id.tv_desc).text = ("疾病诊断：" + item.getAdvisoryStr())
        val builder = StringBuilder("")
        val sex = item.getSex()
        if (sex.isNotEmpty()) {
            builder.append(sex)
        }
        // subIndex marks the "|" separator. It stays -1 unless both sex and age are present.
        // Example: sex "男" and age 30 give "男 | 30岁". After " | " is appended the length is 4, so
        // subIndex is 2, which is the "|" character.
        var subIndex = -1
        val patientAge = item.patientAge
        if (patientAge != null) {
            if (builder.isNotEmpty()) {
                builder.append(" | ")
                subIndex = builder.length - 2
            }
            builder.append("$patientAge" + "岁")
        }

        val result = SpannableString(builder.toString())
        //设置字体大小
        if (subIndex > 0) {
            result.setSpan(AbsoluteSizeSpan(context.resources.getDimension(R.dimen.text_10).toInt()),
                    subIndex,
                    subIndex + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        helper.getView<TextView>(R.id.tv_sex_age).text = result
        helper.getView<TextView>(R.id.tv_no_follow_up_clinic).setOnClickListener {
            // The click is forwarded only when handle() returns false.
            if (MultiClickHandler.globalInstance.handle().not()) {
                // adapterPosition is read at tap time rather than bind time, so it follows later
                // insertions and removals. It can be RecyclerView.NO_POSITION if the row is
                // already gone.
                clickListener?.noFollowUpClinic(helper.adapterPosition, item)
            }
        }
        helper.getView<TextView>(R.id.tv_follow_up_clinic).setOnClickListener {
            if (MultiClickHandler.globalInstance.handle().not()) {
                clickListener?.followUpClinic(helper.adapterPosition, item)
            }
        }


    }

    /**
     * Implemented by the page, which turns these two callbacks into a confirm-cancel dialog and
     * into opening the patient chat.
     */
    interface ClickListener {

        fun noFollowUpClinic(position: Int, data: FollowUpClinicBean)

        fun followUpClinic(position: Int, data: FollowUpClinicBean)

    }

}
