/*
 * Draws a chat card for a doctor's electronic prescription sent as a rich link. convert parses the
 * message body JSON into the card model, then parses the model's ext1 string as a second JSON
 * document holding the status and medicine type. The status picks the badge text and background.
 * The medicine type picks either two plain text lines parsed from ext3 or a nested drug list
 * parsed from ext2. Last, the action row is rebuilt from the model's button list, and each button
 * carries the message's group and client ids plus values read from the owning ChatAdapter.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.customview.im.ContinuousPrescriptionTextview
import cn.daltevik.wentangdoctor.customview.im.IMRichLinkContinuousPrescriptionItemDecoration
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.bean.im.richlink.Ext3Body
import cn.daltevik.wentangdoctor.mvvm.bean.im.richlink.RichLinkDoctorEPrescriptionModel
import cn.daltevik.wentangdoctor.mvvm.bean.im.richlink.RichLinkDoctorEPrescriptionStatusModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.RichLinkMessageType
import com.welletix.doctor.im.sdk.client.RichLinkMessageTypeStatus
import com.welletix.jkysbase.DeviceUtil
import java.util.Locale

/**
 * 富链接 - 电子处方
 */
class IMContinuousPrescriptionProvider : CommItemProvider() {

    override val layoutId: Int = R.layout.listitem_chat_component_richlink_continuous_prescription

    override val itemViewType: Int =
        RichLinkMessageType.DOCTOR_E_PRESCRIPTION.type

    override fun convert(helper: BaseViewHolder, item: MessageData) {

        // This is null when the body is blank or is not valid JSON. Every later read uses safe
        // calls, so a null model gives an empty title, a hidden badge, the drug-list layout with
        // no rows and a hidden action row.
        val childBody : RichLinkDoctorEPrescriptionModel? = getChildBody(item)
        helper.setText(
            com.welletix.doctor.im.sdk.R.id.tv_title,
            childBody?.linkTitle ?: ""
        )

        // ext1 is itself a JSON string and is decoded separately by getChildStatusBody.
        val statusStr: String? = childBody?.ext1

        val statusBody : RichLinkDoctorEPrescriptionStatusModel? = getChildStatusBody(
            childBody, statusStr
        )

        // The badge is shown only when the status field is present. The status is uppercased with
        // the device's default locale before it is matched against the status constants.
        if (statusBody?.status != null) {
            when (statusBody?.status?.uppercase(Locale.getDefault())) {
                RichLinkMessageTypeStatus.DOCTOR_E_PRESCRIPTION_AUDIT.status -> {
                    helper.setGone(R.id.tv_title_status, false)
                    helper.setText(R.id.tv_title_status, "已通过")
                    helper.setBackgroundResource(
                        R.id.tv_title_status,
                        R.drawable.im_richlink_prescription_passed_text_bg
                    )
                }
                RichLinkMessageTypeStatus.DOCTOR_E_PRESCRIPTION_REJECT.status -> {
                    helper.setGone(R.id.tv_title_status, false)
                    helper.setText(R.id.tv_title_status, "已驳回")
                    helper.setBackgroundResource(
                        R.id.tv_title_status,
                        R.drawable.im_richlink_prescription_reject_text_bg
                    )
                }
                RichLinkMessageTypeStatus.DOCTOR_E_PRESCRIPTION_DISUSED.status -> {
                    helper.setGone(R.id.tv_title_status, false)
                    helper.setText(R.id.tv_title_status, "已作废")
                    helper.setBackgroundResource(
                        R.id.tv_title_status,
                        R.drawable.im_richlink_prescription_disused_text_bg
                    )
                }
                else -> {
                    // An unrecognised status still shows the badge, but with empty text and the
                    // passed background.
                    helper.setGone(R.id.tv_title_status, false)
                    helper.setText(R.id.tv_title_status, "")
                    helper.setBackgroundResource(
                        R.id.tv_title_status,
                        R.drawable.im_richlink_prescription_passed_text_bg
                    )
                }
            }
        } else {
            // The background is reset even while the badge is hidden, because view holders are
            // reused and may still carry the background from an earlier message.
            helper.setGone(R.id.tv_title_status, true)
            helper.setBackgroundResource(
                R.id.tv_title_status,
                R.drawable.im_richlink_prescription_passed_text_bg
            )
        }

        val tvContent = helper.getView<TextView>(R.id.tv_chinese_drugs_content)
        val tvUsage = helper.getView<TextView>(R.id.tv_chinese_drugs_usage)
        helper.getView<View>(R.id.tv_chinese_drugs_usage)

        // Medicine type 2 uses the text layout. Any other value, including a null status model,
        // uses the drug-list layout.
        if (statusBody?.medicineType == 2) {
            helper.getView<RecyclerView>(R.id.rv_prescription_drug_list).visibility =
                View.GONE
            helper.setGone(R.id.tv_prescription_drug_list_count, true)
            tvContent.visibility = View.VISIBLE
            tvUsage.visibility = View.VISIBLE

            val ext3 = childBody?.ext3

            // ext3 is decoded into Ext3Body. A missing, blank or malformed ext3 gives null, which
            // leaves both text views empty.
            val infoBody = if (childBody != null && ext3 != null) object :
                ParameterizedTypeReference<Ext3Body>() {}.run {
                if (ext3.isBlank()) {
                    null
                } else {
                    try {
                        globalGson.fromJson<Ext3Body>(ext3, type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            } else {
                null
            }

            tvContent.text = infoBody?.drugInfo
            tvUsage.text = infoBody?.usageInfo
        } else {
            tvContent.visibility = View.GONE
            tvUsage.visibility = View.GONE

            helper.setGone(R.id.tv_prescription_drug_list_count, false)

            // Each bind creates a new layout manager and adapter for the nested list.
            val recyclerView =
                helper.getView<RecyclerView>(R.id.rv_prescription_drug_list).apply {
                    visibility = View.VISIBLE
                    // The label is needed because, inside apply, a bare context would resolve to
                    // the RecyclerView's own context.
                    layoutManager = LinearLayoutManager(this@IMContinuousPrescriptionProvider.context)
                    val adapter = IMChatListItemDrugDetailAdapter()
                    this.adapter = adapter

                    // The decoration is added only when none is attached, so a reused holder does
                    // not stack a second copy on every bind.
                    if (itemDecorationCount <= 0) {
                        addItemDecoration(IMRichLinkContinuousPrescriptionItemDecoration())
                    }
                }
            val ext2 = childBody?.ext2
            // ext2 is a JSON array of DrugInfo. Missing, blank or malformed input gives null, just
            // as for ext3.
            val listDrug = if (childBody != null && ext2 != null) object :
                ParameterizedTypeReference<ArrayList<DrugInfo>>() {}.run {
                if (ext2.isBlank()) {
                    null
                } else {
                    try {
                        globalGson.fromJson<ArrayList<DrugInfo>>(ext2, type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            } else {
                null
            }

            // At most two drugs are shown. For example, a list of 5 shows items 0 and 1 with the
            // label "...(2/5)". A list of 2 or fewer shows every item and hides the label. A null
            // list shows no rows and also hides the label.
            val outDrugList = arrayListOf<DrugInfo>()
            listDrug?.apply {
                if (listDrug.size > 2) {
                    outDrugList.add(listDrug[0])
                    outDrugList.add(listDrug[1])
                    helper.setGone(R.id.tv_prescription_drug_list_count, false)
                    helper.setText(
                        R.id.tv_prescription_drug_list_count,
                        "...(2/${listDrug.size})"
                    )
                } else {
                    helper.setGone(R.id.tv_prescription_drug_list_count, true)
                    outDrugList.addAll(listDrug)
                }
            } ?: kotlin.run {
                helper.setGone(R.id.tv_prescription_drug_list_count, true)
            }

            (recyclerView.adapter as IMChatListItemDrugDetailAdapter).setList(
                outDrugList
            )
        }

        val actionsContainer = helper.getView<LinearLayout>(R.id.ll_actions_container)
        // Buttons left over from the message this holder showed before are removed first. Without
        // this, each rebind would append a duplicate set.
        actionsContainer.removeAllViews()

        val buttonList = childBody?.buttonBodyList
        // A null button list hides the row. An empty list leaves the row visible but with no
        // buttons.
        if (buttonList != null) {
            helper.setGone(R.id.ll_actions_container, false)
            for ((index, actionBody) in buttonList.withIndex()) {
                // A 0.5dp divider goes before every button except the first, so 3 buttons get 2
                // dividers.
                if (index != 0) {
                    val dividerLine = View(context)
                    dividerLine.layoutParams = LinearLayout.LayoutParams(
                        DeviceUtil.dp2px(0.5f), ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    dividerLine.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.zy_neutrals_divider_color_EEEEEE
                        )
                    )
                    actionsContainer.addView(dividerLine)
                }

                val actionTextView = ContinuousPrescriptionTextview(
                    context
                )

                // Zero width with weight 1 gives every button an equal share of the row.
                val lp = LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1F
                )
                actionTextView.gravity = Gravity.CENTER
                actionTextView.layoutParams = lp
                actionTextView.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.zy_basic_brand_color_6_4991FD
                    )
                )
                actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
                actionTextView.setBackgroundResource(R.drawable.common_white_ripple_bg_corner)

                actionTextView.text = actionBody?.name
                // This requires the provider's adapter to be a ChatAdapter, because the cast
                // throws for any other adapter type.
                actionTextView.mCurrentPrescriptionChannel = (getAdapter() as ChatAdapter).currentPrescriptionChannel
                actionTextView.linkAddress = actionBody?.linkAddress ?: ""
                // A button whose enable flag is absent is treated as enabled.
                actionTextView.enable = actionBody?.enable ?: true
                actionTextView.imGroupId = item.groupId
                actionTextView.clientMsgId = item.clientMsgId

                actionTextView.imPatientId = (getAdapter() as ChatAdapter).serverGroupInfo?.patientId

                actionsContainer.addView(actionTextView)
            }
        } else {
            helper.setGone(R.id.ll_actions_container, true)
        }
    }

    /**
     * Returns null for a blank body. A parse exception is printed and also gives null, so a
     * malformed message never stops binding.
     */
    private fun getChildBody(item: MessageData): RichLinkDoctorEPrescriptionModel? {
        return item.body.let { bodyJson ->
            if (bodyJson.isBlank()) {
                null
            } else {
                try {
                    globalGson.fromJson(bodyJson, object :
                        ParameterizedTypeReference<RichLinkDoctorEPrescriptionModel>() {}.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
    }

    /**
     * Returns null when the model or the status string is null, when the status is blank, or when
     * it fails to parse. The model itself is only checked for null; its fields are not read here.
     */
    private fun getChildStatusBody(
        richLinkDoctorEPrescriptionModel: RichLinkDoctorEPrescriptionModel?,
        status: String?
    ): RichLinkDoctorEPrescriptionStatusModel? {

        return if (richLinkDoctorEPrescriptionModel == null || status == null) null
        else object :
            ParameterizedTypeReference<RichLinkDoctorEPrescriptionStatusModel>() {}.run {
            if (status.isBlank()) {
                null
            } else {
                try {
                    globalGson.fromJson(status, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
    }

}
