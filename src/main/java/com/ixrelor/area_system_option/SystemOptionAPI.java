/*
 * Builds the POST request that fetches the system health guide and hands it to the shared gateway
 * helper. The caller's listener receives the reply, which is parsed as a HealthGuidePOJO.
 */
package com.ixrelor.area_system_option;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.action.NetworkActionUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import cn.daltevik.wentangdoctor.patient.bean.HealthGuidePOJO;

import java.util.HashMap;

/**
 * 系统配置相关接口
 */

public class SystemOptionAPI {

  private static SystemOptionAPI instance;

  public static SystemOptionAPI getInstance() {
    instance = new SystemOptionAPI();
    return instance;
  }

  /**
   * Puts requestDataTime into the body map under the same key. The action name and API path
   * together select the gateway endpoint, and settClass tells the parser which type to build from
   * the reply.
   */
  public void getSystemHealthGuide(GWResponseListener responseListener, long requestDataTime) {

    HashMap<String, Object> param = new HashMap<>();
    param.put("requestDataTime", requestDataTime);

    GWRequestModel<HealthGuidePOJO> model = new GWRequestModel<>();
    model.setResponseListener(responseListener);
    model.setMethodType(HttpMethodType.POST);
    model.setAction("sysconf-healthGuide");
    model.setApiPath("api/sysconf/1.0/dt_sysconf_healthGuide");
    model.settClass(HealthGuidePOJO.class);
    model.setBodyMap(param);

    NetworkActionUtil.gwRequest(BaseCommonUtil.context, model);
  }
}
