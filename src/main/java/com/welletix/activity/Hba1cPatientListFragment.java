/*
 * Shows a paged list of patients' HbA1c values for the moduleCode and dealState passed to
 * newInstance, with the adapter loading the data and calling back through ListUIListener and the
 * selection listener. The adapter's UI state callback switches the bottom bar between a single
 * tvSend button and the send buttons. Sending opens NewSendMsgActivity either with the selected
 * patient ids or with a map that describes the whole list. When it returns OK on the unhandled
 * list (dealState 0), the fragment either refreshes or saves a guidance record for the sent ids. A
 * successful save refreshes the list and resets the selection. IMEvents also save a record for the
 * adapter's static recordId.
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

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.patient.NewSendMsgActivity;
import com.welletix.adapter.Hba1cPatientListAdapter;
import com.welletix.adapter.WeekSugarPatientListAdapter;
import com.welletix.im.model.event.IMEvent;
import com.welletix.jkysbase.ListUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidget.listener.EndlessRecyclerOnScrollListener;
import com.welletix.jkyswidget.listener.ListUIListener;
import com.albebex.manager.MedicalApiManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The adapter drives this fragment through three interfaces: pull-to-refresh, selection counting,
 * and post-load UI hooks.
 */
public class Hba1cPatientListFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener,
		Hba1cPatientListAdapter.SelectPatientsListener, ListUIListener {
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(com.welletix.logininfo.R.id.tv_send)
	TextView tvSend;
	@BindView(R.id.tv_send_msg)
	TextView tvSendMsg;
	@BindView(R.id.tv_send_msg_all)
	TextView tvSendMsgAll;
	@BindView(R.id.vertical_line)
	View verticalLine;
	@BindView(com.welletix.jkysim.R.id.tvtv)
	TextView tvtv;
	@BindView(R.id.rlt_no_data)
	LinearLayout rltNoData;

	private Unbinder binder;
	Hba1cPatientListAdapter warningValueListAdapter;

	LinearLayoutManager linearLayoutManager;
	// 是否滑动到底部的判断类
	EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
	/**
	 * Mirrors how many patients are checked: incrSelect and delselect change it, and it is reset
	 * to 0 after a refresh or a successful save.
	 */
	int selectCount;
	int moduleCode;
	/**
	 * Read from the arguments in onCreateView; going by the empty-list texts, 1 is the handled
	 * list and 0 the unhandled one.
	 */
	int dealState;
	public static final int fromCode = 100;
	/**
	 * Remembers whether the last launch was the bulk send, so onActivityResult can choose between
	 * refreshing and saving records.
	 */
	private boolean isAllSend;
	/**
	 * Ids captured when the selected-send screen is opened, kept until the result arrives so
	 * exactly those patients get a guidance record; cleared after a successful save.
	 */
	int[] sendMsgIds;
	
	/*** 接收IMEvent */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMEvent event) {
    	// recordId is a static adapter field shared by every instance, and zeroing it after the
    	// request stops a later event from resubmitting the same id; the handler touches no views,
    	// so it is harmless after onDestroyView.
    	if (dealState == 0 && Hba1cPatientListAdapter.recordId > 0) {
    		 int[] ids = new int[]{Hba1cPatientListAdapter.recordId};	
    	     MedicalApiManager.getInstance().saveGuidanceRecord(new MedicalListenerImpl(this), 3, ids);
    	     Hba1cPatientListAdapter.recordId = 0;
    	}
    }

	/**
	 * Values go in through putSerializable as boxed Integers and are read back with getInt in
	 * onCreateView.
	 */
	public static Hba1cPatientListFragment newInstance(int moduleCode,int dealState) {
        Hba1cPatientListFragment fragment = new Hba1cPatientListFragment();
        Bundle args = new Bundle();
        args.putSerializable("moduleCode",moduleCode);
        args.putSerializable("dealState",dealState);
        fragment.setArguments(args);
        return fragment;
        
    }

	public Hba1cPatientListFragment() {
	}

	public boolean onBackPressed() {
		// The adapter is created in onCreateView, so this needs the view to have been created.
		return warningValueListAdapter.onBackPressed();
	}

	@OnClick(com.welletix.logininfo.R.id.tv_send)
	void onclickSend(View view) {
		// Moves the adapter into its selection state, which reaches the UI through onChange(true).
		warningValueListAdapter.stateNext();
	}

	@OnClick(R.id.tv_send_msg)
	void onclickSendMsg(View view) {
		// With nothing checked, the tap does nothing.
		if (selectCount <= 0) {
			return;
		}

		if (getActivity() != null) {
			Intent intent = new Intent();
			intent.setClass(getActivity(),NewSendMsgActivity.class);
			// Snapshot taken at launch, so a selection changed while the other screen is open does
			// not change what gets saved.
			sendMsgIds = warningValueListAdapter.getPatientIds();
			intent.putStringArrayListExtra("sendUids",
					ListUtil.intArrToList(sendMsgIds));
			intent.putExtra("fromCode", this.fromCode);
			startActivityForResult(intent, 1);
			isAllSend = false;
		}
	}

	@OnClick(R.id.tv_send_msg_all)
	void onclickSendMsgAll(View view) {
		int itemCount = warningValueListAdapter.getItemCount();
		// An empty list only shows a toast and starts no activity.
		if (itemCount<=0) {
			ZernToast.showToast(getActivity(),"没有未处理病人");
		}else {
			LogController.insertLog("event-bulk");

			Intent intent = new Intent();
			intent.setClass(getActivity(),NewSendMsgActivity.class);			
			// Instead of ids, the extra carries a description of the list query (interface name,
			// moduleCode, dealState); the cast to HashMap lets it travel as a Serializable extra.
			Map<String, String> speBody = new HashMap<>();
			speBody.put("interfaceName", "md_medication_hbacIdList");
			speBody.put("moduleCode", String.valueOf(moduleCode));
			speBody.put("dealState",String.valueOf(dealState) );
			intent.putExtra("speBody", (HashMap) speBody);
			startActivityForResult(intent, 1);
			isAllSend = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration spans onCreate to onDestroy, which is longer than the view's life, so
		// events can arrive while the bound views are null.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_warning_value,
				container, false);
		binder = ButterKnife.bind(this, view);
		// Assumes the fragment was built by newInstance; without arguments getArguments() returns
		// null and this throws.
		moduleCode = getArguments().getInt("moduleCode");
		dealState = getArguments().getInt("dealState");
		selectCount = 0;
		
		if (dealState == 1) {
			tvSendMsgAll.setVisibility(View.GONE);
			tvtv.setText("没有已处理的近3个月病人HbA1c值");
		} else {
			tvtv.setText("没有未处理的近3个月病人HbA1c值");
		}
		// 设置布局管理器
		linearLayoutManager = new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		warningValueListAdapter = new Hba1cPatientListAdapter(
				getActivity(), this, this, moduleCode, dealState);
		recyclerView.setAdapter(warningValueListAdapter);
		// Each time the list scrolls to its end, the adapter loads the next page; afterRefreshUI
		// resets this listener so paging starts over.
		endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(
				linearLayoutManager) {
			@Override
			public void onLoadMore(int current_page) {
				warningValueListAdapter.loadmore();
			}

		};
		recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

		swipeRefreshLayout.setColorSchemeResources(com.welletix.jkysim.R.color.social_primary,
				com.welletix.jkysim.R.color.social_primary, com.welletix.jkysim.R.color.social_primary,
				com.welletix.jkysim.R.color.social_primary);
		swipeRefreshLayout.setOnRefreshListener(this);
		// Pull-to-refresh stays off until afterCreateUI runs after the first load.
		swipeRefreshLayout.setEnabled(false);
		warningValueListAdapter.create();
		warningValueListAdapter
				.setUiStateChange(new WeekSugarPatientListAdapter.UIStateChange() {
					@Override
					public void onChange(boolean isNext) {
						// true shows tvSendMsg, plus the divider and send-all on the unhandled
						// list only; false shows only tvSend.
						if (isNext) {
							tvSendMsg.setVisibility(View.VISIBLE);
							if(dealState == 1){
								verticalLine.setVisibility(View.GONE);
								tvSendMsgAll.setVisibility(View.GONE);
							}else{
								verticalLine.setVisibility(View.VISIBLE);
								tvSendMsgAll.setVisibility(View.VISIBLE);
							}							
							tvSend.setVisibility(View.GONE);
						} else {
							tvSendMsg.setVisibility(View.GONE);
							tvSendMsgAll.setVisibility(View.GONE);
							tvSend.setVisibility(View.VISIBLE);
							verticalLine.setVisibility(View.GONE);
						}
					}
				});
		warningValueListAdapter.stateInit();
		return view;
	}

	@Override
	public void afterCreateUI(int inittype) {
		try {
			if (swipeRefreshLayout != null) {
				swipeRefreshLayout.setEnabled(true);
			}
			// The empty view is shown when the adapter is missing or has zero items.
			if (warningValueListAdapter==null || warningValueListAdapter.getItemCount() <= 0) {
				rltNoData.setVisibility(View.VISIBLE);
			}else {
				rltNoData.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void afterLoadmoreUI(int inittype) {
	}

	@Override
	public void afterRefreshUI(int inittype) {
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}
		// Without this reset, the scroll listener would keep its old page count and load-more
		// would go out of step with the refreshed list.
		endlessRecyclerOnScrollListener.reset();
		selectCount = 0;
		if (tvSendMsg != null) {
			tvSendMsg.setText("选择发送（" + 0 + "）");
			tvSendMsg.setTextColor(ContextCompat.getColor(BaseCommonUtil.context,
					com.welletix.action.R.color.text_cccccc));
		}
	}

	@Override
	public void onRefresh() {
		warningValueListAdapter.refresh();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls every bound view, which is why the later callbacks check
		// swipeRefreshLayout and tvSendMsg for null.
		binder.unbind();

	}

	@Override
	public void incrSelect() {
		selectCount++;
		tvSendMsg.setText("选择发送（" + selectCount + "）");
		tvSendMsg.setTextColor(ContextCompat.getColor(BaseCommonUtil.context,
				com.welletix.action.R.color.text_666666));

	}

	@Override
	public void delselect() {
		selectCount--;
		tvSendMsg.setText("选择发送（" + selectCount + "）");
		// The label turns grey again once the count drops to zero or below.
		if (selectCount <= 0) {
			tvSendMsg.setTextColor(ContextCompat.getColor(BaseCommonUtil.context,
					com.welletix.action.R.color.text_cccccc));
		}
	}

	private void saveGuidanceRecord() {
		// Does nothing when no ids were captured or the array is empty.
		if (sendMsgIds != null && sendMsgIds.length>0) {
			MedicalApiManager.getInstance().saveGuidanceRecord(new MedicalListenerImpl(this), 3, sendMsgIds);
		}	
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are handled. On the unhandled list, a bulk send refreshes straight away,
		// while a selected send saves records first and refreshes in successResult. The handled
		// list only logs.
		if (resultCode == Activity.RESULT_OK) {
			String templateId = data.getStringExtra("message");
			// For module 2, the logged event depends on whether the message screen reported a
			// template.
			if (moduleCode == 2) {
				// 埋点
				boolean useTemplate = data.getBooleanExtra("useTemplate", false);
				if (useTemplate == true) {
					LogController.insertLog("event-send-HbA1C-template");
				} else {
					LogController.insertLog("event-send-HbA1C");
				}
			}
			if (dealState == 0) {
				if (isAllSend) {
					if (swipeRefreshLayout != null) {
						// The refresh and spinner are skipped when the view has already been
						// destroyed.
						swipeRefreshLayout.setRefreshing(true);
						warningValueListAdapter.refresh();		
					}
				} else {
					saveGuidanceRecord();
				}	
				isAllSend = false;
			}
		}
	}
	
	/**
	 * Holds the fragment weakly, so a pending request does not keep a closed fragment in memory; a
	 * collected fragment makes the result a no-op.
	 */
	private static class MedicalListenerImpl implements GWResponseListener {
		WeakReference<Hba1cPatientListFragment> fragmentRef;

		public MedicalListenerImpl(Hba1cPatientListFragment fragment) {
			this.fragmentRef = new WeakReference<Hba1cPatientListFragment>(fragment);
		}

		@Override
		public void successResult(Serializable serializable, String data,
				int code, int requestCode) {
			Hba1cPatientListFragment fragment = this.fragmentRef.get();
			if (fragment == null) {
				return;
			} else {
				// After onDestroyView this check is false, so neither the refresh nor the
				// selection reset happens, and sendMsgIds keeps its old value.
				if (fragment.swipeRefreshLayout != null) {
					fragment.swipeRefreshLayout.setRefreshing(true);
    				fragment.warningValueListAdapter.refresh();
    				fragment.sendMsgIds = null;  		    			
    				fragment.selectCount = 0;
    				fragment.tvSendMsg.setText("选择发送（" + 0 + "）");
    				fragment.tvSendMsg.setTextColor(ContextCompat.getColor(BaseCommonUtil.context, com.welletix.action.R.color.text_cccccc));
				}
			}
		}

		/**
		 * Failures are ignored, and sendMsgIds is left as it was.
		 */
		@Override
		public void errorResult(Serializable serializable, String data,
				int code, int requestCode) {
		}
	}
}
