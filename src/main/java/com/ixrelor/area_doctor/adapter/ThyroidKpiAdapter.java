/*
 * Shows a list of thyroid medical items as rows with the item name and its count, showing "无" in
 * place of a zero count. Each row is tagged with its entity and wired to the click listener passed
 * in, so that listener reads the tapped item from the view's tag.
 */
package com.ixrelor.area_doctor.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import cn.daltevik.wentangdoctor.patient.bean.ThyroidResultResult.ThyropathyEntity;

import java.util.List;

public class ThyroidKpiAdapter extends RecyclerView.Adapter {
	private List<ThyropathyEntity.MedicalItemVOListEntity> datas;
	private Context context;
	private View.OnClickListener itemListener;

	public ThyroidKpiAdapter(Context c, List<ThyropathyEntity.MedicalItemVOListEntity> datas,
			View.OnClickListener itemListener) {
		// Only the application context is kept, and it is used for inflating rows.
		this.context = c.getApplicationContext();
		this.datas = datas;
		this.itemListener = itemListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ThyroidKpiVH(LayoutInflater.from(context).inflate(R.layout.thyroid_kpi_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ThyropathyEntity.MedicalItemVOListEntity entity = datas.get(position);
		ThyroidKpiVH vh = (ThyroidKpiVH) holder;

		// A null name shows as empty text instead of failing.
		vh.record_Name.setText(entity.getName() != null ? entity.getName() : "");

		// A count of 0 shows "无"; a count of 3 shows "3".
		vh.record_count.setText(entity.getCount() == 0 ? "无" : entity.getCount() + "");

		// Set on every bind, since rows are reused; the shared listener gets the tapped entity
		// through this tag.
		vh.item.setTag(entity);
		vh.item.setOnClickListener(itemListener);
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	class ThyroidKpiVH extends RecyclerView.ViewHolder {
		private TextView record_Name;
		private TextView record_count;
		private View item;

		public ThyroidKpiVH(View item) {
			super(item);

			record_Name = (TextView) item.findViewById(R.id.record_Name);
			record_count = (TextView) item.findViewById(R.id.record_count);

			this.item = item;
		}
	}
}
