/*
 * Base layer that supplies a shared toolbar layout and puts each screen's own layout into a
 * LinearLayout body below it. onCreate sets activity_base_widget and looks up the toolbar views.
 * So setMainContentView, the title setters and the right-view helpers only work after
 * super.onCreate has run. EventBus registration depends on a flag that subclasses set before
 * onCreate, and the same flag controls unregistering in onDestroy.
 */
package com.welletix.jkyswidgetactivity.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.R;
import com.welletix.jkyswidget.CustomToolbar;

import org.greenrobot.eventbus.EventBus;

/**
 * 为了在具体某个需要设置bar和body的ContentView的activity和BaseActivity之间加一层，
 * 如果拟加入自己的bar或者不需要bar请使用 super.setContentView
 * 如果需要使用公用bar，可以设置公共bar的各项属性
 */
public abstract class BaseSetMainContentViewActivity extends BaseActivity {

    public CustomToolbar customToolbar;
    public TextView mTvRight;

    private ImageView mClose;
    /**
     * Read in onCreate and onDestroy, so it must be set before super.onCreate and left unchanged
     * afterwards, or register and unregister will not match.
     */
    private boolean mNeedOnBus;

    public CustomToolbar getCustomToolbar() {
        return customToolbar;
    }

    public void setCustomToolbar(CustomToolbar customToolbar) {
        this.customToolbar = customToolbar;
    }

    private ImageView mIvRight;

    private View mViewBack;

    public ImageView getmClose() {
        return mClose;
    }

    public void setmClose(ImageView mClose) {
        this.mClose = mClose;
    }

    public ImageView getmIvRight() {
        return mIvRight;
    }

    public void setmIvRight(ImageView mIvRight) {
        this.mIvRight = mIvRight;
    }

    /**
     * Besides returning the view, this getter makes it visible.
     */
    public TextView getmTvRight() {
        if (mTvRight != null) mTvRight.setVisibility(View.VISIBLE);
        return mTvRight;
    }

    public void setmTvRight(TextView mTvRight) {
        this.mTvRight = mTvRight;
    }

    public View getmViewBack() {
        if (mViewBack != null) mViewBack.setVisibility(View.VISIBLE);
        return mViewBack;
    }

    public void setmViewBack(View mViewBack) {
        this.mViewBack = mViewBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //需要初始化toolbar的时候会使用到
        setContentView(R.layout.activity_base_widget);
        if (mNeedOnBus) EventBus.getDefault().register(this);

        customToolbar = findViewById(R.id.toolbar);

        mTvRight = findViewById(R.id.tv_right_sec);
        mIvRight = findViewById(R.id.iv_right_sec);

        // The left cell calls onBackPressed, while the toolbar's left-first-area listener below
        // calls finish.
        mViewBack = findViewById(R.id.rl_left_first_cell);
        mViewBack.setOnClickListener(view -> onBackPressed());

        mClose = findViewById(R.id.iv_left_sec);
        // The close icon starts hidden. getClose only changes its image, so callers must make it
        // visible themselves.
        mClose.setVisibility(View.GONE);

        customToolbar.setLeftFirstAreaClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setNeedOnBus(boolean need) {
        mNeedOnBus = need;
    }

    @Override
    protected void onDestroy() {
        if (mNeedOnBus) EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Inflating with a null parent drops the layout's own root params, so the content is forced to
     * MATCH_PARENT in both directions.
     */
    public void setMainContentView(int resID) {

        LinearLayout ll_base = findViewById(R.id.ll_base);

        final View inflate = getLayoutInflater().inflate(resID, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll_base.addView(inflate, layoutParams);
        // Touching blank content hides the keyboard and makes the content focusable so focus can
        // leave input fields. Returning false lets the touch continue to other handlers.
        inflate.setOnTouchListener((view, motionEvent) -> {
            BaseCommonUtil.hideKeyBoard(BaseSetMainContentViewActivity.this);
            inflate.setFocusable(true);
            inflate.setFocusableInTouchMode(true);
            return false;
        });

    }

    /**
     * Passes ll_base as the parent without attaching, so the root params from the XML are kept;
     * the view is then added explicitly.
     */
    public void setMainContentViewUseSelfLayoutParams(int resID) {

        LinearLayout ll_base = findViewById(R.id.ll_base);

        final View inflate = getLayoutInflater().inflate(resID, ll_base, false);

        ll_base.addView(inflate);
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BaseCommonUtil.hideKeyBoard(BaseSetMainContentViewActivity.this);
                inflate.setFocusable(true);
                inflate.setFocusableInTouchMode(true);
                return false;
            }
        });
    }

    /**
     * Shows the right text view and sets its text. It fails if called before onCreate has found
     * the view.
     */
    public TextView getRightView(String str) {
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(str);
        return mTvRight;
    }

    public ImageView getClose() {
        ImageView ivLeft = mClose;
        ivLeft.setImageResource(R.drawable.close);
        return ivLeft;
    }

    public ImageView getRightImageView(int resId) {
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(resId);

        return mIvRight;
    }

    @Override
    public void setTitle(int resId) {
        customToolbar.setTitle(resId);
    }

    public void setTitle(String msg) {
        customToolbar.setTitle(msg);

    }

    /**
     * Sends the CharSequence overload to the String one, passing null through unchanged.
     */
    @Override
    public void setTitle(CharSequence title) {
        setTitle(title == null ? null : title.toString());
    }

}
