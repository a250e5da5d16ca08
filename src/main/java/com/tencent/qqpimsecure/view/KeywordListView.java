/*
 * Lists the stored filter keywords and lets the user edit or delete them. The DAO's list is the
 * source. loadDataList copies it into labelList and wraps each keyword in an IdentityHolder row,
 * and refreshListData hands those rows to the adapter. Every change writes the whole keyword list
 * back through setAll and then reloads through onResume. Dialog listeners reach back into the view
 * through the static helpers at the end.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.dao.IKeyWordDao;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeywordClearCancelListener;
import unnamed.EditKeywordCancelListener;
import unnamed.EditKeywordConfirmListener;
import unnamed.IdentityHolder;
import unnamed.KeyWordDao;
import unnamed.KeywordClearListener;
import unnamed.KeywordListAdapter;
import unnamed.KeywordListHandler;
import unnamed.KeywordMenuItemClickListener;

/**
 * Keyword tab of the interception center: the keywords stored by KeyWordDao, one row each, with
 * edit and delete from the context menu or the row's delete button, and delete-all from the menu.
 */
public class KeywordListView extends BaseUIListView<IdentityHolder> {

    private IKeyWordDao keywordDao;

    /**
     * Plain strings mirroring mDataList, used as the buffer that is written back to the DAO.
     */
    private List<String> labelList = new ArrayList<String>();

    /**
     * Built with this view; the adapter receives it in createAdapter.
     */
    private KeywordListHandler handler = new KeywordListHandler(this);

    public KeywordListView(Context context) {
        super(context);
        keywordDao = KeyWordDao.getInstance(context);
    }

    /** The host activity registers no context menu, so a long press opens this view's menu. */
    @Override
    public void initView() {
        super.initView();
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu is null here, and onCreateContextMenu reads only the position from the
                // built menu info, so that is enough. Returning true consumes the long press, so
                // it does not also count as a click.
                onCreateContextMenu(null, view, new AdapterView.AdapterContextMenuInfo(view, position, id));
                return true;
            }
        });
    }

    @Override
    public BaseAdapter createAdapter() {
        List list = new ArrayList();
        // One section holding all keyword rows; refreshListData builds the same wrapper again
        // after each reload.
        list.add(new ListModel(mDataList, null, 1, false));
        return new KeywordListAdapter(mContext, list, handler);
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
        labelList.clear();
        labelList.addAll(keywordDao.getAll());
        // A new list object is made on every load, so lists fetched earlier through the static
        // getters no longer follow the view after a reload.
        mDataList = new ArrayList<IdentityHolder>();
        for (String label : labelList) {
            IdentityHolder item = new IdentityHolder();
            item.label = label;
            mDataList.add(item);
        }
    }

    @Override
    public void refreshListData() {
        List list = new ArrayList();
        // Rewrapped because loadDataList replaced mDataList with a new list object.
        list.add(new ListModel(mDataList, null, 1, false));
        getAdapter().setDataList(list);
        getAdapter().notifyDataSetChanged();
        // An empty store shows a hint message in place of rows.
        if (mDataList.isEmpty()) {
            setMessage(R.string.filter_keywordlist);
        } else {
            hideMessage();
        }
    }

    @Override
    public void onResume() {
        loadDataList();
        refreshListData();
    }

    @Override
    public void onAddItemClicked() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A plain tap goes straight to the edit dialog for that row.
        showEditDialog(this, position);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        ContextMenuDialog menuDialog = new ContextMenuDialog(mContext);
        // The row position travels with the dialog to KeywordMenuItemClickListener.
        menuDialog.setContextItemPosition(position);
        ArrayList<ContextMenuModel> items = new ArrayList<ContextMenuModel>();
        ContextMenuModel edit = new ContextMenuModel();
        edit.name = getResources().getString(R.string.edit);
        edit.eventCode = 1;
        items.add(edit);
        ContextMenuModel delete = new ContextMenuModel();
        delete.name = getResources().getString(R.string.delete);
        delete.eventCode = 2;
        items.add(delete);
        menuDialog.setDataAdapter(items);
        menuDialog.setOnItemClickListener(new KeywordMenuItemClickListener(this, menuDialog));
        // The keyword itself is the menu title.
        menuDialog.setTitle(mDataList.get(position).label);
        menuDialog.show();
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
        menu.clear();
        // Delete-all (id 19) is offered only when there is something to delete; help is always
        // added.
        if (!mDataList.isEmpty()) {
            menu.add(Menu.NONE, 19, 0, R.string.QUAN_BU_SHAN_CHU).setIcon(R.drawable.menu_icon_delete_all);
        }
        HelpActivity.addHelpMenuItem(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        switch (item.getId()) {
            // Nothing is cleared here; the confirm dialog's OK button goes to
            // KeywordClearListener.
            case 19: {
                Dialog dialog = new Dialog(mContext);
                dialog.setTitle(R.string.tips);
                dialog.setMessage(R.string.confirm_clear_keywords);
                dialog.setPositiveButton(R.string.ok, new KeywordClearListener(this, dialog), 2);
                dialog.setNegativeButton(R.string.cancel, new KeywordClearCancelListener(this, dialog), 2);
                dialog.show();
                break;
            }
            case 99:
                // Help for this page is opened with type 5.
                HelpActivity.onHelpMenuSelectedWithType(item, (Activity) mContext, 5);
                break;
            default:
                break;
        }
        // Every id counts as handled, including unknown ones.
        return true;
    }

    @Override
    public void onTitleButtonClick(View v) {
    }

    /** Removes the keyword at position from the store and reloads the list. */
    public static void deleteKeyword(KeywordListView view, int position) {
        // Out-of-range positions are ignored, for example a stale position after a reload shrank
        // the list.
        if (position < 0 || position >= view.mDataList.size()) {
            return;
        }
        // Removes the row, rebuilds labelList from what is left, writes the whole list back, and
        // reloads. Example: with rows "a", "b", "c", position 1 stores "a", "c".
        view.mDataList.remove(position);
        view.labelList.clear();
        for (IdentityHolder item : view.mDataList) {
            view.labelList.add(item.label);
        }
        view.keywordDao.setAll(view.labelList);
        view.onResume();
    }

    public static void clearAll(KeywordListView view) {
        // Stores an empty list. onResume then rebuilds mDataList from the empty store, which also
        // shows the empty hint.
        view.labelList.clear();
        view.keywordDao.setAll(view.labelList);
        view.onResume();
    }

    public static void showEditDialog(KeywordListView view, int position) {
        View layout = LayoutInflater.from(view.mContext).inflate(R.layout.add_keyword, null);
        EditText input = (EditText) layout.findViewById(R.id.add_keyword_name);
        // The field starts with the current keyword, and the OK listener receives the same
        // position.
        input.setText(view.mDataList.get(position).label);
        Dialog dialog = new Dialog(view.mContext);
        dialog.setTitle(R.string.edit);
        dialog.setView(layout);
        dialog.setPositiveButton(R.string.ok, new EditKeywordConfirmListener(view, input, position, dialog), 2);
        dialog.setNegativeButton(R.string.cancel, new EditKeywordCancelListener(view, dialog), 2);
        dialog.show();
    }

    public static Context getContext(KeywordListView view) {
        return view.mContext;
    }

    /**
     * The getters from here to getCurrentItems all return the live row list itself, not a copy.
     * That list is replaced on every reload.
     */
    public static List<IdentityHolder> getKeywordItems(KeywordListView view) {
        return view.mDataList;
    }

    public static List<IdentityHolder> getKeywordItemList(KeywordListView view) {
        return view.mDataList;
    }

    public static List<IdentityHolder> getEditableItems(KeywordListView view) {
        return view.mDataList;
    }

    public static List<IdentityHolder> getItemsSnapshot(KeywordListView view) {
        return view.mDataList;
    }

    public static List<IdentityHolder> getCurrentItems(KeywordListView view) {
        return view.mDataList;
    }

    /**
     * Returns the label buffer itself; its content matches the rows only right after a load or a
     * delete.
     */
    public static List<String> getLabelList(KeywordListView view) {
        return view.labelList;
    }

    /**
     * Returns the keyword DAO that every write goes through.
     */
    public static IKeyWordDao getKeywordAdapter(KeywordListView view) {
        return view.keywordDao;
    }
}
