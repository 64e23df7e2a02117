/*
 * Popup that inflates popup_auth_warning and, once its view exists, writes a privacy notice about
 * certification materials on the right-hand background.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import razerdp.basepopup.BasePopupWindow;

public class AuthWarningPopup extends BasePopupWindow {

    public AuthWarningPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_auth_warning);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        // The layout is shared with InfoWarningPopup, so only this text and the background
        // drawable tell the two apart.
        TextView tvAuthWarning = contentView.findViewById(R.id.tv_auth_warning);
        tvAuthWarning.setText("以下认证资料只做认证使用，不会公开。");
        tvAuthWarning.setBackgroundResource(R.drawable.bg_auth_warning_right);
    }
}
