/*
 * Glide ImageViewTarget that shows bitmaps as circular RoundedBitmapDrawables. The loaded bitmap
 * (setResource) and bitmap placeholder or error drawables (setDrawable) go through one helper, so
 * the image stays round across loading states.
 */
package cn.daltevik.wentangdoctor.utils.imageloader;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Description : Glide圆形半径Target
 */
public class CircleBitmapTarget extends ImageViewTarget<Bitmap> {
    public CircleBitmapTarget(ImageView view) {
        super(view);
    }

    private void bindCircleBitmapToImageView(Bitmap bitmap) {
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(
            view.getContext().getResources(),
            bitmap
        );
        // setCircular(true) makes the drawable clip the bitmap to a circle instead of drawing it
        // square.
        circularBitmapDrawable.setCircular(true);
        view.setImageDrawable(circularBitmapDrawable);
    }

    @Override
    public void setDrawable(Drawable drawable) {
        // Only a BitmapDrawable exposes a Bitmap to wrap; vector or shape placeholders fall
        // through and are set unchanged.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bindCircleBitmapToImageView(bitmapDrawable.getBitmap());
        } else {
            view.setImageDrawable(drawable);
        }
    }

    @Override
    protected void setResource(Bitmap resource) {
        bindCircleBitmapToImageView(resource);
    }
}
