/*
 * Runs the mobile registration form, with an optional mobile account, a password typed twice and
 * an agreement checkbox, and sends a registration request through SmsVerifySender behind a
 * cancelable progress dialog. onResume reads support_mode_key from the launching intent and picks
 * mode 1 or mode 2. Mode 1 (extra equal to 107) hides the account fields and shows the privacy
 * notice; mode 2 shows the account fields. The mode byte goes out with the request. Outcomes
 * arrive as static calls that take the activity: handleMessage switches on message arg1, and
 * onErrorCode and onNetError show error toasts. Success returns RESULT_OK to the caller, while
 * codes 102 and 106 hand over to SyncMobileManualActivateActivity and close this screen.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.app.Activity;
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
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

import unnamed.ConfirmPasswordWatcher;
import unnamed.PasswordWatcher;
import unnamed.RegisterCancelListener;
import unnamed.RegisterHandler;
import unnamed.RegisterStateHolder;
import unnamed.RequestHeaders;
import unnamed.SmsVerifySender;
import unnamed.ToastUtil;

public class SyncMobileRegisterActivity extends BaseUIActivity
  implements View.OnClickListener
{
  private SmsVerifySender smsSender;
  private LinearLayout accountLayout;
  private EditText areaCodeEdit;
  private EditText mobileEdit;
  private EditText passwordEdit;
  private EditText confirmPasswordEdit;
  private LinearLayout privacyLayout;
  private ButtonView registerButton;
  private CheckBoxView agreeCheckBox;
  private Dialog progressDialog;
  /**
   * Holds 108 until the first onResume replaces it with 1 or 2; onClick compares it with 2 to
   * decide whether an account string is built.
   */
  private int supportMode = 108;
  /**
   * Set by onNewIntent and cleared by the next onResume, which then skips re-reading the support
   * mode.
   */
  private boolean resumedFromNewIntent = false;
  private Handler handler = new RegisterHandler(this);

  public static EditText getPasswordEdit(SyncMobileRegisterActivity activity)
  {
    return activity.passwordEdit;
  }

  public static void onNetError(SyncMobileRegisterActivity activity, int code)
  {
    if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
      activity.progressDialog.dismiss();
    ToastUtil.showText(activity, activity.getString(R.string.str_mobileregister_err_neterr));
  }

  public static void handleMessage(SyncMobileRegisterActivity activity, Message message)
  {
    // Every branch except 110 closes the progress dialog. Codes 101, 102, 103, 104 and 111 also
    // record the register state in RegisterStateHolder, true only for 101.
    switch (message.arg1)
    {
    case 101:
    {
      if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
        activity.progressDialog.dismiss();
      ToastUtil.showResId(activity, R.string.str_mobileregister_err_success);
      RegisterStateHolder.getInstance().setRegisterState(true);
      RequestHeaders.refresh();
      RequestHeaders.initialize(activity, RequestHeaders.getImsi(), RequestHeaders.getVersion());
      Intent intent = new Intent();
      intent.putExtra("REGISTER", true);
      // The caller receives REGISTER=true in the result intent.
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
      break;
    }
    case 102:
      if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
        activity.progressDialog.dismiss();
      RegisterStateHolder.getInstance().setRegisterState(false);
      // An empty account makes the manual screen show its area code and mobile fields.
      activity.openManualActivate("");
      break;
    case 103:
      if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
        activity.progressDialog.dismiss();
      RegisterStateHolder.getInstance().setRegisterState(false);
      ToastUtil.showText(activity, activity.getString(R.string.str_mobileregister_err_unkonw));
      break;
    case 104:
      if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
        activity.progressDialog.dismiss();
      RegisterStateHolder.getInstance().setRegisterState(false);
      ToastUtil.showText(activity, activity.getString(R.string.str_mobileregister_err_cancel));
      break;
    case 106:
      if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
        activity.progressDialog.dismiss();
      // Passing the sender's mobile number makes the manual screen hide its account fields and use
      // that number as-is.
      activity.openManualActivate(activity.smsSender.mobileNo);
      break;
    case 110:
    {
      // arg2 carries the remaining wait in seconds
      int seconds = message.arg2;
      // With arg2 equal to 25, this shows the waiting text, then 25, then the seconds text;
      // nothing changes if the dialog is not showing.
      String str = activity.getString(R.string.str_mobileregister_waiting) + seconds
          + activity.getString(R.string.str_mobileregister_second);
      if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
        activity.progressDialog.setMessage(str);
      break;
    }
    case 111:
      if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
        activity.progressDialog.dismiss();
      RegisterStateHolder.getInstance().setRegisterState(false);
      ToastUtil.showText(activity, activity.getString(R.string.str_mobileregister_err_smserr));
      break;
    default:
      if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
        activity.progressDialog.dismiss();
      break;
    }
  }

  private void openManualActivate(String account)
  {
    // Starts the manual activation screen with the account in ACCOUNT_EXTRA and finishes this one,
    // so going back does not return here.
    Intent intent = new Intent();
    intent.setClass(this, SyncMobileManualActivateActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString(SyncMobileManualActivateActivity.ACCOUNT_EXTRA, account);
    intent.putExtras(bundle);
    startActivity(intent);
    finish();
  }

  public static EditText getConfirmPasswordEdit(SyncMobileRegisterActivity activity)
  {
    return activity.confirmPasswordEdit;
  }

  public static void onErrorCode(SyncMobileRegisterActivity activity, int code)
  {
    String str = activity.getString(R.string.str_mobileregister_err_syserr);
    // Unlike the manual screen, this also maps 18 (account error), 202 (frequency limit) and 203
    // (password error); unlisted codes keep the system-error text.
    switch (code)
    {
    case 1:
      str = activity.getString(R.string.str_mobileregister_err_vesionerr);
      break;
    case 18:
      str = activity.getString(R.string.str_mobileregister_err_accerr);
      break;
    case 202:
      str = activity.getString(R.string.str_mobileregister_err_freqlim);
      break;
    case 203:
      str = activity.getString(R.string.str_mobileregister_err_pwderr);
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

  // Stops the pending send and reports a cancel result (104) to the handler.
  public static void cancelSend(SyncMobileRegisterActivity activity)
  {
    if (activity.smsSender != null)
    {
      SmsVerifySender sender = activity.smsSender;
      // Stops the sender's wait and its running task, if there is one, before posting what 29 with
      // arg1 104, the value handleMessage treats as a cancel.
      sender.stopWaiting();
      if (sender.task != null)
        sender.task.stop();
      Message message = sender.handler.obtainMessage(29, 104, 0);
      sender.handler.sendMessage(message);
    }
  }

  @Override
  public int getInfoBarType()
  {
    return 0;
  }

  @Override
  public View getMainView(LayoutInflater inflater)
  {
    return inflater.inflate(R.layout.layout_sync_mobile_register, null);
  }

  @Override
  public List<ButtonModel> getNavigationBarButtonList()
  {
    return null;
  }

  @Override
  public void onClick(View view)
  {
    String password = null;
    boolean passwordValid = false;
    super.onClick(view);
    switch (view.getId())
    {
    case R.id.btn_cancel:
      finish();
      break;
    case R.id.btn_register:
    {
      // Checks run in order and stop at the first failure with its own toast: the agreement, then
      // the account (only while the account fields are visible), then matching passwords, then
      // password format.
      if ((this.agreeCheckBox != null) && (!this.agreeCheckBox.getChecked()))
      {
        ToastUtil.showResId(this, R.string.str_mobileregister_please_agree_terms);
        break;
      }
      if ((this.accountLayout != null) && (this.accountLayout.getVisibility() == View.VISIBLE))
      {
        boolean accountValid;
        if ((this.areaCodeEdit != null) && (this.mobileEdit != null))
        {
          String areaCode = this.areaCodeEdit.getText().toString();
          String mobile = this.mobileEdit.getText().toString();
          // The area code needs at least two characters, so the default "86" passes and "8" fails;
          // the mobile only needs to be non-empty.
          accountValid = (areaCode != null) && (mobile != null) && (areaCode.length() >= 2) && (mobile.length() > 0);
        }
        else
        {
          accountValid = false;
        }
        if (!accountValid)
        {
          ToastUtil.showResId(this, R.string.str_warmtip_accountInvalidate);
          break;
        }
      }
      boolean passwordsMatch;
      if ((this.passwordEdit != null) && (this.confirmPasswordEdit != null))
      {
        String first = this.passwordEdit.getText().toString();
        String second = this.confirmPasswordEdit.getText().toString();
        passwordsMatch = (first != null) && (second != null) && first.equals(second);
      }
      else
      {
        passwordsMatch = false;
      }
      if (!passwordsMatch)
      {
        ToastUtil.showResId(this, R.string.str_warmtip_pwdmismatch);
        break;
      }
      if (this.passwordEdit != null)
      {
        String text = this.passwordEdit.getText().toString();
        // Accepts 6 to 16 characters with no space: "abcdef" passes, while "abc def1" and any
        // 17-character text fail.
        if ((text.length() >= 6) && (text.length() <= 16) && (-1 == text.indexOf(" ")) && (-1 == text.indexOf(" ")))
          passwordValid = true;
      }
      if (!passwordValid)
      {
        ToastUtil.showResId(this, R.string.str_warmtip_pwdInvalidate);
        break;
      }
      String account = "";
      // Only mode 2 builds "+" plus area code plus mobile, for example "+8612345"; in mode 1 the
      // account stays "" and the request headers are left unchanged.
      if (2 == this.supportMode)
      {
        if ((this.areaCodeEdit != null) && (this.mobileEdit != null))
          account = "+" + this.areaCodeEdit.getText().toString() + this.mobileEdit.getText().toString();
        else
          account = null;
      }
      if ((this.passwordEdit != null) && (this.passwordEdit.getText() != null))
        password = this.passwordEdit.getText().toString();
      String waiting = getString(R.string.str_mobileregister_waiting);
      // Built once and reused; its neutral button uses RegisterCancelListener.
      if (this.progressDialog == null)
      {
        this.progressDialog = new Dialog(this);
        this.progressDialog.addProgressDialog();
        this.progressDialog.setTitle(R.string.sync_dialog_tips);
        this.progressDialog.setNeutralButton(R.string.cancel, new RegisterCancelListener(this), 2);
      }
      this.progressDialog.setMessage(waiting);
      this.progressDialog.show();
      if ((account != null) && (account.length() > 0))
      {
        RequestHeaders.setImei("+" + this.areaCodeEdit.getText().toString());
        RequestHeaders.setImsi(this.mobileEdit.getText().toString());
      }
      // The password is stored with RequestHeaders.setVersion; the manual activation screen reads
      // RequestHeaders.getVersion when it requests a code.
      RequestHeaders.setVersion(password);
      // The current mode, 1 or 2, is narrowed to a byte and sent with the account and password.
      byte mode = (byte)this.supportMode;
      this.smsSender.send(account, password, mode);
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
    this.passwordEdit = ((EditText)findViewById(R.id.et_password));
    this.confirmPasswordEdit = ((EditText)findViewById(R.id.et_password_confirm));
    this.privacyLayout = ((LinearLayout)findViewById(R.id.layout_privacy_state));
    this.registerButton = ((ButtonView)findViewById(R.id.btn_register));
    this.registerButton.setOnClickListener(this);
    this.agreeCheckBox = ((CheckBoxView)findViewById(R.id.cb_agree));
    // The form starts with the agreement checked, area code "86", empty mobile and password
    // fields, and focus on the mobile field.
    this.agreeCheckBox.setChecked(true);
    this.areaCodeEdit.setText("86");
    this.mobileEdit.setText("");
    this.passwordEdit.setText("");
    this.confirmPasswordEdit.setText("");
    this.mobileEdit.requestFocus();
    // Text watchers on both password fields receive this activity; getPasswordEdit and
    // getConfirmPasswordEdit expose those fields as static accessors.
    this.passwordEdit.addTextChangedListener(new PasswordWatcher(this));
    this.confirmPasswordEdit.addTextChangedListener(new ConfirmPasswordWatcher(this));
    // The sender uses the application context and reports to this activity's handler; its action
    // name matches the one the manual activation screen sets.
    this.smsSender = new SmsVerifySender(getApplicationContext(), this.handler);
    this.smsSender.actionName = "com.tencent.qqpimsecure.action_register_sms_sended";
  }

  @Override
  public void onNavigationItemClick(View view)
  {
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    if (intent != null)
    {
      // The result code carried in retcode_sms_sened_key is handed to the sender's cancel method.
      int retCode = intent.getExtras().getInt("retcode_sms_sened_key");
      if (this.smsSender != null)
        this.smsSender.cancel(retCode);
    }
    // Set so that the onResume following this new intent keeps the current mode and layout.
    this.resumedFromNewIntent = true;
    super.onNewIntent(intent);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (this.resumedFromNewIntent)
    {
      this.resumedFromNewIntent = false;
    }
    else
    {
      Intent intent = getIntent();
      if (intent != null)
      {
        // An extra equal to 107 selects mode 1; any other value, including a missing key read as
        // 0, selects mode 2.
        this.supportMode = ((intent == null) || (107 != intent.getExtras().getInt("support_mode_key"))) ? 2 : 1;
        if ((this.accountLayout != null) && (1 == this.supportMode))
        {
          this.accountLayout.setVisibility(View.GONE);
          this.privacyLayout.setVisibility(View.VISIBLE);
        }
        else
        {
          this.privacyLayout.setVisibility(View.GONE);
          this.accountLayout.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @Override
  protected void onStop()
  {
    // Dismisses the progress dialog when the screen stops, so it does not stay up behind a stopped
    // activity.
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.dismiss();
    super.onStop();
  }

  @Override
  public void onTitleItemClick(View view)
  {
  }
}
