/*
 * Sets up the full-screen portrait authorization page of the phone-number auth SDK. configAuthPage
 * first removes earlier XML and view registrations and registers a custom layout whose switch
 * button calls back. It then builds an AuthUIConfig from fixed styling plus the three stored
 * privacy name/URL pairs. Finally it installs a click listener that routes SDK event codes to
 * optional callbacks. The privacy setters only store values for the next configAuthPage call,
 * while callback fields are read when each event fires, and the static hasPopedAuthWindow flag is
 * reset to false after switch and login clicks.
 */
package cn.daltevik.onepass.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.example.doctor_onepass.R;
import com.welletix.jkysbase.ZernToast;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.nirvana.tools.core.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FullPortConfig extends BaseUIConfig {

    private final String TAG = "全屏竖屏样式";
    /**
     * Shared by all instances and threads; this class only ever writes false to it, on switch and
     * login clicks.
     */
    public static volatile boolean hasPopedAuthWindow = false;

    private View btnBack;
    /**
     * Each pair is passed unchanged to the builder, so a value set after configAuthPage shows only
     * after the next call.
     */
    private String privacy1 = "", privacy2 = "", privacy3 = "", privacy1Url = "", privacy2Url = "", privacy3Url = "";
    private int cornerRadius = 24;


    /**
     * The activity goes both to the base class and to this class's own final field, which the
     * drawable helper and resource lookups use.
     */
    public FullPortConfig(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        super(activity, phoneNumberAuthHelper);
        this.activity = activity;
    }

    @Override
    public void configAuthPage() {

        // 以下配置采用自动以view实现切换到其他登录方式
        mAuthHelper.removeAuthRegisterXmlConfig();
        // Clearing both kinds of registration first means repeated calls leave a single custom
        // layout instead of adding another.
        mAuthHelper.removeAuthRegisterViewConfig();

        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.welvedex_full_port, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {

                        Button switch_tv = view.findViewById(R.id.tv_switch);
                        // The transparent background leaves only the 1dp gray outline with 4dp
                        // corners.
                        GradientDrawable drawable = createRectangleDrawable(Color.TRANSPARENT, Color.parseColor("#D9D9D9"), 4);
                        switch_tv.setBackground(drawable);
                        // Calls the switch callback, if any, then resets the shared flag; the
                        // click does not quit the login page here.
                        switch_tv.setOnClickListener(v -> {
                            if (listener != null) {
                                listener.onClick();
                            }
                            hasPopedAuthWindow = false;
                        });
                    }
                })
                .build());
        // Exactly API level 26 gets SCREEN_ORIENTATION_BEHIND; every other level, for example 27,
        // gets SENSOR_PORTRAIT.
        int screenOri = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        // A fresh config is built on every call from the current field values and handed to the
        // helper.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne(privacy1, privacy1Url)
                .setAppPrivacyTwo(privacy2, privacy2Url)
                .setAppPrivacyThree(privacy3, privacy3Url)
                .setAppPrivacyColor(Color.parseColor("#FFBFBFBF"), Color.parseColor("#FF1E8DFF"))
                .setPrivacyOffsetY(370) // 协议内容的偏移量DP
                .setNavHidden(true) // 隐藏顶部标题栏
                .setLogoHidden(true) // 隐藏LOGO
                .setSloganHidden(true) // 隐藏SLOGAN
                .setSwitchAccHidden(true) // 隐藏切换账号
                .setLogBtnToastHidden(true)
                .setStatusBarColor(Color.TRANSPARENT) // 全屏竖屏状态栏配置为透明
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setNumFieldOffsetY(144) // 号码栏的偏移量DP
                .setNumberSizeDp(24) // 号码字号
                .setLightColor(true) // 状态栏白底暗字效果
                .setWebNavTextSizeDp(20) // 协议页导航栏标题字号
                .setWebNavColor(Color.parseColor("#FFFFFFFF")) // 协议页导航栏背景颜色
                .setWebNavTextColor(Color.BLACK)
                .setVendorPrivacyPrefix("《") // 运营商协议名称修饰符
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setLogoImgPath("mytel_app_launcher") // 设置logo图片
                .setLogBtnBackgroundPath("btn_round_corner_solid") // 登录按钮的背景图
                .setLogBtnBackgroundDrawable(createRectangleDrawable(Color.parseColor("#FF1E8DFF"), Color.TRANSPARENT, 4))
                .setLogBtnMarginLeftAndRight(40) // 登录按钮的左右间距
                .setWebNavReturnImgDrawable(activity.getApplication().getDrawable(R.drawable.ic_back))
                .setLogBtnText("本机号码一键登录")
                .setLogBtnOffsetY(234) // 登录按钮的偏移量DP
                .setScreenOrientation(screenOri)
                .setPrivacyOperatorIndex(2)  // 设置中国移动、中国联通、中国电信协议名称的下标
                .setProtocolGravity(Gravity.START | Gravity.CENTER_HORIZONTAL)  // 设置协议文字居左展示
                .setProtocolLayoutGravity(Gravity.START | Gravity.CENTER_HORIZONTAL) // 协议布局相对于屏幕水平居左展示
                .setUncheckedImgDrawable(activity.getApplication().getDrawable(R.drawable.ic_unchecked)) // 设置协议勾选框未选中时图片
                .setCheckedImgDrawable(activity.getApplication().getDrawable(R.drawable.ic_checked)) // 设置协议勾选框选中时图片
                .setPrivacyConectTexts(new String[]{"、"}) // 设置协议名称分隔符
                .setPrivacyMargin(42) // 协议文字最小边距
                .setWebSupportedJavascript(true) // 设置授权页协议WebView是否支持JavaScript
                .setProtocolAction("com.welvedex.onepass.webprotocol") // 设置点击协议栏跳转的actionName
                .setPackageName(AppUtils.getPackageName(activity))
                .create());

        // Event data arrives as a JSON string: empty data leaves jsonObject null, while malformed
        // data yields an empty object whose optBoolean returns false and optString returns an
        // empty string.
        mAuthHelper.setUIClickListener((code, context, data) -> {
            JSONObject jsonObject = null;
            try {
                if (!TextUtils.isEmpty(data)) {
                    jsonObject = new JSONObject(data);
                }
            } catch (JSONException e) {
                jsonObject = new JSONObject();
            }
            switch (code) {
                // Back press: the callback runs first, then the login page is quit and the base
                // class's mActivity is finished.
                case "700000":
                    // mActivity 返回按钮
                    Log.e(TAG, "点击了授权页默认返回按钮");
                    if (backClickListener != null) {
                        backClickListener.onClick();
                    }
                    mAuthHelper.quitLoginPage();
                    mActivity.finish();
                    break;
                // Only logged; no callback is invoked.
                case "700001":
                    Log.e(TAG, "点击了授权页默认切换其他登录方式");
                    break;
                case "700002":
                    // Example: data {"isChecked":false} or empty data shows a toast and reports
                    // false, while {"isChecked":true} reports true. The callback and the flag
                    // reset run in either case.
                    boolean isChecked = true;
                    if (jsonObject == null || !jsonObject.optBoolean("isChecked")) {
                        ZernToast.showToast(context.getApplicationContext(), "请阅读并同意相关协议");
                        isChecked = false;
                    }
                    if (loginClickListener != null) {
                        loginClickListener.onClick(isChecked);
                    }
                    hasPopedAuthWindow = false;
                    break;
                case "700003":
                    Log.e(TAG, "checkbox状态变为" + jsonObject.optBoolean("isChecked"));
                    if (checkBoxClickListener != null) {
                        // Only this callback is guarded, so an exception it throws is printed
                        // instead of leaving the SDK's click callback.
                        try {
                            checkBoxClickListener.onClick(jsonObject.optBoolean("isChecked"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "700004":
                    // Missing name or url keys are logged as empty strings, since optString
                    // returns "" for absent keys.
                    Log.e(TAG, "点击协议，name: " + jsonObject.optString("name") + ", url: " + jsonObject.optString("url"));
                    if (privacyClickListener != null) {
                        privacyClickListener.onClick();
                    }
                    break;
            }
        });
    }

    /**
     * Builds a rectangle with a 1dp stroke and corners of cornerRadius dp, both converted with
     * dp2px against this activity. For example, (Color.TRANSPARENT, stroke, 4) draws only an
     * outline. If any step throws, a plain unstyled GradientDrawable is returned instead.
     */
    public GradientDrawable createRectangleDrawable(int backgroundColor, int strokeColor, float cornerRadius) {
        GradientDrawable drawable;
        try {
            drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setStroke(AppUtils.dp2px(activity, 1), strokeColor);
            drawable.setColor(backgroundColor);
            drawable.setCornerRadius(AppUtils.dp2px(activity, cornerRadius));
        } catch (Exception e) {
            drawable = new GradientDrawable();
        }
        return drawable;
    }

    /**
     * Stores the first privacy name and URL; they reach the page only on the next configAuthPage.
     */
    public void setPrivacy1(String privacy, String url) {
        this.privacy1 = privacy;
        this.privacy1Url = url;
    }

    /**
     * Same as setPrivacy1, for the second slot.
     */
    public void setPrivacy2(String privacy, String url) {
        this.privacy2 = privacy;
        this.privacy2Url = url;
    }

    /**
     * Same as setPrivacy1, for the third slot.
     */
    public void setPrivacy3(String privacy, String url) {
        this.privacy3 = privacy;
        this.privacy3Url = url;
    }


    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * Package-visible callback slots like this one are read when the event fires, so a null slot
     * just skips the callback.
     */
    OnSwichClickListener listener;

    public void setOnSwichClickListener(OnSwichClickListener listener) {
        this.listener = listener;
    }

    public interface OnSwichClickListener {
        void onClick();
    }

    // 返回
    OnBackClickListener backClickListener;

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    public interface OnBackClickListener {
        void onClick();
    }

    // checkbox
    OnCheckBoxClickListener checkBoxClickListener;

    public void setOnCheckboxClickListener(OnCheckBoxClickListener listener) {
        this.checkBoxClickListener = listener;
    }

    public interface OnCheckBoxClickListener {
        void onClick(boolean check);
    }

    // 登录按钮
    OnLoginClickListener loginClickListener;
    /**
     * Assigned once in the constructor; used for dp conversion, drawable lookup and the package
     * name.
     */
    private final Activity activity;

    public void setOnLoginClickListener(OnLoginClickListener listener) {
        this.loginClickListener = listener;
    }

    public interface OnLoginClickListener {
        void onClick(boolean isChecked);
    }

    // 协议
    OnPrivacyClickListener privacyClickListener;

    public void setOnPrivacyClickListener(OnPrivacyClickListener listener) {
        this.privacyClickListener = listener;
    }

    public interface OnPrivacyClickListener {
        void onClick();
    }
}
