/*
 * Reads the device's image paths from MediaStore once in onCreate and shows them after a camera
 * cell, so grid position p stands for images[p-1]. Taps toggle paths in selected up to
 * maxImageSelectCount, and the toolbar's right button shows the count and ends the choice. The
 * chosen list and a newly taken photo both leave through deliver. deliver either sets the activity
 * result and finishes, or uploads through the proxy and lets the proxy answer the web page.
 */
package com.welletix.jkyswidgetactivity.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welletix.jkysbase.ImageUtil;
import com.welletix.jkysbase.R;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyscommon.ImagePermissionUtil;
import com.welletix.jkysopenframework.ImageLoadManager;
import com.welletix.jkyswidgetactivity.proxy.WidgetActivityProxyImpl;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The picture picker: the phone's pictures in a grid, the first cell takes a photo. Up to
 * "maxImageSelectCount" pictures are chosen; they come back as result 257 with the paths in
 * "tu_ji", a photo taken as result 258 with its path in "mPhotoPath". Opened from a web page
 * ("LANVAVIO_INTENT_KEY"), the pictures are uploaded and the page's call is answered instead.
 */
public class PhotoSelectedThumbnailActivity extends PhotoBaseScaleActivity {
    /**
     * Result codes that let the caller tell chosen pictures apart from one new photo.
     */
    public static final int RESULT_SELECTED = 257;
    public static final int RESULT_PHOTO = 258;

    /** The last choice, for the preview screens; callers clear it before a new preview. */
    public static ArrayList<String> selectedImages;

    /**
     * Paths as read from the MediaStore DATA column; selected holds some of them in the order they
     * were tapped.
     */
    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxImageSelectCount;
    private boolean forLanvavio;
    private String photoPath;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selected_thumbnail);
        // Nine pictures at most when the caller gives no limit.
        maxImageSelectCount = getIntent().getIntExtra("maxImageSelectCount", 9);
        forLanvavio = getIntent().getBooleanExtra("LANVAVIO_INTENT_KEY", false);
        getRightView("").setOnClickListener(v -> finishSelection());
        updateRightText();
        loadImages();
        adapter = new ThumbnailAdapter();
        GridView grid = findViewById(R.id.gv_photo_thumbnail);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                // Cell 0 is the camera; photoPath keeps the path the permission helper hands back,
                // and onActivityResult reads it when the photo comes back.
                photoPath = ImagePermissionUtil.takePhotoCheckSelfPermission(this, ImageUtil.PHOTO_CODE);
            } else {
                toggle(images.get(position - 1));
            }
        });
    }

    private void loadImages() {
        // Newest first by DATE_MODIFIED; a null cursor or any failure leaves images holding
        // whatever was read so far, and the grid shows the camera cell plus those.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path)) {
                    images.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxImageSelectCount) {
            ZernToast.showToast("最多只能选择" + maxImageSelectCount + "张图片");
            return;
        } else {
            selected.add(path);
        }
        // After each change the count text and every visible check mark are redrawn.
        updateRightText();
        adapter.notifyDataSetChanged();
    }

    private void updateRightText() {
        getRightView("完成(" + selected.size() + "/" + maxImageSelectCount + ")");
    }

    private void finishSelection() {
        if (selected.isEmpty()) {
            ZernToast.showToast("请选择图片");
            return;
        }
        // Copied before delivery in both the result case and the upload case, so later changes to
        // selected do not reach the preview screens.
        selectedImages = new ArrayList<>(selected);
        deliver(RESULT_SELECTED, new Intent().putExtra("tu_ji", new ArrayList<>(selected)), selected);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageUtil.PHOTO_CODE && resultCode == RESULT_OK) {
            // a photo taken after the permission was granted was started by the base activity
            String path = photoPath != null ? photoPath : mPhotoPath;
            // Nothing is delivered when no path is known or the file is not there, and the picker
            // then stays open.
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                ArrayList<String> one = new ArrayList<>();
                one.add(path);
                deliver(RESULT_PHOTO, new Intent().putExtra("mPhotoPath", path), one);
            }
        }
    }

    private void deliver(int resultCode, Intent result, ArrayList<String> pictures) {
        // The upload path is taken only when the screen was opened from a web page and the app has
        // set a proxy; otherwise the plain result is set, even for a web caller.
        if (forLanvavio && WidgetActivityProxyImpl.getProxy() != null) {
            showLoadDialog();
            WidgetActivityProxyImpl.getProxy().upLoadPicForLanvavio(new GWResponseListener() {
                @Override
                public void successResult(Serializable data, String des, int requestCode, int successCode) {
                    // The listener may be called off the main thread, so the dialog and the answer
                    // are moved onto it; on success the proxy answers the page and closes the
                    // screen, and on failure the screen stays open for another try.
                    runOnUiThread(() -> {
                        hideLoadDialog();
                        WidgetActivityProxyImpl.getProxy().callLanvavioSuccessListener(PhotoSelectedThumbnailActivity.this, data);
                    });
                }

                @Override
                public void errorResult(Serializable errorData, String des, int requestCode, int errorCode) {
                    runOnUiThread(() -> {
                        hideLoadDialog();
                        ZernToast.showToast("图片上传失败");
                    });
                }
            }, pictures, getApplicationContext());
            return;
        }
        setResult(resultCode, result);
        finish();
    }

    private class ThumbnailAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One more than the number of pictures, for the camera cell at position 0.
            return images.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : images.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are reused, so each branch sets both the camera label and the check mark;
            // otherwise a reused cell could keep the look of the other kind.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_photo_thumbnail, parent, false);
            }
            ImageView image = convertView.findViewById(R.id.iv_photo_thumbnail);
            TextView camera = convertView.findViewById(R.id.tv_photo_camera);
            ImageView check = convertView.findViewById(R.id.iv_photo_check);
            if (position == 0) {
                camera.setVisibility(View.VISIBLE);
                check.setVisibility(View.GONE);
                // Clears a picture that a reused cell may still hold.
                image.setImageDrawable(null);
            } else {
                String path = images.get(position - 1);
                camera.setVisibility(View.GONE);
                check.setVisibility(View.VISIBLE);
                // The check mark follows the selected state, so notifyDataSetChanged after a
                // toggle updates it.
                check.setSelected(selected.contains(path));
                ImageLoadManager.loadImage(PhotoSelectedThumbnailActivity.this, new File(path), image, 0);
            }
            return convertView;
        }
    }
}
