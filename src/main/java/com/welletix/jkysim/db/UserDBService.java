package com.welletix.jkysim.db;

import com.welletix.im.model.UserInfo;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Singleton whose getInstance is synchronized. Its instance methods are not, so concurrent put
 * calls can interleave.
 */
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
        // Returns the first row with that uid, or null when none exist.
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
        return userInfo.updateAll("uid = ?", String.valueOf(userInfo.getUid()));
    }

    /**
     * 添加用户信息。
     *
     * @param userInfo
     */
    public void put(final UserInfo userInfo) {

        // Updates every row with this uid. A new row is inserted only when none matched, so each
        // call does at most one insert.
        int count = upadte(userInfo);
        if (count <= 0) {
            insert(userInfo);
        }
    }
}
