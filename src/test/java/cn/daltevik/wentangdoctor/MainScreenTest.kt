package cn.daltevik.wentangdoctor

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.accout.login.prelogin.PreLoginActivity
import cn.daltevik.wentangdoctor.business.bean.DoctorCompleteInfo
import cn.daltevik.wentangdoctor.business.repo.impl.KVRepository
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.customview.bottomnavigation.BottomNavigationBar
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.BasicInfoActivity
import cn.daltevik.wentangdoctor.utils.AppUtil
import cn.daltevik.wentangdoctor.utils.IMUtil
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.welletix.doctor.im.sdk.IM
import com.welletix.doctor.im.sdk.client.event.ReveiverEventKt
import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.jkysbase.DateTimeUtils
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The main screen of a logged-in doctor: the native home tab with the gateway's data, the Flutter tabs in
 * FlutterBoost containers, PageRouter's native routes, the day's open-app report, the upgrade check and the home
 * tab's IM client; the way back: logout and forced logout to the login page. The app starts as on Android
 * (AndroidProcess: the manifest's providers first).
 */
@RunWith(AndroidProcess.Runner::class)
class MainScreenTest {

    @get:Rule
    val gateway = LocalGateway { LoginInfoUtil.setUserGwBaseUrl(it); IM.editImBaseUrl(it) }

    private val app get() = RuntimeEnvironment.getApplication()
    private val requested = CopyOnWriteArrayList<String>()

    private var mainScreen: ActivityController<MainActivityNew>? = null

    /** The test's screen and services end with it, as with the process on Android: the libraries' trackers (the video
     *  kit's top activity) outlive the test in this JVM. */
    @After
    fun endTheProcess() {
        mainScreen?.pause()?.stop()?.destroy()
        AndroidProcess.destroyServices()
    }

    /** What consent and the SMS login store, [login]'s part of the login, then the main screen the login starts. */
    private fun loggedInMainScreen(answer: (String) -> String? = { null }, login: () -> Unit = {}): MainActivityNew {
        AppUtil.savaCurrentAppVersionPrivacy()
        LoginInfoUtil.setDoctorUid(42L)
        LoginInfoUtil.setDoctorToken("t-42")
        LoginInfoUtil.setLoginInfo(DoctorCompleteInfo().apply { status = 0; activateStatus = true })
        BaseCommonUtil.setUid(42L)
        IMUtil.mUid = null // a new process has started no IM yet; the JVM keeps the object from the earlier tests' logins
        gateway.answerByPath { path ->
            requested.add(path)
            answer(path) ?: when {
                path.endsWith("dt_action_icon_list") -> """{"data":[{"code":"WARN_MANAGEMENT"},{"code":"MEDICATION_APPLICATION"}]}"""
                path.endsWith("query_advisory_price") -> """{"price":3000}""" // set, so no price prompt
                else -> "{}"
            }
        }
        login()
        val main = Robolectric.buildActivity(MainActivityNew::class.java).setup().also { mainScreen = it }.get()
        while (shadowOf(app).nextStartedActivity != null) Unit // what the main screen starts on its own
        return main
    }

    /** LoginHelper opens the login page at most once in three seconds (an earlier test may have opened it). */
    private fun afterTheLoginPageGuard() = Thread.sleep(3000)

    private fun nextStarted(): Intent {
        gateway.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun homeTabShowsTheGatewaysActionsAndEachFlutterTabOpensItsPage() {
        val main = loggedInMainScreen()
        gateway.idleUntil { main.findViewById<RecyclerView>(R.id.rv_top_actions)?.adapter?.itemCount == 2 }

        val tabs = main.findViewById<BottomNavigationBar>(R.id.bottom_navigation).getmBottomNavigationTabs()
        listOf("flutter://zyPatientMain", "flutter://zyDrugStoreHomePage", "flutter://zyMedicalCenter", "flutter://zyMyMain")
            .forEachIndexed { i, url ->
                tabs[i + 1].performClick()
                shadowOf(Looper.getMainLooper()).idle()
                val page = main.mCurrentFragment as FlutterBoostFragment
                assertEquals(url, page.url)
                assertEquals(url, (page.requireView() as TextView).text)
            }
    }

    @Test
    fun theChosenTabIsShownAgainWhenTheScreenIsRecreated() {
        val main = loggedInMainScreen()
        main.findViewById<BottomNavigationBar>(R.id.bottom_navigation).getmBottomNavigationTabs()[4].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val again = mainScreen!!.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("flutter://zyMyMain", (again.mCurrentFragment as? FlutterBoostFragment)?.url)
    }

    @Test
    fun theMainScreenTellsTheGatewayTheAppWasOpenedAndKeepsTheDay() {
        loggedInMainScreen()
        gateway.idleUntil { "/api/doctorInfo/1.0/open_app" in requested }
        gateway.idleUntil {
            KVRepository.getString("42DoctorOpenAppDate", "", 0).subscribeOn(Schedulers.io()).blockingGet() == DateTimeUtils.getNow("yy-MM-dd")
        }
    }

    @Test
    fun aNativeRouteOpensItsActivity() {
        val main = loggedInMainScreen()
        PageRouter.openPageByUrl(main, PageRouter.zyAuthBasicInfo, HashMap<String, Any>())
        assertEquals(BasicInfoActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun logoutFromTheMainScreenLeadsBackToLogin() {
        val main = loggedInMainScreen()
        afterTheLoginPageGuard()
        PageRouter.openPageByUrl(main, PageRouter.zyLogin, HashMap<String, Any>())
        assertEquals(PreLoginActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(main.isFinishing)
        assertEquals(-1000L, LoginInfoUtil.getDoctorUid())
    }

    @Test
    fun anImForcedLogoutAsksThenLeadsBackToLogin() {
        LoginInfoUtil.setPermissionDialogStatus(true) // the permission and notification prompts came on an earlier start
        LoginInfoUtil.setNotifycationTime()
        val main = loggedInMainScreen()
        IMUtil.start(app)
        app.sendBroadcast(Intent(ReveiverEventKt.RECEIVER_ACTION_IM_LOGOUT)
            .putExtra(ReveiverEventKt.RECEIVER_ACTION_KEY_IM_LOGOUT, "another device"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-1000L, LoginInfoUtil.getDoctorUid())

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("请重新登录后重试", dialog.findViewById<TextView>(com.welvedex.doctor.uiframework.R.id.tv_content).text.toString())
        afterTheLoginPageGuard()
        dialog.findViewById<TextView>(com.welvedex.doctor.uiframework.R.id.tv_button).performClick()
        assertEquals(PreLoginActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun afterLoginTheUpgradeCheckAsksTheGatewayAndItsDialogShows() {
        AndroidProcess.online()
        // a forced update (releaseStatus 3): the once-a-day rule holds back no forced update, whatever came earlier today
        val main = loggedInMainScreen({ path ->
            if (path == "/api/ferris/0.1/check") """{"version":"7.24.0","releaseStatus":3,"triggerUpdate":true,""" +
                """"updateContent":"fixes","downloadUrl":"http://localhost/app.apk","fileMd5":"x"}""" else null
        })
        gateway.idleUntil { main.supportFragmentManager.findFragmentByTag("AppUpdateDialogFragment")?.view != null }
        val dialog = main.supportFragmentManager.findFragmentByTag("AppUpdateDialogFragment")!!.requireView()
        assertEquals("（V7.24.0）", dialog.findViewById<TextView>(R.id.mobile_upgrade_dialog_version).text.toString())
    }

    @Test
    fun theHomeTabsImClientIsBoundToTheImServiceTheLoginStarted() {
        val paths = CopyOnWriteArrayList<String>()
        val socketOpen = AtomicBoolean()
        gateway.imSocket = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                socketOpen.set(true)
                webSocket.send("""{"status":true,"eventType":"LOGIN","data":"","version":"4.0","errorMessage":""}""")
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, null)
            }
        }
        loggedInMainScreen({ path -> paths.add(path); null }) {
            IMUtil.start(app)
            AndroidProcess.runStartedServices()
            // the socket opens once the service has logged the doctor in and switched to the doctor's database
            gateway.idleUntil { socketOpen.get() }
        }
        // bound, the client asks the service for its local groups, then the gateway for the list
        gateway.idleUntil { "/api/share-im-center/1.0/queryGroupList" in paths }
    }
}
