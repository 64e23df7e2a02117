/*
 * Shows a doctor's profile in an editable form and submits changes to the server. Data is loaded
 * from the MyInfoUtil cache, or fetched first and then cached. It is copied into the views, and
 * edits made in pickers and child screens are written back into the views and myinfo. Saving runs
 * a fixed chain: validate, optionally upload the avatar, post a handler message, send the update,
 * refetch the info, then navigate and finish. Place, hospital and department depend on each other:
 * picking a place clears the hospital and department, and picking a different hospital clears the
 * department.
 */
package com.ixrelor.area_doctor.area_main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welletix.action.NetworkActionUtil;
import com.welletix.action.OpenActionUtil;
import com.welletix.activity.SignaturePadActivity;
import com.welletix.common.constants.DoctorConst;
import com.welletix.common.model.GetRegionResult;
import com.welletix.common.model.Region;
import com.welletix.common.util.IntentUtil;
import com.welletix.common.util.LoginIntentUtil;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.BitmapUtil;
import com.welletix.jkysbase.FileUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.ImageUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.MD5;
import com.welletix.jkysbase.PermissionUtil;
import com.welletix.jkysbase.ViewUtil;
import com.welletix.jkyscommon.avatar.UploadAvatarUtil;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyslogin.LoginHelper;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.jkysbase.widget.TakePhotoDialog;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.jkyswidgetactivity.util.CropUtil;
import com.welletix.logininfo.R;
import com.welletix.model.ActionBase;
import com.welletix.tool.DoctorUtil;
import com.ixrelor.App;
import com.ixrelor.area_doctor.entity.Hospital;
import cn.daltevik.wentangdoctor.business.bean.JobTitleBean;
import cn.daltevik.wentangdoctor.mine.bean.JobTitleListBean;
import com.ixrelor.myinfo.MyInfoUtil;
import com.welletix.model.DrInfoPOJO;
import com.welletix.widget.wheel.SelectCountPerDay;
import com.welletix.widget.wheel.YMDHSelectTimeView;
import cn.daltevik.wentangdoctor.business.utils.ImagePathUtils;
import cn.daltevik.wentangdoctor.mine.activity.DrChangeMobileActivity;
import cn.daltevik.wentangdoctor.mine.activity.DrGoodAtActivity;
import cn.daltevik.wentangdoctor.mine.activity.DrOfficeActivity;
import com.albebex.activity.MySignActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.a.a.a_2;

/**
 * Acts as click listener for most rows, birthday picker callback and network response receiver, so
 * every server answer arrives in successResult and is dispatched by API path.
 */
public class DoctorBaseInfoActivity extends BaseSetMainContentViewActivity implements View.OnClickListener, YMDHSelectTimeView.OnTimeGotListener, SelectCountPerDay.OnSelectedListener {
    private ImageView mIvBack;
    private ImageView mIvHeadIcon;
    private TextView mEtName;
    private TextView mTvSex;
    private TextView mTvSave;
    private TextView mTvMobile;
    private TextView mEtOffice;
    private TextView mEtGoodAt;
    private TextView mEtResume;
    private RelativeLayout mRelHeadIcon;
    private TextView mTvBday;
    private RelativeLayout bdayRL, mobileRL;
    private TextView tvHospital;
    private TextView mTvJob;
    private TextView tvPlace;
    private Button mBtnLoginOut;
    private View rlMysign;
    private TextView tvMySign;
    private YMDHSelectTimeView mSelectTimeView;
    private SelectCountPerDay mSexView;
    /**
     * Item labels handed to mSexView; index 0 must stay the male label and index 1 the female one,
     * matching setCurrentItem in onClick.
     */
    private String[] mSexArray = {"男", "女"};
    /**
     * Birthday as epoch milliseconds; 0 means not set, shown as an empty row and opening the
     * picker at its default date.
     */
    private long mBirthday = 0;
    /**
     * Stays false until the birthday row is tapped, so OnTimeGot ignores picker callbacks that
     * arrive before the user opened the picker.
     */
    boolean hasTime = false;
    private Uri albumUri;
    private Handler handler;
    private List<Hospital> hospitals;
    /**
     * Set only after the server accepts an update; handleGetDoctorInfo then treats the next
     * successful info fetch as the end of a save and leaves the screen.
     */
    private boolean isEditFinishUpdate; // true: 资料完善提交返回的
    /**
     * Comes from the "pageSource" extra; 1 and 2 select the profile-completion layout and decide
     * where to go after a save, and any other value is the normal profile page.
     */
    private int pageSource;
    /**
     * True only while hospitals holds the list for the currently chosen district; choosing a new
     * place resets it so the list is fetched again.
     */
    private boolean hospitalGet = false; // 是否已经获取到医院列表
    List<String> sexLi =  Arrays.asList("男","女");;
    List<String> jobLi = new ArrayList<>();
    WheelFragment sexWheelFragment;
    WheelFragment jobWheelFragment;
    MultiWheelFragment pcrWheelFragment;
    /**
     * Not read by any code shown here.
     */
    private boolean isEnterTakePhoto;
    private MyInfoUtil infoUtil = MyInfoUtil.getInstance();
    /**
     * Set to true on each successful info fetch before handleGetDoctorInfo runs.
     */
    private boolean isUpdateSuccess = false;
    /**
     * 保存地区列表
     */
    List<Region> regionList;
    public static final int MSG_DELAY_WHAT = 291;
    public static boolean changeMobileSuccess;
    public static String changedMobile = "";
    /**
     * Working copy of the profile that editInfo fills from the views and sends; it is also
     * serialized across process death in onSaveInstanceState.
     */
    public DrInfoPOJO.DrInfo myinfo;
    private TakePhotoDialog takePhoto;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        JkysLog.e("IMTAG_crash", "DoctorBaseInfoActivity onSaveInstanceState");
        // The chosen avatar file path is saved before the null check so it survives even when the
        // profile has not loaded yet.
        outState.putString("mPhotoPath",mPhotoPath);
        if (myinfo == null) {
            return;
        }
        // Copies what the views currently show into myinfo, so unsaved edits are restored by
        // restoreInstanceState rather than replaced by the cached server copy.
        String name = mEtName.getText().toString().trim();
        myinfo.setName(name);
        //获取性别
        String sexSelect = mTvSex.getText().toString().trim();
        int sex = getSexCode(sexSelect);
        myinfo.setSex(sex);
        //医生出生日期
        myinfo.setBirthday(mBirthday);
        String drMobile = mTvMobile.getText().toString().trim();
        myinfo.setMobile(drMobile);
        String drdepartment = mEtOffice.getText().toString().trim();
        myinfo.setDepartment(drdepartment);
        Object object = mEtOffice.getTag();
        long depatid;
        // The department tag is null after a place or hospital change cleared it, so only a real
        // id is copied and the old id in myinfo is kept otherwise.
        if (object != null) {
            depatid = (long) object;
            myinfo.setDepartmentId(depatid);
        }
        //擅长
        String specialties = mEtGoodAt.getText().toString().trim();
        myinfo.setSpecialties(specialties);
        String drResume = mEtResume.getText().toString().trim();
        myinfo.setResume(drResume);
        //医生职称
        String jobTitle = mTvJob.getText().toString();
        myinfo.setJobTitle(jobTitle);
        if(myinfo!=null) {
            outState.putSerializable("myinfo", myinfo);
        }
        // The casts rely on regionList and jobLi being ArrayList instances, which is how Gson and
        // this class create them.
        if (regionList != null && regionList.size() > 0) {
            outState.putSerializable("regionList", (ArrayList<Region>) regionList);
        }
        if (jobLi != null && jobLi.size() > 0) {
            outState.putSerializable("jobLi", (ArrayList<String>) jobLi);
        }
    }

    /**
     * Runs in place of initData when the activity is recreated. It restores the list data the
     * pickers need, refetching whichever list was not saved, and then redraws every field from the
     * saved myinfo.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            JkysLog.e("IMTAG_crash", "DoctorBaseInfoActivity restoreInstanceState");
            mPhotoPath = savedInstanceState.getString("mPhotoPath");
            myinfo = (DrInfoPOJO.DrInfo) savedInstanceState.getSerializable("myinfo");
            Serializable regionsx = savedInstanceState.getSerializable("regionList");
            if (regionsx != null) {
                regionList =(List<Region>)regionsx;
            } else {
                getRegionList();
            }
            Serializable jobLis = savedInstanceState.getSerializable("jobLi");
            if (jobLis != null) {
                    this.jobLi = (ArrayList<String>) jobLis;
                    // The job picker is rebuilt because the one removed in onCreate lost its list;
                    // its click handler writes the chosen title into the job row.
                    jobWheelFragment = new WheelFragment();
                    jobWheelFragment.setParams(jobLi, new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        mTvJob.setText(jobWheelFragment.getSelectItem());
                        jobWheelFragment.dismiss();
                    }
                    });
                    jobWheelFragment.setIndex(jobLi.indexOf(mTvJob.getText().toString()));
                } else {
                getJobList();
            }
            if (myinfo == null) {
                return;
            } else if(myinfo.getProvinceName() != null) {
                tvHospital.setText(myinfo.getHospital());
                tvHospital.setTag(myinfo.getHospitalId());
            }
            String jobTitle = myinfo.getJobTitle();
            mTvJob.setText(jobTitle);
            if (!a_2.a(myinfo.getProvinceName())) {
                showPlace();
            }
            OpenActionUtil.loadImage(this, "http://static-image.doctor-app.example" + myinfo.getAvatar(), mIvHeadIcon, R.drawable.doctor_avatar_default);
            mTvSex.setText(getSex(myinfo.getSex()));
            mBirthday = myinfo.getBirthday();
            if (mBirthday == 0) {
                mTvBday.setText("");
            } else {
                mTvBday.setText(getTime(mBirthday));
            }
            mTvMobile.setText(myinfo.getMobile());
            mEtOffice.setText(myinfo.getDepartment());
            mEtOffice.setTag(myinfo.getDepartmentId());
            mEtGoodAt.setText(myinfo.getSpecialties());
            mEtResume.setText(myinfo.getResume());
            mEtName.setText(myinfo.getName());
            tvHospital.setText(myinfo.getHospital());
            tvHospital.setTag(myinfo.getHospitalId());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored wheel dialog has lost the lists setParams gave it and cannot build its view,
        // so it is removed; tapping the row again opens a filled one.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WheelFragment || fragment instanceof MultiWheelFragment) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            }
        }
        setContentView(cn.daltevik.wentangdoctor.R.layout.activity_doctor_base_info);
        // Must be read before initViewBySource, which chooses the layout from it.
        pageSource = getIntent().getIntExtra("pageSource", 0);
        initView();
        initViewBySource();
        // Receives the avatar upload outcome, or the empty message save sends when there is no new
        // avatar. Only what == -100 is treated as failure, so any other value, including 0 from
        // Message.obtain, goes on to editInfo.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == -100) {
                    Toast("头像上传失败，请稍后再试");
                    hideLoadDialog();
                    // Clears the save flag so a late message cannot submit the form after the
                    // failure.
                    edit = false;
                } else {
                    editInfo();
                }
            }
        };
        // With saved state, onRestoreInstanceState fills the form instead, and calling initData
        // here would overwrite restored edits with the cached server copy.
        if (savedInstanceState == null) {
            initData();
        }
    }

    private void initViewBySource() {
        int denfineColor = ContextCompat.getColor(getContext(), R.color.blue_4991fd);
        int blueColor = ContextCompat.getColor(getContext(), com.welletix.jkysim.R.color.red_fc5b49);
        // In the completion flow the mobile, birthday, signature and top save controls are hidden,
        // and the bottom button saves instead of logging out.
        if (pageSource == 1 || pageSource == 2) {
            mobileRL.setVisibility(View.GONE);
            bdayRL.setVisibility(View.GONE);
            rlMysign.setVisibility(View.GONE);
            mBtnLoginOut.setText("保存并认证");
            mBtnLoginOut.setTextColor(denfineColor);
            mTvSave.setVisibility(View.GONE);
        } else {
            mobileRL.setVisibility(View.VISIBLE);
            bdayRL.setVisibility(View.VISIBLE);
            rlMysign.setVisibility(View.VISIBLE);
            mBtnLoginOut.setText("退出登录");
            mBtnLoginOut.setTextColor(blueColor);
            mTvSave.setVisibility(View.VISIBLE);
            // On the normal page the signature row is shown only when IMGlobal.canPrescribe is
            // exactly 1; null or any other value hides it.
            if (IMGlobal.canPrescribe != null && IMGlobal.canPrescribe == 1) {
                rlMysign.setVisibility(View.VISIBLE);
            } else {
                rlMysign.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(com.welletix.jkysim.R.id.iv_back);
        mIvHeadIcon = (ImageView) findViewById(R.id.iv_head_icon);
        mEtName = (TextView) findViewById(cn.daltevik.wentangdoctor.R.id.et_name);
        mTvSex = (TextView) findViewById(cn.daltevik.wentangdoctor.R.id.tv_sex);
        mTvSave = (TextView) findViewById(cn.daltevik.wentangdoctor.R.id.tv_save);
        mTvMobile = (TextView) findViewById(cn.daltevik.wentangdoctor.R.id.et_mobile);
        mobileRL = (RelativeLayout) findViewById(cn.daltevik.wentangdoctor.R.id.rl_mobile);
        mEtOffice = (TextView) findViewById(cn.daltevik.wentangdoctor.R.id.et_office);
        mEtGoodAt = (TextView) findViewById(cn.daltevik.wentangdoctor.R.id.et_good_at);
        mEtResume = (TextView) findViewById(cn.daltevik.wentangdoctor.R.id.et_personal_resume);
        mRelHeadIcon = (RelativeLayout) findViewById(cn.daltevik.wentangdoctor.R.id.rel_head_icon);
        mTvBday = (TextView) findViewById(cn.daltevik.wentangdoctor.R.id.tv_bday);
        bdayRL = (RelativeLayout) findViewById(cn.daltevik.wentangdoctor.R.id.rl_bday);
        tvHospital = (TextView) findViewById(cn.daltevik.wentangdoctor.R.id.tv_hospital2);
        mTvJob = (TextView) findViewById(cn.daltevik.wentangdoctor.R.id.tv_job_title);
        tvPlace = (TextView) findViewById(cn.daltevik.wentangdoctor.R.id.et_place);
        mBtnLoginOut = (Button) findViewById(cn.daltevik.wentangdoctor.R.id.btn_login_out);
        rlMysign = findViewById(cn.daltevik.wentangdoctor.R.id.rl_mysign);
        tvMySign = (TextView) findViewById(cn.daltevik.wentangdoctor.R.id.tv_mysign);

        mIvBack.setOnClickListener(this);
        mTvSex.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mRelHeadIcon.setOnClickListener(this);
        mTvBday.setOnClickListener(this);
        mEtName.setOnClickListener(this);
        mEtOffice.setOnClickListener(this);
        mEtGoodAt.setOnClickListener(this);
        mEtResume.setOnClickListener(this);
        mTvMobile.setOnClickListener(this);
        tvHospital.setOnClickListener(this);
        mBtnLoginOut.setOnClickListener(this);
        // The job picker exists only after the job list arrives, so an empty list means no list
        // yet and the tap is ignored. This also keeps jobWheelFragment from being used before it
        // is created.
        mTvJob.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (jobLi.isEmpty()) {
                    return;
                }
                // The isAdded check stops a second show of the same DialogFragment, which would
                // throw, when the row is tapped twice.
                if (jobWheelFragment.isAdded()) {
                    return;
                }

                jobWheelFragment.setIndex(jobLi.indexOf(mTvJob.getText().toString()));
                jobWheelFragment.show(getSupportFragmentManager(), "职称");
            }

        });

        mSelectTimeView = new YMDHSelectTimeView(this);
        mSelectTimeView.setOnTimeGotListener(this);
        mSexView = new SelectCountPerDay(this);
        mSexView.setAdapter(mSexArray);
        mSexView.setOnSelectedListener(this);
        // The sex picker is built once here because its list is fixed. Its index is recomputed on
        // every tap, since the row text is still empty at this point.
        sexWheelFragment = new WheelFragment();
        sexWheelFragment.setParams(sexLi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvSex.setText(sexWheelFragment.getSelectItem());
                sexWheelFragment.dismiss();

            }
        });
        sexWheelFragment.setIndex(sexLi.indexOf(mTvSex.getText().toString()));

        tvPlace.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Taps before the region list has loaded do nothing.
                if (regionList == null) {
                    return;
                } else {

                    if (pcrWheelFragment == null) {
                        pcrWheelFragment = new MultiWheelFragment();
                    }

                    // Parameters are set again on each tap so the picker sees the current myinfo.
                    // The setData callback runs after a place is chosen; it redraws the place row
                    // and clears the hospital and department because they belong to the old
                    // district.
                    pcrWheelFragment.setParams(regionList ,myinfo, new MultiWheelFragment.ClickListener() {
                        @Override
                        public void setData() {
                            showPlace();
                            hospitalGet = false;
                            tvHospital.setText("");
                            mEtOffice.setText("");
                            mEtOffice.setTag(null);
                        }
                    });
                    if (pcrWheelFragment.isAdded()) {
                        return;
                    }
                    pcrWheelFragment.show(getSupportFragmentManager(), "选择省市区");
                }

            }
        });
        // "Statu" values 0 and 3 lock the identity fields. The lock must come after the
        // setOnClickListener calls, because setOnClickListener makes a view clickable again. The
        // specialties, resume and mobile rows stay editable.
        Bundle bundle = getIntent().getExtras();
        int value = (int) bundle.get("Statu");
        if (value == 0 || value == 3) {
            mRelHeadIcon.setClickable(false);
            mTvSex.setClickable(false);
            mEtName.setClickable(false);
            mTvBday.setClickable(false);
            mEtOffice.setClickable(false);
            tvPlace.setClickable(false);
            mTvJob.setClickable(false);
            tvHospital.setClickable(false);
        }
    }

    /**
     * Fills the form from the cached profile and starts loading the job list and the region list.
     * When nothing is cached it fetches the profile instead. handleGetDoctorInfo then caches it
     * and calls back here while myinfo is still null, so the second pass finds the cached copy.
     */
    private void initData() {
        DrInfoPOJO infoPOJO = infoUtil.getDrInfo();
        if (infoPOJO != null) {
            myinfo = infoPOJO.getMyinfo();
            if (myinfo == null) {
                // A cache entry without a profile body still gets an empty DrInfo, so later code
                // can call setters on myinfo.
                myinfo = new DrInfoPOJO.DrInfo();
            } else if (myinfo.getProvinceName() != null) {
                tvHospital.setText(myinfo.getHospital());
                tvHospital.setTag(myinfo.getHospitalId());
            }
            String jobTitle = myinfo.getJobTitle();
            mTvJob.setText(jobTitle);
            getJobList();
            if (!a_2.a(myinfo.getProvinceName())) {
                showPlace();
            }
            getRegionList();
            OpenActionUtil.loadImage(this, "http://static-image.doctor-app.example" + myinfo.getAvatar(), mIvHeadIcon, R.drawable.doctor_avatar_default);
            mTvSex.setText(getSex(myinfo.getSex()));
            mBirthday = myinfo.getBirthday();
            if (mBirthday == 0) {
                mTvBday.setText("");
            } else {
                mTvBday.setText(getTime(mBirthday));
            }
            mTvMobile.setText(myinfo.getMobile());
            mEtOffice.setText(myinfo.getDepartment());
            mEtOffice.setTag(myinfo.getDepartmentId());
            mEtGoodAt.setText(myinfo.getSpecialties());
            mEtResume.setText(myinfo.getResume());
            mEtName.setText(myinfo.getName());
            tvHospital.setText(myinfo.getHospital());
            tvHospital.setTag(myinfo.getHospitalId());
            // An empty sign URL sends the row to the signature pad to create a signature;
            // otherwise the row opens the screen for the existing signature.
            if (TextUtils.isEmpty(myinfo.getSignUrl())) {
                LogController.insertLog("event-click-sign");
                tvMySign.setText("未设置");
                rlMysign.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(DoctorBaseInfoActivity.this, SignaturePadActivity.class));
                    }
                });
            } else {
                LogController.insertLog("event-click-sign");
                tvMySign.setText("已设置");
                rlMysign.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(DoctorBaseInfoActivity.this, MySignActivity.class));
                    }
                });
            }
        } else {
            showLoadDialog();
            DoctorAPI.getInstance().getDrInfo(this);
        }
    }

    private void getJobList() {
        DoctorAPI.getInstance().getJobTitle(this);
    }

    /**
     * Loads the province, city and district tree in three steps, stopping at the first one that
     * succeeds. First comes the JSON cache file named by the MD5 of "pro_city_area". Next is the
     * bundled region.txt asset, which is cached after a successful parse. Last is a network
     * request, whose response successResult caches under the same name.
     */
    private void getRegionList() {
        String region = FileUtil.getJsonString(context, MD5.getMD5Str("pro_city_area"));
        GetRegionResult  getRegionResult = GsonUtil.getCommonGson().fromJson  (region, GetRegionResult.class);
        if (getRegionResult != null && getRegionResult.getRegionList() != null) {
            regionList = getRegionResult.getRegionList();

        } else {
            String city = "";
            StringBuffer sb = new StringBuffer();
            AssetManager am = context.getAssets();
            try (InputStream open = am.open("region.txt");
                 BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open))) {
                // readLine drops line breaks, so the asset's lines are joined into one JSON string
                // before parsing.
                while ((city = bufferedReader.readLine()) != null) {
                    sb.append(city);
                }
                city = sb.toString();
                if (!a_2.a(city)) {
                    GetRegionResult result = new Gson().fromJson(city, GetRegionResult.class);
                    if (result != null && result.getRegionList() != null) {
                        regionList = result.getRegionList();
                        String json = GsonUtil.getCommonGson().toJson(result);
                        FileUtil.saveJson(context, json, MD5.getMD5Str("pro_city_area"));
                    }
                }
            } catch (IOException e) {
            }

            if (regionList == null) {
                GWRequestModel mGWRequestModel = new GWRequestModel();
                mGWRequestModel.setResponseListener(this);
                mGWRequestModel.setMethodType(HttpMethodType.GET);
                mGWRequestModel.setAction("get-region");
                mGWRequestModel.setApiPath("api/user/1.0/dt_get_region");
                mGWRequestModel.settClass(GetRegionResult.class);
                mGWRequestModel.setQueryMap(null);
                NetworkActionUtil.gwRequest(BaseCommonUtil.context, mGWRequestModel);
            }
        }
    }

    /**
     * Set by save and cleared by editInfo or an upload failure, so editInfo submits only once per
     * save.
     */
    private boolean edit = false;

    /**
     * Second half of a save, reached from the handler after the avatar step. It copies every form
     * field into myinfo and sends the update; the server's answer arrives in handleUpdateDocInfo.
     */
    private void editInfo() {
        if (!edit) {
            return;
        }
        String name = mEtName.getText().toString().trim();
        myinfo.setName(name);
        //获取性别
        String sexSelect = mTvSex.getText().toString().trim();
        int sex = getSexCode(sexSelect);
        myinfo.setSex(sex);
        //医生出生日期
        myinfo.setBirthday(mBirthday);
        String drMobile = mTvMobile.getText().toString().trim();
        myinfo.setMobile(drMobile);
        String drdepartment = mEtOffice.getText().toString().trim();
        // Reads the department id from the tag that the department picker or initData set on the
        // row.
        long depatid = (long) mEtOffice.getTag();
        myinfo.setDepartmentId(depatid);
        myinfo.setDepartment(drdepartment);
        //擅长
        String specialties = mEtGoodAt.getText().toString().trim();
        myinfo.setSpecialties(specialties);
        String drResume = mEtResume.getText().toString().trim();
        myinfo.setResume(drResume);
        //医生职称
        String jobTitle = mTvJob.getText().toString();
        myinfo.setJobTitle(jobTitle);
        DoctorAPI.getInstance().updateDoctorInfo(this, myinfo);
        edit = false;
    }

    /**
     * Checks fields in a fixed order and shows a toast only for the first failure. The sex row
     * must read exactly one of the two labels, so a profile showing the unknown label cannot be
     * saved until a sex is picked.
     */
    private void saveProcess(){
        if (mEtName.getText().toString().equals("")) {
            Toast("姓名不能为空");
        } else {
            String str = mTvSex.getText().toString().trim();
            if (mTvSex.getText().toString().equals("") || (!str.equals("男") && !str.equals("女"))){
                Toast("性别不能为空");
            }else if (mEtOffice.getText().toString().equals("")) {
                Toast("科室不能为空");
            } else if (tvPlace.getText().toString().equals("")) {
                Toast("省市区不能为空");
            } else if (mTvJob.getText().toString().equals("")) {
                Toast("职称不能为空");
            } else if (tvHospital.getText().toString().equals("")) {
                Toast("医院不能为空");
            } else {
                save();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Repeated taps within ViewUtil's interval are dropped, so a double tap cannot open a
        // screen twice.
        if(!ViewUtil.singleClick()){//防止快速点击
            return;
        }
        if (v == mIvBack) {
            onBackPressed();
        } else if (v == mEtName) {
            Intent intent = new Intent(this,DrNameActivity.class);
            intent.putExtra("name",mEtName.getText().toString());
            startActivityForResult(intent,88);
        } else if (v == mTvSex) {

            if (sexWheelFragment.isAdded()) {
                return;
            }
            // indexOf gives -1 when the row holds neither label, for example the unknown label.
            int index = (sexLi.indexOf(mTvSex.getText().toString()));
            sexWheelFragment.setIndex(index);
            sexWheelFragment.show(getSupportFragmentManager(), "性别");


            String str = mTvSex.getText().toString().trim();
            if (str.equals("男")){
                mSexView.setCurrentItem(0);
            }else if (str.equals("女")){
                mSexView.setCurrentItem(1);
            }

        } else if (v == mTvSave) {
            saveProcess();
        } else if (v == mTvMobile){
            Intent intent = new Intent(this,DrChangeMobileActivity.class);
            intent.putExtra("number",mTvMobile.getText().toString());
            startActivityForResult(intent,999);
        } else if (v == mRelHeadIcon) {
            takePhoto = new TakePhotoDialog(this);
            takePhoto.showTakePhotoDialog();
        } else if (v == mTvBday) {
            mSelectTimeView.show(mTvBday);

            // With no birthday the picker opens at its fixed default date; otherwise it opens at
            // the stored date as formatted by getTime.
            if (mBirthday == 0) {
                mSelectTimeView.setTime2View("1980-1-1", false, true);
            } else {
                mSelectTimeView.setTime2View(getTime(mBirthday), false, true);
            }
            hasTime = true;
        } else if (v == mEtOffice) {

            // The department list depends on the hospital, so the hospital must be chosen first.
            if (a_2.a(tvHospital.getText().toString())) {
                Toast("请先选择医院");
                return;
            }
            Intent intent = new Intent(this,DrOfficeActivity.class);
            // The tag is unboxed as an Integer and widened to long for the child screen.
            intent.putExtra("hospitalId", (long) (int) tvHospital.getTag() );
            startActivityForResult(intent,89);
        } else if (v == mEtGoodAt) {
            Intent intent = new Intent(this,DrGoodAtActivity.class);
            intent.putExtra("content",mEtGoodAt.getText().toString());
            startActivityForResult(intent,90);
        } else if (v == mEtResume) {
            Intent intent = new Intent(this,DrGoodAtActivity.class);
            intent.putExtra("isresume","resume");
            intent.putExtra("content",mEtResume.getText().toString());
            startActivityForResult(intent,91);
        } else if (v == tvHospital) {
            if (a_2.a(tvPlace.getText().toString())) {
                Toast("请先选择医院所在地区");
                return;
            } else if (hospitalGet) {
                Intent intent = new Intent(this,DrHospitalActivity.class);
                intent.putExtra("districtId", myinfo.getDistrict());
                intent.putExtra("s", (Serializable) hospitals);
                startActivityForResult(intent,92);
            } else {
                DoctorAPI.getInstance().getDistrictHospital(this, myinfo.getDistrict(), null);
            }
        }
        // This check sits outside the if chain and matches by id. The bottom button saves in the
        // completion flows (pageSource 1 or 2) and logs out otherwise.
        if(v.getId() == cn.daltevik.wentangdoctor.R.id.btn_login_out){
            if (pageSource == 1) {
                saveProcess();
            } else if (pageSource == 2) {
                saveProcess();
            } else{
                logout();
            }
        }
    }

    /**
     * Turns the album Uri into a file path and opens the cropper with it. It returns false when no
     * path can be resolved, which callers treat as a storage permission problem.
     */
    private boolean albumProcess() {
        String path = ImagePathUtils.INSTANCE.getRealPathFromUri(context, albumUri);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        CropUtil.enterCropActivity(this,path);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        isRequestPermissionsResultProcessed = true;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first requested permission is examined, since each request here asks for one
        // permission.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Resumes the album pick using the Uri kept in onActivityResult while permission
                // was missing.
                albumProcess();
            } else {
                permissionsResultProcess(grantResults[0], "存储", Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }else if (permissions[0].equals(Manifest.permission.CAMERA)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // takePhoto was created when the avatar row was tapped, before the camera
                // permission was requested.
                takePhoto.startTakePhoto();
            } else {
                permissionsResultProcess(grantResults[0], "拍照", Manifest.permission.CAMERA);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 257) {
            // 从相册选择图片返回
            if (resultCode == RESULT_OK && data != null) {
                // Without storage permission the Uri is only kept, and the pick resumes in
                // onRequestPermissionsResult once access is granted.
                if(PermissionUtil.checkWriteStoragePermission(this)) {
                    albumUri = data.getData();
                    if(!albumProcess() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        PermissionUtil.showSpecialPermissionsJumpDialog(this,"存储");
                    }
                }else{
                    albumUri = data.getData();
                }
            }
        } else if (requestCode == 258) {
            // 拍照返回
            if (resultCode == RESULT_OK) {
                // Prefers the path held by the photo dialog, which owns the file the camera wrote.
                if(takePhoto != null && !TextUtils.isEmpty(takePhoto.mPhotoPath)){
                    mPhotoPath = takePhoto.mPhotoPath;
                }
                if(!CropUtil.enterCropActivity(this,mPhotoPath) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    PermissionUtil.showSpecialPermissionsJumpDialog(this,"相机");
                }
            } else {//拍照后RESULT_CANCELED也导致拍照失败
                // A cancel arriving within 800 ms of the camera start is read as the camera being
                // refused, not as the user backing out, so the settings dialog is offered.
                if(System.currentTimeMillis() - ImageUtil.startCameraTime <= 800 && Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M){//800毫秒之内拍照失败提示给权限
                    PermissionUtil.showSpecialPermissionsJumpDialog(this,"相机");
                }
            }
        } else if (requestCode == 259) {
            // 裁剪返回
            if (data != null) {
                // The cropped file's path replaces mPhotoPath; save uploads whatever path is
                // stored here.
                mPhotoPath = data.getStringExtra("path");

                if (TextUtils.isEmpty(mPhotoPath)) {
                    return;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses 2 bytes per pixel instead of 4, so a 1000 by 1000 preview takes
                // about 2 MB instead of 4 MB.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap bmp = BitmapFactory.decodeFile(mPhotoPath, options);
                mIvHeadIcon.setImageBitmap(bmp);
            }
        } else if (requestCode == 999) {
            // The new number comes through the public static fields, not the result Intent. The
            // flag is cleared so a later return from that screen does not apply the number twice.
            if (changeMobileSuccess) {
                mTvMobile.setText(changedMobile);
                changeMobileSuccess = false;
            }
        } else if (requestCode == 88) {
            if (data != null) {
                String name = data.getStringExtra("Name");
                mEtName.setText(name);
            }
        } else if (requestCode == 89) {
            if (data != null) {
                String name = data.getStringExtra("Name");
                // The id defaults to 0 when missing and is kept as a long tag, which editInfo
                // reads back when saving.
                long id = data.getLongExtra("id",0);
                mEtOffice.setText(name);
                mEtOffice.setTag(id);
            }
        } else if (requestCode == 90) {
            if (data != null) {
                String name = data.getStringExtra("Name");
                mEtGoodAt.setText(name);
            }

        } else if (requestCode == 91) {
            if (data != null) {
                String name = data.getStringExtra("Name");
                mEtResume.setText(name);
            }
        } else if (requestCode == 92 && data != null) {
            String name = data.getStringExtra("Name");
            int hospitalFrom = data.getIntExtra("hospitalFrom", 0);
            // A missing hospital id becomes -3001.
            int id = data.getIntExtra("hospitalId", -3001);
            myinfo.setHospitalFrom(hospitalFrom);
            myinfo.setHospital(name);
            myinfo.setHospitalId(id);
            // Only a different hospital clears the department; choosing the same one again keeps
            // it.
            if (!tvHospital.getText().toString().equals(name)) {
                mEtOffice.setText("");
                mEtOffice.setTag(null);
            }
            tvHospital.setText(name);
            tvHospital.setTag(id);
        }
    }

    /**
     * Asks for confirmation. On confirm it logs the event, logs out of IM, switches the stored
     * user to guest and opens the login screen; a failure in the guest switch is printed and does
     * not stop the logout.
     */
    private void logout(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                LogController.insertLog("logout");

                App.logoutIM();

                try {
                    LoginHelper.getInstance().setUidToGuest(getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LoginIntentUtil.startLoginActivity(true, null);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Starts the save chain. The loading dialog stays up until the info refetch or an upload
     * failure hides it. With no new avatar an empty message is posted, which the handler sends
     * straight to editInfo.
     */
    private void save() {
        edit = true;
        showLoadDialog();
        if (!TextUtils.isEmpty(mPhotoPath)) {
            UploadAvatarUtil.uploadAvatar(context,handler,mPhotoPath,BaseCommonUtil.CHRTYPE, DoctorConst.AVATAR_UPLOAD_URL);
        } else {
            Message message = Message.obtain();
            handler.sendMessage(message);
        }
    }

    /**
     * Stores both the display text and the epoch value; changTime2Long turns the picker's text
     * back into milliseconds for myinfo.
     */
    @Override
    public void OnTimeGot(String time) {
        if (hasTime) {
            mTvBday.setText(time);
            mBirthday = mSelectTimeView.changTime2Long(time);
        }
    }


    @Override
    public void successResult(Serializable serializable, String apiPath, int kind, int arg) {
        super.successResult(serializable, apiPath, kind, arg);
        if (apiPath.equals("api/myinfo/1.0/dt_con_myinfo")) {
            isUpdateSuccess = true;
            handleGetDoctorInfo(serializable);

        } else if (apiPath.equals("api/myinfo/1.0/dt_con_edit_myinfo")) {
            handleUpdateDocInfo(serializable);
        } else if (apiPath.equals("api/sysconf/1.0/dt_sysconf_jobtitle")) {
            handleJobResult(serializable);
        } else if (apiPath.equals("api/sysconf/1.0/dt_list_hospital")) {
            handleHospital(serializable);
        } else if (apiPath.equals("api/user/1.0/dt_get_region")) {
            GetRegionResult getRegionResult = (GetRegionResult) serializable;
            // An empty server list is neither cached nor used, so the cache never holds an empty
            // tree.
            if(getRegionResult.getRegionList() == null || getRegionResult.getRegionList().isEmpty())return;
            FileUtil.saveJson(context, GsonUtil.getCommonGson().toJson(getRegionResult), MD5.getMD5Str("pro_city_area"));
            regionList = getRegionResult.getRegionList();
        }
    }


    /**
     * On success, stores the list for this district, marks it as fetched for the tap handler, and
     * opens the hospital picker with request code 92.
     */
    private void handleHospital(Object serializable) {
        if (serializable instanceof HospitalPOJO) {
            HospitalPOJO hospitalPOJO = (HospitalPOJO) serializable;
            if (hospitalPOJO.isResultSuccess()) {
                hospitalGet = true;
                hospitals = hospitalPOJO.getHospitals();
                Intent hospitalIntent = new Intent(this,DrHospitalActivity.class);
                hospitalIntent.putExtra("s", (Serializable) hospitals);
                hospitalIntent.putExtra("districtId", myinfo.getDistrict());
                startActivityForResult(hospitalIntent, 92);
            }
        }
    }

    /**
     * Appends each job title name to jobLi and builds the job picker with the current title
     * preselected.
     */
    private void handleJobResult(Object serializable) {
        if (serializable instanceof JobTitleListBean) {
            JobTitleListBean jobPOJO = (JobTitleListBean) serializable;
            if (jobPOJO.isResultSuccess()) {
                List<JobTitleBean> arrayList = jobPOJO.getJobTitles();
                for (JobTitleBean entity : arrayList) {
                    jobLi.add(entity.getName());
                }
                jobWheelFragment = new WheelFragment();

                jobWheelFragment.setParams(jobLi, new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        mTvJob.setText(jobWheelFragment.getSelectItem());
                        jobWheelFragment.dismiss();
                    }
                });

                // indexOf gives -1 when the current title is not in the fetched list.
                jobWheelFragment.setIndex(jobLi.indexOf(mTvJob.getText().toString()));
            }
        }
    }

    /**
     * 更新医生信息接口回调
     * @param serializable
     */
    private void handleUpdateDocInfo(Object serializable) {

        if (serializable instanceof ActionBase) {
            ActionBase actionBase = (ActionBase) serializable;
            if (actionBase.isResultSuccess()) {
                isEditFinishUpdate = true;
                // Refetches the profile so the cache holds what the server stored; the response
                // then ends the save in handleGetDoctorInfo.
                DoctorAPI.getInstance().getDrInfo(this);
            }
        }
    }

    /**
     * Hides the loading dialog and caches a successful profile. It fills the form when nothing was
     * shown yet, and after a completed save it sends pageSource 2 to the online prescription check
     * and pageSource 1 to identity verification before finishing. isUpdateSuccess is set just
     * before this call, so the save branch depends on isEditFinishUpdate.
     */
    private void handleGetDoctorInfo(Object serializable) {
        hideLoadDialog();
        if (serializable != null) {
            if (serializable instanceof DrInfoPOJO) {
                DrInfoPOJO tmp = (DrInfoPOJO) serializable;
                if (tmp.isResultSuccess()) {
                    MyInfoUtil.getInstance().saveDrInfo(tmp);
                    if (myinfo == null) {
                        initData();
                    }
                    if (isEditFinishUpdate && isUpdateSuccess) {
                        DoctorUtil doctorUtil = new DoctorUtil();
                        if (pageSource == 2) {
                            doctorUtil.gotoOnlinePrescriptionActivityIfNeed(DoctorBaseInfoActivity.this);
                        } else if(pageSource == 1) {
                            doctorUtil.gotoAccessDoctorIdenty(DoctorBaseInfoActivity.this);
                        }
                        finishActivity();
                        isEditFinishUpdate = true;
                    }
                } else {
                    showResponseErrorToast(tmp);
                }
            }
        }
    }

    /**
     * Shows the answer's message, or the network error where it brings none.
     */
    private void showResponseErrorToast(ActionBase result) {
        String message = result == null ? null : result.getMessage();
        Toast(TextUtils.isEmpty(message) ? getString(cn.daltevik.wentangdoctor.R.string.network_error) : message);
    }

    /**
     * Returns DOCTOR_MODIFY_BASEINFO with an empty Intent so the caller can tell the profile was
     * changed.
     */
    private void finishActivity() {
        Intent intent = new Intent();
        setResult(IntentUtil.intentCode.DOCTOR_MODIFY_BASEINFO,intent);
        finish();
    }

    /**
     * Formats with the device's default time zone as a four-digit year, two-digit month and
     * two-digit day joined by hyphens; the birthday picker parses this text back.
     */
    public static String getTime(long time){
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }

    /**
     * 根据性别字符串得到服务器可识别的性别编码。 0:未知，1：男，2：女
     *
     * @param sexSelect
     * @return
     */
    private int getSexCode(String sexSelect) {
        if (sexSelect.equals("男")) {
            return 1;
        } else if (sexSelect.equals("女")) {
            return 2;
        }
        return 0;
    }

    @Override
    public void OnSelected(SelectCountPerDay sender, String selectString) {

    }

    /**
     * Reapplies the mobile number and the signature row state from myinfo each time the screen
     * returns, because child screens may change both.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-my-info");
        if (myinfo == null) {
            return;
        }
        mTvMobile.setText(myinfo.getMobile());
        if (TextUtils.isEmpty(myinfo.getSignUrl())) {
            tvMySign.setText("未设置");
            rlMysign.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(DoctorBaseInfoActivity.this, SignaturePadActivity.class));
                }
            });
        } else {
            tvMySign.setText("已设置");
            rlMysign.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(DoctorBaseInfoActivity.this, MySignActivity.class));
                }
            });
        }
    }

    /**
     * 输入参数int型,返回string型
     * @param sex
     * @return
     */
    /**
     * Shows as many region names of myinfo as are present, separated by spaces. A missing city
     * shows only the province; a missing district shows province and city.
     */
    private void showPlace() {
        if(myinfo.getCityName() == null) {
            tvPlace.setText(myinfo.getProvinceName());
        }else if(myinfo.getDistrictName() == null) {
            tvPlace.setText(myinfo.getProvinceName() + " " + myinfo.getCityName());
        }else{
            tvPlace.setText(myinfo.getProvinceName() + " " + myinfo.getCityName() + " " + myinfo.getDistrictName());
        }
    }

    /**
     * Inverse of getSexCode: 1 and 2 give the two labels and any other code gives the unknown
     * label. For example, 2 shows the female label, and getSexCode turns that label back into 2.
     */
    private String getSex (int sex){
        return sex==1? "男": (sex==2? "女": "未知");
    }

    /**
     * Lists the hospitals field. When myinfo has no hospital id (0), drawing row 0 also selects
     * that first hospital into myinfo as the default.
     */
    class HospitalAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return hospitals.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            TextView tvNum;
            // Recycled rows keep their TextView in the view tag, so findViewById runs only once
            // for each inflated row.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(cn.daltevik.wentangdoctor.R.layout.item_borrow_period, null);
                tvNum = (TextView) convertView.findViewById(cn.daltevik.wentangdoctor.R.id.tv_num);
                convertView.setTag(tvNum);
            } else {
                tvNum = (TextView) convertView.getTag();
            }
            Hospital tmp = hospitals.get(i);
            tvNum.setText(tmp.getHospital());
            if (myinfo != null) {
                if (myinfo.getHospitalId() == 0 && i == 0) {
                    myinfo.setHospitalId(tmp.getHospitalId());
                    myinfo.setHospital(tmp.getHospital());
                }
            }
            return convertView;
        }
    }

    /**
     * Plain holder for a code, a zh text and a level; this file does not create it.
     */
    class SpinnerText {
        private String code;
        private String zh;
        private int level;
        public String getCode() {
            return code;
        }
        public void setCode(String code) {
            this.code = code;
        }
        public String getZh() {
            return zh;
        }
        public void setZh(String zh) {
            this.zh = zh;
        }
        public int getLevel() {
            return level;
        }
        public void setLevel(int level) {
            this.level = level;
        }
    }
}
