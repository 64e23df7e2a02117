/*
 * Handles "previewPhoto": parses the JSON argument into PreviewPhotoData and builds one slider
 * entry per URL. It puts them in KpiImageSliderActivity's static imageUrls list, starts that
 * activity at the given index, then replies success to the page.
 */
package com.lanvavio.implementer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welletix.activity.widget.KpiImageSliderActivity;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.model.ImageSliderBaseData;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PreviewPhotoActionHandler extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String action, String url, Activity activity, View xwalkView, String successCallId) throws JSONException {
        if ("previewPhoto".equals(action)) {
            PreviewPhotoData previewPhotoData = null;
            // Any failure in parsing or launching is caught and printed; true is still returned,
            // and no callback is sent unless the activity was started.
            try {
                Intent intent = new Intent(activity, KpiImageSliderActivity.class);
                previewPhotoData = GsonUtil.getCommonGson().fromJson(url, PreviewPhotoData.class);
                // An absent or empty urls list does nothing: no activity and no callback, but the
                // method still returns true.
                if (previewPhotoData.getUrls() != null && previewPhotoData.getUrls().size() > 0) {
                    List<ImageSliderBaseData> imageSliderBaseDatas = new ArrayList<>();
                    // Each URL gets the shared title; e.g.
                    // {"index":1,"title":"t","urls":["a","b"]} yields entries (t,a) and (t,b) and
                    // opens at the second.
                    for (String url1 : previewPhotoData.getUrls()) {
                        ImageSliderBaseData imageSliderBaseData = new ImageSliderBaseData();
                        imageSliderBaseData.setTitle(previewPhotoData.title);
                        imageSliderBaseData.setUrl(url1);
                        imageSliderBaseDatas.add(imageSliderBaseData);
                    }
                    // The entries travel through the static list, not the intent; if that list is
                    // null they are dropped and the slider still starts.
                    if (KpiImageSliderActivity.imageUrls != null) {
                        KpiImageSliderActivity.imageUrls.clear();
                        KpiImageSliderActivity.imageUrls.addAll(imageSliderBaseDatas);
                    }
                    intent.putExtra("index", previewPhotoData.index);
                    activity.startActivity(intent);
                    LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(successCallId, activity, xwalkView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Gson target for the argument: index, title and urls map to JSON fields of the same names,
     * and index stays 0 when absent.
     */
    class PreviewPhotoData {
        private int index;
        private String title;
        private List<String> urls;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }
}
