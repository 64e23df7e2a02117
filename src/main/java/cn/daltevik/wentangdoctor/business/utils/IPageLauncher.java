/*
 * Declares a single launcher hook that takes an Android Context.
 */
package cn.daltevik.wentangdoctor.business.utils;

import android.content.Context;

public interface IPageLauncher {

    void cstService(Context context);
}
