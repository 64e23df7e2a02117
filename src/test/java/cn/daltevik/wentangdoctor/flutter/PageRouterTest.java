/*
 * Opens one page of each kind through PageRouter from a running splash activity. A native route
 * becomes an intent for BasicInfoActivity, with the route's arguments copied into extras. A
 * patient detail becomes an intent for ZyFlutterBoostActivity, carrying the route as EXTRA_URL and
 * the id inside the EXTRA_URL_PARAM map.
 */
package cn.daltevik.wentangdoctor.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.daltevik.wentangdoctor.accout.startup.SplashActivity;
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.BasicInfoActivity;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.welletix.common.ActivityController;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PageRouter, on FlutterBoost as the splash screen sets it up: native:// opens an activity, flutter:// a Flutter container. */
@RunWith(RobolectricTestRunner.class)
public class PageRouterTest {

    @Test
    public void aNativeRouteOpensItsActivityAndAFlutterRouteItsPage() {
        ActivityController.getInstance().getMActivities().clear(); // pages of earlier tests
        Application app = RuntimeEnvironment.getApplication();
        // Built from the package's launch intent, so it starts as it would on a real app launch.
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();

        Map<String, Object> args = new HashMap<>();
        args.put("key_is_refresh_info", true);
        args.put("key_type", 2);
        // openPageByUrl returns true when it has handled the route.
        assertTrue(PageRouter.openPageByUrl(splash, PageRouter.zyAuthBasicInfo, args));
        Intent nativePage = shadowOf(splash).getNextStartedActivity();
        assertEquals(BasicInfoActivity.class.getName(), nativePage.getComponent().getClassName());
        // The keys key_is_refresh_info and key_type arrive as BasicInfoActivity's extras with
        // their types kept: the boolean true and the int 2.
        assertTrue(nativePage.getBooleanExtra(BasicInfoActivity.KEY_IS_REFRESH_INFO, false));
        assertEquals(2, nativePage.getIntExtra(BasicInfoActivity.KEY_TYPE, 0));

        // Takes the patient id 5.
        assertTrue(PageRouter.openPatientDetialPage(splash, 5L));
        Intent flutterPage = shadowOf(splash).getNextStartedActivity();
        assertEquals(ZyFlutterBoostActivity.class.getName(), flutterPage.getComponent().getClassName());
        assertEquals(PageRouter.zyPatientDetail, flutterPage.getStringExtra(FlutterBoostActivity.EXTRA_URL));
        // The id stays a Long inside the serializable map, so it equals 5L, not the int 5.
        assertEquals(5L, ((Map<?, ?>) flutterPage.getSerializableExtra(FlutterBoostActivity.EXTRA_URL_PARAM))
                .get(PageRouter.KEY_FLUTTER_PATIENT_ID));
    }
}
