/*
 * Robolectric tests that build fake IDialog objects with a reflection Proxy, sign each one with a
 * dialog style class and hand it to a fresh DialogTaskQueue together with that style's default
 * strategy. Each fake adds its name to a list shared by the test every time it is shown and calls
 * the listeners the queue registered on it. The list therefore records the exact order and number
 * of shows, and calling dismiss() on a fake is what moves the queue on. The last two tests compare
 * how two styles handle a second dialog of the same style: one is dropped, the other takes the
 * place of the first.
 */
package cn.daltevik.wentangdoctor.mvvm.dialogqueue

import cn.daltevik.wentangdoctor.mvvm.dialogqueue.style.DialogSettingPrice
import cn.daltevik.wentangdoctor.mvvm.dialogqueue.style.DoctorPermissionDialog
import cn.daltevik.wentangdoctor.mvvm.dialogqueue.style.LogoutDialog
import com.welvedex.doctor.uiframework.dialogmanager.api.DialogExtensions
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog
import com.welvedex.doctor.uiframework.dialogmanager.dialogqueue.taskqueue.DialogTaskQueue
import com.welvedex.doctor.uiframework.dialogmanager.style.dialog.PageErrorSingleDialog
import com.welvedex.doctor.uiframework.dialogmanager.support.DialogWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/**
 * The app's dialogs, signed with their styles as the pages do, go through the dialog queue one at a time in the
 * order their priorities give.
 */
@RunWith(RobolectricTestRunner::class)
class DialogQueueOrderTest {

    /** A dialog that only records whether it shows and tells its show and dismiss listeners. */
    private class Screen(val name: String, val shown: MutableList<String>) {
        /**
         * The only state isShowing reports; show sets it and the first dismiss or cancel clears
         * it.
         */
        var showing = false
        /**
         * Both listener lists are copied with toList() before they are walked, so a listener that
         * shows the next dialog, and so adds listeners, does not change the list being iterated.
         */
        private val onShow = mutableListOf<IDialog.OnShowListener>()
        private val onDismiss = mutableListOf<IDialog.OnDismissListener>()
        var tag: Any? = null

        /**
         * dismiss or cancel on a fake that is not showing does nothing, so dismiss listeners fire
         * at most once per show; listeners are taken from the last argument whatever the overload,
         * and every unhandled method returns null.
         */
        val dialog: IDialog = Proxy.newProxyInstance(IDialog::class.java.classLoader, arrayOf(IDialog::class.java)) { proxy, method, args ->
            when (method.name) {
                "show" -> { showing = true; shown.add(name); onShow.toList().forEach { it.onShow(proxy as IDialog, null) }; null }
                "dismiss", "cancel" -> { if (showing) { showing = false; onDismiss.toList().forEach { it.onDismiss(proxy as IDialog) } }; null }
                "isShowing" -> showing
                "getTag" -> tag
                "setTag" -> { tag = args[0]; proxy }
                "addOnShowListener" -> { onShow.add(args.last() as IDialog.OnShowListener); null }
                "addOnDismissListener" -> { onDismiss.add(args.last() as IDialog.OnDismissListener); null }
                else -> null
            }
        } as IDialog
    }

    private fun DialogTaskQueue.showSigned(screen: Screen, style: Class<out DialogWrapper>) {
        // The signed result is cast to DialogWrapper to reach its defaultStrategy, which show then
        // passes to the queue.
        val signed = DialogExtensions.signWithClass(screen.dialog, style) as DialogWrapper
        show(signed, signed.defaultStrategy)
    }

    @Test
    fun queuedDialogsShowOneAfterAnotherByPriority() {
        val shown = mutableListOf<String>()
        val queue = DialogTaskQueue()
        val logout = Screen("logout", shown)
        val price = Screen("price", shown)
        val permission = Screen("permission", shown)

        queue.showSigned(logout, LogoutDialog::class.java)
        queue.showSigned(price, DialogSettingPrice::class.java)
        queue.showSigned(permission, DoctorPermissionDialog::class.java)

        // Logout was queued first and shows at once because nothing else was showing; price and
        // permission wait.
        assertEquals(listOf("logout"), shown)
        assertFalse(price.showing || permission.showing)

        logout.dialog.dismiss()
        // Permission shows next although price was queued before it, so permission's style must
        // outrank price's.
        assertEquals(listOf("logout", "permission"), shown)
        assertFalse(price.showing)

        permission.dialog.dismiss()
        assertEquals(listOf("logout", "permission", "price"), shown)
        assertTrue(price.showing)

        price.dialog.dismiss()
        // A size of 0 means no task is left once the last dialog has closed.
        assertEquals(0, queue.taskQueueSize)
    }

    @Test
    fun aSecondLogoutDialogWhileOneShowsIsDropped() {
        val shown = mutableListOf<String>()
        val queue = DialogTaskQueue()
        val first = Screen("logout-1", shown)
        val second = Screen("logout-2", shown)

        queue.showSigned(first, LogoutDialog::class.java)
        queue.showSigned(second, LogoutDialog::class.java)
        first.dialog.dismiss()

        // The second logout dialog never shows, not even after the first is dismissed, and nothing
        // of it stays in the queue.
        assertEquals(listOf("logout-1"), shown)
        assertEquals(0, queue.taskQueueSize)
    }

    @Test
    fun aSecondPageErrorDialogReplacesTheFirstAndShowsOnce() {
        val shown = mutableListOf<String>()
        val queue = DialogTaskQueue()
        val first = Screen("error-1", shown)
        val second = Screen("error-2", shown)

        queue.showSigned(first, PageErrorSingleDialog::class.java)
        queue.showSigned(second, PageErrorSingleDialog::class.java)

        // The second page-error dialog shows at once and the first is dismissed, so both names
        // appear in show order.
        assertEquals(listOf("error-1", "error-2"), shown)
        assertFalse(first.showing)
        assertTrue(queue.isShowing)

        second.dialog.dismiss()
        assertEquals(listOf("error-1", "error-2"), shown)
        // Closing the replacement leaves nothing showing, and the first page-error dialog is not
        // shown again.
        assertFalse(queue.isShowing)
        assertEquals(0, queue.taskQueueSize)
    }
}
