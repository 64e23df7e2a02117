/*
 * Adds a second value wheel and a units wheel to the inherited single-wheel popup. On OK, the
 * plain listener gets the first two wheels' items joined, and the OK listener gets that string
 * with the units item appended. The popup then closes. When scrolling finishes, a pairing rule
 * runs between the first two wheels. show does nothing until the first two wheels both have
 * adapters.
 */
package com.welletix.widget.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.welletix.jkysbase.R;

import java.util.ArrayList;

public class SelectCountPerAccount extends SelectCountPerDay {

   private WheelView wheelView2;
   private WheelView wheelViewUnits;
    ArrayList<String> listwheelStr2;
    ArrayList<String> listwheelStrUnits;


    public SelectCountPerAccount(Context context) {
        super(context);
        // Must follow super(context) because iniview looks its wheels up in the content view.
        iniview();
    }

    private void iniview() {
        wheelView2 = (WheelView)getContentView().findViewById(R.id.wv_single_select_1);
        // Registering here makes onScrollingFinished also run when the second wheel stops.
        wheelView2.addScrollingListener(this);
        wheelViewUnits = (WheelView)getContentView().findViewById(R.id.wv_single_select_units);

        mTvOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Items "1" and "0" give "10" here; the OK listener below receives "10" followed
                // by the units text.
                if (listener !=null) {
                    listener.OnSelected(SelectCountPerAccount.this, wheelView.getAdapter().getItem(wheelView.getCurrentItem())+wheelView2.getAdapter().getItem(wheelView2.getCurrentItem()));
                }
                if (okListener !=null) {
                    okListener.onOkClick(SelectCountPerAccount.this, wheelView.getAdapter().getItem(wheelView.getCurrentItem())+wheelView2.getAdapter().getItem(wheelView2.getCurrentItem())+wheelViewUnits.getAdapter().getItem(wheelViewUnits.getCurrentItem()));
                }
                // The popup is dismissed after both callbacks whether or not either was set.
                dismiss();
            }

        });
    }

    public int getPostionItem2(String str){
        // Null or empty text maps to position 0. A missing list gives -1, and text not in the list
        // also gives -1 from indexOf.
        if (TextUtils.isEmpty(str)){
            return 0;
        }
        if(listwheelStr2==null)
            return -1;
        else
            return listwheelStr2.indexOf(str);
    }

    @Override
    protected int getRayoutResId() {
        return R.layout.view_slecct_peraccount;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The inherited handling runs before the pairing rule below.
        super.onScrollingFinished(wheel);
        if (wheel ==wheelView){
            // With the first wheel on its last item, the second resets to 0. With both on 0, the
            // second moves to 1, so the zero-zero pair is never left selected.
            if (wheelView.getCurrentItem() == (wheelView.getAdapter().getItemsCount()-1)){
                wheelView2.setCurrentItem(0);
            }else if (wheelView.getCurrentItem()==0 && wheelView2.getCurrentItem() ==0){
                wheelView2.setCurrentItem(1);
            }
        }else{
            // Here the second wheel moved, so it is only reset when it isn't already at 0.
            if (wheelView.getCurrentItem() == (wheelView.getAdapter().getItemsCount()-1)&&wheelView2.getCurrentItem()!=0){
                wheelView2.setCurrentItem(0);
            }else if (wheelView.getCurrentItem()==0 && wheelView2.getCurrentItem() ==0){
                wheelView2.setCurrentItem(1);
            }
        }

    }
    public void setAdapteritem2(ArrayList<String> listwheel) {
        wheelView2.setAdapter(new NumericWheelAdapter(listwheel));
        // The list is kept so getPostionItem2 can look up positions by text.
        this.listwheelStr2 = listwheel;
    }

    public void setAdapteritemUnits(ArrayList<String> listwheel) {
        wheelViewUnits.setAdapter(new NumericWheelAdapter(listwheel));
        listwheelStrUnits= listwheel;
    }

    public void setCurrentItem2(int index) {
        wheelView2.setCurrentItem(index);
    }

    @Override
    public void setshowText(String column1, String column2){
        tvDes.setText(column1);
        // Text not found in the units list gives -1, and that value is passed to setCurrentItem as
        // it is.
        wheelViewUnits.setCurrentItem(listwheelStrUnits.indexOf(column2));

    }

    @Override
    public void show(View mAnchor, OkListener okListener) {
        if (wheelView2.getAdapter() == null|| wheelView.getAdapter() == null){
            return ;
        }
        super.show(mAnchor, okListener);
    }

    public SelectCountPerAccount(Context context, String des) {
        super(context, des);
        iniview();
    }
}
