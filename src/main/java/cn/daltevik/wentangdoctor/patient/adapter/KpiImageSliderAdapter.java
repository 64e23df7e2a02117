/*
 * A ViewPager adapter that creates one ImageViewTouch page per list entry when the pager asks for
 * a position and takes it out of the container when the pager lets it go. Each page view is also
 * the key object the pager keeps, so isViewFromObject only has to compare by identity.
 */
package cn.daltevik.wentangdoctor.patient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.daltevik.wentangdoctor.patient.bean.ImageSliderBaseData;
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.List;

/**
 * One zoomable page a picture of the list, loaded from its url.
 */
public class KpiImageSliderAdapter extends PagerAdapter {

    private final Context context;
    private final List<ImageSliderBaseData> images;

    public KpiImageSliderAdapter(Context context, List<ImageSliderBaseData> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages. The pager then never calls instantiateItem, which
        // reads the list without a null check.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageViewTouch imageView = new ImageViewTouch(context, null);
        // FIT_TO_SCREEN makes every picture start scaled to fit the page before the doctor zooms.
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // The view is added to the container here because destroyItem later removes this same
        // returned object.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        GlideUtils.loadImage(context, images.get(position).getUrl(), imageView, -1);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
