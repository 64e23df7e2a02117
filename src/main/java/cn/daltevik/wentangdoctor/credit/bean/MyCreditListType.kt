package cn.daltevik.wentangdoctor.credit.bean

/**
 * Which credit records a list shows, as the score-detail status sent to the server (the same codes the
 * records carry: 1 to be credited, 2 credited).
 */
enum class MyCreditListType(val value: Int) {
    TOBE_CREDITED(1),
    CREDITED(2)
}
