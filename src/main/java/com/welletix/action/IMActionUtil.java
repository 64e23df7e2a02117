package com.welletix.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.welletix.im.aidl.AssistantMessage;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.im.model.DoctorOrderModel;
import com.welletix.im.model.QueryGroupAndJumpModel;
import com.welletix.im.model.RichLinkModel;
import com.welletix.im.model.SendMassMessageByKeyWordsModel;
import com.welletix.im.model.SendMassMessageModel;
import com.welletix.im.model.SendMassMessageRepeatModel;
import com.welletix.im.model.UserInfo;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequestUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @Desc im 模块路由action调用类
 */
public class IMActionUtil {

    /**
     * Every call routes through LocalRouter to the "im" provider in the BaseCommonUtil.demain
     * domain. The action strings below must match the names that provider registers, character for
     * character.
     */
    private static final String PROVIDER = "im";

    /**
     * 开启会话
     *
     * @param activity
     * @param doctorId
     */
    public static void startChatActivity(Context activity, Long doctorId) {
        // The cast selects the RichLinkModel overload. A bare null would be ambiguous with the
        // DoctorOrderModel overload.
        startChatActivity(activity, doctorId, (RichLinkModel) null);
    }

    //判断会话界面是否存在
    public static boolean isExistedChatActivity() {
        // Scans from the newest activity down and matches on simple class name only, so a class
        // named "ChatActivity" in any package counts.
        List<Activity> activities = BaseTopActivity.getsActivities();
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getSimpleName().equals("ChatActivity"))
                return true;
        }
        return false;
    }

    //结束会话页面
    public static void finishChatActivity() {
        // Finishes every NewChatActivity on the stack, not only the topmost one.
        List<Activity> activities = BaseTopActivity.getsActivities();
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getSimpleName().equals("NewChatActivity")) {
                activities.get(i).finish();
            }
        }
    }

    /**
     * Calling this closes any open NewChatActivity even if the returned intent is never started.
     * The class is named by string, so it resolves only within this app's package.
     */
    public static Intent getChatIntent(Context activity) {
        finishChatActivity();
        Intent chatIntent = new Intent();
        chatIntent.setClassName(activity.getPackageName(), "com.welletix.jkysim.activity.NewChatActivity");
        return chatIntent;
    }


    /**
     * 跳转到会话界面
     *
     * @param activity  当前界面的上下文
     * @param chatGroup
     */
    public static void startChatActivity(Context activity, final ChatGroup chatGroup) {
        startChatActivity(activity, getChatIntent(activity), chatGroup);
    }

    /**
     * 进入会话界面
     *
     * @param activity
     * @param intent
     * @param chatGroup
     */
    public static void startChatActivity(Context activity, Intent intent, ChatGroup chatGroup) {
        startChatActivity(activity, intent, chatGroup, -1);
    }

    /**
     * A negative requestCode starts without a result. A context that is not an Activity cannot
     * receive results, so requestCode is ignored there. setFlags replaces any flags already on the
     * intent with FLAG_ACTIVITY_NEW_TASK, which a non-Activity context needs.
     */
    public static void startChatActivity(Context activity, Intent intent, ChatGroup chatGroup, int requestCode) {
        intent.putExtra("chatGroup", chatGroup);
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return;
        }
        if (requestCode >= 0) {
            Activity a = (Activity) activity;
            a.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 开启会话
     *
     * @param activity
     * @param doctorId
     * @param richLinkModel
     */
    public static void startChatActivity(Context activity, Long doctorId, RichLinkModel richLinkModel) {
        // A null doctorId does nothing. When a group for this doctor and the current user is found
        // locally, the chat opens directly. Otherwise the prepared intent is handed to the im
        // provider with the application context.
        if (doctorId != null) {
            Intent chatIntent = getChatIntent(activity);
            if (richLinkModel != null)
                chatIntent.putExtra("richLinkModel", richLinkModel);
            ChatGroup group = queryGroupFromDB(activity, doctorId, BaseCommonUtil.getUid());
            if (group != null) {
                startChatActivity(activity, chatIntent, group);
            } else {
                queryGroupAndJump(activity.getApplicationContext(), chatIntent, doctorId);
            }
        }
    }

    /**
     * 先查询该会话是否存在，存在的话取出该会话并且直接跳转
     * 不存在的话交给 im 模块查询后跳转
     *
     * @param activity        当前界面上下文
     * @param doctorId        医生Id
     * @param doctorOrderModel 选药单对象
     */
    public static void startChatActivity(Context activity, Long doctorId, DoctorOrderModel doctorOrderModel) {
        // Same flow as the RichLinkModel overload. It carries the order under "doctorOrderModel"
        // instead.
        if (doctorId != null) {
            Intent chatIntent = getChatIntent(activity);
            if (doctorOrderModel != null)
                chatIntent.putExtra("doctorOrderModel", doctorOrderModel);
            ChatGroup group = queryGroupFromDB(activity, doctorId, BaseCommonUtil.getUid());
            if (group != null) {
                startChatActivity(activity, chatIntent, group);
            } else {
                queryGroupAndJump(activity.getApplicationContext(), chatIntent, doctorId);
            }
        }
    }

    /**
     * 根据doctorId和patientId查询本地chatGroup
     *
     * @param context
     * @param doctorId
     * @param patientId
     * @return
     */
    public static ChatGroup queryGroupFromDB(Context context, long doctorId, long patientId) {
        // Ids travel as decimal strings in the request data. A routing failure or a result of
        // another type is caught and yields null.
        try {
            return (ChatGroup) LocalRouter.getInstance(MaApplication.getMaApplication()).route(context,
                    RouterRequestUtil.obtain(context)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("queryGroupFromDB")
                            .data("doctorId", String.valueOf(doctorId))
                            .data("patientId", String.valueOf(patientId))).getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据serviceId查询本地chatGroup
     *
     * @param context 当前界面的上下文
     * @param serviceId 服务id
     * @return 服务的群组
     */
    public static ChatGroup getServiceChatGroup(Context context, long serviceId) {
        try {
            // Any routing or cast failure yields null.
            return (ChatGroup) LocalRouter.getInstance(MaApplication.getMaApplication()).route(context,
                    RouterRequestUtil.obtain(context)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("getServiceChatGroup")
                            .data("serviceId", String.valueOf(serviceId))).getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取最新的未读数群组对象
     *
     * @param context 当前界面的上下文
     * @return 群组
     */
    public static ChatGroup getLastUnreadServiceGroup(Context context) {
        try {
            // Any routing or cast failure yields null.
            return (ChatGroup) LocalRouter.getInstance(MaApplication.getMaApplication()).route(context,
                    RouterRequestUtil.obtain(context)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("getLastUnreadServiceGroup")).getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取服务群组以外的所有群组的未读数
     *
     * @param context
     * @return
     */
    public static int getTotalUnreadFilterService(Context context) {
        try {
            // The int cast unboxes the result, so a null or non-Integer result throws. The catch
            // then reports 0.
            return (int) LocalRouter.getInstance(MaApplication.getMaApplication()).route(context,
                    RouterRequestUtil.obtain(context)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("getTotalUnreadFilterService")).getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取服务的总未读数
     *
     * @param context
     * @return 服务的总未读数
     */
    public static int getServiceUnread(Context context) {

        try {
            // Same unboxing and 0 fallback as getTotalUnreadFilterService.
            return (int) LocalRouter.getInstance(MaApplication.getMaApplication()).route(context,
                    RouterRequestUtil.obtain(context)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("getServiceUnread")).getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 清除服务id重复的群组
     */
    public static void cleanRepeatGroup(Context context) {
        try {
            // Only the call is made; the route result is ignored.
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context,
                    RouterRequestUtil.obtain(context)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("cleanRepeatGroup"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //移除推送
    public static void cancelNotification(Context context, String[] idStr) {
        try {
            // The id array goes as the request object, not as string data.
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context,
                    RouterRequestUtil.obtain(context)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("cancelNotification")
                            .reqeustObject(idStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询发出推送的id
     *
     * @return id数组
     */
    public static String[] getNotificationIdArr(Context context) {

        try {
            // The empty array comes only from the catch. A null route result is still returned as
            // null.
            return (String[]) LocalRouter.getInstance(MaApplication.getMaApplication()).route(context,
                    RouterRequestUtil.obtain(context)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("getNotificationId")).getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[0];
    }

    /**
     * 处理接收到的消息
     *
     * @param activity
     * @param chatMessage
     */
    public static void dealReceiveMsg(Context activity, ChatMessage chatMessage) {

        try {
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(activity,
                    RouterRequestUtil.obtain(activity)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("dealReceiveMsg")
                            .reqeustObject(chatMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The prepared chat intent and target id travel together in one model for the provider's
     * "queryGroupAndJump" action.
     */
    public static void queryGroupAndJump(Context activity, Intent intent, long to) {

        try {
            QueryGroupAndJumpModel queryGroupAndJumpModel = new QueryGroupAndJumpModel();
            queryGroupAndJumpModel.setIntent(intent);
            queryGroupAndJumpModel.setTo(to);
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(activity,
                    RouterRequestUtil.obtain(activity)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("queryGroupAndJump")
                            .reqeustObject(queryGroupAndJumpModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户信息到本地
     *
     * @param mContext
     * @param userInfo
     */
    public static void saveUserInfo(Context mContext, UserInfo userInfo) {
        try {
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(mContext,
                    RouterRequestUtil.obtain(mContext)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("saveUserInfo")
                            .reqeustObject(userInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isWeakReference(Object listener) {
        // True for screen objects: support Fragments, platform Fragments and Activities.
        return listener instanceof Fragment || listener instanceof android.app.Fragment || listener instanceof Activity || listener instanceof FragmentActivity;
    }

    /**
     * 添加监听，界面对象以弱引用传递
     *
     * @param mContext
     * @param listeners listener
     */
    public static void setListener(Context mContext, final Object... listeners) {
        // Rewrites the caller's array in place, replacing screen objects with WeakReferences so
        // the router receives no strong reference to them. A null array is caught and only logged.
        try {
            int len = listeners.length;
            Object o;
            for (int i = 0; i < len; i++) {
                o = listeners[i];
                if (isWeakReference(o))
                    listeners[i] = new WeakReference(o);
            }
            // The route gets the application context; only the request is built from mContext.
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(mContext.getApplicationContext(),
                    RouterRequestUtil.obtain(mContext)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("setListener")
                            .reqeustObject(listeners));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 移除监听，界面对象以弱引用传递
     *
     * @param mContext
     * @param listeners listener
     */
    public static void removeListener(Context mContext, final Object... listeners) {
        // Each call wraps screen objects in new WeakReferences. A WeakReference equals only
        // itself, so these wrappers never equal the ones setListener created.
        try {
            int len = listeners.length;
            Object o;
            for (int i = 0; i < len; i++) {
                o = listeners[i];
                if (isWeakReference(o))
                    listeners[i] = new WeakReference(o);
            }
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(mContext.getApplicationContext(),
                    RouterRequestUtil.obtain(mContext)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("removeListener")
                            .reqeustObject(listeners));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置通知栏图标、标题
     *
     * @param context     上下文
     * @param notifyTitle 通知标题
     * @param notifyIcon  通知icon
     * @param cls         点击跳转到的activity
     */
    public static void initNotify(Context context, String notifyTitle, int notifyIcon, Class<?> cls) {
        try {
            // The icon resource id travels as a decimal string; the class to open on tap goes as
            // the request object.
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context,
                    RouterRequestUtil.obtain(context)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("initNotify")
                            .data("notifyTitle", notifyTitle)
                            .data("notifyIcon", String.valueOf(notifyIcon))
                            .reqeustObject(cls));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化 IM SDK，注册所需的 context 和参数
     *
     * @param context    上下文
     * @param sendTitle  应用名称
     * @param picPath    存储路径
     * @param imHttpPath 后台接口
     * @param imWsPath   socket 接口
     * @param h5Path     会话界面链接
     * @param appType    应用类型
     */
    public static void initIM(Context context, String sendTitle, String picPath,
                              String imHttpPath, String imWsPath, String h5Path, int appType) {
        try {
            // The action name is "initIm", and sendTitle is sent under the key "appName". All data
            // values are strings, appType included, and the context itself is the request object.
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context,
                    RouterRequestUtil.obtain(context)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("initIm")
                            .data("appName", sendTitle)
                            .data("picPath", picPath)
                            .data("imHttpPath", imHttpPath)
                            .data("imWsPath", imWsPath)
                            .data("h5Path", h5Path)
                            .data("appType", String.valueOf(appType))
                            .reqeustObject(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void connectIM(Context activity) {
        try {
            JkysLog.e("IMTAG", "App IMManager connect");
            // The route runs on the io scheduler and delivers on the main thread. subscribe() with
            // no callbacks ignores the result, and a stream error goes to RxJava's global error
            // handler, not to this catch.
            LocalRouter.getInstance(MaApplication.getMaApplication()).rxRoute(activity,
                    RouterRequestUtil.obtain(activity)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("connect"))
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logoutIM(Context activity) {
        try {
            JkysLog.e("IMTAG", "App IMManager logoutIM");
            // Same scheduling and error path as connectIM, with action "disconnect".
            LocalRouter.getInstance(MaApplication.getMaApplication()).rxRoute(activity,
                    RouterRequestUtil.obtain(activity)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("disconnect"))
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void sendBeatMessage(Context activity) {
        try {
            JkysLog.e("IMTAG", "App IMManager sendBeatMessage");
            // Same scheduling and error path as connectIM, with action "sendBeat".
            LocalRouter.getInstance(MaApplication.getMaApplication()).rxRoute(activity,
                    RouterRequestUtil.obtain(activity)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("sendBeat"))
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //插入群发会话
    public static void insertOrUpdateMassGroup(Context activity, long createDate, String sendMessage) {
        try {
            // createDate goes as its decimal string; the message goes under the key "content".
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(activity,
                    RouterRequestUtil.obtain(activity)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("insertOrUpdateMassGroup")
                            .data("createDate", String.valueOf(createDate))
                            .data("content", sendMessage));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 给会话框插入一条群发消息
     *
     * @param activity      上下文对象
     * @param assingMessage 群发的消息
     */
    public static void insertMassMessage(Context activity, AssistantMessage assingMessage) {
        try {


            // The message travels as the request object; the route result is ignored.
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(activity,
                    RouterRequestUtil.obtain(activity)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("insertMassMessage")
                            .reqeustObject(assingMessage));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress reaches observer through the model. The returned Disposable comes from the provider
     * and can cancel the send; it is null on any failure.
     */
    public static Disposable sendMassMessageRepeat(Context context, Observer<? super AssistantMessage> observer,
                                                   String sendMessage, List<String> updateImgUrlList,
                                                   long sendKey) {
        try {

            SendMassMessageRepeatModel model = new SendMassMessageRepeatModel();
            model.setSendKey(sendKey);
            model.setImgList(updateImgUrlList);
            model.setMessage(sendMessage);
            model.setSubscriberCallback(observer);

            return (Disposable) LocalRouter.getInstance(MaApplication.getMaApplication()).route(context,
                    RouterRequestUtil.obtain(context)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("sendMassMessageRepeat")
                            .reqeustObject(model)).getResult();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same contract as sendMassMessageRepeat, with target uids in place of a send key.
     */
    public static Disposable sendMassMessage(Context context,
                                             Observer<? super AssistantMessage> observer,
                                             String sendMessage, List<String> updateImgUrlList,
                                             List<String> id) {

        try {
            SendMassMessageModel model = new SendMassMessageModel();
            model.setSubscriberCallback(observer);
            model.setMessage(sendMessage);
            model.setImgList(updateImgUrlList);
            model.setSendUids(id);

            return (Disposable) LocalRouter.getInstance(MaApplication.getMaApplication()).route(context,
                    RouterRequestUtil.obtain(context)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("sendMassMessage")
                            .reqeustObject(model)).getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 标签群发
     *
     * @param context       上下文对象
     * @param observer      返回code的观察者
     * @param sendMessage   发送的信息
     * @param updateImgUrlList 发送的图片链接列表
     * @param keyWords      筛选的标签
     * @param groupId       分组id
     * @param doctortype    群发目标
     * @return code
     */
    public static Disposable sendMassMessageByKeyword(Context context,
                                                      Observer<? super AssistantMessage> observer,
                                                      String sendMessage, List<String> updateImgUrlList,
                                                      String keyWords, Long groupId, int doctortype) {
        try {

            // The action string is "sendMassMessagesByKeyWords", which differs from this method's
            // name.
            SendMassMessageByKeyWordsModel model = new SendMassMessageByKeyWordsModel();

            model.setSubscriberCallback(observer);
            model.setMessage(sendMessage);
            model.setImgList(updateImgUrlList);
            // Empty keyWords and a null groupId are left unset on the model rather than sent as
            // empty values.
            if (!TextUtils.isEmpty(keyWords))
                model.setKeyWords(keyWords);
            model.setDoctortype(doctortype);
            if (groupId != null)
                model.setGroupId(groupId);

            return (Disposable) LocalRouter.getInstance(MaApplication.getMaApplication()).route(context,
                    RouterRequestUtil.obtain(context)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("sendMassMessagesByKeyWords")
                            .reqeustObject(model)).getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
