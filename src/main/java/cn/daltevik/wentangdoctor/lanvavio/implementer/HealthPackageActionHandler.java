/*
 * Handles sendHealthPrescriptionPack by turning the JSON in varString into a HealthRecipePojo and
 * posting it on the default EventBus for native subscribers. The page is then told it succeeded,
 * and the activity closes.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import com.welletix.im.model.HealthRecipePojo;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class HealthPackageActionHandler extends LanvavioActionHandler {

    //发送健康处方包
    private static final String sendHealthPrescriptionPack = "sendHealthPrescriptionPack";

    @Override
    public boolean handlerUrl(String callType, String varString, Activity activity, WebView xWalkView, String callbackId) throws JSONException {
        if (sendHealthPrescriptionPack.equals(callType)) {
            HealthRecipePojo healthRecipePojo = GsonUtil.getCommonGson().fromJson(varString, HealthRecipePojo.class);
            EventBus.getDefault().post(healthRecipePojo);
            // The success callback is sent before finish so it reaches the page while its activity
            // is still alive.
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(callbackId,activity,xWalkView);
            activity.finish();
            return true;
        }
        return false;
    }
}
