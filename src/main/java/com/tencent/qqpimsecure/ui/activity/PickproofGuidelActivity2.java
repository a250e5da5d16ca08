/*
 * Drives the password step of the anti-theft setup guide, either creating a password for the first
 * time or changing an existing one. onCreate reads the setup-finished flag from SettingStore once
 * and builds one of two layouts: a first-time form, prefilled if a password is already stored, or
 * a change form with an old-password row, a change button and a next button labelled skip. The
 * click listeners receive the activity and call the static resetPassword and goNext methods, which
 * read the private fields directly. goNext stores the password and then opens
 * PickproofGuidelActivity3.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

import unnamed.Guide2FirstListener;
import unnamed.Guide2NextListener;
import unnamed.Guide2SecondListener;
import unnamed.SettingStore;
import unnamed.ServiceFacade;
import unnamed.ToastUtil;

public class PickproofGuidelActivity2 extends BaseUIActivity {

    private Context context;

    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private EditText oldPwdEdit;

    private ButtonView preButton;
    private ButtonView nextButton;
    private ButtonView changePwdButton;
    private SettingStore settings;
    /**
     * Set once in onCreate from isPickproofSetFinish. It chooses the layout mode and the branch
     * taken in goNext, and resetPassword never updates it.
     */
    private boolean isPasswordSet;

    public int getInfoBarType() {
        return 3;
    }

    public View getMainView(LayoutInflater layoutinflater) {
        return layoutinflater.inflate(R.layout.layout_pickproof_guide2, null);
    }

    public List<ButtonModel> getNavigationBarButtonList() {
        return null;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        settings = ServiceFacade.getSettings();
        setTitleText(R.string.pickproof);
        this.getInfoBarView().setCommonText(context.getString(R.string.pickproof_infobar));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Read before any view is set up, because the label, the hints and the next button text
        // all depend on it.
        isPasswordSet = settings.isPickproofSetFinish();

        newPwdEdit = (EditText) findViewById(R.id.pf_new_psw);
        oldPwdEdit = (EditText) findViewById(R.id.pf_old_psw);
        confirmPwdEdit = (EditText) findViewById(R.id.pf_corfirm_psw);
        // First-time mode. A stored password means the user has come back to this step, so both
        // fields are filled with it and pass goNext's equality check without being retyped.
        if (!isPasswordSet) {
            String pwd = settings.getPickproofPwd();
            if (pwd == null) {
                newPwdEdit.setHint(R.string.pickproofsettingguidehint1);
                confirmPwdEdit.setHint(R.string.pickproofsettingguidehint2);
            } else {
                newPwdEdit.setText(pwd);
                confirmPwdEdit.setText(pwd);
            }
        } else {
            // Change mode: relabel the new-password row and reveal the hidden old-password row and
            // change button.
            TextView tv_new_psw = (TextView) findViewById(R.id.tv_pf_new_psw);
            tv_new_psw.setText(R.string.pickproofsettingguidetv2);
            newPwdEdit.setHint(R.string.pickproofsettingguidehint4);
            confirmPwdEdit.setHint(R.string.pickproofsettingguidehint5);
            LinearLayout layout = (LinearLayout) findViewById(R.id.layout_pf_old_psw);
            layout.setVisibility(View.VISIBLE);
            changePwdButton = (ButtonView) findViewById(R.id.pf_guide_changepwd);
            changePwdButton.setVisibility(View.VISIBLE);
            changePwdButton.setOnClickListener(new Guide2FirstListener(this));

        }

        nextButton = (ButtonView) findViewById(R.id.pf_guide_next);
        if (isPasswordSet) {
            // In this mode goNext moves on without reading the fields, so the button is labelled
            // as a skip.
            nextButton.setText(getText(R.string.skip).toString());
        }
        nextButton.setOnClickListener(new Guide2SecondListener(this));
        preButton = (ButtonView) findViewById(R.id.pf_guide_pre);
        preButton.setOnClickListener(new Guide2NextListener(this));
    }

    public void onNavigationItemClick(View view) {

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public boolean onOptionsItemSelected(TabMenuView.MenuModel menuModel) {
        return true;
    }

    public void onTitleItemClick(View view) {

    }

    /**
     * Runs the checks in a fixed order, and the first failing check picks the message, so exactly
     * one toast is always shown. Example: old "1234", new "1234", confirm "1234" passes the first
     * three checks, fails the fourth, shows the same-password error and saves nothing. The
     * password is stored only when every check passes.
     */
    public static void resetPassword(PickproofGuidelActivity2 arg0) {
        String oldPassword = arg0.oldPwdEdit.getText().toString();
        String newPassword = arg0.newPwdEdit.getText().toString();
        String confirmedPassword = arg0.confirmPwdEdit.getText().toString();

        // 1.检查PIN是否为空
        int toastResourceId = 0;

        // 读取密码
        String originalPwd = arg0.settings.getPickproofPwd();
        // The empty check comes before the old-password comparison. Unlike goNext, these entries
        // are not trimmed, so "12 " and "12" are different here.
        if (newPassword.length() == 0) {
            toastResourceId = R.string.hint_password_can_not_be_null;
        }
        // 判断与之前密码的正确性
        else if (!originalPwd.equals(oldPassword)) {
            toastResourceId = R.string.pickproof_hint_oldpwd_wrong;
        } else if (!newPassword.equals(confirmedPassword)) {
            toastResourceId = R.string.hint_password_is_not_the_same;
        } else if (oldPassword.equals(newPassword)) {
            toastResourceId = R.string.hint_reset_password_same_error;
        }
        // 2.密码修改成功
        else {
            toastResourceId = R.string.hint_reset_password_success;
            arg0.settings.setPickproofPwd(newPassword);
            // Only the label changes. isPasswordSet stays true, so goNext still moves on without
            // reading the fields.
            arg0.nextButton.setText(arg0.getText(R.string.next).toString());
        }
        ToastUtil.showLongResId(arg0.context, toastResourceId);
    }

    /**
     * In change mode this advances without touching the fields. In first-time mode both entries
     * are trimmed and then validated. Example: "  12 " and "12" both trim to "12", so they match
     * and "12" is stored.
     */
    public static void goNext(PickproofGuidelActivity2 arg0) {
        if (arg0.isPasswordSet) {
            Intent intent = new Intent();
            intent.setClass(arg0.context, PickproofGuidelActivity3.class);
            arg0.context.startActivity(intent);
            arg0.finish();
        } else {
            // 1.检查PIN是否为空
            String firstPassword = arg0.newPwdEdit.getText().toString().trim();
            String secondPassword = arg0.confirmPwdEdit.getText().toString().trim();
            int toastResourceId = 0;
            // Both fields empty and only one field empty are told apart so that each case gets its
            // own message.
            if (firstPassword.length() == 0 && secondPassword.length() == 0) {
                toastResourceId = R.string.hint_password_can_not_be_null;
                ToastUtil.showLongResId(arg0.context, toastResourceId);
            } else if (firstPassword.length() == 0 || secondPassword.length() == 0) {
                toastResourceId = R.string.hint_password_input_again;
                ToastUtil.showLongResId(arg0.context, toastResourceId);
            }
            // 3.两个PIN不一致
            else if (!firstPassword.equals(secondPassword)) {
                toastResourceId = R.string.hint_password_is_not_the_same;
                ToastUtil.showLongResId(arg0.context, toastResourceId);
            }
            // 4.成功，则进入下一步
            else {
                arg0.settings.setPickproofPwd(secondPassword);
                Intent intent = new Intent();
                // This branch runs only when isPasswordSet is false, so the extra is always false
                // here. The change-mode branch sends no extra at all.
                intent.putExtra("guideType", arg0.isPasswordSet);
                intent.setClass(arg0.context, PickproofGuidelActivity3.class);
                arg0.context.startActivity(intent);
                // Finishing removes this step from the activity stack once the next step has been
                // started.
                arg0.finish();
            }

        }

    }

    /**
     * Accessor that lets the listeners read the mode flag, which is private.
     */
    public static boolean isPasswordSetFlag(PickproofGuidelActivity2 arg0) {
        return arg0.isPasswordSet;
    }

    public static Context getActivityContext(PickproofGuidelActivity2 arg0) {
        return arg0.context;
    }

}
