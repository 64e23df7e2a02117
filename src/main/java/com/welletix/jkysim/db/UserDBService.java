/*
 * Keeps user profiles in a LitePal table keyed by uid, behind a lazily created singleton. put
 * first tries an update matched by uid and inserts only when no row changed, so as long as writes
 * go through put one at a time, each uid keeps a single row. A second group of methods accepts
 * GetUserPOJO, whose userName carries the uid as text; it converts to and from UserInfo with
 * ChatMessageUtil.toUid. Unlike ChatMessageDBService, the instance methods here are not
 * synchronized.
 */
package com.welletix.jkysim.db;

import android.content.Context;

import com.ixrelor.chat.user.GetUserPOJO;
import com.welletix.im.model.UserInfo;
import com.welletix.jkysim.util.ChatMessageUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

public class UserDBService {

    private static UserDBService sInstance;

    private UserDBService() {

    }

    /**
     * UserDBService获取实例。
     *
     * @return
     */
    public synchronized static UserDBService getInstance() {

        if (sInstance == null) {
            sInstance = new UserDBService();
        }

        return sInstance;
    }

    /**
     * 判断UserInfo是否存在。
     *
     * @param userInfo
     * @return
     */
    public boolean isExist(final UserInfo userInfo) {

        // Only the uid is compared; the other fields of the passed UserInfo are ignored.
        List<UserInfo> userInfoList = DataSupport.where("uid = ?", String.valueOf(userInfo.getUid())).find(UserInfo.class);
        if (userInfoList.size() != 0) {

            return true;
        }

        return false;
    }

    /**
     * 根据用户id查找用户信息。
     *
     * @param uid
     * @return
     */
    public UserInfo findUserByUid(final long uid) {
        List<UserInfo> userInfoList = DataSupport.where("uid = ?", String.valueOf(uid)).find(UserInfo.class);
        if (userInfoList != null && userInfoList.size() != 0) {
            return userInfoList.get(0);
        }
        return null;
    }

    /**
     * 插入用户信息。
     *
     * @param userInfo
     */
    private void insert(final UserInfo userInfo) {
        // A zero object id makes save insert a new row instead of updating a previously loaded
        // one.
        userInfo.assignBaseObjId(0);
        userInfo.save();
    }

    /**
     * 更新用户信息。
     *
     * @param userInfo
     * @return
     */
    private int upadte(final UserInfo userInfo) {
        // Writes this object's fields into every row with the same uid and returns how many rows
        // changed.
        return userInfo.updateAll("uid = ?", String.valueOf(userInfo.getUid()));
    }

    /**
     * 添加用户信息。
     *
     * @param userInfo
     */
    public void put(final UserInfo userInfo) {

        int count = upadte(userInfo);
        // A count of zero means no row had this uid, so a new row is inserted.
        if (count <= 0) {
            insert(userInfo);
        }
    }

    /*----------------------- the older chat's form (GetUserPOJO, uid as login name) --------------------*/

    /** The older screens' form: the users kept for the signed-in user (uid), which the IM's table already is. */
    public static UserDBService getInstance(Context context, String uid) {
        return getInstance();
    }

    /** Never null: an unknown user comes back with only its login name. */
    public GetUserPOJO findUserByUid(String uid) {
        GetUserPOJO pojo = new GetUserPOJO();
        pojo.setUserName(uid);
        UserInfo userInfo = findUserByUid(ChatMessageUtil.toUid(uid));
        // Nickname, avatar and modified are copied only when a stored row exists; otherwise they
        // stay at GetUserPOJO's defaults.
        if (userInfo != null) {
            pojo.setNickName(userInfo.getNickName());
            pojo.setAvatar(userInfo.getAvatar());
            pojo.setModified(userInfo.getModified());
        }
        return pojo;
    }

    public boolean isExist(GetUserPOJO pojo) {
        return isExist(toUserInfo(pojo));
    }

    public void put(GetUserPOJO pojo) {
        put(toUserInfo(pojo));
    }

    /**
     * The uid is parsed from userName by ChatMessageUtil.toUid, and only nickname, avatar and
     * modified are carried over besides it.
     */
    private static UserInfo toUserInfo(GetUserPOJO pojo) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(ChatMessageUtil.toUid(pojo.getUserName()));
        userInfo.setNickName(pojo.getNickName());
        userInfo.setAvatar(pojo.getAvatar());
        userInfo.setModified(pojo.getModified());
        return userInfo;
    }
}
