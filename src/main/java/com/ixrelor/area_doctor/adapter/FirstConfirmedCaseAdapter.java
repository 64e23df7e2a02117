/*
 * Shows up to nine first-diagnosis case cells in one of two modes, chosen by the type field. With
 * DEFAULT, each cell loads its entry's image and carries its position as a tag. With NO_PIC_TYPE,
 * each cell is a text view with no click action. Tapping an image refills the static image list of
 * KpiImageSliderActivity with every entity and opens that screen at the tapped index. The activity
 * is held only through a weak reference, and inflation and image loading use the application
 * context.
 */
package com.ixrelor.area_doctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.OpenActionUtil;
import com.welletix.activity.widget.KpiImageSliderActivity;
import cn.daltevik.wentangdoctor.patient.bean.ThyroidResultResult.ThyropathyEntity.FirstConfirmedCaseEntity;

import java.lang.ref.WeakReference;
import java.util.List;

public class FirstConfirmedCaseAdapter extends BaseAdapter {
	/**
	 * Weak, so the adapter does not keep the activity alive; the click handler checks for null
	 * before using it.
	 */
	private WeakReference<Activity> activityWR;
	private List<FirstConfirmedCaseEntity> imageList;

	private Context context;
	public static final int DEFAULT = 0; // 默认带有图片的列表
	public static final int NO_PIC_TYPE = 1; // 无图的列表

	/**
	 * Read on every getView call; it starts at 0, which equals DEFAULT, so setType is needed only
	 * to switch to NO_PIC_TYPE.
	 */
	int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * One listener is shared by all image cells; it tells them apart by the tag_index tag set in
	 * getView.
	 */
	PhotoClickListener photoClickListener;

	public FirstConfirmedCaseAdapter(List<FirstConfirmedCaseEntity> imageList, Activity activity) {
		super();
		this.imageList = imageList;
		this.activityWR = new WeakReference<>(activity);
		photoClickListener = new PhotoClickListener();
		// Inflation and image loading use the application context rather than the activity itself.
		context = activity.getApplicationContext();
	}

	@Override
	public int getCount() {
		// Caps the cells at nine: a list of 12 gives 9, a list of 4 gives 4.
		return imageList.size() <= 9 ? imageList.size() : 9;
	}

	@Override
	public Object getItem(int position) {
		return imageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getType()) {
		case DEFAULT:
			ViewHolder holder;
			if (convertView == null) {
				LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				convertView = li.inflate(R.layout.firstconfirm_pic_layout, parent, false);

				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(com.welletix.action.R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			FirstConfirmedCaseEntity imgEntity = imageList.get(position);
			// Loading is skipped for a null entity or an empty url.
			if (null != imgEntity && !TextUtils.isEmpty(imgEntity.getUrl())) {
				String url = imgEntity.getUrl();

				// A path starting with "http" (https included) is used as is; any other path is
				// prefixed with the static image host, and the default avatar is the placeholder.
				OpenActionUtil.loadImage(context,
						url.startsWith("http") ? imgEntity.getUrl() : "http://static-image.91jkys.com" + url,
						holder.imageView, com.welletix.logininfo.R.drawable.doctor_avatar_default);
			}
			// Set on every bind, because a recycled view moves to new positions and the shared
			// listener reads the index from this tag.
			holder.imageView.setTag(com.welletix.logininfo.R.id.tag_index, position);
			holder.imageView.setOnClickListener(photoClickListener);

			break;
		case NO_PIC_TYPE:
			ViewHolderNoPic npHolder;
			if (convertView == null) {
				LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				convertView = li.inflate(R.layout.no_pic_layout, parent, false);

				npHolder = new ViewHolderNoPic();
				npHolder.tv = (TextView) convertView.findViewById(com.welletix.action.R.id.tv);
				convertView.setTag(npHolder);
			} else {
				npHolder = (ViewHolderNoPic) convertView.getTag();
			}

			// Cells in this mode get no click handler, which also clears any handler set during
			// earlier use of the view.
			npHolder.tv.setOnClickListener(null);
			break;
		default:
			break;
		}

		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
	}

	class ViewHolderNoPic {
		TextView tv;
	}

	class PhotoClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// If the activity has already been collected, the tap does nothing.
			if (activityWR.get() == null) {
				return;
			}
			Activity activity = activityWR.get();
			Intent intent = new Intent(activity, KpiImageSliderActivity.class);
			// The slider reads its images from this static list, so it is refilled with all
			// entries, not only the nine shown; the index therefore matches positions in
			// imageList.
			if (imageList != null && KpiImageSliderActivity.imageUrls != null) {
				KpiImageSliderActivity.imageUrls.clear();
				KpiImageSliderActivity.imageUrls.addAll(imageList);
			}

			Object tag_index = v.getTag(com.welletix.logininfo.R.id.tag_index);
			// Without an Integer tag, no index extra is added and the slider falls back to its own
			// default.
			if (tag_index instanceof Integer) {
				intent.putExtra("index", (int) tag_index);
			}

			// A fixed page key is passed along under the "LOG_KEY" extra.
			intent.putExtra("LOG_KEY", "page-first-case-detail");

			activity.startActivity(intent);
		}
	}

}
