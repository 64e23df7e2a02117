/*
 * Opens the credit screen and passes three values as extras. MyCreditViewModel reads them back in
 * handleArguments under the same key constants, so the keys must match on both sides.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit

import android.content.Context
import android.content.Intent

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class MyCreditActivity : BaseMVVMActivity<MyCreditPage, MyCreditViewModel>(){
    companion object{
        @JvmStatic
        fun startActivity(context: Context?,displayScoreEntry:Boolean?,scoreEntryUrl:String?,scoreEntryTitle:String?){
            // A null context starts nothing.
            context?.let {
                it.startActivity(
                Intent(context,MyCreditActivity::class.java).apply {
                    putExtra(MyCreditViewModel.KEY_DISPLAY_SCORE_ENTRY,displayScoreEntry)
                    putExtra(MyCreditViewModel.KEY_SCORE_ENTRY_URL,scoreEntryUrl)
                    putExtra(MyCreditViewModel.KEY_SCORE_ENTRY_TITLE,scoreEntryTitle)
                }
            )}
        }
    }
}
