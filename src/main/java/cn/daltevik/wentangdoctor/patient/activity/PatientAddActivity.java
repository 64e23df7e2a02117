/*
 * Sends an SMS invitation to a phone number typed by the doctor. The send button's click records a
 * tracker event chosen by the "position" extra, hides the keyboard, and passes the trimmed text to
 * invitePatient. invitePatient posts the number to the invite API, shows a loading dialog while
 * the request runs, and parses the JSON reply with Gson. The subscription is disposed on
 * ON_DESTROY. Two reply codes produce a dialog, and the first of them also clears the input.
 */
package cn.daltevik.wentangdoctor.patient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.bean.BaseResponse;
import cn.daltevik.wentangdoctor.common.network.NetworkObserver;
import cn.daltevik.wentangdoctor.patient.bean.PatientInvitePOJO;
import cn.daltevik.wentangdoctor.utils.ClickLimit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.model.BaseErrorBean;
import com.welletix.utils.TrackerController;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.welvedex.http.ZyHttp;

import io.reactivex.functions.Function;

public class PatientAddActivity extends BaseSetMainContentViewActivity implements View.OnClickListener {
   private EditText mEdtPhone;

   private void invitePatient(String phone) {
      // The loading dialog appears on subscribe and is hidden in doFinally, which runs on success,
      // failure or disposal. The trimmed text is sent even when it is empty.
      ZyHttp.POST("api/sms/1.0/dt_new_invite_client").addParam("invitee", phone).toObservable().doOnSubscribe(disposable -> this.showLoadDialog()).doFinally(this::hideLoadDialog).map(new Function<String, BaseResponse<PatientInvitePOJO>>() {
         public BaseResponse<PatientInvitePOJO> apply(String json) throws Exception {
            // The anonymous TypeToken keeps the generic argument, so the payload is parsed as
            // PatientInvitePOJO rather than a raw map.
            return (BaseResponse)(new Gson()).fromJson(json, new TypeToken<BaseResponse<PatientInvitePOJO>>() {
            }.getType());
         }
      }).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new NetworkObserver<PatientInvitePOJO>() {
         public void onFail(BaseErrorBean error) {
            ZernToast.showToast(App.context, error.getMessage());
         }

         public void onSuccessful(PatientInvitePOJO invite) {
            // Code 2100 records a success event, clears the field and confirms the SMS was sent.
            // Code 3800 reports that the number is already bound to this doctor. Any other code
            // gives no feedback.
            if (invite.getCode() == 2100) {
               TrackerController.pushEvent("zyys-click-invite-patients-share-officialaccount-invite-phone-send");
               PatientAddActivity.this.mEdtPhone.setText("");
               // DialogSettings.style is a static setting, so it is set before each show to make
               // sure this dialog uses the iOS style.
               DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
               MessageDialog.show(PatientAddActivity.this, "提示", "已发送邀请短信");
            } else if (invite.getCode() == 3800) {
               DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
               MessageDialog.show(PatientAddActivity.this, "提示", "该手机号已与你绑定");
            }

         }
      });
   }

   @ClickLimit
   public void onClick(View view) {
      if (view.getId() == R.id.btn_send) {
         String eventName;
         // The "position" extra defaults to 0 when absent, and 0 selects the official-account
         // event name. Any other value selects the QR-code one.
         if (this.getIntent().getIntExtra("position", 0) == 0) {
            eventName = "zyys-click-invite-patients-share-officialaccount-invite-phone-send";
         } else {
            eventName = "zyys-click-invite-patients-share-qrcode-phone-send";
         }

         TrackerController.pushEvent(eventName);
         BaseCommonUtil.hideKeyBoard(this);
         this.invitePatient(this.mEdtPhone.getText().toString().trim());
      }

   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setMainContentView(R.layout.activity_patient_add);
      this.setTitle(R.string.title_patient_add_activity);
      this.mEdtPhone = (EditText)this.findViewById(R.id.edt_phone);
      ((Button)this.findViewById(R.id.btn_send)).setOnClickListener(this);
   }

   protected void onResume() {
      super.onResume();
      TrackerController.pushPVEvent("page-add-patient");
   }
}
