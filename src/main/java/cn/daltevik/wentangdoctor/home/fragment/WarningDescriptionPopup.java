/*
 * A popup window whose content is inflated from the warning-management description layout.
 */
package cn.daltevik.wentangdoctor.home.fragment;

import android.content.Context;
import android.view.View;

import cn.daltevik.wentangdoctor.R;

import razerdp.basepopup.BasePopupWindow;

public class WarningDescriptionPopup extends BasePopupWindow {

    public WarningDescriptionPopup(Context context) {
        super(context);
        // The content is set in the constructor, so a new instance can be shown without further
        // setup.
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {

        return createPopupById(R.layout.popup_warning_manage_description);
    }
}
