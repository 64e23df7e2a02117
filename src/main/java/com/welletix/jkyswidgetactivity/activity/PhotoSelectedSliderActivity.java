/*
 * Builds one ImageView per picture and hands them all to a ViewPager, and the page-change listener
 * keeps the toolbar's counter in step with swipes. Subclasses change where the pictures come from
 * through picturesToShow, and call showPictures again after they change pictures.
 */
package com.welletix.jkyswidgetactivity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welletix.jkysbase.R;
import com.welletix.jkysbase.emoji.ViewPagerAdapter;
import com.welletix.jkysopenframework.ImageLoadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures one by one, swiping between them, from "index" on: the pictures the caller put
 * in imageList (local paths or addresses).
 */
public class PhotoSelectedSliderActivity extends PhotoBaseScaleActivity {
    /**
     * Static, so callers fill it before starting the screen; picturesToShow copies it, so later
     * changes to it do not touch the list being shown.
     */
    public static ArrayList<String> imageList = new ArrayList<>();

    protected ArrayList<String> pictures;
    protected ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_slider);
        pager = findViewById(R.id.vp_photo_slider);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        pictures = picturesToShow();
        showPictures(getIntent().getIntExtra("index", 0));
    }

    protected ArrayList<String> picturesToShow() {
        return new ArrayList<>(imageList);
    }

    protected void showPictures(int index) {
        List<View> views = new ArrayList<>();
        for (String picture : pictures) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Addresses, whether http or https, load from the network; anything else is read as a
            // local file path.
            if (picture.startsWith("http")) {
                ImageLoadManager.loadImage(picture, image);
            } else {
                ImageLoadManager.loadImage(this, new File(picture), image, 0);
            }
            views.add(image);
        }
        // A new adapter is set on every call, so after any change the whole pager is rebuilt from
        // pictures.
        pager.setAdapter(new ViewPagerAdapter(views));
        pager.setCurrentItem(index);
        showTitle(index);
    }

    private void showTitle(int position) {
        TextView title = customToolBar.findViewById(R.id.tv_photo_title);
        // Positions count from 0, so the first of five pictures shows "1/5"; an empty list shows
        // no counter.
        title.setText(pictures.isEmpty() ? "" : (position + 1) + "/" + pictures.size());
    }
}
