/*
 * Router provider for the app's process; its name main matches MainAction's providerName.
 */
package cn.daltevik.wentangdoctor;

import com.linked.annotion.Provider;
import com.spinytech.macore.MaProvider;

@Provider(processName = "cn.daltevik.wentangdoctor")
public class MainProvider extends MaProvider {

    @Override
    protected String getName() {
        return "main";
    }
}
