/*
 * Shows a patient's hospital stays as groups of an expandable list, each holding that stay's blood
 * sugar records as children. Stays are fetched page by page through pull-to-refresh and load-more.
 * A stay's records are fetched only when its group is first expanded, and after that page by page
 * through a footer row at the end of the group. Both kinds of request answer through successResult
 * and errorResult, which tell them apart by the API path passed in resultJson. The fragment and
 * its inner adapter share one list of stay models, so replies change that list in place and then
 * notify the adapter. groupPostion remembers which group sent the most recent record request.
 */
package cn.daltevik.wentangdoctor.patient.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.common.network.MedicalApiManager;
import cn.daltevik.wentangdoctor.mine.bean.HospitalHistoryNewModel;
import cn.daltevik.wentangdoctor.patient.PatientCidUtil;
import cn.daltevik.wentangdoctor.patient.bean.PatientSugarTargetResult;
import cn.daltevik.wentangdoctor.patient.bean.SugarListDataV2;
import cn.daltevik.wentangdoctor.utils.SugarDataUtil;

import com.welletix.fragment.BaseFragment;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.widget.CommonDialog;
import com.welletix.jkyswidget.MyExpandableListView.YExpandableListView;
import com.welletix.jkyswidget.MyRecycleView.YRecycleView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SugarListInHospitalFragment extends BaseFragment implements
		YRecycleView.OnRefreshAndLoadMoreListener {
	/**
	 * Sentinel record values: a value of -1 or -2 is drawn as a status label instead of a number,
	 * both in the row and in the remark overlay.
	 */
	public static final int BE_OUT = -1;
	public static final int REFUSE = -2;
	private YExpandableListView mLvRecord;
	private TextView tvtv;
	private View noItemview;
	private int index = -1;
	private PatientSugarTargetResult.BloodSugarTargetEntity targetBlood;
	/**
	 * The adapter reads this same instance, so replies change it with clear and addAll rather than
	 * reassigning it; a new list would leave the adapter showing the old one.
	 */
	private List<HospitalHistoryNewModel> hospitalHistories = new ArrayList<>();
	private SugarRecordInHospitalAdapter adapter;
	/**
	 * 1-based page of the stay list; it is raised before a load-more request and lowered again in
	 * errorResult if that request fails.
	 */
	private int pageNo = 1;
	/**
	 * Group index of the most recent record request, set just before each such request;
	 * errorResult uses it to roll back that group's page.
	 */
	private int groupPostion = 0;
	private int lastItem = 0;
	private boolean isEnd = false;
	/**
	 * A reply shorter than this marks the last page, for stays and for records alike; e.g. 20
	 * items means more may follow, while 13 means the end.
	 */
	private int pageSize = 20;
	/**
	 * Patient id read from the activity intent; onViewCreated closes the screen when it is missing
	 * or not positive.
	 */
	private long cid;
	private CommonDialog deleteDialoge;
	private TextView tvRemark, tvRemarkTitle, tvSugarval;
	private View remarkMain, remarkContent;

	/**
	 * Restores paging state after a failed request so that a retry asks for the same page again.
	 */
	@Override
	public void errorResult(Serializable error, String resultJson,
			int networkError, int extra) {
		super.errorResult(error, resultJson, networkError, extra);
		hideLoadDialog();
		// A failed first page only ends the refresh; a failed later page undoes onLoadMore's
		// increment, e.g. pageNo 3 drops back to 2, so the next load-more asks for page 3 again.
		if ("api/hospital/1.0/md_hospitalHistory_new".equals(resultJson)) {
			if (pageNo == 1) {
				mLvRecord.setReFreshComplete();
			} else {
				pageNo--;
				mLvRecord.setloadMoreComplete();
			}
		} else if ("api/hospital/1.0/md_hospitalSugarRecords_new".equals(resultJson) && groupPostion < hospitalHistories.size()) {
			HospitalHistoryNewModel failedModel = hospitalHistories.get(groupPostion);
			if (failedModel != null && failedModel.getPageNo() > 1) {
				failedModel.setPageNo(failedModel.getPageNo() - 1);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the framework attaches the returned view.
		return inflater.inflate(R.layout.fragment_hospital_period_record_list, null);
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request; successResult appends the reply and errorResult undoes
		// the increment.
		pageNo++;
		MedicalApiManager.getInstance().getHospitalHistoryNew(this, pageNo,
				cid);
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes successResult replace the stay list instead of appending to
		// it.
		pageNo = 1;
		MedicalApiManager.getInstance().getHospitalHistoryNew(this, pageNo,
				cid);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		cid = getActivity().getIntent().getLongExtra("cid", -1L);
		// Nothing else is set up when the id is invalid, so the method returns right after
		// finishing the activity.
		if (cid <= 0) {
			ZernToast.showToast(mActivity.getApplication(), "查询患者信息失败");
			getActivity().finish();
			return;
		}
		// Target range that SugarDataUtil uses to color each value.
		targetBlood = PatientCidUtil.getTargetFromCid(cid);
		remarkMain = view.findViewById(R.id.remark_main);
		remarkContent = view.findViewById(R.id.remark_content);

		// Tapping the overlay outside its content hides it.
		remarkMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				remarkMain.setVisibility(View.GONE);
			}
		});

		// Swallows clicks so that tapping the content does not close the remark overlay
		remarkContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		tvRemarkTitle = (TextView) view.findViewById(R.id.tv_sugar_main);
		tvSugarval = (TextView) view.findViewById(R.id.tv_sugarval);
		tvRemark = (TextView) view.findViewById(R.id.tv_remark);
		mLvRecord = (YExpandableListView) view.findViewById(R.id.lv_record);
		// The adapter gets the fragment's own list, not a copy.
		adapter = new SugarRecordInHospitalAdapter(mActivity.getApplicationContext(), hospitalHistories);
		mLvRecord.setAdapter(adapter);
		// Records load lazily: only a group whose records are still null sends a request, so
		// re-expanding a group that is already loaded fetches nothing.
		mLvRecord.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				final HospitalHistoryNewModel hospitalHistoryModel = hospitalHistories.get(groupPosition);
				if (hospitalHistoryModel != null && hospitalHistoryModel.getSugarRecords() == null) {
					showLoadDialog();
					groupPostion = groupPosition;
					// Page 1 tells successResult to build the record list and its footer rather
					// than append.
					hospitalHistoryModel.setPageNo(1);
					MedicalApiManager.getInstance().getHospitalSugarRecordsNew(
							SugarListInHospitalFragment.this,
							cid,
							groupPosition,
							hospitalHistoryModel.getPageNo(),
							hospitalHistoryModel.getHospitalId(),
							hospitalHistoryModel.getInDay(),
							hospitalHistoryModel.getOutDayNotZero());
				}
			}
		});
		mLvRecord.setRefreshAndLoadMoreListener(this);
		tvtv = (TextView) view.findViewById(R.id.tvtv);
		noItemview = view.findViewById(R.id.rlt_no_data);
		tvtv.setText("还没有住院期间的血糖数据");
		// Shows the list in its refreshing state once all views and listeners are in place.
		mLvRecord.setRefreshing(true);
	}

	/**
	 * Handles both list replies, told apart by the API path in resultJson; every reply also hides
	 * the loading dialog.
	 */
	@Override
	public void successResult(Serializable serializable, String resultJson,
							  int position, int extra) {
		super.successResult(serializable, resultJson, position, extra);
		hideLoadDialog();
		if (resultJson.equals("api/hospital/1.0/md_hospitalHistory_new")) {
			ArrayList<HospitalHistoryNewModel> hospitalHistoryNewModels = (ArrayList<HospitalHistoryNewModel>) serializable;
			// First page: toggle the empty view, replace the stay list and collapse every group,
			// so that later expansions fire onGroupExpand and fetch records for the new models.
			if (pageNo == 1) {
				noItemview.setVisibility(hospitalHistoryNewModels.size() == 0 ? View.VISIBLE : View.GONE);
				hospitalHistories.clear();
				hospitalHistories.addAll(hospitalHistoryNewModels);
				for (int i = 0; i < hospitalHistories.size(); i++) {
					mLvRecord.collapseGroup(i);
				}
			} else if (pageNo > 1) {
				hospitalHistories.addAll(hospitalHistoryNewModels);
				// A short page ends load-more; e.g. 12 stays after full 20-item pages turns off
				// further loading.
				if(hospitalHistoryNewModels.size() < pageSize){
					mLvRecord.setNoMoreData(true);
				}else{
					mLvRecord.setloadMoreComplete();
				}
			}
			adapter.notifyDataSetChanged();
			mLvRecord.setReFreshComplete();
			// Expanding the first stay runs the expand listener, which fetches that stay's
			// records.
			if (pageNo == 1){
				if (hospitalHistories != null && hospitalHistories.size() > 0) {
					mLvRecord.expandGroup(0);
				}
			}
		} else if (resultJson.equals("api/hospital/1.0/md_hospitalSugarRecords_new")) {
			ArrayList<SugarListDataV2.SugardataBean> hospitalSugarRecordsNews = (ArrayList<SugarListDataV2.SugardataBean>) serializable;
			// position is the group index that was sent with the record request.
			HospitalHistoryNewModel hospitalHistoryNewModel = hospitalHistories.get(position);
			if (hospitalHistoryNewModel.getPageNo() == 1) {
				// A trailing item of view type 1 acts as the "load more / end" footer of the group
				SugarListDataV2.SugardataBean sugardataBean = new SugarListDataV2.SugardataBean();
				sugardataBean.setViewType(1);
				// The end flag is taken from the reply size before the footer is added, because
				// the footer would count as one more item.
				hospitalHistoryNewModel.setEnd(hospitalSugarRecordsNews.size() < pageSize);
				hospitalSugarRecordsNews.add(sugardataBean);
				hospitalHistoryNewModel.setSugarRecords(hospitalSugarRecordsNews);
			} else if (hospitalHistoryNewModel.getPageNo() > 1) {
				hospitalHistoryNewModel.setEnd(hospitalSugarRecordsNews.size() < pageSize);
				// Later pages drop the old footer, then append the new records and a fresh footer,
				// so each group keeps exactly one footer at its end. E.g. 20 records plus a footer
				// (21 items), followed by a 5-record page, gives 25 records plus a footer (26
				// items), marked as the end.
				hospitalHistoryNewModel.getSugarRecords().remove(hospitalHistoryNewModel.getSugarRecords().size() - 1);
				SugarListDataV2.SugardataBean sugardataBean = new SugarListDataV2.SugardataBean();
				sugardataBean.setViewType(1);
				hospitalSugarRecordsNews.add(sugardataBean);
				hospitalHistoryNewModel.getSugarRecords().addAll(hospitalSugarRecordsNews);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Binds stays as groups and each stay's records as children; the last child of a loaded group
	 * is the footer row, of view type 1.
	 */
	public class SugarRecordInHospitalAdapter extends BaseExpandableListAdapter {
		private List<HospitalHistoryNewModel> hospitalHistories;
		/**
		 * Formats the group's stay dates; simpleDay only serves to compare and show record days.
		 */
		private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
		private SimpleDateFormat simpleDay = new SimpleDateFormat("yyyy-MM-dd");
		private Context context;

		public SugarRecordInHospitalAdapter(Context applicationContext, List<HospitalHistoryNewModel> hospitalHistories) {
			this.hospitalHistories = hospitalHistories;
			this.context = applicationContext;
		}

		/**
		 * 0 is a record row and 1 is the footer; values must stay below getChildTypeCount so that
		 * recycled views match their type.
		 */
		@Override
		public int getChildType(int groupPosition, int childPosition) {
			return hospitalHistories.get(groupPosition).getSugarRecords().get(childPosition).getViewType();
		}

		@Override
		public int getChildTypeCount() {
			return 2;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			int i = getChildType(groupPosition, childPosition);
			if (i == 0) {
				// Views are found once per inflated row and cached in its tag, and every bind
				// resets each field because the row may be recycled from another record.
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.item_sugarlist_inhospital, null);
					ChildVH childVH = new ChildVH();
					childVH.mLltDay = (LinearLayout) convertView.findViewById(R.id.rl_day);
					childVH.mTvDay = (TextView) convertView.findViewById(R.id.tv_day);
					childVH.mLltRightArrow = convertView.findViewById(R.id.llt_right_arrow);
					childVH.mIvTime = (ImageView) convertView.findViewById(R.id.iv_time);
					childVH.mTvMonitor = (TextView) convertView.findViewById(R.id.tv_sugarmodel);
					childVH.mTvValue = (TextView) convertView.findViewById(R.id.tv_value);
					childVH.mSeeRemark = convertView.findViewById(R.id.tv_seeremark);
					childVH.right_icon = (ImageView) convertView.findViewById(R.id.right_icon);
					childVH.unit = (TextView) convertView.findViewById(R.id.unit);
					childVH.status = (TextView) convertView.findViewById(R.id.status);
					convertView.setTag(childVH);
				}
				ChildVH childVH = (ChildVH) convertView.getTag();
				childVH.right_icon.setVisibility(View.GONE);
				childVH.mIvTime.setVisibility(View.VISIBLE);
				final SugarListDataV2.SugardataBean sugardata = hospitalHistories.get(groupPosition).getSugarRecords().get(childPosition);

				final String day;
				long time;
				if (sugardata != null) {
					float value = sugardata.getValue();
					// The float value is compared with the int sentinels, so only exactly -1.0 or
					// -2.0 shows a status label.
					if (value == BE_OUT) {
						childVH.status.setVisibility(View.VISIBLE);
						childVH.status.setText("外出");
						childVH.mTvValue.setVisibility(View.INVISIBLE);
						childVH.unit.setVisibility(View.INVISIBLE);
					} else if (value == REFUSE) {
						childVH.status.setVisibility(View.VISIBLE);
						childVH.status.setText("拒绝");
						childVH.mTvValue.setVisibility(View.INVISIBLE);
						childVH.unit.setVisibility(View.INVISIBLE);
					} else {
						childVH.status.setVisibility(View.GONE);
						childVH.mTvValue.setVisibility(View.VISIBLE);
						childVH.unit.setVisibility(View.VISIBLE);
						// One decimal place, e.g. a value of 6 shows as 6.0.
						childVH.mTvValue.setText(String.format("%.1f", value));
						childVH.mTvValue.setTextColor(SugarDataUtil.getSugarColor(sugardata, targetBlood));
					}

					time = sugardata.getCollectTime();
					day = simpleDay.format(time);

					// Show the day header only for the first record of each day
					if (childPosition > 0) {
						long lastTime = hospitalHistories.get(groupPosition).getSugarRecords().get(childPosition - 1).getCollectTime();
						String lastDay = simpleDay.format(lastTime);
						if (day.equals(lastDay)) {
							childVH.mLltDay.setVisibility(View.GONE);
						} else {
							childVH.mTvDay.setText(day);
							childVH.mLltDay.setVisibility(View.VISIBLE);
						}
					} else {
						childVH.mTvDay.setText(day);
						childVH.mLltDay.setVisibility(View.VISIBLE);
					}
					// Source codes 3, 1 and 10 pick the manual, device and hospital icons; any
					// other code clears the image so a recycled row keeps no old icon.
					if (sugardata.getSource() == 3) {
						childVH.mIvTime.setImageResource(R.drawable.source_manual);
					} else if (sugardata.getSource() == 1) {
						childVH.mIvTime.setImageResource(R.drawable.source_device);
					} else if (sugardata.getSource() == 10) {
						childVH.mIvTime.setImageResource(R.drawable.source_hospital);
					} else {
						childVH.mIvTime.setImageDrawable(null);
					}

					if (!TextUtils.isEmpty(sugardata.getNote())) {
						childVH.mSeeRemark.setVisibility(View.VISIBLE);
						// The listener is replaced on each bind so that it captures this row's
						// record; it fills the shared overlay with the time, period, value and
						// note.
						childVH.mSeeRemark.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								final String measureTime = SugarDataUtil.COLLECTINGTIME_MAP.get(sugardata.getPeriod() + "");
								final String curentTime = new SimpleDateFormat("yyyy-MM-dd  HH:mm  ").format(sugardata.getCollectTime()) + measureTime + "血糖";
								tvRemarkTitle.setText(curentTime);
								tvSugarval.setText(sugardata.getValue() == BE_OUT ? "外出" : sugardata.getValue() == REFUSE ? "拒绝" : String.format("%.1f", sugardata.getValue()));
								tvSugarval.setTextColor(SugarDataUtil.getSugarColor(sugardata, targetBlood));
								tvRemark.setText("备注:\n" + sugardata.getNote());
								remarkMain.setVisibility(View.VISIBLE);
							}
						});
					} else {
						childVH.mSeeRemark.setVisibility(View.GONE);
					}

					childVH.mLltRightArrow.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});

					// Period label comes from SugarDataUtil's map, keyed by the period as a
					// string; period 99 also gets its clock time appended, while other periods get
					// only a trailing space.
					String stime = SugarDataUtil.COLLECTINGTIME_MAP.get(sugardata.getPeriod() + "");
					childVH.mTvMonitor.setText(stime);

					if (sugardata.getPeriod() == 99) {
						Calendar instance = Calendar.getInstance();
						instance.setTimeInMillis(time);
						SimpleDateFormat sdf = new SimpleDateFormat("HH:mm ");
						stime = sdf.format(instance.getTime());
					} else {
						stime = "";
					}
					childVH.mTvMonitor.append(" " + stime);
				}
			} else if (i == 1) {
				ChildLoadEndVH childLoadEndVH;
				// Footer rows are built in code as a centered TextView 32dp high, with no layout
				// file.
				if (convertView == null) {
					TextView textView = new TextView(context);
					textView.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(32.0)));
					textView.setGravity(Gravity.CENTER);
					childLoadEndVH = new ChildLoadEndVH();
					childLoadEndVH.endTextView = textView;
					textView.setTag(childLoadEndVH);
					convertView = textView;
				} else {
					childLoadEndVH = (ChildLoadEndVH) convertView.getTag();
				}
				final HospitalHistoryNewModel hospitalHistoryNewModel = getGroup(groupPosition);
				// At the end the listener is cleared so that a recycled footer cannot load again.
				if (hospitalHistoryNewModel.isEnd()) {
					childLoadEndVH.endTextView.setText("我是有底线的!");
					childLoadEndVH.endTextView.setOnClickListener(null);
				} else {
					childLoadEndVH.endTextView.setText("点击加载更多");
					childLoadEndVH.endTextView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Records the group for errorResult and advances its page before the
							// request; the reply is appended through successResult.
							showLoadDialog();
							groupPostion = groupPosition;
							hospitalHistoryNewModel.pagePlusPlus();
							MedicalApiManager.getInstance().getHospitalSugarRecordsNew(
									SugarListInHospitalFragment.this,
									cid,
									groupPosition,
									hospitalHistoryNewModel.getPageNo(),
									hospitalHistoryNewModel.getHospitalId(),
									hospitalHistoryNewModel.getInDay(),
									hospitalHistoryNewModel.getOutDayNotZero());
						}
					});
				}
			}
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Groups whose records are not loaded yet report no children.
			if (hospitalHistories.get(groupPosition) == null || hospitalHistories.get(groupPosition).getSugarRecords() == null) {
				return 0;
			}
			return hospitalHistories.get(groupPosition).getSugarRecords().size();
		}

		@Override
		public SugarListDataV2.SugardataBean getChild(int groupPosition, int childPosition) {
			return hospitalHistories.get(groupPosition).getSugarRecords().get(childPosition);
		}

		/**
		 * Child and group ids are simply their positions.
		 */
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public int getGroupCount() {
			return hospitalHistories == null ? 0 : hospitalHistories.size();
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView == null) {
				GroupVH groupVH = new GroupVH();
				convertView = LayoutInflater.from(context).inflate(R.layout.hospital_group_item, parent, false);
				groupVH.hospital_period = (TextView) convertView.findViewById(R.id.hospital_period);
				groupVH.hospital_name = (TextView) convertView.findViewById(R.id.hospital_name);
				groupVH.arrow = (ImageView) convertView.findViewById(R.id.arrow);
				convertView.setTag(groupVH);
			}
			GroupVH groupVH = (GroupVH) convertView.getTag();
			HospitalHistoryNewModel model = hospitalHistories.get(groupPosition);
			if (model != null) {
				// The out-day text comes from the model, formatted with the same date pattern as
				// the in-day.
				String inHospitalPeriod = sdf.format(model.getInDay()) + " ~ " + model.getOutDaytoText(sdf);
				groupVH.hospital_period.setText(inHospitalPeriod);
				groupVH.hospital_name.setText(TextUtils.isEmpty(model.getHospitalName()) ? "" : model.getHospitalName());
				groupVH.arrow.setImageResource(isExpanded ? R.drawable.expand_up : R.drawable.expand_down);
			}
			return convertView;
		}

		@Override
		public HospitalHistoryNewModel getGroup(int groupPosition) {
			return hospitalHistories.get(groupPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		private class GroupVH {
			private TextView hospital_period;
			private TextView hospital_name;
			private ImageView arrow;
		}

		private class ChildVH {
			LinearLayout mLltDay;
			TextView mTvDay;
			TextView mTvValue;
			TextView mTvMonitor;
			ImageView mIvTime;
			View mLltRightArrow;
			View mSeeRemark;
			ImageView right_icon;
			TextView unit;
			TextView status;
		}

		private class ChildLoadEndVH {
			TextView endTextView;
		}
	}
}
