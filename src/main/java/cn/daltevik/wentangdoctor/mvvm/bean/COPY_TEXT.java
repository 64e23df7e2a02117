/*
 * Long-press action that passes 0, the label 复制 and its drawable to IMLongClickActions.
 */
package cn.daltevik.wentangdoctor.mvvm.bean;

import cn.daltevik.wentangdoctor.R;

public final class COPY_TEXT extends IMLongClickActions {

    public COPY_TEXT() {
        super(0, "复制", R.drawable.im_popup_actions_copy);
    }
}
