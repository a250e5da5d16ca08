/*
 * A titleless activity that performs one background action chosen by the intent's action string.
 * For the software-update and info-base-update actions it creates the matching manager, attaches a
 * listener built with this activity, and restarts that manager's check. For "action_other" it
 * looks up the cloud tip by its id, confirms it and finishes. Any other action does nothing.
 */
package com.tencent.qqpimsecure.ui.activity;

import BELNONOR.CloudInfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import unnamed.CloudManager;
import unnamed.InfoBaseUpdateListener;
import unnamed.SoftUpdateListener;
import unnamed.SoftwareUpdateManager;
import unnamed.InfoBaseUpdateManager;

public class TransparentActivity extends Activity {

    private CloudManager cloudManager;

    private CloudInfo cloudInfo;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String action = getIntent().getAction();

        // The two update branches do not call finish here, and each listener receives this
        // activity.
        if ("action_soft_update".equals(action)) {
            SoftwareUpdateManager manager = new SoftwareUpdateManager(this);
            manager.setListener(new SoftUpdateListener(this));
            manager.restartCheck();
        } else if ("action_info_base_update".equals(action)) {
            InfoBaseUpdateManager manager = new InfoBaseUpdateManager(this);
            manager.setListener(new InfoBaseUpdateListener(this));
            manager.restartCheck();
        } else if ("action_other".equals(action)) {
            String id = getIntent().getStringExtra("extra_tips_id");
            cloudManager = CloudManager.getInstance(getApplicationContext());
            cloudInfo = cloudManager.findCloudInfo(id);
            if (cloudInfo != null) {
                // The result object is fetched for the tip's id before the tip is confirmed.
                cloudManager.getCloudInfoRes(cloudInfo
                        .getBase().getTipsid());
                cloudManager.confirmCloudInfo(cloudInfo);
            }

            // finish runs whether or not the tip was found.
            finish();
        }

    }

}
