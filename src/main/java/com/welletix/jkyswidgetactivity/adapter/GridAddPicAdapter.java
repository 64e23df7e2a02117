/*
 * Drives a photo grid whose list of image paths normally ends in a null placeholder; the last
 * position is drawn as the add-photo tile and every earlier one as a thumbnail. Tapping the add
 * tile checks how many slots remain and whether write-storage permission is held, then opens the
 * picker for a result. Tapping a thumbnail opens the delete slider with the real paths and the
 * tapped index. The host activity is held only weakly, so each path that needs it first checks
 * that it still exists.
 */
package com.welletix.jkyswidgetactivity.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welletix.action.OpenActionUtil;
import com.welletix.activity.CommonTopActivity;
import com.welletix.jkysbase.PermissionUtil;
import com.welletix.jkysbase.R;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkyswidgetactivity.activity.PhotoDeleteSliderActivity;
import com.welletix.jkyswidgetactivity.activity.PhotoSelectedThumbnailActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GridAddPicAdapter extends BaseAdapter {

    /**
     * Request codes handed to startActivityForResult, 1000 for the picker and 1001 for the delete
     * slider, so the host can tell the two results apart.
     */
    public final static int THUMBNAIL_ACTIVITY = 1000;
    public final static int DELETE_ACTIVITY = THUMBNAIL_ACTIVITY + 1;
    public int maxImageSelectCount = 9;
    /**
     * Real paths followed, when there is room, by a trailing null that stands for the add-photo
     * tile.
     */
    private ArrayList<String> picList;
    /**
     * A weak reference lets the host activity be collected while the adapter lives on, so every
     * use of get() may return null.
     */
    private WeakReference<Activity> activityWR;
    private PicClickListener picClickListener;
    private TakePhotoClickListener takePhotoClickListener;
    PhotoClickListener photoClickListener;

    public GridAddPicAdapter(Activity activity) {
        this.activityWR = new WeakReference<>(activity);
        picClickListener = new PicClickListener();
        takePhotoClickListener = new TakePhotoClickListener();
        photoClickListener = new PhotoClickListener();
        picList = new ArrayList<>();
        // Starts with only the placeholder, so an empty grid shows a single add tile.
        picList.add(null);
    }

    /**
     * Adds the placeholder when the list is empty, or when the last entry is a real path and the
     * size is below maxImageSelectCount; with max 9 and three paths the list grows to four
     * entries.
     */
    public void addNullIfNeed() {
        int picNums = picList.size();
        if (picNums == 0) {
            picList.add(null);
        } else {
            if (picList.get(picNums - 1) != null) {
                if (picNums < maxImageSelectCount) {
                    picList.add(null);
                }
            }
        }
    }

    public void addPic(String pic) {
        addNullIfNeed();

        // Inserting at size - 1 puts the new path in front of the final slot, keeping the
        // placeholder last.
        picList.add(picList.size() - 1, pic);
        notifyDataSetChanged();
    }

    public void addPicList(ArrayList<String> pics) {
        addNullIfNeed();

        // Inserts the whole batch in front of the final slot, the same way addPic does.
        picList.addAll(picList.size() - 1, pics);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return picList.size();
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
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the add tile at the last position and type 1 is a thumbnail; getViewTypeCount
        // returns 2 so recycled views are only reused for their own type.
        if (position == picList.size() - 1) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Returns a new list with the placeholder nulls filtered out, so callers get only real paths
     * and changing that list does not touch the adapter.
     */
    public List<String> getPicList() {
        List<String> picList = new ArrayList<>();
        if (this.picList != null && this.picList.size() > 0) {
            for (String picPath : this.picList) {
                if (picPath != null) {
                    picList.add(picPath);
                }
            }
        }
        return picList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        switch (type) {
            case 0:
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) activityWR.get().getApplicationContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.item_add_pic_grid_take_photo,
                            parent, false);
                    // The listener is set only when the view is inflated; a recycled add tile
                    // keeps the one it already has.
                    convertView.setOnClickListener(takePhotoClickListener);
                }
                // Hides the add tile once the paths alone reach the limit, e.g. max 9 and size 10
                // gives 9 >= 9.
                if (picList.size() - 1 >= maxImageSelectCount) {
                    convertView.setVisibility(View.INVISIBLE);
                } else {
                    convertView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                ViewHolder viewHolder;
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) activityWR.get().getApplicationContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.item_add_pic_grid,
                            parent, false);
                    viewHolder = new ViewHolder();
                    viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                Activity activity = activityWR.get();
                if (activity != null) {
                    // Skipped when the activity is gone, so the image view keeps whatever it
                    // showed before.
                    OpenActionUtil.loadImage(activity, new File(picList.get(position)), viewHolder.image, R.drawable.social_bg_select_image);
                }
                // Storing the position in the tag lets the one shared PhotoClickListener tell
                // which thumbnail was tapped.
                viewHolder.image.setTag(position);
                viewHolder.image.setOnClickListener(photoClickListener);

                // 图片外面添加监听事件
                convertView.setOnClickListener(picClickListener);
                break;
        }
        return convertView;
    }

    public void removePic(int position) {
        // notifyDataSetChanged is not called here, so the grid redraws only on a later
        // notification.
        picList.remove(position);
    }

    public void setPicList(ArrayList<String> picList) {
        // Adopts the caller's list itself and appends the placeholder to it, so the caller's list
        // gains a trailing null.
        this.picList = picList;
        picList.add(null);
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView image;
    }

    class PicClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }

    class PhotoClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Activity activity = activityWR.get();
            if (activity == null) {
                return;
            }

            int position = (int) v.getTag();
            Intent intent = new Intent(activity, PhotoDeleteSliderActivity.class);

            //末尾图片由于占位的缘故是空的，因此这里进行处理, 去掉空图片
            ArrayList<String> pictureList;
            // Because the placeholder comes last, dropping it leaves each thumbnail's position
            // equal to its index in the copied list.
            if (picList.get(picList.size() - 1) == null) {
                pictureList = new ArrayList<>(picList.subList(0, picList.size() - 1));
            } else {
                pictureList = new ArrayList<>(picList.subList(0, picList.size()));
            }
            intent.putExtra("imageList", pictureList);
            intent.putExtra("index", position);
            activity.startActivityForResult(intent, DELETE_ACTIVITY);
        }
    }

    class TakePhotoClickListener implements View.OnClickListener {

        private void startPhotoSelectedThumbnailActivity() {

            final Activity activity = activityWR.get();
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, PhotoSelectedThumbnailActivity.class);
            //因为最后一个会占位，所以需要加上1
            intent.putExtra("maxImageSelectCount", maxImageSelectCount - picList.size() + 1);
            activity.startActivityForResult(intent, THUMBNAIL_ACTIVITY);
        }

        @Override
        public void onClick(View v) {
            // A result of zero or below means no slot remains, so a toast is shown and the picker
            // is not opened.
            if (maxImageSelectCount - picList.size() + 1 <= 0) {//1是占位的
                if (activityWR.get() != null) {
                    ZernToast.showToast("最多只能选择" + maxImageSelectCount + "张图片");
                }
                return;
            }

            final Activity activity = activityWR.get();
            if (activity == null) {
                return;
            }
            // Only a CommonTopActivity host can proceed, because the permission result is routed
            // through its proxy; any other host makes the tap do nothing.
            if (activity instanceof CommonTopActivity) {
                final CommonTopActivity commonTopActivity = (CommonTopActivity) activity;
                if (PermissionUtil.checkWriteStoragePermission(activity)) {
                    startPhotoSelectedThumbnailActivity();
                } else {
                    // The proxy runs on the activity's next permission result and starts the
                    // picker only when the first permission is write storage and it was granted.
                    commonTopActivity.setRequestPermissionsResultProxy(new CommonTopActivity.RequestPermissionsResultProxy() {
                        @Override
                        public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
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
}
