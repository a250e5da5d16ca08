/*
 * Shows the final summary of the anti-theft guide. onCreate reads the stored password, mobile
 * number and SIM-lock flag and fills the matching text views and the lock icon.
 * Guide5FinishListener and Guide5BackListener end the guide or step back, using the static
 * getSettings and getActivityContext accessors.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

import unnamed.Guide5BackListener;
import unnamed.Guide5FinishListener;
import unnamed.SettingStore;
import unnamed.ServiceFacade;

public class PickproofGuidelActivity5 extends BaseUIActivity {
    private Context context;

    private TextView passwordText;
    private TextView phoneText;
    private TextView lockStatusText;
    private TextView sendSmsText;
    private ImageView lockIcon;
    private ButtonView preButton;
    private ButtonView nextButton;

    private SettingStore settings;

    public int getInfoBarType() {
        return 3;
    }

    public View getMainView(LayoutInflater layoutinflater) {
        return layoutinflater.inflate(R.layout.layout_pickproof_guide5, null);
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

        passwordText = (TextView) findViewById(R.id.password);
        String pwd = settings.getPickproofPwd();
        // The password itself is never shown. A fixed sentence appears only when one is stored,
        // and otherwise the layout's own text stays.
        if (pwd != null)
            passwordText.setText(getText(R.string.pickproofsettingguidecontent5b).toString());
        phoneText = (TextView) findViewById(R.id.phoneno);
        String mobile = settings.getPickproofMobile();
        if (mobile != null)
            phoneText.setText(getText(R.string.pickproofsettingguidecontent5c).toString() + ServiceFacade.getSettings().getPickproofMobile());
        sendSmsText = (TextView) findViewById(R.id.sendsms);
        sendSmsText.setText(getText(R.string.pickproofsettingguidecontent5d));
        lockStatusText = (TextView) findViewById(R.id.lock);
        lockIcon = (ImageView) findViewById(R.id.lock_icon);
        boolean isLocked = settings.isPickproofSimLock();
        // The icon and the status suffix come from one flag, so they always agree: the security
        // icon with "opened", or the risk icon with "closed".
        if (isLocked) {
            lockIcon.setImageResource(R.drawable.list_icon_security);
            lockStatusText.setText(getText(R.string.pickproofsettingguidecontent5e).toString() + getText(R.string.opened));
        } else {
            lockIcon.setImageResource(R.drawable.list_icon_risk);
            lockStatusText.setText(getText(R.string.pickproofsettingguidecontent5e).toString() + getText(R.string.closed));
        }
        nextButton = (ButtonView) findViewById(R.id.pf_guide_next);
        nextButton.setOnClickListener(new Guide5FinishListener(this));
        preButton = (ButtonView) findViewById(R.id.pf_guide_pre);
        preButton.setOnClickListener(new Guide5BackListener(this));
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

    public static SettingStore getSettings(PickproofGuidelActivity5 arg0) {
        return arg0.settings;
    }

    public static Context getActivityContext(PickproofGuidelActivity5 arg0) {
        return arg0.context;
    }

}
