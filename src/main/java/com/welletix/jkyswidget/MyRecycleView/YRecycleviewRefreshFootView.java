/*
 * Builds a list footer that shows one of three looks: a spinning animation while loading, nothing
 * once a load completes, or a text and icon meaning there is no more data. initView inflates the
 * footer layout into this LinearLayout and keeps the spinner's AnimationDrawable. setState then
 * switches the visibility of the children and of the footer itself, and starts or stops that
 * animation to match.
 */
package com.welletix.jkyswidget.MyRecycleView;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welletix.jkyswidget.R;

    public class YRecycleviewRefreshFootView extends LinearLayout{
        /**
         * These are the only values setState acts on.
         */
        public static final int STATE_LOADING = 0;
        public static final int STATE_COMPLETE = 1;
        public static final int STATE_NOMORE = 2;


        /**
         * 菊花
         */
        private ImageView loadmore_foot_anim;

        private AnimationDrawable footAnim;

        /**
         * 加载更多(文字)
         */
        private TextView tv_y_recycleview_foot_loadmore_status;

        private ImageView loadmore_foot_nomore;

        public YRecycleviewRefreshFootView(Context context) {
            super(context);
            initView(context);
        }

        public YRecycleviewRefreshFootView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context);
        }

        private void initView(Context context) {
            // 设置中部内容
            setGravity(Gravity.CENTER);
            // The footer spans the full width and is only as tall as its content.
            setLayoutParams(new ViewGroup.LayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT));
            //加载item布局
            View mContentView = View.inflate(context, R.layout.foot_recycleview_loadmore, null);

            loadmore_foot_anim = (ImageView) mContentView.findViewById(R.id.loadmore_foot_anim);
            loadmore_foot_nomore=(ImageView) mContentView.findViewById(R.id.loadmore_foot_nomore);
            // The layout must give this image an AnimationDrawable source, or the cast throws
            // ClassCastException.
            footAnim = (AnimationDrawable) loadmore_foot_anim.getDrawable();
            tv_y_recycleview_foot_loadmore_status = (TextView) mContentView.findViewById(R.id.tv_y_recycleview_foot_loadmore_status);


            addView(mContentView);


        }
        /**
         * 设置状态
         *
         * 	0 数据载中
         * 	1 数据加载完成
         * 	2 无更多数据
         */
        public void setState(int state) {
            // A state value other than the three constants leaves every view unchanged.
            switch (state) {
                case STATE_LOADING:// 正在加载
                    // The spinner is made visible here because the no-more state hides it.
                    loadmore_foot_anim.setVisibility(View.VISIBLE);
                    footAnim.start();
                    tv_y_recycleview_foot_loadmore_status.setVisibility(View.GONE);
                    loadmore_foot_nomore.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                    break;

                case STATE_COMPLETE:// 数据加载完成
                    tv_y_recycleview_foot_loadmore_status.setVisibility(View.GONE);
                    loadmore_foot_nomore.setVisibility(View.GONE);
                    footAnim.stop();
                    // Hiding the whole footer removes it from layout, so the spinner's own
                    // visibility does not matter until the next state change.
                    setVisibility(View.GONE);
                    break;

                case STATE_NOMORE:// 无更多数据
                    tv_y_recycleview_foot_loadmore_status.setVisibility(View.VISIBLE);
                    loadmore_foot_nomore.setVisibility(View.VISIBLE);
                    footAnim.stop();
                    // The spinner is hidden after stopping, so only the no-data text and icon
                    // remain visible.
                    loadmore_foot_anim.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                    break;
            }
        }

    }
