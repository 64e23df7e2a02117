/*
 * Checks the old IM's "im" router provider as reached through IntentUtil and the service page.
 * keepGroup stores chat groups owned by the signed-in uid. One test routes
 * "page-consultation-service-im" with toId 501 and expects the stored group with doctor 501 to
 * open in NewChatActivity. The other expects ServiceActivity's badge to sum only type-3 groups'
 * unread counts. Every gateway path answers an empty object.
 */
package com.welletix.jkysim.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixrelor.area_patient.area_service.ServiceActivity;
import com.welletix.common.util.IntentUtil;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysim.R;
import com.welletix.jkysim.activity.NewChatActivity;
import com.welletix.jkysim.db.ChatGroupDBService;

import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;
import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The old IM's router provider "im": the old screens' calls through IMActionUtil reach the IM.
 */
@RunWith(RobolectricTestRunner.class)
public class IMProviderTest {

    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    /**
     * The patient id is the signed-in uid, so the stored group belongs to the current user.
     */
    private static void keepGroup(long groupId, int type, long doctorId, int unread) {
        ChatGroup group = new ChatGroup();
        group.setGroupId(groupId);
        group.setType(type);
        group.setDoctorId(doctorId);
        group.setPatientId(BaseCommonUtil.getUid());
        group.setUnread(unread);
        ChatGroupDBService.getInstance().insert(group);
    }

    @Test
    public void consultationMessageOpensTheChatKeptWithThatDoctor() {
        gateway.answerByPath(path -> "{}");
        keepGroup(82, 1, 501, 0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The route's arguments are a JSON string; toId picks the doctor whose kept chat should
        // open.
        IntentUtil.startIntent("page-consultation-service-im", host, "{\"toId\":501}");

        Intent chat = shadowOf(host).getNextStartedActivity();
        assertNotNull("the message opened no chat page", chat);
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        // Group 82 is the one stored with doctor 501.
        assertEquals(82, ((ChatGroup) chat.getSerializableExtra("chatGroup")).getGroupId());
    }

    @Test
    public void serviceBadgeCountsOnlyTheServiceGroupsUnread() {
        gateway.answerByPath(path -> "{}");
        // Groups 90 and 91 are type 3 with 2 and 1 unread; group 92 is type 1 with 5.
        keepGroup(90, 3, 0, 2);
        keepGroup(91, 3, 0, 1);
        keepGroup(92, 1, 601, 5);

        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        TextView badge = service.findViewById(R.id.img_unread);
        // The badge should read 2 + 1 = 3; counting group 92 as well would give 8.
        gateway.idleUntil(() -> "3".contentEquals(badge.getText()));
    }
}
