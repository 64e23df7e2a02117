/*
 * Supplies banner images to a pager and opens each banner's link when it is tapped. In
 * infinite-loop mode, getCount reports Integer.MAX_VALUE for a non-empty list and getPosition
 * folds each pager position back onto the list with a modulo, so the banners repeat without end.
 * getView reuses recycled image views through a holder kept in one view tag and stores the
 * banner's href in a second tag. onClick reads that href to choose between the invitation screen
 * and an in-app web page.
 */
package com.welletix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welletix.activity.invite_code.RecommendActivity;
import com.welletix.common.model.Banner;
import com.welletix.common.widget.RecyclingPagerAdapter;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysopenframework.ImageLoadManager;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welletix.sociallib.R;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter implements View.OnClickListener {
	private final static String staticHost = "http://img.clinic-cdn.example";

	private boolean isInfiniteLoop;
	private int size;
	private Context context;
	private List<Banner> imageList;

	public List<Banner> getImageList() {
		return imageList;
	}

	public void setImageList(List<Banner> imageList) {
		this.imageList = imageList;
		this.size = imageList.size();
	}

	public ImagePagerAdapter(Context context, List<Banner> imageList) {
		this.context = context;
		this.imageList = imageList;
		// size is set here and in setImageList, and getPosition wraps positions by
		// this value.
		this.size = imageList.size();
		isInfiniteLoop = false;
	}

	@Override
	public int getCount() {

		// Infinite loop
		return isInfiniteLoop && imageList.size() > 0 ? Integer.MAX_VALUE : imageList.size();
	}

	/**
	 * Maps a pager position onto an index of the banner list.
	 */
	private int getPosition(int position) {
		// With three banners, position 7 maps to 7 % 3 = 1, the second banner.
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		View itemView = null;
		ViewHolder holder = null;
		try {
			// Any failure while building the page, such as an index outside the list, is printed
			// and null is returned.
			Banner banner = imageList.get(getPosition(position));
			if (view == null) {
				holder = new ViewHolder();
				holder.imageView = new ImageView(context);
				holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				view = holder.imageView;
				holder.imageView.setTag(R.id.tag_first, holder);

			} else {
				holder = (ViewHolder) view.getTag(R.id.tag_first);
			}
			ImageLoadManager.loadImage(staticHost + banner.getPic(), holder.imageView);
			// The href travels with the view, so a recycled view always carries the link of the
			// banner it now shows.
			holder.imageView.setTag(R.id.tag_second, banner.getHref());
			holder.imageView.setOnClickListener(this);
			itemView = view;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return itemView;
	}

	private static class ViewHolder {
		ImageView imageView;
	}

	/**
	 * @return the isInfiniteLoop
	 */
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * @param isInfiniteLoop
	 *            the isInfiniteLoop to set
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	@Override
	public void onClick(View v) {
		String url = (String) v.getTag(R.id.tag_second);
		LogController.insertLog("event-banner-"+url);
		// indexOf == 0 is a prefix test: only hrefs that start with the marker open the invitation
		// screen, and every other href, including one with the marker later in it, goes to the web
		// page.
		if (url.indexOf("page-invitation-code") == 0) {
			Intent intent = new Intent(context, RecommendActivity.class);
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, LanvavioWebActivity.class);
			intent.putExtra(LanvavioActionHandler.PageToUrl, url);
			context.startActivity(intent);
		}
	}
}
