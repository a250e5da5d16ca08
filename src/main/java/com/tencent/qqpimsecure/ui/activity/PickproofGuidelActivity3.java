/*
 * Handles the contact step of the anti-theft guide, collecting a name and a mobile number that
 * onCreate prefills from SettingStore. The contact icon opens showAddModeMenu, a two-entry context
 * menu whose clicks go to ContextMenuItemListener. pickContact starts ContactSelectActivity for a
 * result, and onActivityResult copies the chosen number into the mobile field. The static
 * accessors let the listeners read the fields and the shared settings to save the entries and move
 * between steps.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CallLogDao;
import unnamed.CallUtil;
import unnamed.ContextMenuItemListener;
import unnamed.PickproofNameTextWatcher;
import unnamed.Guide3BackListener;
import unnamed.Guide3ClickListener;
import unnamed.Guide3SubmitListener;
import unnamed.SettingStore;
import unnamed.ServiceFacade;

public class PickproofGuidelActivity3 extends BaseUIActivity {

    private Context context;
    private EditText mobileEdit;
    private EditText nameEdit;

    private SettingStore settings;
    /**
     * A new instance is created in every onCreate and handed out only through getContactInfo. This
     * class never uses it itself.
     */
    private CallLogDao contactInfo;
    private ButtonView preButton;
    private ButtonView nextButton;
    private ImageView contactButton;

    public int getInfoBarType() {
        return 3;
    }

    public View getMainView(LayoutInflater layoutinflater) {
        return layoutinflater.inflate(R.layout.layout_pickproof_guide3, null);
    }

    public List<ButtonModel> getNavigationBarButtonList() {
        return null;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        settings = ServiceFacade.getSettings();
        contactInfo = new CallLogDao();
        setTitleText(R.string.pickproof);
        this.getInfoBarView().setCommonText(context.getString(R.string.pickproof_infobar));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mobileEdit = (EditText) findViewById(R.id.pf_mobile);
        String mobile = settings.getPickproofMobile();
        // A number that was never saved leaves the field empty, so the layout's hint shows.
        if (mobile != null) {
            mobileEdit.setText(mobile);
        }
        nameEdit = (EditText) findViewById(R.id.pf_name);
        String name = settings.getPickproofName();
        if (name != null) {
            nameEdit.setText(name);
        }
        // The watcher is added after the stored name has been set, so that initial setText does
        // not trigger it.
        nameEdit.addTextChangedListener(new PickproofNameTextWatcher(this));
        contactButton = (ImageView) findViewById(R.id.tv_pf_mobile_contact);
        contactButton.setOnClickListener(new Guide3ClickListener(this));
        nextButton = (ButtonView) findViewById(R.id.pf_guide_next);
        nextButton.setOnClickListener(new Guide3SubmitListener(this));
        preButton = (ButtonView) findViewById(R.id.pf_guide_pre);
        preButton.setOnClickListener(new Guide3BackListener(this));
    }

    public void onNavigationItemClick(View view) {

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public boolean onOptionsItemSelected(TabMenuView.MenuModel menuModel) {
        return true;
    }

    public void onActivityResult(int from, int type, Intent data) {
        super.onActivityResult(from, type, data);

        // Nothing changes when the picker is cancelled or returns no intent. The request code is
        // not used to tell callers apart.
        if (data != null && type != Activity.RESULT_CANCELED) {
            ArrayList selecteddata = data.getStringArrayListExtra("selecteddata");
            if (selecteddata != null) {
                String phoneNum;
                // setText runs in the loop update for each item, and each call replaces the
                // previous text, so only the last selection remains. Example: ["111;Ann",
                // "222;Bob"] leaves "222" in the field.
                for (Iterator iterator = selecteddata.iterator(); iterator.hasNext(); mobileEdit.setText(phoneNum)) {
                    String item = (String) iterator.next();
                    int index = item.indexOf(';');
                    // Each item is read as "number;name", and the text before the first semicolon
                    // is taken as the number.
                    phoneNum = item.substring(0, index);
                }
            }
        }
    }

    public void onTitleItemClick(View view) {

    }

    public static EditText getNameEdit(PickproofGuidelActivity3 arg0) {
        return arg0.nameEdit;
    }

    public static EditText getMobileEdit(PickproofGuidelActivity3 arg0) {
        return arg0.mobileEdit;
    }

    public static Context getActivityContext(PickproofGuidelActivity3 arg0) {
        return arg0.context;
    }

    public static SettingStore getSettings(PickproofGuidelActivity3 arg0) {
        return arg0.settings;
    }

    public static CallLogDao getContactInfo(PickproofGuidelActivity3 arg0) {
        return arg0.contactInfo;
    }

    /**
     * Builds the menu from entries 1 and 2 of the add_mode array (entry 0 is not shown) and gives
     * them event codes 1 and 2. The listener receives both the activity and the dialog.
     */
    public final void showAddModeMenu() {

        String addModeList[] = getResources().getStringArray(R.array.add_mode);
        ContextMenuDialog contextMenuDialog = new ContextMenuDialog(context);
        List dataAdapter = new ArrayList();
        new ContextMenuModel();
        ContextMenuModel selModel1 = new ContextMenuModel();

        selModel1.name = addModeList[1];
        selModel1.eventCode = 1;
        dataAdapter.add(selModel1);
        int simId = CallUtil.getPhoneType();
        // On CDMA phones the word "Sim" in the second entry's label is replaced with "Uim".
        if (simId == TelephonyManager.PHONE_TYPE_CDMA) {

            addModeList[2] = addModeList[2].replace("Sim", "Uim");
        }
        ContextMenuModel selModel2 = new ContextMenuModel();
        selModel2.name = addModeList[2];
        selModel2.eventCode = 2;
        dataAdapter.add(selModel2);

        contextMenuDialog.setDataAdapter(dataAdapter);
        contextMenuDialog.setOnItemClickListener(new ContextMenuItemListener(this, contextMenuDialog));
        contextMenuDialog.setTitle(R.string.shortcut);
        contextMenuDialog.show();
    }

    /**
     * The argument is sent both as the "from" extra and as the request code, so onActivityResult
     * gets it back as its first parameter.
     */
    public final void pickContact(int arg1) {

        Intent intent = new Intent(context, ContactSelectActivity.class);
        intent.putExtra("from", arg1);
        intent.putExtra("type", 3);
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, arg1);
    }
}
