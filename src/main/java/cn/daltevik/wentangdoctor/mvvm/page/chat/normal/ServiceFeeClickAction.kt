/*
 * Click handler for the service-fee text. It opens the Flutter service-fee page for the chat's
 * patient, and passes -1 as the patient id when the view model has no group info.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.normal

import android.widget.TextView
import cn.daltevik.wentangdoctor.flutter.PageRouter

class ServiceFeeClickAction(
    private val viewModel: NormalChatViewModel,
    private val page: NormalChatPage
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        val params = HashMap<String, Any>()
        params["key_patient_id"] = viewModel.groupInfo?.patientId ?: -1L
        PageRouter.openPageByUrl(page.context, "flutter://zyServiceFee", params)
    }
}
