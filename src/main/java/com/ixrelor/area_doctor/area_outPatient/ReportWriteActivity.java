/*
 * Lets a doctor fill in a health-guide report for the DTReport passed in the intent: a
 * glucose-control level with its text, medication and glucose-monitoring advice, suggested checks,
 * and optional service items. On create it loads the cached health guide, restores any draft saved
 * locally under the report id, and requests both the service item group and a newer health guide.
 * The check and template screens receive the static healthGuidePOJO. On resume, the static
 * content, type and finish fields are read back into the form or used to close it. Preview builds
 * the report and submits it through ReportAPI with the chosen service ids, while commit only saves
 * the draft JSON and closes.
 */
package com.ixrelor.area_doctor.area_outPatient;

import cn.daltevik.wentangdoctor.patient.bean.ReportPreview;
import cn.daltevik.wentangdoctor.patient.bean.GlucoseControl;
import cn.daltevik.wentangdoctor.patient.bean.HealthGuidePOJO;

import com.welletix.jkysbase.BaseCommonUtil;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welletix.action.NetworkActionUtil;
import com.welletix.common.constants.DoctorConst;
import com.welletix.common.model.Item;
import com.welletix.common.model.ServiceResult;
import com.welletix.common.network.DTListener;
import com.welletix.jkysbase.FileUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysnetwork.model.RequestModel;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.model.ActionBase;
import com.ixrelor.area_doctor.area_main.NewPatientDetailActivity;
import com.ixrelor.area_doctor.entity.DTReport;
import com.ixrelor.area_doctor.model.ReportEntityPOJO;
import com.ixrelor.area_system_option.SystemOptionAPI;
import com.welletix.widget.wheel.SelectCountPerDay;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

/**
 * 报告填写
 */
public class ReportWriteActivity extends BaseSetMainContentViewActivity implements DTListener<ActionBase>, ComplicationView.OnViewChangListener, SelectCountPerDay.OnSelectedListener {
    private TextView tv_title;
    private TextView mTvStatus_good, mTvStatus_fine, mTvStatus_soso, mTvStatus_bad, mTvStatus_noData;
    private TextView mTvCancel, mTvOk, mTvVersionDetail;
    private EditText mEtGlucoseCtl, mEdtDrugMonitor, mEdtSugarMonitor;
    private int mStatus;
    private TextView mTvPreview;
    /**
     * Ids of the service items whose checkboxes are ticked in serviceLL. Preview sends them with
     * the report, and commit stores them as the draft's goods so they can be ticked again on
     * reload.
     */
    private Set<Long> services = new HashSet<>();
    private ReportEntityPOJO entity = new ReportEntityPOJO();
    private ReportPreview reportsPreview;
    private DTReport report;
    /**
     * Static so it survives while a template screen is open. Set by the drug and sugar rows, read
     * by setContent on resume, then reset to -1 so a template's text is applied only once.
     */
    private static int type;
    private RelativeLayout rltDrugMonitor, rltSugarMonitor, rltCheckMonitor;
    private TextView mEdtCheckMonitor;
    private MedicinView medicinNow;
    /**
     * Time of the previous preview tap, used by clickTimeLimit. It starts at 0, so the first tap
     * always passes.
     */
    private long lastCurrentTimeMillons;
    /**
     * Static and shared: loaded in onCreate, passed as an extra to the template and check screens,
     * and read by setCheckItem and setEntity for the selected check items.
     */
    public static HealthGuidePOJO healthGuidePOJO = new HealthGuidePOJO();
    public static HealthGuidePOJO healthGuidePOJOResult = new HealthGuidePOJO();
    private LinearLayout serviceLL;

    private Intent intent;
    private HealthGuidePOJO.HealthGuideInfo healthGuideInfo;
    private GlucoseControl gControl;
    /**
     * Static text consumed by setContent on resume and then cleared, so it fills a field at most
     * once.
     */
    public static String content;
    /**
     * Static flag checked on resume. When true it is cleared and the activity closes.
     */
    public static boolean finish;


    /**
     * 向服务器获取健康指导
     */
    private void getSystemHealthGuide() {
        // The version saved in successResult from the last health guide's response time. If it is
        // not a number the parse fails, the stack trace is printed, and 0 is sent as the version.
        String time = (String) SpUtil.getSP(context, DoctorConst.SYSCONF_HEALTHGUIDE_VERSION, "");
        long l = 0;
        try {
            l = Long.valueOf(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        SystemOptionAPI.getInstance().getSystemHealthGuide(this, l);
    }

    /**
     * Builds a request for the item group, sends it through NetworkActionUtil, and hands the
     * response body to GetGroupObserver, which fills the service list.
     */
    private void getGroup() {
        RequestModel requestModel = new RequestModel();
        requestModel.setRespProcessAsync(false);
        requestModel.setBaseUrl("http://shop.example/api/");
        requestModel.setPath("v3/items/group?groupName=DOCTOR_DIRECT");
        requestModel.setObserver(new GetGroupObserver(this));
        NetworkActionUtil.request(getApplicationContext(), requestModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_out_patient);
        // If reading the cached guide throws, an empty guide is used instead. A missing guide info
        // or glucose control leaves gControl null, and then the status buttons no longer fill the
        // glucose text.
        try {
            healthGuidePOJO = HealthGuidePOJO.getHealthGuidePOJO(context);
        } catch (Exception e) {
            e.printStackTrace();
            healthGuidePOJO = new HealthGuidePOJO();
        }
        if (null != healthGuidePOJO) {
            healthGuideInfo = healthGuidePOJO.getHealthGuideInfo();
        }
        if (null != healthGuideInfo) {
            gControl = healthGuideInfo.getGlucoseControl();
        }
        initView();
        getRightView("病人详情").setOnClickListener(this);
        // With no scheduler, subscribe() runs this body at once on the calling thread, so both
        // requests are started during onCreate: first the service group, then the health guide.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                getGroup();
                getSystemHealthGuide();
            }
        }).subscribe();
    }

    private void initView() {
        mTvStatus_good = (TextView) findViewById(R.id.tv_good);
        mTvStatus_fine = (TextView) findViewById(R.id.tv_fine);
        mTvStatus_soso = (TextView) findViewById(R.id.tv_soso);
        mTvStatus_bad = (TextView) findViewById(R.id.tv_bad);
        mTvStatus_noData = (TextView) findViewById(R.id.tv_no_data);
        mEdtCheckMonitor = (TextView) findViewById(R.id.tv_check_monitor);
        mTvStatus_good.setOnClickListener(this);
        mTvStatus_fine.setOnClickListener(this);
        mTvStatus_soso.setOnClickListener(this);
        mTvStatus_bad.setOnClickListener(this);
        mTvStatus_noData.setOnClickListener(this);
        mEtGlucoseCtl = (EditText) findViewById(R.id.editText1);
        reportsPreview = new ReportPreview();

        rltDrugMonitor = (RelativeLayout) findViewById(R.id.rlt_drug_monitor);
        mEdtDrugMonitor = (EditText) findViewById(R.id.edt_drug_monitor);
        rltDrugMonitor.setOnClickListener(this);

        rltSugarMonitor = (RelativeLayout) findViewById(R.id.rlt_sugar_monitor);
        mEdtSugarMonitor = (EditText) findViewById(R.id.edt_sugar_monitor);
        rltSugarMonitor.setOnClickListener(this);

        rltCheckMonitor = (RelativeLayout) findViewById(R.id.rlt_check_monitor);
        serviceLL = (LinearLayout) findViewById(R.id.serviceLL);
        rltCheckMonitor.setOnClickListener(this);

        mTvPreview = (TextView) findViewById(R.id.tv_preview);
        mTvPreview.setOnClickListener(this);

        findViewById(R.id.tv_commit).setOnClickListener(this);


        // Without a DTReport extra, no title is set and no draft is restored. A report id of 0
        // hides the commit button.
        report = (DTReport) getIntent().getSerializableExtra("DTReport");
        if (report != null) {
            setTitle(report.getCname());
            setDataFromCashe();
            if (report.getRptId() == 0) {
                findViewById(R.id.tv_commit).setVisibility(View.GONE);
            }
        }
    }

    private void setDataFromCashe() {
        // Reads the draft JSON that commit saved under "report_" plus the report id. An empty
        // result keeps the blank ReportPreview that initView created.
        String json = FileUtil.getJsonString(context, "report_" + report.getRptId());
        if (TextUtils.isEmpty(json)) {
            return;
        }
        reportsPreview = GSON.fromJson(json, ReportPreview.class);
        if (reportsPreview != null) {
            mEtGlucoseCtl.setText(reportsPreview.getGlucoseControlDesc());
            mEdtDrugMonitor.setText(reportsPreview.getMedicationSuggest());
            mEdtSugarMonitor.setText(reportsPreview.getGlucoseSuggestDesc());
            try {
                // setEntity stores the level as the text of mStatus. If it cannot be parsed, the
                // stack trace is printed, mStatus keeps its value and no status button is
                // highlighted.
                mStatus = Integer.valueOf(reportsPreview.getGlucoseControlLevel());
                setStatus(mStatus);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            List<HealthGuidePOJO.SuggestCheckInfoList> suggestCheckItemList = reportsPreview.getSuggestCheckItemList();
            StringBuffer sb = new StringBuffer();
            for (HealthGuidePOJO.SuggestCheckInfoList item : suggestCheckItemList) {
                if (item == null) {
                    continue;
                }
                // Puts the saved check groups into the shared guide, so the check screen and
                // setCheckItem show the draft's selections.
                if (null != healthGuidePOJO && null != healthGuidePOJO.getHealthGuideInfo()) {
                    healthGuidePOJO.getHealthGuideInfo().setSuggestCheckInfoList(suggestCheckItemList);
                }
                List<HealthGuidePOJO.SuggestCheckItemList> items = item.getSuggestCheckItemList();
                if (items != null) {
                    for (HealthGuidePOJO.SuggestCheckItemList item1 : items) {
                        if (item1 != null) {
                            if (item1.isSelected) {
                                sb.append(item1.getContent());
                                sb.append("\n");
                            }
                        }
                    }
                }
            }
            // Each selected item ends with a newline here. When the guide info exists,
            // setCheckItem in onResume rewrites this text without the trailing newline.
            mEdtCheckMonitor.setText(sb);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_preview:
                // The form is always copied into reportsPreview, even when a tap is rejected by
                // clickTimeLimit and nothing is sent.
                setEntity();
                if (clickTimeLimit()) {
                    showLoadDialog();
                    // hideLoadDialog runs in successResult when the submit URL answers.
                    ReportAPI.getInstance().submitReport(this, reportsPreview, report, services);
                }
                break;
            case com.welletix.logininfo.R.id.btn_right_tv:
                LogController.insertLog("event-patient-detail-report");
                intent = new Intent(this, NewPatientDetailActivity.class);
                // Opens the patient details for the report's cid. A missing report would throw
                // here.
                intent.putExtra(DoctorConst.CID, report.getCid());
                startActivity(intent);
                break;
            case R.id.tv_good:
                // Status indexes 0 to 4 match the cases in setStatus and are stored as the level
                // string. Text is filled in only when gControl was loaded in onCreate.
                mStatus = 0;
                if (null != gControl) {
                    mEtGlucoseCtl.setText(gControl.getYou());
                }
                setStatus(mStatus);
                break;
            case R.id.tv_fine:
                mStatus = 1;
                if (null != gControl) {
                    mEtGlucoseCtl.setText(gControl.getLiang());
                }
                setStatus(mStatus);
                break;
            case R.id.tv_soso:
                mStatus = 2;
                if (null != gControl) {
                    mEtGlucoseCtl.setText(gControl.getZhong());
                }
                setStatus(mStatus);
                break;
            case R.id.tv_bad:
                mStatus = 3;
                if (null != gControl) {
                    mEtGlucoseCtl.setText(gControl.getCha());
                }
                setStatus(mStatus);
                break;
            case R.id.tv_no_data:
                mStatus = 4;
                if (null != gControl) {
                    mEtGlucoseCtl.setText(gControl.getQita());
                }
                setStatus(mStatus);
                break;
            case R.id.tv_commit:
                // Saves the draft locally under the report id, including the ticked service ids as
                // goods, then closes. Nothing is sent to the server.
                setEntity();
                reportsPreview.setGoods(services);
                FileUtil.saveJson(context, GSON.toJson(reportsPreview), "report_" + report.getRptId());
                finish();
                break;

            case R.id.rlt_drug_monitor:
                // When the field is empty the template opens directly. Otherwise a confirm dialog
                // opens first, because the chosen template overwrites the field through content
                // and setContent.
                type = DoctorConst.DRUG_MONITOR;
                String string = mEdtDrugMonitor.getText().toString();
                if (string == null || string.isEmpty()) {
                    intentDrugMonitor();
                } else {
                    showSureDialog(type);
                }
                break;

            case R.id.rlt_sugar_monitor:
                type = DoctorConst.SUGAR_MONITOR;
                String text = mEdtSugarMonitor.getText().toString();
                if (text == null || text.isEmpty()) {
                    intentSugarMonitor();
                } else {
                    showSureDialog(type);
                }
                break;

            case R.id.rlt_check_monitor:
                intent = new Intent(this, CheckResultActivity.class);
                intent.putExtra("healthGuidePOJO", healthGuidePOJO);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Keeps the most recently clicked MedicinView.
        if (v instanceof MedicinView) {
            medicinNow = (MedicinView) v;
        }
    }

    /**
     * 点击用药建议跳转
     */
    private void intentDrugMonitor() {
        intent = new Intent(this, MonitorActivity.class);
        intent.putExtra("titleMsg", "用药建议模板");
        intent.putExtra("type", type);
        intent.putExtra("healthGuidePOJO", healthGuidePOJO);
        startActivity(intent);
    }

    /**
     * 点击血糖监测建议跳转
     */
    private void intentSugarMonitor() {
        intent = new Intent(this, MonitorActivity.class);
        intent.putExtra("titleMsg", "血糖监测建议模板");
        intent.putExtra("healthGuidePOJO", healthGuidePOJO);
        intent.putExtra("type", DoctorConst.SUGAR_MONITOR);
        startActivity(intent);
    }

    /**
     * 判断是否再次填写
     */
    private void showSureDialog(final int type) {
        final AlertDialog myDialog = new AlertDialog.Builder(this).create();
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.getWindow().setContentView(R.layout.dialog_sure);
        mTvCancel = (TextView) myDialog.getWindow().findViewById(com.welletix.logininfo.R.id.tv_cancel);
        mTvOk = (TextView) myDialog.getWindow().findViewById(com.welletix.common_ptdt.R.id.tv_ok);
        mTvVersionDetail = (TextView) myDialog.getWindow().findViewById(R.id.tv_context);
        mTvVersionDetail.setText("使用模板会清除您填写的内容，确认使用模板么");
        mTvCancel.setVisibility(View.VISIBLE);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    intentSugarMonitor();
                } else {
                    intent = new Intent(ReportWriteActivity.this, MonitorActivity.class);
                    intent.putExtra("titleMsg", "用药建议模板");
                    intent.putExtra("type", type);
                    ReportWriteActivity.this.intent.putExtra("healthGuidePOJO", healthGuidePOJO);
                    startActivity(intent);
                }
                myDialog.dismiss();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void processResult(ActionBase result) {
    }

    @Override
    public void onDel(ComplicationView v) {
    }

    /**
     * setContent runs first to apply text returned through the static content, then setCheckItem
     * refreshes the check text from the shared guide, and only then the finish flag may close the
     * activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setContent();
        setCheckItem();
        if (finish) {
            finish = false;
            finish();
        }
    }

    /**
     * Joins the content of every selected check item with newlines and drops the final newline.
     * For example, selected items "A" and "B" give "A\nB\n", which is trimmed to "A\nB". With no
     * selection the text is empty. Nothing changes when the guide info is missing.
     */
    private void setCheckItem() {
        if (null != healthGuidePOJO && null != healthGuidePOJO.getHealthGuideInfo()) {
            List<HealthGuidePOJO.SuggestCheckInfoList> suggestCheckInfoLists = healthGuidePOJO.getHealthGuideInfo().getSuggestCheckInfoList();
            StringBuffer sb = new StringBuffer();
            for (HealthGuidePOJO.SuggestCheckInfoList item : suggestCheckInfoLists) {
                if (item == null) {
                    continue;
                }
                List<HealthGuidePOJO.SuggestCheckItemList> items = item.getSuggestCheckItemList();
                if (items != null) {
                    for (HealthGuidePOJO.SuggestCheckItemList item1 : items) {
                        if (item1.isSelected) {
                            sb.append(item1.getContent());
                            sb.append("\n");
                        }
                    }
                }
            }
            String result;
            if (sb.length() > 0) {
                result = sb.substring(0, sb.length() - 1);
            } else {
                result = "";
            }
            mEdtCheckMonitor.setText(result);
        }
    }

    /**
     * Writes the returned text both to reportsPreview and to the matching field, based on which
     * row opened the template. Any other type value drops the text. Clearing both statics keeps a
     * later resume from applying it again.
     */
    private void setContent() {
        if (null != content) {
            if (type == DoctorConst.SUGAR_MONITOR) {
                reportsPreview.setGlucoseSuggestDesc(content);
                mEdtSugarMonitor.setText(content);
            } else if (type == DoctorConst.DRUG_MONITOR) {
                reportsPreview.setMedicationSuggest(content);
                mEdtDrugMonitor.setText(content);
            }
            content = null;
            type = -1;
        }
    }

    /**
     * A submit reply shows a toast, clears the finish flag and closes. A health-guide reply with
     * code 2000 is written to the cache, and its response time becomes the version sent next time.
     * The in-memory healthGuidePOJO and gControl are not replaced here.
     */
    @Override
    public void successResult(Serializable response, String requestUrl, int requestId, int totalPage) {
        super.successResult(response, requestUrl, requestId, totalPage);
        hideLoadDialog();
        if (requestUrl.equals("api/report/1.0/dt_report_submitHealthGuideReport")) {
            Toast("提交成功");
            finish = false;
            finish();
        } else if (requestUrl.equals("api/sysconf/1.0/dt_sysconf_healthGuide")) {
            if (response != null) {
                try {
                    if (response instanceof HealthGuidePOJO) {
                        HealthGuidePOJO healthGuide = (HealthGuidePOJO) response;
                        if (healthGuide.isResultSuccess()) {
                            if (healthGuide.getCode() == 2000) {
                                new HealthGuidePOJO().saveHealthGuideInfoToCashe(context, healthGuide);
                                SpUtil.inputSP(context, DoctorConst.SYSCONF_HEALTHGUIDE_VERSION, "" + healthGuide.getResponseDataTime());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Copies the form into reportsPreview. An empty drug field becomes null, but an empty
     * glucose-suggestion field stays an empty string.
     */
    public void setEntity() {
        reportsPreview.setGlucoseControlDesc(mEtGlucoseCtl.getText().toString());
        reportsPreview.setGlucoseControlLevel(mStatus + "");
        reportsPreview.setGlucoseSuggestDesc(mEdtSugarMonitor.getText().toString());
        reportsPreview.setMedicationSuggest(TextUtils.isEmpty(mEdtDrugMonitor.getText().toString()) ? null : mEdtDrugMonitor.getText().toString());
        try {
            healthGuidePOJO.getHealthGuideInfo().getSuggestCheckInfoList();
            // Round-tripping through Gson makes a deep copy, so removing unselected items below
            // leaves healthGuidePOJO unchanged for the check screen. For example, a group with X
            // selected and Y not becomes a copy that holds only X.
            String json = new Gson().toJson(healthGuidePOJO.getHealthGuideInfo().getSuggestCheckInfoList());
            ArrayList<HealthGuidePOJO.SuggestCheckInfoList> infoLists = new Gson().fromJson(json, new TypeToken<ArrayList<HealthGuidePOJO.SuggestCheckInfoList>>() {
            }.getType());
            for (HealthGuidePOJO.SuggestCheckInfoList info : infoLists) {
                for (Iterator<HealthGuidePOJO.SuggestCheckItemList> iterator = info.getSuggestCheckItemList().iterator(); iterator.hasNext(); ) {
                    HealthGuidePOJO.SuggestCheckItemList item = iterator.next();
                    if (!item.isSelected()) {
                        iterator.remove();
                    }
                }
            }
            reportsPreview.setSuggestCheckItemList(infoLists);
        } catch (Exception e) {
            e.printStackTrace();
            List<HealthGuidePOJO.SuggestCheckInfoList> checkInfoArray = new ArrayList<>();
            HealthGuidePOJO.SuggestCheckInfoList entity = new HealthGuidePOJO.SuggestCheckInfoList();
            entity.setSuggestCheckItemList(new ArrayList<HealthGuidePOJO.SuggestCheckItemList>());
            checkInfoArray.add(entity);
            reportsPreview.setSuggestCheckItemList(checkInfoArray);
        }
    }


    /**
     * Clears all five buttons, then selects the one for the index from 0 to 4. Any other value
     * leaves none selected.
     */
    private void setStatus(int status) {
        mTvStatus_good.setSelected(false);
        mTvStatus_fine.setSelected(false);
        mTvStatus_soso.setSelected(false);
        mTvStatus_bad.setSelected(false);
        mTvStatus_noData.setSelected(false);
        switch (status) {
            case 0:
                mTvStatus_good.setSelected(true);
                break;
            case 1:
                mTvStatus_fine.setSelected(true);
                break;
            case 2:
                mTvStatus_soso.setSelected(true);
                break;
            case 3:
                mTvStatus_bad.setSelected(true);
                break;
            case 4:
                mTvStatus_noData.setSelected(true);
                break;

            default:
                break;
        }

    }

    /**
     * Returns true only when more than 1000 ms have passed since the previous call. The time is
     * updated on every call, even a rejected one, so steady tapping keeps being refused. For
     * example, taps at t, t+800 and t+1700 allow only the first; a tap at t+2800 passes.
     */
    private boolean clickTimeLimit() {
        boolean flag = false;
        long currentTimeMillons = System.currentTimeMillis();
        long l = currentTimeMillons - lastCurrentTimeMillons;
        if (l > 1000) {
            flag = true;
        }
        lastCurrentTimeMillons = currentTimeMillons;
        return flag;
    }

    /**
     * Holds the activity only weakly, so a pending request does not keep a closed activity alive.
     * Its callbacks return early once the activity is gone.
     */
    private static class GetGroupObserver implements Observer<ResponseBody> {
        WeakReference<ReportWriteActivity> activityWR;

        public GetGroupObserver(ReportWriteActivity activity) {
            activityWR = new WeakReference<>(activity);
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(final ResponseBody responseBody) {
            // Reads and parses the body on an io thread, then builds the rows on the main thread.
            Observable.create(new ObservableOnSubscribe<ServiceResult>() {
                @Override
                public void subscribe(ObservableEmitter<ServiceResult> e) throws Exception {
                    ServiceResult serviceResult = null;
                    try {
                        String json = responseBody.string();
                        serviceResult = GsonUtil.getCommonGson().fromJson(json, ServiceResult.class);
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }
                    if (serviceResult != null) {
                        e.onNext(serviceResult);
                    }
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ServiceResult>() {
                @Override
                public void accept(ServiceResult serviceResult) throws Exception {
                    ReportWriteActivity activity = activityWR.get();
                    if (activity == null) {
                        return;
                    }
                    if (serviceResult != null && serviceResult.getItemList() != null) {
                        // Each item gets a row with its name, description and a checkbox tagged
                        // with the item. Ticking or unticking adds or removes its id in services.
                        activity.serviceLL.setVisibility(View.VISIBLE);
                        LayoutInflater inflater = LayoutInflater.from(BaseCommonUtil.context);
                        for (Item item : serviceResult.getItemList()) {
                            View view = inflater.inflate(R.layout.item_service, activity.serviceLL, false);
                            ((TextView) view.findViewById(org.xwalk.core.R.id.title)).setText(item.getName());
                            ((TextView) view.findViewById(R.id.detail)).setText(item.getDesc());
                            view.findViewById(com.welletix.action.R.id.checkbox).setTag(item);
                            ((CheckBox) view.findViewById(com.welletix.action.R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                                    ReportWriteActivity activity = activityWR.get();
                                    if (activity == null) {
                                        return;
                                    }
                                    Item item = (Item) view.getTag();
                                    if (isChecked) {
                                        activity.services.add(item.getId());
                                    } else {
                                        activity.services.remove(item.getId());
                                    }
                                }
                            });
                            // Items in the restored draft's goods start ticked. setChecked(true)
                            // already fires the listener above, which adds the id, and the second
                            // add is harmless because services is a set.
                            if (activity.reportsPreview != null && activity.reportsPreview.getGoods() != null) {
                                if (activity.reportsPreview.getGoods().contains(item.getId())) {
                                    ((CheckBox) view.findViewById(com.welletix.action.R.id.checkbox)).setChecked(true);
                                    activity.services.add(item.getId());
                                }
                            }
                            activity.serviceLL.addView(view);
                        }
                    }
                }
            });
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }

    @Override
    public void OnSelected(SelectCountPerDay v, String value) {
    }
}
