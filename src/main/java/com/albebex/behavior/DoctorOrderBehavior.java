/*
 * Swaps two add buttons when a vertical nested scroll ends. If tv_add has scrolled within
 * DeviceUtil.dp2px(51) of the top of the screen, it is hidden and tv_add_alpha is shown; once
 * tv_add is back below that line, the two swap back.
 */
package com.albebex.behavior;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.DeviceUtil;

public class DoctorOrderBehavior extends CoordinatorLayout.Behavior<View> {
    private  View rlbtn;
    private  View addview;

    private boolean istopmode=false;

    public DoctorOrderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if(dependency instanceof NestedScrollView) {
            return true;
        }
        return false;
    }


    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        // Both views are looked up through the CoordinatorLayout on the first stop and then
        // cached; both ids must exist in it.
        if(rlbtn==null)
            rlbtn = coordinatorLayout.findViewById(R.id.tv_add);
        if(addview==null)
            addview = coordinatorLayout.findViewById(R.id.tv_add_alpha);
        int[] btnpos = new int[2];
        rlbtn.getLocationOnScreen(btnpos);
        // The mode is read from tv_add's visibility each time rather than kept from the last call.
        istopmode = rlbtn.getVisibility()!=View.VISIBLE;//是否是顶部悬停模式，不是的话就是浮动模式
        if(btnpos[1]< DeviceUtil.dp2px(51)){//距离屏幕上边缘的距离小于51dp
            // The views are swapped only when the mode actually changes, so repeated stops on the
            // same side change nothing.
            if(!istopmode){
                rlbtn.setVisibility(View.GONE);
                addview.setVisibility(View.VISIBLE);
            }
        }else{
            if(istopmode){
                rlbtn.setVisibility(View.VISIBLE);
                addview.setVisibility(View.GONE);
            }
        }
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
