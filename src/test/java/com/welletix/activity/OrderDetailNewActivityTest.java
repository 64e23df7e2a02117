package com.welletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;

import com.google.gson.Gson;
import com.welletix.common.model.Order;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The gift shop's exchange record: an order as the server sends it is shown with its status and attributes; the gift
 * list pages on.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailNewActivityTest {

    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    @Test
    public void showsTheOrderItWasGiven() {
        Order order = new Gson().fromJson("{\"id\":7,\"orderno\":\"DT2017001\",\"gift\":{\"name\":\"血糖仪\","
                + "\"picurl\":\"/g.png\"},\"giftnum\":2,\"createdtime\":1500000000,\"status\":1,\"voucher\":300,"
                + "\"receivename\":\"张三\",\"atrributes\":\"{\\\"颜色\\\":\\\"白\\\"}\"}", Order.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailNewActivity.class)
                .putExtra("order", order);

        // created only: resuming logs the page view, which needs the application's router (not in the build yet)
        OrderDetailNewActivity activity = Robolectric.buildActivity(OrderDetailNewActivity.class, intent).create().get();

        assertEquals("已发货", text(activity, R.id.tv_order_status));
        assertEquals("DT2017001", text(activity, R.id.tv_order_id));
        assertEquals("2", text(activity, R.id.tv_gift_no));
        assertEquals("300", text(activity, R.id.tv_exchange_coin));
        assertEquals("张三", text(activity, R.id.tv_receiver_name));
        // no express number yet: shown empty, not "null"
        assertEquals("", text(activity, R.id.tv_express_num));
        // the attribute row goes in after the parent's first three children
        LinearLayout parent = activity.findViewById(R.id.parentLinear);
        assertEquals("颜色", ((TextView) parent.getChildAt(3).findViewById(R.id.tv_attr_key)).getText().toString());
        assertEquals("白", ((TextView) parent.getChildAt(3).findViewById(R.id.tv_attr_value)).getText().toString());
    }

    /** The gift page's region wheel, open when the page is recreated (e.g. on rotation), is restored. */
    @Test
    public void theGiftPagesOpenWheelSurvivesRecreation() {
        ActivityController<CommitGiftActivity> controller = Robolectric.buildActivity(CommitGiftActivity.class).setup();
        controller.get().findViewById(R.id.pcd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getFragmentManager().findFragmentByTag("选择省市区"));
    }

    /** The gift list's next page, refused once, is asked for again instead of being skipped. */
    @Test
    public void aRefusedNextGiftPageIsAskedForAgain() {
        List<String> pages = new CopyOnWriteArrayList<>();
        gateway.getServer().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String page = request.getRequestUrl().queryParameter("page");
                pages.add(page);
                // the first ask for page 2 gets a refusal code
                String code = "2".equals(page) && Collections.frequency(pages, "2") == 1 ? "4000" : "2000";
                return new MockResponse().setBody("{\"ok\":true,\"result\":{\"code\":" + code + ",\"giftList\":[{\"name\":\"血糖仪\"}]}}");
            }
        });
        GiftListActivity gifts = Robolectric.buildActivity(GiftListActivity.class).setup().get();
        gateway.idleUntil(() -> gifts.adapter.getItemCount() > 0);
        gifts.onLoadMore(); // the list scrolled to its end
        gateway.idleUntil(() -> gifts.page == 1);
        gifts.onLoadMore();
        gateway.idleUntil(() -> Collections.frequency(pages, "2") == 2);
    }

    private static String text(OrderDetailNewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
