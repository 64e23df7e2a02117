/*
 * Opens the course page in a Flutter container and sends it the filePicker event as the Dart side
 * would. The storage permission is not granted, so the container answers with a toast instead of a
 * picker, and the test reads that toast.
 */
package cn.daltevik.wentangdoctor.flutter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Flutter: a course page asks native code for a file; the container checks the storage permission first. */
@RunWith(RobolectricTestRunner.class)
public class CourseFilePickerTest {

    @Test
    public void aCoursePagesFilePickerEventAsksForStorageAndSaysWhenItIsMissing() {
        Application app = RuntimeEnvironment.getApplication();
        // The container is built on the cached engine, with the course page's route as its URL.
        Intent page = new FlutterBoostActivity.CachedEngineIntentBuilder(ZyFlutterBoostActivity.class)
                .url(PageRouter.zySelectCoursewarePage).build(app);
        Robolectric.buildActivity(ZyFlutterBoostActivity.class, page).setup();

        // An empty argument map is enough for this event.
        FlutterBoost.instance().sendEventToNative("filePicker", new HashMap<>());
        // Runs the work the event handler posted, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("需要存储权限才能选择文件", ShadowToast.getTextOfLatestToast());
    }
}
