package com.welletix.activity.base;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

public abstract class TaskActivity extends BaseSetMainContentViewActivity {

    private static final int MY_SOCKET_TIMEOUT_MS = 5000;

    /**
     * Shared Gson instance that writes null fields as explicit JSON nulls instead of leaving them
     * out.
     */
    public static Gson gson = new GsonBuilder().serializeNulls().create();

    public boolean showProcessFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
