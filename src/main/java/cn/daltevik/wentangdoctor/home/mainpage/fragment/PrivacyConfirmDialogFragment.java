/*
 * Centered notice dialog built on BaseDialogFragment: initView sets a fixed title and body text,
 * and the two buttons forward their clicks to a callback registered with setButtonListener.
 * onStart sizes the window to the screen width minus 47.5dp, makes the background transparent and
 * swallows the back key. The button handlers here do not dismiss the dialog themselves, and a
 * click before a callback is set does nothing.
 */
package cn.daltevik.wentangdoctor.home.mainpage.fragment;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.common.fragment.BaseDialogFragment;

import com.welletix.jkysbase.DeviceUtil;

public class PrivacyConfirmDialogFragment extends BaseDialogFragment {

    private onButtonClickCallback mCallback;

    public PrivacyConfirmDialogFragment() {
    }

    public static PrivacyConfirmDialogFragment newInstance() {
        return new PrivacyConfirmDialogFragment();
    }

    @Override protected int setLayoutId() {
        return R.layout.dialog_fragment_privacy_confirm;
    }

    @Override protected void initView(View view) {
        // The title and content ids come from the im sdk R class while the buttons use this app's
        // R, so the inflated layout must contain views with all four ids.
        TextView tvTitle = (TextView) view.findViewById(com.welletix.doctor.im.sdk.R.id.tv_title);
        TextView tvLeftButton = (TextView) view.findViewById(R.id.tv_left_button);
        TextView tvRightButton = (TextView) view.findViewById(R.id.tv_right_button);
        TextView tvContent = (TextView) view.findViewById(com.welletix.doctor.im.sdk.R.id.tv_content);
        tvTitle.setText("告知书");
        tvContent.setText("晨光助手的使用需要用户提交注册申请，并且等资料审核通过后才允许登录使用，不提供单独的浏览功能。"
            + "若您不同意本平台协议，很遗憾我们无法为您提供服务。");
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

    /**
     * Runs once the dialog exists, so getDialog and its window are available. The layout params
     * are read, changed and written back through setAttributes so that the new width and gravity
     * take effect.
     */
    @Override public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = DeviceUtil.getScreenW() - DeviceUtil.dp2px(47.5);
        dialogWindow.setAttributes(lp);
        // The back key must not dismiss the dialog
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key for both down and up events, so the dialog
                // stays open; every other key returns false and keeps its default handling.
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

    /**
     * The callback is held in a plain field, not in the arguments, so a fragment the framework
     * recreates has none until this is called again.
     */
    public void setButtonListener(onButtonClickCallback callback) {
        this.mCallback = callback;
    }
}
