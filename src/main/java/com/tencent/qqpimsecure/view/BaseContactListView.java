/*
 * Shows a list of contact items whose behaviour is set by an integer list type. The type picks the
 * call-log query and the pair of message tables given to the dialog manager, and decides whether
 * the long-press menu offers two import entries. Tapping an item opens an edit dialog through
 * contactOperator. Long-pressing builds a quick-action dialog whose clicks go to
 * ContactMenuItemClickListener. The options menu offers delete-all while the list has items. Most
 * list hooks are empty or return defaults for subclasses to override, and static accessors hand
 * the protected list, adapter and context to helper classes.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlackWhiteDao;
import unnamed.CallLogQuery;
import unnamed.ContactDialogManager;
import unnamed.ContactDialogs;
import unnamed.ContactItem;
import unnamed.ContactListRefreshHandler;
import unnamed.ContactMenuItemClickListener;
import unnamed.ContactListRefreshCallback;
import unnamed.MmsQuery;

public class BaseContactListView<T> extends BaseUIListView<T> {

    /**
     * Rebuilt on every long press, so it always refers to the dialog most recently shown; it is
     * also publicly reachable by outside classes.
     */
    public ContextMenuDialog contextMenuDialog;

    /**
     * Handed as-is to confirmDeleteAll, together with uiHandler, when the delete-all option is
     * chosen.
     */
    public BlackWhiteDao deleteRequest;

    /**
     * Set once by setupForType. It is passed to the edit dialog and tested for the value 2 when
     * the quick-action menu is built.
     */
    public int listType;

    /**
     * Built per list type in setupForType from a call-log query and a message-table query.
     */
    public ContactDialogManager mmsLoader;

    /**
     * Given to confirmDeleteAll so the delete-all result can come back to this view.
     */
    public Handler uiHandler = new ContactListRefreshHandler(this);

    public ContactDialogs contactOperator;


    public BaseContactListView(Context context, AttributeSet attrs, int listType) {
        super(context, attrs);
        setupForType(listType);
    }

    public BaseContactListView(Context context, int listType) {
        super(context);
        setupForType(listType);
    }

    /**
     * Types 0 and 1 build CallLogQuery(0) with the "smslog"/"mms_part" tables. Type 2 and any
     * other value build CallLogQuery(1) with the "securesmslog"/"secure_mms_part" tables.
     * contactOperator is created the same way for every type, and both constructors call this
     * right after the super constructor.
     */
    private void setupForType(int listType) {
        this.listType = listType;
        switch (listType) {
            case 0:
                mmsLoader = new ContactDialogManager(getActivity(), new CallLogQuery(0), new MmsQuery("smslog", "mms_part"));
                break;
            case 1:
                mmsLoader = new ContactDialogManager(getActivity(), new CallLogQuery(0), new MmsQuery("smslog", "mms_part"));
                break;
            case 2:
                mmsLoader = new ContactDialogManager(getActivity(), new CallLogQuery(1), new MmsQuery("securesmslog", "secure_mms_part"));

                break;
            default:
                mmsLoader = new ContactDialogManager(getActivity(), new CallLogQuery(1), new MmsQuery("securesmslog", "secure_mms_part"));
                break;
        }
        contactOperator = new ContactDialogs(getActivity());
    }

    /**
     * Returns null here. createAdapter passes this result on unchanged, so a subclass must
     * override this to give the list a real adapter.
     */
    public BaseUIAdapter createUiAdapter() {
        return null;
    }

    @Override
    public BaseAdapter createAdapter() {
        return this.createUiAdapter();
    }

    @Override
    public int getAddItemButtonType() {

        return 0;
    }

    @Override
    public View getFooterView() {

        return null;
    }

    @Override
    public View getHeaderView() {

        return null;
    }

    @Override
    public void loadDataList() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAddItemClicked() {

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        return false;
    }

    @Override
    /**
     * 快捷操作
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // A position stored as the list's tag takes precedence over the clicked row. Otherwise
        // menuInfo must be an AdapterContextMenuInfo, or the cast throws.
        int position = -1;

        if (mListView.getTag() != null)
            position = ((Integer) mListView.getTag()).intValue();
        else
            position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;

        contextMenuDialog = new ContextMenuDialog(mContext);
        // The stored position tells the click listener which row the chosen action applies to.
        contextMenuDialog.setContextItemPosition(position);
        // The entries keep this order: edit (1), delete (2), then for list type 2 only import call
        // log (5) and import SMS (6), then call (3) and send message (4). A type-2 list shows six
        // entries and every other type shows four.
        ArrayList<ContextMenuModel> adapter = new ArrayList<ContextMenuModel>();
        ContextMenuModel menuModel;
        Resources resources = this.getResources();
        menuModel = new ContextMenuModel();
        menuModel.name = resources.getString(R.string.edit);
        menuModel.eventCode = 1;
        adapter.add(menuModel);

        menuModel = new ContextMenuModel();
        menuModel.name = resources.getString(R.string.delete);
        menuModel.eventCode = 2;
        adapter.add(menuModel);


        if (this.listType == 2) {
            menuModel = new ContextMenuModel();
            menuModel.name = resources.getString(R.string.menu_import_callLog);
            menuModel.eventCode = 5;
            adapter.add(menuModel);

            menuModel = new ContextMenuModel();
            menuModel.name = resources.getString(R.string.menu_import_sms);
            menuModel.eventCode = 6;
            adapter.add(menuModel);
        }

        menuModel = new ContextMenuModel();
        menuModel.name = resources.getString(R.string.outcall);
        menuModel.eventCode = 3;
        adapter.add(menuModel);

        menuModel = new ContextMenuModel();
        menuModel.name = resources.getString(R.string.send_message);
        menuModel.eventCode = 4;
        adapter.add(menuModel);

        contextMenuDialog.setDataAdapter(adapter);
        contextMenuDialog.setOnItemClickListener(new ContactMenuItemClickListener(this));

        contextMenuDialog.setTitle(this.getResources().getString(R.string.KUAI_JIE_CAO_ZUO));


        contextMenuDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes the element at the tapped position is a ContactItem; any other element type
        // fails the cast.
        ContactItem pi = (ContactItem) mDataList.get(position);
        // The callback wraps this view, so the edit result can come back to it.
        contactOperator.showEditContactDialog(pi, this.listType, new ContactListRefreshCallback(this));

    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel menuModel) {
        // Only id 19, the delete-all item added in onPrepareOptionsMenu, triggers an action. The
        // method still returns true for every other id.
        switch (menuModel.getId()) {
            case 19:
                contactOperator.confirmDeleteAll(deleteRequest, null, uiHandler);
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first means the menu is rebuilt from scratch on each preparation, so delete-all
        // appears only while the data list is non-empty. A null list counts as empty.
        menu.clear();
        int count = mDataList != null ? mDataList.size() : 0;
        if (count != 0 && menu.findItem(19) == null) {
            MenuItem menuItem = menu.add(0, 19, 0, BelnoNorApplication.getAppContext().getResources().getString(R.string.QUAN_BU_SHAN_CHU));
            menuItem.setIcon(R.drawable.menu_icon_delete_all);
        }
        // The help item is added whatever the list size.
        HelpActivity.addHelpMenuItem(menu);
        return true;
    }

    @Override
    public void onTitleButtonClick(View v) {

    }

    @Override
    public void refreshListData() {

    }

    // Static access for ContactMenuItemClickListener.
    public static List getListForMove(BaseContactListView v) { return v.mDataList; }
    public static List getListForDelete(BaseContactListView v) { return v.mDataList; }
    public static List getListForNumberLoad(BaseContactListView v) { return v.mDataList; }
    public static List getListForNumberClear(BaseContactListView v) { return v.mDataList; }
    /**
     * These getters return the view's own adapter and context fields, not copies. Whatever a
     * helper does through them acts on this view directly.
     */
    public static BaseAdapter getAdapterForDial(BaseContactListView v) { return v.mAdapter; }
    public static BaseAdapter getAdapterForMessage(BaseContactListView v) { return v.mAdapter; }
    public static Context getContextForDial(BaseContactListView v) { return v.mContext; }
    public static Context getContextForMessage(BaseContactListView v) { return v.mContext; }
}
