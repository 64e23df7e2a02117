package com.welletix.jkyswidget.MyRecycleView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welletix.jkysbase.DeviceUtil;

/**
 * The pull-to-refresh header of TimeYRecycleView: it opens as the list is pulled down; released past its full
 * height it starts a refresh (status 2) and stays open until refreshComplete.
 * Status: 0 pull to refresh, 1 release to refresh, 2 refreshing, 3 done.
 */
public class TimeYHeadView extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final TextView status;
    private final int refreshHeight;
    private int state = STATE_NORMAL;

    public TimeYHeadView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        refreshHeight = DeviceUtil.dp2px(context, 50);
        status = new TextView(context);
        status.setTextColor(0xFF999999);
        addView(status);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    public int getStatus() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                status.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                status.setText("正在刷新…");
                if (getVisibleHeight() < refreshHeight) {
                    setVisibleHeight(refreshHeight);
                }
                break;
            case STATE_DONE:
                status.setText("刷新完成");
                break;
            default:
                status.setText("下拉刷新");
        }
    }

    public int getVisibleHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp == null ? 0 : lp.height;
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    /** Opens (or closes, for a negative delta) the header by delta pixels while it is pulled. */
    public void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight(getVisibleHeight() + (int) delta);
            if (state < STATE_REFRESHING) {
                setState(getVisibleHeight() > refreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /** On release: true when the pull went far enough to start a refresh. */
    public boolean releaseAction() {
        boolean refresh = false;
        if (getVisibleHeight() > refreshHeight && state < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            refresh = true;
        }
        smoothScrollTo(state == STATE_REFRESHING ? refreshHeight : 0);
        return refresh;
    }

    /** Shows the refreshing header again (after it was scrolled away during a refresh). */
    public void ForceStartRefreshAnimation() {
        setState(STATE_REFRESHING);
    }

    public void refreshComplete() {
        setState(STATE_DONE);
        smoothScrollTo(0);
        postDelayed(() -> setState(STATE_NORMAL), 300);
    }

    private void smoothScrollTo(int height) {
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), height).setDuration(300);
        animator.addUpdateListener(a -> setVisibleHeight((int) a.getAnimatedValue()));
        animator.start();
    }
}
