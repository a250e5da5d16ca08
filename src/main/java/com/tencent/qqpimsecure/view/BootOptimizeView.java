/*
 * Lists apps that have boot receivers and lets a rooted user allow or block their auto-start.
 * loadDataList splits the entries from ComponentDisabler.queryBootReceivers into permitList
 * (isInstalled true) and forbidList, then posts message 2 to uiHandler. refreshListData rebuilds
 * the adapter through buildListModels, which first moves any entry whose isInstalled flag has
 * changed. A single item goes through handleItemClick, an optional confirm dialog, then
 * startOptimize, which posts message 0 to handler; a batch runs BootBatchToggleTask on a new
 * thread. Helper classes are given this view and reach its private state through the static
 * accessors at the end.
 */
package com.tencent.qqpimsecure.view;

import BELNONOR.TrustSoftType;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.utils.ScriptHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.RootDialogs;
import unnamed.SoftwareEntity;
import unnamed.Statistics;
import unnamed.ComponentDisabler;
import unnamed.OptimizeStats;
import unnamed.TrustSoftChecker;
import unnamed.RunningTaskAdapter;
import unnamed.BootOptimizeHandler;
import unnamed.BootOptimizeConfirmListener;
import unnamed.BootOptimizeDismissListener;
import unnamed.BootBatchToggleTask;
import unnamed.BootOptimizeActionListener;
import unnamed.BootOptimizeCloseListener;

public class BootOptimizeView extends BaseSoftwareListView<SoftwareEntity> {
  /**
   * Passed to changeInfoBarType on every onResume.
   */
  private static final int _AUTORUN_INFO_BAR = 3;
  /**
   * Live list shared with the adapter's ListModel and with helpers through getForbidList, so
   * changes made elsewhere show up here without copying.
   */
  private List<SoftwareEntity> forbidList = new ArrayList();
  private List<SoftwareEntity> permitList = new ArrayList();
  private RunningTaskAdapter adapter;
  private ComponentDisabler bootManager;
  /**
   * Lets the root probe and the no-permission toast in onResume run only on the first resume of
   * this instance.
   */
  private boolean firstResume = true;
  /**
   * Set only in onResume when a su file is found; until then handleItemClick and
   * onTitleButtonClick show the no-root dialog instead of acting.
   */
  private boolean isRooted = false;
  /**
   * Handler bound to this view; message 0 from startOptimize starts the single-item work.
   */
  private Handler handler = new BootOptimizeHandler(this);
  /**
   * Snapshot of MainView.scanFlag taken in initView and exposed through isFlagSet.
   */
  private boolean mainViewFlag;
  private Dialog progressDialog2;
  /**
   * Keeps the scan-tip dialog in refreshListData to at most one showing per instance.
   */
  private boolean tipShown = false;
  private TrustSoftChecker trustManager = TrustSoftChecker.getInstance();

  public BootOptimizeView(Context paramContext) {
    super(paramContext);
      // Creates the shared ComponentDisabler on first use and reuses it afterwards.
      if (ComponentDisabler.instance==null){
          ComponentDisabler.instance = new ComponentDisabler();
      }
      this.bootManager = ComponentDisabler.instance;
      // Built once and reused by startOptimize and the batch path; helpers reach it through
      // getProgressDialog.
      this.progressDialog2 = new Dialog(mContext);
      this.progressDialog2.addProgressDialog();
      this.progressDialog2.setMessage(R.string.handling);
  }

  /**
   * flag 0 picks the white-list warning with a continue-forbid button; any other value picks the
   * other-app warning with a continue-permit button. The positive button's listener receives this
   * view so it can carry on with the change.
   */
  private void showConfirmDialog(int flag) {
		int msg = 0;
		if (flag == 0) {
			msg = R.string.auto_boot_white_list;
		} else {
			msg = R.string.auto_boot_other_app;
		}

		int mes = 0;
		if (flag == 0) {
			mes = R.string.continue_forbid;
		} else {
			mes = R.string.continue_permit;
		}

		final Dialog dialog = new Dialog(mContext);
	    dialog.setIcon(R.drawable.popup_icon_warning);
	    dialog.setTitle(R.string.WEN_XIN_TI_SHI);
	    dialog.setMessage(msg);
	    dialog.setPositiveButton(mes, new BootOptimizeActionListener(this, dialog), 2);
	    dialog.setNegativeButton(R.string.cancel, new BootOptimizeCloseListener(this, dialog), 2);
	    dialog.show();
	}

  /**
   * Picks between a warning and a direct change. A non-system trusted app with isInstalled true
   * gets warning 0, and so does a system app with isInstalled true. A non-system untrusted app
   * with isInstalled false gets warning 1. Every other case goes straight to startOptimize; for
   * example, a non-system untrusted app with isInstalled true.
   */
  public final void handleItemClick(int paramInt) {
    if (!this.isRooted) {
      RootDialogs.showNoRootDialog(this.mContext, 0, null);
      return;
    }
    // Stores the clicked position on the list view so later steps, which reach the list through
    // getListView, can tell which row was chosen.
    this.mListView.setTag(Integer.valueOf(paramInt));
    SoftwareEntity localAppInfo = (SoftwareEntity) getAdapter().getDataList().get(paramInt);
    boolean sysAppFlag = localAppInfo.isSysApp();
    boolean trustFlag = trustManager.isTrusted(localAppInfo.getPkgName(), TrustSoftType.TS_BOOT);
    boolean bootFlag = localAppInfo.isInstalled();
    if ((!sysAppFlag) && (trustFlag) && (bootFlag)) {
      showConfirmDialog(0);    	
    } else if ((!sysAppFlag) && (!trustFlag) && (!bootFlag)) {
      showConfirmDialog(1);    	
    } else if ((sysAppFlag) && (bootFlag)) {
	  showConfirmDialog(0);
      return;
    } else {
      startOptimize();
      return;
    }
  }

  public final boolean isTrusted(SoftwareEntity paramAppInfo) {
    return this.trustManager.isTrusted(paramAppInfo.getPkgName(), TrustSoftType.TS_BOOT);
  }

  /**
   * Root authorization is checked again on every call, separately from the isRooted su-file check.
   * The work itself runs when handler processes message 0.
   */
  public final void startOptimize() {
    if (!ScriptHelper.canRuningInRoot()) {
      RootDialogs.showNoRootAuthorDialog(this.mContext, 0, null);
      return;
    }
    this.progressDialog2.show();
    this.handler.sendEmptyMessage(0);
  }

  @Override
  public final void startCollecting() {
  }

    @Override
    public BaseUIAdapter<SoftwareEntity> createAdapter() {

        // Keeps a typed reference in adapter; building the models also re-sorts both lists.
        adapter = new RunningTaskAdapter(mContext, BootOptimizeView.this, buildListModels(), 2);
        return adapter;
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
    public void initView() {
        super.initView();
        if (MainView.scanFlag) {
            this.mainViewFlag = true;
        } else {
          this.mainViewFlag = false;
        }
    }

    @Override
    public void loadDataList() {
        // Cleared first so that repeated loads do not add duplicate entries.
        this.forbidList.clear();
        this.permitList.clear();
        List tempList = ComponentDisabler.queryBootReceivers();
        Iterator it = tempList.iterator();
        while (it.hasNext()) {
            SoftwareEntity appInfo = (SoftwareEntity) it.next();
            // Resets each entry's check state to 0 before it is shown.
            appInfo.setCheckState(0);
            if (appInfo.isInstalled()) {
                permitList.add(appInfo);
            } else {
                forbidList.add(appInfo);
            }
        }
        uiHandler.sendEmptyMessage(2);
    }

    @Override
    public void onAddItemClicked() {}

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextmenu, View view,
            android.view.ContextMenu.ContextMenuInfo contextmenuinfo) {}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int paramInt, long arg3) {
      handleItemClick(paramInt);
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel paramMenuModel) {
      // Every menu id goes to the help handler and is reported as handled.
      switch (paramMenuModel.getId()) {
        default:
          HelpActivity.onHelpMenuSelected(paramMenuModel, (Activity) mContext);
          return true;
      }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared on each prepare so the help item is added only once.
        menu.clear();
        HelpActivity.addHelpMenuItem(menu);
        return false;
    }

    @Override
    public void onResume() {
        // The reload is only queued here; the counts below come from the lists as they stand now,
        // and refreshListData writes them again after a reload.
        if (isReloadData()) {
            uiHandler.sendEmptyMessage(0);
        }
        getInfoBarView().changeInfoBarType(mContext, _AUTORUN_INFO_BAR);
        String s = String.format(mContext.getString(R.string.title_permit_forbid_num), new Object[] {
            Integer.valueOf(this.permitList.size()), Integer.valueOf(this.forbidList.size())
        });
        getInfoBarView().setCommonText(s);
        if (firstResume) {
            // Root detection runs only on the first resume, so a su file added later is not seen
            // by this instance.
            if (ScriptHelper.hasSuFile()) {
                isRooted = true;
            }

            if (!ScriptHelper.canRuningInRoot()) {
                Toast.makeText(mContext, mContext.getText(R.string.have_no_super_permision),
                        Toast.LENGTH_LONG).show();
            }
            firstResume = false;
        }
    }

    @Override
    public void onTitleButtonClick(View view) {
        // Usage is recorded before the root check, so it counts clicks made without root as well.
        Statistics.getInstance().record(35);
        if (!isRooted) {
            RootDialogs.showNoRootDialog(mContext, 0, null);
        } else {
            // These locals shadow the fields of the same name and hold only the batch candidates.
            // Forbidden trusted apps become candidates to permit, and permitted untrusted apps
            // become candidates to forbid. Entries already known to bootManager are skipped.
            // Example: forbidList [A trusted, B untrusted] and permitList [C untrusted] give
            // permit [A] and forbid [C].
            List<SoftwareEntity> permitList = new ArrayList<SoftwareEntity>();
            List<SoftwareEntity> forbidList = new ArrayList<SoftwareEntity>();
            Iterator<SoftwareEntity> it = this.forbidList.iterator();
            while (it.hasNext()) {
                SoftwareEntity info = (SoftwareEntity) it.next();
                if (!bootManager.containsPackage(info)) {
                    boolean trusted = trustManager.isTrusted(info.getPkgName(),
                            TrustSoftType.TS_BOOT);
                    if (trusted) {
                        permitList.add(info);
                    }
                }
            }

            it = this.permitList.iterator();
            while (it.hasNext()) {
                SoftwareEntity info = (SoftwareEntity) it.next();
                if (!bootManager.containsPackage(info)) {
                    boolean trusted = trustManager.isTrusted(info.getPkgName(),
                            TrustSoftType.TS_BOOT);
                    if (!trusted) {
                        forbidList.add(info);
                    }
                }
            }

            // Root authorization is checked only after the candidates are built. If both lists are
            // empty, a toast is shown and no work starts.
            if (!ScriptHelper.canRuningInRoot()) {
                RootDialogs.showNoRootAuthorDialog(mContext, 0, null);
            } else if (permitList.size() == 0 && forbidList.size() == 0) {
                Toast.makeText(mContext, mContext.getText(R.string.not_need_to_boost),
                        Toast.LENGTH_LONG).show();
            } else {
                progressDialog2.show();
                // The batch runs off the UI thread with its own copies of the candidate lists.
                new Thread(new BootBatchToggleTask(this, permitList, forbidList)).start();
            }
        }
    }

    @Override
    public void refreshListData() {
        getAdapter().setDataList(buildListModels());
        getAdapter().notifyDataSetChanged();
        uiHandler.sendEmptyMessage(1);
        // Clears the reload flag so that the next onResume does not queue another load.
        setReloadData(false);

        String s = String.format(mContext.getString(R.string.title_permit_forbid_num), new Object[] {
            Integer.valueOf(permitList.size()), Integer.valueOf(forbidList.size())
        });
        getInfoBarView().setCommonText(s);
        // Shown only when MainView.scanFlag is set, and at most once, using the counts from
        // OptimizeStats.Stats.
        if ((MainView.scanFlag) && (!tipShown)) {
            Dialog localDialog = new Dialog(mContext);
            localDialog.setTitle(R.string.optimize_tips_dialog);
            localDialog.setMessage(String.format(mContext.getString(R.string.suggest_dowith_autorun),
                    new Object[] {OptimizeStats.Stats.autorunCount + "", OptimizeStats.Stats.autoRunList.size() + ""}));
            localDialog.setPositiveButton(R.string.yes, new BootOptimizeConfirmListener(this, localDialog), 2);
            localDialog.setNegativeButton(R.string.no, new BootOptimizeDismissListener(this, localDialog), 2);
            localDialog.show();
            this.tipShown = true;
        }
    }

    /**
     * Both loops walk backwards so that remove(i) does not shift indices not yet visited. Example:
     * permitList [A true, B false] moves B at i=1 to forbidList and leaves [A]. An entry moved by
     * the first loop has isInstalled false, so the second loop leaves it in forbidList.
     */
    public final List<ListModel<SoftwareEntity>> buildListModels() {
        List listModels;
        // Move items whose boot state changed into the matching list
        for (int i = permitList.size() - 1; i >= 0; i--) {
            if (!((SoftwareEntity) permitList.get(i)).isInstalled()) {
                forbidList.add(permitList.get(i));
                permitList.remove(i);
            }
        }

        for (int i = forbidList.size() - 1; i >= 0; i--) {
            if (((SoftwareEntity) forbidList.get(i)).isInstalled()) {
                permitList.add((SoftwareEntity) forbidList.get(i));
                forbidList.remove(i);
            }
        }

        // Two sections, permitted first and forbidden second, each wrapping the field list itself
        // rather than a copy.
        listModels = new ArrayList();
        String title = mContext.getString(R.string.permit_autoboot);
        listModels.add(new ListModel(permitList, title, 0));

        title = mContext.getString(R.string.forbid_autoboot);
        listModels.add(new ListModel(forbidList, title, 0));

        return listModels;
    }

    /**
     * Each of these context accessors returns the same mContext; the different names only serve
     * different helper classes.
     */
    public static Context getActionContext(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.mContext;
    }

    public static Context getAdapterContext(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.mContext;
    }

    public static Context getAlertContext(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.mContext;
    }

    public static Context getDialogContext(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.mContext;
    }

    /**
     * Returns the live field, so callers that change it change this view's list.
     */
    public static List<SoftwareEntity> getForbidList(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.forbidList;
    }

    public static Context getItemContext(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.mContext;
    }

    public static Context getMenuContext(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.mContext;
    }

    public static Context getMessageContext(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.mContext;
    }

    public static Context getNoticeContext(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.mContext;
    }

    /**
     * Returns the live field, as getForbidList does.
     */
    public static List<SoftwareEntity> getPermitList(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.permitList;
    }

    public static Context getPromptContext(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.mContext;
    }

    public static Context getSwitchContext(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.mContext;
    }

    public static Context getTipContext(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.mContext;
    }

    public static Context getToastContext(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.mContext;
    }

    public static Context getSubmitContext(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.mContext;
    }

    public static Context getWarningContext(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.mContext;
    }

    /**
     * Gives helpers the same handler instance that startOptimize posts to.
     */
    public static Handler getHandler(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.handler;
    }

    /**
     * Returns the shared ComponentDisabler assigned in the constructor.
     */
    public static ComponentDisabler getBootManager(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.bootManager;
    }

    public static Dialog getProgressDialog(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.progressDialog2;
    }

    /**
     * Helpers read the list view through this, for example to get the position tag set in
     * handleItemClick.
     */
    public static ListView getListView(BootOptimizeView bootOptimizeView) {
        return bootOptimizeView.mListView;
    }

    /**
     * Returns mainViewFlag, which is valid only after initView has run.
     */
    public static boolean isFlagSet(BootOptimizeView dialog) {
        return dialog.mainViewFlag;
    }
}
