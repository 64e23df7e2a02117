/*
 * Feeds a ListView rows built from maps keyed "name", "section" and "letters", with a letter
 * header above the first row of each letter group. getView inflates a row or reuses one through
 * ViewHolder and fills its text. It then gets the row's letter code from getSectionForPosition and
 * asks getPositionForSection for the first index with that letter, showing the header only when
 * the two positions match. For every group to get a header, rows with the same letter must sit
 * together in the list. Each newly inflated row is also kept in a set returned by getCacheViews.
 */
package com.ixrelor.area_doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.widget.RoundImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 分类列表(有索引类型)
 */
public class MySectionListAdapter extends BaseAdapter implements SectionIndexer {
    private List<Map<String, Object>> data;
    /**
     * Every count, item and row lookup reads this list, set by the constructor or updateListView.
     */
    private List<Map<String, Object>> mData;
    private Context mContext;
    private String mFriendName;
    /**
     * Holds each row view that getView inflates; recycled rows are not added again, and
     * getCacheViews hands out this same set.
     */
    private HashSet<View> mCacheViews;
    private LayoutInflater mLayoutInflater;

    public MySectionListAdapter(Context ctx, List<Map<String, Object>> data) {
        this.mContext = ctx;
        this.mData = data;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        mCacheViews = new HashSet<View>();
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<Map<String, Object>> list) {
        // Keeps the caller's list reference rather than copying items, so later edits to that list
        // appear on the next redraw.
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    public void setData(List<Map<String, Object>> list) {
        this.data = list;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_people_sort, null);
            holder = new ViewHolder();
            holder.ImgHeadIcon = (RoundImageView) convertView.findViewById(R.id.img_head_icon);
            holder.TvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.TvSection = (TextView) convertView.findViewById(R.id.tv_section);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(holder);
            mCacheViews.add(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String iconUrl = (String) mData.get(position).get("iconUrl");
        String name = (String) mData.get(position).get("name");
        String section = (String) mData.get(position).get("section");
        mFriendName = (String) mData.get(position).get("anotherName");
        holder.TvName.setText(name);
        holder.TvSection.setText(section);
        /**
         * 根据position获取分类的首字母的Char ascii值
         */
        int ascii = getSectionForPosition(position);
        /**
         * 通过首字母的Char ascii值获取在列表中首次出现的该首字母对应的列表位置
         */
        int nextPosition = getPositionForSection(ascii);
        /**
         * 如果nextPosition==-1,说明当前字母没有排列在A到Z中,可能是数字或者汉字
         */
        if (position == nextPosition) {
            // Example: with letters A, A, B, B, position 2 finds the first B at index 2 and shows
            // the header, while position 3 also gets index 2 and hides it.
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(mData.get(position).get("letters").toString());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        return convertView;
    }

    public HashSet<View> getCacheViews() {
        return mCacheViews;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the first character of "letters", so a missing or empty value
        // throws instead of yielding a section.
        return mData.get(position).get("letters").toString().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取在列表中首次出现的该首字母对应的列表位置
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top, so the first matching row wins and each call costs up to getCount()
        // lookups; getView runs this once per row drawn.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mData.get(i).get("letters").toString();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        // -1 never equals a real position, so getView hides the header whenever no row matches.
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied, so callers only get the mapping between positions and
        // letter codes.
        return null;
    }

    public class ViewHolder {
        RoundImageView ImgHeadIcon;
        TextView TvName;
        TextView TvSection;
        TextView TvSelect;
        TextView tvLetter;
    }
}
