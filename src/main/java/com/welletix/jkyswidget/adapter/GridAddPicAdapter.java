/*
 * Backs a photo grid whose list holds the chosen image paths followed by one null entry, which is
 * drawn as the "add photo" cell. getItemViewType treats the last position as that cell and every
 * other position as a thumbnail. Tapping the add cell checks how many slots are left and, for a
 * BaseTopActivity host, the storage permission before it starts the thumbnail picker with
 * THUMBNAIL_ACTIVITY. Tapping a thumbnail opens the delete slider with DELETE_ACTIVITY, passing
 * the paths without the placeholder. addPic and addPicList first call addNullIfNeed, then insert
 * before the last entry so the placeholder stays at the end.
 */
package com.welletix.jkyswidget.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.baseclass.BaseTopActivity;
import com.welletix.jkyswidget.R;
import com.welletix.jkyswidgetactivity.activity.PhotoDeleteSliderActivity;
import com.welletix.jkyswidgetactivity.activity.PhotoSelectedThumbnailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class GridAddPicAdapter extends BaseAdapter {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Activity activity;
    private PicClickListener picClickListener;
    private TakePhotoClickListener takePhotoClickListener;
    PhotoClickListener photoClickListener;
    /**
     * The last entry is rendered as the add cell; every earlier entry is a local file path.
     */
    private ArrayList<String> picList;
    /**
     * 选择图片的最多个数
     */
    public int maxImageSelectCount = 9;

    public GridAddPicAdapter(Activity activity) {
        this.activity = activity;
        picClickListener = new PicClickListener();
        takePhotoClickListener = new TakePhotoClickListener();
        photoClickListener = new PhotoClickListener();
        picList = new ArrayList<String>();
        // Seeding one null lets an empty grid show only the add cell.
        picList.add(null);
    }

    public void setPicList(ArrayList<String> picList) {
        this.picList = picList;
        // The caller's own list is kept and gains the trailing null, so the caller sees that extra
        // entry too.
        this.picList.add(null);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        LayoutInflater inflater;
        switch (getItemViewType(i)) {
            case 0:
                if (convertView == null) {
                    inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.social_publish_dynamic_grid_take_photo, viewGroup, false);

                    convertView.setOnClickListener(takePhotoClickListener);
                }
                // With the trailing null, size minus one is the photo count; with max 9 and 10
                // entries, 9 photos are shown and the add cell is hidden. INVISIBLE keeps its grid
                // slot.
                if (picList.size() - 1 >= maxImageSelectCount) {
                    convertView.setVisibility(View.INVISIBLE);
                } else {
                    convertView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (convertView == null) {
                    inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.social_publish_dynamic_grid, viewGroup, false);
                    holder = new ViewHolder();
                    holder.image = (ImageView) convertView.findViewById(R.id.image);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                imageLoader.displayImage("file://" + picList.get(i), holder.image, options);
                // The position stored as the tag is how PhotoClickListener learns which photo was
                // tapped.
                holder.image.setTag(i);
                holder.image.setOnClickListener(photoClickListener);
                convertView.setOnClickListener(picClickListener);

                break;
        }

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return picList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == (picList.size() - 1) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    class ViewHolder {
        ImageView image;
    }

    class PicClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    class TakePhotoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Remaining slots are max minus the photo count; with max 9 and 10 entries this is 9 -
            // 10 + 1 = 0, so a toast is shown instead.
            if ((maxImageSelectCount - picList.size() + 1) <= 0) {
                ZernToast.showToast(activity.getApplicationContext(), "最多只能选择"
                                + maxImageSelectCount + "张图片", Gravity.CENTER, 0, 0);
            } else {
                // Hosts that are not BaseTopActivity get no action from this tap.
                if (activity instanceof BaseTopActivity) {
                    BaseTopActivity baseTopActivity = (BaseTopActivity) activity;
                    if (baseTopActivity.checkWriteStoragePermission()) {
                        startPhotoSelectedThumbnailActivity();
                    } else {
                        // Registers a callback that starts the picker once write-storage
                        // permission is granted; it always returns false.
                        baseTopActivity.setRequestPermissionsResultProxy(new BaseTopActivity.RequestPermissionsResultProxy() {
                            @Override
                            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                                // Only the first permission and its first grant result are
                                // checked.
                                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                        startPhotoSelectedThumbnailActivity();
                                    }
                                }
                                return false;
                            }
                        });
                    }
                }
            }
        }



        private void startPhotoSelectedThumbnailActivity() {
            Intent intent = new Intent(activity,
                    PhotoSelectedThumbnailActivity.class);

            // Passes the same remaining-slot count, so the picker cannot return more photos than
            // the grid can hold.
            intent.putExtra("maxImageSelectCount", maxImageSelectCount - picList.size()+1);
            activity.startActivityForResult(intent,
                    THUMBNAIL_ACTIVITY);
        }
    }

    /**
     * Appends the placeholder when the list is empty, or when its last entry is a path and the
     * size is below the max; for 3 paths with no null, 3 < 9, so a null is added.
     */
    public void addNullIfNeed() {
        int size=picList.size();
        if(size ==0 ) {
            picList.add(null);
        }else {
            if(picList.get(size-1)!=null&&size<maxImageSelectCount){
                picList.add(null);
            }
        }
    }

    public void addPic(String path) {
        addNullIfNeed();
        // Inserting at size minus one places the path just before the placeholder.
        picList.add(picList.size() - 1, path);
        notifyDataSetChanged();
    }

    public void addPicList(ArrayList<String> list){
        addNullIfNeed();
        picList.addAll(picList.size()-1, list);
        notifyDataSetChanged();
    }

    class PhotoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reads the position that getView stored on the image view.
            int index = (int) v.getTag();
            Intent i = new Intent(BaseTopActivity.getTopActivity(),
                    PhotoDeleteSliderActivity.class);
            ArrayList<String> imageList;
            // Drops the trailing placeholder so the slider gets only real paths.
            if (picList.get(picList.size() - 1) == null) {
                imageList = new ArrayList<String>(picList.subList(0,
                        picList.size() - 1));
            } else {
                imageList = new ArrayList<String>(picList.subList(0,
                        picList.size()));
            }

            i.putExtra("imageList", imageList);
            i.putExtra("index", index);
            activity.startActivityForResult(i, DELETE_ACTIVITY);
        }
    }

    public List<String> getPicList() {
        return picList;
    }

    /**
     * The grid does not refresh here; callers must call notifyDataSetChanged themselves.
     */
    public void removePic(int position) {
        picList.remove(position);
    }

    /**
     * Thumbnails are not cached in memory or on disk, are scaled exactly and decoded as RGB_565,
     * and show a placeholder drawable while loading.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.social_bg_select_image)
            .cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Request codes the host activity matches in onActivityResult for the picker and the delete
     * slider.
     */
    public static final int THUMBNAIL_ACTIVITY = 0;
    public static final int DELETE_ACTIVITY = 1;
}
