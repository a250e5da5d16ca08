/*
 * Tracks whether the mobile data connection is up by watching connectivity broadcasts, and keeps
 * the answer in the static gprsEnabled flag for other code to read. Setting ignoreNextChange skips
 * one connect or disconnect event: that event clears the flag and leaves gprsEnabled as it was.
 */
package com.tencent.qqpimsecure.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.Logger;

public class NetWorkEventReceiver extends BroadcastReceiver {

  private String logTag = "NetWorkEventReceiver";
  public static boolean gprsEnabled = true;
  public static boolean ignoreNextChange = false;

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
      NetworkInfo networkInfo = (NetworkInfo) intent
          .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

      // Only mobile network events count. Other network types, and states other than CONNECTED and
      // DISCONNECTED, leave both flags unchanged.
      if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
        NetworkInfo.State state = networkInfo.getState();

        if (state == NetworkInfo.State.CONNECTED) {
          Logger.debug(logTag, "open gprs");
          if (ignoreNextChange) {
            ignoreNextChange = false;
          } else {
            gprsEnabled = true;
          }
        } else if (state == NetworkInfo.State.DISCONNECTED) {
          Logger.debug(logTag, "close gprs");
          if (ignoreNextChange) {
            ignoreNextChange = false;
          } else {
            gprsEnabled = false;
          }
        }
      }
    }
  }
}
