/*
 * Hosts the drug search screen, pairing DrugSearchPage with DrugSearchViewModel.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.search

import android.content.Context
import android.content.Intent

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class DrugSearchActivity : BaseMVVMActivity<DrugSearchPage, DrugSearchViewModel>() {
    companion object {
        const val EXTRA_FROM = "EXTRA_FROM"
        fun show(context: Context, from: String = "") {
            val intent = Intent(context, DrugSearchActivity::class.java)
            // The view model reads this extra in handleArguments to choose the analytics id
            // returned by getItemAddEventId.
            intent.putExtra(EXTRA_FROM, from)
            context.startActivity(intent)
        }
    }
}
