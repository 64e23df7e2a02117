/*
 * Feeds a ListView rows built from Cinfo objects, each with an avatar loaded by ImageLoadManager,
 * a name, and a letter header above the first row whose getInit value starts with a given letter.
 * getView reuses rows through ViewHolder, then compares the row's position with the first index
 * getPositionForSection finds for its letter code. For every group to get a header, rows with
 * equal initials must sit next to each other. Newly inflated rows are collected in a set exposed
 * by getCacheViews.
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

import com.welletix.jkysopenframework.ImageLoadManager;
import com.ixrelor.area_doctor.model.Cinfo;
import com.ixrelor.widget.RoundImageView;

import java.util.HashSet;
import java.util.List;

public class SimplePeopleListAdapter extends BaseAdapter implements SectionIndexer {
    private static final String SYSTEMCACHE = "thinkandroid";

    private List<Cinfo> mData;
    private Context mContext;
    private HashSet<View> mCacheViews;
    private LayoutInflater mLayoutInflater;



    public SimplePeopleListAdapter(Context ctx, List<Cinfo> data) {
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
    public void updateListView(List<Cinfo> list) {
        // Replaces the backing list and redraws; setData also replaces it but leaves notifying the
        // view to the caller.
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    public void setData(List<Cinfo> list) {
        this.mData = list;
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
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(holder);
            mCacheViews.add(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Cinfo cinfo = mData.get(position);
        String iconUrl = cinfo.getAvatar();
        String name = cinfo.getName();
        // The load is started on every bind, not only on inflation, so a recycled row is given
        // this position's avatar URL, with im_default_image as the default.
        ImageLoadManager.loadImageByDefaultImage(iconUrl,holder.ImgHeadIcon, R.drawable.im_default_image);
        holder.TvName.setText(name);
        /**
         * 根据position获取分类的首字母的Char ascii值
         */
        int ascii = getSectionForPosition(position);
        int nextPosition = getPositionForSection(ascii);
        /**
         * 如果nextPosition==-1,说明当前字母没有排列在A到Z中,可能是数字或者汉字
         */
        if (position == nextPosition) {
            // Example: for initials C, C, D the header shows on positions 0 and 2 with the text
            // from getInit, and stays hidden on position 1.
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(cinfo.getInit());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        return convertView;
    }

    public HashSet<View> getCacheViews() {
        return mCacheViews;
    }

    @Override
    public int getSectionForPosition(int position) {
        // getInit must return a non-empty string, since charAt(0) on an empty one throws
        // StringIndexOutOfBoundsException.
        return mData.get(position).getInit().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取在列表中首次出现的该首字母对应的列表位置
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from index 0 and returns the first row whose upper-cased initial equals the given
        // char code.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mData.get(i).getInit();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        // No match gives -1, which no position equals, so the header stays hidden.
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    public class ViewHolder {
        RoundImageView ImgHeadIcon;
        TextView TvName;
        TextView TvSelect;
        TextView tvLetter;
    }
}
