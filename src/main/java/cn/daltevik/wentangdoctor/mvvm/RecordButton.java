/*
 * Implements a hold-to-talk voice button: the hosting page forwards touch events to touch(), a
 * press opens a recording dialog and starts a MediaRecorder writing an AMR file to a fresh cache
 * path, and a release either delivers the file and its rounded duration in seconds to
 * OnFinishedRecordListener or deletes it. Recording is bounded by a 1 s minimum, below which a
 * warning is shown and the file removed, and a 60 s maximum enforced by a delayed handler message.
 * A one-second Timer feeds the last ten seconds of the countdown to the dialog through the same
 * handler. Dismissing the dialog by any path stops recording through its dismiss listener.
 */
package cn.daltevik.wentangdoctor.mvvm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.FileUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.utils.TrackerController;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 自定义 录音 button
 * 把这个button放在你需要录音的页面
 * 在这个页面的onDestroy里 调用recordButton.cancelRecord();
 */
public class RecordButton extends AppCompatButton {

    private static final String TAG = RecordButton.class.getSimpleName();

    private View view;
    private TextView mLeftTimeTV;
    private TextView mStateTV;//录音的状态提示
    private ImageView mStateIV;//麦克风状态的图标

    private Dialog recordDialog; //正在录音的dialog
    private static int[] res = {
        R.drawable.ic_volume_0,
        R.drawable.ic_volume_1,
        R.drawable.ic_volume_2,
        R.drawable.ic_volume_3,
        R.drawable.ic_volume_4,
        R.drawable.ic_volume_5,
        R.drawable.ic_volume_6,
        R.drawable.ic_volume_7,
        R.drawable.ic_volume_8
    };
    private ObtainDecibelThread mThread;
    private Handler volumeHandler;
    private MediaRecorder mRecorder;
    /**
     * Field initializers run after the super constructor, so getContext() is already usable here;
     * the path is replaced by updateStoragePath on every press, so this one only matters before
     * the first press.
     */
    private String mFile = getContext().getFilesDir() + "/voice_" + System.currentTimeMillis() + ".amr";

    private int MIN_INTERVAL_TIME = 1000;// 最短录制时间，单位毫秒
    private int MAX_INTERVAL_TIME = 60 * 1000;// 最长录制时间，单位毫秒
    private int HANDLER_FINISH_RECORD = 1000;
    private int HANDLER_START_RECORD_TIMER = 1001;
    /**
     * Static, so it is shared by every RecordButton instance; it is read by touch, finishRecord
     * and the amplitude thread to measure elapsed time since the latest press.
     */
    private static long startTime;
    private AnimationDrawable anim;
    private OnFinishedRecordListener finishedListener;
    private Timer timer;
    /**
     * Last Y seen by touch; a negative value means the finger is above the top edge, and the
     * amplitude thread reads it too.
     */
    private float touchY;

    public RecordButton(Context context) {
        super(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 将剩余录音秒数格式化为 mm:ss
     * @param timestamp 剩余录音时间，单位秒
     * @return 格式化后的字符串
     */
    private static String convertTimestampToString(int timestamp) {
        // Example: 75 gives minute 1 and second 15, formatted as "01:15"; 9 gives "00:09".
        int minute = timestamp / 60;
        int second = timestamp % 60;
        DecimalFormat df = new DecimalFormat("00");
        return df.format(minute) + ":" + df.format(second);
    }

    public void cancelRecord() {
        // Stopping first clears the timer, the pending auto-finish message and the recorder, so no
        // later message can deliver the file that is deleted below.
        stopRecording();
        dismiss();
        //删除缓存文件
        File file = new File(mFile);
        file.delete();
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    /**
     * 隐藏录音dialog
     */
    private void dismiss() {
        // Any exception from dismissing is swallowed; when the context is a finishing Activity the
        // dialog is left alone.
        try {
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                if (recordDialog != null && recordDialog.isShowing() && !activity.isFinishing()) {
                    recordDialog.dismiss();
                }
            } else {
                if (recordDialog != null && recordDialog.isShowing()) {
                    recordDialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 结束录制，
     * 并判断是否录制时长大于最短时间
     */
    private void finishRecord() {
        JkysLog.d(TAG, "finishRecord");
        // Example: a release 600 ms after the press is under MIN_INTERVAL_TIME (1000), so the
        // warning branch runs instead of delivering.
        if (System.currentTimeMillis() - startTime < MIN_INTERVAL_TIME) {
            JkysLog.d(TAG, "录音时间太短");
            // The dialog is captured so that the delayed stop only acts if no new press has
            // replaced recordDialog in the 500 ms before it runs; otherwise it would stop the
            // newer recording.
            final Dialog shortDialog = recordDialog;
            mStateIV.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recordDialog == shortDialog) {
                        stopRecording();
                        dismiss();
                    }
                }
            }, 500);
            mStateIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_wraning));
            mStateTV.setText("录音时间太短");
            anim.stop();
            File file = new File(mFile);
            file.delete();
        } else if (mRecorder != null) {
            stopRecording();
            dismiss();
            JkysLog.d(TAG, "录音完成的路径:" + mFile);
            MediaPlayer player = new MediaPlayer();
            int duration = 0;
            try {
                player.setDataSource(mFile);
                player.prepare();
                // getDuration is in milliseconds; 2600 ms becomes 2.6 and rounds to 3. If the
                // player fails to prepare, duration stays 0 and the listener is still called with
                // the path.
                duration = Math.round(player.getDuration() / 1000f);
                JkysLog.d(TAG, "获取到的时长:" + duration);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                player.release();
            }
            if (finishedListener != null) {
                finishedListener.onFinishedRecord(mFile, duration);
            }
        } else {
            // No recorder could be started; only the dialog is closed.
            dismiss();
        }
    }

    @SuppressLint("HandlerLeak")
    private void init() {
        // The handler is bound to the looper of the thread that constructs the button, so
        // finishRecord and the countdown text updates run there rather than on the Timer thread.
        volumeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == HANDLER_FINISH_RECORD) {
                    finishRecord();
                } else if (msg.what == HANDLER_START_RECORD_TIMER) {
                    JkysLog.d(TAG, "HANDLER_START_RECORD_TIMER arg1:" + msg.arg1);
                    if (mLeftTimeTV != null) {
                        mLeftTimeTV.setVisibility(View.VISIBLE);
                        String leftTimeStr = convertTimestampToString(msg.arg1);
                        mLeftTimeTV.setText(leftTimeStr);
                    }
                }
            }
        };
    }

    /**
     * 页面touch处理
     * @param event 触摸事件
     * @return 总是返回true
     */
    @SuppressLint("ClickableViewAccessibility")
    public boolean touch(MotionEvent event) {
        int action = event.getAction();
        touchY = event.getY();
        // This runs before the switch for every event, so while the finger moves above the top
        // edge both labels switch to the release-to-cancel prompt; before the first press the
        // dialog views are still null and this is skipped.
        if (mStateTV != null && mStateIV != null) {
            if (touchY < 0) {
                mStateTV.setText("松开手指,取消发送");
                setText("松开手指,取消发送");
            } else {
                mStateTV.setText("手指上滑,取消发送");
                setText("松开发送");
            }
        } else if (mStateTV != null) {
            mStateTV.setText("手指上滑,取消发送");
            setText("松开发送");
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setText("松开发送");
                TrackerController.trackEvent("zyys-click-index-im-voice");
                //正式开始录制
                initDialogAndStartRecord();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setText("按住录音");
                // A release or cancel at or below the top edge within MAX_INTERVAL_TIME finishes
                // and delivers the file. A release above the edge, or after the limit, goes to
                // cancelRecord only while the recorder still runs: once the auto-finish has
                // delivered the file, it is kept.
                if (touchY >= 0 && (System.currentTimeMillis() - startTime <= MAX_INTERVAL_TIME)) {
                    JkysLog.d(TAG, "touch end");
                    finishRecord();
                } else if (mRecorder != null) {
                    JkysLog.d(TAG, "touch cancel");
                    cancelRecord();
                } else {
                    JkysLog.d(TAG, "touch other");
                    dismiss();
                }
                break;
        }
        return true;
    }

    /**
     * 显示正在录音弹框，并开始启动录音
     */
    @SuppressWarnings("ResourceType")
    private void initDialogAndStartRecord() {
        // A new UUID file name is chosen before recording so that each press writes its own file
        // and a previously delivered file is not overwritten.
        updateStoragePath();
        startTime = System.currentTimeMillis();

        // Dismissing an open dialog fires onDismiss, which stops any recorder still running before
        // a new one is configured.
        if (recordDialog != null && recordDialog.isShowing()) {
            dismiss();
        }
        recordDialog = new Dialog(getContext(), R.style.record_dialog_style);
        view = View.inflate(getContext(), R.layout.view_dialog_record, null);
        mStateIV = view.findViewById(R.id.rc_audio_state_image);
        mStateTV = view.findViewById(R.id.rc_audio_state_text);
        mLeftTimeTV = view.findViewById(R.id.rc_audio_left_time_text);
        mLeftTimeTV.setVisibility(View.INVISIBLE);
        mStateIV.setImageDrawable(getResources().getDrawable(R.drawable.record_anim));
        anim = (AnimationDrawable) mStateIV.getDrawable();
        anim.start();
        mStateIV.setVisibility(View.VISIBLE);
        mStateTV.setVisibility(View.VISIBLE);
        mStateTV.setText("手指上滑,取消发送");
        recordDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
        // With this listener, closing the dialog by any means, including the back key, stops
        // recording and the timer.
        recordDialog.setOnDismissListener(onDismiss);
        recordDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Recording is started before the dialog is shown; if it fails, the dialog still appears
        // and a later release closes it through finishRecord's last branch.
        startRecording();
        recordDialog.show();
    }

    private void startLeftTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Any previous timer is cancelled above so that only one countdown task runs at a time.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            // Starts at 60; the first run happens immediately and lowers it to 59, so after n runs
            // it holds 60 - n.
            int remainingSeconds = MAX_INTERVAL_TIME / 1000;
            @Override
            public void run() {
                if (remainingSeconds > 0) {
                    remainingSeconds--;
                    // Messages begin on the 50th run, about 49 s after start, showing 00:10, and
                    // end with 00:00 on the 60th run.
                    if (remainingSeconds <= 10) {
                        Message message = new Message();
                        message.what = HANDLER_START_RECORD_TIMER;
                        message.arg1 = remainingSeconds;
                        volumeHandler.sendMessage(message);
                    }
                } else {
                    // The 61st run, at about 60 s, cancels the timer from inside its own task.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
                JkysLog.d(TAG, "timer remainingSeconds:" + remainingSeconds);
            }
        };
        //无延迟，1s间隔
        timer.scheduleAtFixedRate(task, 0, 1000);
    }

    /**
     * 开始录制
     */
    private void startRecording() {
        // Whether an existing recorder is being reused decides below if a failed prepare or start
        // is retried.
        boolean reused = null != mRecorder;
        if (null != mRecorder) {
            mRecorder.reset();
        } else {
            mRecorder = new MediaRecorder();
        }

        // 设置录音的声音来源
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        try {
            // 设置录制的声音的输出格式（必须在设置声音编码格式之前设置）
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // 设置声音编码的格式
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        } catch (Exception e) {
            e.printStackTrace();

            // If AMR_NB is rejected, the platform default format is used instead.
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            mRecorder.setAudioEncoder(MediaRecorder.OutputFormat.DEFAULT);
        }
        File file = new File(mFile);
        JkysLog.d(TAG, "创建文件的路径:" + mFile);
        JkysLog.d(TAG, "文件创建成功:" + file.exists());
        // 设置录制声音的存放路径
        mRecorder.setOutputFile(mFile);

        try {
            mRecorder.prepare();
            mRecorder.start();
            startLeftTimer();
            // Any earlier auto-finish message is removed so that only this recording's
            // MAX_INTERVAL_TIME deadline can trigger finishRecord.
            volumeHandler.removeMessages(HANDLER_FINISH_RECORD);
            volumeHandler.sendEmptyMessageDelayed(HANDLER_FINISH_RECORD, MAX_INTERVAL_TIME);
        } catch (Exception e) {
            // 释放当前MediaRecorder后重新开始录音
            JkysLog.d(TAG, "preparestart异常,重新开始录音:" + e.toString());
            e.printStackTrace();
            // The failed recorder is released; a reused one is replaced by running startRecording again.
            mRecorder.release();
            mRecorder = null;
            // The retry runs at most once, because mRecorder is now null and the nested call sees
            // reused as false.
            if (reused) {
                startRecording();
            }
        }
    }

    /**
     * 停止录制
     */
    private void stopRecording() {
        // Timer, auto-finish message, amplitude thread and recorder are cleared in that order, so
        // no countdown or deadline can act on a stopped recording.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        volumeHandler.removeMessages(HANDLER_FINISH_RECORD);
        if (null != mThread) {
            mThread.exit();
            mThread = null;
        }
        if (null != mRecorder) {
            try {
                // MediaRecorder.stop throws RuntimeException when no valid audio was captured,
                // e.g. when stopped right after start. It is caught and the recorder released, and
                // the reference is always cleared in finally.
                mRecorder.stop();
                mRecorder.reset();
                mRecorder.release();
            } catch (RuntimeException e) {
                mRecorder.release();
            } finally {
                // The reference is cleared before dismiss, so the onDismiss listener re-entering
                // stopRecording finds no recorder and returns without recursing further.
                mRecorder = null;
                dismiss();
            }
        }
    }

    /**
     * 更新缓存文件地址
     */
    private void updateStoragePath() {
        // The UUID keeps names unique across presses; files go to the directory returned by
        // FileUtil.getCacheDir.
        String voicePath = UUID.randomUUID().toString() + ".amr";
        mFile = FileUtil.getCacheDir(getContext()).getAbsolutePath() + File.separator + voicePath;
    }

    /**
     * 获取音量值
     */
    private class ObtainDecibelThread extends Thread {

        /**
         * Volatile so that exit() called from another thread is seen by the loop below.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            JkysLog.d(TAG, "检测到的分贝001:");
            while (running) {
                if (mRecorder == null || !running) {
                    break;
                }

                // Amplitude is scaled down by 600 and then bucketed by 5; for example
                // getMaxAmplitude 9000 gives 15, then w = 3, and message 3 is sent. A bucket of 7
                // or more is capped at message 7.
                int amplitude = mRecorder.getMaxAmplitude() / 600;
                JkysLog.d(TAG, "检测到的分贝002:" + mRecorder);
                if (amplitude != 0 && touchY >= 0) {
                    int w = amplitude / 5;
                    if (0 == w) {
                        volumeHandler.sendEmptyMessage(0);
                    } else if (1 == w) {
                        volumeHandler.sendEmptyMessage(1);
                    } else if (2 == w) {
                        volumeHandler.sendEmptyMessage(2);
                    } else if (3 == w) {
                        volumeHandler.sendEmptyMessage(3);
                    } else if (4 == w) {
                        volumeHandler.sendEmptyMessage(4);
                    } else if (5 == w) {
                        volumeHandler.sendEmptyMessage(5);
                    } else if (6 == w) {
                        volumeHandler.sendEmptyMessage(6);
                    } else {
                        volumeHandler.sendEmptyMessage(7);
                    }
                }
                // Message -1 is sent on every pass, whether or not a level was sent above.
                volumeHandler.sendEmptyMessage(-1);
                long recordLeftTime = System.currentTimeMillis() - startTime;
                JkysLog.d(TAG, "ObtainDecibelThread recordLeftTime:" + recordLeftTime);

                // Once more than 20 s have passed since startTime, each pass calls finishRecord
                // from this thread until exit() is called.
                if (recordLeftTime > 20000 ) {
                    JkysLog.d(TAG, "ObtainDecibelThread end");
                    finishRecord();
                }

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared by every dialog this button creates; it ties dialog dismissal to stopping the
     * recorder.
     */
    private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            stopRecording();
        }
    };

    /**
     * 录音完成的回调
     */
    public interface OnFinishedRecordListener {
        /**
         * 录制完成回调
         *
         * @param audioPath 录制文件路径
         * @param recordTime 录制时长，单位秒
         */
        void onFinishedRecord(String audioPath, int recordTime);
    }
}
