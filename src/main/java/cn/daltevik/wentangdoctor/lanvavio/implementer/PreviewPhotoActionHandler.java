/*
 * Opens the image slider activity for the "previewPhoto" action. Gson parses the JSON parameter
 * into PreviewPhotoData, and each URL becomes an ImageSliderBaseData carrying the same title. That
 * list replaces the contents of the slider's static imageUrls, and the start index travels in the
 * intent. The page's success callback is sent only after startActivity; with a null or empty URL
 * list nothing opens and no callback is sent.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import cn.daltevik.wentangdoctor.patient.activity.KpiImageSliderActivity;
import cn.daltevik.wentangdoctor.patient.bean.ImageSliderBaseData;

import com.welletix.jkysbase.GsonUtil;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PreviewPhotoActionHandler extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String action, String param, Activity activity, WebView webView, String pCallId) throws JSONException {
        if ("previewPhoto".equals(action)) {
            try {
                Intent intent = new Intent(activity, KpiImageSliderActivity.class);
                // Malformed JSON, or a parameter that Gson turns into null, ends in an exception
                // caught below, so nothing opens and no callback goes out, yet the action still
                // returns true.
                PreviewPhotoData data = GsonUtil.getCommonGson().fromJson(param, PreviewPhotoData.class);
                if (data.getUrls() != null && data.getUrls().size() > 0) {
                    List<ImageSliderBaseData> infoList = new ArrayList<>();
                    for (String url : data.getUrls()) {
                        ImageSliderBaseData baseData = new ImageSliderBaseData();
                        baseData.setTitle(data.title);
                        baseData.setUrl(url);
                        infoList.add(baseData);
                    }

                    // The image list reaches the slider through its static field, not through the
                    // intent; if that field is null the built list is simply discarded.
                    if (KpiImageSliderActivity.imageUrls != null) {
                        KpiImageSliderActivity.imageUrls.clear();
                        KpiImageSliderActivity.imageUrls.addAll(infoList);
                    }

                    // index is a plain int, so it is 0 when the JSON has no "index" key.
                    intent.putExtra("index", data.index);
                    activity.startActivity(intent);
                    // sailerproxyhelper返回callid
                    LanvavioManagerHelper.getInstance().getLanvavioProxyHelper()
                            .jsOnSuccessCallBack(pCallId, activity, webView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // True is returned even when parsing or starting the activity failed, since failures
            // are only printed.
            return true;
        }
        return false;
    }


    /**
     * Gson target for the JSON shape {title, index, urls}; it is filled by reflection, and the
     * handler reads title and index directly from the fields.
     */
    class PreviewPhotoData {

        /**
         * title : string
         * index : 0
         * urls : ["string"]
         */

        private String title;
        private int index;
        private List<String> urls;

        public int getIndex() {
            return index;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }
}
