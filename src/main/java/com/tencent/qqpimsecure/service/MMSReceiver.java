/*
 * Receives broadcasts and does nothing with them; onReceive has an empty body.
 */
package com.tencent.qqpimsecure.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MMSReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    
	  
  }
  
}
