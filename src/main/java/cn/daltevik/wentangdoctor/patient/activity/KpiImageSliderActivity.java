/*
 * Full-screen pager over the static imageUrls list, opening at the intent's index. Each page is
 * titled with its own title or a counter such as 3/7. A tracker event is pushed for each item
 * shown when a log action was passed in. Callers fill the static list before launching; onDestroy
 * empties it, so its contents last for one showing only.
 */
package cn.daltevik.wentangdoctor.patient.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.patient.adapter.KpiImageSliderAdapter;
import cn.daltevik.wentangdoctor.patient.bean.ImageSliderBaseData;

import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.utils.TrackerController;

import java.util.ArrayList;
import java.util.List;

public class KpiImageSliderActivity extends BaseSetMainContentViewActivity {
    /**
     * Shared hand-off list: initIntent, initData and the page listener all read it, and it must be
     * filled before this activity starts.
     */
    public static List<ImageSliderBaseData> imageUrls = new ArrayList<>();
    private KpiImageSliderAdapter imagePagerAdapter;
    private ViewPager mViewPager;
    private int index = 0;//默认
    private String logAction;
    public static final String LOG_KEY = "LOG_KEY";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.scale_enter,R.anim.scale_exit);
        setMainContentView(R.layout.activity_kpi_image_slider);
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        index = getIntent().getIntExtra("index", 0);
        logAction = getIntent().getStringExtra(LOG_KEY);
        try {
            // An index past the end of the list throws here, and the title falls back to the fixed
            // no-title text; for index 2 of 5 items with an empty title the title becomes 3/5.
            setTitle(TextUtils.isEmpty(imageUrls.get(index).getTitle()) ? (index + 1) + "/" + imageUrls.size() : imageUrls.get(index).getTitle());
        } catch (Exception e) {
            setTitle("暂无标题");
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.scale_enter,R.anim.scale_exit);
    }

    private void initView() {
        mViewPager = findViewById(R.id.view_pager);
    }

    private void initData() {
        if (imageUrls != null) {
            imagePagerAdapter = new KpiImageSliderAdapter(this, imageUrls);
        }
        mViewPager.setAdapter(imagePagerAdapter);
        mViewPager.setCurrentItem(index);
        // The page listener is attached only after setCurrentItem, so the starting page is logged
        // here by hand; the bound check skips the log for an out-of-range index.
        if (index < imageUrls.size())
            insertLog(imageUrls.get(index));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ImageSliderBaseData item = imageUrls.get(position);
                setTitle(TextUtils.isEmpty(item.getTitle()) ? (position + 1) + "/" + imageUrls.size() : item.getTitle());
                insertLog(item);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    public void insertLog(ImageSliderBaseData data){
        // Logs only when there is a non-empty action and a non-null id; the event name is action,
        // dash, id, e.g. action "kpi" with id 42 gives kpi-42.
        if (!TextUtils.isEmpty(logAction) && data.getIdX()!=null){
            long idx = data.getIdX();
            TrackerController.pushEvent(logAction+"-"+idx);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageUrls != null) {
            imageUrls.clear();
        }

    }
}
