package cn.daltevik.wentangdoctor.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.daltevik.wentangdoctor.LocalGateway;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.credit.page.account.list.WithdrawAccountListActivity;
import cn.daltevik.wentangdoctor.credit.page.home.NewMyCreditActivity;
import cn.daltevik.wentangdoctor.credit.page.withdraw.WithdrawActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 10, credit: the monthly points on the credit page, a withdrawal to the default payee account, and the list
 * of payee accounts, each page against a local gateway set through the app's own gateway setting.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditTest {

    private static final String ACCOUNTS = "{\"ok\":true,\"result\":{\"data\":["
            + "{\"bankId\":7,\"bankName\":\"招商银行\",\"bankNumber\":\"6225 **** 0007\",\"bankType\":1,\"defaultBank\":1},"
            + "{\"bankId\":8,\"bankName\":\"支付宝\",\"bankNumber\":\"138****0000\",\"bankType\":2,\"defaultBank\":0}]}}";

    @Rule
    public final LocalGateway gateway = new LocalGateway();

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static boolean shows(Activity page, String text) {
        return texts(page.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void theCreditPageShowsTheMonthsPoints() throws Exception {
        gateway.answer("reward/1.0/my_score_index", "{\"ok\":true,\"result\":{\"currentMonthScore\":12345,"
                + "\"currentMonth\":1765000000000,\"isHideAccount\":0,\"isHideExtract\":0}}");
        NewMyCreditActivity page = Robolectric.buildActivity(NewMyCreditActivity.class).setup().get();
        TextView count = page.findViewById(R.id.tv_month_count);
        LocalGateway.idleUntil(() -> "12,345".equals(count.getText().toString()));
        assertEquals("12,345", count.getText().toString());
    }

    @Test
    public void aWithdrawalGoesToTheDefaultAccount() throws Exception {
        gateway.answer("reward/1.0/list_withdraw_apply", "{\"ok\":true,\"result\":{\"ableWithdraw\":true,\"scores\":5000,"
                + "\"applyList\":[]}}");
        gateway.answer("doctorInfo/1.0/list_bank", ACCOUNTS);
        gateway.answer("reward/1.0/withdraw_apply", "{\"ok\":true,\"result\":{}}");
        FragmentActivity page = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        TextView scores = page.findViewById(R.id.tv_withdraw_num);
        LocalGateway.idleUntil(() -> "5,000".equals(scores.getText().toString()));
        assertEquals("5,000", scores.getText().toString());

        page.findViewById(R.id.btn_withdraw).performClick();
        LocalGateway.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("WithdrawAccountDialog") != null);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("WithdrawAccountDialog");
        assertNotNull("no account to withdraw to was offered", dialog);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();

        RecordedRequest apply = gateway.requestTo("reward/1.0/withdraw_apply");
        assertNotNull("no withdrawal was applied for", apply);
        assertTrue(apply.getBody().readUtf8().replace(" ", "").contains("\"bankId\":7"));
    }

    @Test
    public void thePayeeAccountsAreListed() throws Exception {
        gateway.answer("doctorInfo/1.0/list_bank", ACCOUNTS);
        Activity page = Robolectric.buildActivity(WithdrawAccountListActivity.class).setup().get();
        LocalGateway.idleUntil(() -> shows(page, "支付宝"));
        assertTrue(shows(page, "招商银行"));
        assertTrue(shows(page, "支付宝"));
        assertTrue(shows(page, "6225 **** 0007"));
    }
}
