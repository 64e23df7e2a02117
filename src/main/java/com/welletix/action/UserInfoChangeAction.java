/*
 * Runs setup after a login or a mobile-number change, handled as a router action whose branch
 * comes from the "do" entry of the request data. Both branches unpack a weak request model whose
 * data object is the login or change-mobile result. Each opens the per-user database keyed by uid,
 * binds the result through AppWorkUtil and saves the phone number from the model's "phone" key
 * data. The login branch also needs the Activity held in the model, writes -1 under "mass_start",
 * starts a download and requests doctor info; the listener for that request writes doctorType to
 * shared preferences and canPrescribe to IMGlobal. Every path returns code 0 with message
 * "success".
 */
package com.welletix.action;

import com.welletix.jkysbase.BaseCommonUtil;
import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.welletix.app_model_library.ChangeMobilePOJO;
import com.welletix.app_model_library.LoginPOJO;
import com.welletix.app_model_library.util.AppWorkUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.model.MaWeakRequestModel;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkyslog.LogController;
import com.ixrelor.database.SQLiteHelper;
import com.ixrelor.myinfo.MyInfoUtil;
import com.ixrelor.util.DownLoadUtil;
import com.ixrelor.util.GetuiPushUtil;
import com.albebex.manager.MedicalApiManager;
import com.albebex.result.DoctorInfoResult;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

import java.io.Serializable;

/**
 * Holds no fields: all input comes from the RouterRequest, and results go to shared preferences,
 * the database helper and static globals.
 */
public class UserInfoChangeAction implements MaAction {
    @Override
    public MaActionResult invoke(Context context, RouterRequest request) {
        // The "do" value picks the branch; a value matching neither case only logs an error.
        String nextAction = (String) request.getData().get("do");

        switch (nextAction) {
            case "login_init":
                MaWeakRequestModel weakRequestModel = (MaWeakRequestModel) request.getRequestObject();
                LoginPOJO loginPOJO = (LoginPOJO) weakRequestModel.getDataobj();
                // When this Activity is null, the whole login setup is skipped, yet the caller
                // still gets code 0 "success".
                final Activity activity = ((Activity) weakRequestModel.getRefobj());
                if(activity==null){
                    JkysLog.e("router error","UserInfoChange activity错误");
                    return new MaActionResult.Builder().code(0).msg("success").build();
                }

                OpenActionUtil.delete();
                // The uid is turned into a string by concatenation, e.g. uid 1024 becomes "1024",
                // which keys the user's database.
                SQLiteHelper.getNewInstance(context.getApplicationContext(), "" + loginPOJO.getUid());
                AppWorkUtil.bindUserInfo(loginPOJO);
                SpUtil.inputSP(context, "mass_start", -1);
                String phone = (String) weakRequestModel.getKeyData("phone");
                //保存手机号
                MyInfoUtil.getInstance().saveMobile(phone);
                LogController.insertLog("login");
                GetuiPushUtil.sendSysconfPush(context);
                // This is the branch's only use of the Activity, which the null check above
                // guards.
                DownLoadUtil downLoadUtil = new DownLoadUtil(activity);
                downLoadUtil.start();
                MedicalApiManager.getInstance().getDoctorInfo(new GWResponseListener() {
                    @Override
                    public void successResult(Serializable serializable, String s, int i, int i1) {
                        DoctorInfoResult result = (DoctorInfoResult) serializable;
                        // Falls back to "0" when the result or its type is missing; otherwise the
                        // type is turned into a string, e.g. type 2 is stored as "2".
                        String doctorType = result != null && result.getDoctorType() != null ? result.getDoctorType() + "" : "0";
                        SpUtil.inputSP(BaseCommonUtil.context, "doctorType", doctorType);
                        // With no result, canPrescribe keeps whatever value it already had.
                        if(result != null) {
                            IMGlobal.canPrescribe = result.getCanPrescribe();
                        }
                    }

                    @Override
                    public void errorResult(Serializable serializable, String s, int i, int i1) {
                    }
                });
                break;
            case "changemobile_init":
                // Reuses the variable declared in the login case, since all cases of a Java switch
                // share one scope.
                weakRequestModel = (MaWeakRequestModel) request.getRequestObject();
                ChangeMobilePOJO changeMobilePOJO = (ChangeMobilePOJO) weakRequestModel.getDataobj();
                SQLiteHelper.getNewInstance(context.getApplicationContext(), "" + changeMobilePOJO.getUid());
                AppWorkUtil.bindChangeMobile(changeMobilePOJO);

                String chanPhone = (String) weakRequestModel.getKeyData("phone");
                MyInfoUtil.getInstance().saveMobile(chanPhone);

                // Only the user sees this message; the router result is the same code 0 returned
                // on every path.
                Toast.makeText(context, "修改手机号成功", Toast.LENGTH_SHORT).show();
                break;
            default:
                JkysLog.e("router error","UserInfoChange 参数错误");
                break;
        }
        return new MaActionResult.Builder().code(0).msg("success").build();
    }

    @Override
    public String getName() {//区分不同的action
        return "UserInfoChange";
    }

    @Override
    public boolean isAsync(Context context, RouterRequest request) {
        // Returns false for every request, whatever the "do" value.
        return false;
    }
}
