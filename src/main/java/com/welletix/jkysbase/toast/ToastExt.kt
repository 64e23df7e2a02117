package com.welletix.jkysbase.toast

import com.welletix.jkysbase.ZernToast

/** Shows msg as the app's toast (nothing for an empty text). */
fun showToast(msg: String?) {
    ZernToast.showToast(msg)
}

@JvmName("showThisToast")
fun String?.showToast() {
    ZernToast.showToast(this)
}
