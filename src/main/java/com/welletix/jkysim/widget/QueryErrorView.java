/*
 * A LinearLayout that inflates an error panel with reload and quit labels and forwards their
 * clicks to a listener. The listener is held only through a WeakReference, so the caller must keep
 * it alive elsewhere. Clicks made before setListener, or after the listener has been collected, do
 * nothing.
 */
package com.welletix.jkysim.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welletix.jkysim.R;

import java.lang.ref.WeakReference;

public class QueryErrorView extends LinearLayout {

    private WeakReference<OnDoListener> mListenerRef;
    private TextView mTvReload;
    private TextView mTvCancel;

    /**
     * Replaces any earlier listener; only a weak reference to it is kept.
     */
    public void setListener(OnDoListener l){
        mListenerRef = new WeakReference<>(l);
    }

    public QueryErrorView(Context context) {
        super(context);
        iniView();
    }

    public QueryErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        iniView();
    }

    public QueryErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iniView();
    }

    private void iniView(){
        // The layout is inflated straight into this view, which becomes its parent.
        LayoutInflater.from(getContext()).inflate(R.layout.view_errorquery, this);
        mTvReload = (TextView) findViewById(R.id.tv_reload);
        // The quit label, tv_quit, is the one that drives onCancel.
        mTvCancel = (TextView) findViewById(R.id.tv_quit);
        mTvReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenerRef!=null && mListenerRef.get()!=null){
                    mListenerRef.get().onReload();
                }
            }
        });
        mTvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenerRef!=null && mListenerRef.get()!=null){
                    mListenerRef.get().onCancel();
                }
            }
        });
    }

    /**
     * Click callbacks: onReload fires for the reload label and onCancel for the quit label.
     */
    public interface OnDoListener{
        void onReload();
        void onCancel();
    }
}
