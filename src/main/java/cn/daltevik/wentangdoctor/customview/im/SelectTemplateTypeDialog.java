/*
 * Lists template tab items as rows with a check mark. Tapping a row only marks it as pending; the
 * OK button, the back key or a touch outside the window confirms it. Confirming passes the pending
 * item to the listener and stores it as originData, while cancel resets the pending item to
 * originData. Each showDialog call re-syncs the check marks with originData, so a tap that was
 * never confirmed is not shown the next time the dialog opens. Every row holder reads the shared
 * holder list, so one tap clears the marks on the other rows.
 */
package cn.daltevik.wentangdoctor.customview.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.im.template.bean.TemplateTabItem;

import com.welletix.jkysbase.DeviceUtil;

import java.util.ArrayList;

/**
 * 选择模板Dialog
 */
public class SelectTemplateTypeDialog {
    /**
     * Last confirmed item; showDialog uses it to decide which row is checked.
     */
    private TemplateTabItem originData;
    /**
     * Pending item, set by row taps or by setSelectedTabData.
     */
    private TemplateTabItem selectedTabData;
    private Dialog mDialog;
    private  final Window window;
    private ArrayList<TemViewHolder> temViewHolders;
    private SelectTemplateListener mListener;

    public SelectTemplateTypeDialog(Activity context,ArrayList<TemplateTabItem> datas) {
        mDialog = new Dialog(context,R.style.FoodDetailDialogStyle){
            @Override
            public void onBackPressed() {
                // 当用户点击回退键的时候
                selectedOK();
                // selectedOK has already dismissed the dialog; the default back handling still
                // runs afterwards.
                super.onBackPressed();
            }
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if(isOutOfBounds(getContext(),event)){
                    // A touch outside the window confirms and dismisses, and then the default
                    // touch handling still runs.
                    selectedOK();

                }
                return super.onTouchEvent(event);
            }

            private boolean isOutOfBounds(Context context, MotionEvent event) {
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
                final View decorView = getWindow().getDecorView();
                // A touch counts as outside only when it lies beyond the decor view's edges by
                // more than the scaled window touch slop.
                return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                        || (y > (decorView.getHeight() + slop));
            }


        };
        mDialog.setContentView(R.layout.view_choosetype);
        window =  mDialog.getWindow();
        LinearLayout ll =(LinearLayout) mDialog.getWindow().findViewById(R.id.ll_item);
        mDialog.getWindow().findViewById(R.id.rl_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             selectedOK();
            }
        });
        mDialog.getWindow().findViewById(com.welletix.doctor.im.sdk.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel throws away the pending choice without calling the listener.
                selectedTabData=originData;
                dissmis();
            }
        });

        temViewHolders= new ArrayList<>();
        if(datas !=null && datas.size()>0){
            if(datas.size()>8)
            {
                // With more than 8 rows, the container's layout gravity is reset to none.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)ll.getLayoutParams();
                params.gravity = Gravity.NO_GRAVITY;
                ll.setLayoutParams(params);
            }

            for (TemplateTabItem item:datas){
                // Passing attachToRoot as false gives the row the container's layout params; the
                // row is then added explicitly.
                View temView = mDialog.getLayoutInflater().inflate(R.layout.item_type_select,ll,false);
                ll.addView(temView);
                temViewHolders.add(new TemViewHolder(temView,item));
            }
        }
    }

    private void selectedOK(){
        // The listener is called only when both it and the pending item are non-null, but
        // originData is updated and the dialog dismissed in every case, so confirming with no
        // pending item sets originData to null.
        if(mListener!=null)
           if(selectedTabData!=null){
               mListener.choseed(selectedTabData);
           }
        originData=selectedTabData;
        dissmis();
    }
    public void dissmis(){
        mDialog.dismiss();

    }
    public TemplateTabItem getSelectedTabData() {
        return selectedTabData;
    }

    public SelectTemplateListener getmListener() {
        return mListener;
    }

    public void setSelectedTabData(TemplateTabItem selectedTabData) {
        this.selectedTabData = selectedTabData;
    }

    public void setmListener(SelectTemplateListener mListener) {
        this.mListener = mListener;
    }

    public  interface  SelectTemplateListener{
         void choseed(TemplateTabItem item);
    }

    public void showDialog() {

        mDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        mDialog.show();
        // Window attributes are changed after show: full screen width, a vertical offset equal to
        // the screen height, and top gravity.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.y = DeviceUtil.getScreenH();
        wl.width = DeviceUtil.getScreenW();
        wl.gravity = Gravity.TOP|Gravity.CENTER;
        window.setAttributes(wl);
        for(int i=0;i<temViewHolders.size();i++){
            // Hides the mark on every row that does not equal originData and shows it on the row
            // that does; by the equals contract, a null originData matches no row, so all marks
            // are hidden.
            if(!temViewHolders.get(i).bindData.equals(originData) && temViewHolders.get(i).ivChecked.getVisibility()!= View.GONE){
                temViewHolders.get(i).ivChecked.setVisibility(View.GONE);
            }else if(temViewHolders.get(i).bindData.equals(originData)){
                temViewHolders.get(i).ivChecked.setVisibility(View.VISIBLE);

            }
        }

    }


    public class TemViewHolder implements View.OnClickListener{
        private TemplateTabItem bindData;
        private ImageView ivChecked;
        private TextView tvType;
        public TemViewHolder(View parent,TemplateTabItem templateTabItem) {
            this.tvType=(TextView)    parent.findViewById(R.id.tv_type_name);;
            this.ivChecked = (ImageView) parent.findViewById(R.id.iv_checked);
            this.bindData = templateTabItem;
            parent.setOnClickListener(this);
            tvType.setText(bindData.getName());
        }

        @Override
        public void onClick(View v) {
            // Clears the marks on every other row, so only the tapped row stays checked; equals
            // here compares holders by identity, since TemViewHolder does not override it.
            if(temViewHolders==null){
                return;
            }
            ivChecked.setVisibility(View.VISIBLE);
            setSelectedTabData(bindData);
            for(int i=0;i<temViewHolders.size();i++){
                if(!temViewHolders.get(i).equals(this) && temViewHolders.get(i).ivChecked.getVisibility()!= View.GONE){
                      temViewHolders.get(i).ivChecked.setVisibility(View.GONE);
                }
            }
        }
    }

}
