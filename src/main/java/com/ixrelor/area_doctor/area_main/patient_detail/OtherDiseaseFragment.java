/*
 * Shows one non-diabetes disease for a patient: the first-visit case images, height, weight,
 * disease type and diagnosis year. newInstance puts the patient id and a disease key into the
 * arguments. initView reads them back and requests that disease together with the base user info.
 * The reply comes to MedicalLis, which fills the views and builds the request body. The click
 * handler later passes that body to the photo screen, so the "more" links do nothing until a
 * successful reply has arrived.
 */
package com.ixrelor.area_doctor.area_main.patient_detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.fragment.BaseTopFragment;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.view.UnScrollGridView;
import com.ixrelor.area_doctor.adapter.FirstConfirmedCaseAdapter;
import com.ixrelor.area_doctor.area_main.ThyroidKpiPicsActivity;
import com.albebex.manager.MedicalApiManager;
import com.albebex.result.ReqBody;
import cn.daltevik.wentangdoctor.patient.bean.ThyroidResult;
import cn.daltevik.wentangdoctor.patient.bean.ThyroidResultResult;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class OtherDiseaseFragment extends BaseTopFragment
        implements View.OnClickListener {

    /**
     * Read from the "cid" argument in initView and copied into the request body that the click
     * handler sends.
     */
    private long patientId;

    // 其他器官  initView中定义
    private TextView firstConfirmedCase_more; //首诊病历  点击

    private UnScrollGridView firstConfirmedCase_gv; //首诊病历 图片
    private TextView height_tv; //身高
    private TextView weight_tv; //体重
    private TextView diseaseType_tv; //疾病类型
    private TextView diagnosisTime_tv; //确诊时间

    //请求数据key
    private String autoDisease;
    /**
     * Formats only the year. A confirmed time in milliseconds from some date in 2019 shows as
     * "2019" in the default time zone.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
    private FirstConfirmedCaseAdapter adapter;
    /**
     * Null until a reply with disease data arrives, and onClick checks for that before starting
     * the photo activity.
     */
    ReqBody reqBody;

    private MedicalLis lis;

    /**
     * The keys "cid" and "autoDisease" must match the ones initView reads, or the request goes out
     * with an id of 0 and a null key.
     */
    public static OtherDiseaseFragment newInstance(long cid, String autoDisease) {
        OtherDiseaseFragment otherDiseaseFragment = new OtherDiseaseFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("cid", cid);
        bundle.putString("autoDisease", autoDisease);
        otherDiseaseFragment.setArguments(bundle);
        return otherDiseaseFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thyroid, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        // The listener holds the fragment only through a weak reference, so a slow reply does not
        // keep a closed fragment in memory.
        lis = new MedicalLis(this);

        height_tv = (TextView) v.findViewById(R.id.height_tv); //身高
        weight_tv = (TextView) v.findViewById(R.id.weight_tv); //体重
        diseaseType_tv = (TextView) v.findViewById(R.id.diseaseType_tv); //疾病类型
        diagnosisTime_tv = (TextView) v.findViewById(R.id.diagnosisTime_tv); //确诊时间
        firstConfirmedCase_gv = (UnScrollGridView) v.findViewById(R.id.firstConfirmedCase_gv);//首诊病历 图片

        firstConfirmedCase_more = (TextView) v.findViewById(R.id.firstConfirmedCase_more); //首诊病历 点击

        View firstConfirmedCase_more_icon = v.findViewById(R.id.firstConfirmedCase_more_icon);

        firstConfirmedCase_more_icon.setOnClickListener(this);
        firstConfirmedCase_more.setOnClickListener(this);
        //其他疾病请求数据
        patientId = getArguments().getLong("cid");
        autoDisease = getArguments().getString("autoDisease");

        // The request asks for two keys, the chosen disease and "baseUserInfo", so one reply
        // carries both the disease data and the height and weight.
        ArrayList<String> params = new ArrayList<>();
        params.add(autoDisease);
        params.add("baseUserInfo");
        MedicalApiManager.getInstance().getUserDisease(lis, new ReqBody(patientId, params));
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            //首诊病历
            case R.id.firstConfirmedCase_more:
            case R.id.firstConfirmedCase_more_icon:
                // Taps before the reply arrives, or after a reply without disease data, are
                // ignored.
                if (null != reqBody) {
                    intent = new Intent(mActivity, ThyroidKpiPicsActivity.class);
                    intent.putExtra("THYROID_KPIPICS_DATA", reqBody);
                    intent.putExtra("title","门诊首诊病历");
                    mActivity.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


        //疾病类型
    public void setDiseaseType (String diseaseType){
            if (diseaseType_tv != null && diseaseType != null) {
                diseaseType_tv.setText(diseaseType);
                if (firstConfirmedCase_gv != null) {
                    firstConfirmedCase_gv.setFocusable(false);
                }
            }
        }

        static class MedicalLis implements GWResponseListener {
            WeakReference<OtherDiseaseFragment> fragmentWR;

            public MedicalLis(OtherDiseaseFragment fragment) {
                fragmentWR = new WeakReference<>(fragment);
            }

            @Override
            public void successResult(Serializable body, String type, int id, int flag) {
                // Returns at once if the fragment has been garbage-collected while the request was
                // pending.
                OtherDiseaseFragment fragment = fragmentWR.get();
                if (fragment == null) {
                    return;
                }
                if (body != null) {
            /*
           先判断是哪个url段的返回结果
            */
                    if (body instanceof ThyroidResult) {
                        ThyroidResultResult data = ((ThyroidResult) body).getData();
                        if (null == data) {
                            return;
                        }

            /*
            首诊病历
             */
                        if(null!=data.getOther()){
                        // If there are images, the adapter gets type 0 and the link reads "更多". If
                        // not, the grid gets a single empty entry with type 1 and the link reads
                        // "无". Either way the grid ends up with an adapter.
                        if (data.getOther().getFirstConfirmedCase() != null && data.getOther().getFirstConfirmedCase().size() != 0) {
                            fragment.adapter = new FirstConfirmedCaseAdapter(data.getOther().getFirstConfirmedCase(), fragment.mActivity);
                            fragment.adapter.setType(0);
                            fragment.firstConfirmedCase_more.setText("更多");
                        } else {
                            ArrayList<ThyroidResultResult.ThyropathyEntity.FirstConfirmedCaseEntity> firstConfirmedCaseEntities = new ArrayList<>();
                            ThyroidResultResult.ThyropathyEntity.FirstConfirmedCaseEntity firstConfirmedCaseEntity = new ThyroidResultResult.ThyropathyEntity.FirstConfirmedCaseEntity();
                            firstConfirmedCaseEntities.add(firstConfirmedCaseEntity);
                            fragment.adapter = new FirstConfirmedCaseAdapter(firstConfirmedCaseEntities, fragment.mActivity);
                            fragment.adapter.setType(1);
                            fragment.firstConfirmedCase_more.setText("无");
                        }
                        fragment.firstConfirmedCase_gv.setAdapter(fragment.adapter);
                        fragment.adapter.notifyDataSetChanged();

                        if(null!=data.getBaseUserInfo()){
                            // Units are appended as text, so a height of 170 shows as "170 厘米".
                            fragment.height_tv.setText(data.getBaseUserInfo().getHeight() + " 厘米");
                            fragment.weight_tv.setText(data.getBaseUserInfo().getWeight() + " 公斤");
                        }

                        if (null != data.getOther()) {

                            // The free-text remark wins over the type name, and if both are empty
                            // the text keeps its layout default.
                            if (!TextUtils.isEmpty(data.getOther().getDiseaseRemark())) {
                                fragment.diseaseType_tv.setText(data.getOther().getDiseaseRemark());
                            } else if (!TextUtils.isEmpty(data.getOther().getTypeName())) {
                                fragment.diseaseType_tv.setText(data.getOther().getTypeName());
                            }
                            // Times of zero or less leave the diagnosis year untouched.
                            if(data.getOther().getConfirmedTime()>0){
                                fragment.diagnosisTime_tv.setText(fragment.simpleDateFormat.format(data.getOther().getConfirmedTime()));
                            }
                        }
                        // A new body is built on each successful reply. It points the photo screen
                        // at the "firstConfirmedCase" field of this disease record.
                        fragment.reqBody = new ReqBody();
                        ReqBody.MedicalPhotoParamEntity medicalPhotoParamEntity = new ReqBody.MedicalPhotoParamEntity();
                        medicalPhotoParamEntity.setUserDiseaseId(data.getOther().getUserDiseaseId());
                        medicalPhotoParamEntity.setFieldName("firstConfirmedCase");
                        fragment.reqBody.setPatientId(fragment.patientId);
                        fragment.reqBody.setMedicalPhotoParam(medicalPhotoParamEntity);
                    }

                    }
                }
            }

            /**
             * Errors are ignored, so the views keep their defaults and reqBody keeps any earlier
             * value.
             */
            @Override
            public void errorResult(Serializable body, String type, int id, int flag) {

            }
        }
    }
