/*
 * Builds a LitePal database description named "im" at version 16, registers nine model classes as
 * its tables, and then switches LitePal to it with LitePal.use, so the registrations are complete
 * before the switch.
 */
package com.welletix.db;

import android.content.Context;

import cn.daltevik.wentangdoctor.patient.bean.PatientAlphabetDbModel;
import com.welletix.im.aidl.AssistantMessage;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.im.aidl.TempChatMessage;
import com.welletix.im.model.UserInfo;
import com.welletix.jkyslog.model.LogInfo;
import com.welletix.open.model.KeyValue;
import com.albebex.model.PatientDBModel;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

public class LitePalDbHelperNew {
  public static void dbSet(Context context) {
    // LitePal compares this version number with the stored database to decide on a schema upgrade,
    // so adding, removing or changing a registered class usually needs the number raised.
    LitePalDB dbIm = new LitePalDB("im", 16);
    dbIm.addClassName(ChatMessage.class.getName());
    dbIm.addClassName(TempChatMessage.class.getName());
    dbIm.addClassName(ChatGroup.class.getName());
    dbIm.addClassName(UserInfo.class.getName());
    dbIm.addClassName(KeyValue.class.getName());
    dbIm.addClassName(LogInfo.class.getName());
    dbIm.addClassName(PatientDBModel.class.getName());
    dbIm.addClassName(AssistantMessage.class.getName());
    dbIm.addClassName(PatientAlphabetDbModel.class.getName());
    LitePal.use(dbIm);
  }
}
