/*
 * Composes a text message with up to four pictures and sends it to the patient ids in the
 * "sendUids" extra. The "PageType" extra picks the path. On the warning-management page, the
 * warning record ids are first posted to the server, and the message goes out only if the server
 * returns true. Other page types send directly, and the mass page also sets RESULT_OK. The text
 * can be filled from a template activity result, a Flutter channel event or two EventBus events.
 * onCreate registers both listeners and onDestroy removes them.
 */
package cn.daltevik.wentangdoctor.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.bean.BaseResponse;
import cn.daltevik.wentangdoctor.common.data.SimpleResponseBean;
import cn.daltevik.wentangdoctor.common.event.MassSendMessageEvent;
import cn.daltevik.wentangdoctor.common.event.WarningManageDealSuccessEvent;
import cn.daltevik.wentangdoctor.common.network.CommonCallback;
import cn.daltevik.wentangdoctor.customview.im.EditTextDeleteOnly;
import cn.daltevik.wentangdoctor.flutter.PageRouter;
import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel;
import cn.daltevik.wentangdoctor.patient.bean.Template;
import cn.daltevik.wentangdoctor.utils.ClickLimit;

import com.google.gson.Gson;
import com.idlefish.flutterboost.EventListener;
import com.idlefish.flutterboost.ListenerRemover;
import com.welletix.doctor.im.sdk.IM;
import com.welletix.im.model.event.ChooseTemplateEvent;
import com.welletix.jkysbase.BitmapUtil;
import com.welletix.jkysbase.NetworkUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.emoji.ParseEmojiMsgUtil;
import com.welletix.jkyswidget.MyGridView;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.jkyswidgetactivity.adapter.GridAddPicAdapter;
import com.welletix.model.BaseErrorBean;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.welvedex.http.ZyHttp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UntreatedWarningSendMsgActivity extends BaseSetMainContentViewActivity implements View.OnClickListener, EventListener {
   /**
    * Has the same value as the channel name that onCreate passes literally to
    * ZyFlutterChannel.addEventListener.
    */
   private static final String IM_PHRASE_SELECTED = "IMPhraseSelected";
   public static final String KEY_PAGE_TYPE = "PageType";
   public static final String KEY_SEND_UIDS = "sendUids";
   /**
    * Compared with mPageType read from the "PageType" extra. Only this value makes a successful
    * send return RESULT_OK.
    */
   public static final int MASS_PAGE_TYPE = 2;
   private static final String TAG = UntreatedWarningSendMsgActivity.class.getSimpleName();
   /**
    * Selects the path that marks warning records as handled before sending. The default type 0
    * sends directly.
    */
   public static final int WARNING_MANAGE_PAGE = 100;
   private GridAddPicAdapter adapter;
   /**
    * Mirrors the current text length shown in the "n/200" counter.
    */
   private int contentNum;
   private MyGridView gridView;
   private Button mBtnSend;
   private EditTextDeleteOnly mEdtMsg;
   private int mPageType = 0;
   private long[] mWarningValueIds;
   private String message;
   private TextView oponion_num;
   ListenerRemover remover;
   /**
    * onCreate overwrites this with the extra, and getLongArrayExtra returns null when the extra is
    * absent.
    */
   private long[] sendUids = new long[0];
   boolean useTemplate = false;

   private void initView() {
      this.setTitle("发送消息");
      this.gridView = (MyGridView)this.findViewById(R.id.gridView);
      this.oponion_num = (TextView)this.findViewById(R.id.oponion_num);
      this.mEdtMsg = (EditTextDeleteOnly)this.findViewById(R.id.edt_msg);
      // The 200 limit matches the denominator in every counter label this class writes.
      this.mEdtMsg.setMaxEditableLength(200);
      this.findViewById(R.id.btn_send).setOnClickListener(this);
      this.getRightView("使用模板").setOnClickListener(this);
      // The counter label is set here and after a template result. The watcher below updates both
      // contentNum and the label.
      this.contentNum = this.mEdtMsg.getText().length();
      StringBuilder numText = new StringBuilder();
      numText.append(this.contentNum);
      numText.append("/200");
      this.oponion_num.setText(numText.toString());
      this.mEdtMsg.addTextChangedListener(new TextWatcher() {
         public void afterTextChanged(Editable editable) {
            UntreatedWarningSendMsgActivity.this.contentNum = UntreatedWarningSendMsgActivity.this.mEdtMsg.getText().length();
            UntreatedWarningSendMsgActivity.this.oponion_num.setText(UntreatedWarningSendMsgActivity.this.contentNum + "/200");
         }

         public void beforeTextChanged(CharSequence text, int start, int count, int after) {
         }

         public void onTextChanged(CharSequence text, int start, int before, int count) {
         }
      });
      this.adapter = new GridAddPicAdapter(this);
      // Caps the grid at four pictures.
      this.adapter.maxImageSelectCount = 4;
      this.gridView.setAdapter(this.adapter);
   }

   private void sendMassMessage() {
      this.showLoadDialog();
      // Kept in a field so the flatMap step, which runs later off the main thread, sends the
      // converted text.
      this.message = ParseEmojiMsgUtil.convertToMsg(this.mEdtMsg.getText());
      // The picture list is captured when the method is called. Compression runs on the io
      // scheduler, and the IM send is chained through flatMap. Results return to the main thread,
      // where the dialog is hidden on both result and error. A null result hides the dialog but
      // shows no toast and keeps the activity open.
      Observable.just(this.adapter.getPicList()).observeOn(Schedulers.io()).map(picList -> {
         // Compress the selected pictures; pictures that fail to save are skipped
         List<String> savedPaths = new ArrayList<>();
         for (Object item : picList) {
            String savedPath = BitmapUtil.saveBigPic(this, (String)item);
            if (!TextUtils.isEmpty(savedPath)) {
               savedPaths.add(savedPath);
            }
         }
         return savedPaths;
      }).flatMap(savedPaths -> IM.INSTANCE.sendMassMessage(this.sendUids, this.message, savedPaths)).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(result -> {
         this.hideLoadDialog();
         if (result != null) {
            if (this.mPageType == MASS_PAGE_TYPE) {
               this.setResult(RESULT_OK);
            }

            ZernToast.showToast("发送成功");
            this.finish();
         }
      }, error -> {
         this.hideLoadDialog();
         ZernToast.showToast(error.getMessage());
      });
   }

   // Marks the warning records as handled, then sends the message
   private void warningManageReqeust() {
      if (this.mWarningValueIds != null) {
         Map params = new HashMap();
         // Gson serialises the long array as a JSON array under "ids".
         params.put("ids", this.mWarningValueIds);
         ZyHttp.POST("api/warn/1.0/glycemic_record_set").setJson((new Gson()).toJson(params)).request(new CommonCallback<BaseResponse<SimpleResponseBean>, SimpleResponseBean>() {
            public void onNetWorkError(int code, String errorMessage) {
               ZernToast.showToast(App.context, errorMessage);
            }

            public void onRequestFail(BaseErrorBean error) {
               ZernToast.showToast(App.context, error.getMessage());
            }

            public void onRequestOk(SimpleResponseBean response) {
               // sendMassMessage only starts the asynchronous send, so the event with argument 2
               // is posted before the message has actually gone out. When value is false, nothing
               // is sent and no message is shown.
               if (response.value) {
                  UntreatedWarningSendMsgActivity.this.sendMassMessage();
                  EventBus.getDefault().post(new WarningManageDealSuccessEvent(2));
               }

            }
         });
      } else {
         ZernToast.showToast(App.context, "获取患者信息出错");
      }
   }

   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // When data is null, getSerializableExtra throws NullPointerException, which the catch block
      // prints. The text is then left unchanged.
      if (requestCode == 1) {
         try {
            Template template = (Template)data.getSerializableExtra("template");
            if (template != null) {
               this.useTemplate = true;
               // Refreshes both the text and the counter label.
               this.runOnUiThread(new Runnable() {
                  public void run() {
                     UntreatedWarningSendMsgActivity.this.mEdtMsg.setText(template.getContent());
                     UntreatedWarningSendMsgActivity activity = UntreatedWarningSendMsgActivity.this;
                     activity.contentNum = activity.mEdtMsg.getText().length();
                     StringBuilder numText = new StringBuilder();
                     numText.append(UntreatedWarningSendMsgActivity.this.contentNum);
                     numText.append("/200");
                     UntreatedWarningSendMsgActivity.this.oponion_num.setText(numText.toString());
                  }
               });
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else if (requestCode == 1000) {
         // Result 257 carries a list of paths under "tu_ji", and each path is added to the grid.
         // Result 258 carries one path under "mPhotoPath", and only a non-empty one is added.
         if (resultCode == 257) {
            if (data != null) {
               Iterator iterator = ((ArrayList)data.getSerializableExtra("tu_ji")).iterator();

               while(iterator.hasNext()) {
                  String picPath = (String)iterator.next();
                  this.adapter.addPic(picPath);
               }
            }
         } else if (resultCode == 258) {
            if (data != null) {
               String photoPath = data.getStringExtra("mPhotoPath");
               if (!TextUtils.isEmpty(photoPath)) {
                  this.adapter.addPic(photoPath);
               }
            }
         }
      } else if (requestCode == 1001 && data != null) {
         // Unlike the additions above, this replaces the whole picture list with the returned one.
         ArrayList imageList = (ArrayList)data.getSerializableExtra("imageList");
         if (imageList != null) {
            this.adapter.setPicList(imageList);
         }
      }

   }

   public void onBackPressed() {
      super.onBackPressed();
   }

   @ClickLimit(2000)
   public void onClick(View view) {
      int id = view.getId();
      // Only the send button and tv_right_sec are handled. tv_right_sec opens the Flutter
      // common-words page with pageType 1.
      if (id != R.id.btn_send) {
         if (id == R.id.tv_right_sec) {
            HashMap params = new HashMap();
            params.put("pageType", 1);
            PageRouter.openPageByUrl(this, "flutter://zyIMCommonWordsManager", params);
         }
      } else if (TextUtils.isEmpty(this.mEdtMsg.getText())) {
         ZernToast.showToast("请输入您要发送的消息");
      } else if (!NetworkUtil.isNetworkAvailable()) {
         ZernToast.showToast("网络不可用");
      } else if (this.mPageType == WARNING_MANAGE_PAGE) {
         this.warningManageReqeust();
      } else {
         this.sendMassMessage();
      }

   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setMainContentView(R.layout.activity_send_msg);
      EventBus.getDefault().register(this);
      // May be null if the extra is missing, and it is later passed unchanged to
      // IM.INSTANCE.sendMassMessage.
      this.sendUids = this.getIntent().getLongArrayExtra("sendUids");
      this.mPageType = this.getIntent().getIntExtra("PageType", 0);
      this.mWarningValueIds = this.getIntent().getLongArrayExtra("warningValueIds");
      this.initView();
      this.gridView.setVisibility(View.VISIBLE);
      // The remover is kept so onDestroy can detach this listener from the Flutter channel.
      this.remover = ZyFlutterChannel.addEventListener("IMPhraseSelected", this);
   }

   protected void onDestroy() {
      super.onDestroy();
      // Pairs with the register call in onCreate so the bus no longer delivers events to a
      // destroyed activity.
      EventBus.getDefault().unregister(this);
      ListenerRemover listenerRemover = this.remover;
      if (listenerRemover != null) {
         listenerRemover.remove();
      }

   }

   /**
    * The event name is not checked, so any event delivered to this listener with non-empty
    * "content" replaces the text. The TextWatcher then updates the counter.
    */
   public void onEvent(String name, Map args) {
      if (args != null) {
         String content = (String)args.get("content");
         if (!TextUtils.isEmpty(content)) {
            this.mEdtMsg.setText(content);
         }
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onEventMainThread(MassSendMessageEvent event) {
      if (event != null && event.templateListBean != null) {
         // For system templates, the input filters are replaced with a Integer.MAX_VALUE length
         // filter before the text is set, because setText passes through the filters. The 200
         // limit is then reapplied through setMaxEditableLength.
         if (event.templateListBean.getType().contains("系统")) {
            this.mEdtMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
            this.mEdtMsg.setMaxEditableLength(200);
         }

         this.mEdtMsg.setText(event.templateListBean.getContent());
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onEventMainThread(ChooseTemplateEvent event) {
      // Replaces the whole text with the chosen content, and the TextWatcher refreshes the
      // counter.
      this.mEdtMsg.setText(event.getContent());
   }

   protected void onResume() {
      super.onResume();
   }
}
