/*
 * Turns Tencent share callbacks into a shareFinishedWithResult call on the shared channel, sending
 * 1 on completion and 0 on cancel or error. Nothing is sent while the channel is null.
 */
package dradenex.share

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

class ShareUiListener: IUiListener {
    override fun onComplete(response: Any) {
        SharePlugin.channel?.invokeMethod("shareFinishedWithResult",1)
    }

    override fun onCancel() {
        SharePlugin.channel?.invokeMethod("shareFinishedWithResult",0)
    }

    override fun onError(uiError: UiError) {
        SharePlugin.channel?.invokeMethod("shareFinishedWithResult",0)
    }
}
