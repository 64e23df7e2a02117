/*
 * Shows a patient's thyroid indicator list and opens a photo screen for whichever item is tapped.
 * newInstance puts the patient id and a disease key into the fragment arguments, and initView
 * reads them back when the view is created. initView then builds the shared click listener and
 * asks MedicalApiManager for the user's disease data. The weakly held MedicalLis receives the
 * response, stores userDiseaseId and fills the recycler view. The click listener later reads that
 * stored id, so both sides share the fragment's fields.
 */
package com.ixrelor.area_doctor.area_main.patient_detail;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.daltevik.wentangdoctor.R;

import com.welletix.fragment.BaseTopFragment;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyswidget.MyRecycleView.YRecycleView;
import com.ixrelor.area_doctor.adapter.ThyroidKpiAdapter;
import com.ixrelor.area_doctor.area_main.ThyroidKpiPicsActivity;
import com.albebex.manager.MedicalApiManager;
import com.albebex.result.ReqBody;
import cn.daltevik.wentangdoctor.patient.bean.ThyroidResult;
import cn.daltevik.wentangdoctor.patient.bean.ThyroidResultResult;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 患者指标fragment
 */
public class ThyroidKpiFragment extends BaseTopFragment {
    /**
     * Disease key read from the arguments; it is sent as the first requested item in the disease
     * request.
     */
    private String autoDisease;
    private long patientId;
    private View.OnClickListener itemListener;
    private ThyroidKpiAdapter adapter;
    /**
     * Created anew on each initView, so each view creation issues its own request and gets its own
     * callback.
     */
    private MedicalLis lis;
    private YRecycleView yRecycleView;
    /**
     * Written only by MedicalLis on a successful response, and read by the item click listener
     * when it builds the photo request.
     */
    private long userDiseaseId;

    /**
     * The cid argument becomes patientId in initView; both values must be set here, because
     * initView reads them straight from getArguments().
     */
    public static ThyroidKpiFragment newInstance(long cid, String autoDisease) {
        ThyroidKpiFragment pmfragment = new ThyroidKpiFragment();
        Bundle b = new Bundle();
        b.putLong("cid", cid);
        b.putString("autoDisease", autoDisease);
        pmfragment.setArguments(b);
        return pmfragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_thyroid_kpi, container, false);
        initView(convertView);
        return convertView;
    }

    private void initView(View convertView) {
        lis = new MedicalLis(this);
        yRecycleView = (YRecycleView) convertView.findViewById(R.id.yRecycleView);

        patientId = getArguments().getLong("cid");
        autoDisease = getArguments().getString("autoDisease");
        ArrayList<String> jhItems = new ArrayList<>();
        jhItems.add(autoDisease);
        jhItems.add("baseUserInfo");
        // Items are only clickable once the response has set an adapter, and the adapter is
        // created after userDiseaseId is stored, so the id is in place before any click.
        itemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                // Tags of any other type are ignored, so only item rows whose tag holds the entity
                // start the photo screen.
                if (tag instanceof ThyroidResultResult.ThyropathyEntity.MedicalItemVOListEntity) {
                    ThyroidResultResult.ThyropathyEntity.MedicalItemVOListEntity entity = (ThyroidResultResult.ThyropathyEntity.MedicalItemVOListEntity) tag;
                    ReqBody body = new ReqBody();
                    ReqBody.MedicalPhotoParamEntity param = new ReqBody.MedicalPhotoParamEntity();
                    param.setUserDiseaseId(userDiseaseId);
                    param.setFieldName(entity.getFieldName());
                    body.setPatientId(patientId);
                    body.setMedicalPhotoParam(param);
                    Intent intent = new Intent(mActivity, ThyroidKpiPicsActivity.class);
                    // The request body travels whole in the intent, carrying patientId plus the
                    // disease id and the tapped field name, and the item name becomes the screen
                    // title.
                    intent.putExtra("THYROID_KPIPICS_DATA", body);
                    intent.putExtra("title", entity.getName());
                    mActivity.startActivity(intent);
                }
            }
        };
        // The requested items are the disease key followed by "baseUserInfo"; the reply arrives in
        // lis, not in this method.
        MedicalApiManager.getInstance().getUserDisease(lis, new ReqBody(patientId, jhItems));
    }

    /**
     * Holds the fragment only through a WeakReference, so a reply that arrives after the fragment
     * has been collected is dropped at the null check.
     */
    static class MedicalLis implements GWResponseListener {
        WeakReference<ThyroidKpiFragment> fragmentWR;

        public MedicalLis(ThyroidKpiFragment frag) {
            fragmentWR = new WeakReference<ThyroidKpiFragment>(frag);
        }

        @Override
        public void successResult(Serializable result, String apiName, int code, int id) {
            ThyroidKpiFragment fragment = fragmentWR.get();
            if (null == fragment) {
                return;
            }
            // The method returns without touching the view if the result is not a ThyroidResult,
            // or if its data, thyropathy or item list is null, so the list simply stays empty.
            if (null != result && result instanceof ThyroidResult) {
                ThyroidResult thyroidResult = (ThyroidResult) result;
                ThyroidResultResult detailResult = thyroidResult.getData();
                if (null == detailResult) {
                    return;
                }
                if (detailResult.getThyropathy() == null || detailResult.getThyropathy().getMedicalItemVOList() == null) {
                    return;
                }

                fragment.userDiseaseId = detailResult.getThyropathy().getUserDiseaseId();
                // The application context is used for the adapter and layout manager, while the
                // fragment's itemListener is handed in for row clicks.
                fragment.adapter = new ThyroidKpiAdapter(fragment.mActivity.getApplicationContext(), detailResult.getThyropathy().getMedicalItemVOList(), fragment.itemListener);
                fragment.yRecycleView.setLayoutManager(new LinearLayoutManager(fragment.mActivity.getApplicationContext()));
                fragment.yRecycleView.setAdapter(fragment.adapter);
                // The whole list arrives in one response, so pull-to-refresh and load-more are
                // switched off.
                fragment.yRecycleView.setReFreshEnabled(false);
                fragment.yRecycleView.setLoadMoreEnabled(false);
            }
        }

        /**
         * A failed request leaves the recycler view without an adapter.
         */
        @Override
        public void errorResult(Serializable result, String apiName, int code, int id) {
        }
    }
}
