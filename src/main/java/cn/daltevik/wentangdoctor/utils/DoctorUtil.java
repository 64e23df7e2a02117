/*
 * Checks the logged-in doctor's permissions from the cached login info. canPrescribe returns a
 * flag, while isAuthPass also tells the user why access is denied, either by toast or by a dialog
 * that can open the basic info page for certification. When login info is missing, both checks
 * return false and show an error toast.
 */
package cn.daltevik.wentangdoctor.utils;

import android.app.Activity;
import android.view.View;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.business.bean.DoctorCompleteInfo;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.BasicInfoActivity;

import com.welletix.common.ActivityController;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.widget.CommonDialog;

public class DoctorUtil {
    /**
     * Holds the open dialog so its button listeners can dismiss it; each listener clears the field
     * after dismissing.
     */
    private CommonDialog authDialog;

    private void showAuthDialog(Activity context) {
        authDialog = new CommonDialog.Builder()
                .setCheckable(false)
                .setDes("")
                .setTitle("完成医生认证后可查看")
                .setTwobutton(true)
                .setButtonText("去认证", "暂不")
                .setImportantPosLeftOrRight(true)
                .setClickListenerfirtst((View v) -> {
                    // Avoids starting a second basic info page when one is already on top.
                    if (!(ActivityController.Companion.getInstance().getTopActivity() instanceof BasicInfoActivity)) {
                        BasicInfoActivity.Companion.startActivity(context);
                    }
                    authDialog.dissmiss();
                    authDialog = null;
                })
                .setClickListenersecond((View v) -> {
                    authDialog.dissmiss();
                    authDialog = null;
                })
                .build(context);
        authDialog.show();
    }

    /**
     * 是否有开处方的权限
     *
     * @return true 表示有权限
     */
    public boolean canPrescribe(Activity context) {
        DoctorCompleteInfo loginInfo = LoginInfoUtil.INSTANCE.getLoginInfo();
        if (loginInfo != null) {
            // Only the value 1 grants prescribing; any other value, including 0, gives false.
            if (loginInfo.getCanPrescribe() == 1) {
                return true;
            } else
                return false;
        } else {
            // 获取用户信息出错
            ZernToast.showToast(App.context, "获取用户信息出错");
            return false;
        }
    }

    /**
     * 是否有查看权限
     *
     * @return true 表示有权限
     */
    public boolean isAuthPass(Activity context) {
        DoctorCompleteInfo loginInfo = LoginInfoUtil.INSTANCE.getLoginInfo();
        if (loginInfo != null) {
            int status = loginInfo.getStatus();
            // Status 0 passes, status 3 only gets a toast, and any other value, for example 1,
            // opens the certification dialog.
            if (status == 0) {
                return true;
            } else if (status == 3) {
                ZernToast.showToast(context, "认证成功后可查看");
                return false;
            } else {
                showAuthDialog(context);
                return false;
            }
        } else {
            // 获取用户信息出错
            ZernToast.showToast(App.context, "获取用户信息出错");
            return false;
        }
    }
}
