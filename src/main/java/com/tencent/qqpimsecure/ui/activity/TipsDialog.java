/*
 * Shows a tip pushed from the cloud as a dialog-style activity. start launches it in a new task
 * with the tip id. onCreate looks up the CloudInfo through CloudManager, closes at once if nothing
 * matches, and fills the title and message from its TipsInfo. OK records action 1 on the
 * CloudInfoRes and confirms the info; cancel and the back key record action 2. When atype is 1 the
 * cancel button is hidden, and if the first cloud command also has id 200, the message is saved as
 * a forced software-update notice.
 */
package com.tencent.qqpimsecure.ui.activity;

import BELNONOR.CloudCmd;
import BELNONOR.CloudInfo;
import BELNONOR.CloudInfoRes;
import BELNONOR.TipsInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

import unnamed.CloudManager;
import unnamed.ServiceFacade;
import unnamed.SettingStore;

public class TipsDialog extends Activity implements View.OnClickListener {

    private CloudManager cloudManager;

    private CloudInfo cloudInfo;

    private CloudInfoRes cloudInfoRes;

    private TextView titleView;

    private TextView contentView;

    private ButtonView okButton;

    private ButtonView cancelButton;

    public static void start(final Context context, final String infoId) {
        Intent intent = new Intent(context, TipsDialog.class);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as a service or
        // receiver, start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_tips_id", infoId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(final View v) {
        if (v == okButton) {
            // cloudInfoRes is null when the manager has no result object for this tips id, so the
            // action is recorded only when one exists.
            if (cloudInfoRes != null) {
                cloudInfoRes.setAction(1);
            }
            cloudManager.confirmCloudInfo(cloudInfo);
        } else if (v == cancelButton) {
            if (cloudInfoRes != null) {
                cloudInfoRes.setAction(2);
            }
        } else {
            // Clicks from any other view leave the dialog open.
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tips);

        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        okButton = (ButtonView) findViewById(R.id.btn_ok);
        cancelButton = (ButtonView) findViewById(R.id.btn_cancel);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        String id = getIntent().getStringExtra("extra_tips_id");
        cloudManager = CloudManager.getInstance(getApplicationContext());
        cloudInfo = cloudManager.findCloudInfo(id);

        // An unknown id closes the screen before the result object is fetched or any text is
        // shown.
        if (cloudInfo == null) {
            finish();
            return;
        }

        cloudInfoRes = cloudManager
                .getCloudInfoRes(cloudInfo.getBase().getTipsid());

        TipsInfo tipsInfo = cloudInfo.getTips();
        if (tipsInfo != null) {
            titleView.setText(tipsInfo.getTitle());
            contentView.setText(tipsInfo.getMsg());

            // With cancel hidden, OK is the only button that closes the dialog. The back key is
            // still handled in onKeyDown.
            if (tipsInfo.getAtype() == 1) {
                // 强制用户操作
                cancelButton.setVisibility(View.GONE);
            }
        }

        List<CloudCmd> commands = cloudInfo.getCloudcmds();
        if (commands != null && commands.size() > 0) {
            CloudCmd firstCmd = commands.get(0);
            // Only the first command is checked, and only id 200 with atype 1 sets the
            // forced-update settings.
            if (firstCmd.getCmdid() == 200) {
                tipsInfo = cloudInfo.getTips();

                if (tipsInfo != null && tipsInfo.getAtype() == 1) {
                    // 需要强制用户升级
                    SettingStore settings = ServiceFacade.getSettings();
                    settings.setForceUpdateSoft(true);
                    settings.setForceUpdateSoftText(tipsInfo.getMsg());
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back counts as cancel: action 2 is recorded, and then the default handling closes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && cloudInfoRes != null) {
            cloudInfoRes.setAction(2);
        }
        return super.onKeyDown(keyCode, event);
    }

}
