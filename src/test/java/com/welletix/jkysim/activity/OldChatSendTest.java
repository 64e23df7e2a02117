/*
 * Tests the old IM chat pages against the local gateway. Groups and messages are stored through
 * ChatGroupDBService and ChatMessageDBService, and sends are read back from the services the app
 * recorded as started, via sentMessage. The chat tests open GroupListActivity or NewChatActivity,
 * send text or a template, and check the message under "action_send". The others cover message
 * storage and deduplication, a draft kept across recreation, history and group-list answers
 * without lists, and the recipe detail page.
 */
package com.welletix.jkysim.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.jkysim.db.ChatMessageDBService;
import com.welletix.im.aidl.body.TextMessageBody;
import com.welletix.im.model.HealthRecipePojo;
import com.welletix.jkysim.R;
import com.welletix.jkysim.db.ChatGroupDBService;
import com.welletix.jkysim.network.IMApiManager;
import com.welletix.jkysbase.BaseCommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.daltevik.wentangdoctor.im.activity.SendTemplateActivity;
import cn.daltevik.wentangdoctor.im.activity.TemplateActivity;
import cn.daltevik.wentangdoctor.im.template.bean.TemplateListBean;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Old IM: a chat row of the old chat list opens the chat page, which reads its unread messages, and a typed text goes out to the IM
 * service; so does a template sent from the page the guide-template button opens. The IM's context
 * and user-info callback are the ones the application hands in at start.
 */
@RunWith(RobolectricTestRunner.class)
public class OldChatSendTest {

    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    /** A chat group stored on the phone. */
    private static ChatGroup localGroup(long groupId, long patientId, String name) {
        ChatGroup group = new ChatGroup();
        group.setGroupId(groupId);
        group.setPatientId(patientId);
        group.setGroupName(name);
        ChatGroupDBService.getInstance().insert(group);
        return group;
    }

    /** The message of the first "action_send" the old IM service was started with, or null. */
    private static ChatMessage sentMessage(Application app) {
        Intent sent = shadowOf(app).getNextStartedService();
        while (sent != null && !"action_send".equals(sent.getAction())) {
            sent = shadowOf(app).getNextStartedService();
        }
        return sent == null ? null : (ChatMessage) sent.getSerializableExtra("KEY_MSG");
    }

    @Test
    public void chatRowOpensChatAndTextGoesToImService() throws InterruptedException {
        // Only the last_orderstatus path is given an empty object here.
        gateway.answerByPath(path -> path.endsWith("last_orderstatus") ? "{}" : null);
        Application app = RuntimeEnvironment.getApplication();
        ChatGroup unread = localGroup(81, 501, "王芳");
        // Two unread messages give the opened chat something to mark as read.
        unread.setUnread(2);
        ChatGroupDBService.getInstance().update(unread);

        GroupListActivity list = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.im_recyclerview);
        // Robolectric does not lay out views, so the list is measured and laid out at 1080×1920
        // for the RecyclerView to create rows that can be clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // The row is found by its name text, so the test does not depend on row order.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && "王芳".contentEquals(name.getText())) {
                rows.getChildAt(i).performClick();
                break;
            }
        }
        Intent chatIntent = shadowOf(list).getNextStartedActivity();
        // Other started activities are skipped until the chat page's intent is found.
        while (chatIntent != null && !NewChatActivity.class.getName().equals(chatIntent.getComponent().getClassName())) {
            chatIntent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the chat row opened no chat page", chatIntent);
        assertEquals(81, ((ChatGroup) chatIntent.getSerializableExtra("chatGroup")).getGroupId());
        // Resolving the intent checks that the chat page is declared in the manifest.
        assertNotNull(app.getPackageManager().resolveActivity(chatIntent, 0));

        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, chatIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The unread count is cleared asynchronously, so it is polled up to 100 times at 20 ms,
        // about two seconds.
        for (int i = 0; i < 100 && ChatGroupDBService.getInstance().getUnreadCount(81) > 0; i++) {
            Thread.sleep(20);
        }
        assertEquals("the opened chat's messages were never read", 0, ChatGroupDBService.getInstance().getUnreadCount(81));
        ((EditText) chat.findViewById(R.id.chat_input)).setText("饭后两小时再测一次血糖");
        chat.findViewById(R.id.chat_text_send).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the page's click debouncer open again for the next test

        // The typed text goes out as a ChatMessage of group 81 in an "action_send" start of the IM
        // service.
        ChatMessage message = sentMessage(app);
        assertNotNull(message);
        assertEquals(81, message.getGroupId());
        assertEquals("饭后两小时再测一次血糖", ((TextMessageBody) message.getBody()).getText());
    }

    @Test
    public void guideTemplateSentFromTemplatePageGoesToChat() throws Exception {
        gateway.answerByPath(path -> "{}");
        Application app = RuntimeEnvironment.getApplication();
        ChatGroup group = localGroup(82, 502, "李明");
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class,
                new Intent(app, NewChatActivity.class).putExtra("chatGroup", group)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The guide button should open TemplateActivity. The test does not drive that page; it
        // opens SendTemplateActivity directly from the chat with a template bean.
        chat.findViewById(R.id.chat_more_guide_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent templates = shadowOf(chat).getNextStartedActivity();
        assertEquals(TemplateActivity.class.getName(), templates.getComponent().getClassName());

        TemplateListBean bean = new TemplateListBean();
        bean.setTitle("运动");
        bean.setContent("饭后散步半小时");
        bean.setType("自定义");
        SendTemplateActivity.show(chat, bean, true, 0);
        // The send page is built from the intent that show() recorded on the chat.
        SendTemplateActivity send = Robolectric.buildActivity(SendTemplateActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        Thread.sleep(600);
        // The send button's id comes from the app module's R, not jkysim's.
        send.findViewById(cn.daltevik.wentangdoctor.R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ChatMessage message = sentMessage(app);
        assertNotNull("the template never reached the chat", message);
        // The template's content, not its title, becomes the text body.
        assertEquals("饭后散步半小时", ((TextMessageBody) message.getBody()).getText());
    }

    /** The IM keeps a message with its group and gives it back (its "to" column is an SQL keyword). */
    @Test
    public void messageIsKeptWithItsGroup() {
        ChatMessage message = new ChatMessage();
        message.setGroupId(83);
        // The message's "to" field, 503, should come back unchanged as the group's newest message.
        message.setTo(503);
        assertTrue(ChatMessageDBService.getInstance().insert(message));
        assertEquals(503, ChatMessageDBService.getInstance().getNewestMessage(83).getTo());
    }

    /** A text typed into the chat is still there after the page is recreated (e.g. on rotation). */
    @Test
    public void typedDraftSurvivesRecreation() {
        gateway.answerByPath(path -> "{}");
        Application app = RuntimeEnvironment.getApplication();
        ChatGroup group = localGroup(85, 505, "张伟");
        ActivityController<NewChatActivity> controller = Robolectric.buildActivity(NewChatActivity.class,
                new Intent(app, NewChatActivity.class).putExtra("chatGroup", group)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) controller.get().findViewById(R.id.chat_input)).setText("明早空腹再测一次");
        // recreate() tears the activity down and builds it again from its saved state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("明早空腹再测一次", ((EditText) controller.get().findViewById(R.id.chat_input)).getText().toString());
    }

    /** A history or group list answer without its list still answers the caller, with no messages or groups. */
    @Test
    public void historyWithoutMessageListAnswersWithNoMessages() {
        // Both the history and the group-list paths answer with an empty object, so neither answer
        // has a list.
        gateway.answerByPath(path -> path.endsWith("im_history_message") || path.endsWith("im_group_list") ? "{}" : null);
        final List<Object> outcome = new ArrayList<>();
        IMApiManager.historymessage(87, 0, 20, new Observer<List<ChatMessage>>() {
            @Override public void onSubscribe(Disposable d) { }
            // String.valueOf turns a null list into "null". An error would add the Throwable
            // instead and fail the equality check.
            @Override public void onNext(List<ChatMessage> messages) { outcome.add(String.valueOf(messages)); }
            @Override public void onError(Throwable e) { outcome.add(e); }
            @Override public void onComplete() { }
        });
        gateway.idleUntil(() -> !outcome.isEmpty());
        // Exactly one event is expected: onNext with a null list, and no error.
        assertEquals(Collections.singletonList("null"), outcome);

        // The group-list callback records its result code and data; an empty answer gives code 0
        // and null data.
        IMApiManager.groupList(0, 20, (requestCode, resultCode, data) -> outcome.add("groups " + resultCode + " " + data), 0);
        gateway.idleUntil(() -> outcome.size() == 2);
        assertEquals("groups 0 null", outcome.get(1));
    }

    /** A recipe's detail page shows the recipe's page, not its list picture. */
    @Test
    public void recipeDetailLoadsTheRecipesPage() {
        HealthRecipePojo recipe = new HealthRecipePojo();
        recipe.setId(31);
        recipe.setTitle("杂粮粥");
        // The list image URL is set so the test can tell the page URL apart from the picture.
        recipe.setListImg("http://img.example/31.jpg");
        HealthRecipeDetailActivity detail = Robolectric.buildActivity(HealthRecipeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HealthRecipeDetailActivity.class)
                        .putExtra(HealthRecipeDetailActivity.SELECT_RECIPE_KEY, recipe)).setup().get();
        String loaded = shadowOf((WebView) detail.findViewById(R.id.wb_main)).getLastLoadedUrl();
        // The web view should load a URL ending in the recipe's id, 31.
        assertTrue(loaded, loaded.endsWith("id=31"));
    }

    /** A history page whose messages carry no client id keeps each server message once. */
    @Test
    public void pageWithoutClientIdsKeepsEachServerMessageOnce() {
        List<ChatMessage> page = new ArrayList<>();
        // Server ids 701, 702 and 701 with no client ids; only the first 701 should be kept, so
        // two messages are inserted.
        for (long serverMsgId : new long[]{701, 702, 701}) {
            ChatMessage message = new ChatMessage();
            message.setGroupId(84);
            message.setServerMsgId(serverMsgId);
            page.add(message);
        }
        assertEquals(2, ChatMessageDBService.getInstance().insertIfNotExisted(page).size());
    }

    /** The copy another account kept on this phone does not stop the signed-in doctor's copy being kept. */
    @Test
    public void anotherAccountsCopyDoesNotHideAMessage() {
        ChatMessage theirs = new ChatMessage();
        theirs.setGroupId(86);
        theirs.setServerMsgId(801);
        theirs.setClientMsgId(901);
        // The other account's copy has a login uid one above the signed-in uid and the same server
        // and client ids, and is saved directly.
        theirs.setLoginUid(BaseCommonUtil.getUid() + 1);
        assertTrue(theirs.save());
        ChatMessage mine = new ChatMessage();
        mine.setGroupId(86);
        mine.setServerMsgId(801);
        mine.setClientMsgId(901);
        // One message inserted means the other account's copy did not count as an existing copy.
        assertEquals(1, ChatMessageDBService.getInstance().insertIfNotExisted(Collections.singletonList(mine)).size());
    }
}
