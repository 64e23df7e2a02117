package cn.daltevik.wentangdoctor.utils.backpress

/**
 * A fragment that may take the back key itself; true means it did.
 */
interface FragmentBackHandler {
    fun onBackPressed(): Boolean
}
