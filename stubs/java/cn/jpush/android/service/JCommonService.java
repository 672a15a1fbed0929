// Stand-in for the JPush Android SDK (cn.jpush.android): JCommonService.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service the app declares for the push SDK to run in; the stand-in does its work in process. */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
