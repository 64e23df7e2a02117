/*
 * Shows the certificate pictures a doctor has already submitted and lets the doctor withdraw the
 * submission unless the intent marks them as verified. onCreate builds the views and calls
 * ApiManager.listCertResource. processResult turns each CertResource path into a full image URL in
 * imageList, which the inner adapter reads directly to fill the grid. Tapping a picture hands the
 * whole list and the tapped index to PhotoSelectedSliderActivity. A successful cancel resets the
 * stored doctor status to UNIDENTITY and finishes with DOCTOR_IDENTITY_DELETE.
 */
package com.ixrelor.area_doctor.area_main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.constants.DoctorConst;
import com.welletix.common.manager.ApiManager;
import com.welletix.jkyswidgetactivity.activity.PhotoSelectedSliderActivity;
import com.welletix.common.model.CertResource;
import com.welletix.common.model.ListCertResource;
import com.welletix.common.network.DTListener;
import com.welletix.common.util.IntentUtil;
import com.welletix.common.util.ViewUtil;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.listener.MedicalListener;
import com.welletix.model.ActionBase;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysopenframework.ImageLoadManager;
import com.cyrera.event.ChangeUserInfoEvent;
import com.welletix.model.DrInfoPOJO;
import com.ixrelor.area_patient.area_home.BannerActivity;
import com.ixrelor.myinfo.MyInfoUtil;
import com.ixrelor.base.BaseSetMainActivity;
import com.albebex.manager.MedicalApiManager;
import com.albebex.result.ProtocolResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DoctorIdentyViewActivity extends BaseSetMainActivity implements
        DTListener<ActionBase>, MedicalListener {

    private TextView mTvstatu;
    private ImageView mCertificatyIv;
    private TextView mBtnCancel;

    private GridView imageGridView;
    private DoctorIdentyViewAdapter adapter;
    /**
     * Shared with the inner adapter, which reads this field on every call; setData swaps in a new
     * list, and notifyDataSetChanged makes the grid pick it up.
     */
    private ArrayList<String> imageList;
    private List<CertResource> certList;
    private DrInfoPOJO drInfoPojo;
    private View rlLink;
    private ProtocolResult protocolResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_doctor_identy_view);
        setTitle("认证");

        // The right title view serves as the cancel button; initView hides it for verified
        // doctors.
        mBtnCancel = getRightView("取消");
        mBtnCancel.setOnClickListener(this);

        imageList = new ArrayList<String>();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MedicalApiManager.getInstance().getProtocolDoctor(this);
        LogController.insertLog("page-certification");
    }

    /**
     * processResult compares each reply against this JSON; while it is null, every reply is shown.
     */
    private String casheJson = null;

    /**
     * The loading dialog stays up until processResult runs, and processResult closes it whatever
     * the result.
     */
    private void initData() {
        showLoadDialog();
        ApiManager.listCertResource(this);
    }


    private void initView() {
        mTvstatu = (TextView) findViewById(R.id.tv_status);
        mCertificatyIv = (ImageView) findViewById(R.id.upload_tv_id);
        mCertificatyIv.setOnClickListener(this);

        imageGridView = (GridView) findViewById(R.id.gridView);
        adapter = new DoctorIdentyViewAdapter();
        imageGridView.setAdapter(adapter);
        rlLink = findViewById(R.id.rl_link);
        // The value "0" under the extra key "0" marks an already verified doctor, which hides
        // cancel and shows the success text.
        if (getIntent().getStringExtra("0").equals("0")) {
            // 已认证，隐藏取消按钮
            mBtnCancel.setVisibility(View.GONE);
            mTvstatu.setText("认证成功可以为病人提供图文咨询和健康指导服务并可获得奖励");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mBtnCancel) {
            showLoadDialog();
            // The loading dialog covers the cancel request, and the outcome arrives in
            // successResult under the cancel-certification path.
            DoctorAPI.getInstance().cancelCertification(this);
        } else if (v == mCertificatyIv) {
            ViewUtil.showBigImage(this, ViewUtil.getView(this, R.drawable.doc_cen));
        }
    }

    @Override
    public void successResult(Serializable response, String path, int requestCode, int resultCode) {
        super.successResult(response, path, requestCode, resultCode);
        // With the constant first, a null path simply fails the match instead of throwing.
        if ("api/myinfo/1.0/dt_cancel_certification".equals(path)) {
            Toast("取消成功");
            EventBus.getDefault().post(new ChangeUserInfoEvent());
            //保存医生的状态
            MyInfoUtil infoUtil = MyInfoUtil.getInstance();
            // Saving UNIDENTITY locally lets other screens see the withdrawal without reloading
            // doctor info.
            infoUtil.saveDrStatus(this, DoctorConst.DoctorAuthStatus.UNIDENTITY);
            IntentUtil.onFinishForResult(DoctorIdentyViewActivity.this,
                    IntentUtil.intentCode.DOCTOR_IDENTITY_DELETE);
        }
    }

    /**
     * A null cert list keeps the pictures already shown. Null entries are skipped, and every other
     * path gets a fixed image-host prefix, so the grid count can be lower than the number of
     * entries received.
     */
    private void setData(ListCertResource result) {
        certList = result.getCertList();
        if (certList != null) {
            imageList = new ArrayList<String>();
            for (CertResource certResource : certList) {
                if (certResource != null) {
                    imageList.add("http://static-image.images.example" + certResource.getResPath());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void successResult(Serializable result, String url) {
        if (result != null) {
            this.protocolResult = (ProtocolResult) result;
            if (TextUtils.isEmpty(protocolResult.getTitle())) {
                rlLink.setVisibility(View.GONE);
            } else {
                rlLink.setVisibility(View.VISIBLE);
                ((TextView) (rlLink.findViewById(R.id.tv_pro_title))).setText(Html.fromHtml(protocolResult.getTitle()));
                if (protocolResult.getFlag()) {
                    rlLink.setBackgroundColor(Color.parseColor("#f7f7f7"));
                    ((TextView) (rlLink.findViewById(R.id.tv_pro_title))).setTextColor(Color.parseColor("#666666"));
                    ((ImageView) (rlLink.findViewById(R.id.iv_rightarrow))).setImageResource(R.drawable.social_right);
                } else {
                    rlLink.setBackgroundColor(Color.parseColor("#4991fd"));
                    ((TextView) (rlLink.findViewById(R.id.tv_pro_title))).setTextColor(Color.parseColor("#ffffff"));
                    ((ImageView) (rlLink.findViewById(R.id.iv_rightarrow))).setImageResource(R.drawable.arrow_right_white);
                }
                rlLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(DoctorIdentyViewActivity.this, BannerActivity.class);
                        if (protocolResult.getFlag()) {
                            i.putExtra("pageToUrl", protocolResult.getLink() + "&token="
                                    + BaseCommonUtil.getToken() + "&flag=" + true);
                        } else {
                            i.putExtra("pageToUrl", protocolResult.getLink() + "&token="
                                    + BaseCommonUtil.getToken() + "&flag=" + false);
                        }
                        startActivity(i);
                    }
                });
            }
        }
    }

    @Override
    public void errorResult(Serializable result, String url) {

    }

    @Override
    public void processResult(ActionBase result) {

        hideLoadDialog();
        // Only a ListCertResource reply is used; it is serialized with GSON so it can be compared
        // as text against casheJson.
        if (result != null && (result instanceof ListCertResource)) {
            String reString = GSON.toJson(result);
            // 与缓存数据不同时，展示服务器返回的数据
            if (casheJson == null || !(casheJson.equals(reString))) {
                setData((ListCertResource) result);
            }
        }
    }

    /**
     * Keeps no copy of the pictures; every method reads the activity's imageList, so it always
     * shows the current list.
     */
    public class DoctorIdentyViewAdapter extends BaseAdapter {

        private PhotoClickListener photoClickListener = new PhotoClickListener();

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled views reuse the ViewHolder stored in the tag, so the image view is looked
            // up only once per row view.
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.social_publish_dynamic_grid, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (imageList != null) {
                ImageLoadManager.loadImage(imageList.get(position), holder.image);
                // The position is stored as the image's tag on every bind, so a recycled view
                // always reports its current row when tapped.
                holder.image.setTag(position);
                holder.image.setOnClickListener(photoClickListener);
            }
            holder.image.setTag(position);
            return convertView;
        }

        /**
         * One listener instance serves every cell and takes the position from the tapped view's
         * tag.
         */
        private class PhotoClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                Intent intent = new Intent(DoctorIdentyViewActivity.this, PhotoSelectedSliderActivity.class);
                // The whole list is handed to the slider together with the tapped index.
                PhotoSelectedSliderActivity.imageList = imageList;
                intent.putExtra("index", position);
                startActivity(intent);
            }
        }

        private class ViewHolder {
            ImageView image;
        }

        @Override
        public Object getItem(int position) {
            return (imageList != null) ? imageList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            // A null list reports zero cells, so getView is never asked for a row that does not
            // exist.
            return (imageList != null) ? imageList.size() : 0;
        }
    }
}
