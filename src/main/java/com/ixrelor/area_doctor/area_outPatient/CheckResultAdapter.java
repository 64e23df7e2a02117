/*
 * Two-level adapter for check suggestions. The outer adapter gives one row per category, with a
 * name and an embedded MyListView. The inner CurrentSymptomsAdapter lists that category's check
 * items, each with a selectable marker. Tapping an item flips its selected flag, updates the
 * marker at once, and stores the item into CheckResultActivity.healthGuidePOJO at the category
 * index and item index. CheckResultActivity must have set that static field before any item is
 * tapped, since the click handler reads it.
 */
package com.ixrelor.area_doctor.area_outPatient;

import cn.daltevik.wentangdoctor.patient.bean.HealthGuidePOJO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.widget.MyListView;

import java.util.List;

public class CheckResultAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<HealthGuidePOJO.SuggestCheckInfoList> datas;
	private Context context;

	public CheckResultAdapter(Context context,List<HealthGuidePOJO.SuggestCheckInfoList> datas) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.datas = datas;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a position.
		if (datas != null) {
			return datas.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (datas != null) {
			return datas.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Rows are inflated once and their views cached in the tag, so recycled rows skip the
		// lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.item_check_result2, null);
			holder.list = (MyListView) convertView.findViewById(R.id.import_listView);
			holder.tvCategoryName = (TextView) convertView.findViewById(R.id.tv_category_name);
			holder.imgCategoryUrl = (ImageView) convertView.findViewById(R.id.img_category_name);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		if (datas != null) {
			HealthGuidePOJO.SuggestCheckInfoList s = datas.get(position);
			List<HealthGuidePOJO.SuggestCheckItemList> suggestCheckItemList = s.getSuggestCheckItemList();
			holder.tvCategoryName.setText(s.getCategoryName());
			// A fresh inner adapter is built on each bind, carrying this row's position as
			// parentIndex so item clicks know which category of the shared POJO to update.
			CurrentSymptomsAdapter currentSymptomsAdapter = new CurrentSymptomsAdapter(context, suggestCheckItemList, position);
			holder.list.setAdapter(currentSymptomsAdapter);
		}
		return convertView;
	}
	class Holder{
		MyListView list;
		TextView tvCategoryName;
		ImageView imgCategoryUrl;
	}
	
	class CurrentSymptomsAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<HealthGuidePOJO.SuggestCheckItemList> datas;
		private Context context;
		/**
		 * Index of the owning category in the outer list, used to address the same category inside
		 * CheckResultActivity.healthGuidePOJO.
		 */
		private int parentIndex;
		private List<HealthGuidePOJO.SuggestCheckItemList> vcs;
		
		public CurrentSymptomsAdapter(Context context,List<HealthGuidePOJO.SuggestCheckItemList>datas,int parentIndex) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.datas = datas;
			// vcs is the same list reference as datas, so vcs.get(position) yields the same item
			// object the row shows.
			this.vcs = datas;
			this.parentIndex = parentIndex;
		}
		
		@Override
		public int getCount() {
			if (datas != null) {
				return datas.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if (datas != null) {
				return datas.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(R.layout.item_current_symptom, null);
				holder.tvMonitor = (TextView) convertView
						.findViewById(R.id.tv_item);
				holder.tvSelector = (TextView) convertView
						.findViewById(R.id.tv_selector);
				convertView.setTag(holder);
			}else {
				holder = (Holder) convertView.getTag();
			}
			// Kept final so the click listener can flip this exact item's flag.
			final HealthGuidePOJO.SuggestCheckItemList s = datas.get(position);
			holder.tvMonitor.setText(s.getContent());
			holder.tvSelector.setSelected(s.isSelected());
			final Holder holder1 = holder;
			// The listener is reattached on every bind so it captures the current position's item
			// and holder, not those of the row's previous use.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					s.setSelected(!s.isSelected());
					holder1.tvSelector.setSelected(s.isSelected());
					HealthGuidePOJO.SuggestCheckItemList suggestCheckItemList = vcs.get(position);
					suggestCheckItemList.setSelected(s.isSelected());
					vcs.set(position, suggestCheckItemList);
					// For example, tapping item 1 in category 2 sets the item at
					// getSuggestCheckInfoList().get(2).getSuggestCheckItemList() index 1, so the
					// object confirmed in CheckResultActivity carries the new flag.
					CheckResultActivity.healthGuidePOJO.getHealthGuideInfo().getSuggestCheckInfoList().get(parentIndex).getSuggestCheckItemList().set(position, suggestCheckItemList);
				}
			});
			return convertView;
		}
		
		class Holder {
			TextView tvMonitor;
			TextView tvSelector;
			String categoryName_code;
		}
		
	}
}
