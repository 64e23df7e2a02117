/*
 * Shows a dialog that lists template types, one row per TemplateTabData, and lets the user tick a
 * single row. Tapping a row only marks it and records it as the pending choice. OK or the back key
 * hands that choice to the registered SelectTemplateListener and stores it as originData. Cancel
 * restores the pending choice to originData. showDialog re-marks the rows from originData, so
 * after a cancel the tick returns to the last confirmed type.
 */
package com.welletix.imappend.dialog;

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

import com.welletix.imappend.R;
import com.welletix.im.model.TemplateTabData;
import com.welletix.jkysbase.DeviceUtil;

import java.util.ArrayList;

public class SelectTemplateTypeDialog{

    private final Window window;
    private Dialog mDialog;
    /**
     * Pending choice; it is updated on every row tap before any confirmation.
     */
    private TemplateTabData selectedTabData;

    public TemplateTabData getSelectedTabData() {
        return selectedTabData;
    }

    public void setSelectedTabData(TemplateTabData selectedTabData) {
        this.selectedTabData = selectedTabData;
    }

    private SelectTemplateListener mListener;

    public SelectTemplateListener getmListener() {
        return mListener;
    }

    public void setmListener(SelectTemplateListener mListener) {
        this.mListener = mListener;
    }

    private ArrayList<TemViewHolder> temViewHolders;

    /**
     * Last confirmed choice. It stays null until OK or back is used, and it is the value Cancel
     * reverts to.
     */
    private TemplateTabData originData;

    public SelectTemplateTypeDialog(Activity activity, ArrayList<TemplateTabData> templateTabDatas){
        mDialog = new Dialog(activity, R.style.FoodDetailDialogStyle){
            @Override
            public void onBackPressed() {
                // Reports and stores the choice before the default back handling closes the
                // dialog, so pressing back counts as confirming.
                selectedOK();
                super.onBackPressed();
            }
        };
        mDialog.setContentView(R.layout.view_choosetype);
        window = mDialog.getWindow();
        LinearLayout llitem = (LinearLayout) mDialog.getWindow().findViewById(R.id.ll_item);
        mDialog.getWindow().findViewById(R.id.rl_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //slide out the dialog
                selectedOK();
            }
        });
        mDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Throws away row taps made since the dialog was shown by reverting to the
                // confirmed value.
                selectedTabData = originData;
                dissmis();
            }
        });
        // Created even when the input list is null or empty, so showDialog and the row handlers
        // always have a list to iterate.
        temViewHolders = new ArrayList<>();
        if(templateTabDatas != null && templateTabDatas.size() > 0) {
            // 条目数目大于8时, 取消列表的居中对齐
            if(templateTabDatas.size() > 8){
                FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams)llitem.getLayoutParams();
                layoutParams.gravity= Gravity.NO_GRAVITY;
                llitem.setLayoutParams(layoutParams);
            }
            for(TemplateTabData templateTabData : templateTabDatas){
                // Inflated with llitem as the parent so the row's layout params resolve, but
                // attached by hand on the next line.
                View v = mDialog.getLayoutInflater().inflate(R.layout.item_type_select, llitem ,false);
                llitem.addView(v);
                temViewHolders.add(new TemViewHolder(v, templateTabData));
            }
        }
    }

    private void selectedOK() {
        // With no listener or no row tapped yet, nothing is reported, but originData is still
        // overwritten, possibly with null.
        if(mListener != null && selectedTabData != null){
            mListener.choseed(selectedTabData);
        }
        originData = selectedTabData;
        dissmis();
    }

    public void showDialog(){
        mDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        mDialog.show();
        // The attributes are read after show() so the window exists. They make it full screen
        // width, centred horizontally and shifted down by the screen height from the top.
        WindowManager.LayoutParams lp = window.getAttributes();
        int height = DeviceUtil.getScreenH();
        lp.y = height;// 新位置Y坐标
        lp.width = DeviceUtil.getScreenW(); // 宽度
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        /**
         *  标识选中的类型
         */
        for(int i=0; i< temViewHolders.size(); i++){
            // When originData is null, equals never matches, so every tick is hidden.
            if(!temViewHolders.get(i).bindData.equals(originData) && temViewHolders.get(i).ivChecked.getVisibility() != View.GONE){
                temViewHolders.get(i).ivChecked.setVisibility(View.GONE);
            } else if(temViewHolders.get(i).bindData.equals(originData)){
                temViewHolders.get(i).ivChecked.setVisibility(View.VISIBLE);
            }
        }

    }


    public void dissmis(){
        mDialog.dismiss();
    }

    public interface SelectTemplateListener{
        void choseed(TemplateTabData data);
    }

    private class TemViewHolder implements View.OnClickListener{
        private TextView tvType;
        private TemplateTabData bindData;
        // 是否被选中了
        private ImageView ivChecked;

        /**
         * Binds one row to its data and registers itself as the row's click handler; the title
         * text comes from getTitle().
         */
        public TemViewHolder(View itemView, TemplateTabData templateTabData){
            tvType = (TextView)itemView.findViewById(R.id.tv_type_name);
            ivChecked = (ImageView)itemView.findViewById(R.id.iv_checked);
            bindData = templateTabData;
            itemView.setOnClickListener(this);
            tvType.setText(templateTabData.getTitle());
        }

        @Override
        public void onClick(View v) {
            if(temViewHolders != null){
                // Ticks this row and hides every other visible tick, so at most one row shows as
                // selected.
                ivChecked.setVisibility(View.VISIBLE);
                setSelectedTabData(bindData);
                for(int i=0; i< temViewHolders.size(); i++){
                    if(!temViewHolders.get(i).equals(this) && temViewHolders.get(i).ivChecked.getVisibility() != View.GONE){
                        temViewHolders.get(i).ivChecked.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
