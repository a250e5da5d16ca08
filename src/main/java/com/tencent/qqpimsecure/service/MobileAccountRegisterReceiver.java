/*
 * Opens SyncMobileRegisterActivity when the registration SMS-sent broadcast arrives. It passes the
 * broadcast's result code under "retcode_sms_sened_key" so the activity can read whether sending
 * succeeded. A null intent or any other action is ignored.
 */
package com.tencent.qqpimsecure.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.qqpimsecure.ui.activity.SyncMobileRegisterActivity;

public class MobileAccountRegisterReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    if (null == intent) {
      return;
    }
    // 获取发SMS成功与否的返回码
    int retCode = getResultCode();
    String action = intent.getAction();
    if ("com.tencent.qqpimsecure.action_register_sms_sended".equals(action)) {
      Intent i = new Intent();
      i.setClass(context, SyncMobileRegisterActivity.class);
      // NEW_TASK is needed because a receiver's context is not an activity; SINGLE_TOP reuses the
      // activity if it is already on top.
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
          | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      Bundle bundle = new Bundle();
      bundle.putInt("retcode_sms_sened_key", retCode);
      i.putExtras(bundle);
      context.startActivity(i);
    }
  }

}
