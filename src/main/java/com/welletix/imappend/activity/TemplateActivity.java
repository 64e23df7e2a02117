/*
 * Shows template categories as tabs over a pager. queryhead fetches the type list through
 * GuideService, sorts it by sortNum and maps each type to a TemplateTabData. adapterValue then
 * builds one TemplateFragment page and one custom tab view per entry. A failed or unusable
 * response shows the QueryErrorView, whose reload runs the query again. The screen registers on
 * the default EventBus in onCreate, unregisters in onDestroy, and closes itself when a
 * TemplateListBeanEvent or ChooseTemplateEvent arrives.
 */
package com.welletix.imappend.activity;

import android.content.Context;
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

import com.welletix.api.gw.GuideService;
import com.welletix.api.gw.model.resp.TemplateTypeListRespBody;
import com.welletix.imappend.R;
import com.welletix.im.model.event.ChooseTemplateEvent;
import com.welletix.imappend.fragment.TemplateFragment;
import com.welletix.im.model.event.TemplateListBeanEvent;
import com.welletix.im.model.TemplateTabData;
import com.welletix.imappend.present.BaseActivityPresent;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysnetwork.subscribers.GWApiSubscriber;
import com.welletix.jkyswidget.CustomToolbar;
import com.welletix.jkyswidget.QueryErrorView;
import com.welletix.jkyswidget.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TemplateActivity extends BaseActivity implements TabLayout.OnTabSelectedListener,QueryErrorView.OnDoListener {
    /**
     * Intent extra key under which the category list is passed to AddTemplateActivity.
     */
    public static final String TAB_DATAS_KEY = "tabDatasKey";
    TabLayout tabLayout;
    ViewPager viewPager;
    CustomToolbar customToolbar;
    TemplatePresent mPresent;
    /**
     * Screen width in pixels, read once in onCreate and used to size each tab at 22% of it.
     */
    private int screenwidth;
    private QueryErrorView queryErrorView;
    private ArrayList<TemplateTabData> mTabDatas;
    private TextView rightTV;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_main);
        screenwidth=((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        tabLayout = (TabLayout) findViewById(R.id.tab);
        customToolbar = (CustomToolbar) findViewById(R.id.custom_toolbar);
        rightTV = (TextView) findViewById(R.id.btn_right_tv);
        customToolbar.setTitle("指导模版");
        rightTV.setText("添加模版");

        queryErrorView= (QueryErrorView) findViewById(R.id.query_error);
        queryErrorView.setListener(this);
        customToolbar.setBackVisble(true,this);
        viewPager = (ViewPager) findViewById(R.id.page_content);
        // Linked before any adapter exists. Once adapterValue sets the pager's adapter, TabLayout
        // creates one tab per page, which getTabAt(i) later relies on.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
        mPresent=new TemplatePresent(this);
        mPresent.queryhead();
        EventBus.getDefault().register(this);
    }


    /**
     * Posted when a template is sent from SendTemplateActivity, so sending also closes this
     * chooser.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TemplateListBeanEvent mSend){
        finish();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChooseTemplateEvent event){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 绑定模版分类到 ViewPager 和标签栏
     * @param templateTabDatas
     */
    private void adapterValue(ArrayList<TemplateTabData> templateTabDatas) {
        // Kept in a field so the add-template click handler sends the list that is current when it
        // is clicked.
        this.mTabDatas = templateTabDatas;
        customToolbar.setRightFirstAreaClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogController.insertLog("event-send-add-template");
                Intent intent = new Intent(TemplateActivity.this,AddTemplateActivity.class);
                intent.putExtra(TAB_DATAS_KEY,mTabDatas);
                startActivity(intent);
            }
        });
        // Pages are built from the same list, with null entries skipped.
        TemplateFragmentAdapter adapter=new TemplateFragmentAdapter(getSupportFragmentManager(),templateTabDatas);
        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Tab i gets a custom view labelled with the title of entry i. Its width is replaced by
        // 22% of the screen: on a 1080 px screen, (int)(0.22*1080) = 237 px.
        for(int i=0;i<templateTabDatas.size();i++){
            if (templateTabDatas.get(i)!=null){
                View tabview=LayoutInflater.from(this).inflate(R.layout.item_tab_head,tabLayout,false);
                // Inflating with tabLayout as parent, without attaching, gives
                // FrameLayout.LayoutParams because TabLayout is a FrameLayout subclass. That is
                // what makes this cast hold.
                FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) tabview.getLayoutParams();
                params.width= (int) (0.22*screenwidth);
                tabview.setLayoutParams(params);
                tabLayout.getTabAt(i).setCustomView(tabview);
                ((TextView) tabview.findViewById(R.id.tv_tabname)).setText(templateTabDatas.get(i).getTitle());
                // The first tab starts out selected, so it is given the selected colour here
                // directly.
                if(i==0){
                    ((TextView)tabview.findViewById(R.id.tv_tabname)).setTextColor(Color.parseColor("#4991fd"));
                }
            }

        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selected tabs use #4991fd and unselected ones #333333. Tabs without a custom view are
        // left unchanged.
        if (tab!=null&&tab.getCustomView()!=null){
            ((TextView)tab.getCustomView().findViewById(R.id.tv_tabname)).setTextColor(Color.parseColor("#4991fd"));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab!=null&&tab.getCustomView()!=null){
            ((TextView)tab.getCustomView().findViewById(R.id.tv_tabname)).setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * A retry from the error view reruns the whole category query.
     */
    @Override
    public void onReload() {
        mPresent.queryhead();
    }

    @Override
    public void onCancel() {
        onBackPressed();
    }

    private static class TemplatePresent extends BaseActivityPresent<TemplateActivity> {


        public TemplatePresent(TemplateActivity tActivity) {
           super(tActivity);
        }
        /**
         * Shows the loading dialog and then requests the category list. Every callback checks
         * getActivity() for null before touching views.
         */
        public void queryhead() {
            if (getActivity() != null) {
                getActivity().showLoadDialog();
                GuideService guideService = new GuideService(getActivity().getApplicationContext());
                guideService.getTypeList(new GWApiSubscriber<TemplateTypeListRespBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity()!=null) {
                            getActivity().hideLoadDialog();
                            // A network or server failure hides the dialog and shows the error
                            // view, so the user can reload.
                            getActivity().queryErrorView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNext(TemplateTypeListRespBody templateTypeListRespBodyMedicalResp) {
                        if (getActivity()!=null) {
                            if (templateTypeListRespBodyMedicalResp != null) {
                                getActivity().hideLoadDialog();
                                getActivity().queryErrorView.setVisibility(View.GONE);
                                // Any exception while sorting or mapping the list is logged,
                                // no tabs are built and the error view is shown again.
                                try {
                                    List<TemplateTypeListRespBody.TemplateType> datas = templateTypeListRespBodyMedicalResp.getList();
                                    // Sorts the response's list in place, ascending by sortNum.
                                    // For sortNum 3 against 1 the comparator returns 2, so the
                                    // type with 1 comes first.
                                    Collections.sort(datas, new Comparator<TemplateTypeListRespBody.TemplateType>() {
                                        @Override
                                        public int compare(TemplateTypeListRespBody.TemplateType lhs, TemplateTypeListRespBody.TemplateType rhs) {
                                            return lhs.getSortNum()-rhs.getSortNum();
                                        }
                                    });
                                    ArrayList<TemplateTabData> tabdatas = new ArrayList<>();
                                    for (TemplateTypeListRespBody.TemplateType data : datas) {
                                        TemplateTabData templateTabData = new TemplateTabData();
                                        // Only each type's id and name are carried into the tab
                                        // data, as tid and title.
                                        templateTabData.setTid(data.getId());
                                        templateTabData.setTitle(data.getName());
                                        tabdatas.add(templateTabData);
                                    }
                                    setTitles(tabdatas);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    getActivity().queryErrorView.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    }
                });
            }
        }

        /**
         * Hands the tabs to adapterValue only while the activity is still available.
         */
        private void setTitles(ArrayList<TemplateTabData> templateTabDatas){
            TemplateActivity templateActivity=getActivity();
            if (templateActivity!=null)
                templateActivity.adapterValue(templateTabDatas);
        }

    }
    /**
     * Non-static inner adapter that creates every page up front from the category list. Pages are
     * looked up by position.
     */
    private class TemplateFragmentAdapter extends FragmentPagerAdapter{
       private  ArrayList<TemplateFragment> fragments=new ArrayList<>();
        public TemplateFragmentAdapter(FragmentManager fm,ArrayList<TemplateTabData> datas) {
            super(fm);
            if (datas!=null)
            for (int i=0;i<datas.size();i++){
                if (datas.get(i)!=null)
                 fragments.add(TemplateFragment.getInstance(datas.get(i).getTid()));
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments!=null?fragments.size():0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Empty because each tab shows its name in its own custom view. setupWithViewPager
            // would otherwise use this text as the tab label.
            return "";
        }
    }
}
