/*
 * Adapter that turns a list of MsgEmojiModle entries into image cells, reusing inflated cells
 * through a ViewHolder tag. getView gives each entry one of three looks: the delete key, an empty
 * slot, or an emoji whose model is also stored on its image view.
 */
package com.welletix.jkysbase.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welletix.jkysbase.R;

import java.util.List;

public class FaceAdapter extends BaseAdapter {

    /**
     * Fixed from the list's size in the constructor; later changes to the list do not change
     * getCount.
     */
    private int size = 0;
    private LayoutInflater inflater;
    private List<MsgEmojiModle> data;

    class ViewHolder {
        public ImageView iv_face;
    }

    public FaceAdapter(Context context, List<MsgEmojiModle> data) {
        super();
        inflater = LayoutInflater.from(context);
        this.data = data;
        size = data.size();
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgEmojiModle modle = data.get(position);
        ViewHolder holder = null;
        // A fresh cell is inflated and its holder stored as the tag; a recycled cell hands back
        // that holder instead of repeating findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.face_item, null);
            holder.iv_face = (ImageView) convertView.findViewById(R.id.face_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (modle.getId() == R.drawable.face_delete_select) {
            convertView.setBackgroundDrawable(null);
            holder.iv_face.setImageResource(modle.getId());
        } else if (TextUtils.isEmpty(modle.getCharacter())) {
            // empty slot: show nothing
            convertView.setBackgroundDrawable(null);
            // Clearing the image matters for recycled cells, which would otherwise keep showing
            // the previous emoji.
            holder.iv_face.setImageDrawable(null);
        } else {
            holder.iv_face.setTag(modle);
            holder.iv_face.setImageResource(modle.getId());
        }
        return convertView;
    }
}
