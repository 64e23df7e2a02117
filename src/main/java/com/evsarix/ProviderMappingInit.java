/*
 * Registers a fixed set of provider and action objects into two caller-supplied maps whose values
 * are lists. Providers go under one key of the first map; actions go under two keys of the second,
 * one holding a single main action and the other the messaging actions. Each step creates the list
 * only if the key maps to nothing and then appends, so entries already present are kept and a
 * second call to init appends a second set of fresh instances. Because the maps are raw, a value
 * of any other type under these keys makes the cast throw ClassCastException.
 */
package com.evsarix;

import cn.daltevik.wentangdoctor.MainAction;
import cn.daltevik.wentangdoctor.MainProvider;
import com.welletix.jkysim.action.IMProvider;
import com.welletix.jkysim.action.CancelNotificationAction;
import com.welletix.jkysim.action.CleanRepeatGroupAction;
import com.welletix.jkysim.action.DealReceiveMsgAction;
import com.welletix.jkysim.action.DisconnectAction;
import com.welletix.jkysim.action.GetNotificationIdAction;
import com.welletix.jkysim.action.GetServiceChatGroupAction;
import com.welletix.jkysim.action.GetServiceUnreadAction;
import com.welletix.jkysim.action.InsertMassMessageAction;
import com.welletix.jkysim.action.InsertOrUpdateMassGroupAction;
import com.welletix.jkysim.action.QueryGroupAndJumpAction;
import com.welletix.jkysim.action.QueryGroupFromDBAction;
import com.welletix.jkysim.action.RemoveListenerAction;
import com.welletix.jkysim.action.SaveUserInfoAction;
import com.welletix.jkysim.action.SendMassMessageAction;
import com.welletix.jkysim.action.SendMassMessageRepeatAction;
import com.welletix.jkysim.action.SendMassMessagesByKeyWords;
import com.welletix.jkysim.action.SetListenerAction;

import java.util.ArrayList;
import java.util.HashMap;

public class ProviderMappingInit {
	/**
	 * Both maps must be non-null. On empty maps the result is one provider key holding 2 entries
	 * and two action keys holding 1 and 17 entries, in the order shown here.
	 */
	public static void init(HashMap map , HashMap actionMap){
		MainProvider mainProvider = new MainProvider();
		// A key mapped explicitly to null counts as absent here and gets a new list.
		if(map.get("cn.daltevik.wentangdoctor") == null){
			map.put("cn.daltevik.wentangdoctor",new ArrayList<>());
		}
		((ArrayList)map.get("cn.daltevik.wentangdoctor")).add(mainProvider);
		// This key receives only the MainAction instance.
		MainAction mainAction = new MainAction();
        if(actionMap.get("cn.daltevik.wentangdoctor_main") == null){
			actionMap.put("cn.daltevik.wentangdoctor_main",new ArrayList<>());
		}
		((ArrayList)actionMap.get("cn.daltevik.wentangdoctor_main")).add(mainAction);
		// After the step above the provider key always exists, so this check never creates a list
		// and IMProvider is appended after MainProvider.
		IMProvider iMProvider = new IMProvider();
		if(map.get("cn.daltevik.wentangdoctor") == null){
			map.put("cn.daltevik.wentangdoctor",new ArrayList<>());
		}
		((ArrayList)map.get("cn.daltevik.wentangdoctor")).add(iMProvider);
		// The first check on this key creates the list if needed; every later check in this method
		// finds it present, so all 17 messaging actions land in one list.
		CancelNotificationAction cancelNotificationAction = new CancelNotificationAction();
		if(actionMap.get("cn.daltevik.wentangdoctor_im") == null){
			actionMap.put("cn.daltevik.wentangdoctor_im",new ArrayList<>());
		}
		((ArrayList)actionMap.get("cn.daltevik.wentangdoctor_im")).add(cancelNotificationAction);
		// Every constructor runs inside init, so one that throws stops all later registrations and
		// leaves the maps partly filled.
		CleanRepeatGroupAction cleanRepeatGroupAction = new CleanRepeatGroupAction();
		if(actionMap.get("cn.daltevik.wentangdoctor_im") == null){
			actionMap.put("cn.daltevik.wentangdoctor_im",new ArrayList<>());
		}
		((ArrayList)actionMap.get("cn.daltevik.wentangdoctor_im")).add(cleanRepeatGroupAction);
		DealReceiveMsgAction dealReceiveMsgAction = new DealReceiveMsgAction();
		if(actionMap.get("cn.daltevik.wentangdoctor_im") == null){
			actionMap.put("cn.daltevik.wentangdoctor_im",new ArrayList<>());
		}
		((ArrayList)actionMap.get("cn.daltevik.wentangdoctor_im")).add(dealReceiveMsgAction);
		DisconnectAction disconnectAction = new DisconnectAction();
		if(actionMap.get("cn.daltevik.wentangdoctor_im") == null){
			actionMap.put("cn.daltevik.wentangdoctor_im",new ArrayList<>());
		}
		((ArrayList)actionMap.get("cn.daltevik.wentangdoctor_im")).add(disconnectAction);
		GetNotificationIdAction getNotificationIdAction = new GetNotificationIdAction();
		if(actionMap.get("cn.daltevik.wentangdoctor_im") == null){
			actionMap.put("cn.daltevik.wentangdoctor_im",new ArrayList<>());
		}
		((ArrayList)actionMap.get("cn.daltevik.wentangdoctor_im")).add(getNotificationIdAction);
		GetServiceChatGroupAction getServiceChatGroupAction = new GetServiceChatGroupAction();
		if(actionMap.get("cn.daltevik.wentangdoctor_im") == null){
			actionMap.put("cn.daltevik.wentangdoctor_im",new ArrayList<>());
		}
		((ArrayList)actionMap.get("cn.daltevik.wentangdoctor_im")).add(getServiceChatGroupAction);
		GetServiceUnreadAction getServiceUnreadAction = new GetServiceUnreadAction();
		if(actionMap.get("cn.daltevik.wentangdoctor_im") == null){
			actionMap.put("cn.daltevik.wentangdoctor_im",new ArrayList<>());
		}
		((ArrayList)actionMap.get("cn.daltevik.wentangdoctor_im")).add(getServiceUnreadAction);
		InsertMassMessageAction insertMassMessageAction = new InsertMassMessageAction();
		if(actionMap.get("cn.daltevik.wentangdoctor_im") == null){
			actionMap.put("cn.daltevik.wentangdoctor_im",new ArrayList<>());
		}
		((ArrayList)actionMap.get("cn.daltevik.wentangdoctor_im")).add(insertMassMessageAction);
		// List position follows this source order; a reader that scans the list in order sees the
		// actions in the order they are constructed here.
		InsertOrUpdateMassGroupAction insertOrUpdateMassGroupAction = new InsertOrUpdateMassGroupAction();
		if(actionMap.get("cn.daltevik.wentangdoctor_im") == null){
			actionMap.put("cn.daltevik.wentangdoctor_im",new ArrayList<>());
		}
		((ArrayList)actionMap.get("cn.daltevik.wentangdoctor_im")).add(insertOrUpdateMassGroupAction);
		QueryGroupAndJumpAction queryGroupAndJumpAction = new QueryGroupAndJumpAction();
		if(actionMap.get("cn.daltevik.wentangdoctor_im") == null){
			actionMap.put("cn.daltevik.wentangdoctor_im",new ArrayList<>());
		}
		((ArrayList)actionMap.get("cn.daltevik.wentangdoctor_im")).add(queryGroupAndJumpAction);
		QueryGroupFromDBAction queryGroupFromDBAction = new QueryGroupFromDBAction();
		if(actionMap.get("cn.daltevik.wentangdoctor_im") == null){
			actionMap.put("cn.daltevik.wentangdoctor_im",new ArrayList<>());
		}
		((ArrayList)actionMap.get("cn.daltevik.wentangdoctor_im")).add(queryGroupFromDBAction);
		RemoveListenerAction removeListenerAction = new RemoveListenerAction();
		if(actionMap.get("cn.daltevik.wentangdoctor_im") == null){
			actionMap.put("cn.daltevik.wentangdoctor_im",new ArrayList<>());
		}
		((ArrayList)actionMap.get("cn.daltevik.wentangdoctor_im")).add(removeListenerAction);
		SaveUserInfoAction saveUserInfoAction = new SaveUserInfoAction();
		if(actionMap.get("cn.daltevik.wentangdoctor_im") == null){
			actionMap.put("cn.daltevik.wentangdoctor_im",new ArrayList<>());
		}
		((ArrayList)actionMap.get("cn.daltevik.wentangdoctor_im")).add(saveUserInfoAction);
		SendMassMessageAction sendMassMessageAction = new SendMassMessageAction();
		if(actionMap.get("cn.daltevik.wentangdoctor_im") == null){
			actionMap.put("cn.daltevik.wentangdoctor_im",new ArrayList<>());
		}
		((ArrayList)actionMap.get("cn.daltevik.wentangdoctor_im")).add(sendMassMessageAction);
		SendMassMessageRepeatAction sendMassMessageRepeatAction = new SendMassMessageRepeatAction();
		if(actionMap.get("cn.daltevik.wentangdoctor_im") == null){
			actionMap.put("cn.daltevik.wentangdoctor_im",new ArrayList<>());
		}
		((ArrayList)actionMap.get("cn.daltevik.wentangdoctor_im")).add(sendMassMessageRepeatAction);
		SendMassMessagesByKeyWords sendMassMessagesByKeyWords = new SendMassMessagesByKeyWords();
		if(actionMap.get("cn.daltevik.wentangdoctor_im") == null){
			actionMap.put("cn.daltevik.wentangdoctor_im",new ArrayList<>());
		}
		((ArrayList)actionMap.get("cn.daltevik.wentangdoctor_im")).add(sendMassMessagesByKeyWords);
		// Last registration: on an empty map this is the seventeenth entry, at index 16.
		SetListenerAction setListenerAction = new SetListenerAction();
		if(actionMap.get("cn.daltevik.wentangdoctor_im") == null){
			actionMap.put("cn.daltevik.wentangdoctor_im",new ArrayList<>());
		}
		((ArrayList)actionMap.get("cn.daltevik.wentangdoctor_im")).add(setListenerAction);
	}
}
