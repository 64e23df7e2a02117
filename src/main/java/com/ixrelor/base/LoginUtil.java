/*
 * Completes a login by storing the shared login data, tagging crash reports with the user id,
 * optionally calling App.connectWs and initialising app message counts, in that order.
 */
package com.ixrelor.base;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkyscommon.LoginBaseUtil;
import com.welletix.tools.IMAppMsgCountUtil;
import com.ixrelor.App;
import com.tencent.bugly.crashreport.CrashReport;

public class LoginUtil {

  /**
   * The no-argument form also connects the socket.
   */
  public static void setLoginInfo() {
    setLoginInfo(true);
  }

  public static void setLoginInfo(boolean initSocketConnect) {
    LoginBaseUtil.setLoginInfo();
    // 将userId传到Bugly后台
    CrashReport.setUserId(BaseCommonUtil.context,
        String.valueOf(BaseCommonUtil.getUid()));

    if (initSocketConnect) {
      App.connectWs();
    }
    IMAppMsgCountUtil.initAppMsgCount(BaseCommonUtil.context);
  }
}
