/*
 * Runs the IM client end to end against the gateway rule's server, which upgrades the share-im-ws
 * path to a WebSocket and refuses uploads on h5_upload. setUp starts IM with a doctor user, takes
 * the IMService intent that IM.start records, and runs the service's create and start by hand. It
 * waits for the socket, then binds a chat callback for GROUP_ID through the service's binder.
 * Server frames are built by frame and patientText and sent on serverSocket; frames the client
 * sends are queued in serverReceived and read by nextServerFrame; messages the chat receives
 * gather in delivered. Channel and database calls go through onBinderThread, and waits go through
 * waitFor, which also advances the looper clock.
 */
package com.welletix.doctor.im.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.welletix.doctor.im.sdk.client.GroupInfo;
import com.welletix.doctor.im.sdk.client.GroupType;
import com.welletix.doctor.im.sdk.client.GroupUserRole;
import com.welletix.doctor.im.sdk.client.IMChannel;
import com.welletix.doctor.im.sdk.client.MessageData;
import com.welletix.doctor.im.sdk.client.MessageType;
import com.welletix.doctor.im.sdk.client.MessagesCallback;
import com.welletix.doctor.im.sdk.client.MyUser;
import com.welletix.doctor.im.sdk.client.UploadData;
import com.welletix.doctor.im.sdk.core.IMService;
import com.welletix.doctor.im.sdk.db.DBHelper;
import com.welletix.doctor.im.sdk.db.data.ChatMessageData;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The IM socket: IM.start logs the doctor in through IMService on a local WebSocket server
 * (pointed at through IM.editImBaseUrl, as the test-settings page does); messages go out and come
 * in through the service's channel, reach the message database and the bound chat's callback; the
 * server's forced logout reaches IM.getLogoutObservable(); an image whose upload fails is marked failed.
 */
@RunWith(RobolectricTestRunner.class)
public class IMSocketTest {

    /**
     * DOCTOR_ID is the signed-in user. GROUP_ID is the one group the chat binds and the group used
     * for every stored-message lookup.
     */
    private static final long DOCTOR_ID = 7001L;
    private static final long GROUP_ID = 9001L;

    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        IM.INSTANCE.editImBaseUrl(url);
        return Unit.INSTANCE;
    });
    /**
     * Holds each text frame the client sent, in arrival order; a blocking queue lets the test
     * thread poll with a timeout while the server's thread adds.
     */
    private final BlockingQueue<String> serverReceived = new LinkedBlockingQueue<>();
    /**
     * Volatile because the server thread sets it in onOpen while the test thread waits on it.
     */
    private volatile WebSocket serverSocket;
    private ServiceController<IMService> service;
    private IMChannel channel;
    /**
     * Copy-on-write because the binder callback appends from another thread while the test
     * iterates.
     */
    private final List<MessageData> delivered = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebSocketListener socket = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                serverSocket = webSocket;
                // The server answers every new connection with a successful LOGIN frame, which is
                // what lets the client count as logged in.
                webSocket.send(frame("LOGIN", true, "", ""));
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                serverReceived.add(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Echoing the close code completes the close handshake the client started.
                webSocket.close(code, null);
            }
        };
        // Requests to h5_upload get ok:true but result code FILE_REJECTED with no message; the
        // socket path upgrades to the listener above; anything else gets 404.
        gateway.getServer().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("h5_upload")) { // the file service refuses, giving no reason
                    return new MockResponse().setBody("{\"ok\":true,\"result\":{\"code\":\"FILE_REJECTED\"}}");
                }
                return request.getPath().endsWith("share-im-ws")
                        ? new MockResponse().withWebSocketUpgrade(socket) : new MockResponse().setResponseCode(404);
            }
        });
        MyUser user = new MyUser(DOCTOR_ID, "Dr. Test", "", "DOCTOR", "DOCTOR", "token-1");
        // Earlier starts are cleared so the next recorded service start is the one made by
        // IM.start.
        shadowOf(app).clearStartedServices();
        IM.INSTANCE.start(new IMConfig.Builder(app).setWSUrl(IM.IM_WS_URL).setUser(user).build());

        Intent login = shadowOf(app).getNextStartedService();
        assertEquals("IM.start starts IMService", IMService.class.getName(), login.getComponent().getClassName());
        // Robolectric does not run started services, so the service is built from the recorded
        // intent and given onCreate and onStartCommand with startId 1.
        service = Robolectric.buildService(IMService.class, login).create().startCommand(0, 1);
        // the socket opens once the service has logged the doctor in and switched to the doctor's database, which
        // closes the one in use before (an earlier test's doctor's): the chat binds after that
        waitFor(() -> serverSocket != null);
        // onBind returns the service's binder; Stub.asInterface wraps it so calls look like the
        // chat screens' calls.
        channel = IMChannel.Stub.asInterface(service.get().onBind(login));
        MessagesCallback chat = new MessagesCallback.Stub() {
            @Override
            public void newlyDatas(List<MessageData> data) {
                delivered.addAll(data);
            }

            @Override
            public void uploadFileCallback(UploadData uploadData) {
            }

            @Override
            public void notifyMsg(int code, String errorReason) {
            }
        };
        // Only messages of the bound group reach this callback, so every test message uses
        // GROUP_ID.
        onBinderThread(() -> {
            channel.bindMessagesCallback(new GroupInfo(0, GROUP_ID, GroupType.DOCTOR_PATIENT, "Patient", "", "", GroupUserRole.MEMBER, 1), chat);
            return null;
        });
    }

    @After
    public void tearDown() throws Exception {
        // The null check covers a setUp that failed before the service was built.
        if (service != null) service.destroy();
    }

    /**
     * Builds the envelope used for every server frame; data is a string, which for messages is
     * itself JSON. A JSON error becomes an AssertionError so callers need no checked exception.
     */
    private static String frame(String eventType, boolean status, String data, String errorMessage) {
        try {
            return new JSONObject()
                    .put("status", status)
                    .put("eventType", eventType)
                    .put("data", data)
                    .put("version", "4.0")
                    .put("errorMessage", errorMessage)
                    .toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A text message from patient 8001 in GROUP_ID. clientMsgId equals serverMsgId so stored() can
     * find it by the server id, and the body is a JSON string nested inside the message.
     */
    private static String patientText(long serverMsgId, String text) throws Exception {
        JSONObject sender = new JSONObject().put("userId", 8001L).put("userName", "Patient")
                .put("userAvatar", "").put("sysRole", "PATIENT").put("bizRole", "PATIENT");
        JSONObject group = new JSONObject().put("groupId", GROUP_ID).put("groupType", 1)
                .put("groupTitle", "Patient").put("groupAvatar", "").put("unReadCount", 1)
                .put("bizId", "").put("requestUserRole", "MEMBER");
        return new JSONObject().put("serverMsgId", serverMsgId).put("clientMsgId", serverMsgId)
                .put("messageType", "Text").put("sender", sender).put("group", group)
                .put("body", new JSONObject().put("text", text).toString())
                .put("createTime", System.currentTimeMillis()).put("version", "4.0")
                .toString();
    }

    /** Calls the service's channel off the main thread, as the binder does for the app's chat screens. */
    private static <T> T onBinderThread(Callable<T> call) throws Exception {
        // Each call gets its own single thread and at most 20 seconds; the executor is shut down
        // in finally so no thread stays behind.
        ExecutorService binder = Executors.newSingleThreadExecutor();
        try {
            return binder.submit(call).get(20, TimeUnit.SECONDS);
        } finally {
            binder.shutdown();
        }
    }

    /** Runs the main looper and the clock (the socket's reconnects are delayed) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round checks the condition, advances the main looper's clock by 20 ms, then sleeps
        // 20 ms of real time; after 20 real seconds it fails.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Polls in 500 ms slices for up to 20 seconds and returns the first frame of the wanted event
     * type. Frames of other types are dropped from the queue, so a later call cannot see them.
     */
    private String nextServerFrame(String eventType) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            String text = serverReceived.poll(500, TimeUnit.MILLISECONDS);
            if (text != null && eventType.equals(new JSONObject(text).optString("eventType"))) return text;
        }
        throw new AssertionError("the server got no " + eventType);
    }

    /**
     * Only Text messages count, and a body matches if it contains the text anywhere.
     */
    private boolean delivered(String text) {
        for (MessageData m : delivered) {
            if (m.getMessageType() == MessageType.Text && m.getBody().contains(text)) return true;
        }
        return false;
    }

    /** The stored message of the test group with this client id (the test's server reuses its server id). */
    private static ChatMessageData stored(long clientMsgId) throws Exception {
        // The lookup is keyed by group and client id and runs on a worker thread like the channel
        // calls; it returns null when nothing is stored.
        return onBinderThread(() -> DBHelper.INSTANCE.getIMDataBase().getMessageDao().getChatMessageDataByClientId(GROUP_ID, clientMsgId));
    }

    @Test
    public void textMessagesGoOutAndComeInThroughTheDatabase() throws Exception {
        // sendMessage returns the new message's client id; the body is passed as a JSON string
        // with a text field.
        long clientId = onBinderThread(() -> channel.sendMessage(GROUP_ID, "Text", new JSONObject().put("text", "hello patient").toString()));
        assertTrue("the message gets a client id", clientId > 0);
        // A SendMsg frame's data is a JSON string, so it is parsed twice: once for the envelope
        // and once for the message.
        JSONObject sent = new JSONObject(new JSONObject(nextServerFrame("SendMsg")).getString("data"));
        assertEquals(clientId, sent.getLong("clientMsgId"));
        assertEquals(GROUP_ID, sent.getLong("groupId"));
        assertEquals("hello patient", new JSONObject(sent.getString("body")).getString("text"));
        // Checked with no wait, because the chat is expected to get its own message by the time
        // the server receives it.
        assertTrue("the chat sees its own message", delivered("hello patient"));

        // Message 555 from the patient is pushed over the socket, as the server would deliver it.
        serverSocket.send(frame("ReceiveMsg", true, patientText(555L, "hello doctor"), ""));
        waitFor(() -> delivered("hello doctor"));
        ChatMessageData stored = stored(555L);
        assertNotNull("the message is in the message database", stored);
        assertEquals(555L, stored.getMessage().getServerMsgId());
        assertEquals(MessageType.Text, stored.getMessage().getMessageType());
        assertEquals(8001L, stored.getUser().getUserId());
        // After storing it, the client acknowledges message 555 with an ACK frame that carries its
        // server id.
        JSONObject ack = new JSONObject(new JSONObject(nextServerFrame("ACK")).getString("data"));
        assertEquals(555L, ack.getLong("serverMsgId"));
    }

    @Test
    public void forcedLogoutReachesTheLogoutObservable() throws Exception {
        List<String> reasons = new CopyOnWriteArrayList<>();
        IM.INSTANCE.getLogoutObservable().subscribe(reasons::add);
        // A LoginOut frame with status false; its errorMessage is what the observable emits as the
        // reason.
        serverSocket.send(frame("LoginOut", false, "", "logged in on another device"));
        waitFor(() -> !reasons.isEmpty());
        assertEquals("logged in on another device", reasons.get(0));
    }

    @Test
    public void aLoginRequiredCloseLogsOutOnce() throws Exception {
        List<String> reasons = new CopyOnWriteArrayList<>();
        IM.INSTANCE.getLogoutObservable().subscribe(reasons::add);
        // Closing with code 1008 and reason LOGIN_REQUIRED should log out once. After the first
        // reason, the test pumps the looper for one more real second, which also runs delayed
        // reconnects, and then expects exactly one reason.
        serverSocket.close(1008, "LOGIN_REQUIRED");
        waitFor(() -> !reasons.isEmpty());
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(1, reasons.size());
    }

    @Test
    public void malformedFramesAreDropped() throws Exception {
        // First an invalid JSON frame, then a valid envelope whose data is cut off. The later good
        // message still being delivered and stored shows both bad frames were dropped without
        // stopping the socket.
        serverSocket.send("{not json");
        serverSocket.send(frame("ReceiveMsg", true, "{\"serverMsgId\":", ""));
        serverSocket.send(frame("ReceiveMsg", true, patientText(556L, "still here"), ""));
        waitFor(() -> delivered("still here"));
        assertNotNull(stored(556L));
    }

    @Test
    public void anImageTheFileServiceRefusesWithoutAReasonIsMarkedFailed() throws Exception {
        // A three-byte temp file serves as the picture; its upload hits the refusing h5_upload
        // answer.
        File picture = File.createTempFile("photo", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        long clientId = onBinderThread(() -> channel.sendMessage(GROUP_ID, "Image", new JSONObject().put("fileUrl", picture.getPath()).toString()));
        assertTrue("the message gets a client id", clientId > 0);
        waitFor(() -> {
            try {
                // Status -1 on the stored message is the failed mark this test waits for.
                return stored(clientId).getMessage().getStatus() == -1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void anUnboundGroupGetsItsNextMessage() throws Exception {
        // Message 557 is delivered first so the group has a stored message that unbinding can
        // remove.
        serverSocket.send(frame("ReceiveMsg", true, patientText(557L, "before unbind"), ""));
        waitFor(() -> delivered("before unbind"));
        Application app = RuntimeEnvironment.getApplication();
        // doUnbindGroup records a service start; Robolectric does not deliver it, so it is passed
        // to onStartCommand with startId 2.
        IM.INSTANCE.doUnbindGroup(app, GROUP_ID);
        service.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        // The unbind is complete once message 557 is no longer in the database.
        waitFor(() -> {
            try {
                return stored(557L) == null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A later message to the same group still reaches the callback and the database after the
        // unbind.
        serverSocket.send(frame("ReceiveMsg", true, patientText(558L, "after unbind"), ""));
        waitFor(() -> delivered("after unbind"));
        assertNotNull(stored(558L));
    }
}
