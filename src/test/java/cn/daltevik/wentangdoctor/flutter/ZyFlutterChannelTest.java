/*
 * Checks both directions of ZyFlutterChannel on a bare FlutterEngine. updateLoginInfo calls Dart
 * with the uid and token. A method call from Dart is answered and posted on the default EventBus
 * as a FlutterEventBusEvent, which this class collects as a subscriber. tearDown unregisters it
 * and clears the static channel, so later tests start without one.
 */
package cn.daltevik.wentangdoctor.flutter;

import static org.junit.Assert.assertEquals;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's channel to its Flutter pages, set on the engine as the splash screen sets it. */
@RunWith(RobolectricTestRunner.class)
public class ZyFlutterChannelTest {

    /**
     * Filled by onEvent. EventBus delivers on the posting thread by default, so events are here as
     * soon as the dispatch returns.
     */
    private final List<ZyFlutterChannel.FlutterEventBusEvent> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(ZyFlutterChannel.FlutterEventBusEvent event) {
        posted.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ZyFlutterChannel.zyContentMethodChannel = null;
    }

    @Test
    public void loginGoesToDartAndDartCallsArePostedOnTheEventBus() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication(), false);
        ZyFlutterChannel.setZyFlutterChannel(engine);
        List<MethodCall> toDart = new ArrayList<>();
        // Catches what the channel sends toward Dart; the test reads each message as a MethodCall.
        engine.getDartExecutor().setDartMessageHandler(ZyFlutterChannel.CHANNEL_NAME,
                (message, reply) -> toDart.add((MethodCall) message));
        // Registered only now, so the only event collected is the one from the Dart call below.
        EventBus.getDefault().register(this);

        ZyFlutterChannel.updateLoginInfo(7L, "tok");
        assertEquals("updateLoginInfo", toDart.get(0).method);
        assertEquals(7L, ((Map<?, ?>) toDart.get(0).arguments).get("uid"));
        assertEquals("tok", ((Map<?, ?>) toDart.get(0).arguments).get("token"));

        // Starts as "none" so the assertion can tell that a reply did come.
        Object[] reply = {"none"};
        engine.getDartExecutor().dispatchMessageFromDart(ZyFlutterChannel.CHANNEL_NAME,
                new MethodCall("refreshHome", Collections.singletonMap("tab", 1)), r -> reply[0] = r);
        // The reply is a list holding a single null.
        assertEquals(Collections.singletonList(null), reply[0]);
        assertEquals("refreshHome", posted.get(0).eventName);
        assertEquals(1, posted.get(0).eventData.get("tab"));
    }
}
