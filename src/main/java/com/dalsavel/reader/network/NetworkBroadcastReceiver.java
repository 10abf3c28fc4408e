/*
 * Turns connectivity broadcasts into connect or disconnect calls on the ConnectionListener given
 * at construction. On each non-null intent it reads the mobile and Wi-Fi NetworkInfo from
 * ConnectivityManager. If either is connected it logs and calls connect; otherwise it logs and
 * calls disconnect. The intent's action and extras are not read.
 */
package com.dalsavel.reader.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalsavel.reader.util.AppLogger;

public class NetworkBroadcastReceiver extends BroadcastReceiver {
    private final String tag = "NetworkBroadcastReceiver";
    private ConnectionListener listener;

    public NetworkBroadcastReceiver(ConnectionListener listener) {
        this.listener = listener;
    }

    public interface ConnectionListener {
        void connect();

        void disconnect();

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // No callback fires unless at least one of the mobile and Wi-Fi NetworkInfo is non-null.
            // A network type the device lacks counts as not connected.
            if (mobNetInfo != null || wifiNetInfo != null) {
                // Example: mobile present but not connected and Wi-Fi null gives disconnect. Wi-Fi
                // connected gives connect whatever the mobile state.
                if (!(mobNetInfo != null && mobNetInfo.isConnected())
                        && !(wifiNetInfo != null && wifiNetInfo.isConnected())) {
                    AppLogger.logErrorMessage(tag, "网络不可用");
                    // A null listener is allowed; the state is still logged at error level in both
                    // branches.
                    if (listener != null) {
                        listener.disconnect();
                    }
                } else {
                    AppLogger.logErrorMessage(tag, "网络已链接");
                    if (listener != null) {
                        listener.connect();
                    }
                }
            }
        }
    }
}
