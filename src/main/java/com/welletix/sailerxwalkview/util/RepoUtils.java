/*
 * Keeps per-repository update state apart by routing each repository name to its own stored
 * version key, updating flag and current-version field. "internet-drugstore" and "community" get
 * their own entries, and any other name, null included, falls to a shared default. When an update
 * fails, the repository's current-version field decides whether bundled assets are copied or only
 * the updating flag is cleared.
 */
package com.welletix.sailerxwalkview.util;

import android.content.Context;

import com.welletix.jkysbase.SpUtil;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;

public class RepoUtils {

    public static RepoUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RepoUtils() {
    }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily and only once.
     */
    private static class SingletonHolder {
       private static final RepoUtils INSTANCE = new RepoUtils();
    }

    /**
     * Yields 0 when nothing is stored under the chosen key.
     */
    public int getVersionFromSP(String repoName, Context context) {
        if ("internet-drugstore".equals(repoName)) {
            return SpUtil.getInt(context, "KEY_INTERNETDRUGSTORE_VERSION_CODE_ZERN", 0);
        }
        if ("community".equals(repoName)) {
            return SpUtil.getInt(context, "KEY_SOCIAL_VERSION_CODE_Zern", 0);
        }
        return SpUtil.getInt(context, "Key_RepoVersionCode_Zern", 0);
    }

    /**
     * Clears only the flag that matches the name.
     */
    public void resetUpdateFlag(String repoName) {
        if ("internet-drugstore".equals(repoName)) {
            LanvavioActionHandler.internet_Drug_store_isUpdating = false;
        } else if ("community".equals(repoName)) {
            LanvavioActionHandler.social_isUpDating = false;
        } else {
            LanvavioActionHandler.isUpDating = false;
        }
    }

    /**
     * 更新失败时做的操作
     */
    public void updateFail(String repoName) {
        if ("internet-drugstore".equals(repoName)) {
            // A current version of 0 leads to copying the bundled assets. Any other value only
            // clears the updating flag.
            if (LanvavioActionHandler.CURRENT_H5FILES_VERSION_INTERNETDRUGSTORE == 0) {
                LanvavioUpdateHelper.getInstance().CopyAssetWithNotNet(repoName);
            } else {
                RepoUtils.getInstance().resetUpdateFlag(repoName);
            }
        } else if ("community".equals(repoName)) {
            if (LanvavioActionHandler.CURRENT_H5FILES_VERSION_SOCIAL == 0) {
                LanvavioUpdateHelper.getInstance().CopyAssetWithNotNet(repoName);
            } else {
                RepoUtils.getInstance().resetUpdateFlag(repoName);
            }
        } else {
            if (LanvavioActionHandler.CURRENT_H5FILES_VERSION == 0) {
                LanvavioUpdateHelper.getInstance().CopyAssetWithNotNet(repoName);
            } else {
                RepoUtils.getInstance().resetUpdateFlag(repoName);
            }
        }
    }
}
