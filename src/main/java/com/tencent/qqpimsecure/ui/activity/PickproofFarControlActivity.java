/*
 * Sends a remote-control SMS to a lost phone. onCreate clamps cmd_type and shows its title and
 * summary, and the send button leads to confirmSend. That method checks the inputs, builds the
 * command text and asks for confirmation in a dialog. SendConfirmListener takes the number and
 * text, and sendControlCommand shows a progress dialog and registers a fresh SendResultReceiver
 * for the sent broadcast before the SMS goes out. At most one receiver is registered; it is
 * dropped when replaced, when sending fails at once, or in onDestroy.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

import unnamed.FarControlCancelListener;
import unnamed.DialogFactory;
import unnamed.SendConfirmListener;
import unnamed.SendResultReceiver;
import unnamed.SmsSender;
import unnamed.ToastUtil;

/**
 * Remote control of a lost phone: sends the command SMS for cmd_type 0 wipe, 1 lock, 2 locate or
 * 3 get password to the lost phone's number, with the anti-theft password set on that phone. The
 * sent or failed result comes back through SendResultReceiver.
 */
public class PickproofFarControlActivity extends BaseUIActivity {

    /**
     * The sent-result broadcast; sentIntent limits it to this app's package.
     */
    public static final String ACTION_SMS_SENT = "com.tencent.qqpimsecure.pickproof_far_control_sent";

    /** Command words by cmd_type; the SMS is the word, '#' and the password (see buildCommand). */
    public static final String[] COMMANDS = { "wipe", "lock", "locate", "password" };

    /**
     * Indexed by cmdType in the same order as COMMANDS.
     */
    private static final int[] TITLES = { R.string.pickproof_btn_delete, R.string.pickproof_btn_lock,
            R.string.pickproof_btn_locate, R.string.pickproof_btn_getpwd };

    /**
     * Indexed by cmdType in the same order as COMMANDS.
     */
    private static final int[] SUMMARIES = { R.string.pickproof_main_del_sum, R.string.pickproof_main_lock_sum,
            R.string.pickproof_main_locate_sum, R.string.pickproof_main_getpwd_sum };

    /**
     * Always within 0..3 after onCreate, so it can index COMMANDS, TITLES and SUMMARIES.
     */
    private int cmdType;

    private EditText phoneInput;

    private EditText passwordInput;

    /**
     * The receiver for the pending send result, or null when none is registered.
     */
    private BroadcastReceiver receiver;

    /**
     * For example, cmdType 1 with password "abc" gives "lock#abc". cmdType must be 0..3, or the
     * array access throws; the password is used as typed.
     */
    public static String buildCommand(int cmdType, String password) {
        return COMMANDS[cmdType] + "#" + password;
    }

    @Override
    public int getInfoBarType() {
        return 0;
    }

    @Override
    public View getMainView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_pf_far_control, null);
    }

    @Override
    public List<ButtonModel> getNavigationBarButtonList() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cmdType = getIntent().getIntExtra("cmd_type", 0);
        // A missing extra reads as 0, and an out-of-range value such as 7 also falls back to 0,
        // the wipe command.
        if (cmdType < 0 || cmdType >= COMMANDS.length) {
            cmdType = 0;
        }
        setTitleText(TITLES[cmdType]);
        ((TextView) findViewById(R.id.tv_pf_far_desc)).setText(SUMMARIES[cmdType]);
        phoneInput = (EditText) findViewById(R.id.et_pf_far_phone);
        passwordInput = (EditText) findViewById(R.id.et_pf_far_password);
        findViewById(R.id.btn_pf_far_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSend();
            }
        });
    }

    private void confirmSend() {
        // The number is trimmed but the password is not, so spaces count as part of the password.
        String number = phoneInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (number.length() == 0) {
            ToastUtil.showLongResId(this, R.string.pickproof_control_no_phone);
            return;
        }
        if (password.length() == 0) {
            ToastUtil.showLongResId(this, R.string.pickproof_control_no_password);
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.setTitle(TITLES[cmdType]);
        // The confirm text is filled with the command title and the trimmed number.
        dialog.setMessage(String.format(getString(R.string.pickproof_control_confirm), getString(TITLES[cmdType]), number));
        // The command text is built now, so editing the fields while the dialog is open does not
        // change what is sent.
        dialog.setPositiveButton(R.string.ok, new SendConfirmListener(this, dialog, number, buildCommand(cmdType, password)), 2);
        dialog.setNegativeButton(R.string.cancel, new FarControlCancelListener(this, dialog), 2);
        dialog.show();
    }

    /** Sends content to number; a progress dialog stays until SendResultReceiver gets the result. */
    public static void sendControlCommand(PickproofFarControlActivity activity, String number, String content) {
        Dialog progress = DialogFactory.createDialog(activity, activity.getString(R.string.send_message_now));
        progress.show();
        // Any earlier receiver is unregistered first, so two sends never leave two receivers both
        // answering the broadcast.
        if (activity.receiver != null) {
            activity.unregisterReceiver(activity.receiver);
        }
        activity.receiver = new SendResultReceiver(activity, progress);
        activity.registerReceiver(activity.receiver, new IntentFilter(ACTION_SMS_SENT));
        // The same request code and intent return the same PendingIntent on every send.
        // FLAG_IMMUTABLE keeps other apps from changing the intent.
        PendingIntent sentIntent = PendingIntent.getBroadcast(activity, 0,
                new Intent(ACTION_SMS_SENT).setPackage(activity.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        // If sendSms reports false, no result broadcast is waited for, so the receiver and
        // progress dialog are removed at once.
        if (!SmsSender.sendSms(number, content, sentIntent)) {
            activity.unregisterReceiver(activity.receiver);
            activity.receiver = null;
            progress.dismiss();
            ToastUtil.showLongResId(activity, R.string.pickproof_control_send_fail);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters a receiver still waiting, so it is not leaked with the activity.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    /**
     * Static accessors to the activity and its receiver field for code outside this class.
     */
    public static Context getContext(PickproofFarControlActivity activity) {
        return activity;
    }

    public static BroadcastReceiver getReceiver(PickproofFarControlActivity activity) {
        return activity.receiver;
    }

    public static void setReceiver(PickproofFarControlActivity activity, BroadcastReceiver receiver) {
        activity.receiver = receiver;
    }

    @Override
    public void onTitleItemClick(View view) {
    }
}
