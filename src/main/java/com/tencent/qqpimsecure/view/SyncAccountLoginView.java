/*
 * Drives the sync login screen, where the user signs in with either a QQ account (login type 0) or
 * a mobile-number account (type 1), and can also start mobile registration or image and
 * PIM-password verification. The constructor loads up to ten recent accounts per type into
 * parallel name/password arrays, and initView fills the form from the stored current account. A
 * login request shows a progress dialog kept in currentDialog and hands work to a background
 * thread or the mobile store. Results come back as messages to LoginHandler, which calls the
 * static helpers here to report errors, open verification dialogs and save the account. Those
 * listener, thread and handler classes reach this view's private state only through the static
 * accessors at the end.
 */
package com.tencent.qqpimsecure.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.dialog.ListDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountSelectCallback;
import unnamed.AccountTextWatcher;
import unnamed.AppContextHolder;
import unnamed.CancelClickListener;
import unnamed.CaptchaThread;
import unnamed.CloseDialogClickListener;
import unnamed.MobileLoginCancelListener;
import unnamed.DismissDialogClickListener;
import unnamed.DismissLoginDialogClickListener;
import unnamed.DismissOnCancelListener;
import unnamed.ImageCodeVerifyThread;
import unnamed.InputConfirmClickListener;
import unnamed.Logger;
import unnamed.LoginClickListener;
import unnamed.LoginHandler;
import unnamed.LoginOptionClickListener;
import unnamed.LoginThread;
import unnamed.LoginTypeItemClickListener;
import unnamed.MobileConfigStore;
import unnamed.NetworkUtil;
import unnamed.PasswordConfirmClickListener;
import unnamed.PimPasswordVerifyThread;
import unnamed.QqConfigStore;
import unnamed.RefreshClickListener;
import unnamed.RegisterClickListener;
import unnamed.RequestHeaders;
import unnamed.RetryClickListener;
import unnamed.ServiceFacade;
import unnamed.SettingStore;
import unnamed.SmsVerifySender;
import unnamed.ToastUtil;

public class SyncAccountLoginView extends BaseView {
	/**
	 * Root of the inflated login layout; initView adds it to this view and looks up the checkbox
	 * and login button inside it.
	 */
	private View contentView;
	private ButtonView accountTypeButton;
	private LinearLayout areaLayout;
	private EditText areaCodeEdit;
	private EditText accountEdit;
	private EditText passwordEdit;
	private ImageButton dropdownButton;
	private CheckBoxView rememberPasswordBox;
	private TextView forgetLink;
	private TextView registerLink;
	private View verifyImageView;
	private View pimPasswordView;
	/**
	 * Sends the registration SMS; re-created lazily in startMobileRegister if it is ever null.
	 */
	private SmsVerifySender smsRegister = null;
	/**
	 * 0 selects the QQ form and 1 the mobile form; it picks which recent-account arrays, store and
	 * links are used.
	 */
	private int loginType = 0;
	/**
	 * The one progress or prompt dialog that dismissDialog can close; each new login, verify or
	 * register step replaces it.
	 */
	private Dialog currentDialog;
	/**
	 * Number of valid leading entries in accountNames/accountPasswords, at most 10; slots past it
	 * are not read.
	 */
	private int accountCount = 0;
	/**
	 * Recent QQ account names, newest first, paired by index with accountPasswords, which holds ""
	 * when the password was not remembered.
	 */
	private String[] accountNames = new String[10];
	private String[] accountPasswords = new String[10];
	/**
	 * Valid leading entries in mobileAccounts/mobilePasswords, at most 10.
	 */
	private int mobileAccountCount = 0;
	/**
	 * Recent mobile accounts stored as "area,number" strings; getSavedPassword, showAccountList
	 * and initView split on the comma and rely on that shape.
	 */
	private String[] mobileAccounts = new String[10];
	private String[] mobilePasswords = new String[10];
	/**
	 * Receives the messages posted by the login threads, the SMS sender, the mobile store and this
	 * view, and routes them back here.
	 */
	private Handler handler = new LoginHandler(this);
	private QqConfigStore qqAccountStore;
	private MobileConfigStore mobileAccountStore;
	private SettingStore settings;

	/**
	 * Stores must exist before the recent lists are loaded, and the mobile store and SMS sender
	 * need the handler, which is why the field initialiser creates it first.
	 */
	public SyncAccountLoginView(Context context) {
		super(context);
		qqAccountStore = new QqConfigStore(mContext);
		mobileAccountStore = new MobileConfigStore(mContext, handler);
		settings = ServiceFacade.getSettings();
		// applyEntries fills the arrays up to the capacity of 10 and returns how many entries it
		// wrote, which becomes the valid count.
		accountCount = qqAccountStore.applyEntries(accountNames,
				accountPasswords, 10);
		mobileAccountCount = mobileAccountStore.applyEntries(mobileAccounts,
				mobilePasswords, 10);
		smsRegister = new SmsVerifySender(mContext, handler);
		smsRegister.sentAction = "com.tencent.qqpimsecure.action_register_sms_sended";
		// The last saved login type decides which form initView shows first.
		loginType = settings.getSyncDefaultLoginType();
	}

	/**
	 * Opens a progress dialog, then either sends the registration SMS or, with no network, posts
	 * message 26 with arg1 108 so the handler takes its no-network path and can close the dialog.
	 */
	public final void startMobileRegister() {
		currentDialog = new Dialog(mContext);
		currentDialog.addProgressDialog();
		currentDialog.setTitle(R.string.sync_dialog_tips);
		currentDialog.setMessage(R.string.sync_prepare_register_mobile_account);
		currentDialog.show();

		if (smsRegister == null) {
			smsRegister = new SmsVerifySender(mContext, handler);
			smsRegister.sentAction = "com.tencent.qqpimsecure.action_register_sms_sended";
		}
		if (NetworkUtil.isUnavailable()) {
			Message msg = handler.obtainMessage(26, 108, 0);
			handler.sendMessage(msg);
		} else
			smsRegister.sendRegisterSms(); // sends the registration sms
	}

	/**
	 * Rejects an empty account or password with a toast before any dialog is shown. QQ logins run
	 * on LoginThread with the raw account text. Mobile logins go straight to the mobile store with
	 * the normalised number, and only a non-zero result is posted as message 1 with that code in
	 * both arg1 and arg2; a zero result posts nothing from here.
	 */
	private void startLogin(final String accountStr, String password,
			int lType) {
		Logger.debug("SyncAccountLoginView", "Processing login[" + accountStr + "]...");
		if (accountStr == null || "".equals(accountStr)) {
			ToastUtil.showResId(mContext, R.string.sync_account_can_not_be_null);
			return;
		}
		if (password == null || "".equals(password)) {
			ToastUtil.showResId(mContext, R.string.sync_password_can_not_be_null);
			return;
		}

		if (lType == 0) {
			currentDialog = new Dialog(mContext);
			currentDialog.addProgressDialog();
			currentDialog.setTitle(R.string.sync_dialog_tips);
			currentDialog.setMessage(R.string.sync_dialog_login);
			currentDialog.setNeutralButton(R.string.cancel,
					new CancelClickListener(this),
					2);
			currentDialog.show();
			// The thread reports back through the handler, which is expected to dismiss
			// currentDialog; the cancel button is wired to CancelClickListener meanwhile.
			new LoginThread(this, accountStr, password).start();
		} else {
			currentDialog = new Dialog(mContext);
			currentDialog.addProgressDialog();
			currentDialog.setTitle(R.string.sync_dialog_tips);
			currentDialog.setMessage(R.string.sync_dialog_login);
			currentDialog.setNeutralButton(R.string.cancel,
					new MobileLoginCancelListener(this),
					2);
			currentDialog.show();
			byte pwdBytes[] = AppContextHolder.toBytes(password);
			// accountStr arrives as "area,number", for example "86,123", which becomes "+86123"
			// for the store lookup.
			String number = normalizePhone(accountStr);
			int res = mobileAccountStore.findIndexBytes(number, pwdBytes);
			if (res != 0) {
				Message msg = handler.obtainMessage(1, res, res);
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Shows a placeholder image at once and starts CaptchaThread to fetch the real one. The
	 * inflated view is kept in verifyImageView so getVerifyImageView can reach it. This dialog is
	 * not stored in currentDialog, so dismissDialog does not close it; its own buttons receive it
	 * instead.
	 */
	private void showImageVerifyDialog() {
		verifyImageView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_login_verify_image, null);
		ImageView verifyImage = (ImageView) verifyImageView
				.findViewById(R.id.verifyImage);
		verifyImage.setImageDrawable(getResources().getDrawable(
				R.drawable.login_verify_image));
		ButtonView changeImageButton = (ButtonView) verifyImageView
				.findViewById(R.id.changeImageButton);
		changeImageButton.setOnClickListener(new RefreshClickListener(this));
		EditText verifyCodeEdit = (EditText) verifyImageView
				.findViewById(R.id.verifyCode);

		Logger.debug("SyncAccountLoginView", "Process load verify image...");
		new CaptchaThread(this).start();

		Dialog verifyDialog = new Dialog(mContext);
		verifyDialog.setTitle(getResources().getString(R.string.sync_image_verify));
		verifyDialog.setView(verifyImageView);
		verifyDialog.setPositiveButton(R.string.ok, new InputConfirmClickListener(this, verifyCodeEdit, verifyDialog), 2);
		verifyDialog.setNeutralButton(R.string.cancel, new DismissDialogClickListener(this, verifyDialog), 2);
		verifyDialog.show();
	}

	/**
	 * Builds the form. Both link texts are styled as clickable spans, listeners are attached, and
	 * the fields are prefilled from the store that matches loginType. The remember box is ticked
	 * only when a non-empty password was stored.
	 */
	@Override
	public void initView() {
		contentView = mLayoutInflater.inflate(R.layout.layout_sync_login, null);
		LinearLayout.LayoutParams contentLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		contentLayout.weight = 1;
		contentLayout.topMargin = 1;
		addView(contentView, contentLayout);

		InfoBarView infoBar = getActivity().getInfoBarView();
		if (infoBar != null) {
			infoBar.setCommonText(R.string.sync_login_tips);
		}
		accountTypeButton = (ButtonView) findViewById(R.id.Button_AccountType);
		areaLayout = (LinearLayout) findViewById(R.id.LinearLayoutArea);
		areaCodeEdit = (EditText) findViewById(R.id.EditText_AreaCode);
		accountEdit = (EditText) findViewById(R.id.EditText_Account);
		accountEdit.setFocusable(true);
		accountEdit.requestFocus();
		passwordEdit = (EditText) findViewById(R.id.EditText_PWD);
		dropdownButton = (ImageButton) findViewById(R.id.btn_dropdown);
		rememberPasswordBox = (CheckBoxView) contentView
				.findViewById(R.id.rememberPasswordCheckbox);
		forgetLink = (TextView) findViewById(R.id.TextViewLink_Forget);
		registerLink = (TextView) findViewById(R.id.registerMobileAccount);
		String forgetHtml = mContext.getResources().getString(
				R.string.str_mobileregister_forget_mobilepwd);
		// The span covers the whole text, so a tap anywhere on it runs ClickableLinkSpan.onClick
		// for the forget link.
		SpannableString ss = new SpannableString(forgetHtml);
		ss.setSpan(new ClickableLinkSpan(R.id.TextViewLink_Forget), 0,
				forgetHtml.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.list_item_right_text_color)), 0, forgetHtml.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		forgetLink.setMovementMethod(LinkMovementMethod.getInstance());
		forgetLink.setText(ss);
		forgetLink.setMovementMethod(LinkMovementMethod.getInstance());
		String tip = mContext.getResources().getString(
				R.string.str_login_mobile_login_tip);
		SpannableString spanTip = new SpannableString(tip);
		// Only the text from index 4 to the end is clickable and coloured; the first four
		// characters stay plain, so the string resource must be longer than four characters.
		spanTip.setSpan(new ClickableLinkSpan(R.id.registerMobileAccount), 4,
				tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanTip.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.list_item_right_text_color)), 4, tip.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		registerLink.setMovementMethod(LinkMovementMethod.getInstance());
		registerLink.setText(spanTip);
		registerLink.setMovementMethod(LinkMovementMethod.getInstance());

		// The QQ form offers mobile registration, while the mobile form offers the
		// forgotten-password link instead; fillMobileLogin and the type switch keep the same
		// pairing.
		if (loginType == 0) {
			forgetLink.setVisibility(View.GONE);
			registerLink.setVisibility(View.VISIBLE);
		} else {
			forgetLink.setVisibility(View.VISIBLE);
			registerLink.setVisibility(View.GONE);
		}

		accountEdit.addTextChangedListener(new AccountTextWatcher(this));
		accountTypeButton
				.setOnClickListener(new LoginOptionClickListener(this));
		dropdownButton.setOnClickListener(new RegisterClickListener(this));
		((ButtonView) contentView.findViewById(R.id.loginButton))
				.setOnClickListener(new LoginClickListener(this));

		if (loginType == 0) {
			accountTypeButton.setText(mContext.getResources().getString(
					R.string.str_login_account_qq));
			areaLayout.setVisibility(View.GONE);
			accountEdit.setHint(R.string.str_account_tip);
			accountEdit.setText(qqAccountStore.getValue());
			String password = qqAccountStore.getKey();
			passwordEdit.setText(password);
			if (password == null || "".equals(password))
				rememberPasswordBox.setChecked(false);
			else
				rememberPasswordBox.setChecked(true);
		} else {
			accountTypeButton.setText(mContext.getResources().getString(
					R.string.str_login_account_mobile));
			areaLayout.setVisibility(View.VISIBLE);
			accountEdit.setHint(R.string.str_mobileregister_mobiletip);
			String account = mobileAccountStore.getValue();
			if (account == null || "".equals(account)) {
				accountEdit.setText("");
				passwordEdit.setText("");
				rememberPasswordBox.setChecked(false);
			} else {
				// The saved mobile value is "area,number": items[0] goes to the area field and
				// items[1] to the account field.
				String[] items = account.split(",");
				areaCodeEdit.setText(items[0]);
				accountEdit.setText(items[1]);
				String password = mobileAccountStore.getKey();
				passwordEdit.setText(password);
				if (password == null || "".equals(password))
					rememberPasswordBox.setChecked(false);
				else
					rememberPasswordBox.setChecked(true);
			}
		}
	}

	/**
	 * This view adds no menus and does not handle title clicks or activity results; these BaseView
	 * hooks are empty or return false.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel menuModel) {
		return false;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onTitleButtonClick(View v) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * When RequestHeaders holds ready data, its three values are used as area code, account number
	 * and password for an automatic mobile login. The flag is cleared first so that a later resume
	 * does not log in again with the same values.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (RequestHeaders.isInitialized()) {
			String number = RequestHeaders.getImei();
			String mobileCode = RequestHeaders.getImsi();
			String account = RequestHeaders.getVersion();

			if (mobileCode != null && account != null && mobileCode.length() > 0
					&& account.length() > 0) {
				RequestHeaders.setInitialized(false);
				fillMobileLogin(number, mobileCode, account, 1);
			}

		}
	}

	/**
	 * Switches the form to mobile mode, sets the field to 1 and always ticks remember, then logs
	 * in. The leading "+" is stripped only for display: "+86" shows as "86", while startLogin gets
	 * "+86,123", which normalizePhone turns into "+86123".
	 */
	public final void fillMobileLogin(String number, String mobileCode,
			String password, int loginType) {
		this.loginType = 1;
		areaCodeEdit.setText(number.replace("+", ""));
		accountEdit.setText(mobileCode);
		passwordEdit.setText(password);
		rememberPasswordBox.setChecked(true);
		accountTypeButton.setText(mContext.getResources().getString(
				R.string.str_login_account_mobile));
		forgetLink.setVisibility(View.VISIBLE);
		registerLink.setVisibility(View.GONE);
		areaLayout.setVisibility(View.VISIBLE);
		startLogin(number + "," + mobileCode, password, 1);
	}

	/**
	 * Removes every comma and adds a leading "+" only when it is missing, so "86,123" and
	 * "+86,123" both give "+86123"; null passes through as null.
	 */
	private static String normalizePhone(String number) {
		if (number == null) {
			return null;
		}
		String normalized = number.replaceAll(",", "");
		if (!normalized.startsWith("+")) {
			normalized = "+" + normalized;
		}
		return normalized;
	}

	/**
	 * Clickable part of the two link texts; linkId selects the action. Listeners built here
	 * receive the span itself, and its public view field leads them back to the outer login view.
	 */
	public final class ClickableLinkSpan extends ClickableSpan {
		public final SyncAccountLoginView view = SyncAccountLoginView.this;
		private int linkId;

		public ClickableLinkSpan(int linkId) {
			this.linkId = linkId;

			TextPaint tp = new TextPaint();
			tp.linkColor = Color.WHITE;
			updateDrawState(tp);
		}

		@Override
		public final void onClick(View paramView) {
			switch (linkId) {
			case R.id.registerMobileAccount:
				startMobileRegister();
				break;
			case R.id.TextViewLink_Forget:
				// The forgotten-password prompt replaces currentDialog. OK goes to
				// RetryClickListener and cancel to DismissLoginDialogClickListener.
				currentDialog = new Dialog(mContext);
				currentDialog.setTitle(R.string.sync_dialog_tips);
				currentDialog
						.setMessage(R.string.str_mobileregister_forget_state);
				currentDialog.setPositiveButton(R.string.ok,
						new RetryClickListener(this),
						1);
				currentDialog.setNeutralButton(R.string.cancel,
						new DismissLoginDialogClickListener(this),
						2);
				currentDialog.show();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Maps a server error code to a fixed message. For example, 202 shows
	 * str_mobileregister_err_freqlim. Any unmapped code, such as 500, is formatted into
	 * sync_unknow_error so the user still sees the number.
	 */
	public static void handleServerError(SyncAccountLoginView context,
			int errcode) {
		Logger.debug("SyncAccountLoginView", "Processing server response...");
		int msg = -1;
		switch (errcode) {
		case 1:
			msg = R.string.str_mobileregister_err_vesionerr;
			break;
		case 18:
			msg = R.string.str_mobileregister_err_accerr;
			break;
		case 202:
			msg = R.string.str_mobileregister_err_freqlim;
			break;
		case 203:
			msg = R.string.str_mobileregister_err_pwderr;
			break;
		case 206:
			msg = R.string.str_mobileregister_err_codeexpeired;
			break;
		case 209:
			msg = R.string.str_mobileregister_err_codeerr;
			break;
		case 255:
			msg = R.string.str_mobileregister_err_syserr;
			break;
		case 404:
			msg = R.string.str_mobileregister_err_notfound;
			break;
		}
		if (msg != -1)
			ToastUtil.showResId(context.mContext, msg);
		else {
			ToastUtil.showText(context.mContext, String.format(
					context.mContext.getResources().getString(
							R.string.sync_unknow_error), errcode));
		}
	}

	/**
	 * Turns a login result code into user feedback. 0 shows nothing. 101 opens image verification
	 * and 1003 the PIM password dialog without a toast. 209 and 1004 show a toast and then reopen
	 * those dialogs so the user can retry. Every unlisted code is formatted into
	 * sync_unknow_error.
	 */
	public static void handleLoginError(SyncAccountLoginView context,
			int errcode) {
		Logger.debug("SyncAccountLoginView", "Processing login error...");
		switch (errcode) {
		case 0:
			break;
		case -100:
			ToastUtil.showResId(context.mContext, R.string.str_mobileregister_err_neterr);
			break;
		case -1000:
			ToastUtil.showResId(context.mContext, R.string.str_login_cancel);
			break;
		case 101:
			context.showImageVerifyDialog();
			break;
		case 203:
			ToastUtil.showResId(context.mContext, R.string.sync_wrong_password);
			break;
		case 205:
			ToastUtil.showResId(context.mContext, R.string.sync_wrong_account);
			break;
		case 209:
			ToastUtil.showResId(context.mContext, R.string.sync_wrong_verify_code);
			context.showImageVerifyDialog();
			break;
		case 1003:
			context.showPimPasswordDialog();
			break;
		case 1004:
			ToastUtil.showResId(context.mContext, R.string.str_qqpimpwd_failed);

			context.showPimPasswordDialog();
			break;
		default:
			ToastUtil.showText(context.mContext, String.format(
					context.mContext.getResources().getString(
							R.string.sync_unknow_error), errcode));
		}

	}

	/**
	 * Looks up the remembered password for the account shown in the field. QQ entries match on the
	 * whole name, while mobile entries match only on the number after the comma, so mobile entries
	 * must contain a comma. Returns null when there is no match, and "" when the account was saved
	 * without remembering the password.
	 */
	public static String getSavedPassword(SyncAccountLoginView view,
			String account, int type) {
		int index = 0;
		if (type == 0) {
			for (; index < view.accountCount; index++) {
				if (view.accountNames[index].equals(account)) {
					return view.accountPasswords[index];
				}
			}
		} else {
			for (; index < view.mobileAccountCount; index++) {
				if (view.mobileAccounts[index].split(",")[1].equals(account)) {
					return view.mobilePasswords[index];
				}
			}
		}
		return null;
	}

	// Stores the account as current and moves it to the front of the recent list
	public static void saveAccount(SyncAccountLoginView view, String account,
			String password, boolean remember, int type) {
		// Default shift start for the mobile branch; it stays 9 only when a new mobile account
		// arrives with all 10 slots full, which drops the oldest entry.
		int target = 9;
		if (type == 0) {
			// The stored current account and password are what initView prefills next time; an
			// empty key means the password was not remembered.
			view.qqAccountStore.setValue(account);
			if (remember) {
				view.qqAccountStore.setKey(password);
			} else {
				view.qqAccountStore.setKey("");
			}
			view.settings.setSyncDefaultLoginType(0);
			view.settings.setSyncDefaultLoginAccount(account);
			int index = 0;
			while (true) {
				if (index >= view.accountCount) {
					index = -1;
					break;
				}
				if (view.accountNames[index].equals(account)) {
					break;
				}
				index++;
			}
			if (index == -1) {
				if (view.accountCount >= 10) {
					index = 9;
				} else {
					index = view.accountCount;
					view.accountCount++;
				}
			}
			for (; index > 0; index--) {
				view.accountNames[index] = view.accountNames[index - 1];
				view.accountPasswords[index] = view.accountPasswords[index - 1];
			}
			view.accountNames[0] = account;
			if (remember) {
				view.accountPasswords[0] = password;
			} else {
				view.accountPasswords[0] = "";
			}
			// The whole reordered list is written back with the updated count, so the stored order
			// is newest first.
			view.qqAccountStore.saveEntries(view.accountNames,
					view.accountPasswords, view.accountCount);
			return;
		}
		view.mobileAccountStore.setValue(account);
		if (remember) {
			view.mobileAccountStore.setKey(password);
		} else {
			view.mobileAccountStore.setKey("");
		}
		view.settings.setSyncDefaultLoginType(1);
		// The settings keep the normalised "+areanumber" form, while the recent list below keeps
		// the "area,number" string as given.
		view.settings.setSyncDefaultLoginAccount(normalizePhone(account));
		int index = 0;
		while (true) {
			if (index >= view.mobileAccountCount) {
				index = -1;
				break;
			}
			// Mobile duplicates are matched on the full "area,number" string, so the same number
			// with a different area code counts as a new entry.
			if (view.mobileAccounts[index].equals(account)) {
				break;
			}
			index++;
		}
		if (index == -1) {
			if (view.mobileAccountCount < 10) {
				target = view.mobileAccountCount;
				view.mobileAccountCount++;
			}
		} else {
			target = index;
		}
		for (; target > 0; target--) {
			view.mobileAccounts[target] = view.mobileAccounts[target - 1];
			view.mobilePasswords[target] = view.mobilePasswords[target - 1];
		}
		view.mobileAccounts[0] = account;
		if (remember) {
			view.mobilePasswords[0] = password;
		} else {
			view.mobilePasswords[0] = "";
		}
		view.mobileAccountStore.saveEntries(view.mobileAccounts,
				view.mobilePasswords, view.mobileAccountCount);
	}

	/**
	 * Only starts the login; the remember flag is not used here, and saving is left to
	 * saveAccount.
	 */
	public static void login(SyncAccountLoginView view, String account,
			String password, boolean remember, int type) {
		view.startLogin(account, password, type);
	}

	/**
	 * Fetches a new captcha image on a background thread, for example when the refresh button is
	 * pressed.
	 */
	public static void loadVerifyImage(SyncAccountLoginView view) {
		Logger.debug("SyncAccountLoginView", "Process load verify image...");
		new CaptchaThread(view).start();
	}

	/**
	 * Shows a progress dialog as currentDialog while ImageCodeVerifyThread checks the code, so the
	 * handler can close it when the result arrives.
	 */
	public static void verifyImageCode(SyncAccountLoginView view, String code) {
		Logger.debug("SyncAccountLoginView", "Process verify image...");
		view.currentDialog = new Dialog(view.mContext);
		view.currentDialog.addProgressDialog();
		view.currentDialog.setTitle(R.string.sync_dialog_tips);
		view.currentDialog.setMessage(R.string.sync_dialog_verify_image);
		view.currentDialog.show();
		new ImageCodeVerifyThread(view, code).start();
	}

	/**
	 * Same pattern as verifyImageCode, with PimPasswordVerifyThread checking the entered PIM
	 * password.
	 */
	public static void verifyPimPassword(SyncAccountLoginView view,
			String password) {
		Logger.debug("SyncAccountLoginView", "Process verify pim password...");
		view.currentDialog = new Dialog(view.mContext);
		view.currentDialog.addProgressDialog();
		view.currentDialog.setTitle(R.string.sync_dialog_tips);
		view.currentDialog.setMessage(R.string.str_qqpimpwd_ing);
		view.currentDialog.show();
		new PimPasswordVerifyThread(view, password).start();
	}

	/**
	 * Offers QQ first and mobile second, so the selected position matches the loginType values 0
	 * and 1. -1 is passed as the selected index.
	 */
	public static void showLoginTypeDialog(SyncAccountLoginView view) {
		ArrayList<RadioButtonMode> items = new ArrayList<RadioButtonMode>();
		RadioButtonMode qqItem = new RadioButtonMode();
		qqItem.setRadioButtonName(view.getResources().getString(
				R.string.str_login_account_qq));
		items.add(qqItem);
		RadioButtonMode mobileItem = new RadioButtonMode();
		mobileItem.setRadioButtonName(view.getResources().getString(
				R.string.str_login_account_mobile));
		items.add(mobileItem);
		RadioButtonDialog typeDialog = new RadioButtonDialog(view.mContext);
		typeDialog.setDataAdapter(items, -1);
		typeDialog.setTitle(view.getResources().getString(
				R.string.str_login_type_select));
		typeDialog.setOnItemClickListener(new LoginTypeItemClickListener(view,
				typeDialog));
		typeDialog.show();
	}

	/**
	 * Lists recent accounts for the current type, showing only the number part for mobile entries.
	 * The dialog is placed at the account field's screen position and spans the width of the field
	 * plus the dropdown button. No dialog opens when the list is empty.
	 */
	public static void showAccountList(SyncAccountLoginView view) {
		int[] location = new int[2];
		view.accountEdit.getLocationOnScreen(location);
		int width = view.accountEdit.getWidth()
				+ view.dropdownButton.getWidth();
		int type = view.loginType;
		List<String> accounts = new ArrayList<String>();
		if (type == 0) {
			for (int index = 0; index < view.accountCount; index++) {
				accounts.add(view.accountNames[index]);
			}
		} else {
			for (int index = 0; index < view.mobileAccountCount; index++) {
				accounts.add(view.mobileAccounts[index].split(",")[1]);
			}
		}
		if (accounts != null && accounts.size() > 0) {
			AlertDialog listDialog = new ListDialog(view.mContext,
					location[0], location[1], width, accounts,
					new AccountSelectCallback(view));
			listDialog.setOnCancelListener(new DismissOnCancelListener(view));
			listDialog.show();
		}
	}

	/**
	 * Asks for the PIM password in a dialog that its own buttons receive. It is not kept in
	 * currentDialog, so dismissDialog leaves it open.
	 */
	private void showPimPasswordDialog() {
		pimPasswordView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_verify_pim_password, null);
		EditText pimPasswordEdit = (EditText) pimPasswordView
				.findViewById(R.id.pimPasswordText);
		Dialog pimPasswordDialog = new Dialog(mContext);
		
		pimPasswordDialog.addProgressDialog();
		pimPasswordDialog.setTitle(R.string.sync_dialog_tips);
		pimPasswordDialog.setView(pimPasswordView);
		pimPasswordDialog.setPositiveButton(R.string.ok,
				new PasswordConfirmClickListener(this, pimPasswordEdit,
						pimPasswordDialog),
				2);
		pimPasswordDialog.setNeutralButton(R.string.cancel,
				new CloseDialogClickListener(this, pimPasswordDialog),
				2);
		pimPasswordDialog.show();
	}

	/**
	 * Closes only the dialog tracked in currentDialog and clears the reference, so a second call
	 * does nothing.
	 */
	public final void dismissDialog() {
		if (currentDialog != null && currentDialog.isShowing()) {
			currentDialog.dismiss();
			currentDialog = null;
		}
	}

	/**
	 * Static accessors used by the listener, thread and handler classes to read or change this
	 * view's private state. All the Context getters return the same mContext.
	 */
	public static Handler getHandler(SyncAccountLoginView v) { return v.handler; }
	public static QqConfigStore getQqAccountStore(SyncAccountLoginView v) { return v.qqAccountStore; }
	public static MobileConfigStore getMobileAccountStore(SyncAccountLoginView v) { return v.mobileAccountStore; }
	public static Dialog getCurrentDialog(SyncAccountLoginView v) { return v.currentDialog; }
	public static View getVerifyImageView(SyncAccountLoginView v) { return v.verifyImageView; }
	public static int getLoginType(SyncAccountLoginView v) { return v.loginType; }
	public static void setLoginType(SyncAccountLoginView v, int type) { v.loginType = type; }
	public static String[] getAccountNames(SyncAccountLoginView v) { return v.accountNames; }
	public static String[] getMobileAccounts(SyncAccountLoginView v) { return v.mobileAccounts; }
	public static ButtonView getAccountTypeButton(SyncAccountLoginView v) { return v.accountTypeButton; }
	public static LinearLayout getAreaLayout(SyncAccountLoginView v) { return v.areaLayout; }
	public static EditText getAreaCodeEdit(SyncAccountLoginView v) { return v.areaCodeEdit; }
	public static EditText getAccountEdit(SyncAccountLoginView v) { return v.accountEdit; }
	public static EditText getPasswordEdit(SyncAccountLoginView v) { return v.passwordEdit; }
	public static CheckBoxView getRememberCheckBox(SyncAccountLoginView v) { return v.rememberPasswordBox; }
	public static TextView getForgetLink(SyncAccountLoginView v) { return v.forgetLink; }
	public static TextView getRegisterLink(SyncAccountLoginView v) { return v.registerLink; }
	public static Context getActivityContext(SyncAccountLoginView v) { return v.mContext; }
	public static Context getDialogContext(SyncAccountLoginView v) { return v.mContext; }
	public static Context getErrorContext(SyncAccountLoginView v) { return v.mContext; }
	public static Context getLayoutContext(SyncAccountLoginView v) { return v.mContext; }
	public static Context getListContext(SyncAccountLoginView v) { return v.mContext; }
	public static Context getMenuContext(SyncAccountLoginView v) { return v.mContext; }
	public static Context getResourceContext(SyncAccountLoginView v) { return v.mContext; }
	public static Context getStoreContext(SyncAccountLoginView v) { return v.mContext; }
	public static Context getThemeContext(SyncAccountLoginView v) { return v.mContext; }
	public static Context getViewContext(SyncAccountLoginView v) { return v.mContext; }
	public static Context getWindowContext(SyncAccountLoginView v) { return v.mContext; }
	public static Context getBaseContext(SyncAccountLoginView v) { return v.mContext; }
}
