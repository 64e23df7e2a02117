/*
 * Checks RecommendActivity against doctor info saved through MyInfoUtil before the activity is
 * built. With a QrCode, the code and the reward sentence appear and a click on the code copies it
 * to the clipboard; without one, the code field is empty. The @Before method gives Room's
 * invalidation service a binder for every test.
 */
package com.welletix.activity.invite_code;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ixrelor.myinfo.MyInfoUtil;
import com.welletix.model.DrInfoPOJO;

import androidx.room.MultiInstanceInvalidationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.daltevik.wentangdoctor.R;

/** The invite page shows the doctor's stored invite code and its reward, and a tap on the code copies it. */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    @Before
    public void bindRoomsInvalidationService() {
        // The page's tracker binds Room's invalidation service, which Robolectric hands only the binder it was given.
        Application app = RuntimeEnvironment.getApplication();
        // The binder from a set-up MultiInstanceInvalidationService is registered under its
        // ComponentName before each test, so the bind made while the page is created receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultiInstanceInvalidationService.class),
                Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(new Intent()));
    }

    @Test
    public void theStoredInviteCodeIsShownAndCopied() {
        DrInfoPOJO info = new DrInfoPOJO();
        info.setMyinfo(new DrInfoPOJO.DrInfo());
        DrInfoPOJO.QrCode qrCode = new DrInfoPOJO.QrCode();
        qrCode.setCode("DR2468");
        // The reward appears inside the tv_coin sentence, e.g. 50 gives "双方各得50云币".
        qrCode.setRewardCoin(50);
        info.setQrcode(qrCode);
        // Saved before the activity is built, so the page reads this code when it is created.
        MyInfoUtil.getInstance().saveDrInfo(info);

        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        TextView code = activity.findViewById(R.id.tv_code);
        assertEquals("DR2468", code.getText().toString());
        assertEquals("推荐新医生首次登录时输入您的邀请码 \n认证成功后，双方各得50云币",
                ((TextView) activity.findViewById(R.id.tv_coin)).getText().toString());

        code.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // After the click the clipboard holds exactly the code shown.
        assertEquals("DR2468", clipboard.getText().toString());
    }

    @Test
    public void aDoctorWithoutAnInviteCodeYetOpensThePage() {
        DrInfoPOJO info = new DrInfoPOJO();
        info.setMyinfo(new DrInfoPOJO.DrInfo());
        // No QrCode is set, yet the page opens.
        MyInfoUtil.getInstance().saveDrInfo(info);

        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        // The missing code is shown as an empty field.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_code)).getText().toString());
    }
}
