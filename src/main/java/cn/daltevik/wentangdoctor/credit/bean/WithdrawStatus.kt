package cn.daltevik.wentangdoctor.credit.bean

import androidx.annotation.IntDef

/**
 * The state of a withdrawal: 1 in progress, 2 paid out, 3 rejected.
 */
@IntDef(WithdrawStatus.WITHDRAWING, WithdrawStatus.WITHDRAWN, WithdrawStatus.REJECTED)
@Retention(AnnotationRetention.SOURCE)
annotation class WithdrawStatus {
    companion object {
        const val WITHDRAWING = 1
        const val WITHDRAWN = 2
        const val REJECTED = 3
    }
}
