/*
 * The home-screen activity forwards its lifecycle, activity results and Back presses to one lazily
 * built MainView. It also builds the options menu and the update and more sheets. sessionState is
 * created before super.onCreate, and mainView is used right after super.onCreate with no null
 * check, which relies on getMainView having run by then. checkStarted is set by onCheckStart and
 * cleared when MainView takes a Back press; it picks the help type.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.view.MainView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceProfiles;
import unnamed.MainActivityStartupTask;
import unnamed.MainMenuItemClickListener;
import unnamed.MainToolMenuClickListener;
import unnamed.MainWindowNavigator;
import unnamed.SessionState;

/**
 * The home screen. Hosts MainView and hands it the lifecycle, activity results and Back. Runs the
 * startup checks (MainActivityStartupTask, which reads the "cmd" extra) and offers the options
 * menu: update (info base 14, software 15), more (online support 21, common functions 22),
 * settings and help (type 8, or 9 for the score once a check has started).
 */
public class MainActivity extends BaseUIActivity {

    /**
     * Ids of the three fixed menu items. Any other id, such as the help item, goes to the default
     * branch of onOptionsItemSelected.
     */
    private static final int MENU_UPDATE = 1;
    private static final int MENU_MORE = 2;
    private static final int MENU_SETTINGS = 3;

    private MainView mainView;

    private MainWindowNavigator navigator;

    private SessionState sessionState;

    /**
     * The last sheet shown, kept so that onCheckStart can dismiss it when a check begins.
     */
    private ContextMenuDialog actionSheet;

    /**
     * True after onCheckStart until MainView takes a Back press; it selects help type 9 over 8.
     */
    private boolean checkStarted;

    /**
     * Static accessor to the private session state for code outside this class.
     */
    public static SessionState getSessionState(MainActivity activity) {
        return activity.sessionState;
    }

    @Override
    public int getInfoBarType() {
        return 0;
    }

    @Override
    public View getMainView(LayoutInflater inflater) {
        // Built only once; later calls return the same view, so its state survives repeated calls.
        if (mainView == null) {
            mainView = new MainView(this);
            mainView.initView();
        }
        return mainView;
    }

    @Override
    public List<ButtonModel> getNavigationBarButtonList() {
        // The main screen adds no navigation-bar buttons.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so it already exists for anything the base class does
        // while it sets up.
        sessionState = new SessionState(this);
        super.onCreate(savedInstanceState);
        setTitleText(R.string.QQ_AN_QUAN_ZHU_SHOU);
        navigator = new MainWindowNavigator();
        // The startup checks run on a new thread so they do not hold up the first frame.
        new Thread(new MainActivityStartupTask(this)).start();
        DeviceProfiles.getProfile().showDialog(this);
        // The bar heights are known only after the first layout.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // A gone navigation bar takes no space, so 0 is passed in place of whatever height
                // it reports.
                mainView.setHeightCode(getTitleBarHeight(), getInfoBarHeight(),
                        mNavigationBar.getVisibility() == View.GONE ? 0 : mNavigationBar.getHeight(), 0, 0);
            }
        });
        // Acts on the launching intent at once; onNewIntent does the same for intents that arrive
        // later.
        mainView.handleQuickOptimizeIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent returns the new intent from here on.
        setIntent(intent);
        mainView.handleQuickOptimizeIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mainView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The view and navigator are released before the base class tears the activity down.
        mainView.onDestroy();
        navigator.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mainView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // MainView used the Back press itself, so the activity stays open and the help type
            // goes back to 8.
            if (mainView.handleBack()) {
                checkStarted = false;
                return true;
            }
            // Otherwise the navigator is told of the exit and the activity finishes. Returning
            // true keeps the default Back handling from running as well.
            navigator.onKeyEvent(keyCode, this);
            navigator.onMainExit();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Called by MainView when the one-key check starts: menus open over the home screen close. */
    public void onCheckStart() {
        checkStarted = true;
        closeOptionsMenu();
        if (actionSheet != null && actionSheet.isShowing()) {
            actionSheet.dismiss();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs each time the menu opens, so it is cleared first; without that the items would
        // pile up.
        menu.clear();
        menu.add(Menu.NONE, MENU_UPDATE, 0, R.string.update);
        menu.add(Menu.NONE, MENU_MORE, 1, R.string.more);
        menu.add(Menu.NONE, MENU_SETTINGS, 2, R.string.system_setting).setIcon(R.drawable.menu_icon_setting);
        HelpActivity.addHelpMenuItem(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel model) {
        switch (model.getId()) {
            case MENU_UPDATE:
                // A new sheet is made on every selection. The two event codes go with the items to
                // the click listener.
                actionSheet = new ContextMenuDialog(this);
                actionSheet.setDataAdapter(menuItems(R.string.update_info_base, 14, R.string.update_software, 15));
                actionSheet.setOnItemClickListener(new MainToolMenuClickListener(this, actionSheet));
                actionSheet.setTitle(getString(R.string.update));
                actionSheet.show();
                break;
            case MENU_MORE:
                actionSheet = new ContextMenuDialog(this);
                actionSheet.setDataAdapter(menuItems(R.string.online_support, 21, R.string.common_funtion, 22));
                actionSheet.setOnItemClickListener(new MainMenuItemClickListener(this, actionSheet));
                actionSheet.setTitle(getString(R.string.more));
                actionSheet.show();
                break;
            case MENU_SETTINGS:
                startActivity(new Intent(this, SysSettingActivity.class));
                break;
            default:
                // Help gets type 9 once a check has started, otherwise 8.
                HelpActivity.onHelpMenuSelectedWithType(model, this, checkStarted ? 9 : 8);
                break;
        }
        return true;
    }

    /**
     * Builds a two-item list in the given order, each item with its localized name and event code.
     */
    private ArrayList<ContextMenuModel> menuItems(int firstName, int firstCode, int secondName, int secondCode) {
        ArrayList<ContextMenuModel> items = new ArrayList<ContextMenuModel>();
        ContextMenuModel first = new ContextMenuModel();
        first.name = getString(firstName);
        first.eventCode = firstCode;
        items.add(first);
        ContextMenuModel second = new ContextMenuModel();
        second.name = getString(secondName);
        second.eventCode = secondCode;
        items.add(second);
        return items;
    }

    @Override
    public void onTitleItemClick(View view) {
    }
}
