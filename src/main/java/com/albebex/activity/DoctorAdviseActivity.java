/*
 * Runs the screen where a doctor writes a prescription for one patient: a diagnosis, a patient
 * header, and a list of up to five drug rows that are filled in through shared wheel pickers. The
 * rows live in chooseDrugs, which the adapter draws through DrugViewHolder. Every picker result is
 * written straight into the row's SearchCommodityData, and getOrderData rebuilds a
 * DoctorOrderModel from that list on every call. Drug searches start from a row, and their result
 * comes back through EventBus to onEventMainThread, which overwrites the row at choosedpos. With a
 * modifyOrderModel extra, the form is prefilled from it and submission replaces that prescription;
 * otherwise patient info is fetched, a new prescription is sent, and this activity receives the
 * reply as its own GWResponseListener.
 */
package com.albebex.activity;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObservable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.IMActionUtil;
import com.welletix.activity.AddCustomDrugActivity;
import com.welletix.activity.SearchCommodityActivity;
import com.welletix.bean.IntentSearchData;
import com.welletix.bean.SearchCommodityData;
import com.welletix.common.util.IntentUtil;
import com.welletix.im.model.DoctorOrderModel;
import com.welletix.im.model.IHPatientInfo;
import com.welletix.im.model.PatientAskBaseInfo;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.ViewUtil;
import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.widget.CommonDialog;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;
import com.ixrelor.area_doctor.area_main.DrugsFinderActivity;
import com.ixrelor.myinfo.MyInfoUtil;
import com.welletix.widget.wheel.OkListener;
import com.welletix.widget.wheel.SelectCountPerAccount;
import com.welletix.widget.wheel.SelectCountPerDay;
import com.welletix.widget.wheel.SelectPerCountView;
import com.albebex.manager.MedicalApiManager;
import com.albebex.model.GuideResult;
import cn.daltevik.wentangdoctor.patient.bean.PatientResult;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 开具处方
 */
public class DoctorAdviseActivity extends BaseActivity implements GWResponseListener {

    /**
     * Looks up dosage_desc in reverse and returns the code whose display name equals name; for
     * example, "3次/天" gives "14". A name that is not in the map, or null, gives the empty string.
     * The names are distinct, so the first match is the only one.
     */
    private String getFreKeyCodeStr(String name){
        for(Map.Entry<String,String> entry:dosage_desc.entrySet()){
            if(entry.getValue().equals(name)){
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * Kept in insertion order, so the frequency picker built in onCreate lists the names in the
     * order they are put below. The map is static, so it is filled once and shared by every
     * instance of the screen.
     */
    private static LinkedHashMap<String, String> dosage_desc = new LinkedHashMap<>();

    // 使用频次 编码 -> 名称
    static {
        dosage_desc.put("1", "2次/天");
        dosage_desc.put("2", "2次/周");
        dosage_desc.put("3", "睡前服用");
        dosage_desc.put("4", "1次/12小时");
        dosage_desc.put("5", "1次/小时");
        dosage_desc.put("6", "1次/3小时");
        dosage_desc.put("7", "1次/6小时");
        dosage_desc.put("8", "1次/8小时");
        dosage_desc.put("9", "1次/天");
        dosage_desc.put("10", "4次/天");
        dosage_desc.put("11", "隔天1次");
        dosage_desc.put("12", "1次/周");
        dosage_desc.put("13", "立即服用");
        dosage_desc.put("14", "3次/天");
        dosage_desc.put("15", "隔周一次");
        dosage_desc.put("16", "必要时");
        dosage_desc.put("17", "紧急时");
        dosage_desc.put("18", "每两周一次");
        dosage_desc.put("99", "其它");
    }

    /**
     * ButterKnife.bind(this) in onCreate fills these fields. The ids come from more than one R
     * class, and each view must exist in activity_doctor_advise or binding fails.
     */
    @BindView(org.xwalk.core.R.id.title)
    TextView title;

    @BindView(R.id.et_illness)
    EditText etIllness;
    @BindView(R.id.rv_drugs)
    ListView rvDrugs;
    @BindView(R.id.tv_add_alpha)
    TextView tvAddAlpha;
    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;
    @BindView(R.id.tv_pre)
    TextView tvPre;
    @BindView(com.welletix.logininfo.R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.nest)
    ScrollView nest;

    @BindView(R.id.tv_patient_age)
    TextView tvPatientAge;
    @BindView(R.id.tv_patient_height)
    TextView tvPatientHeight;
    @BindView(R.id.tv_patient_weight)
    TextView tvPatientWeight;
    @BindView(R.id.tv_patient_sex)
    TextView tvPatientGender;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_patient_city)
    TextView tvPatientCity;

    /**
     * Taken from the bean passed to setPatientInfo. While it is null, getOrderData leaves the
     * order's user info id as it was.
     */
    private Long askId;
    /**
     * The last patient bean shown in the header. gotoPre copies name, gender, age, weight and
     * height from it; if it is still null there, the exception is caught and printed.
     */
    private PatientAskBaseInfo.DataBean userBaseInfoModel;
    private PatientResult patinfo;

    /**
     * The dialogs are reused. deldrugs serves both the back confirmation and row deletion, and its
     * title and right-button listener are replaced before each show. bigcountDialog is built anew
     * for every dosage or day warning.
     */
    private CommonDialog deldrugs,bigcountDialog,modifyDrugsDialog;
    /**
     * Draws chooseDrugs. Its notifyDataSetChanged also refreshes the alpha of the submit and
     * preview buttons.
     */
    private DrugAdpter drugsadapter;
    /**
     * 选择搜索的商品
     */
    private ArrayList<SearchCommodityData> chooseDrugs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_advise);
        LogController.insertLog("page-im-prescribes");
        // Binding must come after setContentView, because the annotated views have to exist in the
        // inflated layout.
        ButterKnife.bind(this);
        tvSend.setText("提交审核");

        // Caps the diagnosis at 200 characters and rejects emoji input, through the inner
        // LengthFilter.
        etIllness.setFilters(new InputFilter[]{new LengthFilter(200)});

        // Registration lets search results posted as SearchCommodityData reach onEventMainThread.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        // The adapter is given no items of its own; getCount and getView read chooseDrugs. That is
        // why chooseDrugs is created before setAdapter.
        drugsadapter  = new DrugAdpter(this, R.layout.iitem_doctor_advise_durg);
        chooseDrugs = new ArrayList<>();
        rvDrugs.setAdapter(drugsadapter);

        // Switches between the floating add button and the inline add text as the scroll view
        // moves.
        nest.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);

        // Each field has a single picker instance that all rows share. A row registers itself as
        // the OkListener when it opens a picker, so the result goes to the row that was tapped
        // last.
        useWaySelectView = new SelectCountPerDay(this);
        selectCountView = new SelectPerCountView(this);
        selectusePerDayView = new SelectCountPerDay(this);
        selectAllCountDayView = new SelectCountPerDay(this);
        selectAllCountDayView.setshowText("药量", "天");
        // The day picker offers 1 to 60 days. onOkClick asks for confirmation above 7 and clamps
        // any value above 30.
        ArrayList<String> newdaysets = new ArrayList<>();
        for(int i = 1; i < 61; i++){
            newdaysets.add(""+i);
        }
        selectAllCountDayView.setAdapter(newdaysets);
        selectusePerDayView.setshowText("使用频次","");
        useWaySelectView.setshowText("用法","");
        // The frequency wheel shows the display names of dosage_desc in map order. getOrderData
        // later maps the chosen name back to its code.
        Set<Map.Entry<String, String>> entries = dosage_desc.entrySet();
        ArrayList<String> dosages = new ArrayList<>();
        for (Map.Entry<String, String> entry : entries) {
            dosages.add(entry.getValue());
        }
        selectusePerDayView.setAdapter(dosages);
        useWaySelectView.setAdapter(new String[]{"口服", "外用", "注射", "其它"});

        // 每次用量
        perAccountSelectView = new SelectCountPerAccount(this);
        // The per-dose picker combines a whole part from 0 to 100 with one of four quarter
        // fractions, so amounts go in steps of 0.25.
        ArrayList<String> bigs = new ArrayList<>();
        ArrayList<String> smalls = new ArrayList<>();
        for(int i = 0; i <= 100; i++){
            bigs.add(""+i);
        }
        smalls.add(".00");
        smalls.add(".25");
        smalls.add(".50");
        smalls.add(".75");
        perAccountSelectView.setAdapter(bigs);
        perAccountSelectView.setAdapteritem2(smalls);

        // A value of 0 marks a new prescription. A positive id from the order being edited makes
        // onTvSendClicked call replace instead of send.
        olderpresId = 0;
        /* 修改单子 */
        oriOrderModel = (DoctorOrderModel) getIntent().getSerializableExtra("modifyOrderModel");
        // With no order to edit, patient info is fetched from the ask endpoint first. If that
        // reply is null, the basic patient info endpoint is tried. An error, or a null second
        // reply, shows a toast and closes the screen. A missing patientID extra is sent as -1000.
        if(oriOrderModel == null){
            /* 处方界面 获取用户信息  新数据 */
            addRequestDispose(MedicalApiManager.getInstance().queryAskPatientUserinfo(new GWResponseListener() {
                @Override
                public void successResult(Serializable dataBean, String requestUrl, int requestId, int code) {
                    // Only age, name, gender, height and weight are copied. No id or district is
                    // set, so askId and the city line take whatever the new bean holds by default.
                    IHPatientInfo ihPatientInfo = (IHPatientInfo) dataBean;
                    if (ihPatientInfo != null) {
                        PatientAskBaseInfo.DataBean databean = new PatientAskBaseInfo.DataBean();
                        databean.setAge(ihPatientInfo.getAge());
                        databean.setName(ihPatientInfo.getName());
                        databean.setGender(ihPatientInfo.getGender());
                        databean.setHeight(ihPatientInfo.getHeight());
                        databean.setWeight(ihPatientInfo.getWeight());
                        setPatientInfo(databean);
                    } else {
                        addRequestDispose(MedicalApiManager.getInstance().getPatientBasicInfo(new GWResponseListener() {
                            @Override
                            public void successResult(Serializable dataBean, String requestUrl, int requestId, int code) {
                                if (dataBean != null) {
                                    PatientResult result = (PatientResult) dataBean;
                                    // This fallback source supplies no height or weight, so those
                                    // header lines show the bean's defaults.
                                    PatientAskBaseInfo.DataBean databean = new PatientAskBaseInfo.DataBean();
                                    databean.setAge(result.getAge());
                                    databean.setName(result.getShowName());
                                    databean.setGender(result.getSex());
                                    setPatientInfo(databean);
                                } else {
                                    Toast("网络错误");
                                    finish();
                                }
                            }

                            @Override
                            public void errorResult(Serializable dataBean, String requestUrl, int requestId, int code) {
                                Toast("网络错误");
                                finish();
                            }
                        }, getIntent().getLongExtra("patientID",-1000)));
                    }
                }

                @Override
                public void errorResult(Serializable dataBean, String requestUrl, int requestId, int code) {
                    Toast("网络错误");
                    finish();
                }
            }, getIntent().getLongExtra("patientID",-1000)));
        }else {
            /*   修改单子 重新加载数据 */
            olderpresId = oriOrderModel.getId();
            etIllness.setText(oriOrderModel.getIllness());
            // The order's weight and height are copied into its nested patient bean before the
            // header is filled. If that bean is missing, the exception is printed and the header
            // stays unfilled.
            try {
                oriOrderModel.getUserBaseInfoModel().setWeight(oriOrderModel.getWeight());
                oriOrderModel.getUserBaseInfoModel().setHeight(oriOrderModel.getHeight());
                setPatientInfo(oriOrderModel.getUserBaseInfoModel());
            }catch (Exception e){
                e.printStackTrace();
            }
            if(oriOrderModel.getDetailModelList()!=null) {
                // Each saved detail becomes a row model. Stock and buy limit are both set to 100,
                // so the count picker for these rows offers 1 to 100.
                for (DoctorOrderModel.DetailModelListBean detailModelListBean : oriOrderModel.getDetailModelList()) {
                    SearchCommodityData searchCommodityModel = new SearchCommodityData();
                    searchCommodityModel.setItemId(detailModelListBean.getSkuId());
                    searchCommodityModel.setId(detailModelListBean.getSkuId());
                    searchCommodityModel.setChemicalName(detailModelListBean.getChemicalName());
                    searchCommodityModel.setDrugForm(detailModelListBean.getDrugForm());
                    searchCommodityModel.setDrugName(detailModelListBean.getName());
                    searchCommodityModel.setDrugGrantNo(detailModelListBean.getDrugGrantNo());
                    searchCommodityModel.setStock(100);
                    searchCommodityModel.setBuyLimit(100);
                    searchCommodityModel.setDrugUnit(detailModelListBean.getUnit());
                    searchCommodityModel.setM_showDrugUnit(detailModelListBean.getUnit());
                    searchCommodityModel.setM_desc(detailModelListBean.getRemark());
                    searchCommodityModel.setM_buycount(detailModelListBean.getNum());
                    searchCommodityModel.setDrugUnit(detailModelListBean.getUnit());
                    searchCommodityModel.setDrugEveryTimeUnit(detailModelListBean.getPerUnit());
                    searchCommodityModel.setM_showDrugEveryUnit(detailModelListBean.getPerUnit());
                    searchCommodityModel.setDrugSpec(detailModelListBean.getSpec());
                    searchCommodityModel.setDrugUsage(detailModelListBean.getUsage());
                    searchCommodityModel.setM_buycount(detailModelListBean.getNum());
                    searchCommodityModel.setM_doUseage(detailModelListBean.getUsageFrequencyName());
                    // perAmount is parsed first and perNum second, so when both parse, perNum's
                    // value is the one kept. A parse failure keeps whatever was set before.
                    try {
                        searchCommodityModel.setM_per_use(Float.parseFloat(detailModelListBean.getPerAmount()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    searchCommodityModel.setDose(detailModelListBean.getDose());
                    try {
                        searchCommodityModel.setM_per_use(Float.parseFloat(detailModelListBean.getPerNum()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    searchCommodityModel.setDrugName(detailModelListBean.getName());
                    searchCommodityModel.setDrugGrantNo(detailModelListBean.getDrugGrantNo());
                    searchCommodityModel.setDrugForm(detailModelListBean.getDrugForm());
                    chooseDrugs.add(searchCommodityModel);
                }
            }
            // The rows were added straight to chooseDrugs, so the buttons' alpha and the list are
            // refreshed here for the prefilled data.
            checkalpha();
            drugsadapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the patient header and keeps the bean. Its id becomes askId for getOrderData, and the
     * bean itself feeds gotoPre.
     */
    private void setPatientInfo(PatientAskBaseInfo.DataBean databean){
        tvPatientCity.setText(databean.getDistrictFullPath());
        tvPatientName.setText("姓名：" + databean.getName());
        tvPatientGender.setText("性别：" + databean.getGenderStr());
        tvPatientAge.setText("年龄：" + databean.getageStr());
        tvPatientHeight.setText("身高：" + databean.getheightStr());
        tvPatientWeight.setText("体重：" + databean.getweightStr());
        askId = databean.getId();
        userBaseInfoModel = databean;
    }

    @OnClick(R.id.back)
    public void onViewClickedback() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation. The right button is set again on every call, because
        // row deletion reuses the same dialog with its own listener.
        if(deldrugs==null){
            deldrugs = new CommonDialog.Builder()
                    .setButtonText("取消","确定").setCheckable(false)
                    .setTitle("您确定要删除吗，删除内容将不会被保存").setDes("")
                    .setClickListenerfirtst(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deldrugs.dissmiss();
                        }
                    }).setImportantPosLeftOrRight(true).build(this);
        }
        deldrugs.setOnclickListenRight(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                deldrugs.dissmiss();
            }
        });
        deldrugs.setTitle("您确定要返回吗，返回内容将不会被保存。");
        deldrugs.show();
    }

    /**
     * Both the floating button and the inline text append an empty row to chooseDrugs, with a
     * limit of five rows.
     */
    @OnClick({R.id.rl_btn, R.id.tv_add_alpha})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
            case R.id.tv_add_alpha:
                if(chooseDrugs != null && chooseDrugs.size() >= 5){
                    Toast.makeText(this, "最多添加5个", Toast.LENGTH_SHORT).show();
                    return;
                }
                SearchCommodityData demo = new SearchCommodityData();
                chooseDrugs.add(demo);
                drugsadapter.notifyDataSetChanged();
                // The scroll is posted 50 ms later, after the notify above has had a chance to lay
                // out the new row.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            nest.fullScroll(ScrollView.FOCUS_DOWN);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },50);
                break;
        }
    }

    @OnClick(R.id.tv_pre)
    public void onTvPreClicked() {
        // Preview opens only when checkCanSeePre passes; otherwise the tap does nothing, which
        // matches the dimmed button.
        if(!checkCanSeePre()){
            return;
        }
        gotoPre();
    }

    /**
     * @return 检查是否可以提交 和 预览
     */
    private boolean checkCanSeePre() {
        // 至少一项药品
        DoctorOrderModel model = getOrderData();

        if(model == null) return false;

        if(model.getDetailModelList() == null || model.getDetailModelList().size() == 0){
            return false;
        }

        // At least one row must have a catalogue sku (id above 0) or the -1 that onEventMainThread
        // sets for a result with a negative item id. Rows still at 0 do not count: rows with ids 0
        // and -1 pass, while rows with ids 0 and 0 do not.
        boolean flag = false;
        for(DoctorOrderModel.DetailModelListBean detailModelListBean : model.getDetailModelList()){
            if(detailModelListBean.getSkuId() > 0 || detailModelListBean.getSkuId() == -1){
                flag = true;
                break;
            }
        }
        return flag;
    }

    /* 待修改的处方 */
    private DoctorOrderModel oriOrderModel;
    /**
     * Every call rebuilds the whole order through getOrderData. When editing, that writes into
     * oriOrderModel itself, even though only the result of checkCanSeePre is used here.
     */
    private void checkalpha(){
        if(checkCanSeePre()){
            tvSend.setAlpha(1f);
            tvPre.setAlpha(1f);
        }else {
            tvSend.setAlpha(0.5f);
            tvPre.setAlpha(0.5f);
        }
    }

    @OnClick(R.id.tv_send)
    public void onTvSendClicked() {
        if(!checkCanSeePre()){
            return;
        }
        /*如果能预览 则能提交*/
        submitord = getOrderData();
        if(submitord == null) return;
        // Checks stop at the first failure and show a toast. The order is: the diagnosis, then for
        // each row its name, count, usage, frequency, per-dose amount and days. An empty row left
        // in the list therefore blocks submission at its name.
        if(TextUtils.isEmpty(submitord.getIllness())){
            Toast.makeText(this,"请填写疾病诊断",Toast.LENGTH_SHORT).show();
            return;
        }
        if(submitord.getDetailModelList() == null || submitord.getDetailModelList().size() == 0) return;
        for(DoctorOrderModel.DetailModelListBean detail:submitord.getDetailModelList()){
            /*  药品名称	 数量  用法  频率 每次用量  药量*/
            if(TextUtils.isEmpty(detail.getChemicalName())){
                Toast.makeText(this,"请您选择药品名称",Toast.LENGTH_SHORT).show();
                return;
            }else if(detail.getNum() <=0){
                Toast.makeText(this,"请您选择药品数量",Toast.LENGTH_SHORT).show();
                return;
            }
            else if(TextUtils.isEmpty(detail.getUsage())){
                Toast.makeText(this,"请您选择药品用法",Toast.LENGTH_SHORT).show();
                return;
            }else if(TextUtils.isEmpty(detail.getUsageFrequencyName())){
                Toast.makeText(this,"请您选择每日药品使用频次",Toast.LENGTH_SHORT).show();
                return;
            }else if(TextUtils.isEmpty(detail.getPerNum())){
                Toast.makeText(this,"请您选择每次用量",Toast.LENGTH_SHORT).show();
                return;
            }else if(detail.getDose() == 0){
                Toast.makeText(this,"请您选择药量",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        submitord.setOrderTime(System.currentTimeMillis());
        showLoadDialog();
        // ViewUtil.singleClick gates repeated taps; when it returns false, nothing is sent.
        if(!ViewUtil.singleClick()){
            return;
        }
        // olderpresId picks the endpoint. Either call reports back to successResult or errorResult
        // on this activity.
        if(olderpresId<=0){
            /*提交处方*/
            MedicalApiManager.getInstance().sendPerscription(this, submitord);
        }else {
            /*替换原处方*/
            MedicalApiManager.getInstance().replacePerscritpion(this, submitord);
        }
    }

    /**
     * The order last sent. successResult stores the returned id and the doctor's name on it, then
     * passes it on to the chat screen.
     */
    private DoctorOrderModel submitord;
    @Override
    public void successResult(Serializable dataBean, String requestUrl, int requestId, int code) {
        // Only replies to the add and replace prescription URLs are handled; any other requestUrl
        // reaching this listener is ignored.
        if("api/prescription/1.0/add".equals(requestUrl) || "api/prescription/1.0/replace".equals(requestUrl)){
            hideLoadDialog();
            //回调返回
            try {
                GuideResult result = (GuideResult) dataBean;
                // The reply's value is taken as the new prescription id.
                Long id = result.getValue();
              /*提交成功将处方的id保存到处方对象中*/
                submitord.setId(id);
                submitord.setDoctorName(MyInfoUtil.getInstance().getDrInfo().getMyinfo().getName());

                // After a replace, the activity just below this one in BaseTopActivity's list is
                // finished, and the web helper is told that the one below that has reappeared,
                // along with the last web view. With activities A, B and this screen, size-2 is B
                // and size-3 is A. A shorter list makes this throw, and the exception is only
                // printed.
                if("api/prescription/1.0/replace".equals(requestUrl)){
                    try {
                        BaseTopActivity.getsActivities().get(BaseTopActivity.getsActivities().size()-2).finish();
                        LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().
                                fireViewDidAppear(BaseTopActivity.getsActivities().get(BaseTopActivity.getsActivities().size()-3),LanvavioManagerHelper.getInstance().getWebKits().get(LanvavioManagerHelper.getInstance().getWebKits().size() - 1));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    // A new prescription instead opens the public web page for the transfer step,
                    // with the new id in its query.
                    startActivity(IntentUtil.setIntent("page-public-web",this,"https://static.health.example/collection/internetHospital/dist/page/recipe_transfer.html?id="+id));
                }

                // The finished order either goes to an open chat screen as an EventBus event, or
                // starts a chat for the order's patient.
                if (IMActionUtil.isExistedChatActivity()) {
                    //聊天界面已存在 发送事件通知
                    EventBus.getDefault().post(submitord);
                } else {
                    //启动聊天界面
                    IMActionUtil.startChatActivity(this, submitord.getPatientId(), submitord);
                }
                // The screen closes only if everything above ran without throwing. On an exception
                // it stays open, with the loading dialog already hidden.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pickers created in onCreate and shared by all rows. onOkClick tells them apart by comparing
     * the popup it receives against these fields.
     */
    private SelectCountPerDay selectAllCountDayView,useWaySelectView,selectusePerDayView;
    private SelectPerCountView selectCountView;
    private SelectCountPerAccount perAccountSelectView;
    private long olderpresId;

    private void gotoPre() {
        hideLoadDialog();
        DoctorOrderModel model = getOrderData();
        if(model == null) return;
        if(model.getDetailModelList() == null || model.getDetailModelList().size() == 0) return;
        // Rows still at sku 0 are skipped. If every row is at 0, no preview opens.
        int remindCount = 0;
        for(DoctorOrderModel.DetailModelListBean d : model.getDetailModelList()){
            if(d.getSkuId() == 0){
                continue;
            }else {
                remindCount++;
            }
            if(d.getUsageFrequencyName()!=null)
                d.setUsageFrequencyName(d.getUsageFrequencyName());
        }
        if(remindCount == 0){
            return;
        }

        // A missing patient bean or doctor profile makes these copies throw. The exception is
        // printed, and the preview still opens with whatever was set before the failure.
        try {
            model.setName(userBaseInfoModel.getName());
            model.setDoctorName(MyInfoUtil.getInstance().getDrInfo().getMyinfo().getName());
            model.setDept(MyInfoUtil.getInstance().getDrInfo().getMyinfo().getDepartment());
            model.setGender(userBaseInfoModel.getGender());
            model.setAge(userBaseInfoModel.getAge());
            model.setWeight(userBaseInfoModel.getWeight());
            model.setHeight(userBaseInfoModel.getHeight());
            model.setUserBaseInfoModel(userBaseInfoModel);
        }catch (Exception e){
            e.printStackTrace();
        }
        LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().putNativeData("onlinePrescriptionPreview",model);
        IntentUtil.startIntent("page-public-web",this,"https://static.health.example/collection/internetHospital/dist/page/recipe_detail.html?from=gongzuozhan");
    }

    /**
     * A failed request only hides the loading dialog, so the form stays as it was for another try.
     */
    @Override
    public void errorResult(Serializable dataBean, String requestUrl, int requestId, int code) {
        hideLoadDialog();
    }

    /**
     * Index of the row whose name was tapped; search results arriving through EventBus overwrite
     * that row. Only the rl_drug_name branch sets it.
     */
    private int choosedpos;

    /**
     * 修改 药品名字  重新决策
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchCommodityData searchCommodityModel) {

        // A result with item id 0 or above replaces the row outright. Its count is set to -1, so
        // bindDrugModel shows the count as empty and a new count must be picked.
        if(searchCommodityModel.getItemId() > -1){
            searchCommodityModel.setM_buycount(-1);
            chooseDrugs.set(choosedpos,searchCommodityModel);
            drugsadapter.notifyDataSetChanged();
        }else {
            // For a negative item id, the existing row keeps its count, amount and days. Only the
            // name, form, grant number and spec are taken over, the id becomes -1, and both units
            // are cleared so the pickers fall back to their default unit lists.
            SearchCommodityData oldobj = chooseDrugs.get(choosedpos);
            if(oldobj != null){
                oldobj.setItemId(-1);
                oldobj.setId(-1);
                oldobj.setChemicalName(searchCommodityModel.getChemicalName());
                oldobj .setDrugForm(searchCommodityModel.getDrugForm());
                oldobj.setDrugName(searchCommodityModel.getDrugName());
                oldobj.setDrugGrantNo(searchCommodityModel.getDrugGrantNo());
                oldobj.setDrugSpec(searchCommodityModel.getDrugSpec());
                oldobj.setStock(100);
                oldobj.setBuyLimit(100);
                oldobj.setDrugUnit(null);
                oldobj.setDrugEveryTimeUnit(null);
                drugsadapter.notifyDataSetChanged();
            }else {
                searchCommodityModel.setBuyLimit(100);
                searchCommodityModel.setStock(100);
                chooseDrugs.set(choosedpos,searchCommodityModel);
                drugsadapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * 点击获得焦点的输入框之外的位置时 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        //按下时判断触点是否在获得焦点的EditText区域外
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();     // v 为屏幕中正在获取焦点的view
            // Only on ACTION_DOWN: the keyboard is hidden when the focused view is an EditText and
            // the touch lands outside its bounds. The event is then dispatched as usual.
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            //交给父类继续分发
            return super.dispatchTouchEvent(ev);
        }

        //窗口已消费该事件
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        // For every other action, the window gets the event first, and onTouchEvent runs only when
        // the window did not consume it, as in Activity's own dispatch for such events.
        return onTouchEvent(ev);
    }

    /**
     * 判断触点是否在获得焦点的 edittext 之外
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // The bounds are window coordinates, and an edge counts as outside. An EditText at
            // left 40, top 300, sized 600 by 80, keeps the keyboard only for x strictly between 40
            // and 640 and y strictly between 300 and 380.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right  //判断点击的x点是否在v组件内
                    && event.getY() > top && event.getY() < bottom); //判断点击的y点是否在v组件内
        }
        // 如果焦点不是EditText 那么就不需要隐藏软键盘 返回false
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops search results from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);

        try{
            // ViewTreeObserver throws when the observer is no longer alive; that exception is
            // caught and printed here.
            nest.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The adapter ignores ArrayAdapter's own item list and reads chooseDrugs for both the count
     * and the items.
     */
    private class DrugAdpter extends ArrayAdapter<SearchCommodityData> {

        public DrugAdpter(@NonNull Context context, @LayoutRes int resource) {
            super(context, resource);
        }

        public DrugAdpter(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId) {
            super(context, resource, textViewResourceId);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            // A row view is inflated and given its DrugViewHolder once. A recycled view reuses
            // that holder and is bound again to the current position, so the holder's model and
            // position always reflect the last bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(DoctorAdviseActivity.this).inflate(R.layout.iitem_doctor_advise_durg, parent, false);
                DrugViewHolder holder = new DrugViewHolder(convertView);
                convertView.setTag(holder);
            }

            DrugViewHolder holder = (DrugViewHolder) convertView.getTag();
            holder.bindDrugModel(chooseDrugs.get(position), position);

            return convertView;
        }

        /**
         * 检查 alpha 值
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // Every list change, including add and delete, runs checkalpha again, and checkalpha
            // rebuilds the whole order.
            checkalpha();
        }

        @Override
        public int getCount() {
            if(chooseDrugs == null){
                return 0;
            }else {
                return chooseDrugs.size();
            }
        }
    }

    /**
     * One toast shared by every LengthFilter, so repeated over-length input shows again the same
     * message rather than creating a new toast each time.
     */
    private Toast mErrorToast;
    /**
     * Extends RecyclerView.ViewHolder only to carry the row view; with the ListView it travels in
     * the view's tag. It handles the row's clicks, receives picker results as OkListener, and
     * follows the remark field as TextWatcher, and all of these write into drugItemDataModel.
     */
    public class DrugViewHolder extends RecyclerView.ViewHolder implements TextWatcher,OkListener {
        public DrugViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            etDrugOtherdesc.setFilters(new InputFilter[]{new LengthFilter(200)});
            // Removing before adding leaves exactly one watcher from this holder on the remark
            // field.
            etDrugOtherdesc.removeTextChangedListener(this);
            etDrugOtherdesc.addTextChangedListener(this);
        }

        @OnClick({R.id.iv_del, R.id.rl_drug_name, R.id.rl_drug_count, R.id.rl_drug_useage, R.id.rl_drug_dailyuse, R.id.rl_drug_useamount,R.id.rl_drug_day_account})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_del: //删除
                    // The row model is captured now, so a confirmed delete removes this object
                    // even if the holder has since been bound to another position.
                    SearchCommodityData showBind = drugItemDataModel;
                    if(deldrugs==null){
                        deldrugs = new CommonDialog.Builder()
                                .setButtonText("取消","确定").setCheckable(false)
                                .setTitle("您确定要删除吗，删除内容将不会被保存").setDes("")
                                .setClickListenerfirtst(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        deldrugs.dissmiss();
                                    }
                                }).setImportantPosLeftOrRight(true).build(DoctorAdviseActivity.this);
                    }
                    deldrugs.setTitle("您确定要删除吗，删除内容将不会被保存");
                    deldrugs.setOnclickListenRight(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //主动移除私有模型
                            chooseDrugs.remove(showBind);
                            drugsadapter.notifyDataSetChanged();
                            deldrugs.dissmiss();
                        }
                    });
                    deldrugs.show();
                    break;
                case R.id.rl_drug_name: //名字
                    // choosedpos must be set before a search starts, because the EventBus result
                    // is written to that index.
                    choosedpos = position;
                    // Collects the positive item ids of all rows, this one included, and hands
                    // them to the commodity search or drug finder started below.
                    LinkedList<Long> filtrData = new LinkedList<>();
                    if(chooseDrugs != null){
                        for(SearchCommodityData drugItemData:chooseDrugs){
                            if(drugItemData.getItemId() > 0){
                                filtrData.add(drugItemData.getItemId());
                            }
                        }
                    }
                    // A catalogue drug (id above 0) reopens the commodity search with its name. An
                    // empty row (id 0) opens the drug finder. A negative id opens the custom drug
                    // form with the row model.
                    if(drugItemDataModel.getItemId() > 0){
                        Intent intent = new Intent(DoctorAdviseActivity.this,SearchCommodityActivity.class);
                        intent.putExtra("SEARCH_COMMODITY_KEY",new IntentSearchData(TextUtils.isEmpty(drugItemDataModel.getShowName())?"":drugItemDataModel.getShowName(), IntentSearchData.SearchCategory.CATEGORY_PHARMACEUTICALS,filtrData));
                        startActivity(intent);
                    }else if(drugItemDataModel.getItemId() == 0){
                        Intent intent = new Intent(DoctorAdviseActivity.this, DrugsFinderActivity.class);
                        intent.putExtra("SEARCH_COMMODITY_KEY",new IntentSearchData(TextUtils.isEmpty(drugItemDataModel.getShowName())?"":drugItemDataModel.getShowName(), IntentSearchData.SearchCategory.CATEGORY_PHARMACEUTICALS,filtrData));
                        startActivity(intent);
                    }else {
                        // 上传自定义药物
                        LogController.insertLog("event-click-ethicals-upload");
                        Intent intent = new Intent(DoctorAdviseActivity.this, AddCustomDrugActivity.class);
                        intent.putExtra("drug", drugItemDataModel);
                        startActivity(intent);
                    }

                    break;
                case R.id.rl_drug_count: //数量

                    if(drugItemDataModel.getItemId() ==0){
                        Toast.makeText(DoctorAdviseActivity.this,"请先选择药品",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The largest count is the smaller of buy limit and stock, or just stock when
                    // the buy limit is -1, capped at 10000. For example, limit 5 and stock 20 give
                    // choices 1 to 5. A result of 0 gives the single choice "0".
                    int basecount = 0;
                    if(drugItemDataModel.getBuyLimit()==-1){
                        basecount = drugItemDataModel.getStock();
                    }else {
                        if (drugItemDataModel.getBuyLimit() < drugItemDataModel.getStock()) {
                            basecount = drugItemDataModel.getBuyLimit();
                        } else {
                            basecount = drugItemDataModel.getStock();
                        }
                    }
                    ArrayList<String> countsets = new ArrayList<>();
                    if(basecount == 0){
                        countsets.add("0");
                    }else {
                        if(basecount > 10000){
                            basecount = 10000;
                        }
                        for (int i = 1; i <= basecount; i++) {
                            countsets.add(i + "");
                        }
                    }
                    // 设置监听器
                    selectCountView.setOkListener(this);
                    String unit = drugItemDataModel.getDrugUnit();
                    ArrayList<String> units = new ArrayList<>();
                    // 单位为空时使用默认单位列表 否则只用该单位
                    if(!TextUtils.isEmpty(unit)){
                        units.add(unit);
                    }else {
                        units.add("包");
                        units.add("板");
                        units.add("袋");
                        units.add("盒");
                        units.add("件");
                        units.add("瓶");
                        units.add("贴");
                        units.add("听");
                        units.add("支");
                        units.add("丸");
                    }
                    selectCountView.setAdapter(countsets, units);

                    String showunit = drugItemDataModel.getM_showDrugUnit();
                    if(!TextUtils.isEmpty(showunit)){
                        selectCountView.setshowText("数量",showunit);
                    }else {
                        selectCountView.setshowText("数量","盒");
                    }

                    // The current choice is read back from the label, taking its last character as
                    // the unit. "12盒" gives count "12" and unit "盒"; an empty label passes empty
                    // strings to getPosition.
                    String selectString = tvDrugCount.getText().toString();
                    String curCount = "";
                    String curUnit = "";
                    if(TextUtils.isEmpty(selectString)){

                    }else {
                        curCount = selectString.substring(0, selectString.length() - 1);
                        curUnit = selectString.substring(selectString.length() - 1, selectString.length());
                    }
                    selectCountView.setCurrentCountItem(selectCountView.getPosition(curCount));
                    selectCountView.setCurrentUnitItem(selectCountView.getPosition(curUnit));
                    selectCountView.show(tvDrugCount);
                    break;
                case R.id.rl_drug_useage: //用法
                    if(drugItemDataModel.getItemId() ==0){
                        Toast.makeText(DoctorAdviseActivity.this,"请先选择药品",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    useWaySelectView.setOkListener(this);
                    String userway = tvDrugUseage.getText().toString();
                    useWaySelectView.setCurrentItem(useWaySelectView.getPosition(userway));
                    useWaySelectView.show(tvDrugUseage);
                    break;
                case R.id.rl_drug_dailyuse: //使用频次
                    if(drugItemDataModel.getItemId() ==0){
                        Toast.makeText(DoctorAdviseActivity.this,"请先选择药品",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectusePerDayView.setOkListener(this);
                    String usePerDay = tvDrugDailyuse.getText().toString();
                    usePerDay = usePerDay.replace("每日","");
                    usePerDay = usePerDay.replace("次","");
                    selectusePerDayView.setCurrentItem(selectusePerDayView.getPosition(usePerDay));
                    selectusePerDayView.show(tvDrugDailyuse);
                    break;
                case R.id.rl_drug_useamount:
                    if(drugItemDataModel.getItemId() ==0){
                        Toast.makeText(DoctorAdviseActivity.this,"请先选择药品",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    perAccountSelectView.setOkListener(this);
                    // The unit wheel offers only the drug's own per-dose unit when it has one;
                    // otherwise it offers the default list below. The label falls back to 盒.
                    String unitItems = drugItemDataModel.getDrugEveryTimeUnit();
                    ArrayList<String> unitsItems = new ArrayList<>();
                    if(TextUtils.isEmpty(unitItems)){
                        unitsItems.add("片");
                        unitsItems.add("包");
                        unitsItems.add("板");
                        unitsItems.add("袋");
                        unitsItems.add("盒");
                        unitsItems.add("件");
                        unitsItems.add("粒");
                        unitsItems.add("枚");
                        unitsItems.add("瓶");
                        unitsItems.add("贴");
                        unitsItems.add("听");
                        unitsItems.add("支");
                        unitsItems.add("丸");
                    }else {
                        unitsItems.add(unitItems);
                    }
                    perAccountSelectView.setAdapteritemUnits(unitsItems);
                    String unitItm = drugItemDataModel.getM_showDrugEveryUnit();
                    if(TextUtils.isEmpty(unitItm)){
                        perAccountSelectView.setshowText("每次","盒");
                    }else {
                        perAccountSelectView.setshowText("每次",unitItm);
                    }

                    // The label is split back into its parts. "2.25片" drops its last character to
                    // give "2.25", whole part "2" and fraction ".25". A label such as "2片" has no
                    // fraction part; the index error is caught and the fraction wheel goes to .00.
                    // An empty label starts at whole value 1 and .00.
                    String dus = tvDrugUseamount.getText().toString();
                    if(!TextUtils.isEmpty(dus)) {
                        dus = dus.substring(0, dus.length() - 1);
                        String[] ds = dus.split("\\.");
                        perAccountSelectView.setCurrentItem(perAccountSelectView.getPosition(ds[0]));
                        try {
                            perAccountSelectView.setCurrentItem2(perAccountSelectView.getPostionItem2("." + ds[1]));
                        } catch (Exception e) {
                            perAccountSelectView.setCurrentItem2(0);
                        }
                    }else {
                        perAccountSelectView.setCurrentItem(1);
                        perAccountSelectView.setCurrentItem2(0);
                    }
                    perAccountSelectView.show(tvDrugUseamount);
                    break;
                case R.id.rl_drug_day_account:
                    // "14天" becomes "14" for the lookup. An empty label starts at the first entry,
                    // 1 day.
                    String curday  = tvDrugDayAccount.getText().toString();
                    if(TextUtils.isEmpty(curday)){
                        selectAllCountDayView.setCurrentItem(0);
                    }else {
                        curday = curday.substring(0, curday.length() - 1);
                        selectAllCountDayView.setCurrentItem(selectAllCountDayView.getPosition(curday));
                    }
                    selectAllCountDayView.show(tvDrugDayAccount);
                    selectAllCountDayView.setOkListener(this);
                    break;
            }
        }

        /**
         * The row model from the last bind. Every click, picker result and remark edit writes into
         * this object, which is the same instance held in chooseDrugs.
         */
        private SearchCommodityData drugItemDataModel;
        /**
         * Index from the last bind, copied into choosedpos when a drug search starts.
         */
        private int position=0;
        public void bindDrugModel(SearchCommodityData model,int position) {
            drugItemDataModel = model;
            this.position=position;
            // Rows are titled 药品1, 药品2 and so on from position + 1. Only the first row hides its
            // divider.
            tvTitle.setText("药品"+(position+1));
            if (position != 0){
                divider.setVisibility(View.VISIBLE);
            }else {
                divider.setVisibility(View.GONE);
            }
            tvDrugName.setText(model.getShowName());
            tvDrugUseage.setText(model.getDrugUsage());

            // A count of 0 or below, including the -1 set after a new search result, shows an
            // empty label. Otherwise the count is followed by the drug's unit or, when that is
            // empty, by the unit picked last; for example, 3 and "盒" give "3盒".
            if(model.getM_buycount() > 0) {
                tvDrugCount.setText(model.getM_buycount() + (TextUtils.isEmpty(model.getDrugUnit())?model.getM_showDrugUnit():model.getDrugUnit()));
            }else {
                tvDrugCount.setText("");
            }

            if(!TextUtils.isEmpty(model.getM_doUseage())){
                tvDrugDailyuse.setText(model.getM_doUseage());
            }else {
                tvDrugDailyuse.setText("");
            }
            tvDrugSpec.setText(model.getDrugSpec());

            if(model.getM_per_use()>0){
                // Drops a trailing ".0" from the float text, e.g. 2.0 with "片" shows "2片", while 2.25 stays
                // "2.25片".
                tvDrugUseamount.setText((""+model.getM_per_use()).replaceAll("\\.0$", "")+(TextUtils.isEmpty(model.getDrugEveryTimeUnit())?model.getM_showDrugEveryUnit():model.getDrugEveryTimeUnit()));
            }else {
                tvDrugUseamount.setText("");
            }
            // setText fires onTextChanged, which writes the text back into the model. Assigning
            // drugItemDataModel at the top is what makes that write go to this row's model.
            etDrugOtherdesc.setText(model.getM_desc());

            // Zero days shows an empty label, and onTvSendClicked then asks for the days.
            if(model.getDose() > 0){
                tvDrugDayAccount.setText(model.getDose()+"天");
            }else {
                tvDrugDayAccount.setText("");
            }
        }

        @BindView(com.welletix.logininfo.R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_drug_name)
        TextView tvDrugName;
        @BindView(R.id.tv_drug_count)
        TextView tvDrugCount;
        @BindView(R.id.tv_drug_useage)
        TextView tvDrugUseage;
        @BindView(R.id.tv_drug_dailyuse)
        TextView tvDrugDailyuse;
        @BindView(R.id.tv_drug_useamount)
        TextView tvDrugUseamount;
        @BindView(R.id.et_drug_otherdesc)
        EditText etDrugOtherdesc;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.rl_drug_day_account)
        View rlDrugDayAccount;
        @BindView(R.id.tv_drug_day_account)
        TextView tvDrugDayAccount;
        @BindView(R.id.tv_drug_spec)
        TextView tvDrugSpec;
        /*选择事件*/
        @Override
        public boolean onOkClick(PopupWindow popupWindow, String value) {
            // The popup is matched by reference against the shared picker fields. The result
            // applies to the model of the holder that opened the picker.
            if(popupWindow == useWaySelectView){
                tvDrugUseage.setText(value);
                drugItemDataModel.setDrugUsage(value);
            }else if(popupWindow == selectCountView){
                // value is read as a count followed by a one-character unit, so "3盒" sets the
                // shown unit 盒 and a count of 3. If the count does not parse, the label changes
                // but the model keeps its earlier count.
                tvDrugCount.setText(value);
                try {
                    drugItemDataModel.setM_showDrugUnit(value.substring(value.length()-1,value.length()));
                    int buycount = Integer.parseInt(value.substring(0, value.length() - 1));
                    drugItemDataModel.setM_buycount(buycount);
                    tvDrugCount.setText(value);
                }catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }else if(popupWindow == selectusePerDayView){
                try {
                    // The frequency is stored as its display name; getOrderData derives the code
                    // from it later.
                    drugItemDataModel.setM_doUseage(value);
                    tvDrugDailyuse.setText(drugItemDataModel.getM_doUseage());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }else if(popupWindow == perAccountSelectView) {
                try {
                    drugItemDataModel.setM_showDrugEveryUnit(value.substring(value.length() - 1, value.length()));
                    // The last character is the unit and the rest is the amount, rounded to two
                    // places half up; "2.25片" gives 2.25.
                    BigDecimal btmp = new BigDecimal(Float.parseFloat(value.substring(0, value.length() - 1)));
                    final float m_per_use_num = btmp.setScale(2, RoundingMode.HALF_UP).floatValue();
                    // An amount from 5 up to below 40 needs confirmation: 是 keeps it and 否 sets
                    // 4.75. An amount of 40 or more only offers an OK that sets 39.75. Smaller
                    // amounts apply at once, with ".00" dropped from the label, so "3.00片" shows
                    // "3片".
                    if (m_per_use_num >= 5 && m_per_use_num < 40) {
                        bigcountDialog = new CommonDialog.Builder()
                                .setCheckable(false).setTwobutton(true).setImportantPosLeftOrRight(true)
                                .setTitle("重要提示").setButtonText("是", "否")
                                .setDes("药品用量应当按照药品说明书规定的常规用法用量使用，特殊情况需要超剂量的请在补充说明中注明理由；是否要继续？")
                                .setClickListenerfirtst(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The listeners capture value and the rounded amount, so
                                        // the model is written only when a dialog button is
                                        // pressed.
                                        drugItemDataModel.setM_per_use(m_per_use_num);
                                        tvDrugUseamount.setText(value.replace(".00", ""));
                                        bigcountDialog.dissmiss();
                                    }
                                }).setClickListenersecond(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        drugItemDataModel.setM_per_use(4.75f);
                                        tvDrugUseamount.setText("4.75" + drugItemDataModel.getM_showDrugEveryUnit());
                                        bigcountDialog.dissmiss();
                                    }
                                }).build(DoctorAdviseActivity.this);
                        bigcountDialog.show();
                    } else if (m_per_use_num >= 40) {
                        bigcountDialog = new CommonDialog.Builder()
                                .setCheckable(false).setTwobutton(false).setImportantPosLeftOrRight(true)
                                .setTitle("重要提示").setButtonText("好的", "")
                                .setDes("每次用量超剂量了，请修改。")
                                .setClickListenerfirtst(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        drugItemDataModel.setM_per_use(39.75f);
                                        tvDrugUseamount.setText("39.75" + drugItemDataModel.getM_showDrugEveryUnit());
                                        bigcountDialog.dissmiss();
                                    }
                                }).build(DoctorAdviseActivity.this);
                        bigcountDialog.show();
                    } else {
                        drugItemDataModel.setM_per_use(m_per_use_num);
                        tvDrugUseamount.setText(value.replace(".00", ""));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }else if(popupWindow == selectAllCountDayView){
                try {
                    // More than 7 and up to 30 days needs confirmation, and 否 falls back to 7.
                    // More than 30 can only be acknowledged and becomes 30. Seven or fewer applies
                    // at once. For example, 14 asks first, and 45 becomes 30.
                    final int drugAccount = Integer.parseInt(value);
                    if (drugAccount > 7 && drugAccount <= 30) {
                        bigcountDialog = new CommonDialog.Builder()
                                .setCheckable(false).setTwobutton(true).setImportantPosLeftOrRight(true)
                                .setTitle("重要提示").setButtonText("是", "否")
                                .setDes("处方一般不得超过7日用量；如是因为某些慢性病、老年病或特殊情况，处方用量可适当延长，但须在补充说明中注明理由；是否要继续？")
                                .setClickListenerfirtst(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        drugItemDataModel.setDose(drugAccount);
                                        tvDrugDayAccount.setText(drugAccount + "天");
                                        bigcountDialog.dissmiss();
                                    }
                                }).setClickListenersecond(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        drugItemDataModel.setDose(7);
                                        tvDrugDayAccount.setText("7" + "天");
                                        bigcountDialog.dissmiss();
                                    }
                                }).build(DoctorAdviseActivity.this);
                        bigcountDialog.show();
                    } else if (drugAccount > 30) {
                        bigcountDialog = new CommonDialog.Builder()
                                .setCheckable(false).setTwobutton(false).setImportantPosLeftOrRight(true)
                                .setTitle("重要提示").setButtonText("好的", "")
                                .setDes("开药量不能超过1个月用量。")
                                .setClickListenerfirtst(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        drugItemDataModel.setDose(30);
                                        tvDrugDayAccount.setText(30 + "天");
                                        bigcountDialog.dissmiss();
                                    }
                                }).build(DoctorAdviseActivity.this);
                        bigcountDialog.show();
                    } else {
                        tvDrugDayAccount.setText(value + "天");
                        drugItemDataModel.setDose(Integer.parseInt(value));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit of the remark field is copied into the row model that is currently bound.
            drugItemDataModel.setM_desc(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * 输入框字符限制
     */
    public class LengthFilter implements InputFilter {
        /**
         * The character limit. The messages below state 200 regardless of this value.
         */
        private final int mMax; // 编辑框的最大值

        public int getMax(){
            return mMax;
        }

        public LengthFilter(int max) {
            mMax = max;
        }

        Pattern emoji = Pattern.compile("(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|" + "[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|" + "[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|" + "[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|" + "[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|" + "[#*0-9]\uFE0F?\u20E3|" + "[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|" + "[\u2934\u2935]\uFE0F?|" + "[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|" + "[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|" + "[\u203C\u2049]\uFE0F?|" + "[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|" + "[\u00A9\u00AE]\uFE0F?|" + "[\u2122\u2139]\uFE0F?|" + "\uD83C\uDC04\uFE0F?|" + "\uD83C\uDCCF\uFE0F?|" + "[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)", 66);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A match anywhere in the incoming text rejects the whole insertion with a toast,
            // before the length is checked.
            Matcher emojiMatcher = emoji.matcher(source);
            if(emojiMatcher.find()){
                Toast.makeText(DoctorAdviseActivity.this,"不支持输入表情",Toast.LENGTH_SHORT).show();
                return "";
            }

            // keep is the room left once the replaced span is removed. With dest at 195
            // characters, no span replaced and 10 characters coming in, keep is 5, so only the
            // first 5 are inserted. A keep of 0 or less drops the input.
            int keep = mMax - (dest.length() - (dend - dstart));

            if (keep <= 0) {
                if(mErrorToast == null){
                    mErrorToast = Toast.makeText(DoctorAdviseActivity.this, "最多200个字哦", Toast.LENGTH_SHORT);
                }
                mErrorToast.show();
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                keep += start;
                if(mErrorToast == null){
                    mErrorToast = Toast.makeText(DoctorAdviseActivity.this, "最多200个字哦", Toast.LENGTH_SHORT);
                }
                mErrorToast.show();
                // The cut must not split a surrogate pair. If the last kept char is a high
                // surrogate it is dropped too, and if nothing is left the insertion is dropped.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }
    }

    private DataSetObservable adapterDataObserver;
    /**
     * Compares the top of rlBtn with the top of tvAddAlpha in window coordinates. When rlBtn is
     * higher, rlBtn becomes INVISIBLE, keeping its place in the layout, and tvAddAlpha is shown.
     * Otherwise, if rlBtn was hidden, the two swap back.
     */
    private ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            int[] loc = new int[2];
            rlBtn.getLocationInWindow(loc);

             int[] alphaloc = new int[2];
            tvAddAlpha.getLocationInWindow(alphaloc);

            boolean isgone = false;
            // Visibility is changed only when the state flips, not on every scroll event.
            if(rlBtn.getVisibility() != View.VISIBLE){
                isgone = true;
            }

            if (loc[1] < alphaloc[1]) {
                if(!isgone){
                    rlBtn.setVisibility(View.INVISIBLE);
                    tvAddAlpha.setVisibility(View.VISIBLE);
                }
            } else if(isgone){
                rlBtn.setVisibility(View.VISIBLE);
                tvAddAlpha.setVisibility(View.GONE);
            }
        }
    };
    /**
     * 获取当前界面数据 处方单
     */
    public DoctorOrderModel getOrderData() {
        DoctorOrderModel order;// 处方信息
        //修改处方 订单id 不变  需要加载以前的数据
        if(oriOrderModel == null){
            order = new DoctorOrderModel();
        }else {
            // When editing, the original model is updated in place and returned. Every call,
            // including those from checkalpha, overwrites its fields and its detail list.
            order = oriOrderModel;
        }
        order.setDoctorId(BaseCommonUtil.getUid());
        // While askId is still null, the order's user info id is left as it was.
        if (askId != null) {
            order.setUserBaseInfoId(askId);
        }
        // Only a new order takes the patient id from the intent, using -1000 when the extra is
        // missing. An edited order keeps its own patient id.
        if(oriOrderModel == null) {
            order.setPatientId(getIntent().getLongExtra("patientID",-1000));
        }
        order.setType("NORMAL");
        order.setIllness(etIllness.getText().toString());
        if (chooseDrugs != null) {
            // A fresh detail list is built from every row, including rows that still have no drug.
            // checkCanSeePre and the submit checks then filter on this list.
            ArrayList<DoctorOrderModel.DetailModelListBean> drugs = new ArrayList<>();
            for(SearchCommodityData model : chooseDrugs){
                DoctorOrderModel.DetailModelListBean detailModelListBean = new DoctorOrderModel.DetailModelListBean();
                // The units sent are the last picked ones (the m_show fields), not the drug's own
                // unit fields.
                detailModelListBean.setUnit(model.getM_showDrugUnit());
                detailModelListBean.setPerUnit(model.getM_showDrugEveryUnit());
                detailModelListBean.setSpec(model.getDrugSpec());
                detailModelListBean.setUsage(model.getDrugUsage());
                detailModelListBean.setSkuId(model.getItemId());
                detailModelListBean.setNum(model.getM_buycount());

                // The frequency code is set only when a frequency was chosen; a name that is not
                // in dosage_desc gets an empty code.
                if(!TextUtils.isEmpty(model.getM_doUseage())){
                    detailModelListBean.setUsageFrequencyName(model.getM_doUseage());
                    detailModelListBean.setUsageFrequencyCode(getFreKeyCodeStr(detailModelListBean.getUsageFrequencyName()));
                }

                // The per-dose amount is sent as text in both perAmount and perNum, with a
                // trailing ".0" dropped: 2.0 gives "2", while 0.75 stays "0.75". An amount of 0 or
                // less leaves both unset, and submission then asks for the amount.
                if(model.getM_per_use()>0){
                    detailModelListBean.setPerAmount((""+model.getM_per_use()).replaceAll("\\.0$",""));
                    detailModelListBean.setPerNum((""+model.getM_per_use()).replaceAll("\\.0$",""));
                }

                detailModelListBean.setRemark(model.getM_desc());
                detailModelListBean.setChemicalName(model.getChemicalName());
                detailModelListBean.setDose(model.getDose());

                detailModelListBean.setName(model.getDrugName());
                detailModelListBean.setDrugGrantNo(model.getDrugGrantNo());
                detailModelListBean.setDrugForm(model.getDrugForm());
                drugs.add(detailModelListBean);
            }
            order.setDetailModelList(drugs);
        }
        return order;
    }
}
