/*
 * Drives TemplateActivity and AddTemplateActivity against the local server. The first test reaches
 * the list through PageRouter from a Flutter patient page, adds a template with a chosen type, and
 * checks the save request and the reloaded list. It then picks the new row and reads the content
 * handed back as the result. The second test checks that switching to a type whose list comes back
 * empty clears the list. The template answers are built from a list or a counter that the test
 * changes, so later reloads return different data.
 */
package cn.daltevik.wentangdoctor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.flutter.PageRouter;
import cn.daltevik.wentangdoctor.flutter.ZyFlutterBoostActivity;
import cn.daltevik.wentangdoctor.im.activity.AddTemplateActivity;
import cn.daltevik.wentangdoctor.im.activity.TemplateActivity;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Message templates: the patient page's education route opens the templates of the first type; a template
 * added there (title, content, type) is saved and listed, and choosing it hands its content back to be sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateTest {

    /**
     * Points the app's gateway URL at the local server.
     */
    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    /**
     * Waits out the app's guard against quick repeat taps before each click, then runs the main
     * looper's pending work.
     */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView titleAt(RecyclerView list, int i) {
        // Null until the row has been bound.
        return list.getChildAt(i).findViewById(R.id.tv_title);
    }

    @Test
    public void anAddedTemplateIsListedAndChosenForSending() throws Exception {
        // Mutable, so a template added later shows up in the next reload.
        List<String> templates = new ArrayList<>(List.of("{\"id\":1,\"title\":\"控糖饮食\",\"content\":\"少吃多餐\",\"type\":\"系统\"}"));
        // Type 3 is the only type. The templates are nested under that type's name, and
        // List.toString joins them into a JSON array.
        gateway.answerByPath(path -> path.endsWith("md_guide_typeList") ? "{\"list\":[{\"id\":3,\"name\":\"饮食\"}]}"
                : path.endsWith("md_guide_templateList") ? "{\"list\":[{\"name\":\"饮食\",\"templateList\":" + templates + "}]}"
                : "{}");
        Intent patientPage = new FlutterBoostActivity.CachedEngineIntentBuilder(ZyFlutterBoostActivity.class)
                .url(PageRouter.zyPatientDetail).build(RuntimeEnvironment.getApplication());
        Activity flutterPage = Robolectric.buildActivity(ZyFlutterBoostActivity.class, patientPage).setup().get();
        // The route starts TemplateActivity for a result.
        assertTrue(PageRouter.openPageByUrl(flutterPage, PageRouter.zyGuideTemplate, new HashMap<>()));
        Intent toTemplates = shadowOf(flutterPage).getNextStartedActivityForResult().intent;
        TemplateActivity page = Robolectric.buildActivity(TemplateActivity.class, toTemplates).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_list);
        gateway.idleUntil(() -> list.getChildCount() > 0 && titleAt(list, 0) != null);
        // The title is shown with its type in brackets before it.
        assertEquals("【系统】控糖饮食", titleAt(list, 0).getText().toString());

        // The header's right button opens the add page.
        tap(page.getmTvRight());
        Activity add = Robolectric.buildActivity(AddTemplateActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_title)).setText("运动");
        ((EditText) add.findViewById(R.id.et_content)).setText("饭后散步半小时");
        tap(add.findViewById(R.id.rl_type));
        Dialog types = ShadowDialog.getLatestDialog();
        ((ViewGroup) types.findViewById(R.id.ll_item)).getChildAt(0).performClick();
        types.findViewById(R.id.rl_ok).performClick();
        // Added before the save, so the reload after it lists the new template second.
        templates.add("{\"id\":2,\"title\":\"运动\",\"content\":\"饭后散步半小时\",\"type\":\"自定义\"}");
        tap(((AddTemplateActivity) add).getmTvRight());
        RecordedRequest saved = gateway.request();
        // Skips requests to other paths until the save arrives.
        while (!saved.getPath().contains("md_guide_saveTemplate")) {
            saved = gateway.request();
        }
        String body = saved.getBody().readUtf8();
        // typeId goes out as the string "3", taken from the chosen type.
        assertTrue(body, body.contains("\"title\":\"运动\"") && body.contains("\"typeId\":\"3\""));
        // The add page closes, and the list reloads with two rows.
        gateway.idleUntil(() -> add.isFinishing() && list.getChildCount() > 1 && titleAt(list, 1) != null);
        assertEquals("【自定义】运动", titleAt(list, 1).getText().toString());

        tap(list.getChildAt(1).findViewById(R.id.ll_content));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The chosen template's content comes back under KeyTemplateReslt.
        assertEquals("饭后散步半小时", shadowOf(page).getResultIntent().getStringExtra("KeyTemplateReslt"));
    }

    @Test
    public void aTabWithoutTemplatesShowsAnEmptyList() throws Exception {
        // Counts template list requests: the first answer holds one template, and every later one
        // an empty list.
        AtomicInteger lists = new AtomicInteger();
        gateway.answerByPath(path -> path.endsWith("md_guide_typeList") ? "{\"list\":[{\"id\":3,\"name\":\"饮食\"},{\"id\":4,\"name\":\"运动\"}]}"
                : path.endsWith("md_guide_templateList") ? (lists.getAndIncrement() == 0
                        ? "{\"list\":[{\"name\":\"饮食\",\"templateList\":[{\"id\":1,\"title\":\"控糖饮食\",\"content\":\"少吃多餐\",\"type\":\"系统\"}]}]}"
                        : "{\"list\":[]}")
                : "{}");
        TemplateActivity page = Robolectric.buildActivity(TemplateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class)).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Waits on the adapter's data rather than on child views, since an empty list has no rows
        // to look at.
        gateway.idleUntil(() -> adapter.getData().size() == 1);

        ((TabLayout) page.findViewById(R.id.tab)).getTabAt(1).select();
        // Selecting the second tab makes the second request, which answers empty, and the
        // adapter's data must empty with it.
        gateway.idleUntil(() -> lists.get() == 2 && adapter.getData().isEmpty());
    }
}
