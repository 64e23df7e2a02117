/*
 * A web page activity, built on LanvavioWebActivity, that is opened for a result with a target
 * URL. It supplies one extra action handler, which sets the immersive title color.
 */
package cn.daltevik.wentangdoctor.mvvm.page.immersive;

import android.app.Activity;
import android.content.Intent;

import cn.daltevik.wentangdoctor.lanvavio.implementer.SetImmersiveTitleColorActionHandler;

import com.welletix.sailerxwalkview.action.ISelfActionManager;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;

import java.util.ArrayList;
import java.util.List;

public class ImmersiveTitleActivity extends LanvavioWebActivity implements ISelfActionManager {
    /**
     * Stores the URL in the intent under the LanvavioActionHandler.PageToUrl key. The caller later
     * gets requestCode back in its own onActivityResult.
     */
    public static void startActivityForResult(Activity activity,int requestCode,String url) {
        Intent intent=new Intent(activity,ImmersiveTitleActivity.class);
        intent.putExtra(LanvavioActionHandler.PageToUrl,url);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public List<LanvavioActionHandler> getActionHandlers() {
        // Builds a new list on each call, holding only the handler for the title color.
        final List<LanvavioActionHandler> list = new ArrayList<>();
        list.add(new SetImmersiveTitleColorActionHandler());
        return list;
    }
}
