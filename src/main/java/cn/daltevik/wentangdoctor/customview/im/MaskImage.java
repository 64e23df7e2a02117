/*
 * Shapes bitmaps with a nine-patch mask. setImage stretches the mask to the bitmap's size, draws
 * the bitmap, and then applies a DST_IN pass so the bitmap's pixels survive only where the mask is
 * opaque. setMaskResource must be called first: setImage returns unchanged while no mask is set,
 * and setDefaultImage uses the mask directly.
 */
package cn.daltevik.wentangdoctor.customview.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MaskImage extends AppCompatImageView {
    private Context mContext;
    private NinePatchDrawable drawable;
    private int destW;
    private int destH;

   public MaskImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    public void setDefaultImage(int width, int height) {
        // Shows the stretched mask alone at the given size, centered without scaling.
        Bitmap destb=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas dest=new Canvas(destb);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(dest);
        setImageBitmap(destb);
        setScaleType(ScaleType.CENTER);
    }

    public void setImage(Bitmap src) {
        if(null == src)return;
        if(null == drawable)
            return;

        int width = src.getWidth();
        int height = src.getHeight();

        Bitmap destb=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas dest=new Canvas(destb);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(dest);

        // Copy of the mask taken before src is drawn over destb, because that draw overwrites the
        // mask pixels.
        Bitmap tempBitmap=Bitmap.createBitmap(destb);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        dest.drawBitmap(src, 0, 0,null);
        // DST_IN keeps the src pixels already in destb, scaled by the mask's alpha, so areas where
        // the mask is transparent become transparent.
        dest.drawBitmap(tempBitmap, 0, 0, paint);

        setImageBitmap(destb);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setMaskResource(int resid) {
        try {
            // A resource that is not a nine-patch throws ClassCastException, which is logged here,
            // and the previous mask stays in place.
            drawable=(NinePatchDrawable) getResources().getDrawable(resid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
