/*
 * Adapter that renders each HealthGuidePOJO.Content of a list as a single text row, reusing
 * inflated rows through a cached holder. A null list yields zero rows, and getItemId is simply the
 * position.
 */
package com.ixrelor.area_doctor.area_outPatient;

import cn.daltevik.wentangdoctor.patient.bean.HealthGuidePOJO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import java.util.List;

public class MonitorAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<HealthGuidePOJO.Content> contentList;
    private Context context;

    public MonitorAdapter(Context context, List<HealthGuidePOJO.Content> contentList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.contentList = contentList;
    }

    @Override
    public int getCount() {
        // Returning zero for a null list keeps the ListView from ever calling getView, which reads
        // the list without a null check.
        if (contentList != null) {
            return contentList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (contentList != null) {
            return contentList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflated only for a new row; the holder is stored in the tag so recycled rows skip
            // findViewById.
            convertView = inflater.inflate(R.layout.item_monitor_adapter, null);
            holder.tvMonitor = (TextView) convertView
                    .findViewById(R.id.tv_monitor);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        HealthGuidePOJO.Content c = contentList.get(position);
        if (c != null) {
            holder.tvMonitor.setText(c.getContent());
        }
        return convertView;
    }

    class Holder {
        TextView tvMonitor;
    }
}
