// Stand-in for the macore module router (com.spinytech.ma:macore, not served): the service other processes bind
// to reach this process's router; this app routes in one process, so it offers no binder.
package com.spinytech.macore.router;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LocalRouterConnectService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
