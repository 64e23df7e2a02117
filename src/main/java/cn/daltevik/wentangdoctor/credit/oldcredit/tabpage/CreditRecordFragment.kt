/*
 * Builds the credit record tab fragment and packs the tab's type code and the parent credit info
 * into its arguments. CreditRecordViewModel.handleArguments reads them back under these keys.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit.tabpage

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.CreditTab
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.MyCreditInfo
import com.welvedex.doctor.uiframework.base.BaseMVVMFragment

class CreditRecordFragment : BaseMVVMFragment<CreditRecordPage, CreditRecordViewModel>() {

    companion object {

        const val TAB_TYPE = "key_tab"
        const val PARENT_DATA = "parent_data"

        /**
         * The tab is stored as its integer type, so the view model has to parse it back through
         * CreditTab.parse.
         */
        fun create(tab: CreditTab, creditData: MyCreditInfo): Fragment {
            val fragment = CreditRecordFragment()
            val bundle = Bundle().apply {
                putInt(TAB_TYPE, tab.type)
                putParcelable(PARENT_DATA, creditData)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
