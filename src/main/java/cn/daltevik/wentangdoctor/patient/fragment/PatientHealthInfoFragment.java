/*
 * Shows one patient's health overview. newInstance stores the patient id in the fragment arguments
 * and onCreate reads it back. That id is the body of a single POST to the health overview endpoint
 * and also the argument each row passes to the detail screen it opens. onCreateView binds every
 * row through initView before it starts the request, so the callback writes into views that
 * already exist. When a response arrives, each measurement row shows its value, or UNKNOW when the
 * value is empty. The diabetes row and the control target block are hidden instead when their data
 * is missing.
 */
package cn.daltevik.wentangdoctor.patient.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.bean.BaseResponse;
import cn.daltevik.wentangdoctor.common.network.CommonCallback;
import cn.daltevik.wentangdoctor.im.activity.PatientLatest14DaysSMBGActivity;
import cn.daltevik.wentangdoctor.patient.activity.HealthRecordActivity;
import cn.daltevik.wentangdoctor.patient.bean.PatientHealthInfoBean;

import com.allen.library.SuperTextView;
import com.google.gson.Gson;
import com.welletix.fragment.BaseFragment;
import com.welletix.jkysbase.ZernToast;
import com.welletix.model.BaseErrorBean;
import com.welvedex.http.ZyHttp;

import java.util.HashMap;
import java.util.Map;

public class PatientHealthInfoFragment extends BaseFragment {

    private static final String IS_DIABETES = "is_diabetes";
    private static final String PATIENT_CID = "patient_cid";
    /**
     * Patient id. It is -1 when arguments exist without the key, and 0 when the fragment was
     * created without arguments, because onCreate then leaves it untouched.
     */
    private long mCid;
    private SuperTextView mStvSMBG;
    private SuperTextView mStvDiabetes;
    private RelativeLayout mRlDiabetesControlTarget;
    private TextView mTvDiabetesControlTarget;
    private SuperTextView mStvBloodPressure;
    private SuperTextView mStvBloodLipid;
    private SuperTextView mStvHeartRate;
    private SuperTextView mStvWeight;
    private SuperTextView mStvDiet;
    private SuperTextView mStvExercise;
    private SuperTextView mStvTitle;
    /**
     * Placeholder text for a row whose value comes back null or empty.
     */
    private static final String UNKNOW = "未填写";

    /**
     * Passes the id through the arguments bundle rather than a constructor, and onCreate reads it
     * back with getArguments.
     */
    public static PatientHealthInfoFragment newInstance(long cid) {

        PatientHealthInfoFragment fragment = new PatientHealthInfoFragment();
        Bundle args = new Bundle();
        args.putLong(PATIENT_CID, cid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mCid = arguments.getLong(PATIENT_CID, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_patient_disease, container, false);
        // Views must be bound before initData, because the request callback writes straight into
        // these fields.
        initView(inflate);
        initData();

        return inflate;
    }

    private void initData() {
        // The request body is a one-key JSON object of the form {"patientId": cid}, built with
        // Gson.
        Map<String, Object> map = new HashMap<>();
        map.put("patientId", mCid);
        String json = new Gson().toJson(map);
        ZyHttp.POST("api/health/1.0/overview")
                .setJson(json)
                .request(new CommonCallback<BaseResponse<PatientHealthInfoBean>, PatientHealthInfoBean>() {

                    @Override
                    public void onRequestOk(PatientHealthInfoBean response) {
                        // A null body leaves every row as it was inflated.
                        if (response != null) {
                            String diabetesName = response.getDiabetesName();
                            // The diabetes row is hidden rather than filled with the placeholder,
                            // unlike the measurement rows below.
                            if (TextUtils.isEmpty(diabetesName)) {
                                mStvDiabetes.setVisibility(View.GONE);
                            } else {
                                mStvDiabetes.setVisibility(View.VISIBLE);

                                mStvDiabetes.setRightString(diabetesName);

                            }

                            String controlTargetFull = response.getControlTargetFull();
                            String controlTargetHanger = response.getControlTargetHanger();
                            String controlTargetText = "";
                            // Both targets are required. If either is null or empty, the block is
                            // hidden and its text cleared to "". Example: hanger "4.4-7.0" and
                            // full "4.4-10.0" give two lines: the fasting label followed by
                            // 4.4-7.0, then the non-fasting label followed by 4.4-10.0.
                            if (TextUtils.isEmpty(controlTargetFull) || TextUtils.isEmpty(controlTargetHanger)) {
                                mRlDiabetesControlTarget.setVisibility(View.GONE);

                            } else {
                                mRlDiabetesControlTarget.setVisibility(View.VISIBLE);
                                controlTargetText = "空腹: " + controlTargetHanger + "\n非空腹: " + controlTargetFull;
                            }
                            mTvDiabetesControlTarget.setText(controlTargetText);

                            // From here on the rows stay visible and fall back to UNKNOW when
                            // their value is empty.
                            String latestSugar = response.getLatestSugar();
                            if (TextUtils.isEmpty(latestSugar)) {
                                mStvSMBG.setRightString(UNKNOW);
                            } else {
                                mStvSMBG.setRightString(latestSugar);

                            }

                            String bloodPressure = response.getBloodPressure();
                            if (TextUtils.isEmpty(bloodPressure)) {
                                mStvBloodPressure.setRightString(UNKNOW);
                            } else {
                                mStvBloodPressure.setRightString(bloodPressure);
                            }


                            String bloodFat = response.getBloodFat();
                            if (TextUtils.isEmpty(bloodFat)) {
                                mStvBloodLipid.setRightString(UNKNOW);
                            } else {
                                mStvBloodLipid.setRightString(bloodFat);
                            }


                            String heartRate = response.getHeartRate();
                            if (TextUtils.isEmpty(heartRate)) {
                                mStvHeartRate.setRightString(UNKNOW);
                            } else {
                                mStvHeartRate.setRightString(heartRate);
                            }


                            String weight = response.getWeight();
                            if (TextUtils.isEmpty(weight)) {
                                mStvWeight.setRightString(UNKNOW);
                            } else {
                                mStvWeight.setRightString(weight);
                            }


                            String diet = response.getDiet();
                            if (TextUtils.isEmpty(diet)) {
                                mStvDiet.setRightString(UNKNOW);
                            } else {
                                mStvDiet.setRightString(diet);
                            }


                            String sport = response.getSport();
                            if (TextUtils.isEmpty(sport)) {
                                mStvExercise.setRightString(UNKNOW);
                            } else {
                                mStvExercise.setRightString(sport);
                            }
                        }
                    }

                    @Override
                    public void onRequestFail(BaseErrorBean error) {

                    }

                    @Override
                    public void onNetWorkError(int code, String msg) {
                        // Shows the message supplied by the network layer as a toast.
                        ZernToast.showToast(msg);
                    }
                });
    }

    /**
     * Looks up each row by id, then wires the sugar row and the six record rows to open detail
     * screens. Each record row passes HealthRecordActivity its own type code from 1 to 6 together
     * with mCid. The lambdas read mCid at click time, so they use whatever onCreate stored.
     */
    private void initView(View view) {
        mStvSMBG = (SuperTextView) view.findViewById(R.id.stv_SMBG);
        mStvDiabetes = (SuperTextView) view.findViewById(R.id.stv_diabetes);
        mRlDiabetesControlTarget = (RelativeLayout) view.findViewById(R.id.rl_diabetes_control_target);
        mTvDiabetesControlTarget = (TextView) view.findViewById(R.id.tv_diabetes_control_target);
        mStvBloodPressure = (SuperTextView) view.findViewById(R.id.stv_blood_pressure);
        mStvBloodLipid = (SuperTextView) view.findViewById(R.id.stv_blood_lipid);
        mStvHeartRate = (SuperTextView) view.findViewById(R.id.stv_heart_rate);
        mStvWeight = (SuperTextView) view.findViewById(R.id.stv_weight);
        mStvDiet = (SuperTextView) view.findViewById(R.id.stv_diet);
        mStvExercise = (SuperTextView) view.findViewById(R.id.stv_exercise);

        // 点击跳转到最近二周血糖
        mStvSMBG.setOnClickListener(v -> PatientLatest14DaysSMBGActivity.show(mActivity, mCid));
        // 点击进入血压列表
        mStvBloodPressure.setOnClickListener(v -> HealthRecordActivity.Companion.show(mActivity, 1, mCid));
        // 点击进入血脂列表
        mStvBloodLipid.setOnClickListener(v -> HealthRecordActivity.Companion.show(mActivity, 2, mCid));
        // 点击进入心率列表
        mStvHeartRate.setOnClickListener(v -> HealthRecordActivity.Companion.show(mActivity, 3, mCid));
        // 点击进入体重列表
        mStvWeight.setOnClickListener(v -> HealthRecordActivity.Companion.show(mActivity, 4, mCid));
        // 点击进入饮食列表
        mStvDiet.setOnClickListener(v -> HealthRecordActivity.Companion.show(mActivity, 5, mCid));
        // 点击进入运动列表
        mStvExercise.setOnClickListener(v -> HealthRecordActivity.Companion.show(mActivity, 6, mCid));

    }
}
