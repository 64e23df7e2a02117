package cn.daltevik.wentangdoctor.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.home.qrcode.activity.InvitePatientActivity;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Invite a patient by QR code: the invite page shows the doctor's card from the gateway and, for a tab of
 * type "url", a QR code made on the phone that reads back as the tab's invite link, and a share button that offers
 * the ways to share it.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitePatientTest {

    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    @Test
    public void theInvitePageShowsAQrCodeOfTheInviteLink() throws Exception {
        gateway.answerByPath(path -> path.endsWith("invite/1.0/invite_patient_info")
                ? "{\"name\":\"张医生\",\"jobTitle\":\"主任医师\",\"hospital\":\"市医院\",\"department\":\"内分泌科\","
                + "\"tabList\":[{\"title\":\"二维码\",\"type\":\"url\",\"url\":\"https://invite.example/d/7\","
                + "\"showShareButton\":true,\"shareButtonText\":\"分享二维码\"}]}"
                : "{}");
        // Nothing starts this page in this version (the home tab opens the Flutter invite page): its plain Intent.
        Activity page = Robolectric.buildActivity(InvitePatientActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvitePatientActivity.class)).setup().get();
        gateway.idleUntil(() -> page.findViewById(R.id.iv_qr_code) != null
                && ((ImageView) page.findViewById(R.id.iv_qr_code)).getDrawable() != null);

        assertEquals("张医生", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals("https://invite.example/d/7", link);

        // the tab's share button opens the share dialog with its three ways to share
        page.findViewById(R.id.tv_share_qrcode).performClick();
        RecyclerView modes = ShadowDialog.getLatestDialog().findViewById(R.id.rlv_share_mode_list);
        gateway.idleUntil(() -> modes.getChildCount() == 3);
        assertEquals("微信好友", ((TextView) ((ViewGroup) modes.getChildAt(0)).getChildAt(1)).getText().toString());
    }
}
