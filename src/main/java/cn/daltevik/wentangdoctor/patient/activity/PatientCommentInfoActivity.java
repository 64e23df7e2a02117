/*
 * Shows a patient's profile to a doctor and lets the doctor edit the remark name and description,
 * then posts the edits back. onResume fetches the profile and, in parallel, the patient's groups
 * every time the screen comes forward, so the group row refreshes after returning from
 * PatientGroupActivity. patientResult doubles as the "already loaded" marker, so the editable
 * fields are filled only on the first load and later reloads keep unsaved typing. The title-bar
 * save button hands the current field text to saveInfo, which closes the screen on success, while
 * back presses ask for confirmation once an editable profile has loaded.
 */
package cn.daltevik.wentangdoctor.patient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.accout.login.constants.DoctorConst;
import cn.daltevik.wentangdoctor.business.bean.BaseResponse;
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener;
import cn.daltevik.wentangdoctor.common.network.CommonCallback;
import cn.daltevik.wentangdoctor.patient.bean.GroupListResult;
import cn.daltevik.wentangdoctor.patient.bean.PatientResult;
import cn.daltevik.wentangdoctor.utils.TimeUtil;

import com.allen.library.SuperTextView;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkyswidget.ConfirmTipsDialog;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.model.BaseErrorBean;
import com.welletix.utils.TrackerController;
import com.welvedex.http.ZyHttp;
import com.welvedex.http.callback.ApiCallback;
import com.welvedex.http.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatientCommentInfoActivity extends BaseSetMainContentViewActivity{

    SuperTextView userName;
    EditText patientMarkName;
    SuperTextView mPatientSex;
    SuperTextView mPatientBirthday;
    SuperTextView mPhoneNum;
    EditText desc;
    SuperTextView mGroup;
    TextView mTvRestriction;
    /**
     * Patient id read from the launching intent; onCreate closes the screen when it is missing,
     * because getLong then returns the -1 default.
     */
    long mCid;
    /**
     * Last profile response; it stays null until the first successful load, and both the
     * first-load check and onBackPressed test it.
     */
    PatientResult patientResult;
    private String cacheDesc;
    private String cacheMarkName;
    /**
     * Sends two independent POSTs for the same patient, one for the profile and one for the group
     * list; each callback fills only its own rows, so the order in which they return does not
     * matter.
     */
    public void getPatientCommentInfo(long patientId) {
        ZyHttp.POST("api/patient/1.0/md_patient_commentInfo")
                .addParam("patientId", String.valueOf(patientId))
                .request(new ApiCallback<BaseResponse<PatientResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<PatientResult> response) {
                        if (response.isOk()){
                            PatientResult result = response.getResult();
                            // Only the first load fills the editable fields, so a reload on
                            // returning keeps what the doctor has typed.
                            boolean firstLoad = patientResult == null;
                            patientResult = result;
                            // Falls back to the nickname when the real name is empty.
                            userName.setRightString(TextUtils.isEmpty(result.getName())? result.getNickName():result.getName());
                            String markName = result.getPatientMarkName();
                            // The editable field holds the whole remark name, since saving sends
                            // back what it holds.
                            if (firstLoad) patientMarkName.setText(markName);
                            int status = result.getSex();
                            // A sex of 1 shows 男 and 2 shows 女; any other value leaves the row as
                            // the layout set it.
                            if (status == 1){
                                mPatientSex.setRightTextColor(Color.parseColor("#ff707070"));
                                mPatientSex.setRightString("男");
                            }else if (status == 2){
                                mPatientSex.setRightTextColor(Color.parseColor("#ff707070"));
                                mPatientSex.setRightString("女");
                            }
                            long birthday = result.getBirthday();
                            // A birthday of 0 is treated as unset and leaves the row unchanged;
                            // any other value is formatted as yyyy-MM-dd by TimeUtil.
                            if (birthday != 0){
                                mPatientBirthday.setRightString(TimeUtil.getFormatTime(birthday,"yyyy-MM-dd"));
                                mPatientBirthday.setRightTextColor(Color.parseColor("#ff707070"));
                            }
                            mPhoneNum.setRightString(result.getMobile());
                            // Same first-load guard as the remark name, so coming back from the
                            // group screen does not overwrite an unsaved description.
                            if (firstLoad) desc.setText(result.getPatientDesc());
                            // For a read-only profile both inputs lose focus and their hints, and
                            // the phone row is cleared; onBackPressed also skips its confirmation
                            // dialog in this case.
                            if(!result.isEditable()){
                                //不允许编辑
                                patientMarkName.setFocusable(false);
                                patientMarkName.setHint("");
                                mPhoneNum.setFocusable(false);
                                mPhoneNum.setRightString("");
                                desc.setFocusable(false);
                                desc.setHint("");
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ZernToast.showToast("网络错误");
                    }
                });
        // This response carries every group plus the ids of the groups this patient belongs to;
        // the row shows only the patient's groups.
        ZyHttp.POST("api/group/1.0/md_group_listGroup")
                .addParam("patientId",String.valueOf(patientId))
                .request(new CommonCallback<BaseResponse<GroupListResult>, GroupListResult>() {
                    @Override
                    public void onRequestOk(GroupListResult result) {
                        StringBuilder stringBuilder = new StringBuilder();
                        List<Long> groupIds = result.getGroupIdList();
                        List<GroupListResult.GroupInfo> groupInfos = result.getGroupInfoList();
                        // Joins, with commas, the names of groups whose id is in the patient's id
                        // list, skipping groups of type 0; if either list is null the summary
                        // stays empty and the placeholder is shown.
                        if(groupIds!=null && groupInfos != null){
                            for(GroupListResult.GroupInfo group:groupInfos){
                                if(group.getGroupType()==0) continue;
                                if(groupIds.contains(group.getGroupId())){
                                    stringBuilder.append(group.getGroupName());
                                    stringBuilder.append(",");
                                }
                            }
                        }
                        if(stringBuilder.length()>0){
                            // Drops the trailing comma left by the loop, so
                            // "Diabetes,Hypertension," becomes "Diabetes,Hypertension".
                            stringBuilder.deleteCharAt(stringBuilder.length()-1);
                        }
                        // Caps the summary at 15 characters plus "...": "Diabetes,Hypertension"
                        // (21 characters) becomes "Diabetes,Hypert...", which is 18 characters.
                        if(stringBuilder.length()>15){
                            stringBuilder.delete(15,stringBuilder.length()).append("...");
                        }
                        if(stringBuilder.length()>0){
                            mGroup.setRightTextColor(Color.parseColor("#ff707070"));
                            mGroup.setRightString(stringBuilder.toString());
                        } else {
                            mGroup.setRightTextColor(Color.parseColor("#ffd6d6d6"));
                            mGroup.setRightString("请选择分组");
                        }
                    }

                    @Override
                    public void onRequestFail(BaseErrorBean error) {
                        ZernToast.showToast(error.getMessage());
                    }

                    @Override
                    public void onNetWorkError(int code, String msg) {
                        ZernToast.showToast(msg);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The dialog appears whenever an editable profile has loaded, whether or not anything was
        // typed; before the first load, or for read-only profiles, back closes the screen at once.
        if(patientResult!=null && patientResult.isEditable()){
            //提示对话框
            ConfirmTipsDialog dialog = new ConfirmTipsDialog(this, "此次备注编辑未保存，是否取消此次编辑？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the confirm button closes the screen; the cancel text labels the choice
                    // to stay and keep editing.
                    finish();
                }
            });
            dialog.setConfirmText("确认取消");
            dialog.setCancelText("返回编辑");
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_patient_comment_info);
        setTitle("患者资料");
        userName = (SuperTextView) findViewById(R.id.stv_name);
        patientMarkName = (EditText) findViewById(R.id.patientMarkName);
        mPatientSex = (SuperTextView) findViewById(R.id.stv_sex);
        mPatientBirthday = (SuperTextView) findViewById(R.id.stv_birthday);
        mGroup = (SuperTextView) findViewById(R.id.stv_group);
        mPhoneNum = (SuperTextView) findViewById(R.id.stv_phone);
        mTvRestriction = (TextView) findViewById(R.id.tv_restriction);
        desc = (EditText) findViewById(R.id.desc);
        // The patient id is required; without it nothing can be loaded or saved, so the screen
        // closes with an error toast.
        Bundle bundle = getIntent().getExtras();
        mCid = bundle.getLong(DoctorConst.CID,-1);
        if(mCid < 0){
            finish();
            ZernToast.showToast("获取用户信息出错");
            return;
        }
        mGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackerController.pushEvent("zyys-click-patients-list-details-info-choose-group");
                // Passes the patient id under the key "cid"; onResume reloads the group row when
                // this screen comes back.
                startActivity(new Intent(PatientCommentInfoActivity.this, PatientGroupActivity.class).putExtra("cid",mCid));
            }
        });
        TextView textView = getRightView("保存");
        textView.setTextColor(Color.parseColor("#4991FD"));
        textView.setOnClickListener(new OnSafelyClickListener() {
            @Override
            public void onSafelyClick(View v) {
                TrackerController.pushEvent("zyys-click-patients-list-details-info-save");
                // Saves whatever the fields hold now, including the phone row's current text,
                // which is empty for a read-only profile.
                saveInfo(mCid,desc.getText().toString(),patientMarkName.getText().toString(),mPhoneNum.getRightString());
            }
        });

        InputFilter emojiFilter = new InputFilter() {
            // The pattern is applied as-is and its contents are not interpreted here.
            Pattern emoji = Pattern.compile("[@#$%^&*.~/{}|()'\"?><,\\-.`+=_[]:;]|0-9|a-zA-Z|\u4e00-\u9fa5]+");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Each inserted chunk is matched whole: a chunk that does not fully match is
                // replaced by "", dropping the entire insertion, while null keeps it unchanged.
                Matcher emojiMatcher = emoji.matcher(source.toString());
                if (!emojiMatcher.matches()) {
                    return "";
                }
                return null;
            }
        };
        desc.setFilters(new InputFilter[]{emojiFilter});
        desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                // Pasting 250 characters resets the text to its first 200; that setText runs this
                // listener again at length 200, then the cursor moves to the end and the counter
                // shows 200/200.
                if(input.length()>200){
                    desc.setText(input.substring(0,200));
                    desc.requestFocus();
                    desc.setSelection(desc.getText().length());
                    ZernToast.showToast("最多输入 200 个字");
                    mTvRestriction.setText("200/200");
                }else{
                    // Counter format is current length over the 200 limit, e.g. 57 characters
                    // shows "57/200".
                    mTvRestriction.setText(s.length() + "/200");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerController.pushPVEvent("page-patient-remark");
        // Reloading on every resume is what refreshes the group row after PatientGroupActivity;
        // the first-load guard keeps typed text.
        getPatientCommentInfo(mCid);
    }

    /**
     * Posts the description, remark name and mobile for the patient; a response that is not ok
     * shows a parameter-error toast and keeps the screen open so the doctor can retry.
     */
    public void saveInfo(final long patientId, String patientDesc , final String patientName , String patientMobile){
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("patientId", String.valueOf(patientId));
        paramsMap.put("patientDesc", patientDesc);
        paramsMap.put("patientMarkName", patientName);
        paramsMap.put("patientMarkMobile", patientMobile);
        ZyHttp.POST("api/group/1.0/md_department_modifyPatientMark")
                .addParams(paramsMap)
                .request(new ApiCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        if (response.isOk()){
                            // On success the screen logs an event carrying the patient id and
                            // remark name, then closes.
                            ZernToast.showToast("资料修改成功");
                            Map<String,String> params = new HashMap<>();
                            params.put("patientId",String.valueOf(patientId));
                            params.put("patientMarkName",patientName);
                            TrackerController.pushCustomEvent("PatientCommentInfoActivity-saveRemarkSuccess",params);
                            finish();
                        }else {
                            ZernToast.showToast("上传参数出错,请检查后重试");
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }



}
