/*
 * A video player view built on JzvdStd that swaps in its own layout and adds a separate ivStop
 * image which drives play, pause, resume and replay from the inherited state field. It cuts back
 * the base controls: only four of the seven visibility arguments are applied, taps on the
 * thumbnail and surface are ignored, and touches on the surface are not consumed. ivStop's icon
 * follows state: the stop icon is set on click and at completion, and the start icon when playing.
 * ivStop is looked up in init, and the overrides that use it rely on that having run.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.daltevik.wentangdoctor.R;
import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

import com.welletix.jkysbase.ZernToast;

public class CustomVideoView extends JzvdStd {

    public ImageView ivBack;
    public ImageView ivStop;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //隐藏操作视更的view
    @Override
    public void dissmissControlView() {
        // Controls are hidden only while a video is active; idle, error and finished screens keep
        // their controls shown.
        if (state != STATE_NORMAL
                && state != STATE_ERROR
                && state != STATE_AUTO_COMPLETE) {
            // Queued with post so the visibility changes run on the view's UI thread message
            // queue, whichever thread calls this.
            post(() -> {
                topContainer.setVisibility(View.INVISIBLE);
                startButton.setVisibility(View.INVISIBLE);
                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_video_layout;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        ivBack = findViewById(R.id.iv_back);
        ivStop = findViewById(R.id.iv_stop);

        // ivStop acts as the player's main toggle, branching on the current state.
        ivStop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is set before any check, so it changes even when the click then returns
                // for lack of a URL.
                ivStop.setImageResource(R.drawable.ic_video_stop);
                Log.i(TAG, "onClick start [" + this.hashCode() + "] ");
                if (jzDataSource == null || jzDataSource.urlsMap.isEmpty()
                        || jzDataSource.getCurrentUrl() == null) {
                    ZernToast.showToast(getResources().getString(R.string.no_url));
                    return;
                }
                if (state == STATE_NORMAL) {
                    // Only remote URLs (not starting with "file" or "/") on a non-Wi-Fi network
                    // trigger the dialog, and only until it has been shown once. For example, an
                    // https URL on mobile data with the flag unset shows the dialog and returns
                    // without playing.
                    if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                            !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                            !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                        showWifiDialog();
                        return;
                    }
                    startVideo();
                } else if (state == STATE_PLAYING) {
                    Log.d(TAG, "pauseVideo [" + this.hashCode() + "] ");
                    mediaInterface.pause();
                    // The media is paused first, then the view moves to its paused state.
                    onStatePause();
                } else if (state == STATE_PAUSE) {
                    mediaInterface.start();
                    // onStatePlaying also switches ivStop back to the start icon.
                    onStatePlaying();
                } else if (state == STATE_AUTO_COMPLETE) {
                    // Replay after completion restarts through startVideo, with no Wi-Fi check.
                    startVideo();
                }
            }
        });
    }

    /**
     * 各状态下 需要隐藏或显示的view
     *
     * @param topCon
     * @param bottomCon
     * @param startBtn
     * @param loadingProgress
     * @param thumbImage
     * @param bottomProgress
     * @param retryLayout
     */
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingProgress,
                                        int thumbImage, int bottomProgress, int retryLayout) {
        // topCon, bottomCon and bottomProgress are ignored, so base state changes never show or
        // hide those bars.
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingProgress);
        posterImageView.setVisibility(thumbImage);
        mRetryLayout.setVisibility(retryLayout);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // The back button is forced visible again after the base resets the normal-screen
        // controls.
        backButton.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Taps on the thumbnail or video surface return before the base handler, so they do not
        // start or toggle playback.
        if (v.getId() == R.id.thumb || v.getId() == R.id.surface_container) {
            return;
        }
        super.onClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the surface touch unconsumed and skips the base drag handling.
        if (v.getId() == R.id.surface_container) {
            return false;
        }
        return super.onTouch(v, event);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        ivStop.setImageResource(R.drawable.ic_video_start);
    }

    @Override
    public void updateStartImage() {
        // The else branch changes only the icon, leaving the start button's visibility as it was.
        if (state == STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayTextView.setVisibility(VISIBLE);
            // Resetting ivStop at completion means the next tap on it replays via startVideo.
            ivStop.setImageResource(R.drawable.ic_video_stop);
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            replayTextView.setVisibility(GONE);
        }
    }

}
