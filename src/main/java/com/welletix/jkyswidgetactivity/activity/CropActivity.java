/*
 * Screen for cropping a picture. It loads the image path given in the intent, rotates the bitmap
 * by its stored orientation and shows it in a ClipImageLayout. The toolbar's right action clips
 * the image on a background thread and returns the saved path as the activity result. A
 * main-thread Handler then hides the loading dialog and goes back.
 */
package com.welletix.jkyswidgetactivity.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.welletix.jkysbase.BitmapUtil;
import com.welletix.jkysbase.ImageUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.R;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkyswidget.CustomToolbar;
import com.welletix.jkyswidgetactivity.view.ClipImageLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropActivity extends BaseActivity {
    protected TextView mTvRight;
    private ClipImageLayout mClipImageLayout;
    private TextView mTvSelect;
    private TextView mTvCancel;


    protected CustomToolbar customToolbar;
    /**
     * Crop mode, read from the "CompressType" extra with 2 as the default. It is passed to clip,
     * and a value of 1 also locks the crop frame to a 5:3 ratio.
     */
    private int forBiz = 2;

    /**
     * Created on the main thread, so this no-argument Handler runs its messages there. what == 123
     * is the crop-finished signal sent by the worker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.what == 123) {
                hideLoadDialog();
                onBackPressed();
                JkysLog.d("zernCrop", "---onFinish--");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_crop);
        } catch (Exception e) {
            e.printStackTrace();
        }

        customToolbar =  findViewById(R.id.toolbar);
        customToolbar.showLeftFirstImage(true);
        customToolbar.setLeftFirstAreaClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvRight = findViewById(R.id.tv_right_sec);

        mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);

        mTvRight.setText("保存");

        // Must run before the image setup below, because that setup checks forBiz.
        if (getIntent() != null) {
            forBiz = getIntent().getIntExtra("CompressType", 2);
        }
        customToolbar.setTitle("截取图片");

        customToolbar.setRightFirstAreaClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProcess();

            }

            // Shows the dialog, then runs the slow clip on a single worker thread. setResult is
            // called before message 123 is sent, so the path is already set when onBackPressed
            // finishes the activity.
            private void saveProcess() {
                showLoadDialog();
                ZernToast.showToast(context.getApplicationContext(), "图片处理中。。。");
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        JkysLog.d("ZernCrop", "----cropStart--");
                        String path = mClipImageLayout.clip(forBiz);

                        JkysLog.d("ZernCrop", "----cropFinish--");
                        Intent intent = new Intent();
                        intent.putExtra("path", path);
                        setResult(RESULT_OK, intent);


                        handler.sendEmptyMessage(123);

                    }
                });
                // shutdown still lets the queued task run, and the thread ends once it is done.
                executor.shutdown();
            }
        });


        Intent intent = getIntent();
        String bitmapPath = intent.getStringExtra("bitmap");
        // The orientation degree is read from the file so the displayed bitmap is upright before
        // cropping.
        int degree = ImageUtil.readPictureDegree(bitmapPath);

        try {
            Bitmap ori = BitmapUtil.getBitmapFromPath(bitmapPath);
            // With CompressType 1, setWHScale(5, 3) is applied before the bitmap is set, so the
            // frame starts at 5:3. For other values the frame keeps its default.
            if (forBiz == 1) {
                mClipImageLayout.setWHScale(5, 3);
                mClipImageLayout.setImageBitmap(ImageUtil.rotateBitmap(ori, degree));
            } else {
                mClipImageLayout.setImageBitmap(ImageUtil.rotateBitmap(ori, degree));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
