/*
 * Chained setters only store items and settings; initialise() rebuilds every tab from them.
 * selectTab is the only path that changes the selection. It restyles the old and new tabs and,
 * when asked, reports the change to the listener.
 */
package cn.daltevik.wentangdoctor.customview.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * The main screen's bottom tab bar. Items are added, then initialise() builds one tab view each;
 * a tap selects the tab and tells the listener.
 */
public class BottomNavigationBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    public static class SimpleOnTabSelectedListener implements OnTabSelectedListener {
        @Override
        public void onTabSelected(int position) {
        }

        @Override
        public void onTabUnselected(int position) {
        }

        @Override
        public void onTabReselected(int position) {
        }
    }

    private final ArrayList<BottomNavigationItem> mBottomNavigationItems = new ArrayList<>();
    private final ArrayList<BottomNavigationTab> mBottomNavigationTabs = new ArrayList<>();
    private int mMode;
    private int mActiveColor = Color.BLUE;
    private int mInActiveColor = Color.GRAY;
    private int mFirstSelectedPosition;
    /**
     * −1 means no tab is selected. initialise resets it so that its first selectTab counts as a
     * change.
     */
    private int mSelectedPosition = -1;
    private OnTabSelectedListener mTabSelectedListener;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationBar setMode(int mode) {
        mMode = mode;
        return this;
    }

    /**
     * The argument is a colour resource id, resolved at once. Tabs get the new colour only at the
     * next initialise or selection change.
     */
    public BottomNavigationBar setActiveColor(int colorResource) {
        mActiveColor = ContextCompat.getColor(getContext(), colorResource);
        return this;
    }

    public BottomNavigationBar setInActiveColor(int colorResource) {
        mInActiveColor = ContextCompat.getColor(getContext(), colorResource);
        return this;
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        mBottomNavigationItems.add(item);
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int position) {
        mFirstSelectedPosition = position;
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        mTabSelectedListener = listener;
        return this;
    }

    public void initialise() {
        removeAllViews();
        mBottomNavigationTabs.clear();
        mSelectedPosition = -1;
        for (int i = 0; i < mBottomNavigationItems.size(); i++) {
            final BottomNavigationTab tab = new BottomNavigationTab(getContext(), i, mBottomNavigationItems.get(i));
            // The click reads the tab's fixed position, so each tap selects its own tab and
            // notifies the listener.
            tab.setOnClickListener(v -> selectTab(tab.position, true));
            mBottomNavigationTabs.add(tab);
            // Width 0 with weight 1 shares the bar's width equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            // Every tab starts inactive, so the selectTab call below only has to activate one.
            tab.setActive(false, mInActiveColor);
        }
        if (!mBottomNavigationTabs.isEmpty()) {
            // The first position is capped at the last tab, so 5 with 3 tabs selects tab 2. A
            // negative value is ignored by selectTab and leaves nothing selected. No listener call
            // is made while building.
            selectTab(Math.min(mFirstSelectedPosition, mBottomNavigationTabs.size() - 1), false);
        }
    }

    public ArrayList<BottomNavigationTab> getmBottomNavigationTabs() {
        return mBottomNavigationTabs;
    }

    public int getCurrentSelectedPosition() {
        return mSelectedPosition;
    }

    public void selectTab(int position) {
        selectTab(position, true);
    }

    public void selectTab(int position, boolean callListener) {
        // An out-of-range position changes nothing and fires no callback.
        if (position < 0 || position >= mBottomNavigationTabs.size()) {
            return;
        }
        int old = mSelectedPosition;
        // Choosing the current tab again leaves the styling alone and can only fire
        // onTabReselected.
        if (old != position) {
            if (old >= 0) {
                mBottomNavigationTabs.get(old).setActive(false, mInActiveColor);
            }
            mBottomNavigationTabs.get(position).setActive(true, mActiveColor);
            mSelectedPosition = position;
        }
        if (callListener && mTabSelectedListener != null) {
            if (old == position) {
                mTabSelectedListener.onTabReselected(position);
            } else {
                // onTabSelected for the new tab runs before onTabUnselected for the old one.
                // onTabUnselected is skipped when nothing was selected before.
                mTabSelectedListener.onTabSelected(position);
                if (old >= 0) {
                    mTabSelectedListener.onTabUnselected(old);
                }
            }
        }
    }
}
