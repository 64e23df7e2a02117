/*
 * Shows one list of warning values, with type 0 for untreated and type 1 for treated.
 * WarningValueListAdapter loads the data and calls back through ListUIListener and its selection
 * listener. The send button switches the adapter into selection mode. Each selection changes
 * selectCount, and the count appears on tvSendMsg. Sending opens NewSendMsgActivity for a result,
 * passing either the selected patient ids or a description of all untreated ids. When the
 * untreated page gets OK back, a selected send marks the saved record ids as treated through the
 * API. A send-all just reloads. EventBus events keep the two tabs in step.
 */
package com.welletix.activity;

import com.welletix.jkysbase.BaseCommonUtil;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welletix.activity.patient.NewSendMsgActivity;
import com.welletix.adapter.WarningValueListAdapter;
import com.welletix.event.AllWarnValueDealEvent;
import com.welletix.event.WarnDealedRefreshEvent;
import com.welletix.im.model.event.IMEvent;
import com.welletix.jkysbase.ListUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysim.R;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidget.listener.ListUIListener;
import com.welletix.view.BottomRecyclerOnScroll;
import com.albebex.manager.MedicalApiManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WarningValueFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, WarningValueListAdapter.SelectPatientsListener, GWResponseListener, ListUIListener {

	/**
	 * Passed to NewSendMsgActivity as the fromCode extra on a selected send.
	 */
	public final static int fromCode = 200;
	/**
	 * Records which button opened the message screen. onActivityResult reads it and then resets
	 * it, on the type 0 page.
	 */
	private boolean isAllSend;

	@BindView(cn.daltevik.wentangdoctor.R.id.recyclerView)
	RecyclerView recyclerView;

	WarningValueListAdapter warningValueListAdapter;

	@BindView(cn.daltevik.wentangdoctor.R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;


	@BindView(cn.daltevik.wentangdoctor.R.id.tv_send_msg)
	TextView tvSendMsg;

	@BindView(cn.daltevik.wentangdoctor.R.id.tv_send_msg_all)
	TextView tvSendMsgAll;

	@BindView(com.welletix.logininfo.R.id.tv_send)
	TextView tvSend;

	@BindView(cn.daltevik.wentangdoctor.R.id.vertical_line)
	View verticalLine;

	@BindView(cn.daltevik.wentangdoctor.R.id.rlt_no_data)
	LinearLayout rltNoData;

	@BindView(R.id.tvtv)
	TextView listNullTv;

	private Activity mActivity;
	LinearLayoutManager linearLayoutManager;

	private Unbinder binder;

	/**
	 * Counts selected rows. incrSelect raises it and delselect lowers it. A refresh or a treated
	 * success resets it to 0.
	 */
	int selectCount;

	/**
	 * Record ids saved when a selected send opens the message screen. treated() submits them once
	 * that screen returns OK.
	 */
	Long[] sendMsgIds;

	/**
	 * 0 is the untreated list and 1 the treated list, matching the tab order.
	 */
	int type;

	public boolean onBackPressed() {
		// Passes on the adapter's answer. A true result stops the activity from closing.
		return warningValueListAdapter.onBackPressed();
	}

	public static WarningValueFragment newInstance(int type) {
		WarningValueFragment fragment = new WarningValueFragment();
		Bundle args = new Bundle();
		// The type is stored as a boxed Integer, which onCreateView reads back with getInt.
		args.putSerializable("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Used as the context for intents, colours and the adapter.
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@OnClick(com.welletix.logininfo.R.id.tv_send)
	void onclickSend(View v) {
		warningValueListAdapter.stateNext();
	}

	@OnClick(cn.daltevik.wentangdoctor.R.id.tv_send_msg)
	void onclickSendMsg(View v) {
		// Does nothing until at least one row is selected.
		if (selectCount <= 0) return;

		if (mActivity != null) {
			Intent intent = new Intent(mActivity, NewSendMsgActivity.class);
			intent.putStringArrayListExtra("sendUids", ListUtil.intArrToList(warningValueListAdapter.getPatientIds()));
			intent.putExtra("fromCode", fromCode);
			// Record ids are saved at the same moment as the patient ids, so the later treated
			// call matches the patients messaged.
			sendMsgIds = warningValueListAdapter.getRecordIds();
			// Request code 1 is shared with send-all. isAllSend is what tells the two apart in
			// onActivityResult.
			startActivityForResult(intent, 1);
			isAllSend = false;
		}
	}

	@OnClick(cn.daltevik.wentangdoctor.R.id.tv_send_msg_all)
	void onclickSendMsgAll(View v) {
		if (warningValueListAdapter.getItemCount() <= 0) {
			// An empty list shows a toast instead of opening the message screen.
			ZernToast.showToast(getActivity(), "没有未处理病人");
			return;
		}

		Intent intent = new Intent(mActivity, NewSendMsgActivity.class);
		// Instead of an id list, the message screen receives an interface name plus this page's
		// type as state.
		HashMap<String, String> speBody = new HashMap<>();
		speBody.put("interfaceName","md_warn_untreated_ids");
		speBody.put("state",String.valueOf(type));
		intent.putExtra("speBody",speBody);
		startActivityForResult(intent, 1);
		isAllSend = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(cn.daltevik.wentangdoctor.R.layout.fragment_warning_value, container, false);
		binder = ButterKnife.bind(this, view);

		type = getArguments().getInt("type");
		selectCount = 0;
		// The treated page never offers send-all.
		if (type == 1) {
			tvSendMsgAll.setVisibility(View.GONE);
		}

		linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);

		warningValueListAdapter = new WarningValueListAdapter(mActivity, this, this, type);
		recyclerView.setAdapter(warningValueListAdapter);
		// Scrolling to the bottom asks the adapter for the next page of results.
		recyclerView.addOnScrollListener(new BottomRecyclerOnScroll(linearLayoutManager) {
			@Override
			public void onLoadMore(int currentPage) {
				warningValueListAdapter.loadmore();
			}
		});
		swipeRefreshLayout.setColorSchemeResources(R.color.social_primary, R.color.social_primary, R.color.social_primary, R.color.social_primary);
		swipeRefreshLayout.setOnRefreshListener(WarningValueFragment.this);
		// Pull-to-refresh stays off until afterCreateUI enables it after the first load.
		swipeRefreshLayout.setEnabled(false);

		warningValueListAdapter.create();

		if (type == 0){
			listNullTv.setText("没有未处理的警戒值");
		}else if (type == 1 ){
			listNullTv.setText("没有已处理的警戒值");
		}

		// Registered here and unregistered in onDestroy.
		EventBus.getDefault().register(this);

		warningValueListAdapter.setUiStateChange(new WarningValueListAdapter.UIStateChange(){
			@Override
			public void onChange(boolean isSelect) {
				// Selection mode shows the selected-send button and, on the untreated page only,
				// send-all with its divider. It also hides the send button. Leaving selection mode
				// reverses this.
				if (isSelect) {
					//选择发送出现的状态
					tvSendMsg.setVisibility(View.VISIBLE);
					if (type == 1) {
						tvSendMsgAll.setVisibility(View.GONE);
						verticalLine.setVisibility(View.GONE);
					}else{
						tvSendMsgAll.setVisibility(View.VISIBLE);
						verticalLine.setVisibility(View.VISIBLE);
					}
					tvSend.setVisibility(View.GONE);
				}else{
					//选择发送消失的状态
					tvSendMsg.setVisibility(View.GONE);
					tvSendMsgAll.setVisibility(View.GONE);
					tvSend.setVisibility(View.VISIBLE);
				}
			}
		});

		warningValueListAdapter.stateInit();
		return view;
	}

	@Override
	public void afterCreateUI(int patientCount) {
		// View fields become null after onDestroyView unbinds, so late adapter callbacks check
		// them first.
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setEnabled(true);
		}

		HideOrShowListNullState();
	}

	private void HideOrShowListNullState() {
		// A null or empty result list shows the no-data layout, and any other list hides it.
		if (warningValueListAdapter.getPatientResults() == null || warningValueListAdapter.getPatientResults().size() == 0) {
			if (rltNoData != null)
				rltNoData.setVisibility(View.VISIBLE);
		} else {
			if (rltNoData != null)
				rltNoData.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterRefreshUI(int patientCount) {
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}
		// A refresh clears the selection count and resets the selected-send label to 0 in grey.
		selectCount = 0;
		if (tvSendMsg != null){
			tvSendMsg.setText("选择发送（0）");
			tvSendMsg.setTextColor(ContextCompat.getColor(mActivity, com.welletix.action.R.color.text_cccccc));
		}

 		HideOrShowListNullState();
	}

	@Override
	public void afterLoadmoreUI(int patientCount) {

	}

	@Override
	public void onRefresh() {
		if (warningValueListAdapter != null) {
			warningValueListAdapter.refresh();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binder.unbind();
	}

	@Override
	public void incrSelect() {
		if (tvSendMsg != null){
			// Pre-increment: the first selection after a reset shows 1 and makes the text darker.
			tvSendMsg.setText("选择发送（" + (++selectCount) + "）");
			tvSendMsg.setTextColor(ContextCompat.getColor(mActivity, com.welletix.action.R.color.text_666666));
		}
	}

	@Override
	public void successResult(Serializable bean, String url, int statuCode, int errorCode) {
		String apiName = url;
		// On a treated success, this page reloads and clears the saved ids and count, then posts
		// WarnDealedRefreshEvent so the treated page reloads too. If the view is already gone,
		// nothing happens.
		if ("api/alarm/1.0/md_warn_v2_treated".equals(apiName)) {
			if (swipeRefreshLayout != null) {
				swipeRefreshLayout.setRefreshing(true);
				warningValueListAdapter.refresh();
				sendMsgIds = null;
				selectCount = 0;
				tvSendMsg.setText("选择发送（0）");
				tvSendMsg.setTextColor(ContextCompat.getColor(BaseCommonUtil.context, com.welletix.action.R.color.text_cccccc));

				EventBus.getDefault().post(new WarnDealedRefreshEvent());
			}
		}
	}

	public void errorResult(Serializable bean, String url, int statuCode, int errorCode) {

	}

	@Override
	public void delselect() {
		if (tvSendMsg != null){
			// Pre-decrement. Once the count reaches 0 or below, the label turns grey again.
			tvSendMsg.setText("选择发送（" + (--selectCount) + "）");
		}
		if (selectCount <= 0){
			tvSendMsg.setTextColor(ContextCompat.getColor(mActivity, com.welletix.action.R.color.text_cccccc));
		}
	}

	private void treated(String message) {
		// Copies the saved array into a list in order. With no saved ids, no request is sent.
		if (sendMsgIds != null && sendMsgIds.length > 0) {
			List<Long> idList = new LinkedList<>();
			for(int i=0;i<sendMsgIds.length;i++){
				idList.add(i,sendMsgIds[i]);
			}
			MedicalApiManager.getInstance().treated(this, message, idList);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Logs whether the message used a template. Only the untreated page then acts on the
		// result.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			String message = data.getStringExtra("message");
			boolean usetemplate = data.getBooleanExtra("useTemplate", false);
			if(usetemplate){
				LogController.insertLog("event-send-warningline-template");
			}else{
				LogController.insertLog("event-send-warningline");
			}

			if (type == 0) {
				// A send-all only reloads this page and notifies the treated page. A selected send
				// marks the saved records treated, and reloading waits for that request's success.
				if (isAllSend) {
					if (swipeRefreshLayout != null) {
						swipeRefreshLayout.setRefreshing(true);
						warningValueListAdapter.refresh();
						EventBus.getDefault().post(new WarnDealedRefreshEvent());
					}
				} else {
					treated(message);
				}
				isAllSend = false;
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AllWarnValueDealEvent warnValueDealEvent) {
		// Every page reloads, whatever its type.
		warningValueListAdapter.refresh();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(WarnDealedRefreshEvent refreshWarnValueListEvent) {
		// Only the treated page reloads here, because each place that posts this event has already
		// reloaded the untreated page.
		if (type == 1) {
			warningValueListAdapter.refresh();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IMEvent imEvent) {
		if (type == 0) {
			// recordId is static and shared by all instances, but only the untreated page acts on
			// it. Resetting it to 0 afterwards stops a later IM event from sending the same record
			// again.
			if (WarningValueListAdapter.recordId > 0) {
				List<Long> ids = new LinkedList<>();
				ids.add(WarningValueListAdapter.recordId);
				MedicalApiManager.getInstance().treated(this, "通过病人详情页发的IM消息", ids);

				WarningValueListAdapter.recordId = 0;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call made in onCreateView.
		EventBus.getDefault().unregister(this);
	}
}
