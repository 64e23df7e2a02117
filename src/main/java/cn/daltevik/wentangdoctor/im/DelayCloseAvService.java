/*
 * Closes an ongoing audio/video call after a delay, but only if the call is still running and
 * still belongs to the group the request named. Each start intent carries a delay in seconds and a
 * group id. onHandleIntent schedules an RxJava timer and returns. When the timer fires, the
 * callback compares the group id against the one stored in SpUtil under KEY_CURRENT_GROUP_ID. The
 * stored id is reset to -1 before hangUp, so the same group is not hung up twice.
 */
package cn.daltevik.wentangdoctor.im;

import android.app.IntentService;
import android.content.Intent;

import cn.daltevik.wentangdoctor.App;

import com.peldebex.avchat.manager.AVChatKitManager;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.utils.TrackerController;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class DelayCloseAvService extends IntentService {
    private static final String TAG = DelayCloseAvService.class.getSimpleName();
    public static final String KEY_CLOSE_TIME = "closeTime";
    public static final String KEY_CURRENT_GROUP_ID = "CurrentAVChatGroupId";

    public DelayCloseAvService(){
        super("DelayCloseAvService");

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        TrackerController.pushEvent("DelayCloseAvService-onDestroy");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;

        // The delay defaults to 2 seconds when the extra is absent, so the call is checked and
        // possibly hung up 2 seconds after the intent is handled.
        int closeTime = intent.getIntExtra(KEY_CLOSE_TIME, 2);

        // -1 means no group; the stored id is also compared against -1, so an intent without a
        // group id never triggers a hang-up.
        long groupId = intent.getLongExtra(KEY_CURRENT_GROUP_ID, -1);

        if (AVChatKitManager.INSTANCE.isAVChatting()) {
            // Observable.timer runs on RxJava's computation scheduler, so the wait does not block
            // this IntentService's worker thread and onHandleIntent returns at once.
            Observable.timer(closeTime, TimeUnit.SECONDS)
                    .subscribe(aLong -> {
                        AVChatKitManager avChatKitManager = AVChatKitManager.INSTANCE;
                        if (avChatKitManager.isAVChatting()) {
                            long avingGroupId = SpUtil.getLong(App.context, KEY_CURRENT_GROUP_ID, -1);
                            // If a call is running but for another group, nothing is hung up or
                            // logged.
                            if (avingGroupId != -1 && avingGroupId == groupId) {
                                SpUtil.putLong(App.context, KEY_CURRENT_GROUP_ID, -1);
                                TrackerController.pushCustomEvent("videoService.timeEnd_hangup:true",
                                        "groupId",
                                        String.valueOf(groupId));

                                avChatKitManager.hangUp(App.context);
                            }
                        } else {
                            TrackerController.pushCustomEvent("videoService.timeEnd_hangup:false",
                                    "msg",
                                    "当前无视频通话");
                        }
                    }, throwable -> {
                        TrackerController.pushCustomEvent("videoService.timeEnd_hangup:error",
                                "groupId",
                                String.valueOf(groupId));
                        // On error the call stays open, and the doctor is told to hang up
                        // manually.
                        ZernToast.showToast("问诊已结束,请手动挂断视频,开始下一个咨询");
                    });
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        TrackerController.pushEvent("DelayCloseAvService-onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }
}
