/*
 * Builds the history-of-medical-records fragment and packs its four launch options into the
 * arguments bundle, using the same router keys that
 * HistoricalMedicalRecordsViewModel.handleArguments reads back.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.history

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant.HistoricalMedicalRecords
import com.welvedex.doctor.uiframework.base.BaseMVVMFragment
import com.welvedex.router.addRouterParam

/**
 * 历史病历
 */
class HistoricalMedicalRecordsFragment : BaseMVVMFragment<HistoricalMedicalRecordsPage, HistoricalMedicalRecordsViewModel>() {


    companion object {
        /**
         * Pass non-null patientId and groupId, because the view model reads both back with an
         * unchecked `as String` cast. isSelectForResult switches the list into pick-and-return
         * mode.
         */
        fun newInstance(hasTitle: Boolean, patientId: String, groupId: String, isSelectForResult: Boolean): Fragment {
            //创建fragment的bundle
            val bundle = Bundle().addRouterParam(HistoricalMedicalRecords.patientId, patientId)
                    .addRouterParam(HistoricalMedicalRecords.imGroupId, groupId)
                    .addRouterParam(HistoricalMedicalRecords.hasTitle, hasTitle)
                    .addRouterParam(HistoricalMedicalRecords.isSelectForResult, isSelectForResult)
            //创建fragment实例
            val fragment = HistoricalMedicalRecordsFragment()
            //赋值bundle
            fragment.arguments = bundle
            return fragment
        }
    }

}
