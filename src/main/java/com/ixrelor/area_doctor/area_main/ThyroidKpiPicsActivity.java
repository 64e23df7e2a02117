/*
 * Shows a paged list of lab-report photos for the query carried in the ReqBody passed through the
 * intent, fetched through MedicalApiManager.getUserDisease. onRefresh resets the shared page
 * counter to 1 and onLoadMore advances it. MedicalLis reads that counter when a response arrives,
 * to decide whether to replace or append both imageList and the adapter, and it rolls the counter
 * back after a failed load-more. Tapping a photo copies every loaded image into
 * KpiImageSliderActivity's static list and opens that slider at the tapped position.
 */
package com.ixrelor.area_doctor.area_main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.widget.KpiImageSliderActivity;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidget.MyRecycleView.YRecycleView;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import cn.daltevik.wentangdoctor.patient.bean.ImageSliderBaseData;
import com.ixrelor.area_doctor.adapter.ThyroidKpiPicsAdapter;
import com.albebex.manager.MedicalApiManager;
import com.albebex.result.ReqBody;
import cn.daltevik.wentangdoctor.patient.bean.ThyroidResult;
import cn.daltevik.wentangdoctor.patient.bean.ThyroidResultResult;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ThyroidKpiPicsActivity extends BaseSetMainContentViewActivity implements YRecycleView.OnRefreshAndLoadMoreListener {

    /**
     * Intent extra key under which the caller must put a ReqBody; without one the activity shows a
     * toast and finishes.
     */
    public static final String MY_DATA = "THYROID_KPIPICS_DATA";
    private YRecycleView kipRecycleView;
    /**
     * Mirrors everything handed to the adapter across all loaded pages, so the slider can page
     * through the full set.
     */
    private List<ImageSliderBaseData> imageList = new ArrayList<>();//存放所有的图片集合
    private ThyroidKpiPicsAdapter adapter; // 详细化验单适配器
    /**
     * Page most recently requested; the response callbacks read it to tell a refresh (1) from a
     * load-more (greater than 1).
     */
    private int page = 1;
    private MedicalLis medicalLis;
    private ReqBody reqBody;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_thyroid_kpi_pics);
        initIntent();
        // finish() in initIntent does not end onCreate, so this return keeps initView and initData
        // from running with a null reqBody that onRefresh would dereference.
        if (reqBody == null) {
            return;
        }
        initView();
        initData();
    }

    private void initData() {
        adapter = new ThyroidKpiPicsAdapter(this, new PhotoClickListener(this));
        kipRecycleView.setLayoutManager(new LinearLayoutManager(this));
        kipRecycleView.setAdapter(adapter);
        // onRefresh and onLoadMore pass medicalLis to every request, so it is set here before
        // refreshing is switched on.
        medicalLis = new MedicalLis(this);

        kipRecycleView.setRefreshing(true);
    }

    private void initIntent() {
        // instanceof is false for a missing extra as well as a wrong type, and either way reqBody
        // stays null.
        if (getIntent().getSerializableExtra(MY_DATA) instanceof ReqBody) {
            reqBody = (ReqBody) getIntent().getSerializableExtra(MY_DATA);
        }
        if (reqBody == null) {
            ZernToast.showToast(this, "进入页面请传reqBody");
            finish();
        }

        String title = getIntent().getStringExtra("title");
        if(TextUtils.isEmpty(title)){
            title = "暂无标题";
        }
        setTitle(title);


    }

    private void initView() {
        kipRecycleView = (YRecycleView) this.findViewById(R.id.kipRecycleView);
        kipRecycleView.setRefreshAndLoadMoreListener(this);

        //empty
        View emptyView = findViewById(com.welletix.jkysim.R.id.ges_empty_view);
        ImageView emptyImage = (ImageView) findViewById(com.welletix.jkysim.R.id.empty_image);
        TextView emptyContent = (TextView) findViewById(com.welletix.jkysim.R.id.empty_content);
        emptyImage.setImageResource(R.drawable.no_kpi_record);
        emptyContent.setText("还没有化验单");
        kipRecycleView.setEmptyView(emptyView);
    }


    @Override
    public void onRefresh() {
        // Paging state lives in the shared reqBody, which is mutated and resent; without a
        // MedicalPhotoParam no request is sent and page is left unchanged.
        if (reqBody.getMedicalPhotoParam() != null) {
            page = 1;
            reqBody.getMedicalPhotoParam().setPage(page);
            MedicalApiManager.getInstance().getUserDisease(medicalLis, reqBody);
        }
    }

    @Override
    public void onLoadMore() {
        if (reqBody.getMedicalPhotoParam() != null) {
            // Example: after page 1 has loaded, this sends page 2; if that fails, errorResult
            // brings page back to 1, so the next load-more asks for page 2 again.
            page++;
            reqBody.getMedicalPhotoParam().setPage(page);

            MedicalApiManager.getInstance().getUserDisease(medicalLis, reqBody);
        }
    }

    /**
     * Inner, non-static class, so it reads the enclosing activity's imageList and reqBody
     * directly.
     */
    class PhotoClickListener implements View.OnClickListener {
        private WeakReference<Activity> activityWR;

        public PhotoClickListener(Activity act) {
            activityWR = new WeakReference<Activity>(act);
        }

        @Override
        public void onClick(View view) {
            if (activityWR.get() == null) {
                return;
            }
            Activity activity = activityWR.get();
            Intent intent = new Intent(activity, KpiImageSliderActivity.class);
            // The slider reads images from its static imageUrls list, so that list is replaced
            // with every page loaded so far; if imageUrls is null nothing is copied.
            if (imageList != null && KpiImageSliderActivity.imageUrls != null) {
                KpiImageSliderActivity.imageUrls.clear();
                KpiImageSliderActivity.imageUrls.addAll(imageList);
            }
            int index = 0;
            // The index extra is added only when the clicked view carries an Integer under
            // tag_index; otherwise the slider gets no index.
            if (view.getTag(com.welletix.logininfo.R.id.tag_index) instanceof Integer) {
                index = (int) view.getTag(com.welletix.logininfo.R.id.tag_index);
                intent.putExtra("index", index);
            }
            if (!TextUtils.isEmpty(reqBody.getLogImageDetailAction())) {
                intent.putExtra("LOG_KEY", reqBody.getLogImageDetailAction());
            }
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A list-view log entry is inserted on every resume, including the first, whenever the
        // request carries that action.
        if(!TextUtils.isEmpty(reqBody.getLogImageListAction())){
            LogController.insertLog(reqBody.getLogImageListAction());
        }
    }

    /**
     * Weak reference lets a pending request outlive the activity; callbacks return silently once
     * it has been collected.
     */
    static class MedicalLis implements GWResponseListener {
        WeakReference<ThyroidKpiPicsActivity > activityWR;

        public MedicalLis(ThyroidKpiPicsActivity  activityWR) {
            this.activityWR = new WeakReference<ThyroidKpiPicsActivity >(activityWR);
        }

        @Override
        public void errorResult(Serializable result, String url, int reqCode, int errCode) {
            if (activityWR.get() == null) {
                return;
            }
            ThyroidKpiPicsActivity  activity = activityWR.get();

            // Page 1 means the refresh failed; a higher page undoes the increment made in
            // onLoadMore.
            if (activity.page == 1) {
                activity.kipRecycleView.setReFreshComplete();
            } else if (activity.page > 1) {
                activity.page--;
                activity.kipRecycleView.setloadMoreComplete();
            }
        }

        @Override
        public void successResult(Serializable data, String url, int reqCode, int requestTag) {
            if (activityWR.get() == null) {
                return;
            }
            ThyroidKpiPicsActivity  activity = activityWR.get();
            // Responses that are not a ThyroidResult are ignored entirely, indicators included.
            if (data != null && data instanceof ThyroidResult) {
                ThyroidResultResult getResultResult = ((ThyroidResult) data).getData();
                // A response without data ends the running indicator and returns here.
                if (getResultResult == null) {
                    if (activity.page == 1) {
                        activity.kipRecycleView.setReFreshComplete();
                    } else if (activity.page > 1) {
                        activity.kipRecycleView.setloadMoreComplete();
                    }
                    return;
                }

                if (getResultResult.getMedicalPhoto() != null) {
                    List<ThyroidResultResult.MedicalPhotoEntity.PhotosEntity> list = getResultResult.getMedicalPhoto().getPhotos();

                    // On page 1 a null list leaves the old data shown, while an empty list clears
                    // it.
                    if (activity.page == 1) {
                        if (list != null) {
                            activity.imageList.clear();
                            activity.imageList.addAll(list);
                            activity.adapter.clearData();
                            activity.adapter.addOriginDatas(list);
                        }
                    } else if (activity.page > 1) {
                        // An empty or null later page sets no-more-data, and page keeps its
                        // incremented value.
                        if (list != null && list.size() != 0) {
                            activity.imageList.addAll(list);
                            activity.kipRecycleView.setloadMoreComplete();
                            activity.adapter.addOriginDatas(list);
                        } else {
                            activity.kipRecycleView.setNoMoreData(true);
                        }
                    }
                }
                // Runs on both paths, so setReFreshComplete is called even after a load-more
                // response.
                activity.adapter.notifyDataSetChanged();
                activity.kipRecycleView.setReFreshComplete();
            }
        }
    }
}
