/*
 * Centered consent dialog that shows either a first-use privacy notice or an update notice, chosen
 * by the Privacy_Update flag that newInstance stores in the fragment arguments. initView reads
 * that flag and builds the body from a lead text, the two bracketed document titles joined by a
 * word, and a tail text. It then makes each title a blue, non-underlined clickable span that opens
 * a web page. The two buttons forward to the callback set by setButtonListener, and onStart fixes
 * the window size and blocks the back key.
 */
package cn.daltevik.wentangdoctor.home.mainpage.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.common.constant.H5Api;
import cn.daltevik.wentangdoctor.common.fragment.BaseDialogFragment;

import com.welletix.jkysbase.DeviceUtil;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;

public class PrivacyDialogFragment extends BaseDialogFragment {

    private onButtonClickCallback mCallback;

    public PrivacyDialogFragment() {
    }

    /**
     * The flag goes into the arguments Bundle rather than a field, so it survives the framework
     * recreating the fragment through the no-arg constructor.
     */
    public static PrivacyDialogFragment newInstance(boolean isUpdate) {
        PrivacyDialogFragment dialog = new PrivacyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("Privacy_Update", isUpdate);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override protected int setLayoutId() {
        return R.layout.dialog_fragment_home_privacy;
    }

    @Override protected void initView(View view) {
        TextView tvTitle = (TextView) view.findViewById(com.welletix.doctor.im.sdk.R.id.tv_title);
        // Falls back to the first-use text when there are no arguments, e.g. for a fragment built
        // with the public constructor. The update title is set only when the flag is true;
        // otherwise the layout's own title stays.
        boolean isUpdate = false;
        Bundle bundle = getArguments();
        if(bundle != null){
            isUpdate = bundle.getBoolean("Privacy_Update");
            if(isUpdate){
                tvTitle.setText("用户协议和隐私权政策更新通知");
            }
        }
        TextView tvLeftButton = (TextView) view.findViewById(R.id.tv_left_button);
        TextView tvRightButton = (TextView) view.findViewById(R.id.tv_right_button);
        TextView tvContent = (TextView) view.findViewById(com.welletix.doctor.im.sdk.R.id.tv_content);
        String leadText;
        String joinWord;
        String tailText;
        if(isUpdate){
            leadText = "尊敬的医生，您好:\n为了加强对您个人隐私信息的保护，根据最新法律法规要求，我们更新了隐私政策，请您仔细阅读并确认";
            joinWord = "和";
            tailText = "我们将严格按照政策内容使用和保护您的个人隐私信息";
        }else {
            leadText = "感谢您使用晨光助手，我们尊重并保护您的个人隐私，若您使用本软件服务,将通过";
            joinWord = "与";
            tailText = "中双方相关的权利、义务条款来收集、使用您的个人信息，这里包含了我们收集、存储、使用、共享和保护您个人信息的条款，为确保您的个人权益不受侵害，请您仔细阅读，充分理解所有条款内容后再点击同意。";
        }
        // The indices below are measured on this string, and the builder holds the same text, so
        // they line up with the builder's positions.
        String formatStr = leadText + "《晨光助手用户协议》" + joinWord + "《隐私权政策》" + tailText;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(formatStr);
        // indexOf returns the first occurrence; neither leadText variant contains a bracketed title,
        // so these hit the inserted titles.
        final int userPrivacyIndex = formatStr.indexOf("《晨光助手用户协议》");
        final int startIndex = formatStr.indexOf(joinWord);
        final int privacyPolicyIndex = formatStr.indexOf("《隐私权政策》");

        // The span covers exactly the agreement title, from its index to the index plus its
        // length, brackets included. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // out of the span.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            // Opens the user agreement page with LanvavioWebActivity.show.
            @Override public void onClick(View widget) {
                LanvavioWebActivity.show(mContext, "https://static.example//kaer/yishengyonghuxieyi/index.html");

            }

            // Runs after super has applied the default link style and overrides it with the fixed
            // blue colour and no underline.
            @Override public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4991FD"));
                ds.setUnderlineText(false);
            }
        }, userPrivacyIndex, userPrivacyIndex + "《晨光助手用户协议》".length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) {

                // Unlike the first span, this one builds an explicit Intent to
                // LanvavioWebActivity, passes the H5Api.PRIVACY_AGREEMENT URL under the PageToUrl
                // extra and starts it from the fragment.
                Intent intent = new Intent();
                intent.setClass(mContext, LanvavioWebActivity.class);
                intent.putExtra(LanvavioActionHandler.PageToUrl, H5Api.PRIVACY_AGREEMENT);
                startActivity(intent);
            }

            @Override public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4991FD"));
                ds.setUnderlineText(false);
            }
        }, privacyPolicyIndex, privacyPolicyIndex + "《隐私权政策》".length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView would draw the spans but would not deliver taps
        // to their onClick methods.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        tvLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.leftButtonClick();
                }
            }
        });
        tvRightButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.rightButtonClick();
                }
            }
        });
    }

    @Override public void onStart() {
        super.onStart();
        // The window is centered over a transparent background, and its width is the screen width
        // minus 47.5dp converted to pixels, read, changed and written back through setAttributes.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = DeviceUtil.getScreenW() - DeviceUtil.dp2px(47.5);
        dialogWindow.setAttributes(lp);
        // The back key must not dismiss the dialog
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key keeps the dialog open, so it goes away only through what
                // the callback owner does on a button press.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override protected int setDialogAnimationRes() {
        return R.style.zy_bottom_sheet_slide_animal;
    }

    public interface onButtonClickCallback {
        void leftButtonClick();

        void rightButtonClick();
    }

    public void setButtonListener(onButtonClickCallback callback) {
        this.mCallback = callback;
    }
}
