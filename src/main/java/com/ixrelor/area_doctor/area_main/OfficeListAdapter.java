/*
 * Supplies a list view with one row per department, showing each department's name in a TextView
 * inflated from item_office. Rows are recycled through a Holder kept in each view's tag, and
 * setData swaps the backing list and asks the list to redraw.
 */
package com.ixrelor.area_doctor.area_main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import java.util.List;

public class OfficeListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing list; it may be null, in which case the adapter reports zero rows.
     */
    private List<OfficePOJO.Department> Departments;

    public OfficeListAdapter(Context context, List<OfficePOJO.Department> Departments) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.Departments = Departments;
    }

    @Override
    public int getCount() {
        return Departments != null ? Departments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return Departments != null ? Departments.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        View v;

        // A row is inflated only when no recycled view is offered, and its Holder is saved as the
        // tag so later reuse skips findViewById.
        if (convertView == null) {
            holder = new Holder();
            v = inflater.inflate(R.layout.item_office, null);

            holder.OfficeName = (TextView) v.findViewById(R.id.tv_office_name);

            v.setTag(holder);
        } else {
            v = convertView;
            holder = (Holder) v.getTag();
        }

        OfficePOJO.Department department = Departments.get(position);
        // A null entry leaves the recycled row's earlier text in place.
        if (department != null) {
            holder.OfficeName.setText(department.getName());
        }

        return v;
    }

    class Holder {
        TextView OfficeName;
    }

    /**
     * Replaces the list reference, then notifies so getCount and getView are queried again.
     */
    public void setData(List<OfficePOJO.Department> Departments){
        this.Departments = Departments;
        notifyDataSetChanged();
    }

}
