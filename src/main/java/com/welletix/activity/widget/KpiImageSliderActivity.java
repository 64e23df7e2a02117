/*
 * Shows a swipeable set of images from the static imageUrls list, starting at the page given by
 * the "index" extra. onCreate reads the extras first, then finds the ViewPager, then builds the
 * adapter, because initData needs both the index and the pager. Every page shown, including the
 * first, sets the title and may write one log entry, and onDestroy empties the shared list.
 */
package com.welletix.activity.widget;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;

import cn.daltevik.wentangdoctor.patient.adapter.KpiImageSliderAdapter;
import com.welletix.common_ptdt.R;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import cn.daltevik.wentangdoctor.patient.bean.ImageSliderBaseData;

import java.util.ArrayList;
import java.util.List;

public class KpiImageSliderActivity extends BaseSetMainContentViewActivity {
    private int index = 0;
    /**
     * Static, so it has to be filled before this activity starts; initIntent and initData read it
     * and onDestroy clears it, so it serves one launch.
     */
    public static List<ImageSliderBaseData> imageUrls = new ArrayList<>();
    private ViewPager mViewPager;
    private KpiImageSliderAdapter imagePagerAdapter;

    public static final String LOG_KEY = "LOG_KEY";
    private String logAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.scale_enter, R.anim.scale_exit);
        setMainContentView(R.layout.activity_kpi_image_slider);
        initIntent();
        initView();
        initData();
    }

    private void initData() {
        if (imageUrls != null) {
            imagePagerAdapter = new KpiImageSliderAdapter(this, imageUrls);
        }
        mViewPager.setAdapter(imagePagerAdapter);
        mViewPager.setCurrentItem(index);
        // Guards the log entry for the opening page: with index 4 and only 3 images, nothing is
        // logged.
        if (index < imageUrls.size())
            insertLog(imageUrls.get(index));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                ImageSliderBaseData bean = imageUrls.get(position);
                // Falls back to a page counter when the image has no title, so position 2 of 5
                // gives "3/5".
                setTitle(TextUtils.isEmpty(bean.getTitle()) ? (position + 1) + "/" + imageUrls.size() : bean.getTitle());
                insertLog(bean);
            }
        });
    }

    public void insertLog(ImageSliderBaseData bean) {
        // Logs only when a log action came in the intent and the image has an id; action "view"
        // with id 42 writes "view-42".
        if (!TextUtils.isEmpty(logAction) && bean.getIdX() != null) {
            long id = bean.getIdX();
            LogController.insertLog(logAction + "-" + id);
        }
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    private void initIntent() {
        index = getIntent().getIntExtra("index", 0);
        logAction = getIntent().getStringExtra(KpiImageSliderActivity.LOG_KEY);
        try {
            // An empty list or an index past its end throws here, and the catch sets a fixed
            // fallback title instead.
            setTitle(TextUtils.isEmpty(imageUrls.get(index).getTitle()) ? ((index + 1) + "/" + imageUrls.size()) : imageUrls.get(index).getTitle());
        } catch (Exception e) {
            setTitle("暂无标题");
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the same scale animation on close as onCreate plays on open.
        overridePendingTransition(R.anim.scale_enter, R.anim.scale_exit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageUrls != null) {
            imageUrls.clear();
        }
    }
}
