// Stand-in for Firebase Instance ID (firebase-iid): a Service told when the push token changes.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started (with {@code startService}) when this instance's token is new or has changed; each
 * start calls {@link #onTokenRefresh()}, which reads the token from {@link FirebaseInstanceId}.
 */
public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Called when the token is new or has changed; the default does nothing.
     */
    public void onTokenRefresh() {
    }
}
