/*
 * Shows the doctor's QR code in a pager and shares the visible page as an image through the WeChat
 * SDK. onCreate asks MedicalApiManager for the doctor's info with this activity as listener.
 * successResult then builds either a two-tab pager or a single page, depending on whether a
 * department picture URL came back. Each adapter records the fragments it creates in hashMap by
 * position, and the share buttons look up the current position there to capture that fragment's
 * bitmap before sendWX builds the request. The share popup dims the window while shown, and
 * dismissPop restores it.
 */
package com.ixrelor.area_doctor.area_main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.wxapi.WXEntryActivity;

import com.welletix.activity.QrCodeFragment;
import com.welletix.jkysbase.BitmapUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.ixrelor.util.DoctorUtils;
import com.albebex.manager.MedicalApiManager;
import com.albebex.result.DoctorInfoResult;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class NewMineCodeActivity extends BaseSetMainContentViewActivity implements GWResponseListener, View.OnClickListener {


    int stats = 0;


    /**
     * Maps each pager position to the fragment last created for it. References are weak so the map
     * does not keep fragments alive, which means get() can return null and every reader must check
     * it.
     */
    HashMap<Integer, WeakReference<QrCodeFragment>> hashMap;


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private LinearLayout shareLayout;
    private TextView tv_weixinfriend;
    private TextView tv_weixinquan;
    private TextView tv_qq;
    private PopupWindow mPopupWindow;
    private TextView tv_cancel;
    private TextView img_share;
    private TextView mCopy;

    /**
     * Created once in regToWx during onCreate; sendWX calls it without a null check.
     */
    private IWXAPI api;
    /**
     * Edge length in pixels of the square thumbnail attached to each share.
     */
    private static final int THUMB_SIZE = 150;
    private boolean shareFlag = false;
    /**
     * Bitmap captured from the current QR fragment for the next share. It is kept after sending,
     * so a later share that finds no live fragment reuses this image.
     */
    private Bitmap bitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_new_mine_code);
        // Binding runs after the layout is set because ButterKnife looks the tabLayout and
        // viewPager ids up in the activity's views.
        ButterKnife.bind(this);
        setTitle("我的二维码");
        // The reply arrives in successResult or errorResult; until then the pager has no adapter.
        MedicalApiManager.getInstance().getDoctorInfo(this);
        // Must exist before any adapter's getItem runs, since getItem writes into it.
        hashMap = new HashMap<>();

        // Clicking this title-bar text view reaches onClick, which opens the share popup.
        img_share = getRightView("分享");
        img_share.setOnClickListener(this);

        regToWx();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the page view on every resume, not only when the activity is first created.
        LogController.insertLog("page-my-qr");
    }


    CodePagerAdapter codePagerAdapter;

    /**
     * data is cast without a type check, so it must be a DoctorInfoResult or null. canPrescribe is
     * copied into IMGlobal first; a null result changes nothing else and leaves the pager empty.
     */
    @Override
    public void successResult(final Serializable data, String cmdSid, int method, int httpCode) {
        final DoctorInfoResult doctorInfoResult = (DoctorInfoResult) data;
        if(doctorInfoResult != null) {
           IMGlobal.canPrescribe = doctorInfoResult.getCanPrescribe();
        }
        if (doctorInfoResult == null) {
            return;
        }
        // 判断是否有科室码
        if (doctorInfoResult.getDeptPicUrl() != null) {
            // With a department picture the pager has two tabs: position 0 creates a fragment with
            // mode 0 and position 1 one with mode 1.
            codePagerAdapter = new CodePagerAdapter(getSupportFragmentManager(), doctorInfoResult);
            viewPager.setAdapter(codePagerAdapter);
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFFFF"));
            tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#4991FD"));
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }else {
            // Without a department picture the tabs are hidden. The single page uses mode 1, the
            // same as the second tab in the two-tab case, but stores it under position 0.
            tabLayout.setVisibility(View.GONE);
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    QrCodeFragment qrCodeFragment = QrCodeFragment.newInstance(doctorInfoResult, 1);
                    hashMap.put(position, new WeakReference<QrCodeFragment>(qrCodeFragment));
                    return qrCodeFragment;
                }

                @Override
                public int getCount() {
                    return 1;
                }
            });

        }
    }

    @Override
    public void errorResult(Serializable data, String cmdSid, int method, int httpCode) {
    }



    /**
     * Non-static inner class so that getItem can write into the activity's hashMap.
     */
    public class CodePagerAdapter extends FragmentPagerAdapter {
        final int PAGE_COUNT = 2;
        /**
         * getPageTitle indexes this array by position, so its length must match PAGE_COUNT.
         */
        private String tabTitles[] = new String[]{"科室二维码", "个人二维码"};
        DoctorInfoResult doctorInfoResult;

        public CodePagerAdapter(FragmentManager fm, DoctorInfoResult doctorInfoResult) {
            super(fm);
            this.doctorInfoResult = doctorInfoResult;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        //返回第position个要显示的fragment
        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            // Any position other than 0 or 1 returns null; with getCount fixed at 2, the pager
            // never requests one.
            if (position == 0) {

                QrCodeFragment qrCodeFragment = QrCodeFragment.newInstance(doctorInfoResult, 0);
                hashMap.put(position, new WeakReference<QrCodeFragment>(qrCodeFragment));
                return qrCodeFragment;
            } else if (position == 1) {
                QrCodeFragment qrCodeFragment = QrCodeFragment.newInstance(doctorInfoResult, 1);
                hashMap.put(position, new WeakReference<QrCodeFragment>(qrCodeFragment));
                return qrCodeFragment;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }


    /**
     * Writes str through the older android.text ClipboardManager and returns whatever text it then
     * reads back from the clipboard.
     */
    public String Clipboard(String str) {
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(str); // 复制
        return clip.getText().toString();
    }


    /**
     * One handler serves the title button and every popup button, told apart by object identity.
     * The share event is logged on each click, including cancel and copy.
     */
    @Override
    public void onClick(View v) {
        LogController.insertLog("event-qr-share");
        if (v == tv_weixinquan) {
            // Both share buttons capture the fragment on the current page. If its weak reference
            // is gone, sendWX still runs with any bitmap captured earlier, or returns if there is
            // none.
            WeakReference<QrCodeFragment> qrCodeFragmentWeakReference = hashMap.get(viewPager.getCurrentItem());
            if (qrCodeFragmentWeakReference != null && qrCodeFragmentWeakReference.get() != null) {
                shareFlag = true;
                bitmap = qrCodeFragmentWeakReference.get().getBitmapFromView();
            }
            // The timeline and session buttons differ only in the scene value copied into the
            // request.
            sendWX(SendMessageToWX.Req.WXSceneTimeline);
        } else if (v == tv_weixinfriend) {
            WeakReference<QrCodeFragment> qrCodeFragmentWeakReference = hashMap.get(viewPager.getCurrentItem());
            if (qrCodeFragmentWeakReference != null && qrCodeFragmentWeakReference.get() != null) {
                shareFlag = true;
                bitmap = qrCodeFragmentWeakReference.get().getBitmapFromView();
            }
            sendWX(SendMessageToWX.Req.WXSceneSession);
        } else if (v == img_share) {
            showSharePop();
        } else if (v == tv_cancel) {
            dismissPop();
        } else if (v == mCopy) {
            // Copies a fixed link through DoctorUtils, then toasts the text DoctorUtils.paste
            // reads back.
            DoctorUtils.copy("http://static.company.example/events/share/index.html?code=DVEZC&auditStatus=1", context);
            //当需要显示粘贴的内容时调用
            Toast.makeText(context, "" + DoctorUtils.paste(context), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the api field and registers the app id from WXEntryActivity with it; sendWX uses
     * this instance.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(getApplicationContext(), WXEntryActivity.APP_ID_dr, false);

        // 将该app注册到微信
        api.registerApp(WXEntryActivity.APP_ID_dr);


    }

    /**
     * Closes the popup first in every case. It then returns early if WeChat is not installed,
     * showing a toast, or if no bitmap has been captured.
     */
    private void sendWX(int type) {
        dismissPop();
        if (!api.isWXAppInstalled()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(NewMineCodeActivity.this, com.welletix.logininfo.R.string.check_weixin, Toast.LENGTH_LONG).show();
                }
            });

            return;
        }
        if (this.bitmap == null) {
            return;
        }
        WXImageObject imgObj = new WXImageObject(this.bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // Both sides are forced to THUMB_SIZE without keeping the ratio. For example, a 600 by 800
        // capture becomes 150 by 150, while the full bitmap still goes in as the image.
        Bitmap thumb = Bitmap.createScaledBitmap(this.bitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = BitmapUtil.bmpToByteArray(thumb, true);


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = this.buildTransaction("img");
        req.message = msg;
        req.scene = type;
        api.sendReq(req);

        // The thumbnail is recycled only after sendReq, once msg.thumbData already holds its
        // bytes. The captured bitmap stays unrecycled because later shares may reuse it.
        thumb.recycle();
    }

    /**
     * Appends the current time in milliseconds to type, giving "img" followed by the millisecond
     * count. A null type yields just the number.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Inflates a fresh popup on each call and replaces the button fields, so onClick's identity
     * checks compare against the latest popup's views. The ids come from other modules' R classes.
     */
    private void showSharePop() {
        shareLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popupwindow_share_doctor, null);
        tv_cancel = (TextView) shareLayout.findViewById(com.welletix.logininfo.R.id.tv_cancel);
        tv_weixinfriend = (TextView) shareLayout.findViewById(com.welletix.logininfo.R.id.tv_weixinfriend);
        tv_weixinquan = (TextView) shareLayout.findViewById(com.welletix.logininfo.R.id.tv_weixinquan);
        tv_qq = (TextView) shareLayout.findViewById(com.welletix.logininfo.R.id.tv_qq);
        mCopy = (TextView) shareLayout.findViewById(com.welletix.jkysim.R.id.tv_copy);

        mCopy.setVisibility(View.VISIBLE);

        tv_cancel.setOnClickListener(this);
        tv_weixinfriend.setOnClickListener(this);
        tv_weixinquan.setOnClickListener(this);
        mCopy.setOnClickListener(this);


        // The QQ button is hidden and never gets a listener.
        tv_qq.setVisibility(View.GONE);

        // Full-screen popup anchored at the bottom. Outside touches do not close it, so it closes
        // through cancel, a share button or onTouchEvent.
        mPopupWindow = new PopupWindow(shareLayout,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(false);
        //设置背景半透明
        android.view.WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Dims the whole activity window to 30 percent opacity; dismissPop sets it back to 1.
        lp.alpha = 0.3f;
        this.getWindow().setAttributes(lp);
        mPopupWindow.showAtLocation(img_share, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Does nothing unless a popup is showing. Otherwise it restores full opacity and drops the
     * popup, so the next showSharePop builds a new one.
     */
    public void dismissPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            android.view.WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.alpha = 1f;
            this.getWindow().setAttributes(lp);
            mPopupWindow = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Closes the popup on any activity-level touch that reaches here; the event still goes on
        // to the base class.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            dismissPop();
        }
        return super.onTouchEvent(event);
    }

}
