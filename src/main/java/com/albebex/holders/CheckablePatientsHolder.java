/*
 * Same row binding and click routing as the base holder, plus the iv_check image, which stays null
 * when the layout has none.
 */
package com.albebex.holders;

import android.view.View;
import android.widget.ImageView;

import cn.daltevik.wentangdoctor.R;

/**
 * 可选择用户信息Holder
 */
public class CheckablePatientsHolder extends BasePatientInfoHolder {
    public ImageView ivCheck;

    public CheckablePatientsHolder(View itemView, ViewClickListener listener) {
        super(itemView, listener);
        ivCheck = itemView.findViewById(R.id.iv_check);
    }

}
