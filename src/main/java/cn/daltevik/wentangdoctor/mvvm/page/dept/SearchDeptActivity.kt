/*
 * Hosts SearchDeptPage with SearchDeptViewModel through BaseMVVMActivity. show starts it with a
 * plain Intent carrying no extras.
 */
package cn.daltevik.wentangdoctor.mvvm.page.dept

import android.content.Context
import android.content.Intent

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class SearchDeptActivity : BaseMVVMActivity<SearchDeptPage, SearchDeptViewModel>() {

    companion object {
        fun show(context: Context) {
            context.startActivity(Intent(context, SearchDeptActivity::class.java))
        }
    }

}
