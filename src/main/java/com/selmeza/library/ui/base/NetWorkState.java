/*
 * Listens for connectivity-change broadcasts and passes the active network's type, or null when no
 * network is active, to one listener. The constructor registers the receiver at once. getInstance
 * shares one instance built on the application context. unregisterBroadCastReceiver unregisters
 * the receiver and clears the shared instance, so a later getInstance registers a fresh one.
 * onReceive calls the listener directly, so it has to be set before the first broadcast is
 * delivered.
 */
package com.selmeza.library.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <p>网络状态类</p>
 *
 */

public class NetWorkState {
    /**
     * Shared instance; only unregisterBroadCastReceiver, called on this same instance, resets it
     * to null.
     */
    private static NetWorkState sSingleton = null;
    private OnNetWorkStateChanged onNetWorkStateChangedListener;
    /**
     * Set to null once unregistered, so a repeated unregister call skips unregisterReceiver.
     */
    NetReceiver netReceiver;
    private Context mContext;

    public interface OnNetWorkStateChanged {
        void onNetWorkStateChanged(Integer typeNetWork);
    }

    public void setOnNetWorkStateChangedListener(OnNetWorkStateChanged onNetWorkStateChangedListener) {
        this.onNetWorkStateChangedListener = onNetWorkStateChangedListener;
    }

    public class NetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info == null) {
                    // No active network, so the listener receives null instead of a type.
                    onNetWorkStateChangedListener.onNetWorkStateChanged(null);


                } else {
                    // Passes the ConnectivityManager type constant of the active network, for
                    // example TYPE_WIFI or TYPE_MOBILE.
                    onNetWorkStateChangedListener.onNetWorkStateChanged(info.getType());

                }
            }
        }
    }

    public NetWorkState(Context context) {
        mContext = context;
        netReceiver = new NetReceiver();
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        // Registration happens here, so constructing directly also subscribes, and each such
        // instance needs its own unregister call.
        context.registerReceiver(netReceiver, intentFilter);
    }

    /**
     * Only the first caller's application context is used; until unregisterBroadCastReceiver is
     * called, later calls get the same instance whatever context they pass.
     */
    public static synchronized NetWorkState getInstance(Context context) {
        if (sSingleton == null) {
            sSingleton = new NetWorkState(context.getApplicationContext());
        }
        return sSingleton;
    }

    public void unregisterBroadCastReceiver() {
        if (netReceiver != null) {
            mContext.unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        synchronized (NetWorkState.class) {
            // Clears the shared slot only if it still points to this instance, so a newer instance
            // is left untouched.
            if (sSingleton == this) {
                sSingleton = null;
            }
        }
    }

}
