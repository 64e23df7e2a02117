/*
 * Keeps one loading dialog per manager and posts showing and dismissing to the Activity's UI
 * thread. The dialog is built on the first show, reused afterwards, and dropped by destroy so that
 * a later show builds a fresh one.
 */
package cn.daltevik.wentangdoctor.business.utils

import android.app.Activity
import cn.daltevik.wentangdoctor.business.widget.CustomLoadingDialog

class DialogManager {
    private var mdialog: CustomLoadingDialog? = null
    fun hideLoadDialog(context: Activity) {
        if (mdialog != null) {
            // Only a dialog that is showing is dismissed; making it cancelable again undoes a
            // non-cancelable show.
            if (mdialog!!.isShowing) {
                mdialog!!.setCancelable(true)
                context.runOnUiThread {
                    try {
                        mdialog!!.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun showLoadDialog(context: Activity, cancelable: Boolean = true) {
        context.runOnUiThread( Runnable{
            try {
                if (mdialog == null) {
                    mdialog = CustomLoadingDialog(context)
                } else {
                    if (mdialog != null) {
                        // A dialog from an earlier show is cancelled and then shown again with the
                        // new cancelable flag.
                        mdialog!!.cancel()
                    }
                }
                mdialog!!.setCancelable(cancelable)
                mdialog!!.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    fun destroy() {
        try {
            if (mdialog != null) {
                if (mdialog!!.isShowing) {
                    mdialog!!.dismiss()
                }
            }
            // Cleared so that the next show creates a dialog for the Activity it is given.
            mdialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
