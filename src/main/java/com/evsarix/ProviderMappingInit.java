package com.evsarix;

import cn.daltevik.wentangdoctor.MainAction;
import cn.daltevik.wentangdoctor.MainProvider;

import java.util.ArrayList;
import java.util.HashMap;

public class ProviderMappingInit {
	/**
	 * Each call appends new instances, creating a list under a key only if absent, so calling init
	 * twice registers each one twice.
	 */
	public static void init(HashMap map , HashMap actionMap){
		MainProvider mainProvider = new MainProvider();
		if(map.get("cn.daltevik.wentangdoctor") == null){
			map.put("cn.daltevik.wentangdoctor",new ArrayList<>());
		}
		((ArrayList)map.get("cn.daltevik.wentangdoctor")).add(mainProvider);
		MainAction mainAction = new MainAction();
        if(actionMap.get("cn.daltevik.wentangdoctor_main") == null){
			actionMap.put("cn.daltevik.wentangdoctor_main",new ArrayList<>());
		}
		((ArrayList)actionMap.get("cn.daltevik.wentangdoctor_main")).add(mainAction);
	}
}
