/*
 * Feeds a list view one multiple-choice row per string. Rows the list recycles are reused, and
 * only each row's text is set, so the tick state is left to the list view's own choice handling.
 */
package com.ixrelor.area_doctor.area_outPatient;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/** The rows of CheckItemActivity: one checkable line per item (none while the list is null). */
public class CheckItemAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> datas;

	public CheckItemAdapter(Context context, List<String> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never calls getItem on it.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public String getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Each row's position doubles as its id, so an id names the same item only while the list
		// stays unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of this platform layout is a CheckedTextView, which the cast below relies
			// on.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
		}
		((CheckedTextView) convertView).setText(getItem(position));
		return convertView;
	}
}
