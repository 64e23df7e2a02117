/*
 * Robolectric tests of the assistant's medication guide, the custom drug form and the health
 * prescription goods search, all against a local gateway that answers per path. A picked drug
 * reaches the guide page as a SearchCommodityData event on the default EventBus. The test class
 * subscribes to that bus only around the send, catching the resulting DrugGuideEvent in onGuide.
 * The searches skip recorded requests to other paths, such as the event log upload, before
 * checking a request body.
 */
package com.albebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;

import com.welletix.activity.AddCustomDrugActivity;
import com.welletix.activity.SearchCommodityActivity;
import com.welletix.activity.SearchHealthPrecriptionGoodsActivity;
import com.welletix.bean.SearchCommodityData;
import com.welletix.im.model.event.DrugGuideEvent;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The assistant's medication guide: a drug picked on the search screen is sent for the patient, a drug the
 * search lacks is sent as a custom drug; and the health prescription's goods search suggests goods for a word.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantAdviseTest {

    /**
     * Points the user gateway base URL at the local server for every page these tests build.
     */
    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    /**
     * Set by onGuide; stays null until the guide event is posted.
     */
    private DrugGuideEvent sent;

    /** The next request the gateway got for a path ending so, skipping others (the event log's upload). */
    private RecordedRequest requestTo(String path) {
        // Takes recorded requests in arrival order, dropping each one whose path doesn't end with
        // the given suffix.
        RecordedRequest request = gateway.request();
        while (!request.getRequestUrl().encodedPath().endsWith(path)) {
            request = gateway.request();
        }
        return request;
    }

    @Subscribe
    public void onGuide(DrugGuideEvent event) {
        sent = event;
    }

    @Test
    public void aPickedDrugIsSentAsTheGuideAndHandedOnWithItsId() throws Exception {
        // The add call answers with value 55, the id the sent guide event must carry; every other
        // path gets an empty object.
        gateway.answerByPath(path -> path.endsWith("medication_guide/1.0/add") ? "{\"value\":55}" : "{}");
        AssistantAdivseActivity page = Robolectric.buildActivity(AssistantAdivseActivity.class,
                new Intent().putExtra("patientID", 7L)).setup().get();
        // The handlers are called directly: ButterKnife's click debouncing is static, and a click of an earlier
        // test in this JVM whose re-enabling runnable never ran would swallow these.
        page.onViewClicked();
        // Idling lets the click's start of the search screen run before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SearchCommodityActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        SearchCommodityData drug = new SearchCommodityData();
        drug.setItemId(31L);
        // The drug comes back as a posted event with item id 31, as if picked on the search
        // screen; it must be posted before sending so the guide has a drug.
        EventBus.getDefault().post(drug);
        // Subscribing only now means onGuide catches just the event from this send.
        EventBus.getDefault().register(this);
        page.onTvSendClicked();
        RecordedRequest request = gateway.request();
        while (!request.getPath().contains("medication_guide/1.0/add")) {
            request = gateway.request(); // the event log's upload may come first
        }
        // Spaces are removed so the checks don't depend on how the JSON is spaced.
        String body = request.getBody().readUtf8().replace(" ", "");
        assertTrue(body, body.contains("\"patientId\":7") && body.contains("\"skuIdArray\":[31]"));
        gateway.idleUntil(() -> sent != null);
        // Unregistering before the asserts keeps the subscription from outliving a failed
        // assertion.
        EventBus.getDefault().unregister(this);
        // The id 55 comes from the add answer, and the patient id 7 from the page's intent extra.
        assertEquals(55, sent.getId());
        assertEquals(7, sent.getPatientId());
        // The picked drug is the single row in the drug list.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rv_drugs)).getAdapter().getItemCount());
    }

    @Test
    public void thePreviewHandsTheWebPageThePatientsId() {
        gateway.answerByPath(path -> "{}");
        AssistantAdivseActivity page = Robolectric.buildActivity(AssistantAdivseActivity.class,
                new Intent().putExtra("patientID", 7L)).setup().get();
        page.onViewClicked(); // opens the search, which the picked drug comes back from
        SearchCommodityData drug = new SearchCommodityData();
        drug.setItemId(31L);
        EventBus.getDefault().post(drug);
        page.onTvPreClicked();
        // The preview leaves its data under onlineMedicationGuidance as a map; patientId is the
        // Long 7 taken from the intent.
        Map<?, ?> preview = (Map<?, ?>) LanvavioManagerHelper.getInstance().getLanvavioProxyHelper()
                .getNativeData("onlineMedicationGuidance");
        assertEquals(7L, preview.get("patientId"));
    }

    @Test
    public void aDrugTheSearchLacksIsSentAsACustomDrug() throws Exception {
        gateway.answerByPath(path -> "{}");
        SearchCommodityActivity search = Robolectric.buildActivity(SearchCommodityActivity.class).setup().get();
        // The button for a drug the search lacks starts the custom drug form, which is built from
        // that exact intent.
        search.findViewById(R.id.need_go).performClick();
        Intent toAdd = shadowOf(search).getNextStartedActivity();
        AddCustomDrugActivity add = Robolectric.buildActivity(AddCustomDrugActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.et_dragname)).setText("阿卡波糖");
        ((EditText) add.findViewById(R.id.et_dragspec)).setText("50mg*30片");

        add.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request body maps the name field to chemicalName and the spec field to drugName.
        String body = requestTo("ih_drug_category/1.0/custom_add").getBody().readUtf8().replace(" ", "");
        assertTrue(body, body.contains("\"chemicalName\":\"阿卡波糖\"") && body.contains("\"drugName\":\"50mg*30片\""));
    }

    @Test
    public void aWordTypedInTheGoodsSearchBringsSuggestions() {
        // Only mall_search_list returns goods: a single item, id 31, distinct from the already
        // chosen id 30.
        gateway.answerByPath(path -> path.endsWith("mall_search_list")
                ? "{\"itemList\":[{\"itemId\":31,\"chemicalName\":\"血糖试纸\"}]}" : "{}");
        // What the goods chooser (ChooseGoodsActivity) sends: the goods already chosen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchHealthPrecriptionGoodsActivity.class)
                .putExtra("lists", new HashSet<>(List.of(30L)));
        SearchHealthPrecriptionGoodsActivity search =
                Robolectric.buildActivity(SearchHealthPrecriptionGoodsActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.search_commodity_edt)).setText("血糖");
        RecyclerView suggestions = search.findViewById(R.id.search_commodity_recycleViewLike);
        // The test passes once the suggestion list is visible and holds exactly the one answered
        // item.
        gateway.idleUntil(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getItemCount() == 1);
    }
}
