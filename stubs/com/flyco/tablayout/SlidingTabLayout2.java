// Stand-in for FlycoTabLayout's com.flyco.tablayout.SlidingTabLayout2 (the served fork lacks it): a row of title
// tabs joined to a ViewPager2, with an unread-count badge per tab (the fork's MsgView).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;

import java.util.Arrays;
import java.util.List;

public class SlidingTabLayout2 extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private ViewPager2 viewPager;
    private int currentTab;
    private final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            currentTab = position;
            updateTabSelection();
        }
    };

    public SlidingTabLayout2(Context context) {
        this(context, null);
    }

    public SlidingTabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager2 viewPager, String[] titles) {
        setViewPager(viewPager, Arrays.asList(titles));
    }

    /** One tab a title; tapping a tab turns the pager to its page, turning the pager selects the tab. */
    public void setViewPager(ViewPager2 viewPager, List<String> titles) {
        if (this.viewPager != null) this.viewPager.unregisterOnPageChangeCallback(pageCallback);
        this.viewPager = viewPager;
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab, tabsContainer, false);
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setText(titles.get(i));
            final int position = i;
            tab.setOnClickListener(v -> setCurrentTab(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.registerOnPageChangeCallback(pageCallback);
        currentTab = viewPager.getCurrentItem();
        updateTabSelection();
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        if (viewPager != null) viewPager.setCurrentItem(currentTab);
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = tabsContainer.getChildAt(i).findViewById(R.id.tv_tab_title);
            title.setTextColor(i == currentTab ? Color.parseColor("#262626") : Color.parseColor("#8C8C8C"));
            title.setSelected(i == currentTab);
        }
    }

    private MsgView msgView(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) return null;
        return tabsContainer.getChildAt(position).findViewById(R.id.rtv_msg_tip);
    }

    public void showMsg(int position, int num) {
        MsgView tip = msgView(position);
        if (tip != null) UnreadMsgUtils.show(tip, num);
    }

    public void hideMsg(int position) {
        MsgView tip = msgView(position);
        if (tip != null) tip.setVisibility(View.GONE);
    }

    /** Moves the badge of a tab right of and up from its title by the given dp. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        MsgView tip = msgView(position);
        if (tip == null) return;
        TextView title = tabsContainer.getChildAt(position).findViewById(R.id.tv_tab_title);
        float density = getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tip.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = (int) (getWidth() / Math.max(1, getTabCount()) / 2f
                + title.getPaint().measureText(String.valueOf(title.getText())) / 2f + leftPadding * density);
        lp.bottomMargin = (int) (bottomPadding * density);
        tip.setLayoutParams(lp);
    }
}
