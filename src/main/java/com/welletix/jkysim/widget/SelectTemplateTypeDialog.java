/*
 * Builds a bottom-style dialog with one selectable row per TemplateTabData and shows a check mark
 * on one row at a time. A row tap only records a pending choice in selectedTabData. Confirm or the
 * back key commits that choice to originData and passes it to SelectTemplateListener. Cancel puts
 * selectedTabData back to originData. Each showDialog call redraws the check marks from
 * originData, so a row tapped but never confirmed is unchecked when the dialog reopens.
 */
package com.welletix.jkysim.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welletix.im.model.TemplateTabData;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysim.R;

import java.util.ArrayList;

public class SelectTemplateTypeDialog {
    /**
     * Pending choice from the latest row tap; it can differ from originData until the user
     * confirms.
     */
    private TemplateTabData selectedTabData;
    /**
     * Last confirmed choice; it starts null and changes only in selectedOK.
     */
    private TemplateTabData originData;
    private Dialog mDialog;
    private final Window window;
    /**
     * One holder per row, in the order of the data list; showDialog and each row tap walk this
     * list to toggle the check marks.
     */
    private ArrayList<TemViewHolder> temViewHolders;
    private SelectTemplateListener mListener;

    public interface SelectTemplateListener {
        void choseed(TemplateTabData templateTabData);
    }


    public TemplateTabData getSelectedTabData() {
        return selectedTabData;
    }

    public void setSelectedTabData(TemplateTabData selectedTabData) {
        this.selectedTabData = selectedTabData;
    }

    public SelectTemplateListener getmListener() {
        return mListener;
    }

    public void setmListener(SelectTemplateListener mListener) {
        this.mListener = mListener;
    }

    public SelectTemplateTypeDialog(Activity activity, ArrayList<TemplateTabData> data) {
        // The back key commits the pending choice as the confirm button does, and only then lets
        // the default back handling run.
        mDialog = new Dialog(activity, R.style.FoodDetailDialogStyle){
            @Override
            public void onBackPressed() {
                selectedOK();
                super.onBackPressed();
            }
        };
        mDialog.setContentView(R.layout.view_choosetype);
        window = mDialog.getWindow();
        LinearLayout item = mDialog.getWindow().findViewById(R.id.ll_item);
        View rl_comfirm = mDialog.getWindow().findViewById(R.id.rl_ok);
        rl_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOK();
            }
        });
        View tv_cancel = mDialog.getWindow().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel throws away an unconfirmed tap by reverting to the committed choice, and
                // it never calls the listener.
                selectedTabData = originData;
                dissmis();
            }
        });
        this.temViewHolders = new ArrayList<TemViewHolder>();
        if (data != null && data.size() > 0) {
            // With more than 8 rows the gravity of the row container is reset; the cast requires
            // that container's layout params to be FrameLayout params, or it throws
            // ClassCastException.
            if (data.size() > 8) {
                FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)item.getLayoutParams();
                layoutParams.gravity= Gravity.NO_GRAVITY;
                item.setLayoutParams(layoutParams);
            }
            for (TemplateTabData bindData : data) {
                // Inflating against the container without attaching gives the row its proper
                // layout params; the row is then added by hand on the next line.
                View itemV = mDialog.getLayoutInflater().inflate(R.layout.item_type_select, item, false);
                item.addView(itemV);
                temViewHolders.add(new TemViewHolder(itemV, bindData));

            }
        }
    }

    /**
     * The listener fires only when both it and a pending choice exist, but originData is
     * overwritten either way, so a null pending choice clears the committed one.
     */
    private void selectedOK() {
        if (mListener != null && selectedTabData != null) {
            mListener.choseed(selectedTabData);
        }
        originData = selectedTabData;
        dissmis();
    }


    public void showDialog() {
        mDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        mDialog.show();
        // Window attributes are changed after show(): the width becomes the full screen width,
        // gravity is top-centred, and y is offset by the screen height.
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = DeviceUtil.getScreenH();
        params.width = DeviceUtil.getScreenW();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
        // A row whose data equals originData gets a visible check; every other row is hidden, and
        // rows already GONE are left untouched.
        for (int i = 0; i < temViewHolders.size(); i++) {
            if (!temViewHolders.get(i).bindData.equals(originData) && temViewHolders.get(i).ivChecked.getVisibility() != View.GONE) {
                temViewHolders.get(i).ivChecked.setVisibility(View.GONE);
            } else if (temViewHolders.get(i).bindData.equals(originData)) {
                temViewHolders.get(i).ivChecked.setVisibility(View.VISIBLE);
            }
        }
    }

    public void dissmis() {
        mDialog.dismiss();
    }


    /**
     * Holds one row's title and check views along with its data, and acts as that row's click
     * handler.
     */
    public class TemViewHolder implements View.OnClickListener {
        private TextView tvType;
        private ImageView ivChecked;
        private TemplateTabData bindData;

        public TemViewHolder(View item, TemplateTabData tabData) {
            tvType = item.findViewById(R.id.tv_type_name);
            ivChecked = item.findViewById(R.id.iv_checked);
            this.bindData = tabData;
            item.setOnClickListener(this);
            //数据绑定
            tvType.setText(tabData.getTitle());
        }

        @Override
        public void onClick(View view) {
            if (temViewHolders == null) return;
            // Checks this row and makes it pending, then hides every other visible check. Holders
            // are compared by equals, which TemViewHolder does not override, so each holder
            // matches only itself.
            ivChecked.setVisibility(View.VISIBLE);
            setSelectedTabData(bindData);
            for (int i = 0; i < temViewHolders.size(); i++) {
                if (!temViewHolders.get(i).equals(this) && (temViewHolders.get(i).ivChecked.getVisibility() != View.GONE)) {
                    temViewHolders.get(i).ivChecked.setVisibility(View.GONE);
                }
            }
        }
    }
}
