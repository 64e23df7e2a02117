/*
 * Supplies the call SDK's image engine by loading a GIF resource into a view with Glide.
 */
package cn.daltevik.wentangdoctor.thirdparty.zyavchat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldebex.avchat.manager.interfaces.ImageEngine;

public final class GlideEngine implements ImageEngine {
    @Override
    public void loadGifThumbnail(Context context, Drawable resource, ImageView imageView, Integer gifId) {
        // Does nothing when the context or the view is null, rather than passing null to Glide.
        if (context != null && imageView != null) {
            Glide.with(context).load(gifId).into(imageView);
        }
    }
}
