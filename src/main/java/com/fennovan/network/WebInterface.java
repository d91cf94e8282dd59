/*
 * Checks device connectivity through ConnectivityManager with two static helpers: isOnline reports
 * whether any network is connected, and wifiStatus whether the Wi-Fi network is. Both catch every
 * exception and answer false, so a failure reads the same as being offline.
 */
package com.fennovan.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import timber.log.Timber;

public class WebInterface {

    /**
     * this function is used for return whether any network is connected.
     * @param context refers to a current instance of a context class.
     * @return true if a network is connected, false otherwise.
     */
    public static boolean isOnline(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
                if (netInfo != null) {
                    // Stops at the first network in CONNECTED state; a null or empty array falls
                    // through to false.
                    for (NetworkInfo ni : netInfo) {
                        if (ni.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The exception is only logged, and the method then returns false below.
            Timber.e(e.getLocalizedMessage());
        }
        return false;
    }

    public static boolean wifiStatus(Context appContext) {

        boolean result = false;
        boolean isWiFi = false;

        try {

            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service or a missing Wi-Fi entry leaves isWiFi false.
            NetworkInfo netInfo = (cm != null) ? cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
            if (netInfo != null) {
                isWiFi = netInfo.isConnected();
            }
            if (isWiFi) {
                result = true;
            }
        } catch (Exception e) {
        }

        // False when Wi-Fi is absent or disconnected, or when the lookup threw.
        return result;
    }
}
