package com.albebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;

import com.welletix.activity.SearchCommodityActivity;
import com.welletix.bean.SearchCommodityData;
import com.welletix.im.model.event.DrugGuideEvent;

import kotlin.Unit;

import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 20, the assistant's medication guide: a drug picked on the search screen is sent for the patient. */
@RunWith(RobolectricTestRunner.class)
public class AssistantAdviseTest {

    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    private DrugGuideEvent sent;

    @Subscribe
    public void onGuide(DrugGuideEvent event) {
        sent = event;
    }

    @Test
    public void aPickedDrugIsSentAsTheGuideAndHandedOnWithItsId() throws Exception {
        gateway.answerByPath(path -> path.endsWith("medication_guide/1.0/add") ? "{\"value\":55}" : "{}");
        AssistantAdivseActivity page = Robolectric.buildActivity(AssistantAdivseActivity.class,
                new Intent().putExtra("patientID", 7L)).setup().get();
        // The handlers are called directly: ButterKnife's click debouncing is static, and a click of an earlier
        // test in this JVM whose re-enabling runnable never ran would swallow these.
        page.onViewClicked();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SearchCommodityActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        SearchCommodityData drug = new SearchCommodityData();
        drug.setItemId(31L);
        EventBus.getDefault().post(drug);
        EventBus.getDefault().register(this);
        page.onTvSendClicked();
        RecordedRequest request = gateway.request();
        while (!request.getPath().contains("medication_guide/1.0/add")) {
            request = gateway.request(); // the event log's upload may come first
        }
        String body = request.getBody().readUtf8().replace(" ", "");
        assertTrue(body, body.contains("\"patientId\":7") && body.contains("\"skuIdArray\":[31]"));
        gateway.idleUntil(() -> sent != null);
        EventBus.getDefault().unregister(this);
        assertEquals(55, sent.getId());
        assertEquals(7, sent.getPatientId());
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rv_drugs)).getAdapter().getItemCount());
    }
}
