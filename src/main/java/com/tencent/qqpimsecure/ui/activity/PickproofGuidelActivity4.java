/*
 * Handles the SIM-lock step of the anti-theft guide. onCreate sets the checkbox and the status
 * line from the stored SIM-lock flag. Guide4ToggleListener uses the static accessors for the
 * settings, the checkbox and the status text to flip the option, and separate listeners move to
 * the next step or back.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

import unnamed.Guide4BackListener;
import unnamed.Guide4NextListener;
import unnamed.Guide4ToggleListener;
import unnamed.SettingStore;
import unnamed.ServiceFacade;

public class PickproofGuidelActivity4 extends BaseUIActivity {

    // 上下文
    private Context context;
    private ButtonView preButton;
    private ButtonView nextButton;
    private TextView statusText;
    private CheckBoxView simLockCheckBox;
    private SettingStore settings;

    public int getInfoBarType() {
        return 3;
    }

    public View getMainView(LayoutInflater layoutinflater) {
        return layoutinflater.inflate(R.layout.layout_pickproof_guide4, null);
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

        statusText = ((TextView) findViewById(R.id.pickproofsimlock));
        simLockCheckBox = (CheckBoxView) findViewById(R.id.checkbox_view_sleek);
        // String c goes with the checked state and string b with the unchecked one. The toggle
        // listener has to keep the same pairing, or the text will stop matching the checkbox.
        if (settings.isPickproofSimLock()) {
            simLockCheckBox.setChecked(true);
            statusText.setText(R.string.pickproofsettingguidecontent4c);
        } else {
            simLockCheckBox.setChecked(false);
            statusText.setText(R.string.pickproofsettingguidecontent4b);
        }
        // A click listener is set rather than a checked-change callback, so changing the state in
        // code above fires nothing.
        simLockCheckBox.setOnClickListener(new Guide4ToggleListener(this));
        nextButton = (ButtonView) findViewById(R.id.pf_guide_next);
        nextButton.setOnClickListener(new Guide4NextListener(this));
        preButton = (ButtonView) findViewById(R.id.pf_guide_pre);
        preButton.setOnClickListener(new Guide4BackListener(this));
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
     * These accessors give the listeners access to the private settings and views they must update
     * together.
     */
    public static SettingStore getSettings(PickproofGuidelActivity4 arg0) {
        return arg0.settings;
    }

    public static CheckBoxView getSimLockCheckBox(PickproofGuidelActivity4 arg0) {
        return arg0.simLockCheckBox;
    }

    public static TextView getStatusText(PickproofGuidelActivity4 arg0) {
        return arg0.statusText;
    }

    public static Context getActivityContext(PickproofGuidelActivity4 arg0) {
        return arg0.context;
    }

}
