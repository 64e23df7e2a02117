/*
 * Popup that inflates popup_auth_warning and, once its view exists, asks for truthful information
 * on the left-hand background.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import razerdp.basepopup.BasePopupWindow;

public class InfoWarningPopup extends BasePopupWindow {

    public InfoWarningPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_auth_warning);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        // The view id keeps the shared layout's name; only the text and the left drawable differ
        // from AuthWarningPopup.
        TextView tvAuthWarning = contentView.findViewById(R.id.tv_auth_warning);
        tvAuthWarning.setText("请您填写真实信息，认证通过后无法修改。");
        tvAuthWarning.setBackgroundResource(R.drawable.bg_auth_warning_left);
    }
}
