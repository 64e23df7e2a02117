/*
 * Tests the older prescribing-rights application against a LocalGateway whose approval-info answer
 * lists photo paths for each certificate type. The test opens the application and waits for its
 * status text. It then opens the ID card page through the click handler, deletes the second photo
 * there and confirms. Finally it submits and inspects the body of the submit request.
 */
package com.ixrelor.area_doctor.area_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;

import kotlin.Unit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older application for prescribing rights: a certificate's photos, edited on their page, are what is sent. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePrescriptionActivityTest {

    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    @Test
    public void aPhotoDeletedOnTheIdCardPageIsLeftOutOfTheApplication() {
        // IDCARD starts with two paths so that one can be removed. canPrescribe 0 is expected to
        // produce the status text waited on below.
        gateway.answerByPath(path -> path.endsWith("dt_approve_info") ? "{\"canPrescribe\":0,\"approveMap\":{"
                + "\"IDCARD\":[\"/front.jpg\",\"/back.jpg\"],\"PRACTICE\":[\"/p.jpg\"],\"PROFESSION\":[\"/q.jpg\"],"
                + "\"JOBTITLE\":[\"/j.jpg\"],\"SIGN\":[\"/s.png\"]}}" : "{}");
        OnlinePrescriptionActivity apply = Robolectric.buildActivity(OnlinePrescriptionActivity.class).setup().get();
        TextView status = apply.findViewById(R.id.tv_status_desc);
        gateway.idleUntil(() -> "未开通".equals(status.getText().toString()));

        // The handlers are called directly: ButterKnife's click debouncing is static, and a click of an earlier
        // test in this JVM whose re-enabling runnable never ran would swallow these.
        apply.onViewClicked(apply.findViewById(R.id.rl_id_card));
        Intent toIdCard = shadowOf(apply).getNextStartedActivity();
        // The second ID photo travels under imgUrlTwo; this is the photo deleted below.
        assertEquals("/back.jpg", toIdCard.getStringExtra("imgUrlTwo"));
        UploadCertificateImageActivity idCard = Robolectric.buildActivity(UploadCertificateImageActivity.class, toIdCard).setup().get();
        assertEquals("请您上传身份证正反面照", ((TextView) idCard.findViewById(R.id.tv_desc)).getText().toString());
        // Deleting hides the second delete icon. The title's right view then confirms and closes
        // the page, which the test expects to hand back only the remaining photo.
        idCard.onViewClicked(idCard.findViewById(R.id.iv_del_two));
        assertEquals(View.GONE, idCard.findViewById(R.id.iv_del_two).getVisibility());
        idCard.findViewById(R.id.tv_right_sec).performClick();
        assertTrue(idCard.isFinishing());

        apply.onViewClicked(apply.findViewById(R.id.btn_submit));
        // Idling lets the submit request be sent before requests are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest request = gateway.request();
        while (!request.getPath().endsWith("dt_approve_submit")) {
            request = gateway.request();
        }
        // Removing spaces makes the match independent of how the JSON is spaced. SIGN is checked
        // as well, to show that the other types are sent unchanged.
        String body = request.getBody().readUtf8().replace(" ", "");
        assertTrue(body, body.contains("\"IDCARD\":[\"/front.jpg\"]") && body.contains("\"SIGN\":[\"/s.png\"]"));
    }
}
