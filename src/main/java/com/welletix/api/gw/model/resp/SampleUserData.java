/*
 * Response model with an int response time and a boolean update flag, neither marked @Expose.
 */
package com.welletix.api.gw.model.resp;

import com.welletix.jkysbase.model.ActionBase;

public class SampleUserData extends ActionBase {

    /**
     * An int here, while IndexAdResult holds its responseDataTime as a long.
     */
    private int responseDataTime;
    private boolean newVersion;//true:有更新  false:无更新

    public int getResponseDataTime() {
        return responseDataTime;
    }
    public void setResponseDataTime(int responseDataTime) {
        this.responseDataTime = responseDataTime;
    }
    public boolean isNewVersion() {
        return newVersion;
    }
    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }
}
