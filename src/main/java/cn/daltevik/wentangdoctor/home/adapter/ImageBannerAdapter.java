/*
 * Shows banner images in a carousel. The banner library creates a BannerImageHolder for each page
 * from the home_banner_image layout, then binds each ContentListBean by loading its image URL into
 * the holder's ImageView with Glide. The image is center-cropped and then given rounded corners,
 * and both steps are applied as one bitmap transformation. The list passed to the constructor goes
 * straight to BannerAdapter.
 */
package cn.daltevik.wentangdoctor.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.home.bean.BannerBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.youth.banner.adapter.BannerAdapter;
import com.welvedex.databinding.utils.ScreenUtils;

import java.util.List;

/**
 * 首页banner适配器
 */
public class ImageBannerAdapter extends BannerAdapter<BannerBean.ContentListBean, ImageBannerAdapter.BannerImageHolder> implements LoadMoreModule {

    public ImageBannerAdapter(List<BannerBean.ContentListBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerBean.ContentListBean data, int position, int size) {
        String href = data.getHref();
        String imgUrl = data.getImg();
        String hrefType = data.getHrefType();
        // Glide ties the load to the ImageView, so a reused page drops any pending load from its
        // previous item. CenterCrop runs before RoundedCorners, so the corners are cut on the
        // already cropped bitmap.
        Glide.with(holder.imageView)
                .load(imgUrl)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(ScreenUtils.dip2px(App.context, 8))))
                )
                .into(holder.imageView);

    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the banner's RecyclerView attaches the page view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_image, parent, false);
        return new BannerImageHolder(view);
    }

    public class BannerImageHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public BannerImageHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.image);
        }
    }

}
