/*
 * Groups photos by their day string into sections and shows each section as a dated row of images
 * in a GridLayout. addOriginDatas appends photos and keeps the current section, its day and a
 * running photo index between calls, so a later batch can extend the last section. clearData
 * resets that state. Each image carries its running index as the tag_index tag, and the click
 * listener passed in reads it to find the tapped photo in overall order.
 */
package com.ixrelor.area_doctor.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import android.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.OpenActionUtil;
import com.welletix.jkysbase.DeviceUtil;
import cn.daltevik.wentangdoctor.patient.bean.ThyroidInOrderData;
import cn.daltevik.wentangdoctor.patient.bean.ThyroidResultResult.MedicalPhotoEntity;
import cn.daltevik.wentangdoctor.patient.bean.ThyroidResultResult.MedicalPhotoEntity.PhotosEntity;

import java.util.ArrayList;
import java.util.List;

public class ThyroidKpiPicsAdapter extends RecyclerView.Adapter {
	/**
	 * Sections in display order, each holding one day and its photos.
	 */
	private List<ThyroidInOrderData> datas = new ArrayList<>();
	private Context context;
	private View.OnClickListener lis;

	private int column = 2;

	public ThyroidKpiPicsAdapter(Activity c, View.OnClickListener lis) {
		this.context = c.getApplicationContext();
		this.lis = lis;
	}

	/**
	 * The day of the most recently started section; with realData and OriginPosition it carries
	 * over between addOriginDatas calls until clearData.
	 */
	private String lastTimeYMD;
	ThyroidInOrderData realData;
	int OriginPosition;

	/**
	 * Only consecutive photos with the same day share a section: days A, A, B, A give three
	 * sections of 2, 1 and 1 photos. Photos with an empty day are skipped and get no index.
	 * Callers refresh the view themselves after adding.
	 */
	public void addOriginDatas(List<MedicalPhotoEntity.PhotosEntity> list) {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				PhotosEntity photosEntity = list.get(i);
				String curTimeYMD = photosEntity.getTimeYMD();

				if (!TextUtils.isEmpty(curTimeYMD)) {
					// Only kept photos are counted: after three photos with a day and one without,
					// the next kept photo gets index 3.
					photosEntity.setOriginPosition(OriginPosition++);

					if (curTimeYMD.equals(lastTimeYMD)) {
						// 添加到"那一批"
						realData.getPicVOs().add(photosEntity);
					}
					// 添加新的一批数据
					else {
						realData = new ThyroidInOrderData();
						realData.setTime(curTimeYMD);
						realData.getPicVOs().add(photosEntity);
						datas.add(realData);

						lastTimeYMD = curTimeYMD;
					}
				}
			}
		}
	}

	public List<ThyroidInOrderData> getDatas() {
		return datas;
	}

	/**
	 * Resetting lastTimeYMD and realData stops the next batch from joining a section from before
	 * the clear; OriginPosition restarts at 0.
	 */
	public void clearData() {
		if (datas != null) {
			datas.clear();
		}

		OriginPosition = 0;
		lastTimeYMD = null;
		realData = null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new PicsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_thyroid_kpi_pic, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ThyroidInOrderData item = datas.get(position);
		if (item != null) {
			PicsViewHolder pvh = (PicsViewHolder) holder;
			pvh.time.setText(TextUtils.isEmpty(item.getTime()) ? "" : item.getTime());
			// The divider is hidden only under the last section.
			pvh.picsLine.setVisibility(position == (datas.size() - 1) ? View.GONE : View.VISIBLE);

			// The grid is rebuilt on every bind, because a reused holder may still show another
			// section's images.
			pvh.picsLl.removeAllViews();

			if (item.getPicVOs() != null) {
				for (int j = 0; j < item.getPicVOs().size(); j++) {
					ImageView imageView = buildImageView(pvh);

					PhotosEntity photo = item.getPicVOs().get(j);

					// Uses the running index from addOriginDatas rather than j, so the listener
					// sees the photo's place across all sections.
					imageView.setTag(com.welletix.logininfo.R.id.tag_index, photo.getOriginPosition());
					imageView.setOnClickListener(lis);

					String imgUrl = photo.getUrl();
					// A null url leaves the cell without an image; relative paths get the static
					// image host prefix, as in the other photo adapter.
					if (imgUrl != null) {
						OpenActionUtil.loadImage(context,
								imgUrl.startsWith("http") ? imgUrl : "http://static-image.91jkys.com" + imgUrl,
								imageView, com.welletix.logininfo.R.drawable.doctor_avatar_default);
					}
				}

				// a single photo gets an empty cell beside it so it keeps half the width
				if (item.getPicVOs().size() == 1) {
					buildImageView(pvh);
				}
			}
		}
	}

	@NonNull
	private ImageView buildImageView(PicsViewHolder pvh) {
		ImageView imageView = new ImageView(context);

		GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
		int margin = DeviceUtil.dp2px(1.5f);

		// Width 0 with a column weight of 1.0 lets the cells split the row width evenly; each cell
		// is 100dp high with 1.5dp margins.
		lp.width = 0;
		lp.height = DeviceUtil.dp2px(100);
		lp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1.0f);

		lp.setMargins(margin, margin, margin, margin);
		pvh.picsLl.addView(imageView, lp);
		return imageView;
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	class PicsViewHolder extends RecyclerView.ViewHolder {
		private View picsLine;
		private TextView time;
		private GridLayout picsLl;

		public PicsViewHolder(View view) {
			super(view);
			picsLine = view.findViewById(R.id.pics_line);
			time = (TextView) view.findViewById(com.welletix.action.R.id.time);
			picsLl = (GridLayout) view.findViewById(R.id.pics_ll);
		}
	}
}
