/*
 * Checks under Robolectric that App's onCreate leaves its wiring in ARouter, data binding,
 * ActionManager, ZyHttp and Kodein, and that the launcher intent opens the splash screen with its
 * privacy dialog.
 */
package cn.daltevik.wentangdoctor

import androidx.databinding.DataBindingUtil
import cn.daltevik.wentangdoctor.accout.startup.SplashActivity
import cn.daltevik.wentangdoctor.arouter.AppService
import cn.daltevik.wentangdoctor.business.repo.network.IPersonalInfoRepository
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PersonalInfoRepository
import com.alibaba.android.arouter.launcher.ARouter
import com.welletix.sailerxwalkview.action.ActionManager
import com.welvedex.databinding.BaseComponent
import com.welvedex.http.ZyHttp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

/**
 * The manifest's application runs its whole onCreate, and the manifest's launcher starts.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appOnCreateJoinsRoutesBindingBridgeHttpAndRepositories() {
        // The cast fails if the manifest names another application class.
        val app = RuntimeEnvironment.getApplication() as App

        assertSame(app, App.INSTANCE)
        assertTrue(ARouter.getInstance().build("/app/arouter/service/appservice").navigation() is AppService)
        assertTrue(DataBindingUtil.getDefaultComponent() is BaseComponent)
        // This is an exact count, so adding or removing an action registration means changing 34.
        assertEquals(34, ActionManager.getActions().size)
        // The HTTP client's base URL must match the stored user gateway URL.
        assertEquals(LoginInfoUtil.getUserGwBaseUrl(), ZyHttp.CONFIG().baseUrl)
        // assertSame requires the binding to be the PersonalInfoRepository object itself.
        assertSame(PersonalInfoRepository, app.kodein.direct.instance<IPersonalInfoRepository>())
    }

    @Test
    fun launcherStartsAndAsksForConsentFirst() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Posted main-looper work runs before the dialog lookup.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()

        assertNotNull(splash.supportFragmentManager.findFragmentByTag("PrivacyDialog"))
    }
}
