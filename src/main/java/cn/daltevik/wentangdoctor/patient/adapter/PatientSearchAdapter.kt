/*
 * Binds patient search results into list rows and, in edit mode, lets rows be ticked for
 * selection. The ticked patient ids live in the adapter's own set. Convert reads that set to
 * restore each check mark, and the click handler updates it. The listener hears either a count
 * change or which patient was opened.
 */
package cn.daltevik.wentangdoctor.patient.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.mvvm.bean.SearchPatientBean
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PatientSearchAdapter(layoutResId: Int): BaseQuickAdapter<SearchPatientBean, BaseViewHolder>(layoutResId), LoadMoreModule {

    /**
     * Only convert reads this flag, so rows already on screen keep their old check visibility
     * until they are bound again.
     */
    var isCanEdit = false
    val selectPatientIds : HashSet<Long> = HashSet()
    var listener : PatientSearchOnItemClickListener?=null

    override fun convert(helper: BaseViewHolder, item: SearchPatientBean) {
        val avatar = item.avatar
        val diseaseName = item.diseaseName
        var name:String = item.name?:""

        // Names longer than 11 characters are cut to the first 11 plus three dots, so a
        // 14-character name shows 11 characters and then "...".
        if(name.length>11){
            name = name.substring(0,11)+"..."
        }
        helper.setText(R.id.tv_person_info,name+item.showSex+item.showAge)
        helper.setText(R.id.tv_disease_info,if(TextUtils.isEmpty(diseaseName)) "" else diseaseName)
        helper.setVisible(R.id.tv_time,true)

        val ivPic = helper.getView<ImageView>(R.id.iv_pic)
        GlideUtils.loadCircleImage(context,avatar,ivPic,R.drawable.patient_avatar_default)

        val ivCheck = helper.getView<ImageView>(R.id.iv_check)
        if (!isCanEdit) {
            ivCheck.visibility = View.GONE
        } else {
            ivCheck.visibility = View.VISIBLE
            // This is set on every bind because row views are recycled, so the id set, not the
            // view, holds the selection.
            ivCheck.isSelected = selectPatientIds.contains(item.patientId)
        }

        helper.getView<View>(R.id.rl_item).setOnClickListener(View.OnClickListener {
            // When the shared handler returns true, this tap is dropped.
            if (MultiClickHandler.globalInstance.handle()) {
                return@OnClickListener
            }
            if (isCanEdit) {
                // The mark is flipped here and the set is updated to match.
                ivCheck.isSelected = !ivCheck.isSelected
                if (ivCheck.isSelected) {
                    selectPatientIds.add(item.patientId)
                } else {
                    selectPatientIds.remove(item.patientId)
                }
                listener?.updateSelectCount()
            } else {
                listener?.startPatient(item)
            }
        })
    }

}
