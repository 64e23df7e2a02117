/*
 * Opens the web page that continues a consultation with a doctor, chosen by the order's state
 * code. The three-argument entry fetches the doctor's details asynchronously and holds the
 * activity only weakly, so the result is dropped once the activity has been collected. An inactive
 * consultant leads to a recommend page; otherwise control passes to the four-argument overload
 * with the doctor's prescribing flag. That overload can also be called directly when the flag is
 * already known.
 */
package com.welletix.jkysim.util;

import android.app.Activity;
import android.content.Intent;

import com.welletix.area_patient.area_clinic.DoctorDetailPOJO;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyscommon.proxy.CommonProxyImpl;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.network.MedicalApiManager;
import com.welletix.jkyslog.LogController;
import com.welletix.model.Consultant;
import com.welletix.model.OrderAdvisoryInfo;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class CounltAdviseJumpUtil {

    public static void jumptoTarget(final OrderAdvisoryInfo orderAdvisoryInfo, Activity activity, final long doctorId) {
        final WeakReference<Activity> activityref = new WeakReference<Activity>(activity);
        // Request errors are ignored, and any exception in the handler is only printed, so a
        // failed lookup opens nothing.
        MedicalApiManager.getInstance().getDoctorDetail(new GWResponseListener() {
            @Override
            public void successResult(Serializable successResult, String message, int errorCode, int requestCode) {
                try {
                    if (activityref.get() != null) {
                        DoctorDetailPOJO pojo = (DoctorDetailPOJO) successResult;
                        // A null or unsuccessful result, or a missing consultant, ends here
                        // without any navigation.
                        if (pojo != null && pojo.isResultSuccess()) {
                            Consultant consultant = pojo.getConsultant();
                            if (consultant == null) {
                                return;
                            }
                            // An inactive consultant logs a page event and opens the recommend
                            // page in the H5 container, instead of following the order state.
                            if (!consultant.isActive()) {
                                LogController.insertLog("page-doctor-recommend1");
                                String url = IMGlobal.h5Path + "wechat-official-account/build/disease/#/recommendDoctor?doctorId=" + doctorId;
                                CommonProxyImpl.getCommonProxy().openH5Page(activityref.get(), url);
                                return;
                            }
                            jumptoTarget(orderAdvisoryInfo, activityref.get(), doctorId, Integer.valueOf(consultant.getCanPrescribe()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorResult(Serializable errorResult, String message, int errorCode, int requestCode) {

            }
        }, doctorId);

    }

    /**
     * State 2 opens the consult page and state 3 opens one of two info pages; states 1 and 4, and
     * any other code, do nothing. A null info returns after only logging the doctor id.
     */
    public static void jumptoTarget(OrderAdvisoryInfo orderAdvisoryInfo, Activity activity, long doctorId, Integer canPrescribe) {
        OrderAdvisoryInfo info = orderAdvisoryInfo;
        JkysLog.e("doctorId", doctorId + "");
        if (info == null) {
            return;
        }
        switch (info.getStateCode()) {
            case 1:
                break;
            case 2:
                try {
                    String jkysWeixinUrl = "https://static.health-app.example/wechat-official-account/build/disease/#/consult?doctorId=" + doctorId + "&version=2";
                    // The web activity is looked up by class name at run time; if it is absent,
                    // ClassNotFoundException is printed and nothing opens.
                    Intent intent = new Intent(activity, Class.forName("com.welletix.sailerxwalkview.activity.LanvavioWebActivity"));
                    intent.putExtra("pageToUrl", jkysWeixinUrl);
                    activity.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    String jkysWeixinUrl = "";
                    Intent intent = new Intent(activity, Class.forName("com.welletix.sailerxwalkview.activity.LanvavioWebActivity"));

                    // Only a flag of exactly 1 picks the network info page; null or any other
                    // value picks the basic info page with version 2.
                    if (canPrescribe != null && canPrescribe == 1) {
                        jkysWeixinUrl = "https://static.health-app.example/wechat-official-account/build/disease/#/netBaseInfo?doctorId=" + doctorId;
                    } else {
                        jkysWeixinUrl = "https://static.health-app.example/wechat-official-account/build/disease/#/baseInfo?doctorId=" + doctorId + "&version=2";
                    }
                    intent.putExtra("pageToUrl", jkysWeixinUrl);
                    activity.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                break;
        }
    }
}
