/*
 * Runs the upgrade check end to end under Robolectric against a local MockWebServer. setUp marks
 * the shadow network validated, initialises WorkManager on single-thread executors, configures
 * ZYUpgradeManager, points MODULE_HOST at the server and waits until the app secret is stored.
 * Each test enqueues one JSON answer with answer, calls checkUpgrade, then uses waitFor to idle
 * the main looper until a condition holds: the unique work "zy_upgrade_work" has finished, the
 * dialog fragment has a view, or the database's checkState for "7.23.1" reaches an expected value.
 * The tests then inspect the request sent, the dialog's views, the DownloadManager shadow and that
 * stored state.
 */
package com.peldebex.mobile.upgrade

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.peldebex.mobile.upgrade.checkupdate.AppUpdateDialogFragment
import com.peldebex.mobile.upgrade.config.ZYUpgradeConfig
import com.peldebex.mobile.upgrade.db.UpgradeStateTableDatabase
import com.peldebex.mobile.upgrade.utils.DataManager
import kotlinx.coroutines.flow.first
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The upgrade check (UpgradeWork through WorkManager against a local server), the update dialog it opens on
 * the top activity, and the download the dialog starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZYUpgradeManagerTest {
    /**
     * Queued answers are served in order, one per request, so each checkUpgrade consumes exactly
     * one enqueued answer.
     */
    private val server = MockWebServer()
    private lateinit var app: Application
    /**
     * The host on whose supportFragmentManager dialog() looks up the update dialog by tag.
     */
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        server.start()
        app = RuntimeEnvironment.getApplication()
        // The check waits for a validated network (WorkManager's CONNECTED constraint).
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Without this capability on the active network the work stays enqueued and every waitFor
        // below times out after 20 seconds.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        // Clears any WorkManager kept from an earlier test, since WorkManager.initialize throws
        // when an instance already exists.
        WorkManagerImpl.setDelegate(null)
        // Real single-thread executors make the worker run on a background thread, which is why
        // the tests poll with waitFor instead of asserting right after checkUpgrade.
        WorkManager.initialize(
            app,
            Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor())
                .setTaskExecutor(Executors.newSingleThreadExecutor()).setDefaultProcessName(app.packageName).build()
        )
        // With this config, a newer version answered by the server surfaces as
        // AppUpdateDialogFragment on the activity, which the tests below rely on.
        ZYUpgradeManager.init(app, ZYUpgradeConfig.build {
            appSecret { "secret" }
            useDialog { true }
            dayPrompt { false }
            delay { 0 }
        })
        // Set after init and before any check; server.url("/") ends in "/", and
        // noUpdateShowsNoDialog expects the request path to start with "/api/ferris/0.1/check?".
        ZYUpgradeManager.MODULE_HOST = server.url("/").toString()
        // init stores the secret asynchronously; a check sends it once it is stored.
        runBlocking { DataManager.getValue(ZYUpgradeManager.appSecretKey)!!.first { it == "secret" } }
        // Built last, so it is the top activity when the first check opens its dialog.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.shutdown()
        WorkManagerImpl.setDelegate(null) // a later test's app initialises it as on Android, from the manifest's provider
    }

    private fun answer(version: String, releaseStatus: Int, triggerUpdate: Boolean) {
        server.enqueue(
            MockResponse().setBody(
                """{"ok":true,"result":{"downloadUrl":"http://localhost/app-$version.apk","fileMd5":"x",""" +
                    """"releaseStatus":$releaseStatus,"triggerUpdate":$triggerUpdate,"updateContent":"fixes",""" +
                    """"version":"$version"}}"""
            )
        )
    }

    /** Runs the main looper until [done] holds (the worker runs on background threads and posts to main). */
    private fun waitFor(what: String, done: () -> Boolean) {
        // A 20-second deadline; the failure message carries the unique work's infos and the
        // server's request count, showing whether the check ran and whether it reached the server.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            // Runs what the worker posted to main; the 20 ms sleep then lets the background
            // threads move on before the next poll.
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; work " + WorkManager.getInstance(app).getWorkInfosForUniqueWork("zy_upgrade_work").get() + " requests " + server.requestCount)
            Thread.sleep(20)
        }
    }

    /**
     * True when every WorkInfo under the unique name is in a finished state (succeeded, failed or
     * cancelled); an empty list also counts as finished.
     */
    private fun checkFinished(): Boolean =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork("zy_upgrade_work").get()
            .all { it.state.isFinished }

    /**
     * The nullable cast yields null when no fragment has that tag, which the no-dialog assertions
     * depend on.
     */
    private fun dialog() =
        activity.supportFragmentManager.findFragmentByTag("AppUpdateDialogFragment") as AppUpdateDialogFragment?

    private fun storedCheckState(): Int? = runBlocking {
        // runBlocking lets the polling lambdas call the query from the test thread; the result is
        // null while no record exists for "7.23.1".
        UpgradeStateTableDatabase.getInstance(app).upgradeSateDao().queryUpdateInfo("7.23.1")?.checkState
    }

    @Test
    fun noUpdateShowsNoDialog() {
        // The answered version equals the "7.23.1" the request reports as appVersion, with
        // releaseStatus 1 and triggerUpdate false.
        answer("7.23.1", 1, false)
        ZYUpgradeManager.checkUpgrade()
        waitFor("the check") { checkFinished() }

        val request = server.takeRequest()
        assertTrue(request.path!!.startsWith("/api/ferris/0.1/check?"))
        assertEquals("secret", request.requestUrl!!.queryParameter("appSecret"))
        assertEquals("7.23.1", request.requestUrl!!.queryParameter("appVersion"))
        assertNull(dialog())
        // The state is written asynchronously after the work, so it is polled rather than asserted
        // once.
        waitFor("the stored state") { storedCheckState() == 1 }
    }

    @Test
    fun newVersionOpensDialogAndDownloads() {
        answer("7.24.0", 2, true)
        ZYUpgradeManager.checkUpgrade()
        waitFor("the dialog") { dialog()?.view != null }

        val view = dialog()!!.requireView()
        // The version label wraps the answered version as "（V" + version + "）", e.g. "7.24.0"
        // shows as "（V7.24.0）".
        assertEquals("（V7.24.0）", view.findViewById<TextView>(R.id.mobile_upgrade_dialog_version).text.toString())
        assertEquals("fixes", view.findViewById<TextView>(R.id.mobile_upgrade_dialog_content).text.toString())
        // With releaseStatus 2 the decline button is shown; forcedUpdateCannotBeDeclined expects
        // it hidden for status 3.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.mobile_upgrade_dialog_cancel).visibility)

        view.findViewById<View>(R.id.mobile_upgrade_dialog_sure).performClick()
        // Runs the click's posted work before the download shadow and the layouts are checked.
        shadowOf(Looper.getMainLooper()).idle()
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The sure button queued exactly one download, and the dialog swapped its buttons for the
        // progress layout.
        assertEquals(1, downloads.requestCount)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.download_progress_layout).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.mobile_upgrade_dialog_btn_layout).visibility)
    }

    @Test
    fun ignoredVersionIsNotOfferedAgain() {
        answer("7.25.0", 2, true)
        ZYUpgradeManager.checkUpgrade()
        waitFor("the dialog") { dialog()?.view != null }
        val view = dialog()!!.requireView()
        // Ticked before cancelling, so the decline also stores the version as ignored.
        view.findViewById<android.widget.CheckBox>(R.id.mobile_upgrade_dialog_ignore_version).isChecked = true
        Thread.sleep(250) // the dialog's buttons drop a click within 200 ms of the last one, of any test
        view.findViewById<View>(R.id.mobile_upgrade_dialog_cancel).performClick()
        waitFor("the declined check") { checkFinished() }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog())
        // The dialog stores the ignored version asynchronously; the next check reads it.
        val ignoreVersion = stringPreferencesKey("ignoreVersion")
        waitFor("the ignored version") { runBlocking { DataManager.getValue(ignoreVersion)!!.first() } == "7.25.0" }

        answer("7.25.0", 2, true)
        ZYUpgradeManager.checkUpgrade()
        // requestCount 2 shows the second check did reach the server, so the missing dialog comes
        // from the stored ignored version and not from a skipped request.
        waitFor("the second check") { checkFinished() && server.requestCount == 2 }
        assertNull(dialog())
        // An ignored version ends with the same stored state 1 as a check that found no update.
        waitFor("the stored state") { storedCheckState() == 1 }
    }

    @Test
    fun forcedUpdateCannotBeDeclined() {
        answer("8.0.0", 3, true)
        ZYUpgradeManager.checkUpgrade()
        waitFor("the dialog") { dialog()?.view != null }
        val view = dialog()!!.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.mobile_upgrade_dialog_cancel).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.mobile_upgrade_dialog_ignore_version).visibility)
        // Not cancelable as well, so neither back nor an outside touch dismisses the forced offer.
        assertTrue(!dialog()!!.isCancelable)
    }

    @Test
    fun requiredUpdateIsOfferedOnAutomaticCheck() {
        // releaseStatus 4 still opens the dialog on this automatic check.
        answer("8.1.0", 4, true)
        ZYUpgradeManager.checkUpgrade()
        waitFor("the dialog") { dialog()?.view != null }
        assertEquals("（V8.1.0）", dialog()!!.requireView().findViewById<TextView>(R.id.mobile_upgrade_dialog_version).text.toString())
        Thread.sleep(250) // the dialog's buttons drop a click within 200 ms of the last one, of any test
        dialog()!!.requireView().findViewById<View>(R.id.mobile_upgrade_dialog_cancel).performClick()
        waitFor("the stored state") { storedCheckState() == 2 } // APP_HAS_NEW, though the offer was declined
    }

    @Test
    fun serverErrorIsRecordedAsCheckFailure() {
        // The only answer is a 500, so the check request fails.
        server.enqueue(MockResponse().setResponseCode(500))
        val result = ZYUpgradeManager.checkUpgrade()
        // checkUpgrade returns a non-null result even though the server answers with an error.
        assertNotNull(result)
        waitFor("the check") { checkFinished() }
        // A single work info exists for the unique name, and the failed request leaves it FAILED
        // rather than succeeded.
        assertEquals(
            WorkInfo.State.FAILED,
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("zy_upgrade_work").get().single().state
        )
        waitFor("the stored state") { storedCheckState() == 3 }
    }
}
