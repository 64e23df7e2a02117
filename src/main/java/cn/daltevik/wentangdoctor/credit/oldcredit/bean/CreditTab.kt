/*
 * Maps integer codes 0, 1 and 2 to three credit tabs; parse falls back to CREDIT_LIST for any
 * other code, so parse(7) gives CREDIT_LIST.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit.bean

enum class CreditTab(val type: Int) {
    CREDIT_LIST(0), INQUIRY_RECORD(1), SETTLE_RECORD(2);

    companion object {
        fun parse(type: Int): CreditTab {
            when (type) {
                0 -> return CREDIT_LIST
                1 -> return INQUIRY_RECORD
                2 -> return SETTLE_RECORD
                else -> return CREDIT_LIST
            }
        }
    }
}
