/*
 * Shows a doctor's QR card. newInstance packs the doctor record and a mode flag into the fragment
 * arguments, and onCreateView reads them back, binds the views through ButterKnife, loads the
 * avatar image twice and fills the header, caption and QR image. Mode 0 gives a department card
 * and any other mode gives a personal card. encodeAsBitmap turns a string into a black-and-white
 * QR bitmap of the requested 260-by-260 size, and getBitmapFromView snapshots the laid-out
 * shareView container. onDestroyView releases the bindings made in onCreateView.
 */
package com.welletix.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.daltevik.wentangdoctor.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.welletix.action.OpenActionUtil;
import com.ixrelor.base.BaseFragment;
import com.albebex.result.DoctorInfoResult;

import de.hdodenhof.circleimageview.CircleImageView;

import mehdi.sakout.fancybuttons.FancyButton;

public class QrCodeFragment extends BaseFragment {
    @BindView(R.id.my_avatar)
    CircleImageView myAvatar;
    @BindView(com.welletix.logininfo.R.id.i_know)
    FancyButton iKnow;
    @BindView(R.id.i_know_1)
    FancyButton iKnow1;
    @BindView(R.id.headerLinear)
    RelativeLayout headerLinear;
    @BindView(R.id.qrCode)
    ImageView qrCode;
    @BindView(R.id.shareView)
    LinearLayout shareView;
    @BindView(R.id.qrCodeTV)
    TextView qrCodeTV;
    @BindView(R.id.nameTV)
    TextView nameTV;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.headerLinearImage)
    ImageView headerLinearImage;
    @BindView(R.id.qrCodeImage)
    ImageView qrCodeImage;
    /**
     * Holds the Unbinder returned by ButterKnife.bind in onCreateView; onDestroyView must call
     * unbind on it exactly once for each bind.
     */
    private Unbinder binder;
    private DoctorInfoResult doctorInfoResult;
    /**
     * Mode flag read from the arguments: 0 selects the department colours, icon, QR content and
     * caption, and any other value selects the personal ones.
     */
    private int status;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View root= inflater.inflate(R.layout.fragment_qr_code,null);
        binder=ButterKnife.bind(this,root);
        // getArguments() is only filled when the fragment is built through newInstance or given a
        // bundle by hand, and both keys read here must match the ones written there.
        doctorInfoResult= (DoctorInfoResult) getArguments().getSerializable("doctorInfo");
        status=getArguments().getInt("status");
        // The same URL, a fixed host prefix plus the record's image path, feeds both the avatar
        // and the image shown with the QR code.
        OpenActionUtil.loadImage(this,"http://static-image.example"+doctorInfoResult.getImgUrl(),myAvatar,com.welletix.logininfo.R.drawable.social_new_avatar);
        OpenActionUtil.loadImage(this,"http://static-image.example"+doctorInfoResult.getImgUrl(),qrCodeImage,com.welletix.logininfo.R.drawable.social_new_avatar);
        nameTV.setText(doctorInfoResult.getName());
        titleTV.setText(doctorInfoResult.getTitle());
        // The record's own status decides which of the two buttons is made visible; the other
        // keeps whatever visibility the layout gives it.
        if(doctorInfoResult.getStatus()==0)
        {
            iKnow.setVisibility(View.VISIBLE);
        }
        else
        {
            iKnow1.setVisibility(View.VISIBLE);
        }
        if(status==0)
        {
            headerLinear.setBackgroundColor(Color.parseColor("#8CD15C"));
            headerLinearImage.setImageResource(R.drawable.qrcode_department);
            qrCode.setImageBitmap(encodeAsBitmap(doctorInfoResult.getDeptPicUrl()));
            // Concatenating a null getter result produces the text "null", which replaceAll
            // strips, so hospital "A" with a null department is shown as "A".
            qrCodeTV.setText((doctorInfoResult.getHospital() + doctorInfoResult.getDepartment()).replaceAll("null",""));
        }
        else
        {
            headerLinear.setBackgroundColor(Color.parseColor("#7CADF7"));
            headerLinearImage.setImageResource(R.drawable.qrcode_mine);
            qrCode.setImageBitmap(encodeAsBitmap(doctorInfoResult.getPicUrl()));
            qrCodeTV.setText((doctorInfoResult.getName()+" "+doctorInfoResult.getTitle()).replaceAll("null",""));
        }
        return  root;

    }
    public static QrCodeFragment newInstance(DoctorInfoResult info,int status)
    {
        QrCodeFragment fragment=new QrCodeFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("doctorInfo",info);
        bundle.putInt("status",status);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }





    /**
     * shareView must already be laid out, because a width or height of 0 makes Bitmap.createBitmap
     * throw IllegalArgumentException. The background drawable is painted first, or plain white
     * when there is none, and then the view draws itself over it.
     */
    public Bitmap getBitmapFromView(){
        Bitmap bitmap = Bitmap.createBitmap(shareView.getWidth(),
                shareView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //获得View的背景图片，若有，则先绘制之
        Drawable bgDrawable = shareView.getBackground();// 获得View的背景图片
        if (bgDrawable != null)
            bgDrawable.draw(canvas);// 绘制背景
        else
            // 否则，先绘制一个白色背景
            canvas.drawColor(Color.WHITE);

        // 绘制View到画板
        shareView.draw(canvas);

        return bitmap;
    }
    /**
     * Returns null when encoding fails: an IllegalArgumentException, such as ZXing raises for
     * empty contents, is dropped silently, and a WriterException prints its stack trace. The
     * callers pass that null to setImageBitmap, which leaves the QR ImageView blank.
     */
    Bitmap encodeAsBitmap(String str) {
        BitMatrix result = null;
        Bitmap bitmap = null;

        try {
            result = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, 260,260, null);
        } catch (IllegalArgumentException iae) {
            return null;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        // Fills the pixels row by row, so pixel (x, y) goes to index y*w + x; with w = 260 the
        // module at (3, 2) lands at 2*260 + 3 = 523.
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, 260, 0, 0, w, h);
        return bitmap;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field; a second unbind on the same binding throws
        // IllegalStateException.
        binder.unbind();
    }
}
