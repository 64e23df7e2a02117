/*
 * Handles "openCamera" by opening the photo picker for up to maxNumber images from the activity's
 * Lanvavio fragment. The picker starts at once when write-storage permission is held, or later
 * from a permissions-result proxy set on the CommonTopActivity. Before launching, the callback id
 * and view go into shared handler fields; no reply is sent from this class.
 */
package com.lanvavio.implementer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.welletix.activity.CommonTopActivity;
import com.welletix.fragment.BaseTopFragment;
import com.welletix.jkysbase.PermissionUtil;
import com.welletix.jkyswidgetactivity.activity.PhotoSelectedThumbnailActivity;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenCameraActionHandler extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String action, String url, Activity activity, final View xwalkView, final String successCallId) throws JSONException {
        if ("openCamera".equals(action)) {
            // maxNumber defaults to 1: an empty url or JSON without "maxNumber" gives 1, while
            // {"maxNumber":9} gives 9; a non-empty url that is not JSON throws JSONException out
            // of the method.
            int input_maxNumber = 1;
            if (!TextUtils.isEmpty(url)) {
                input_maxNumber = new JSONObject(url).optInt("maxNumber", 1);
            }
            final int finalMaxNumber = input_maxNumber;
            // Only a CommonTopActivity is handled, and any other activity falls through to return
            // false. Once the type matches, true is returned even when the fragment is null and
            // nothing is launched.
            if (activity instanceof CommonTopActivity) {
                final CommonTopActivity commonTopActivity = (CommonTopActivity) activity;
                final BaseTopFragment fragment = commonTopActivity.getLanvavioFragment();
                if (fragment != null) {
                    if (PermissionUtil.checkWriteStoragePermission(activity)) {
                        intentToPicSelectorActivity(successCallId, xwalkView, activity, finalMaxNumber, fragment);
                    } else {
                        // Replaces the activity's proxy. The picker opens only if the first
                        // reported permission is WRITE_EXTERNAL_STORAGE and was granted; otherwise
                        // nothing further happens. The proxy always returns false.
                        commonTopActivity.setRequestPermissionsResultProxy(new CommonTopActivity.RequestPermissionsResultProxy() {
                            @Override
                            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                                if (permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                    intentToPicSelectorActivity(successCallId, xwalkView, activity, finalMaxNumber, fragment);
                                }
                                return false;
                            }
                        });
                    }
                }
                return true;
            }
        }
        return false;
    }

    private void intentToPicSelectorActivity(String curSuccessCallId, View curSXView, Activity activity, int finalMaxNumber, BaseTopFragment fragment) {
        //记录本次调用的回调 id 和视图，供选图结果回调使用
        LanvavioActionHandler.currentCallId = curSuccessCallId;
        LanvavioActionHandler.currentXWalkView = curSXView;

        Intent intent = new Intent(activity, PhotoSelectedThumbnailActivity.class);
        intent.putExtra("maxImageSelectCount", finalMaxNumber);
        intent.putExtra("LANVAVIO_INTENT_KEY", true);
        // Started from the fragment, so the fragment's onActivityResult receives the result under
        // request code 13284.
        fragment.startActivityForResult(intent, 13284);
    }
}
