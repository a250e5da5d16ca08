/*
 * Lists APK packages for batch deletion, taking its data from the static
 * SoftwareCenterActivity.items list. The adapter holds the selection as a list of APK paths rather
 * than row flags, so menu actions, the title button and refreshes all work on those paths and map
 * them back to SoftwareEntity objects by equal path. The title button asks for confirmation and
 * hands the work to ApkBatchDeleteListener or ApkBatchDismissListener, which reach the data,
 * deleteResultList and context through the static accessors. setDeleteResult publishes
 * deleteResultList back to SoftwareCenterActivity.items and sets the activity result.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.ui.activity.SoftwareCenterActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApkBatchAdapter;
import unnamed.ApkBatchDeleteListener;
import unnamed.ApkBatchDismissListener;
import unnamed.MenuHelper;
import unnamed.SoftwareEntity;
import unnamed.ToastUtil;

public class ApkBatchListView extends BaseApkListView {

    /**
     * Nothing in this class adds to this list; the dialog listeners reach it through
     * getDeleteResultList, and setDeleteResult makes it the new SoftwareCenterActivity.items.
     */
    private List<SoftwareEntity> deleteResultList = new ArrayList<SoftwareEntity>();

    public ApkBatchListView(Context context) {
        super(context);
    }

    public ApkBatchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Accessors used by the dialog listeners
    public static List getDataList(ApkBatchListView view) {
        return view.mDataList;
    }

    public static List getDeleteResultList(ApkBatchListView view) {
        return view.deleteResultList;
    }

    /**
     * This accessor and the two that follow all return the same mContext.
     */
    public static Context getContext(ApkBatchListView view) {
        return view.mContext;
    }

    public static Context getHostContext(ApkBatchListView view) {
        return view.mContext;
    }

    public static Context getDialogContext(ApkBatchListView view) {
        return view.mContext;
    }

    @Override
    public BaseUIAdapter<SoftwareEntity> createAdapter() {
        // The models come from buildModels over whatever mDataList holds at this point.
        return new ApkBatchAdapter(mContext, this, buildModels(), false, 1);
    }

    @Override
    public final List<SoftwareEntity> getSelectedApks() {
        // The result follows the order of the selected paths. An entity is added once for each
        // selected path that matches it, so duplicate paths give duplicate entries, and paths with
        // no match are dropped.
        List<SoftwareEntity> softwareEntities = new ArrayList<SoftwareEntity>();
        List<String> list = ((ApkBatchAdapter) super.getAdapter()).getSelectedPaths();
        for (String string : list) {
            for (SoftwareEntity softwareEntity : ((ApkBatchAdapter) super.getAdapter()).getDataList()) {
                if (string.equals(softwareEntity.getAppPath())) {
                    softwareEntities.add(softwareEntity);
                }
            }
        }

        return softwareEntities;
    }

    @Override
    public ApkBatchAdapter getAdapter() {
        return (ApkBatchAdapter) super.getAdapter();
    }

    @Override
    public int getAddItemButtonType() {
        return 0;
    }

    @Override
    public void loadDataList() {
        // Assigns the activity's static list by reference, then leaves the redraw to uiHandler
        // through message 2.
        mDataList = SoftwareCenterActivity.items;
        uiHandler.sendEmptyMessage(2);
    }

    @Override
    public final void startCollecting() {
    }

    @Override
    public void onAddItemClicked() {

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
            ContextMenu.ContextMenuInfo menuInfo) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuHelper.addBatchSelectItems(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts message 15 to uiHandler on every resume.
        uiHandler.sendEmptyMessage(15);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // A click anywhere on the row is forwarded to the row's checkbox onClick, so the selection
        // changes through the checkbox's own handling.
        CheckBoxView checkBox = (CheckBoxView) view.findViewById(R.id.item_check);
        checkBox.onClick(checkBox);
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel model) {
        // Id 39 empties the selected paths and id 30 selects the path of every entity in the data
        // list; both then notify the adapter and update its selection state. The method returns
        // false for every id, including the two it handles.
        switch (model.getId()) {

            // Clear the selection
            case 39: {
                ((ApkBatchAdapter) super.getAdapter()).setSelectedPaths(new ArrayList<String>());
                ((ApkBatchAdapter) super.getAdapter()).notifyDataSetChanged();
                ((ApkBatchAdapter) super.getAdapter()).updateSelectionState();
                break;
            }

            // Select all
            case 30: {
                List<String> allSelectPaths = new ArrayList<String>();
                List<SoftwareEntity> datas = ((ApkBatchAdapter) super.getAdapter()).getDataList();
                for (SoftwareEntity data : datas) {
                    allSelectPaths.add(data.getAppPath());
                }
                ((ApkBatchAdapter) super.getAdapter()).setSelectedPaths(allSelectPaths);
                ((ApkBatchAdapter) super.getAdapter()).notifyDataSetChanged();
                ((ApkBatchAdapter) super.getAdapter()).updateSelectionState();
                break;
            }
        }
        return false;
    }

    @Override
    public void onTitleButtonClick(android.view.View v) {
        // With zero selected, only a toast appears and no dialog opens. Otherwise the dialog
        // message puts the count between two strings, so 4 selected gives the first string, 4,
        // then the second.
        int currentSelectCount = ((ApkBatchAdapter) super.getAdapter()).getSelectedPaths().size();
        if (0 == currentSelectCount) {
            ToastUtil.showLongResId(mContext, R.string.hint_batch_delete_not_select);
        } else {
            Dialog dialog = new Dialog(mContext);
            dialog.setTitle(getResources().getString(R.string.QQ_AN_QUAN_ZHU_SHOU_TI_XING_NIN));
            dialog.setMessage(getResources().getString(R.string.JIANG_YOU) + currentSelectCount
                    + getResources().getString(R.string.GE_AN_ZHUANG_BAO_BEI_SHAN_CHU_NIN_SHI_FOU_QUE_REN_SHAN_CHU_ZHE_XIE_AN_ZHUANG_BAO_MA));
            dialog.setPositiveButton(R.string.ok, new ApkBatchDeleteListener(this, dialog),
                    2);
            dialog.setNegativeButton(R.string.cancel, new ApkBatchDismissListener(this, dialog),
                    2);
            dialog.show();
        }
    }

    @Override
    public void refreshListData() {
        ((ApkBatchAdapter) super.getAdapter()).setDataList(buildModels());
        ((ApkBatchAdapter) super.getAdapter()).notifyDataSetChanged();
        // After the models are rebuilt from mDataList, selected paths with no matching entity are
        // dropped: selected [a, b] with data now holding a and c leaves [a]. A path that matches
        // several entities is kept once per match.
        List<String> selectPathes = ((ApkBatchAdapter) super.getAdapter()).getSelectedPaths();
        List<String> tempPathes = new ArrayList<String>();
        for (String string : selectPathes) {
            for (SoftwareEntity softwareEntity : ((ApkBatchAdapter) super.getAdapter()).getDataList()) {
                if (string.equals(softwareEntity.getAppPath())) {
                    tempPathes.add(string);
                }
            }
        }
        ((ApkBatchAdapter) super.getAdapter()).setSelectedPaths(tempPathes);
        // After pruning, the info bar refreshes and uiHandler gets message 1.
        this.getActivity().getInfoBarView().doRefresh(mContext);
        uiHandler.sendEmptyMessage(1);
    }

    public void setDeleteResult() {
        // Replaces the shared static list with deleteResultList and sets RESULT_FIRST_USER; the
        // cast requires mContext to be an Activity.
        SoftwareCenterActivity.items = deleteResultList;
        ((Activity) mContext).setResult(Activity.RESULT_FIRST_USER);
    }

    public final ApkBatchAdapter getBatchAdapter() {
        return (ApkBatchAdapter) super.getAdapter();
    }

    @Override
    public final List<ListModel<SoftwareEntity>> buildModels() {
        List<ListModel<SoftwareEntity>> softwareListModels = new ArrayList<ListModel<SoftwareEntity>>();
        // Builds a single section that holds all of mDataList, passing null as the title argument.
        ListModel<SoftwareEntity> softwareListModel = new ListModel<SoftwareEntity>(
                mDataList, null, 1, false);
        softwareListModels.add(softwareListModel);
        return softwareListModels;
    }

    public final void onListPrepared() {
		
	}

}
