/*
 * Recolors the status bar and custom toolbar of a LanvavioWebActivity for
 * "setImmersiveTitleColor". handlerUrl reads color and lightMode from the JSON and calls setStyle
 * only when the host is a LanvavioWebActivity. setStyle runs on the UI thread: it parses the color
 * and paints the status bar and toolbar background with it. It then picks light or dark status-bar
 * mode, together with a matching text color and back icon for the toolbar.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welvedex.databinding.utils.ResourceHelper;
import com.welvedex.doctor.uiframework.utils.StatusBarUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetImmersiveTitleColorActionHandler extends LanvavioActionHandler {

    /**
     * Returns without posting any work when the activity is null or the color string is empty.
     */
    private void setStyle(LanvavioWebActivity activity, final boolean lightModel, final String title_color) {
        if (activity != null && !TextUtils.isEmpty(title_color)) {
            activity.runOnUiThread(() -> {
                // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB"; any other color changes nothing.
                int mTransparencyInt;
                try {
                    mTransparencyInt = Color.parseColor(title_color);
                } catch (IllegalArgumentException e) {
                    return;
                }
                // The same parsed color is used for both the status bar and the toolbar
                // background, so the two appear as one immersive strip.
                StatusBarUtils.setStatusBarColor(activity, mTransparencyInt);
                activity.getCustomToolbar().setBackgroundColor(mTransparencyInt);
                final int color;
                final Drawable drawable;
                // lightMode true pairs setLightMode with the white text color and white back
                // arrow; false pairs setDarkMode with the dark title color and back_icon.
                if (lightModel) {
                    StatusBarUtils.setLightMode(activity);
                    color = ResourceHelper.getColor(activity, R.color.zy_neutrals_whole_bg_color_FFFFFF);
                    drawable = ResourceHelper.getDrawable(activity, R.drawable.ic_arrow_back_white);
                } else {
                    StatusBarUtils.setDarkMode(activity);
                    color = ResourceHelper.getColor(activity, R.color.zy_neutrals_main_title_color_262626);
                    drawable = ResourceHelper.getDrawable(activity, R.drawable.back_icon);
                }
                // Every title and side label gets the same color, keeping the toolbar text uniform
                // against the new background.
                activity.getCustomToolbar().getIvLeftFirst().setImageDrawable(drawable);
                activity.getCustomToolbar().getTvCenterTitle().setTextColor(color);
                activity.getCustomToolbar().getTvLeftFirst().setTextColor(color);
                activity.getCustomToolbar().getTvLeftSecond().setTextColor(color);
                activity.getCustomToolbar().getTvRightFirst().setTextColor(color);
                activity.getCustomToolbar().getTvRightSecond().setTextColor(color);
            });
        }
    }


    @Override
    public boolean handlerUrl(String action, String params, Activity activity, WebView webView, String callId) throws JSONException {
        if ("setImmersiveTitleColor".equals(action)) {

            // Invalid JSON throws JSONException out of handlerUrl; a missing "color" gives "", so
            // setStyle changes nothing.
            JSONObject jsonObject = new JSONObject(params);
            String title_color = jsonObject.optString("color");
            // lightMode defaults to true when the key is absent or not a boolean.
            boolean lightModel = jsonObject.optBoolean("lightMode", true);
            // On any other host activity the action is still consumed, but nothing changes.
            if (activity instanceof LanvavioWebActivity) {
                setStyle((LanvavioWebActivity) activity, lightModel, title_color);
            }

            return true;
        }
        return false;
    }
}
