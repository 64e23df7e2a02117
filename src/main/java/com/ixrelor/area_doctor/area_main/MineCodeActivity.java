/*
 * Shows the signed-in doctor's QR code with their avatar painted over its centre, and shares a
 * snapshot of the card as an image through the IWXAPI. onCreate builds the code once with
 * createCodeImage, which reads profile data, scales the avatar into the bitmap field and then
 * calls createBitmap, which reads that same field to fill the centre square. The bitmap field is
 * later replaced by the QR image and, on the first share, by a capture of relativeLayout, which
 * shareFlag keeps from being redone. showSharePop dims the window and dismissPop restores it.
 */
package com.ixrelor.area_doctor.area_main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.wxapi.WXEntryActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.welletix.common.manager.ImageManager;
import com.welletix.model.DrInfoPOJO;
import com.ixrelor.area_patient.area_mine.MyInfoUtil;
import com.ixrelor.base.BaseActivity;
import com.ixrelor.im.database.KeyValueDBService;
import com.welletix.jkysbase.BitmapUtil;
import com.ixrelor.util.LogUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Hashtable;

public class MineCodeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_code;
    private TextView iv1, iv2, iv3, mTvname, mTvLever;
    private LinearLayout linearlayout;
    private RelativeLayout relativeLayout;
    private ImageView img_share, img_back, head_image;
    private PopupWindow mPopupWindow;
    private LinearLayout shareLayout;
    private TextView tv_cancel, tv_qq, tv_weixinquan, tv_weixinfriend, tv_sina;
    private boolean shareFlag = false;
    /**
     * Set in onCreate to the display width minus 20, with the height equal to it so the code is
     * square.
     */
    int QR_WIDTH, QR_HEIGHT;
    int[] pixels = new int[140 * 140];
    private Button btn_cancel;
    /**
     * Holds the scaled avatar during createCodeImage, then the finished QR image, then the shared
     * snapshot, and sendWX reads it.
     */
    private Bitmap bitmap;

    private IWXAPI api;
    private static final int THUMB_SIZE = 150;
    /**
     * 70, so the avatar occupies a 140 by 140 pixel square in the middle of the code.
     */
    private static final int IMAGE_HALFWIDTH = 140 / 2;// 这个值是二维码中间头像宽的一半

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        WindowManager wm1 = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // For example, a display 1080 pixels wide gives a 1060 by 1060 code.
        QR_WIDTH = wm1.getDefaultDisplay().getWidth() - 20;
        QR_HEIGHT = QR_WIDTH;
        iv1 = (TextView) findViewById(R.id.iv1);
        iv2 = (TextView) findViewById(R.id.iv2);
        iv3 = (TextView) findViewById(R.id.iv3);
        mTvname = (TextView) findViewById(R.id.tv_name);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        img_share = (ImageView) findViewById(R.id.img_share);
        img_back = (ImageView) findViewById(R.id.img_back);
        head_image = (ImageView) findViewById(R.id.head_image);
        linearlayout = (LinearLayout) findViewById(R.id.linearlayout4);
        relativeLayout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        mTvLever = (TextView) findViewById(R.id.lever);
        // This can be null when no doctor info is stored or any step throws, in which case iv_code
        // shows nothing.
        bitmap = createCodeImage();
        iv_code.setImageBitmap(bitmap);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        img_share.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        img_back.setOnClickListener(this);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        regToWx();
        LogUtil.addLog(context,"page-my-qr");
    }

    @Override
    public void onClick(View v) {
        // The popup views are compared by identity; their fields stay null until showSharePop
        // inflates them, so these branches cannot match earlier.
        if (v == tv_weixinquan) {
            // Only the first share captures the layout, and later shares resend that same capture.
            if (shareFlag == false)
                bitmap = createViewBitmap(relativeLayout);
            sendWX(1);
        } else if (v == tv_weixinfriend) {
            if (shareFlag == false)
                bitmap = createViewBitmap(relativeLayout);
            // In the SDK's scene constants, 0 targets a chat session and 1 the timeline.
            sendWX(0);
        } else if (v == iv3) {
            // Copies a fixed download address to the clipboard so it can be pasted elsewhere.
            Clipboard("http://server.sample.example/download.html?");
        } else if (v == img_share) {
            showSharePop();
        } else if (v == tv_cancel) {
            dismissPop();
        } else if (v == img_back) {
            // The popup is closed before finishing so the window alpha is put back and the popup
            // is not left attached.
            dismissPop();
            finish();
        }
    }

    /**
     * 复制文本
     */
    public String Clipboard(String param) {
        // 取得ClipboardManager变量
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 设置剪贴板文本
        cmb.setText(param);
        // 获取剪贴板的文字
        return cmb.getText().toString();
    }

    /**
     * 生成分享图片
     */
    public Bitmap createViewBitmap(View view) {
        shareFlag = true;
        // The view must already be laid out, since a zero width or height makes
        // Bitmap.createBitmap throw IllegalArgumentException.
        Bitmap shareBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shareBitmap);
        view.draw(canvas);
        return shareBitmap;
    }

    /**
     * 生成二维码图片
     */
    private Bitmap createCodeImage() {
        Bitmap bitmap = null;
        try {
            MyInfoUtil util = new MyInfoUtil(context);
            DrInfoPOJO info = util.getDrInfo();
            DrInfoPOJO.QrCode qrcode;
            if (info != null) {
                qrcode = info.getQrcode();
                DrInfoPOJO.DrInfo myinfo = info.getMyinfo();
                // Returns null when profile data exists but holds no personal info.
                if (myinfo == null) return bitmap;
                String url = qrcode.getImage();
                String name = myinfo.getName();
                String uid = KeyValueDBService.getInstance(context).findValue("uid");
                int drUid;
                // A missing or non-numeric uid throws NumberFormatException here, which the catch
                // turns into a null result.
                drUid = Integer.parseInt(uid);

                // A negative uid marks a guest, who gets the tourist label instead of a name.
                if (drUid < 0) {
                    mTvname.setText(getString(R.string.tourist));
                } else if (name != null) {
                    mTvname.setText(name);
                } else {
                    mTvname.setText("");
                }

                mTvLever.setText(myinfo.getJobTitle());

                String head = "http://static.sample.example" + myinfo.getAvatar();
                ImageManager.loadImageByDefaultImage(head, context, head_image, R.drawable.doctor_avatar_default);
                // 头像缩放后存入成员变量，供createBitmap嵌入二维码中间
                this.bitmap = ((BitmapDrawable) head_image.getDrawable()).getBitmap();
                Matrix matrix = new Matrix();
                // The avatar is scaled to exactly 140 pixels in each direction; a 200 by 200
                // avatar gets a scale of 140/200 = 0.7.
                float scaleXX = (float) (IMAGE_HALFWIDTH * 2 / (float) this.bitmap.getWidth());
                float scaleYY = (float) (IMAGE_HALFWIDTH * 2 / (float) this.bitmap.getHeight());
                matrix.setScale(scaleXX, scaleYY);
                this.bitmap = Bitmap.createBitmap(this.bitmap, 0, 0, this.bitmap.getWidth(), this.bitmap.getHeight(), matrix, false);
                // createBitmap reads the scaled avatar from this.bitmap before the field is
                // overwritten with the finished code.
                this.bitmap = createBitmap(url);
                return this.bitmap;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * 二维码图片修改
     */
    public Bitmap createBitmap(String uri) {
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            // Level H lets roughly 30% of the code be lost and still decode, which is what allows
            // the avatar to cover the centre.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 生成二维码矩阵信息
            BitMatrix matrix = new MultiFormatWriter().encode(uri, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
            int width = QR_WIDTH, height = QR_HEIGHT, halfW = width / 2, halfH = height / 2;
            // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // The bounds are strict, so 139 columns and rows are copied. With width 1060,
                    // halfW is 530, x runs from 461 to 599, and the avatar x runs from 1 to 139,
                    // staying inside its 140 pixels.
                    if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {//该位置用于存放图片信息
                        // 记录图片每个像素信息
                        pixels[y * width + x] = bitmap.getPixel(x - halfW + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                    } else {
                        // Outside the centre square, dark modules become opaque black and the rest
                        // opaque white.
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[QR_WIDTH * y + x] = 0xffffffff;
                        }
                    }

                }
            }
            // 通过像素数组生成bitmap
            Bitmap qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals the width, and the full square is written since width and height
            // are equal.
            qrBitmap.setPixels(pixels, 0, width, 0, 0, QR_WIDTH, QR_WIDTH);
            return qrBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when encoding fails, giving a null image.
        return null;
    }

    /**
     * 初始化微信
     */
    private void regToWx() {
        // Passing false turns off the SDK's signature check; the app must be registered before
        // sendReq is used.
        api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID_dr, false);
        api.registerApp(WXEntryActivity.APP_ID_dr);
    }

    /**
     * 发送到微信
     */
    private void sendWX(int scene) {
        // Hides linearlayout and closes the popup before anything else, including when the app
        // turns out to be missing.
        linearlayout.setVisibility(View.GONE);
        dismissPop();
        // Without the app installed, a toast is posted to the UI thread and nothing is sent.
        if (!api.isWXAppInstalled()) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(MineCodeActivity.this, R.string.check_weixin, Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        // init a WXImageObject object
        WXImageObject imgObj = new WXImageObject(bitmap);
        // set other properties
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // scale it
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true); // 设置略缩图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is the type followed by the current time in milliseconds, so each request gets
        // its own identifier.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
        thumbBmp.recycle();
    }

    private String buildTransaction(final String type) {
        // A null type yields the millisecond count alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 显示分享弹窗
     */
    private void showSharePop() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        // The layout is inflated again on every call, and the listener fields are rebound to the
        // new views.
        shareLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.popupwindow_share, null);
        tv_cancel = (TextView) shareLayout.findViewById(R.id.tv_cancel);
        tv_weixinfriend = (TextView) shareLayout.findViewById(R.id.tv_weixinfriend);
        tv_weixinquan = (TextView) shareLayout.findViewById(R.id.tv_weixinquan);
        tv_sina = (TextView) shareLayout.findViewById(R.id.tv_sina);
        tv_qq = (TextView) shareLayout.findViewById(R.id.tv_qq);
        tv_cancel.setOnClickListener(this);
        tv_weixinfriend.setOnClickListener(this);
        tv_weixinquan.setOnClickListener(this);
        // Only the two WX targets are offered, because the other two entries are hidden.
        tv_sina.setVisibility(View.GONE);
        tv_qq.setVisibility(View.GONE);
        // The popup fills the screen, and outside touches are not passed to it as dismissals.
        mPopupWindow = new PopupWindow(shareLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Dims the activity window to 30% opacity while the popup is showing.
        wl.alpha = 0.3f;
        getWindow().setAttributes(wl);
        mPopupWindow.showAtLocation(img_share, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    public void dismissPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            WindowManager.LayoutParams wl = getWindow().getAttributes();
            wl.alpha = 1f;
            getWindow().setAttributes(wl);
            // Clearing the field makes repeated calls and the onTouchEvent check do nothing until
            // the next showSharePop.
            mPopupWindow = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes the popup and restores the window before
        // normal handling.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            dismissPop();
        }
        return super.onTouchEvent(event);

    }
}
