/*
 * Lets the user switch do-not-disturb for messages on or off and shows the quiet-hours range.
 * initView first fills the switch and the range from state held locally in IMGlobal and
 * DonotDisturbUtil, then asks the server and overwrites both with its answer. Toggling the switch
 * updates IMGlobal.donotDisturbOpen at once and sends the new value. The value is persisted only
 * on a successful reply, and the previous value is restored on a failed reply or an error.
 */
package com.welletix.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.doctor.network.DTApiManager;
import com.welletix.im.model.QueryDonotDisturbModel;
import com.welletix.im.model.UpdateDonotDisturbModel;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysim.DonotDisturbUtil;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkyswidgetactivity.base.BaseToolbarActivity;
import com.ixrelor.widget.MyCheckBox;

import java.io.Serializable;

public class MessageSettingActivity extends BaseToolbarActivity {

    /**
     * Filled by MessageSettingActivity_ViewBinding and null until that binding has run.
     */
    @BindView(R.id.cb_message)
    MyCheckBox cb_message;

    @BindView(R.id.tv_range)
    TextView tv_range;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_range.setText(DonotDisturbUtil.getShowDonotDisturbRange());

        boolean donotDisturbOpen = IMGlobal.getDonotDisturbOpen();
        cb_message.setChecked(donotDisturbOpen);

        cb_message.setCheckBoxListener(new MyCheckBox.CheckBoxListener() {
            @Override
            public void onMoveStart() {

            }

            @Override
            public void onMoveEnd() {
                // Kept so that a failed update can roll both the global flag and the switch back
                // to what they were.
                final boolean previousOpen = IMGlobal.donotDisturbOpen;
                // Must run before updateDonotDisturb below, whose last argument reads this field
                // and so sends the new state.
                IMGlobal.donotDisturbOpen = cb_message.isChecked();

                showLoadDialog();
                DTApiManager.updateDonotDisturb(new GWResponseListener() {
                    @Override
                    public void successResult(Serializable serializable, String url, int requestCode, int resultCode) {
                        hideLoadDialog();

                        // Cast without a type check; the reply is expected to be an
                        // UpdateDonotDisturbModel.
                        UpdateDonotDisturbModel result = (UpdateDonotDisturbModel) serializable;
                        if (result.isSuccess()) {
                            // Persisted only in this branch, so local storage changes only after
                            // the server accepted the new state.
                            DonotDisturbUtil.saveDonotDisturbOpen(getApplicationContext(), cb_message.isChecked());

                            if (cb_message.isChecked()) {
                                ZernToast.showToast(getApplicationContext(), "免打扰打开成功");
                            } else {
                                ZernToast.showToast(getApplicationContext(), "免打扰关闭成功");
                            }
                        } else {
                            IMGlobal.donotDisturbOpen = previousOpen;
                            cb_message.setChecked(previousOpen);
                            ZernToast.showToast(getApplicationContext(), "免打扰设置失败");
                        }
                    }

                    @Override
                    public void errorResult(Serializable serializable, String s, int i, int i1) {
                        hideLoadDialog();
                        IMGlobal.donotDisturbOpen = previousOpen;
                        cb_message.setChecked(previousOpen);
                        ZernToast.showToast(getApplicationContext(), "免打扰设置失败");
                    }
                }, IMGlobal.donotDisturbOpen);
            }

            @Override
            public void onMove() {

            }
        });

        // Runs after the local values are shown, so the screen shows cached state until the reply
        // arrives; an error leaves that cached state in place.
        DTApiManager.queryDonotDisturb(new GWResponseListener() {
            @Override
            public void successResult(Serializable serializable, String s, int i, int i1) {
                QueryDonotDisturbModel donotDisturbModel = (QueryDonotDisturbModel) serializable;

                // The model is processed into local state first, so the range read on the next
                // line reflects the server's answer.
                DonotDisturbUtil.donotDisturbProcess(getApplicationContext(),donotDisturbModel);

                tv_range.setText(DonotDisturbUtil.getShowDonotDisturbRange());

                cb_message.setChecked(donotDisturbModel.isNotDisturbing());
            }

            @Override
            public void errorResult(Serializable serializable, String s, int i, int i1) {

            }
        });

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected String getNewTitle() {
        return "消息设置";
    }
}
