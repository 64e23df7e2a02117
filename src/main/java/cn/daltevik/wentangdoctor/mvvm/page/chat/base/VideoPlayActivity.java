/*
 * Screen that plays one video. startActivity puts the URL into the intent, onCreate reads it back,
 * and the CustomVideoView is set up with that URL. Both the system back key and the player's own
 * back icon first offer the press to Jzvd.backPress and only then leave the screen. onPause
 * releases every Jzvd player.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.customview.CustomVideoView;
import cn.jzvd.Jzvd;

import com.welletix.jkysbase.bassclass.BaseTopActivity;

public class VideoPlayActivity extends BaseTopActivity {

    private final static String TAG = "VideoPlayActivity";
    private CustomVideoView jzVideo;
    /**
     * The empty default is overwritten in onCreate by the extra, which is null when the intent has
     * no KEY_URL.
     */
    private String videoUrl="";
    private static final String KEY_URL = "key_url";


    private void findViews() {
        jzVideo = findViewById(R.id.jz_video);
    }

    private void initPlayer() {
        jzVideo.backButton.setVisibility(View.VISIBLE);
        // The second argument is the title, left empty.
        jzVideo.setUp(videoUrl,"");
        jzVideo.ivBack.setOnClickListener(v -> {
            // Mirrors onBackPressed: the activity finishes only when the player did not handle the
            // back press itself.
            if (!Jzvd.backPress()) {
                finish();
            }
        });
    }


    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(KEY_URL,url);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // This has to run before initPlayer, which hands videoUrl to setUp. findViews must also
        // come first because initPlayer uses jzVideo.
        videoUrl = getIntent().getStringExtra(KEY_URL);
        findViews();
        initPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player whenever the screen leaves the foreground, so playback stops
        // rather than continuing behind other screens.
        Jzvd.releaseAllVideos();
    }
}
