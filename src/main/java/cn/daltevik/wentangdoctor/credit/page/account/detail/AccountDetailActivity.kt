/*
 * Hosts the account detail page and view model, and opens it for a result with the selected
 * BankInfo stored in the intent under KEY_BANK_INFO, where AccountDetailViewModel.handleArguments
 * reads it back.
 */
package cn.daltevik.wentangdoctor.credit.page.account.detail

import android.app.Activity
import android.content.Intent
import cn.daltevik.wentangdoctor.credit.bean.BankInfo
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

/**
 *  账户详情
 */
class AccountDetailActivity : BaseMVVMActivity<AccountDetailPage, AccountDetailViewModel>() {
    companion object {
        val KEY_BANK_INFO = "key_bank_info"

        @JvmStatic
        fun startActivity(
            activity: Activity?,
            backInfo: BankInfo?,
            requestCode: Int = -1
        ) {
            if (activity == null) return
            val intent = Intent(activity, AccountDetailActivity::class.java)
            intent.putExtra(KEY_BANK_INFO, backInfo)
            // With the default requestCode of -1, Android treats this like a plain start, so no
            // result comes back.
            activity.startActivityForResult(intent, requestCode)
        }
    }

}
