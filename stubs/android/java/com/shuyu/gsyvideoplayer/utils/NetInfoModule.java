// Stand-in for GSYVideoPlayer's NetInfoModule (com.shuyu.gsyvideoplayer.utils), which no registry serves: watches the
// connection type ("NONE", "WIFI", "MOBILE", "UNKNOWN") through the framework's connectivity broadcast while the player
// listens (onHostResume .. onHostPause) and reports each change to the listener.
package com.shuyu.gsyvideoplayer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetInfoModule {
    public interface NetChangeListener {
        void changed(String state);
    }

    private final Context context;
    private final NetChangeListener listener;
    private String lastType;
    private boolean registered;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String type = getCurrentConnectionType();
            if (!type.equals(lastType)) {
                lastType = type;
                if (listener != null) listener.changed(type);
            }
        }
    };

    public NetInfoModule(Context context, NetChangeListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.lastType = getCurrentConnectionType();
    }

    public String getCurrentConnectionType() {
        NetworkInfo info = NetworkUtils.activeInfo(context);
        if (info == null || !info.isConnected()) return "NONE";
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI: return "WIFI";
            case ConnectivityManager.TYPE_MOBILE: return "MOBILE";
            default: return "UNKNOWN";
        }
    }

    public void onHostResume() {
        if (registered) return;
        lastType = getCurrentConnectionType();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }

    public void onHostPause() {
        if (!registered) return;
        context.unregisterReceiver(receiver);
        registered = false;
    }
}
