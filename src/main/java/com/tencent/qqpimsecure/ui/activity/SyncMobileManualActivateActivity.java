/*
 * Runs the manual activation screen, where a user requests an SMS verification code and submits it
 * to finish mobile registration. onResume picks the account source: a non-empty ACCOUNT_EXTRA is
 * used as-is and hides the area code and mobile fields, otherwise buildAccount joins the two
 * fields. The get-code button sends through SmsVerifySender and starts a 30-second countdown
 * driven by onTick and a DelayedAction. The OK button submits the code through VerifyCodeSender
 * behind a progress dialog. Results come back as static calls that take the activity
 * (onRegisterResult, onErrorCode, onNetError), and each of them dismisses the dialog before any
 * toast.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

import unnamed.CountdownListener;
import unnamed.DelayedAction;
import unnamed.ManualActivateHandler;
import unnamed.ManualCancelListener;
import unnamed.RequestHeaders;
import unnamed.SmsVerifySender;
import unnamed.ToastUtil;
import unnamed.VerifyCodeSender;

public class SyncMobileManualActivateActivity extends BaseUIActivity
  implements CountdownListener
{
  /**
   * Extra key read in onResume; SyncMobileRegisterActivity writes it when it opens this screen.
   */
  public static String ACCOUNT_EXTRA = "activate_account";
  private LinearLayout accountLayout;
  private EditText areaCodeEdit;
  private EditText mobileEdit;
  private DelayedAction countdownAction;
  private ButtonView getCodeButton;
  private Dialog progressDialog;
  private ButtonView okButton;
  private VerifyCodeSender verifySender = null;
  private SmsVerifySender smsSender = null;
  /**
   * Seconds left before the get-code button is enabled again; onTick lowers it, and resetCountdown
   * and the get-code click set it back to 30.
   */
  private int countdown = 30;
  /**
   * Account passed in by the launching intent; null or empty means the account is typed into the
   * area code and mobile fields.
   */
  private String presetMobile = null;
  private Handler handler = new ManualActivateHandler(this);
  private EditText verifyCodeEdit;

  // Marks the verification as canceled and reports a cancel result (104) to the handler.
  public static void cancelVerify(SyncMobileManualActivateActivity activity)
  {
    if (activity.verifySender != null)
    {
      VerifyCodeSender sender = activity.verifySender;
      sender.cancelled = true;
      Message message = sender.handler.obtainMessage(29, 104, 0);
      sender.handler.sendMessage(message);
    }
  }

  public static void onRegisterResult(SyncMobileManualActivateActivity activity, int code)
  {
    // Maps result codes: 101 is success, 103 an unknown error and 104 a cancel, each with its own
    // toast; any other code only closes the progress dialog.
    switch (code)
    {
    case 101:
      if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
        activity.progressDialog.dismiss();
      ToastUtil.showText(activity, activity.getString(R.string.str_mobileregister_err_success));
      // On success the request headers are refreshed and reinitialized from the stored imsi and
      // version before the screen closes.
      RequestHeaders.refresh();
      RequestHeaders.initialize(activity, RequestHeaders.getImsi(), RequestHeaders.getVersion());
      activity.finish();
      break;
    case 103:
      if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
        activity.progressDialog.dismiss();
      ToastUtil.showText(activity, activity.getString(R.string.str_mobileregister_err_unkonw));
      break;
    case 104:
      if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
        activity.progressDialog.dismiss();
      ToastUtil.showText(activity, activity.getString(R.string.str_mobileregister_err_cancel));
      break;
    default:
      if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
        activity.progressDialog.dismiss();
      break;
    }
  }

  private String buildAccount()
  {
    String account;
    // A non-empty preset account wins over the fields. Otherwise area code "86" and mobile "12345"
    // give "+8612345"; an empty mobile gives null, and the area code is not checked here.
    if ((this.presetMobile != null) && (this.presetMobile.length() > 0))
    {
      account = this.presetMobile;
    }
    else
    {
      String mobile = this.mobileEdit.getText().toString();
      account = ((mobile != null) && (mobile.length() > 0)) ? "+" + this.areaCodeEdit.getText().toString() + this.mobileEdit.getText().toString() : null;
    }
    return account;
  }

  public static void onNetError(SyncMobileManualActivateActivity activity, int code)
  {
    if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
      activity.progressDialog.dismiss();
    ToastUtil.showText(activity, activity.getString(R.string.str_mobileregister_err_neterr));
  }

  private void resetCountdown()
  {
    // Restores the full 30 seconds, cancels any pending tick, and returns the button to its normal
    // label and enabled state.
    this.countdown = 30;
    if (this.countdownAction != null)
      this.countdownAction.cancel();
    this.getCodeButton.setText(getString(R.string.get_verify_code));
    this.getCodeButton.setEnabled(true);
  }

  public static void onErrorCode(SyncMobileManualActivateActivity activity, int code)
  {
    // Codes 1, 206, 209 and 404 get specific messages; 255 and every unlisted code keep the
    // system-error text.
    String str = activity.getString(R.string.str_mobileregister_err_syserr);
    switch (code)
    {
    case 1:
      str = activity.getString(R.string.str_mobileregister_err_vesionerr);
      break;
    case 206:
      str = activity.getString(R.string.str_mobileregister_err_codeexpeired);
      break;
    case 209:
      str = activity.getString(R.string.str_mobileregister_err_codeerr);
      break;
    case 255:
      str = activity.getString(R.string.str_mobileregister_err_syserr);
      break;
    case 404:
      str = activity.getString(R.string.str_mobileregister_err_notfound);
      break;
    default:
      break;
    }
    if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
      activity.progressDialog.dismiss();
    ToastUtil.showText(activity, str);
  }

  @Override
  public final void onTick()
  {
    // Each tick lowers the count by one and, while it is still above zero, shows the remaining
    // seconds and schedules the next tick 1000 ms later. Starting from 30, the first tick shows
    // 29; the tick that reaches 0 calls resetCountdown instead of rescheduling.
    this.countdown--;
    if (this.countdown <= 0)
    {
      resetCountdown();
    }
    else
    {
      int seconds = this.countdown;
      this.getCodeButton.setText(getString(R.string.str_mobileregister_get_verifycode_wait) + seconds
          + getString(R.string.str_mobileregister_second));
      // The delayed action is created on first use and reused for later ticks.
      if (this.countdownAction == null)
        this.countdownAction = new DelayedAction(this);
      this.countdownAction.scheduleAfter(1000);
    }
  }

  @Override
  public int getInfoBarType()
  {
    return 3;
  }

  @Override
  public View getMainView(LayoutInflater inflater)
  {
    return inflater.inflate(R.layout.layout_sync_mobile_manual_activate, null);
  }

  @Override
  public List<ButtonModel> getNavigationBarButtonList()
  {
    return null;
  }

  @Override
  public void onClick(View view)
  {
    super.onClick(view);
    switch (view.getId())
    {
    case R.id.btn_ok:
      // An empty verification code only shows a hint toast and sends nothing.
      if ((this.verifyCodeEdit != null) && (this.verifyCodeEdit.getText().length() > 0))
      {
        // Submitting stops the countdown, so the get-code button is usable again after this
        // attempt.
        resetCountdown();
        String waiting = getString(R.string.str_mobileregister_waiting);
        // The progress dialog is built once with a cancel button and reused on later submits; only
        // its message is reset each time.
        if (this.progressDialog == null)
        {
          this.progressDialog = new Dialog(this);
          this.progressDialog.addProgressDialog();
          this.progressDialog.setTitle(R.string.sync_dialog_tips);
          this.progressDialog.setNeutralButton(R.string.cancel, new ManualCancelListener(this), 2);
        }
        this.progressDialog.setMessage(waiting);
        this.progressDialog.show();
        String account = buildAccount();
        this.verifySender.sendVerifyCode(account, this.verifyCodeEdit.getText().toString());
        break;
      }
      ToastUtil.showText(this, getString(R.string.str_mobileregister_verify_tip));
      break;
    case R.id.btn_cancel:
      finish();
      break;
    case R.id.btn_get_verify_code:
    {
      String account = buildAccount();
      if ((account != null) && (account.length() > 0))
      {
        // The sender is rebuilt with this activity as context only when it is null; onCreate
        // normally creates it with the application context.
        if (this.smsSender == null)
        {
          this.smsSender = new SmsVerifySender(this, this.handler);
          this.smsSender.actionName = "com.tencent.qqpimsecure.action_register_sms_sended";
        }
        // With no preset account, the typed area code with a leading "+" and the mobile number are
        // stored in RequestHeaders before sending.
        if ((this.presetMobile == null) || (this.presetMobile.length() <= 0))
        {
          RequestHeaders.setImei("+" + this.areaCodeEdit.getText().toString());
          RequestHeaders.setImsi(this.mobileEdit.getText().toString());
        }
        // The button stays disabled until the countdown reaches zero; its label only changes at
        // the first tick, one second later.
        this.getCodeButton.setEnabled(false);
        this.countdown = 30;
        if (this.countdownAction == null)
          this.countdownAction = new DelayedAction(this);
        this.countdownAction.scheduleAfter(1000);
        // The value from RequestHeaders.getVersion goes out with the account and the mode byte 2.
        this.smsSender.send(account, RequestHeaders.getVersion(), (byte)2);
        break;
      }
      // Reached when buildAccount returns null or empty, that is, no preset account and an empty
      // mobile field.
      ToastUtil.showResId(this, R.string.str_warmtip_accountInvalidate);
      break;
    }
    default:
      break;
    }
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    this.accountLayout = ((LinearLayout)findViewById(R.id.layout_account));
    this.areaCodeEdit = ((EditText)findViewById(R.id.et_area_code));
    this.mobileEdit = ((EditText)findViewById(R.id.et_mobile));
    this.verifyCodeEdit = ((EditText)findViewById(R.id.et_verify_code));
    this.okButton = ((ButtonView)findViewById(R.id.btn_ok));
    this.getCodeButton = ((ButtonView)findViewById(R.id.btn_get_verify_code));
    this.okButton.setOnClickListener(this);
    this.getCodeButton.setOnClickListener(this);
    // Both senders report to the same handler, so SMS sending and code verification results share
    // one message path.
    this.smsSender = new SmsVerifySender(getApplicationContext(), this.handler);
    this.smsSender.actionName = "com.tencent.qqpimsecure.action_register_sms_sended";
    this.verifySender = new VerifyCodeSender(getApplicationContext(), this.handler);
  }

  @Override
  public void onNavigationItemClick(View view)
  {
  }

  @Override
  public void onResume()
  {
    String account = null;
    super.onResume();
    Intent intent = getIntent();
    if (intent != null)
    {
      Bundle extras = intent.getExtras();
      if (extras != null)
        account = extras.getString(ACCOUNT_EXTRA);
    }
    // Read on every resume. An empty or missing extra shows the area code and mobile fields, and a
    // non-empty one hides them.
    this.presetMobile = account;
    if ((this.presetMobile != null) && (this.presetMobile.length() > 0))
      this.accountLayout.setVisibility(View.GONE);
    else
      this.accountLayout.setVisibility(View.VISIBLE);
    getInfoBarView().setCommonText(R.string.sync_mobile_manual_activate_tips);
  }

  @Override
  protected void onStop()
  {
    // The progress dialog is dismissed whenever the screen stops, so it is not left showing over a
    // stopped activity.
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.dismiss();
    super.onStop();
  }

  @Override
  public void onTitleItemClick(View view)
  {
  }
}
