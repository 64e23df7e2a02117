/*
 * Hosts the manual add-hospital screen, pairing AddHospPage with AddHospViewModel.
 */
package cn.daltevik.wentangdoctor.mvvm.page.selecthospital

import android.content.Context
import android.content.Intent

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class AddHospActivity : BaseMVVMActivity<AddHospPage, AddHospViewModel>() {

    companion object {
        const val KEY_SEARCH_CONTENT = "key_search_content"

        /**
         * Passes the search text under KEY_SEARCH_CONTENT, the key that
         * AddHospViewModel.handleArguments reads to prefill the name field.
         */
        fun show(context: Context, searchContent: String) {
            val intent = Intent(context, AddHospActivity::class.java)
            intent.putExtra(KEY_SEARCH_CONTENT, searchContent)
            context.startActivity(intent)
        }
    }

}
