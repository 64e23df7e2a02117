/*
 * Lets the user either bind a withdrawal account or view the one already bound. The launching
 * intent carries a BindAccountBean under the PAGE_TYPE key. onCreate reads it and takes its
 * bankType as mPageType. initView then finds the views and shows one of two things: the
 * bank/Alipay entry form (type 0 or no bean), or a read-only card for a bound bank (10) or Alipay
 * (20) account. On the form, the radio buttons set mSubmitType, and submitInfo validates the
 * matching fields and posts them, closing the screen once the server accepts them.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.business.bean.BaseResponse;
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener;
import cn.daltevik.wentangdoctor.credit.R;
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.BindAccountBean;
import cn.daltevik.wentangdoctor.credit.widget.BankCardNumEditText;

import com.welletix.jkysbase.RegexUtils;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welvedex.http.ZyHttp;
import com.welvedex.http.callback.ApiCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定提现账号
 */

public class WithDrawAccountActivity extends BaseSetMainContentViewActivity {

    /**
     * Intent extra key. Despite its name it carries the whole BindAccountBean rather than an int,
     * and show and onCreate must both use it.
     */
    public static final String PAGE_TYPE = "pageType";

    private TextView mTvTips1;
    private RadioGroup mRgAccountType;
    private RadioButton mRbBank;
    private RadioButton mRbAlipay;
    private RelativeLayout mRlBank;
    private EditText mEtBankName;
    private BankCardNumEditText mEtBankNum;
    private RelativeLayout mRlAlipay;
    private EditText mEtAlipay;
    private TextView mTvSubmit;
    private FrameLayout mFlBoundInfo;
    private ImageView mIvLogo;
    private TextView mTvBankName;
    private TextView mTvBankCardType;
    private TextView mTvAccount;
    private TextView mTvAlipay;
    private TextView mTvBoundTips2;

    /**
     * Set only in onCreate from the bean's bankType, before initView reads it. Any value other
     * than 0, 10 or 20 matches no branch in initView, so no view visibility is changed for it.
     */
    private int mPageType = 0;  // 页面展示类型 0为首次绑定提现账号  10银行  20支付宝
    /**
     * Starts at 10 so it agrees with the bank section that initView shows on the first-bind form.
     * Only the two radio listeners change it, and submitInfo sends it as the type parameter.
     */
    private int mSubmitType = 10; // 10银行  20支付宝
    /**
     * Null when the screen is opened without a bean, which leaves mPageType at 0.
     */
    private BindAccountBean mBindAccount;

    /**
     * Must run after setMainContentView, since every lookup here needs the inflated layout. It
     * must also run after mPageType and mBindAccount are set, because the last block branches on
     * them.
     */
    private void initView() {
        mTvTips1 = (TextView) findViewById(R.id.tv_tips);
        mRgAccountType = (RadioGroup) findViewById(R.id.rg_account_type);
        mRbBank = (RadioButton) findViewById(R.id.rb_bank);
        mRbAlipay = (RadioButton) findViewById(R.id.rb_alipay);
        mRlBank = (RelativeLayout) findViewById(R.id.rl_bank);
        mEtBankName = (EditText) findViewById(R.id.et_bank_name);
        mEtBankNum = (BankCardNumEditText) findViewById(R.id.et_bank_num);
        mRlAlipay = (RelativeLayout) findViewById(R.id.rl_alipay);
        mEtAlipay = (EditText) findViewById(R.id.et_alipay);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mFlBoundInfo = (FrameLayout) findViewById(R.id.fl_container_bound);
        mIvLogo = (ImageView) findViewById(R.id.iv_logo);
        mTvBankName = (TextView) findViewById(R.id.tv_bank_name);
        mTvBankCardType = (TextView) findViewById(R.id.tv_bank_card_type);
        mTvAccount = (TextView) findViewById(R.id.tv_account);
        mTvAlipay = (TextView) findViewById(R.id.tv_alipay);
        mTvBoundTips2 = (TextView) findViewById(R.id.tv_bound_tips2);
        // An empty BitmapDrawable draws nothing, so the default radio indicator is removed and
        // each button shows only its own text and background.
        mRbAlipay.setButtonDrawable(new BitmapDrawable((Bitmap) null));
        mRbBank.setButtonDrawable(new BitmapDrawable((Bitmap) null));

        // 银行名称过滤非中文名
        mEtBankName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Checks the whole inserted chunk against the CJK Unified Ideographs range. A
                // paste mixing Chinese and Latin letters fails as a unit and is dropped entirely,
                // not trimmed to its Chinese part.
                Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]+");
                Matcher matcher = pattern.matcher(source.toString());
                // Returning an empty string discards the insertion. A deletion passes an empty
                // source, which also fails the match, but replacing the deleted range with nothing
                // is the deletion itself, so backspace still works.
                if (!matcher.matches()) {
                    return "";
                }
                // Null keeps the typed text as is; the LengthFilter after this one then caps the
                // field at 20 characters.
                return null;
            }
        }, new InputFilter.LengthFilter(20)});


        // Only section visibility and mSubmitType change. Text already typed in the hidden section
        // stays in its field, but submitInfo reads only the fields of the selected type.
        mRbBank.setOnClickListener(view -> {
            mRlAlipay.setVisibility(View.GONE);
            mRlBank.setVisibility(View.VISIBLE);
            mSubmitType = 10;
        });
        mRbAlipay.setOnClickListener(view -> {
            mRlAlipay.setVisibility(View.VISIBLE);
            mRlBank.setVisibility(View.GONE);
            mSubmitType = 20;
        });

        mTvSubmit.setOnClickListener(new OnSafelyClickListener() {
            @Override
            public void onSafelyClick(View v) {
                submitInfo();
            }
        });

        String fullTips = "如绑定的提现账号信息有误或需要更改，请" + "联系客服";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullTips);
        mTvBoundTips2.setText(spannableStringBuilder);
        mTvBoundTips2.setMovementMethod(LinkMovementMethod.getInstance());

        // First-bind form: only the entry views are made visible, and this branch leaves the
        // bound-account container untouched.
        if (mPageType == 0) {
            setTitle("绑定提现账号");
            mTvTips1.setVisibility(View.VISIBLE);
            mRgAccountType.setVisibility(View.VISIBLE);
            mRgAccountType.setVisibility(View.VISIBLE);
            mRlBank.setVisibility(View.VISIBLE);
            mTvSubmit.setVisibility(View.VISIBLE);
        } else if (mPageType == 10) {
            setTitle("提现账号");
            mFlBoundInfo.setVisibility(View.VISIBLE);
            mFlBoundInfo.setBackgroundResource(R.drawable.mine_withdraw_bank_bg);
            mIvLogo.setImageResource(R.drawable.mine_withdraw_bank_logo);
            mTvBankName.setVisibility(View.VISIBLE);
            mTvBankCardType.setVisibility(View.VISIBLE);
            mTvBoundTips2.setVisibility(View.VISIBLE);

            // mPageType can be 10 only when a bean was read, so this guard holds. The masked
            // bankNumberEncrypted is displayed, never the full bankNumber.
            if (mBindAccount != null) {
                mTvBankName.setText(mBindAccount.getBank());
                mTvAccount.setText(mBindAccount.getBankNumberEncrypted());
            }

        } else if (mPageType == 20) {
            setTitle("提现账号");
            mFlBoundInfo.setVisibility(View.VISIBLE);
            mFlBoundInfo.setBackgroundResource(R.drawable.mine_withdraw_alipay_bg);
            mIvLogo.setImageResource(R.drawable.mine_withdraw_alipay_logo);
            mTvAlipay.setVisibility(View.VISIBLE);
            mTvBoundTips2.setVisibility(View.VISIBLE);
            if (mBindAccount != null) {
                // Alipay accounts reuse the bankNumberEncrypted field for display; no bank name is
                // set here.
                mTvAccount.setText(mBindAccount.getBankNumberEncrypted());
            }
        }
    }

    /**
     * Launches the screen. Passing null gives the first-bind form, while a bean whose bankType is
     * 10 or 20 gives the read-only view.
     */
    public static void show(Context context, BindAccountBean bindAccount) {
        Intent intent = new Intent(context, WithDrawAccountActivity.class);
        intent.putExtra(PAGE_TYPE, bindAccount);
        context.startActivity(intent);
    }

    /**
     * Validates only the fields of the selected type and returns early with a toast on the first
     * failure, so no request is sent. Example: a 15-digit card fails the 16-to-19 check, while a
     * 16-digit one passes.
     */
    private void submitInfo() {
        String name = "";
        String code = "";

        if (mSubmitType == 10) {  // 银行
            name = mEtBankName.getText().toString();
            code = mEtBankNum.getTextWithoutSpace();

            // The input filter already caps the name at 20 characters, so in practice only the
            // lower bound can fail, for example a two-character name.
            if (name.length() < 4 || name.length() > 20) {
                ZernToast.showToast("请输入正确的银行名称,长度为4位至20位字符");
                return;
            }

            // The length is checked on the string from getTextWithoutSpace, and that same string
            // is what gets posted as code.
            if (code.length() < 16 || code.length() > 19) {
                ZernToast.showToast("请输入正确的 16 位至 19 位银行卡号");
                return;
            }
        } else if (mSubmitType == 20) {
            // For Alipay the name sent is this fixed label. The account is trimmed before both the
            // check and the request, and it must pass either the RegexUtils email test or the
            // mobile test.
            name = "支付宝";
            code = mEtAlipay.getText().toString().trim();
            if (!RegexUtils.isEmail(code) && !RegexUtils.isMobile(code)) {
                ZernToast.showToast("请输入正确的支付宝账号");
                return;
            }
        }
        // type is 10 or 20, the same codes the bean uses for bankType when the bound account is
        // later shown.
        ZyHttp.POST("api/user/1.0/md_user_save_bank_info")
                .addParam("type", String.valueOf(mSubmitType))
                .addParam("name", name)
                .addParam("code", code)
                .request(new ApiCallback<BaseResponse<String>>() {
                    @Override
                    public void onFail(int code, String errorMessage) {
                        ZernToast.showToast(errorMessage);
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // A delivered response can still carry a business error. Only isOk closes
                        // the screen; otherwise the server's error message is shown and the input
                        // is kept.
                        if (response.isOk()) {
                            ZernToast.showToast("绑定成功");
                            finish();
                        } else {
                            ZernToast.showToast(response.getError().getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_with_draw_account);
        // getSerializableExtra returns null when the key is absent, which leaves mPageType at 0
        // and selects the first-bind form.
        if (getIntent() != null) {
            mBindAccount = (BindAccountBean) getIntent().getSerializableExtra(PAGE_TYPE);
            if (mBindAccount != null) {
                mPageType = mBindAccount.getBankType();
            }
        }
        // Called last so that it sees the page type and bean read just above.
        initView();
    }

}
