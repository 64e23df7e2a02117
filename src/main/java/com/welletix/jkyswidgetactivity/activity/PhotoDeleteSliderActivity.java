/*
 * Lets the user step through the pictures passed in and delete them one at a time; closing the
 * screen goes through finish, which hands back what is left.
 */
package com.welletix.jkyswidgetactivity.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * The chosen pictures ("imageList") one by one, each can be deleted; the pictures left go back
 * to the caller under "imageList".
 */
public class PhotoDeleteSliderActivity extends PhotoSelectedSliderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getRightView("删除").setOnClickListener(v -> {
            int current = pager.getCurrentItem();
            // Removing the last picture leaves the index past the end, so the index shown next is
            // clamped: deleting index 2 of 3 leaves 2 pictures and shows index 1.
            pictures.remove(current);
            if (pictures.isEmpty()) {
                finish();
            } else {
                showPictures(Math.min(current, pictures.size() - 1));
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected ArrayList<String> picturesToShow() {
        ArrayList<String> list = (ArrayList<String>) getIntent().getSerializableExtra("imageList");
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public void finish() {
        // Set on each finish, including after the last picture is deleted, in which case the
        // caller gets an empty list.
        setResult(RESULT_OK, new Intent().putExtra("imageList", pictures));
        super.finish();
    }
}
