package com.welletix.jkysim.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.im.aidl.body.TextMessageBody;
import com.welletix.jkysim.IMController;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.R;
import com.welletix.jkysim.db.ChatGroupDBService;
import com.welletix.jkysim.listener.UserInfoCallback;

import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Old IM: a chat row of the old chat list opens the chat page, and a typed text goes out to the IM
 * service. The IM's host, the older Application (absent from the files), would hand the IM its
 * context and the user-info callback: the test hands them in as it would.
 */
@RunWith(RobolectricTestRunner.class)
public class OldChatSendTest {

    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    @Test
    public void chatRowOpensChatAndTextGoesToImService() {
        gateway.answerByPath(path -> path.endsWith("last_orderstatus") ? "{}" : null);
        Application app = RuntimeEnvironment.getApplication();
        IMGlobal.context = app;
        IMController.getInstance().setListener(new Object[]{(UserInfoCallback) (callback, uid) -> callback.onFail()});
        ChatGroup group = new ChatGroup();
        group.setGroupId(81);
        group.setPatientId(501);
        group.setGroupName("王芳");
        ChatGroupDBService.getInstance().insert(group);

        GroupListActivity list = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.im_recyclerview);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && "王芳".contentEquals(name.getText())) {
                rows.getChildAt(i).performClick();
                break;
            }
        }
        Intent chatIntent = shadowOf(list).getNextStartedActivity();
        while (chatIntent != null && !NewChatActivity.class.getName().equals(chatIntent.getComponent().getClassName())) {
            chatIntent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the chat row opened no chat page", chatIntent);
        assertEquals(81, ((ChatGroup) chatIntent.getSerializableExtra("chatGroup")).getGroupId());
        assertNotNull(app.getPackageManager().resolveActivity(chatIntent, 0));

        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, chatIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("饭后两小时再测一次血糖");
        chat.findViewById(R.id.chat_text_send).performClick();

        Intent sent = shadowOf(app).getNextStartedService();
        while (sent != null && !"action_send".equals(sent.getAction())) {
            sent = shadowOf(app).getNextStartedService();
        }
        assertNotNull(sent);
        ChatMessage message = (ChatMessage) sent.getSerializableExtra("KEY_MSG");
        assertEquals(81, message.getGroupId());
        assertEquals("饭后两小时再测一次血糖", ((TextMessageBody) message.getBody()).getText());
    }
}
