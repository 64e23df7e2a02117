/*
 * Hosts MorePaperFragment in R.id.fragment_container, takes its title from the boolean extra
 * "fromColumn", and logs a page view on each resume.
 */
package com.welletix.activity;

import android.os.Bundle;
import android.view.View;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

public class MorePaperActivity extends BaseSetMainContentViewActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_more_paper);
        // A missing extra defaults to false, which gives the second title.
        boolean isFromColumn = getIntent().getBooleanExtra("fromColumn",false);
        if(isFromColumn){
            setTitle("医学资讯");
        }else{
            setTitle("更多医讯");
        }
        // On recreation the fragment manager restores the fragment already added, so adding it
        // only on a fresh start prevents a duplicate.
        if (savedInstanceState == null) {
            MorePaperFragment fragment = new MorePaperFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).show(fragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-medicalnews-list");
    }
}
