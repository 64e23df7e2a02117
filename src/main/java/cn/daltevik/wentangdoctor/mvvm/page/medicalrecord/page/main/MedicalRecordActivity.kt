/*
 * Opens the add-medical-record screen. show packs the patient, IM group and optional guidance
 * number into the launch extras, and each resume reports a page view.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant.MedicalRecord

import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity
import com.welvedex.router.addRouterParam

/**
 * 添加病历的入口
 * 核心功能：添加病历功能，跳转到预览页面，历史病历页面
 */
class MedicalRecordActivity :BaseMVVMActivity<MedicalRecordPage, MedicalRecordViewModel>() {
    companion object {
        /**
         * guidanceNo may be null and is passed to addRouterParam unchanged, so how a null gets
         * stored depends on that extension.
         */
        fun show(context: Context, patientId: String, imGroupId: String, guidanceNo: String?) {
            val bundle: Bundle =
                Bundle().addRouterParam(
                    MedicalRecord.patientId, patientId
                ).addRouterParam(
                    MedicalRecord.imGroupId, imGroupId
                ).addRouterParam(
                    MedicalRecord.guidanceNo, guidanceNo
                )
            val intent = Intent(context, MedicalRecordActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from another screen counts as another page view.
        TrackerController.trackPage("zyys-page-index-im-case")
    }
}
