/*
 * Tests the mass-message send screen and the mass list that leads to it, with every app request
 * answered by a local gateway whose address the rule hands to LoginInfoUtil. The first test fills
 * the text box, clicks send and checks both the group-send request body and the result intent. The
 * second opens PatientListActivity in its mass-recipient mode and follows the bottom button to the
 * send screen. The third drives the text box through an InputConnection, as a soft keyboard does,
 * to check one-character deletes around a commit.
 */
package com.welletix.activity.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;
import com.welletix.activity.PatientListActivity;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older mass-message screen, as the weekly-sugar list opens it: the text goes to the chosen patients through the IM;
 * and a mass message's recipients, as the mass list opens them, with the way back to this screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSendMsgActivityTest {

    /**
     * The rule starts the local gateway and stores its URL as the user gateway base, so the
     * screens' requests reach it; Unit is returned because the callback is a Kotlin function.
     */
    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    @Test
    public void theTextGoesToTheChosenPatientsThroughTheImAndComesBack() {
        // Only the group-send path gets a real answer, one that echoes the text under
        // chatMessage.body; every other path gets an empty object.
        gateway.answerByPath(path -> path.endsWith("im_group_send")
                ? "{\"sendKey\":5,\"createDate\":5,\"chatMessage\":{\"body\":{\"text\":\"recheck\"}}}" : "{}");
        // The screen reads the chosen patients from the "sendUids" string list and its entry point
        // from "fromCode".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSendMsgActivity.class)
                .putStringArrayListExtra("sendUids", new ArrayList<>(Arrays.asList("7", "9"))).putExtra("fromCode", 300);
        // setup() runs the activity through create, start and resume, so its views and listeners
        // exist before the text is set.
        NewSendMsgActivity send = Robolectric.buildActivity(NewSendMsgActivity.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.edt_msg)).setText("recheck");

        send.findViewById(R.id.btn_send).performClick();

        // gateway.request() hands back recorded requests in order; the loop skips whatever the
        // screen sent on start until it reaches the group-send request.
        RecordedRequest request = gateway.request();
        while (!request.getPath().endsWith("im_group_send")) {
            request = gateway.request();
        }
        // Spaces are stripped so the checks do not depend on JSON formatting: for example
        // "sendUids": ["7", "9"] becomes "sendUids":["7","9"].
        String body = request.getBody().readUtf8().replace(" ", "");
        assertTrue(body, body.contains("\"sendUids\":[\"7\",\"9\"]") && body.contains("\"text\":\"recheck\""));
        // The result is only read once the screen is finishing, which happens after the send
        // answer is handled.
        gateway.idleUntil(send::isFinishing);
        // The screen passes the sent text back to its caller under "message".
        assertEquals("recheck", shadowOf(send).getResultIntent().getStringExtra("message"));
    }

    @Test
    public void aMassMessagesRecipientsAreListedAndTheButtonWritesToThemAgain() {
        // Two recipients in the answer are expected to become two list rows.
        gateway.answerByPath(path -> path.endsWith("md_group_recipient")
                ? "{\"users\":[{\"userId\":7,\"userName\":\"王一\"},{\"userId\":9,\"userName\":\"李二\"}]}" : "{}");
        // What the mass list (MassListAdapter) sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientListActivity.class)
                .putExtra("pageType", 2).putExtra("sendKey", 5L).putExtra("uType", 1);
        // pageType 2 with a sendKey puts the patient list into its recipients-of-a-mass-message
        // mode.
        PatientListActivity list = Robolectric.buildActivity(PatientListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The rows come from an asynchronous request, so the looper is run until the adapter holds
        // both users.
        gateway.idleUntil(() -> rows.getAdapter().getItemCount() == 2);

        // The shadow records the started activity instead of launching it, so the intent can be
        // inspected.
        list.findViewById(R.id.bottom_ll).performClick();
        Intent toSend = shadowOf(list).getNextStartedActivity();
        assertEquals(NewSendMsgActivity.class.getName(), toSend.getComponent().getClassName());
        // The mass message's key 5 is carried over, so the send screen writes to the same
        // recipients again.
        assertEquals(5L, toSend.getLongExtra("sendKey", 0));
    }

    @Test
    public void aKeyboardDeleteRemovesOneCharacterBeforeAndAfterACommit() {
        // No gateway answers are set up here because this test sends nothing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSendMsgActivity.class)
                .putStringArrayListExtra("sendUids", new ArrayList<>(Arrays.asList("7"))).putExtra("fromCode", 300);
        EditText edit = Robolectric.buildActivity(NewSendMsgActivity.class, intent).setup().get().findViewById(R.id.edt_msg);
        edit.setText("ab");
        edit.setSelection(2);
        // The connection is the one a soft keyboard would use, so its edit calls go through the
        // EditText's own input handling.
        InputConnection connection = edit.onCreateInputConnection(new EditorInfo());

        // With the cursor after "ab", deleting one character before it leaves "a".
        connection.deleteSurroundingText(1, 0);
        assertEquals("a", edit.getText().toString());
        // Composing and then committing "c" gives "ac" with the cursor at the end, so the next
        // delete should again remove exactly one character and leave "a".
        connection.setComposingText("c", 1);
        connection.commitText("c", 1);
        connection.deleteSurroundingText(1, 0);
        assertEquals("a", edit.getText().toString());
    }
}
