/*
 * Long-press action that passes 1, the label 撤回 and its drawable to IMLongClickActions.
 */
package cn.daltevik.wentangdoctor.mvvm.bean;

import cn.daltevik.wentangdoctor.R;

public final class MESSAGE_WITHDRAW extends IMLongClickActions {

    public MESSAGE_WITHDRAW() {
        super(1, "撤回", R.drawable.im_popup_actions_withdraw);
    }
}
