/*
 * Builds a simple dialog through ZyDialogHelper's builder in a Robolectric FragmentActivity and
 * shows it through that activity's common dialog queue. The main looper is idled after showIn and
 * again after the click, so posted work runs before each check. The checks cover the title and
 * content views, then the dialog's closing.
 */
package com.welvedex.doctor.uiframework.dialogmanager

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.welvedex.doctor.uiframework.R
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * A page builds a simple dialog (title, content, one button), hands it to its activity's common queue, and the
 * button closes it.
 */
@RunWith(RobolectricTestRunner::class)
class SimpleDialogShowTest {

    @Test
    fun simpleDialogShowsThroughTheQueueAndItsButtonClosesIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        ZyDialogHelper.createSimpleDialogBuilder()
            .title("Title")
            .content("Body")
            .addButton("OK")
            .showIn(ZyDialogHelper.getCommonDialogQueue(activity))
        ShadowLooper.idleMainLooper()

        // The latest dialog is the one the queue just showed, since the test opens no other.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Title", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Body", dialog.findViewById<TextView>(R.id.tv_content).text.toString())

        // tv_button is the view of the single added button; its click is expected to dismiss the
        // dialog.
        dialog.findViewById<TextView>(R.id.tv_button).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
    }
}
