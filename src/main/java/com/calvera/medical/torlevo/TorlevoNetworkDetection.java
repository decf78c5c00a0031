/*
 * Tracks whether the device is offline, on Wi‑Fi or on another connected network, and remembers
 * whether mobile playback was allowed. The constructor reads the current type and registers for
 * connectivity broadcasts. Each broadcast re-reads the type and calls the listener only when the
 * type changed. The owner must call destroy to unregister the receiver and drop the listener.
 */
package com.calvera.medical.torlevo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the network type for the player: whether it is on mobile data, and whether the user
 * allowed playing on mobile data.
 */
public class TorlevoNetworkDetection {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    public interface IOnNetworkChangedListener {
        void onChanged(int networkType);
    }

    private final Context context;
    private boolean allowMobile;
    /**
     * Last type seen; the getters read this cached value instead of querying the system.
     */
    private int networkType;
    private IOnNetworkChangedListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            int type = currentType();
            // Repeated broadcasts with an unchanged type are ignored, so the listener hears only
            // real transitions.
            if (type != networkType) {
                networkType = type;
                if (listener != null) listener.onChanged(type);
            }
        }
    };

    public TorlevoNetworkDetection(Context context) {
        this.context = context;
        // Seeded before registering, so the first broadcast reporting the same type does not fire
        // the listener.
        this.networkType = currentType();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private int currentType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as none.
        if (info == null || !info.isConnected()) return NETWORK_NONE;
        // Any connected network that is not Wi‑Fi, Ethernet included, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public void setOnNetworkChangedListener(IOnNetworkChangedListener l) {
        this.listener = l;
    }

    /**
     * A one-way switch; nothing in this class turns it off again.
     */
    public void allowMobile() {
        allowMobile = true;
    }

    public boolean isAllowMobile() {
        return allowMobile;
    }

    public boolean isMobileType() {
        return networkType == NETWORK_MOBILE;
    }

    public boolean isWifiType() {
        return networkType == NETWORK_WIFI;
    }

    public void destroy() {
        try {
            // Unregistering twice throws IllegalArgumentException, which is swallowed, so destroy
            // can be called more than once.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
        listener = null;
    }
}
