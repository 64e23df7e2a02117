package com.welletix.jkysim.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welletix.im.aidl.ChatGroup;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysim.db.ChatGroupDBService;
import com.welletix.jkysim.network.IMApiManager;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;
import com.welletix.network.subscribers.GWApiSubscriber;

import java.lang.ref.WeakReference;

/**
 * Keeps the system group and its unread flag in static fields and mirrors them in the key-value
 * store under "systemGroup" and "isHasUnreadSystemMsg".
 */
public class GroupUtil {
    public static ChatGroup systemGroup;

    public static Boolean isHasUnreadSystemMsg;

    /**
     * 获取系统消息指定群
     */
    public static synchronized ChatGroup getSystemGroup() {
        // The first call reads the stored JSON. If there is none, a default group is created and
        // saved, so later calls and later runs get the same group.
        if (systemGroup != null) {
            return systemGroup;
        } else {
            String systemGroupJson = IMOpenActionUtil.find("systemGroup");
            if (!TextUtils.isEmpty(systemGroupJson)) {
                systemGroup = GsonUtil.getCommonGson().fromJson(systemGroupJson,ChatGroup.class);
            } else {
                systemGroup = ChatGroup.createSystemGroup();
                IMOpenActionUtil.put("systemGroup",GsonUtil.getCommonGson().toJson(systemGroup));
            }
        }
        return systemGroup;
    }

    /**
     * 收到系统消息更新系统消息群
     */
    public static synchronized void updateSystemGroupByReceiveMsg(String contentNew) {
        // Content and time change only in memory. The stored "systemGroup" entry is not rewritten
        // here.
        systemGroup = getSystemGroup();
        systemGroup.setContent(contentNew);
        systemGroup.setTime(System.currentTimeMillis());
        updateUnreadSystemMsg();
    }

    /**
     * 阅读系统消息
     */
    public static synchronized void readSystemMsg() {
        // The flag is loaded first so the store is written only when it changes from true to
        // false.
        isHasUnreadSystemMsg = isHasUnreadSystemMsg();
        if (isHasUnreadSystemMsg) {
            isHasUnreadSystemMsg = false;
            IMOpenActionUtil.put("isHasUnreadSystemMsg","false");
        }
    }

    /**
     * 标记有未读系统消息
     */
    public static synchronized void updateUnreadSystemMsg() {
        // Same as readSystemMsg, but the store is written only on a change from false to true.
        isHasUnreadSystemMsg = isHasUnreadSystemMsg();
        if (!isHasUnreadSystemMsg) {
            isHasUnreadSystemMsg = true;
            IMOpenActionUtil.put("isHasUnreadSystemMsg","true");
        }
    }


    public static synchronized boolean isHasUnreadSystemMsg() {
        // Null means the flag has not been loaded yet. Only the stored string "true" counts as
        // unread. A missing key, or the "" that find returns on failure, reads as false.
        if (isHasUnreadSystemMsg == null) {
            String result = IMOpenActionUtil.find("isHasUnreadSystemMsg");
            if (!TextUtils.isEmpty(result)) {
                isHasUnreadSystemMsg = result.equals("true");
            } else {
                isHasUnreadSystemMsg = false;
            }
        }
        return isHasUnreadSystemMsg;
    }

    /**
     * 是否有未读消息
     */
    public static synchronized boolean isHasUnreadMsg() {
        isHasUnreadSystemMsg = isHasUnreadSystemMsg();
        // An unread system message returns true without querying the database.
        return isHasUnreadSystemMsg ? true : ChatGroupDBService.getInstance().getTotalUnreadFilterService() > 0;
    }


    /**
     * 是否显示群名
     *
     * @param group
     * @return true 显示 false 不显示
     */
    public static boolean isShowGroupName(ChatGroup group) {
        // The name is shown only for a non-null group that has a name and whose patient id equals
        // the current uid.
        if (group != null
                && !TextUtils.isEmpty(group.getGroupName())
                && BaseCommonUtil.getUid() == group.getPatientId()) {
            return true;
        }
        return false;
    }

    /**
     * 从服务端获取或创建聊天群，并跳转到聊天页面。
     */
    public static void getGroupAndJumpToChat(final Context context, final Intent intent, long uid) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoadDialog();
        }
        boolean isActivityOrFragment = context instanceof Activity;
        // The weak reference keeps the pending request from holding the context. If the context
        // has been collected, the result is dropped without the database write or the navigation.
        final WeakReference weakRf = new WeakReference(context);
        IMApiManager.queryOrCreateGroup(new GWApiSubscriber<ChatGroup>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(ChatGroup chatGroup) {
                super.onNext(chatGroup);
                try {
                    Object context = weakRf.get();
                    if (context != null && context instanceof Context) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).hideLoadDialog();
                        }
                        ChatGroupDBService.getInstance().insertOrUpdate(chatGroup);
                        intent.putExtra("chatGroup", chatGroup);
                        // setFlags replaces any flags the caller already put on the intent.
                        // NEW_TASK lets a non-Activity context start the activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ((Context) context).startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, uid);
    }
}
