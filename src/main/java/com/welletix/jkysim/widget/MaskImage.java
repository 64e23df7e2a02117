/*
 * Shows a bitmap clipped to the shape of a nine-patch mask. setMaskResource must supply the mask
 * before setImage or setDefaultImage runs. setImage keeps the source pixels only where the mask is
 * opaque, and setDefaultImage shows the bare mask at a given size.
 */
package com.welletix.jkysim.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.NinePatchDrawable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

public class MaskImage extends AppCompatImageView {

    private int destW;
    private int destH;
    private NinePatchDrawable drawable;
    private Context mContext;

    public MaskImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * A null bitmap or a missing mask leaves the current image unchanged.
     */
    public void setImage(Bitmap srcBm){
        if (srcBm==null){
            return;
        }
        if (drawable==null){
            return;
        }
        int w = srcBm.getWidth();
        int h = srcBm.getHeight();

        Bitmap dest = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        drawable.setBounds(0,0,w,h);
        drawable.draw(canvas);
        // The mask is copied because the draws below change dest, which is the bitmap the canvas
        // paints into.
        Bitmap src = Bitmap.createBitmap(dest);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        p.setXfermode(mode);

        canvas.drawBitmap(srcBm, 0, 0, null);
        // DST_IN keeps what dest now holds, the source over the mask, scaled by the copy's alpha,
        // so wherever the mask is transparent the result is transparent.
        canvas.drawBitmap(src, 0, 0, p);

        setImageBitmap(dest);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setDefaultImage(int w,int h){
        Bitmap dest = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        drawable.setBounds(0,0,w,h);
        drawable.draw(canvas);

        setImageBitmap(dest);
        setScaleType(ScaleType.CENTER);
    }

    public void setMaskResource(int resId){
        try {
            // A drawable that is not a nine-patch fails the cast; the error is printed and the
            // earlier mask is kept.
            drawable = (NinePatchDrawable) getResources().getDrawable(resId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
