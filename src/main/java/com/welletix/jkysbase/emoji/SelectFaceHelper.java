/*
 * The constructor builds every page up front. Faces are cut into pages of FACES_PER_PAGE, a short
 * last page is padded with blank cells, and each page ends with the delete key. Each page is a
 * GridView placed in a ViewPager that is added to toolView. Taps reach whatever listener is set at
 * that moment; with none set they are dropped.
 */
package com.welletix.jkysbase.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The face panel of the chat input: pages of faces (with a delete key at the end of each) put into
 * the given tool view; a tapped face is handed on as its code drawn as the face.
 */
public class SelectFaceHelper {
    private static final int COLUMNS = 7;
    /**
     * Three rows of seven cells, less one kept for the delete key: 20 faces a page. For example,
     * 45 faces make 3 pages, the last with 5 faces and 15 blanks.
     */
    private static final int FACES_PER_PAGE = COLUMNS * 3 - 1;

    private OnFaceOprateListener listener;

    public interface OnFaceOprateListener {
        void onFaceSelected(SpannableString spanEmojiStr);

        void onFaceDeleted();
    }

    public SelectFaceHelper(Context context, View toolView) {
        List<View> pages = new ArrayList<>();
        for (int start = 0; start < MsgFaceUtils.faceImgNames.length; start += FACES_PER_PAGE) {
            final List<MsgEmojiModle> cells = new ArrayList<>();
            for (int i = start; i < Math.min(start + FACES_PER_PAGE, MsgFaceUtils.faceImgNames.length); i++) {
                cells.add(new MsgEmojiModle(MsgFaceUtils.faceImgs[i], MsgFaceUtils.faceImgNames[i]));
            }
            // Padding keeps the delete key in the last cell, bottom right, on every page, even a
            // short one.
            while (cells.size() < FACES_PER_PAGE) {
                cells.add(new MsgEmojiModle(0, ""));
            }
            cells.add(new MsgEmojiModle(R.drawable.face_delete_select, ""));
            GridView grid = new GridView(context);
            grid.setNumColumns(COLUMNS);
            grid.setAdapter(new FaceAdapter(context, cells));
            // cells is this page's own final list, so the tapped position indexes straight into
            // it.
            grid.setOnItemClickListener((parent, view, position, id) -> {
                MsgEmojiModle cell = cells.get(position);
                if (listener == null) {
                    return;
                }
                // The delete key is recognised by its drawable id; blank cells have id 0 and an
                // empty code and do nothing.
                if (cell.getId() == R.drawable.face_delete_select) {
                    listener.onFaceDeleted();
                } else if (!TextUtils.isEmpty(cell.getCharacter())) {
                    // The code goes through getExpressionString, so the listener receives it
                    // already drawn as the face.
                    listener.onFaceSelected(ParseEmojiMsgUtil.getExpressionString(context, cell.getCharacter()));
                }
            });
            pages.add(grid);
        }
        // The pager is added at full width and a fixed 180 dp height; toolView must be a ViewGroup
        // or the cast throws ClassCastException.
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new ViewPagerAdapter(pages));
        ((ViewGroup) toolView).addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtil.dp2px(context, 180)));
    }

    /**
     * The listener is read at tap time, so it can be set or replaced after construction.
     */
    public void setFaceOpreateListener(OnFaceOprateListener listener) {
        this.listener = listener;
    }
}
