/*
 * Backs a MyListView of Dynamic items with pull-to-refresh and load-more, and renders each item in
 * one of four row layouts chosen by its image count. Subclasses issue the requests in getData: a
 * null cursor asks for the first page, and the created time of the last item asks for the next
 * page. Results come back to processResult and failures to onErrorResponse, both implemented here.
 * Items whose status is not 0 load their images from local file paths and show send markers; a
 * dialog on those markers resends or deletes them. Like toggles are collected by id in zanList and
 * sent in one batch when the list is refreshed.
 */
package com.cyrera.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.yangxiaolong.commonlib.util.TimeUtil;
import com.example.yangxiaolong.commonlib.widget.ConfirmTipsDialog;
import com.example.yangxiaolong.commonlib.widget.CustomDialog;
import com.example.yangxiaolong.commonlib.widget.MyListView;
import com.welletix.common.manager.ImageManager;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.ImageUtil;
import com.cyrera.activity.DynamicDetailActivity;
import com.cyrera.activity.ImageSliderActivity;
import com.welletix.common.manager.ApiManager;
import com.cyrera.common.manager.RequestManager;
import com.cyrera.data.Dynamic;
import com.cyrera.data.DynamicListResult;
import com.cyrera.handler.PublishDynamicManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jsoup.helper.StringUtil;

/**
 * Subclasses implement only getData. This class is itself the success listener (processResult) and
 * the error listener (onErrorResponse), so a request that reports to this adapter ends the load
 * and refresh indicators either way.
 */
public abstract class DynamicListAdapter extends BaseAdapter implements SwipeRefreshLayout.OnRefreshListener, MyListView.OnLoadListener, Response.ErrorListener,
        RequestManager.RequestListener<DynamicListResult> {
    protected static final int COUNT = 20;
    /**
     * processResult compares its request code with this value. A result under any other code,
     * LOAD_MORE_CODE included, is appended to the current list instead of replacing it.
     */
    public final int REFRESH_CODE = 1;
    public final int LOAD_MORE_CODE = 2;
    /**
     * In the code below, maxImageRowCount is used as the number of image views in each row and
     * maxImageColumnCount as the number of rows, so a grid holds at most maxImageCount = 3 x 3 = 9
     * images.
     */
    protected final int maxImageRowCount = 3;
    protected final int maxImageColumnCount = 3;
    protected final int maxImageCount = 9;
    /**
     * Request code that DynamicDetailClickListener passes to startActivityForResult when it opens
     * a dynamic's detail.
     */
    public static final int DYNAMIC_DETAIL = 1;
    protected Activity mContext;
    protected MyListView myListView;
    protected View emptyView;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Used for local image files, with no memory or disk cache. resetViewBeforeLoading clears a
     * recycled ImageView, so it does not show the previous row's picture while the new one loads.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
            .cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
    private boolean isLoadingData = false;
    protected RefreshListener refreshListener;
    protected List<Dynamic> list;
    protected DynamicDetailClickListener dynamicDetailClickListener;
    OnImageClickListener onImageClickListener;
    OnSendButtonListener onSendButtonListener;

    /**
     * Holds the ids whose like state was toggled since the last commit. A second toggle on an id
     * removes it, so an even number of toggles leaves nothing to send.
     */
    private Set<String> zanList;

    /**
     * The constructor ends by calling getData(null) for the first page. In Java this runs before
     * the subclass's field initializers and constructor body, so an override must not rely on
     * subclass fields.
     */
    public DynamicListAdapter(Activity context, MyListView myListView, RefreshListener refreshListener, View emptyView) {
        super();
        this.mContext = context;
        this.myListView = myListView;
        this.emptyView = emptyView;
        this.refreshListener = refreshListener;
        list = new ArrayList<Dynamic>();
        dynamicDetailClickListener = new DynamicDetailClickListener();
        onImageClickListener = new OnImageClickListener();
        onSendButtonListener = new OnSendButtonListener();

        zanList = new HashSet<>();
        getData(null);
    }

    /**
     * Patches only the visible row that shows the same dynamic id: it swaps in the new object and
     * rewrites the comment count, the like count and the like icon without notifyDataSetChanged,
     * so other rows are not rebound. A dynamic that is not on screen is not updated in list.
     */
    public void updateDynamicPartly(Dynamic dynamic) {
        int firstVisiblePosition = myListView.getFirstVisiblePosition();
        int headerCount = myListView.getHeaderViewsCount();
        int lastVisiblePosition = myListView.getLastVisiblePosition();
        // Visible positions include header rows. The child index is i - firstVisiblePosition and
        // the list index is i - headerCount. For example, with first visible 3 and one header,
        // child 0 is list index 2.
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            View view = myListView.getChildAt(i - firstVisiblePosition);
            ViewHolder holder = (ViewHolder) view.getTag();

            // The holder null check comes first and short-circuits, so rows without a ViewHolder
            // tag never reach list.get.
            if (holder != null && list.get(i - headerCount).getDynamicId() != null &&
                    list.get(i - headerCount).getDynamicId().equals(dynamic.getDynamicId())) {
                // 是同一条动态则替换
                list.set(i - headerCount, dynamic);
                holder.commentBtn.setText(dynamic.getCommentCount() > 0 ? String.valueOf(dynamic.getCommentCount()) : "评论");
                holder.zan.setText(dynamic.getLikeCount() > 0 ? String.valueOf(dynamic.getLikeCount()) : "点赞");
                if (dynamic.getLikeFlag() == 1) {
                    holder.zan.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.social_zan_new_selected), null, null, null);
                } else {
                    holder.zan.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.social_zan_new), null, null, null);

                }
            }
        }
    }
    //循环集合发请求
    public void commitZanList() {
        // Each dynamic still in list whose id was toggled gets one ApiManager.like call with its
        // current like flag. The clear that follows also drops ids of dynamics no longer in list.
        if (zanList != null|| !zanList.isEmpty()) {
            for (Dynamic dynamic : list) {
                if (zanList.contains(dynamic.getDynamicId())) {
                    ApiManager.like(null, 1, mContext,
                            dynamic.getDynamicId(), dynamic.getLikeFlag());
                }
            }
            zanList.clear();
        }
    }

    /**
     * Toggles membership rather than adding, so zanList ends up holding only the dynamics whose
     * state differs from the last commit.
     */
    public void zanChanged(Dynamic dynamic) {
        if (zanList.contains(dynamic.getDynamicId())) {
            zanList.remove(dynamic.getDynamicId());
        } else {
            zanList.add(dynamic.getDynamicId());
        }
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * getItemViewType returns 0 to 3, and ListView requires every type to be below this count.
     * Convert views are recycled only within their own type, which is why each get*View method can
     * cast the tag to its own holder class.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * 0 for no images (null or empty list), 1 for exactly one, 2 for exactly four, and 3 for every
     * other count. For example, 2, 3, 5 or 12 images give type 3.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        Dynamic dynamic = list.get(position);
        List<String> imageList = dynamic.getImages();
        if (imageList == null || imageList.isEmpty()) {
            type = 0;
        } else {
            if (imageList.size() == 1) {
                type = 1;
            } else {
                if (imageList.size() == 4) {
                    type = 2;
                } else {
                    type = 3;
                }
            }
        }
        return type;
    }

    /**
     * convertView is either null or a view built earlier for the same type, so the builder chosen
     * here can reuse its tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Dynamic dynamic = list.get(position);
        int type = getItemViewType(position);
        View view = null;
        if (type == 0) {
            view = getTextView(position, dynamic, convertView, parent);
        } else if (type == 1) {
            view = getOneImageView(position, dynamic, convertView, parent);
        } else if (type == 2) {
            view = getFourImageView(position, dynamic, convertView, parent);
        } else {
            view = getMultiImageView(position, dynamic, convertView, parent);
        }
        return view;
    }

    /**
     * The same holder is set as the tag of the row root, the comment button and the two
     * send-marker views, so their click listeners can find the row.
     */
    public class ViewHolder {
        public View convertView;
        public View headerView;
        public ImageView avatar;
        public ImageView vFlag;
        public TextView nickname;
        public TextView createTime;
        public TextView content;
        public TextView zan;
        public TextView commentBtn;
        /**
         * The list index of the dynamic last bound to this row, rewritten on every bind. Listeners
         * read it when the click happens, not when they are attached.
         */
        public int position;
        public ProgressBar sendingBar;
        public ImageView sendError;
        public TextView sendStatus;
    }

    /**
     * Called once per inflated row. processSameView dereferences every field filled here except
     * headerView, so each row layout needs all of these ids.
     */
    protected void setSameView(ViewHolder holder, View convertView) {
        holder.convertView = convertView;
        holder.headerView = convertView.findViewById(R.id.header);
        holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
        holder.vFlag = (ImageView) convertView.findViewById(R.id.vFlag);
        holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
        holder.createTime = (TextView) convertView.findViewById(R.id.createTime);
        holder.content = (TextView) convertView.findViewById(R.id.content);

        holder.zan = (TextView) convertView.findViewById(R.id.zan);
        holder.commentBtn = (TextView) convertView.findViewById(R.id.comment);
        holder.sendingBar = (ProgressBar) convertView.findViewById(R.id.sendingBar);
        holder.sendError = (ImageView) convertView.findViewById(R.id.sendError);
        holder.sendStatus = (TextView) convertView.findViewById(R.id.sendStatus);
    }

    /**
     * Binds everything the four layouts share: owner, time, text, like and comment counts, send
     * markers, and the click listeners on the row and its buttons.
     */
    protected void processSameView(int position, ViewHolder holder, Dynamic dynamic) {
        holder.position = position;
        holder.convertView.setOnClickListener(dynamicDetailClickListener);

        if(dynamic.getOwner()!=null) {
            // With a null owner, the avatar, flag and name are cleared in the else branch.
            ImageManager.loadImage("http://static.media-host.example" + dynamic.getOwner().getImgUrl(), null, holder.avatar, ImageManager.avatarOptions);
            holder.vFlag.setVisibility(dynamic.getOwner().getvFlag() == 1 ? View.VISIBLE : View.GONE);
            holder.nickname.setText(dynamic.getOwner().getUserName());
        } else {
            // Cancels a load started when this recycled view was bound to an earlier row, so that
            // avatar cannot land on this ownerless row after it has been cleared.
            imageLoader.cancelDisplayTask(holder.avatar);
            holder.avatar.setImageDrawable(null);
            holder.vFlag.setVisibility(View.GONE);
            holder.nickname.setText("");
        }
        holder.createTime.setText(TimeUtil.getInterval(dynamic.getCreatedTime()));

        if (!StringUtil.isBlank(dynamic.getContent())) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(dynamic.getContent());
        } else {
            holder.content.setVisibility(View.GONE);
        }

        // With a count above 0 the number is shown; otherwise a fixed label is shown. The comment
        // button below does the same.
        holder.zan.setText(dynamic.getLikeCount() > 0 ? String.valueOf(dynamic.getLikeCount()) : "点赞");

        // Both the row root and this button carry the holder as their plain tag, so one listener
        // serves both. Only this button has tag_second = true, which becomes the "comment" extra;
        // the root has none, so it gives null.
        holder.commentBtn.setTag(holder);
        holder.commentBtn.setTag(R.id.tag_second, true);
        holder.commentBtn.setOnClickListener(dynamicDetailClickListener);
        holder.commentBtn.setText(dynamic.getCommentCount() > 0 ? String.valueOf(dynamic.getCommentCount()) : "评论");

        // 待发送，发送中，状态

        // A dynamic still at status 1 more than five minutes (5 * 60 * 1000 = 300000 ms) after its
        // created time is switched to 2 before the send markers below are set for this bind.
        if (dynamic.getStatusAndroid() == 1 && System.currentTimeMillis() - dynamic.getCreatedTime() > 5 * 60 * 1000) {
            // The status is changed on the Dynamic in list itself, so it lasts past this bind. The
            // send dialog acts only on status 2, so it will now accept this item.
            dynamic.setStatusAndroid(2);
        }

        // Status 1 shows only the progress bar. Status 2 shows the error icon and the status text.
        // Status 0 or any other value hides all three.
        holder.sendingBar.setVisibility(dynamic.getStatusAndroid() == 1 ? View.VISIBLE : View.GONE);
        holder.sendError.setVisibility(dynamic.getStatusAndroid() == 2 ? View.VISIBLE : View.GONE);
        holder.sendStatus.setVisibility(dynamic.getStatusAndroid() == 2 ? View.VISIBLE : View.GONE);

        // OnSendButtonListener reads this holder tag to open the dialog for this row.
        holder.sendError.setTag(holder);
        holder.sendStatus.setTag(holder);
        holder.sendError.setOnClickListener(onSendButtonListener);
        holder.sendStatus.setOnClickListener(onSendButtonListener);
    }


    /**
     * Inflates and caches the view lookups only when no convertView is given; a recycled text row
     * is only rebound.
     */
    private View getTextView(int position, Dynamic dynamic, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.social_item_list_text_dynamic, parent, false);
            holder = new ViewHolder();
            setSameView(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        processSameView(position, holder, dynamic);
        return convertView;
    }

    /**
     * defaultImageParams keeps the layout params the image was inflated with. A later bind whose
     * file name cannot be parsed restores them after an earlier bind replaced them.
     */
    class OneImgViewHolder extends ViewHolder {
        public ImageView image;
        public ViewGroup.LayoutParams defaultImageParams;
    }

    /**
     * 显示一张图片
     */
    private View getOneImageView(int position, Dynamic dynamic, View convertView, ViewGroup parent) {
        OneImgViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.social_item_list_one_image_dynamic, parent, false);
            holder = new OneImgViewHolder();
            setSameView(holder, convertView);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.defaultImageParams = holder.image.getLayoutParams();
            convertView.setTag(holder);
        } else {
            holder = (OneImgViewHolder) convertView.getTag();
        }
        processSameView(position, holder, dynamic);
        // The sizes are multiplied by the density, so at 2.0 a 300x450 image becomes 600x900
        // before being fitted into the 200 x 200 bound.
        float dp = (float) DeviceUtil.getDensity();

        // Type 1 guarantees exactly one image, so get(0) sits outside the try.
        String imageUrl = dynamic.getImages().get(0);
        try {
            // Width and height are parsed from the file name between the last '_' and the last
            // '.'; for example "..._300x450.jpg" gives 300 and 450. A name not in that form throws,
            // and the image gets back the layout params it was inflated with.
            String[] s = imageUrl.substring(imageUrl.lastIndexOf('_') + 1, imageUrl.lastIndexOf('.')).split("x");
            int mWidth = (int) (Integer.parseInt(s[0]) * dp);
            int mHeight = (int) (Integer.parseInt(s[1]) * dp);
            int maxWidth = (int) (200 * dp);
            int maxHeight = (int) (200 * dp);
            ImageUtil.ImageParam imageParam = ImageUtil.getRatioImageParam(mWidth, mHeight
                    , maxWidth, maxHeight);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageParam.width, imageParam.height);
            // 10 dp margins on the left, right and bottom; at density 2.0 that is 20 px each.
            params.setMargins((int) (10 * dp), 0, (int) (10 * dp), (int) (10 * dp));
            holder.image.setLayoutParams(params);
        } catch (Exception e) {
            holder.image.setLayoutParams(holder.defaultImageParams);
        }

        // tag_first holds the dynamic and tag_second holds the image index (0 here).
        // OnImageClickListener reads both.
        holder.image.setTag(R.id.tag_first, dynamic);
        holder.image.setTag(R.id.tag_second, 0);
        holder.image.setOnClickListener(onImageClickListener);

        loadDynamicContentImage(dynamic, holder.image, 0);

        return convertView;
    }

    private void loadDynamicContentImage(Dynamic dynamic, ImageView imageView, int position) {
        if (dynamic.getStatusAndroid() == 0) {
            ImageManager.loadImage("http://static.media-host.example" + ImageUtil.getSmallImageUrl(dynamic.getImages().get(position)),null, imageView,new Reloadlistener());
        } else {
            imageLoader.displayImage("file://" + dynamic.getImages().get(position), imageView, options);
        }
    }

    //加载失败自动延时加载
    class Reloadlistener implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        /**
         * Retries the same URI on the same view using delayOptons, which waits 4000 ms before
         * loading. The retry call passes no Reloadlistener.
         */
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            ImageManager.loadImage(imageUri, null, (ImageView) view,delayOptons);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }
    /**
     * 显示四张图片的方法
     */
    private View getFourImageView(int position, Dynamic dynamic, View convertView, ViewGroup parent) {
        // Lays four images out as two rows. Each row is inflated with three image views, but only
        // the first two in each are bound, so the third never gets an image, tag or listener.
        MultiImgViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.social_item_list_multi_image_dynamic, parent, false);
            holder = new MultiImgViewHolder();
            setSameView(holder, convertView);

            ViewGroup contentView = (ViewGroup) convertView.findViewById(R.id.imageContent);
            // Only slots 0 and 1 are filled here. Type 2 views are recycled only as type 2, so
            // getMultiImageView, which reads three rows, never receives this holder.
            holder.imageLinearLayouts = new LinearLayout[3];

            for (int i = 0; i < 2; i++) {  //social_include_listitem_content_2_line
                holder.imageLinearLayouts[i] = (LinearLayout) inflater.inflate(R.layout.social_include_listitem_content_2_line,
                        contentView, false);
                setImageView(maxImageRowCount, holder.imageLinearLayouts[i], inflater, R.color.white);
                contentView.addView(holder.imageLinearLayouts[i]);
            }
            convertView.setTag(holder);
        } else {
            holder = (MultiImgViewHolder) convertView.getTag();
        }

        processSameView(position, holder, dynamic);

        int index = 0;
        // index runs from 0 to 3: row 0 takes images 0 and 1, and row 1 takes images 2 and 3.
        for (int i = 0; i < 2; i++) {
            holder.imageLinearLayouts[i].setVisibility(View.VISIBLE);
            for (int j = 0; j < maxImageRowCount - 1; j++) {
                ImageView imageView = (ImageView) holder.imageLinearLayouts[i].getChildAt(j);

                imageView.setTag(R.id.tag_first, dynamic);
                imageView.setTag(R.id.tag_second, index);
                imageView.setOnClickListener(onImageClickListener);
                loadDynamicContentImage(dynamic, imageView, index);
                index++;

                imageView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * 显示多张图片的方法
     */
    private View getMultiImageView(int position, Dynamic dynamic, View convertView, ViewGroup parent) {
        // Shows up to nine images in three rows of three. Unused rows are hidden, and unused cells
        // in the last row are blanked.
        MultiImgViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.social_item_list_multi_image_dynamic, parent, false);
            holder = new MultiImgViewHolder();
            setSameView(holder, convertView);

            ViewGroup contentView = (ViewGroup) convertView.findViewById(R.id.imageContent);
            holder.imageLinearLayouts = new LinearLayout[3];

            for (int i = 0; i < maxImageColumnCount; i++) {
                holder.imageLinearLayouts[i] = (LinearLayout) inflater.inflate(R.layout.social_include_listitem_content_2_line,
                        contentView, false);
                // Cells here get the bg_page background, while the four-image layout uses white.
                setImageView(maxImageRowCount, holder.imageLinearLayouts[i], inflater, R.color.bg_page);
                contentView.addView(holder.imageLinearLayouts[i]);
            }
            convertView.setTag(holder);
        } else {
            holder = (MultiImgViewHolder) convertView.getTag();
        }
        processSameView(position, holder, dynamic);

        // 设置最大图片数量

        int imageCount = dynamic.getImages().size() < maxImageCount ? dynamic.getImages().size() :
                maxImageCount;
        // For example, 5 images give (5 - 1) / 3 + 1 = 2 rows. 12 images are capped at 9 and give
        // 3 rows, so images past the ninth are not shown.
        int imageRowCount = imageCount == 0 ? 0 : ((imageCount - 1) / 3 + 1);
        int index = 0;
        for (int i = 0; i < maxImageColumnCount; i++) {
            if (i < imageRowCount) {
                // 每行显示
                holder.imageLinearLayouts[i].setVisibility(View.VISIBLE);
                // Every row before the last is full, so all three of its cells are bound.
                if (i != imageRowCount - 1) {   // 不是最后一行
                    for (int j = 0; j < 3; j++) {
                        ImageView imageView = (ImageView) holder.imageLinearLayouts[i].getChildAt(j);

                        imageView.setTag(R.id.tag_first, dynamic);
                        imageView.setTag(R.id.tag_second, index);
                        imageView.setOnClickListener(onImageClickListener);
                        loadDynamicContentImage(dynamic, imageView, index);
                        index++;

                        imageView.setVisibility(View.VISIBLE);
                    }
                } else {  // 最后一行
                    // The number of filled cells in the last row. For 5 images it is (4 % 3) + 1 =
                    // 2, for 6 it is 3, and for 7 it is 1.
                    int currentColumn = (imageCount - 1) % 3 + 1;
                    for (int j = 0; j < 3; j++) {
                        // 当前列到了图片总列数
                        if (j < currentColumn) {
                            ImageView imageView = (ImageView) holder.imageLinearLayouts[i].getChildAt(j);
                            imageView.setTag(R.id.tag_first, dynamic);
                            imageView.setTag(R.id.tag_second, index);
                            imageView.setOnClickListener(onImageClickListener);
                            loadDynamicContentImage(dynamic, imageView, index);
                            index++;
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            ImageView imageView = (ImageView) holder.imageLinearLayouts[i].getChildAt(j);
                            // Leftover cells are cleared and made INVISIBLE rather than GONE, so
                            // they keep their space and the visible cells stay the same width as
                            // in full rows.
                            imageView.setImageResource(R.color.white);
                            imageView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                // Rows past imageRowCount are GONE, so they take no height; a recycled view may
                // still have them visible from a longer item.
                holder.imageLinearLayouts[i].setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Adds imageCount image views to the row. Every view after the first gets width 0 with weight
     * 1, so the views share the leftover width, plus a 10 dp left margin as a gap.
     */
    protected void setImageView(int imageCount, LinearLayout imageLinearLayout, LayoutInflater inflater, int colorId) {
        for (int j = 0; j < imageCount; j++) {
            ImageView imageView = (ImageView) inflater.inflate(R.layout.social_include_listitem_content_image,
                    imageLinearLayout, false);
            imageView.setBackgroundResource(colorId);
            if (j != 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                int marginLeft = (int) (10 * DeviceUtil.getDensity());
                layoutParams.setMargins(marginLeft, 0, 0, 0);

                imageView.setLayoutParams(layoutParams);
            }
            imageLinearLayout.addView(imageView);
        }
    }

    /**
     * New items go to the top. The empty view is hidden because the list now has at least one
     * item.
     */
    public void addItem(Dynamic dynamic) {
        list.add(0, dynamic);
        emptyView.setVisibility(View.GONE);
        notifyDataSetChanged();
    }

    /**
     * Finds srcDynamic with list.indexOf, so matching uses Dynamic.equals. When it is not found,
     * indexOf returns -1, the bounds check fails and nothing changes.
     */
    public void replaceItem(Dynamic targtDynamic, Dynamic srcDynamic) {
        int i = list.indexOf(srcDynamic);
        if (i >= 0 && i < list.size()) {
            list.set(i, targtDynamic);
            notifyDataSetChanged();
        }
    }

    /**
     * A blank id is ignored without a refresh. Otherwise matching entries are removed and the list
     * view is notified.
     */
    public void removeItem(String dynamicId) {
        if (!StringUtil.isBlank(dynamicId)) {
            for (int i = 0; i < list.size(); i++) {
                if (dynamicId.equals(list.get(i).getDynamicId())) {
                    list.remove(i);
                }
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Neither this overload nor the next calls notifyDataSetChanged, so the caller must do it for
     * the list view to update.
     */
    public void removeItem(int position) {
        list.remove(position);
    }

    public void removeItem(Dynamic deleteDynamic) {
        list.remove(deleteDynamic);
    }

    /**
     * Opens the image slider only for status 0 items. It passes the whole image list and the
     * tapped index, so the slider can start at that image.
     */
    public class OnImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Dynamic dynamic = (Dynamic) v.getTag(R.id.tag_first);
            if (dynamic.getStatusAndroid() == 0) {
                List<String> imageList = dynamic.getImages();
                // tag_second holds the Integer index set at bind time and is unboxed here.
                int index = (int) v.getTag(R.id.tag_second);
                Intent intent = new Intent(mContext, ImageSliderActivity.class);
                intent.putExtra("imageList", (Serializable) imageList);
                intent.putExtra("index", index);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Opens the resend or delete dialog for the row whose holder is tagged on the clicked marker.
     */
    class OnSendButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SendDynamicDialog dialog = new SendDynamicDialog(mContext, (ViewHolder) v.getTag());
            dialog.show();
        }
    }

    /**
     * Holds the holder rather than a position, and reads holder.position only when a button is
     * pressed.
     */
    class SendDynamicDialog extends CustomDialog {
        private ViewHolder holder;

        public SendDynamicDialog(Context context, ViewHolder holder) {
            super(context);
            this.holder = holder;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.social_dialog_send_dynamic);
            findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dynamic sendingDynamic = list.get(holder.position);
                    if (sendingDynamic.getStatusAndroid() == 2) {
                        // Resetting the created time restarts the five-minute check in
                        // processSameView from the resend instead of from the first attempt.
                        sendingDynamic.setCreatedTime(System.currentTimeMillis());
                        sendingDynamic.setStatusAndroid(1);

                        PublishDynamicManager publishDynamicManager = new PublishDynamicManager(sendingDynamic, DynamicListAdapter.this.mContext);
                        publishDynamicManager.start();

                        // The markers are set directly on this row's views because no
                        // notifyDataSetChanged follows.
                        holder.sendingBar.setVisibility(View.VISIBLE);
                        holder.sendError.setVisibility(View.GONE);
                        holder.sendStatus.setVisibility(View.GONE);
                    }
                    dismiss();
                }
            });
            findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The send dialog is dismissed as soon as the confirmation shows; removal
                    // happens only when the confirmation's button is clicked.
                    ConfirmTipsDialog confirmTipsDialog = new ConfirmTipsDialog(DynamicListAdapter.this.mContext,
                            "删除后无法恢复，请确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dynamic sendingDynamic = list.get(holder.position);
                            list.remove(holder.position);
                            // The dynamic must also leave
                            // PublishDynamicManager.sendingDynamicList. processResult copies that
                            // list in on every refresh, so otherwise the deleted item would come
                            // back.
                            PublishDynamicManager.sendingDynamicList.remove(sendingDynamic);
                            notifyDataSetChanged();
                        }
                    });
                    confirmTipsDialog.show();
                    dismiss();
                }
            });
        }
    }

    class MultiImgViewHolder extends ViewHolder {
        public LinearLayout[] imageLinearLayouts;
    }

    /**
     * Handles clicks on both the row root and the comment button, and opens the detail screen only
     * for status 0 items.
     */
    class DynamicDetailClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            Dynamic dynamic = list.get(holder.position);
            if (dynamic.getStatusAndroid() == 0) {
                int position = holder.position;
                Intent intent = new Intent(mContext, DynamicDetailActivity.class);
                intent.putExtra("dynamic", list.get(position));
                // true when the comment button was clicked, and null when the row root was
                // clicked.
                intent.putExtra("comment", (Boolean) (v.getTag(R.id.tag_second)));
                mContext.startActivityForResult(intent, DYNAMIC_DETAIL);
            }
        }
    }

    /**
     * stopRefresh is called after every result and every error, so the refresh indicator ends
     * either way.
     */
    public interface RefreshListener {
        void stopRefresh();
    }

    /**
     * On a refresh, the list is rebuilt as the pending dynamics from
     * PublishDynamicManager.sendingDynamicList followed by the new page. Other request codes
     * append the page. A null or empty result ends further loading in both cases.
     */
    @Override
    public void processResult(int requestCode, int resultCode, DynamicListResult data) {
        // true如果是返回成功的
        if (data != null && data.getDynamicList() != null && !data.getDynamicList().isEmpty()) {
            if (requestCode == REFRESH_CODE) {
                // A new list instance, with the pending items added first so they stay at the top
                // above the fetched page.
                list = new ArrayList<>();
                list.addAll(PublishDynamicManager.sendingDynamicList);
                emptyView.setVisibility(View.GONE);
                // Re-enables load-more after an earlier forbidLoad turned it off.
                myListView.resumeLoad();
            }
            list.addAll(data.getDynamicList());
            notifyDataSetChanged();
        } else {
            if (requestCode == REFRESH_CODE) {
                list = new ArrayList<>();
                list.addAll(PublishDynamicManager.sendingDynamicList);
                // The empty view is shown only when no pending dynamics remain either.
                if (list.size() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                notifyDataSetChanged();
            }
            // Both an empty refresh and an empty next page stop load-more until a later successful
            // refresh calls resumeLoad.
            myListView.forbidLoad("已经全部加载完毕", true);
        }
        isLoadingData = false;
        myListView.endLoad();
        if (refreshListener != null) {
            refreshListener.stopRefresh();
        }
    }

    /**
     * A null cursor requests the first page. onLoad passes the created time of the last item in
     * list as the cursor for the next page.
     */
    protected abstract void getData(Long nextCursor);


    @Override
    public void onRefresh() {
        // The collected like toggles are sent before the list is reloaded and replaced.
        commitZanList();
        getData(null);
    }

    @Override
    public void onLoad() {
        // An empty list has no cursor, so no request is made.
        if (list.size() > 0) {
            getData(list.get(list.size() - 1).getCreatedTime());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed request leaves list unchanged and only ends the refresh and load indicators.
        isLoadingData = false;
        if (refreshListener != null) {
            refreshListener.stopRefresh();
        }
        myListView.endLoad();
    }

    /**
     * Used only by Reloadlistener's retry: it waits 4000 ms before loading and caches in memory
     * and on disk, unlike the uncached options above.
     */
    DisplayImageOptions delayOptons = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).delayBeforeLoading(4000)
            .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).resetViewBeforeLoading(true)
            .build();
}
