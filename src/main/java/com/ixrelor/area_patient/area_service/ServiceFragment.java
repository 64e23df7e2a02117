/*
 * Shows a service screen with two actions. A dial button opens a confirm popup for a fixed support
 * number. A talk button calls ListCstServiceAPI.cstService with this fragment. successResult
 * handles a CstServicePOJO result: it stores the first service through MyInfoUtil, then opens
 * ChatActivity for that service's chat group. When the local database has no such group, it
 * resolves the group through GroupUtil first.
 */
package com.ixrelor.area_patient.area_service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysim.activity.ChatActivity;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.jkysim.db.ChatGroupDBService;
import com.welletix.jkysim.util.GroupUtil;
import com.ixrelor.myinfo.MyInfoUtil;
import com.welletix.model.CstServicePOJO;
import com.welletix.model.CstServicePOJO.CstService;
import com.ixrelor.base.BaseFragment;
import com.ixrelor.widget.ConfirmDialogView;

import java.io.Serializable;

public class ServiceFragment extends BaseFragment {

	private static final String PHONE_NUM = "400-000-0000";
	private ConfirmDialogView mDialogView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the layout root's layout_ attributes are not applied.
		// The fragment host attaches the returned view.
		View fragmentView = inflater.inflate(R.layout.fragment_main_service, null);
		return fragmentView;
	}

	@Override
	public void onViewCreated(View contentView, Bundle savedInstanceState) {
		super.onViewCreated(contentView, savedInstanceState);
		mDialogView = new ConfirmDialogView(context, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the ok view opens the dialer with the number filled in. ACTION_DIAL leaves
				// the user to place the call rather than placing it. Any other click dismisses the
				// popup.
				if (v.getId() == com.welletix.imappend.R.id.tv_ok) {
					Intent phoneIntent = new Intent("android.intent.action.DIAL",
							Uri.parse("tel:" + PHONE_NUM));
					startActivity(phoneIntent);
				}else{
					mDialogView.dismiss();
				}
			}
		});
		
		contentView.findViewById(R.id.dial).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialogView.setContent(PHONE_NUM,"呼叫");
				mDialogView.showAtLocation(v, 17, 0, 0);
			}
		});
		
		contentView.findViewById(R.id.talk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ListCstServiceAPI.getInstance().cstService(ServiceFragment.this);
			}
		});
	}

	@Override
	public void successResult(Serializable result, String info, int actionCode,
			int flag) {
		super.successResult(result, info, actionCode, flag);
		if (result instanceof CstServicePOJO) { // 会话
			CstServicePOJO dto = (CstServicePOJO) result;
			// A failed result or an empty service list does nothing here: no feedback is shown and
			// no service is saved.
			if (dto.isResultSuccess() && dto.getCstServices() != null
					&& dto.getCstServices().size() > 0) {
				MyInfoUtil myInfoUtil = MyInfoUtil.getInstance();
				CstService myService = dto.getCstServices().get(0);
				myInfoUtil.saveMyService(myService);
				// 查找session
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				ChatGroupDBService db = ChatGroupDBService.getInstance();
				ChatGroup chatGroup = db.getServiceChatGroup(myInfoUtil.getServiceId());
				intent.putExtra("welcome", dto.getWelcome());
				intent.putExtra("isServiceSession", true);
				intent.putExtra("serviceName", myService.getName());
				// When the local database has no group for getServiceId(),
				// GroupUtil.getGroupAndJumpToChat is handed the uid and the same prepared intent,
				// extras included, instead of the intent being started directly.
				if (chatGroup != null) {
					intent.putExtra("chatGroup", chatGroup);
					startActivity(intent);
				}else{
					long uid = myInfoUtil.getServiceId();
					GroupUtil.getGroupAndJumpToChat(context, intent, uid);
				}
				
			}
		}
		
		
		
	}
}
