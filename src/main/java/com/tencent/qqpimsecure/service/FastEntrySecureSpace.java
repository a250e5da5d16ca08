/*
 * Watches outgoing calls. A number ending in '*' whose hex digest matches the stored private-space
 * password cancels the call and opens SecureSpaceActivity with that password and a start time.
 */
package com.tencent.qqpimsecure.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;

import com.tencent.tmsecure.service.TMSApplication;

import unnamed.ByteUtil;
import unnamed.IpCallManager;
import unnamed.NetUtils;
import unnamed.SettingStore;
import unnamed.ServiceFacade;

public class FastEntrySecureSpace extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals(Intent.ACTION_NEW_OUTGOING_CALL)){
			String phoneNum = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			if(phoneNum != null && phoneNum.endsWith("*")){
				SettingStore settings = ServiceFacade.getSettings();
				// Every '*' is removed, not just the last one, so 12*34* is checked as 1234.
				String phoneNumStore = phoneNum.replace("*", "");
				String token = settings.getPrivateSpacePassword();
				String fasterToken = ByteUtil.toHexString(ByteUtil.digest(phoneNumStore.getBytes()));
				if (fasterToken.equals(token)) {
					// For an ordered NEW_OUTGOING_CALL broadcast, null result data cancels the
					// call, so the secret number is never dialled.
					setResultData(null);
					context.startActivity(new Intent(context, SecureSpaceActivity.class).
							setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).
							putExtra("password", phoneNumStore).
							putExtra("starttime", System.currentTimeMillis()));
					return;
				}
			}
			// Any other call goes on with the IP prefix where IP dialling applies to the number.
			IpCallManager ipCall = new IpCallManager();
			ipCall.initialize(TMSApplication.getManagerFactor(), context);
			ipCall.redirectCall(ipCall.convertToIpNumber(phoneNum), this);
		}

	}

}
