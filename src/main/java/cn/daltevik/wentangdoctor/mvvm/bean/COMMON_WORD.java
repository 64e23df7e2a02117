/*
 * Long-press action that passes 2, the label 设为常用语 and its drawable to IMLongClickActions.
 */
package cn.daltevik.wentangdoctor.mvvm.bean;

import cn.daltevik.wentangdoctor.R;

public final class COMMON_WORD extends IMLongClickActions {

    public COMMON_WORD() {
        super(2, "设为常用语", R.drawable.im_popup_actions_common_word);
    }
}
