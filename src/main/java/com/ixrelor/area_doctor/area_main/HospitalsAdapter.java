/*
 * ListView adapter that shows one hospital name per row using the item_office layout. A null list
 * is treated as empty. setData swaps the list and redraws the rows.
 */
package com.ixrelor.area_doctor.area_main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.area_doctor.entity.Hospital;

import java.util.List;

public class HospitalsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Hospital> hospitals;

	public HospitalsAdapter(Context context, List<Hospital> hospitals) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.hospitals = hospitals;
	}

	@Override
	public int getCount() {
		// A null list reports 0 rows, so the ListView never calls getView or getItem for it.
		if (hospitals != null)
			return hospitals.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		if (hospitals != null)
			return hospitals.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row is inflated and its TextView is kept in a Holder tag. Recycled rows reuse that
		// holder instead of calling findViewById again.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.item_office, null);
			holder.OfficeName=(TextView) convertView.findViewById(R.id.tv_office_name);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		final Hospital hosptial = hospitals.get(position);
		if (hosptial != null) {
			holder.OfficeName.setText(hosptial.getHospital());
		}
		return convertView;
	}

	/**
	 * Keeps the given list reference itself, and notifyDataSetChanged makes the ListView call
	 * getCount and getView again.
	 */
	public void setData(List<Hospital> hospitals) {
		this.hospitals = hospitals;
		notifyDataSetChanged();
	}

	class Holder {
	TextView OfficeName;
	}
}
