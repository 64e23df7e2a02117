package com.welletix.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List/grid adapter over its own list of items: a row is inflated from getContentView() and filled
 * by initView; getView(row, id) finds a row's child once and keeps it on the row. addList and
 * cleanList redraw the list.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    private final List<T> list = new ArrayList<>();

    /** Layout of one row. */
    public abstract int getContentView();

    /** Fills the row convertView with the item at position. */
    public abstract void initView(View convertView, int position, ViewGroup parent);

    /** Appends the items (none for null) after those already shown. */
    public void addList(List<T> items) {
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void cleanList() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getContentView(), parent, false);
        }
        initView(convertView, position, parent);
        return convertView;
    }

    /** The child id of the row, looked up once per row. */
    @SuppressWarnings("unchecked")
    public View getView(View convertView, int id) {
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<>();
            convertView.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
