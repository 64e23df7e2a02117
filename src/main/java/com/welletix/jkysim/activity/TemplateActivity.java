/*
 * Shows guide templates as tabs, one TemplateFragment page per template type fetched from the
 * server. onCreate shows a loading dialog and requests the type list. successResult sorts the
 * types by sort number, turns them into TemplateTabData and passes them through setTitles to
 * adapterValue, which builds the pager adapter, the custom tab heads and the add-template action.
 * A failed or unparsable reply shows QueryErrorView, whose reload repeats the request, and the
 * screen closes when a template is sent or chosen.
 */
package com.welletix.jkysim.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welletix.im.model.TemplateTabData;
import com.welletix.im.model.TemplateTypeListRespBody;
import com.welletix.im.model.event.ChooseTemplateEvent;
import com.welletix.im.model.event.TemplateListBeanEvent;
import com.welletix.jkysim.R;
import com.welletix.jkysim.fragment.TemplateFragment;
import com.welletix.jkysim.network.MedicalApiManager;
import com.welletix.jkysim.widget.QueryErrorView;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidget.CustomToolbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 指导模版管理界面
 */
public class TemplateActivity extends com.welletix.jkyswidgetactivity.activity.BaseActivity implements TabLayout.OnTabSelectedListener, QueryErrorView.OnDoListener {
    /**
     * Intent extra under which the tab list is handed to AddTemplateActivity.
     */
    public static final String TAB_DATAS_KEY = "tabDatasKey";
    CustomToolbar customToolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    private ArrayList<TemplateTabData> mTabDatas;
    private TextView rightTV;
    /**
     * Screen width in pixels, read once in onCreate and used to size each tab head.
     */
    private int screenwidth;
    private QueryErrorView queryErrorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_main);
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        screenwidth = wm.getDefaultDisplay().getWidth();
        tabLayout = (TabLayout) findViewById(R.id.tab);
        customToolbar = (CustomToolbar) findViewById(R.id.custom_toolbar);
        rightTV = (TextView) findViewById(R.id.btn_right_tv);
        customToolbar.setTitle("指导模版");
        rightTV.setText("添加模版");
        queryErrorView = (QueryErrorView) findViewById(R.id.query_error);
        queryErrorView.setListener(this);
        customToolbar.setBackVisble(true, this);
        viewPager = (ViewPager) findViewById(R.id.page_content);
        // Linking the tabs to the pager here lets TabLayout create one tab per adapter page once
        // adapterValue sets the adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
        showLoadDialog();
        MedicalApiManager.getInstance().getTypeList(this);
        // Both subscribers below finish this screen, so it closes when a TemplateListBeanEvent or
        // a ChooseTemplateEvent is posted while it is alive.
        EventBus.getDefault().register(this);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TemplateListBeanEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChooseTemplateEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register in onCreate so the bus keeps no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs once per successful type-list reply. mTabDatas is kept so the add-template click can
     * pass the current tabs on.
     */
    private void adapterValue(ArrayList<TemplateTabData> tabDatas) {
        mTabDatas = tabDatas;
        customToolbar.setRightFirstAreaClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogController.insertLog("event-send-add-template");
                Intent intent = new Intent(TemplateActivity.this, AddTemplateActivity.class);
                // The list goes in as a Serializable extra, since ArrayList implements
                // Serializable.
                intent.putExtra(TAB_DATAS_KEY, mTabDatas);
                startActivity(intent);
            }
        });
        TemplateFragmentAdapter templateFragmentAdapter = new TemplateFragmentAdapter(getSupportFragmentManager(), tabDatas);
        // Keeps up to three pages on each side of the current one alive, so switching among nearby
        // type tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(templateFragmentAdapter);
        templateFragmentAdapter.notifyDataSetChanged();
        // Custom heads are set only after setAdapter, because setupWithViewPager builds the tabs
        // from the adapter's pages and getTabAt(i) needs them to exist.
        for (int i = 0; i < tabDatas.size(); i++) {
            if (tabDatas.get(i) != null) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_tab_head, tabLayout, false);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                // Each head is 22% of the screen width, cast down to int: on a 1080-pixel screen
                // that is 237.6, so 237 pixels.
                lp.width = (int) (screenwidth * 0.22);
                view.setLayoutParams(lp);
                tabLayout.getTabAt(i).setCustomView(view);
                ((TextView) view.findViewById(R.id.tv_tabname)).setText(tabDatas.get(i).getTitle());
                // The first tab is colored as selected by hand, using the same color onTabSelected
                // applies.
                if (i == 0) {
                    ((TextView) view.findViewById(R.id.tv_tabname)).setTextColor(Color.parseColor("#4991fd"));
                }
            }
        }

    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs without a custom head are ignored; a selected head gets the highlight color, and
        // onTabUnselected sets it back to the normal text color.
        if (tab == null || tab.getCustomView() == null)
            return;
        ((TextView) tab.getCustomView().findViewById(R.id.tv_tabname)).setTextColor(Color.parseColor("#4991fd"));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab == null || tab.getCustomView() == null)
            return;
        ((TextView) tab.getCustomView().findViewById(R.id.tv_tabname)).setTextColor(Color.parseColor("#333333"));
    }


    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onReload() {
        showLoadDialog();
        MedicalApiManager.getInstance().getTypeList(this);
    }

    @Override
    public void onCancel() {
        onBackPressed();
    }


    /**
     * Builds every page up front, one TemplateFragment per non-null tab keyed by its type id;
     * getItem returns those instances rather than creating new ones.
     */
    private class TemplateFragmentAdapter extends FragmentPagerAdapter {
        private ArrayList<TemplateFragment> fragments = new ArrayList<>();

        public TemplateFragmentAdapter(FragmentManager fm, ArrayList<TemplateTabData> datas) {
            super(fm);
            if (datas != null)
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i) != null) {
                        fragments.add(TemplateFragment.getInstance(datas.get(i).getTid()));
                    }

                }
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);

        }

        @Override
        public int getCount() {
            if (fragments != null) {
                return fragments.size();
            }
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are empty because each tab shows its name in the custom head set in
            // adapterValue.
            return "";
        }


    }

    private void setTitles(ArrayList<TemplateTabData> datas) {
        if (this == null) return;
        adapterValue(datas);
    }

    @Override
    public void successResult(Serializable data, String apiname, int requesttag, int resultCode) {
        super.successResult(data, apiname, requesttag, resultCode);
        // A successful answer hides the error view. Any exception while parsing is printed, leaves
        // the tabs unbuilt and shows the error view again.
        if (apiname.equals("api/guide/1.0/md_guide_typeList")) {
            queryErrorView.setVisibility(View.GONE);
            try {
                TemplateTypeListRespBody respBody = (TemplateTypeListRespBody) data;
                if (respBody == null)
                    return;
                List<TemplateTypeListRespBody.TemplateType> list = respBody.getList();
                // Orders types by ascending sort number: sortNum 3 against 1 gives 2, so the type
                // with 1 comes first. A null list makes the sort throw and lands in the catch.
                Collections.sort(list, new Comparator<TemplateTypeListRespBody.TemplateType>() {
                    @Override
                    public int compare(TemplateTypeListRespBody.TemplateType lhs, TemplateTypeListRespBody.TemplateType rhs) {
                        return lhs.getSortNum() - rhs.getSortNum();
                    }
                });
                // Each type becomes a tab with its id as tid and its name as title.
                ArrayList<TemplateTabData> datas = new ArrayList<>();
                for (TemplateTypeListRespBody.TemplateType templateType : list) {
                    TemplateTabData tabData = new TemplateTabData();
                    tabData.setTid(templateType.getId());
                    tabData.setTitle(templateType.getName());
                    datas.add(tabData);
                }
                setTitles(datas);
            } catch (Exception e) {
                e.printStackTrace();
                queryErrorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void errorResult(Serializable data, String apiname, int requesttag, int resultCode) {
        super.errorResult(data, apiname, requesttag, resultCode);
        // Only a failed type-list request shows the error view; other API names get only the base
        // handling.
        if (apiname.equals("api/guide/1.0/md_guide_typeList")) {
            queryErrorView.setVisibility(View.VISIBLE);
        }
    }
}
