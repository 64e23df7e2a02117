/*
 * Shows a title-less dialog with a transparent background, holding a single wheel picker of
 * strings and a confirm button. setParams must run before the view is created, since onCreateView
 * hands its list and listeners to the wheel. setIndex may run before or after: it stores the index
 * and applies it to the wheel once one exists. The wheel listener keeps curIndex in step with
 * scrolling, while getSelectItem reads the wheel directly.
 */
package com.ixrelor.area_doctor.area_main;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.widget.WheelView;

import java.util.List;

public class WheelFragment extends DialogFragment {
    private List<String> li;
    private WheelView.OnWheelViewListener listener;
    private View.OnClickListener confirmListener;
    private WheelView wv;
    /**
     * Number of padding rows given to the wheel; indices reported by the wheel are shifted back by
     * this amount.
     */
    private int offset = 2;
    private int curIndex = 0;

    /**
     * 获取当前选中 Item
     */
    public String getSelectItem() {
        // Only valid after onCreateView has created the wheel; before that wv is null.
        return wv.getSeletedItem();
    }

    /**
     * 设置数据列表, 注册监听事件
     */
    public void setParams(List<String> li, View.OnClickListener confirmListener) {
        this.li = li;
        listener = new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item, WheelView view) {
                // Shifts by offset: a reported index of 3 with offset 2 stores 1.
                curIndex = selectedIndex - offset;
            }
        };
        this.confirmListener = confirmListener;
    }

    /**
     * 默认选中索引
     */
    public void setIndex(int index) {
        // Negative indices are clamped, so setIndex(-1) selects the first item.
        if (index < 0) {
            index = 0;
        }
        this.curIndex = index;
        // If the view does not exist yet, the stored curIndex is applied in onCreateView instead.
        if (null != wv) {
            wv.setSeletion(index);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fully transparent background removes the default dialog frame so only the layout's own
        // drawing shows.
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(0x00000000));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //requestFeature需要在setContentView之前调用,否则程序会崩溃
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.fragment_wheel_view_single,
                container);
        wv = (WheelView) v.findViewById(R.id.wheel_view_wv);
        wv.setOffset(offset);
        wv.setItems(li);
        wv.setSeletion(curIndex);
        wv.setOnWheelViewListener(listener);
        Button confirm = (Button) v.findViewById(R.id.confirm);
        confirm.setOnClickListener(confirmListener);
        return v;
    }

    /**
     * 更新contentView
     */
    public void refreshWheelView() {
        if (null != wv)
            wv.refreshDrawableState();
    }
}
