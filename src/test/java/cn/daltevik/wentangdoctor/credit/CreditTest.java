/*
 * Drives the credit screens under Robolectric against a local HTTP server whose base URL the rule
 * hands to LoginInfoUtil. Each test sets how the server answers by request path, builds a page,
 * waits until the reply shows on screen, then taps through and reads the body of the request the
 * page sent. texts and shows search a page's view tree for an exact text, requestTo skips ahead to
 * the request for one path, and tap waits out the repeat-tap guard before clicking and running the
 * main looper. The account tests share the BANK and ALIPAY rows.
 */
package cn.daltevik.wentangdoctor.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.business.widget.SwitchView;
import cn.daltevik.wentangdoctor.credit.page.account.detail.AccountDetailActivity;
import cn.daltevik.wentangdoctor.credit.page.account.add.AddWithdrawAccountActivity;
import cn.daltevik.wentangdoctor.credit.page.account.list.WithdrawAccountListActivity;
import cn.daltevik.wentangdoctor.credit.page.home.NewMyCreditActivity;
import cn.daltevik.wentangdoctor.credit.page.uncredited.UncreditedActivity;
import cn.daltevik.wentangdoctor.credit.page.withdraw.WithdrawActivity;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;

import com.ixrelor.area_doctor.area_main.bankcard.BankCardInfoPOJO;
import com.ixrelor.area_doctor.area_main.bankcard.BankCardListActivity;
import com.ixrelor.area_doctor.area_main.bankcard.FillBankCardInfoActivity;
import com.ixrelor.area_doctor.area_main.bankcard.VerifyNumberActivity;
import com.welletix.jkysbase.BaseCommonUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Credit: the month's points on the credit page, the points still to be credited, a withdrawal to the
 * default payee account, a payee account added and then listed, a listed account's details, made the default
 * account there, and the older screens' bank card bound once its phone number is verified; each page against the
 * local gateway set through the app's own gateway setting.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditTest {

    /**
     * The default account (defaultBank 1) with bankId 7 and bankType 10.
     */
    private static final String BANK = "{\"bankId\":7,\"bankName\":\"招商银行\",\"bankNumber\":\"6225 **** 0007\","
            + "\"bankType\":10,\"defaultBank\":1}";
    /**
     * A second account with bankId 8 and bankType 20; it is not the default (defaultBank 0).
     */
    private static final String ALIPAY = "{\"bankId\":8,\"bankName\":\"支付宝\",\"bankNumber\":\"138****0000\","
            + "\"bankType\":20,\"defaultBank\":0}";

    /**
     * The rule passes its server URL to this lambda, so every gateway call the app makes reaches
     * the local server during the test.
     */
    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    /**
     * Depth-first: a view's own text comes first, then its children's texts in order. Views that
     * are neither TextView nor ViewGroup add nothing.
     */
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
        // Searches from the decor view, so text anywhere in the window counts, but only as a whole
        // exact match.
        return texts(page.getWindow().getDecorView()).contains(text);
    }

    /** The next request the gateway got for a path ending so, skipping others. */
    private RecordedRequest requestTo(String path) {
        // Loops until a match arrives. Requests for other paths are taken and dropped, so a later
        // call can no longer see them.
        for (;;) {
            RecordedRequest request = gateway.request();
            if (request.getRequestUrl().encodedPath().endsWith(path)) {
                return request;
            }
        }
    }

    /** Lets the app's guard against repeated taps (half a second of wall-clock time) pass the next one. */
    private static void tap(View view) throws InterruptedException {
        // 600 ms is just over that guard. The looper is idled afterwards so the work the click
        // posted runs before the test goes on.
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCreditPageShowsTheMonthsPoints() {
        // currentMonthScore 12345 must show with a grouping comma, as 12,345. Every other path
        // gets an empty object.
        gateway.answerByPath(path -> path.endsWith("my_score_index")
                ? "{\"currentMonthScore\":12345,\"currentMonth\":1765000000000,\"isHideAccount\":0,\"isHideExtract\":0}"
                : "{}");
        NewMyCreditActivity page = Robolectric.buildActivity(NewMyCreditActivity.class).setup().get();
        TextView count = page.findViewById(R.id.tv_month_count);
        // The text is read again on each check, so the wait ends once the reply has been bound.
        gateway.idleUntil(() -> "12,345".equals(count.getText().toString()));
    }

    @Test
    public void theUncreditedPageListsThePointsToCome() {
        gateway.answerByPath(path -> path.endsWith("score_detail_list")
                ? "{\"hasNext\":1,\"scoreDetailList\":[{\"recordTime\":\"2025-11-20\",\"score\":300,\"scoreDesc\":\"图文问诊\"}]}"
                : "{}");
        // visible() attaches the window, so the list rows get laid out and shows() can find their
        // text.
        Activity page = Robolectric.buildActivity(UncreditedActivity.class).setup().visible().get();
        // The 300 points are shown with a plus sign.
        gateway.idleUntil(() -> shows(page, "图文问诊") && shows(page, "+300"));
    }

    @Test
    public void aWithdrawalGoesToTheDefaultAccount() throws Exception {
        // The list serves the non-default account first, so the default must be picked by
        // defaultBank, not by position.
        gateway.answerByPath(path -> path.endsWith("list_withdraw_apply") ? "{\"ableWithdraw\":true,\"scores\":5000,\"applyList\":[]}"
                : path.endsWith("list_bank") ? "{\"data\":[" + ALIPAY + "," + BANK + "]}" : "{}");
        FragmentActivity page = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        TextView scores = page.findViewById(R.id.tv_withdraw_num);
        gateway.idleUntil(() -> "5,000".equals(scores.getText().toString()));

        tap(page.findViewById(R.id.btn_withdraw));
        // The dialog shows up only after the tap's work has run, hence the wait instead of a
        // direct lookup.
        gateway.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("WithdrawAccountDialog") != null);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("WithdrawAccountDialog");
        // Runs the dialog's pending work so its view exists before requireView().
        shadowOf(Looper.getMainLooper()).idle();
        tap(dialog.requireView().findViewById(R.id.tv_confirm));

        // Spaces are stripped so the check does not depend on how the JSON was spaced.
        String body = requestTo("reward/1.0/withdraw_apply").getBody().readUtf8().replace(" ", "");
        // bankId 7 is BANK, the account with defaultBank 1.
        assertTrue(body, body.contains("\"bankId\":7"));
    }

    @Test
    public void withdrawCanBeTappedAgainWhenTheAccountListCameEmpty() throws Exception {
        gateway.answerByPath(path -> path.endsWith("list_withdraw_apply") ? "{\"ableWithdraw\":true,\"scores\":5000,\"applyList\":[]}"
                : path.endsWith("list_bank") ? "null" : "{}");
        FragmentActivity page = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        TextView scores = page.findViewById(R.id.tv_withdraw_num);
        gateway.idleUntil(() -> "5,000".equals(scores.getText().toString()));

        View withdraw = page.findViewById(R.id.btn_withdraw);
        tap(withdraw);
        // Waits for the account request, so the check below runs after the empty reply.
        requestTo("list_bank");
        // After the empty reply the button must be enabled again, so a second tap can go through.
        gateway.idleUntil(withdraw::isEnabled);
    }

    @Test
    public void anAddedAccountIsListed() throws Exception {
        // A mutable list that the answer lambda reads on every list_bank call, so adding to it
        // later changes what the next reload returns. ArrayList.toString joins the rows as "[a,
        // b]", which is a valid JSON array.
        List<String> accounts = new ArrayList<>(List.of(BANK));
        gateway.answerByPath(path -> path.endsWith("list_bank") ? "{\"data\":" + accounts + "}" : "{}");
        Activity list = Robolectric.buildActivity(WithdrawAccountListActivity.class).setup().get();
        gateway.idleUntil(() -> shows(list, "6225 **** 0007"));
        // Only BANK is served so far.
        assertFalse(shows(list, "支付宝"));

        RecyclerView rows = list.findViewById(R.id.rv_withdraw_accountlist);
        // The first child of the last row opens the add page for a result, as the next lines
        // check.
        tap(((ViewGroup) rows.getChildAt(rows.getChildCount() - 1)).getChildAt(0));
        Intent toAdd = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(AddWithdrawAccountActivity.class.getName(), toAdd.getComponent().getClassName());

        Activity add = Robolectric.buildActivity(AddWithdrawAccountActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.et_alipay)).setText("13800000000");
        // Added before the save, so the list's reload after the result brings in the new account.
        accounts.add(ALIPAY);
        tap(add.findViewById(R.id.tv_save));
        String body = requestTo("doctorInfo/1.0/add_bank").getBody().readUtf8().replace(" ", "");
        // The number typed into et_alipay goes out as bankNumber with bankType 20.
        assertTrue(body, body.contains("\"bankNumber\":\"13800000000\"") && body.contains("\"bankType\":20"));
        gateway.idleUntil(add::isFinishing);
        // RESULT_OK is what the list page is handed next.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Handing the result to the list page triggers a new list_bank call, which now also
        // returns ALIPAY.
        shadowOf(list).receiveResult(toAdd, Activity.RESULT_OK, null);
        gateway.idleUntil(() -> shows(list, "支付宝"));
    }

    @Test
    public void aListedAccountsDetailsShowAndMakeItTheDefault() throws Exception {
        gateway.answerByPath(path -> path.endsWith("list_bank") ? "{\"data\":[" + ALIPAY + "]}" : "{}");
        Activity list = Robolectric.buildActivity(WithdrawAccountListActivity.class).setup().get();
        gateway.idleUntil(() -> shows(list, "138****0000"));

        RecyclerView rows = list.findViewById(R.id.rv_withdraw_accountlist);
        // The single row opens the details page for a result, and its intent is used to build that
        // page.
        tap(rows.getChildAt(0));
        Intent toDetail = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity detail = Robolectric.buildActivity(AccountDetailActivity.class, toDetail).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(detail, "138****0000") && shows(detail, "设为默认账户"));

        SwitchView isDefault = detail.findViewById(R.id.sv_normal);
        // ALIPAY has defaultBank 0, so the switch starts off.
        assertFalse(isDefault.isOpened());
        tap(isDefault);
        String sent = requestTo("doctorInfo/1.0/modify_default_bank").getBody().readUtf8().replace(" ", "");
        // Here both ids go out as strings, unlike the numeric bankId in the withdraw request.
        assertTrue(sent, sent.contains("\"bankId\":\"8\"") && sent.contains("\"defaultBank\":\"1\""));
        // Waits until the reply turns the switch on.
        gateway.idleUntil(() -> ((SwitchView) detail.findViewById(R.id.sv_normal)).isOpened());
    }

    @Test
    public void anOlderBankCardIsBoundOnceItsNumberIsVerified() throws Exception {
        BaseCommonUtil.setUid(1234L);
        // Every request, whatever its path, now gets the same bind-bankcard reply with code 2000,
        // in place of the path-based answers.
        gateway.getServer().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"action\":\"bind-bankcard\",\"code\":2000}");
            }
        });
        BankCardInfoPOJO.BankCard card = new BankCardInfoPOJO.BankCard();
        card.setNumber("6225880000000007");
        // What the card form (FillBankCardInfoActivity) sends once the code went out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyNumberActivity.class)
                .putExtra("phone", "13800000000").putExtra(FillBankCardInfoActivity.KEY_BANKCARD, card);
        Activity verify = Robolectric.buildActivity(VerifyNumberActivity.class, intent).setup().get();
        // The phone number from the extra is shown on the page.
        assertTrue(shows(verify, "13800000000"));

        tap(verify.findViewById(R.id.btn_login));
        // Any path ending in a slash matches. The body carries the action name and the full card
        // number.
        String body = requestTo("/").getBody().readUtf8();
        assertTrue(body, body.contains("\"action\":\"bind-bankcard\"") && body.contains("6225880000000007"));
        // Success moves on to the bank card list.
        gateway.idleUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals(BankCardListActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        // Once the countdown has run out, the resend text asks for a new code for the same number.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        tap(verify.findViewById(R.id.tv_get_code));
        // The new code request goes to dt_verify_code for the same phone number.
        String resent = requestTo("dt_verify_code").getBody().readUtf8();
        assertTrue(resent, resent.contains("13800000000"));
    }
}
