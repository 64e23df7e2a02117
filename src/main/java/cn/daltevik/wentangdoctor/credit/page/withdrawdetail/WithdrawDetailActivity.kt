/*
 * Opens the withdrawal detail screen, putting the apply id in the intent under the same key the
 * view model reads from its arguments.
 */
package cn.daltevik.wentangdoctor.credit.page.withdrawdetail

import android.content.Context
import android.content.Intent

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class WithdrawDetailActivity : BaseMVVMActivity<WithdrawDetailPage, WithdrawDetailViewModel>() {
    companion object{
        const val EXTRA_APPLY_ID = "EXTRA_APPLY_ID"

        @JvmStatic
        fun startActivity(context: Context?, applyId: String) {
            // A null context does nothing.
            context?.apply {
                val intent = Intent(context,WithdrawDetailActivity::class.java)
                intent.putExtra(EXTRA_APPLY_ID,applyId)
                startActivity(intent)
            }
        }
    }
}
