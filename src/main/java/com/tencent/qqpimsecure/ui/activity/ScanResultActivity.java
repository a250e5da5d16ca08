/*
 * Shows a virus scan's results in a waiting section and a handled section, and lets the user
 * delete infected files and uninstall flagged apps. onCreate reads counters and results from the
 * intent's "data" bundle, classifyResults sorts them, and refreshViews rebuilds the sections and
 * counter texts. Files are deleted at once. Packages go on uninstallStack and are removed in one
 * root pass, or one at a time through startUninstall and onActivityResult.
 * PackageUninstallListener moves removed packages to handled and adjusts the counters. Back saves
 * the counters for scanType 1 and returns them.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.MainView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.VirusRecordEntity;
import com.tencent.tmsecure.entity.VirusResultEntity;
import com.tencent.tmsecure.entity.VirusScanResult;
import com.tencent.tmsecure.service.AbsPackageChangedListener;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.PackageChangedManager;
import com.tencent.tmsecure.service.manager.SoftwareManager;
import com.tencent.tmsecure.service.manager.VirusManager;
import com.tencent.tmsecure.utils.ScriptHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import unnamed.AppInfoConverter;
import unnamed.CallLogManager;
import unnamed.ScanResultUninstallCancelListener;
import unnamed.HeaderButtons;
import unnamed.Logger;
import unnamed.OptimizeStats;
import unnamed.RootHelper;
import unnamed.ScanResultConfirmListener;
import unnamed.ScanResultDeleteListener;
import unnamed.ScanResultDismissListener;
import unnamed.SoftwareEntity;
import unnamed.ToastUtil;
import unnamed.ToggleEllipsizeListener;

public final class ScanResultActivity extends BaseUIActivity
  implements View.OnClickListener
{
  private View actionButton;
  private Dialog dialog;
  private LinearLayout handledListLayout;
  private TextView handledListText;
  /**
   * handledList and waitList split the state 1 and 2 results by mHandled. selectedList holds the
   * waiting results that are ticked for removal.
   */
  private List<VirusScanResult> handledList;
  private List<VirusScanResult> selectedList;
  private List<VirusScanResult> scanResults;
  private SoftwareManager softwareManager;
  /**
   * recordId and the four counters come from the bundle. virusCured and waitDealing change by one
   * for each result handled on this screen.
   */
  private long recordId;
  private int scanType;
  private int virusFound;
  private int riskFound;
  private int virusCured;
  private int waitDealing;
  private List<VirusScanResult> waitList;
  private LinearLayout waitListLayout;
  private TextView waitListText;
  private PackageChangedManager packageChangedManager;
  private PackageUninstallListener uninstallListener;
  /**
   * Packages queued for uninstall. On the non-root path, the top entry is the one whose
   * uninstaller was started last.
   */
  private Stack<VirusScanResult> uninstallStack = new Stack<VirusScanResult>();
  /**
   * Set by onPackageRemoved when the top package disappears. onActivityResult reads it to decide
   * whether that uninstall took effect.
   */
  private boolean uninstallFinished;
  /**
   * Set in onCreate and cleared on the first onResume for scanType 1, so installed packages are
   * checked only once.
   */
  private boolean needCheckPackages;

  public ScanResultActivity()
  {
    this.uninstallFinished = false;
    this.actionButton = null;
  }

  /**
   * Inflates one result row. It gets a status line, an advice line and, for scanType 1, a checkbox
   * bound to selectedList. A null result gives null.
   */
  private View createResultView(VirusScanResult paramVirusScanResult)
  {
    View localView;
    if (paramVirusScanResult == null)
    {
      localView = null;
    }
    else
    {
      localView = LayoutInflater.from(this).inflate(R.layout.list_item_virusinfo, null);
      localView.setTag(paramVirusScanResult);
      TextView localTextView1 = (TextView)localView.findViewById(R.id.tv_soft_name);
      TextView localTextView2 = (TextView)localView.findViewById(R.id.tv_state);
      TextView localTextView3 = (TextView)localView.findViewById(R.id.tv_advice);
      CheckBoxView localCheckBoxView = (CheckBoxView)localView.findViewById(R.id.cb_check);
      localTextView1.setText(paramVirusScanResult.mAppName);
      // State 1 is the virus case. The status text joins the feature name and risk info, and a
      // null in either is treated as empty.
      if (paramVirusScanResult.mState == 1)
      {
        StringBuilder localStringBuilder11 = new StringBuilder().append(getResources().getString(R.string.GAO_FENG_XIAN_BEI));
        String str11 = paramVirusScanResult.mFeatureName == null ? "" : paramVirusScanResult.mFeatureName;
        StringBuilder localStringBuilder12 = localStringBuilder11.append(str11).append(getResources().getString(R.string.BING_DU)).append(getResources().getString(R.string.GAN_RAN)).append("  ");
        String str12 = paramVirusScanResult.mRiskInfo == null ? "" : paramVirusScanResult.mRiskInfo;
        localTextView2.setText(localStringBuilder12.append(str12).toString());
        if (paramVirusScanResult.mHandled)
          localTextView3.setText(getResources().getString(R.string.XIE_ZAI_CHENG_GONG));
        else
          localTextView3.setText(getResources().getString(R.string.JIAN_YI_XIE_ZAI));
      }
      else if (paramVirusScanResult.mState == 2)
      {
        StringBuilder localStringBuilder9 = new StringBuilder().append(getResources().getString(R.string.JIN_SHEN));
        String str9 = paramVirusScanResult.mRiskInfo == null ? "" : paramVirusScanResult.mRiskInfo;
        localTextView2.setText(localStringBuilder9.append(str9).toString());
        // For scanType 2 an unhandled state 2 result shows WEI_CHU_LI, while other scan types show
        // KE_YI_XIE_ZAI.
        if (this.scanType != 2)
        {
          if (paramVirusScanResult.mHandled)
            localTextView3.setText(getResources().getString(R.string.XIE_ZAI_CHENG_GONG));
          else
            localTextView3.setText(getResources().getString(R.string.KE_YI_XIE_ZAI));
        }
        else
        {
          String str10 = paramVirusScanResult.mHandled ? getResources().getString(R.string.XIE_ZAI_CHENG_GONG) : getResources().getString(R.string.WEI_CHU_LI);
          localTextView3.setText(str10);
        }
      }
      else if (paramVirusScanResult.mState == 3)
      {
        localTextView2.setText(getResources().getString(R.string.WEI_ZHI));
        String str10 = paramVirusScanResult.mHandled ? getResources().getString(R.string.XIE_ZAI_CHENG_GONG) : getResources().getString(R.string.KE_YI_XIE_ZAI);
        localTextView3.setText(str10);
      }
      // The status text is forced to one ellipsized line. The row click listener below toggles it.
      localTextView2.setSingleLine(true);
      localTextView2.setEllipsize(TextUtils.TruncateAt.END);
      // Handled rows keep the checkbox's space and are dropped from the
      // selection, so they are not uninstalled again.
      localCheckBoxView.setVisibility(paramVirusScanResult.mHandled ? View.INVISIBLE : View.VISIBLE);
      if (!paramVirusScanResult.mHandled)
      {
        // detach the listener so restoring the checked state is not reported as a click
        localCheckBoxView.setClickListener(null);
        localCheckBoxView.setChecked(this.selectedList.contains(paramVirusScanResult));
        localCheckBoxView.setClickListener(new ResultCheckListener(paramVirusScanResult));
      }
      else
      {
        this.selectedList.remove(paramVirusScanResult);
      }
      // Checkboxes show only for scanType 1, so other scan types give a list that cannot be
      // selected, whatever the mHandled state.
      if (this.scanType != 1)
        localCheckBoxView.setVisibility(View.GONE);
      localView.setOnClickListener(new ToggleEllipsizeListener(this, localTextView2));
    }
    return localView;
  }

  /**
   * Rebuilds the shared OptimizeStats.Stats.virusResults from waitList, keeping only state 1
   * entries. For example, a waitList of [virus B, risk A] leaves [B]. If the shared list is null,
   * nothing is added.
   */
  private void syncSelectedVirusList()
  {
    // Removing all of its own elements empties the list in place, so anyone holding that same list
    // object sees the change.
    if (OptimizeStats.Stats.virusResults != null)
      OptimizeStats.Stats.virusResults.removeAll(OptimizeStats.Stats.virusResults);
    if (this.waitList != null)
      for (int i = 0; i < this.waitList.size(); i++)
        if ((this.waitList.get(i).mState == 1) && (OptimizeStats.Stats.virusResults != null))
          OptimizeStats.Stats.virusResults.add(this.waitList.get(i));
  }

  /**
   * Removes an app with root: it deletes the APK file, then asks SoftwareManager to uninstall the
   * package. The system partition is remounted read-write before the delete. It is restored only
   * when the first script reported success, but the delete is tried either way.
   */
  public static void uninstallWithRoot(ScanResultActivity paramScanResultActivity, SoftwareEntity paramSoftwareEntity)
  {
    int i = 0;
    // A return value of 0 from runScriptAsRoot counts as success and sets i to 1.
    if (ScriptHelper.runScriptAsRoot(new String[] { "mount -o remount rw /system", "chmod 0777 /system/app" }) == 0)
      i = 1;
    if (i != 0)
      Logger.debug("root", "run success");
    File localFile = new File(paramSoftwareEntity.getAppPath());
    if (localFile.exists())
    {
      Logger.debug("root", "apk path: " + paramSoftwareEntity.getAppPath());
      localFile.delete();
      Logger.debug("root", "del success");
    }
    if (i != 0)
      ScriptHelper.runScriptAsRoot(new String[] { "chmod 0755 /system/app", "mount -o remount ro /system" });
    paramScanResultActivity.softwareManager.uninstallApp(paramSoftwareEntity.getPkgName(), paramScanResultActivity, false);
  }

  /**
   * Starts removing one package. A system app first gets a confirm dialog, with
   * ScanResultDeleteListener on OK and ScanResultUninstallCancelListener on cancel. Any other app
   * goes straight to SoftwareManager.uninstallApp with this activity.
   */
  private void startUninstall(String paramString)
  {
    // Reset before each attempt, so onActivityResult treats the attempt as failed unless
    // onPackageRemoved reports the top package.
    this.uninstallFinished = false;
    SoftwareEntity localSoftwareEntity = AppInfoConverter.toSoftwareEntity(this.softwareManager.getBasicAppInfo(paramString), false);
    if (localSoftwareEntity.isSysApp())
    {
      Dialog localDialog = new Dialog(this);
      localDialog.setTitle(R.string.tips);
      String str = getResources().getString(R.string.confirm_uninstall_system_soft) + "(" + localSoftwareEntity.getAppName() + ")?";
      localDialog.setMessage(str);
      localDialog.setPositiveButton(R.string.ok, new ScanResultDeleteListener(this, localDialog, localSoftwareEntity), 1);
      localDialog.setNegativeButton(R.string.cancel, new ScanResultUninstallCancelListener(this, localDialog), 2);
      localDialog.show();
      return;
    }
    this.softwareManager.uninstallApp(paramString, this, true);
  }

  /**
   * Finds packages that vanished while the activity was not showing. Each unhandled mType 0 result
   * whose package no longer resolves is marked handled and successful. It moves from waitList to
   * handledList, leaves selectedList, and raises virusCured and lowers waitDealing by one.
   */
  private void checkUninstalledPackages()
  {
    PackageManager localPackageManager = getPackageManager();
    for (VirusScanResult localVirusScanResult : this.scanResults)
    {
      // Only mType 0 results are looked up by package name. File results (mType 1) and handled
      // results are skipped.
      if ((!localVirusScanResult.mHandled) && (localVirusScanResult.mType == 0))
      {
        try
        {
          if (localPackageManager.getApplicationInfo(localVirusScanResult.mPkgName, 0) == null)
          {
            localVirusScanResult.mHandled = true;
            localVirusScanResult.mHandleResult = true;
            this.virusCured = (1 + this.virusCured);
            this.waitDealing = (-1 + this.waitDealing);
            this.waitList.remove(localVirusScanResult);
            this.handledList.add(localVirusScanResult);
            Logger.debug("UninstallListener", "UninstallListener mHandledList.add 111 " + this.handledList.size());
            this.selectedList.remove(localVirusScanResult);
          }
        }
        catch (PackageManager.NameNotFoundException localNameNotFoundException)
        {
          localVirusScanResult.mHandled = true;
          localVirusScanResult.mHandleResult = true;
          this.virusCured = (1 + this.virusCured);
          this.waitDealing = (-1 + this.waitDealing);
          this.waitList.remove(localVirusScanResult);
          this.handledList.add(localVirusScanResult);
          Logger.debug("UninstallListener", "UninstallListener mHandledList.add 222 " + this.handledList.size());
          this.selectedList.remove(localVirusScanResult);
        }
      }
    }
  }

  /**
   * Splits scanResults by mHandled into waitList and handledList. All state 1 results come before
   * any state 2 ones, and other states are left out. For example, [risk A, virus B, handled virus
   * C] gives waitList [B, A], handledList [C] and selectedList [B]. With null scanResults the
   * lists stay null.
   */
  private void classifyResults()
  {
    if (this.scanResults != null)
    {
      this.waitList = new ArrayList<VirusScanResult>();
      this.handledList = new ArrayList<VirusScanResult>();
      for (VirusScanResult localVirusScanResult2 : this.scanResults)
      {
        if (localVirusScanResult2.mState != 1)
          continue;
        if (localVirusScanResult2.mHandled)
        {
          this.handledList.add(localVirusScanResult2);
          Logger.debug("UninstallListener", "UninstallListener mHandledList.add 333 " + this.handledList.size());
          continue;
        }
        this.waitList.add(localVirusScanResult2);
      }
      // only viruses are preselected; risky apps are appended afterwards
      this.selectedList = new ArrayList<VirusScanResult>(this.waitList);
      for (VirusScanResult localVirusScanResult1 : this.scanResults)
      {
        if (localVirusScanResult1.mState != 2)
          continue;
        if (localVirusScanResult1.mHandled)
        {
          this.handledList.add(localVirusScanResult1);
          Logger.debug("UninstallListener", "UninstallListener mHandledList.add 444 " + this.handledList.size());
          continue;
        }
        this.waitList.add(localVirusScanResult1);
      }
    }
  }

  private void refreshViews()
  {
    // Assumes classifyResults has created waitList and handledList.
    if (this.waitList.size() > 0)
    {
      // Rows are cleared first because each call adds one new row view per result.
      this.waitListLayout.removeAllViews();
      this.waitListText.setVisibility(View.VISIBLE);
      if (this.scanType == 1)
        this.waitListText.setText(getResources().getString(R.string.DAI_CHU_LI) + "(" + this.waitList.size() + ")");
      else
        this.waitListText.setText(getResources().getString(R.string.WEI_CHU_LI) + "(" + this.waitList.size() + ")");
      int m = this.waitList.size();
      for (int n = 0; n < m; n++)
        this.waitListLayout.addView(createResultView(this.waitList.get(n)));
      this.waitListLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      this.waitListText.setVisibility(View.GONE);
      this.waitListLayout.setVisibility(View.GONE);
    }
    Logger.debug("UninstallListener", "UninstallListener mHandledList.set 555 " + this.handledList.size());
    if (this.handledList.size() > 0)
    {
      this.handledListLayout.removeAllViews();
      this.handledListText.setVisibility(View.VISIBLE);
      this.handledListText.setText(getResources().getString(R.string.YI_QING_CHU) + "(" + this.handledList.size() + ")");
      int f = this.handledList.size();
      for (int g = 0; g < f; g++)
        this.handledListLayout.addView(createResultView(this.handledList.get(g)));
      this.handledListLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      this.handledListText.setVisibility(View.GONE);
      this.handledListLayout.setVisibility(View.GONE);
    }
    ((TextView)findViewById(R.id.tv_virus_found)).setText(getResources().getString(R.string.FA_XIAN_BING_DU) + this.virusFound);
    ((TextView)findViewById(R.id.tv_risk_found)).setText(getResources().getString(R.string.JIN_SHEN_SHI_YONG_B) + this.riskFound);
    ((TextView)findViewById(R.id.tv_virus_cured)).setText(getResources().getString(R.string.CHENG_GONG_QING_CHU) + this.virusCured);
    TextView localTextView4 = (TextView)findViewById(R.id.tv_wait_dealing);
    if (this.scanType == 2)
      localTextView4.setText(getResources().getString(R.string.WEI_CHU_LI_SHU) + this.waitDealing);
    else
      localTextView4.setText(getResources().getString(R.string.DAI_CHU_LI_SHU) + this.waitDealing);
    // actionButton exists only for scanType 1, and it hides once waitDealing reaches 0.
    if (this.actionButton != null)
    {
      if (this.waitDealing == 0)
        this.actionButton.setVisibility(View.GONE);
      else
        this.actionButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Handles the ticked results. Files are deleted now and packages are pushed onto uninstallStack.
   * With root, every stacked package is removed without prompts. Without root, only the top one
   * starts here and onActivityResult continues the chain. An empty selection only shows a toast.
   */
  private void uninstallSelected()
  {
    if (this.selectedList.size() > 0)
    {
      for (VirusScanResult localVirusScanResult : this.selectedList)
      {
        // type 1 results are files and are deleted directly
        if (localVirusScanResult.mType == 1)
        {
          localVirusScanResult.mHandled = true;
          String str = localVirusScanResult.mPkgName;
          File localFile = new File(str);
          // A missing file or a directory counts as a successful result. Otherwise the result is
          // what delete returns. waitDealing drops either way, but virusCured rises only on
          // success.
          localVirusScanResult.mHandleResult = (localFile.exists()) && (!localFile.isDirectory()) ? localFile.delete() : true;
          this.waitList.remove(localVirusScanResult);
          this.handledList.add(localVirusScanResult);
          this.waitDealing = (-1 + this.waitDealing);
          if (localVirusScanResult.mHandleResult)
            this.virusCured = (1 + this.virusCured);
          continue;
        }
        this.uninstallStack.push(localVirusScanResult);
      }
      // Refreshes first, so deleted files appear as handled before any uninstaller runs.
      refreshViews();
      if (this.uninstallStack.size() > 0)
      {
        if (ScriptHelper.canRuningInRoot())
        {
          ArrayList localArrayList1 = new ArrayList();
          // Copied from the top of the stack down, so the last pushed package goes first, the same
          // order as the non-root peek.
          for (int j = -1 + this.uninstallStack.size(); j >= 0; j--)
            localArrayList1.add(this.uninstallStack.get(j).mPkgName);
          ArrayList localArrayList2 = new ArrayList();
          for (int i = 0; i < localArrayList1.size(); i++)
          {
            this.uninstallFinished = false;
            SoftwareEntity localSoftwareEntity = AppInfoConverter.toSoftwareEntity(this.softwareManager.getBasicAppInfo((String)localArrayList1.get(i)), false);
            // System apps go one by one through RootHelper.uninstallSystemApp, and all other
            // packages are collected for a single deleteApps call.
            if (localSoftwareEntity.isSysApp())
              RootHelper.uninstallSystemApp(this, localSoftwareEntity);
            else
              localArrayList2.add(localSoftwareEntity.getPkgName());
          }
          // The stack is not emptied here. Each entry leaves it in onPackageRemoved, which also
          // refreshes the views once it is empty.
          if (localArrayList2.size() > 0)
            Logger.debug("UninstallListener", "UninstallListener deleteApp " + RootHelper.deleteApps(localArrayList2));
        }
        else
        {
          startUninstall(this.uninstallStack.peek().mPkgName);
        }
      }
      return;
    }
    ToastUtil.showText(this, getResources().getString(R.string.QING_GOU_XUAN_DAI_CHU_LI_XIANG));
  }

  /**
   * Static entry points that let code holding the activity reach the private uninstallSelected and
   * the optimise dialog.
   */
  public static void callUninstallSelected(ScanResultActivity paramScanResultActivity)
  {
    paramScanResultActivity.uninstallSelected();
  }

  public static Dialog getDialog(ScanResultActivity paramScanResultActivity)
  {
    return paramScanResultActivity.dialog;
  }

  @Override
  public final int getInfoBarType()
  {
    return 3;
  }

  @Override
  public final View getMainView(LayoutInflater paramLayoutInflater)
  {
    return paramLayoutInflater.inflate(R.layout.layout_scan_result, null);
  }

  @Override
  public final List<ButtonModel> getNavigationBarButtonList()
  {
    return null;
  }

  /**
   * Runs when the uninstaller started by startUninstall returns. If the top package was not
   * reported removed, it is popped with mHandled cleared so it is not retried. For example, with
   * stack [A, B] and B removed, the listener already dropped B, so A starts next. If A is then
   * cancelled, A is popped and the views refresh.
   */
  @Override
  public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    if (!this.uninstallFinished)
      this.uninstallStack.pop().mHandled = false;
    if (this.uninstallStack.size() > 0)
    {
      startUninstall(this.uninstallStack.peek().mPkgName);
      return;
    }
    refreshViews();
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.actionButton == paramView)
      uninstallSelected();
  }

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.mInfoBarView.setCommonText(R.string.mainactivity_infobar_text);
    Bundle localBundle = getIntent().getBundleExtra("data");
    String str = (String)getIntent().getExtras().get("info");
    // The array is read by position: scan type, record id, then virusFound, riskFound, virusCured
    // and waitDealing.
    int[] arrayOfInt = VirusManager.getCountFromBundleWithID(localBundle);
    this.scanType = arrayOfInt[0];
    this.recordId = arrayOfInt[1];
    this.virusFound = arrayOfInt[2];
    this.riskFound = arrayOfInt[3];
    this.virusCured = arrayOfInt[4];
    this.waitDealing = arrayOfInt[5];
    this.scanResults = VirusManager.getResultsFromBundle(localBundle);
    this.waitListLayout = ((LinearLayout)findViewById(R.id.waitlist_layout));
    this.handledListLayout = ((LinearLayout)findViewById(R.id.handledlist_layout));
    this.waitListText = ((TextView)findViewById(R.id.waitlist_text));
    this.handledListText = ((TextView)findViewById(R.id.handledlist_text));
    TextView localTextView = (TextView)findViewById(R.id.scan_result_info);
    this.softwareManager = ManagerCreator.getManager(SoftwareManager.class);
    // scanType 1 adds the handle-all button, routed through onClick, and uses 17sp info text.
    // scanType 2 adds a fixed label before the info and uses 13sp.
    if (this.scanType == 1)
    {
      HeaderButtons localHeaderButtons = this.mTitleButtonFactory;
      this.actionButton = addButton(HeaderButtons.handleAllButton(), 0);
      this.actionButton.setOnClickListener(this);
      this.actionButton.setVisibility(View.VISIBLE);
      localTextView.setText(str);
      localTextView.setTextSize(17.0F);
      setTitleText(R.string.CHA_SHA_BAO_GAO);
    }
    else if (this.scanType == 2)
    {
      localTextView.setText("查杀时间：" + str);
      setTitleText(R.string.virus_scanlog);
      localTextView.setTextSize(13.0F);
    }
    classifyResults();
    // When MainView.networkSettingFlag is set, a dialog reports the size of
    // OptimizeStats.Stats.virusResults. OK goes to ScanResultConfirmListener and cancel to
    // ScanResultDismissListener.
    if (MainView.networkSettingFlag)
    {
      this.dialog = new Dialog(this);
      this.dialog.setTitle(R.string.optimize_tips_dialog);
      String str1 = getString(R.string.suggest_uninstall_virus) + OptimizeStats.Stats.virusResults.size();
      String str2 = str1 + getString(R.string.suggest_virus_count);
      this.dialog.setMessage(str2);
      this.dialog.setPositiveButton(R.string.ok, new ScanResultConfirmListener(this), 2);
      this.dialog.setNegativeButton(R.string.cancel, new ScanResultDismissListener(this), 2);
      this.dialog.show();
    }
    this.packageChangedManager = ManagerCreator.getManager(PackageChangedManager.class);
    // The listener is created here, added in onResume and removed in onDestroy.
    this.uninstallListener = new PackageUninstallListener();
    this.needCheckPackages = true;
  }

  @Override
  protected final void onDestroy()
  {
    this.packageChangedManager.removeListener(this.uninstallListener);
    super.onDestroy();
  }

  @Override
  public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // For the back key with scanType 1, the counters and each handled result are written to
    // the record. In either case the counts return with RESULT_OK. True is returned for every
    // key, including those passed to super.
    if (paramInt == KeyEvent.KEYCODE_BACK)
    {
      if (this.scanType == 1)
      {
        CallLogManager localCallLogManager = new CallLogManager(this);
        VirusRecordEntity localVirusRecordEntity = new VirusRecordEntity();
        localVirusRecordEntity.mID = this.recordId;
        localVirusRecordEntity.mRiskFound = this.riskFound;
        localVirusRecordEntity.mVirusCured = this.virusCured;
        localVirusRecordEntity.mVirusFound = this.virusFound;
        localVirusRecordEntity.mWaitingDealing = this.waitDealing;
        localCallLogManager.updateRecord(localVirusRecordEntity);
        new CallLogManager(this);
        VirusResultEntity localVirusResultEntity = new VirusResultEntity();
        // One entity object is reused for every handled result, and each copy is tied to this
        // record's id before updateResult.
        for (VirusScanResult localVirusScanResult : this.handledList)
        {
          localVirusResultEntity.mID = localVirusScanResult.mID;
          localVirusResultEntity.mAppName = localVirusScanResult.mAppName;
          localVirusResultEntity.mFeatureName = localVirusScanResult.mFeatureName;
          localVirusResultEntity.mHandled = CallLogManager.toFlag(localVirusScanResult.mHandled);
          localVirusResultEntity.mHandleResult = CallLogManager.toFlag(localVirusScanResult.mHandleResult);
          localVirusResultEntity.mPkgName = localVirusScanResult.mPkgName;
          localVirusResultEntity.mRiskInfo = localVirusScanResult.mRiskInfo;
          localVirusResultEntity.mState = localVirusScanResult.mState;
          localVirusResultEntity.mType = localVirusScanResult.mType;
          localVirusResultEntity.mVirusRecordID = localVirusRecordEntity.mID;
          localCallLogManager.updateResult(localVirusResultEntity);
        }
      }
      Intent localIntent = new Intent();
      Bundle localBundle = new Bundle();
      // The caller receives the four counters under these keys. recordId and the result lists are
      // not returned.
      localBundle.putInt("virusFound", this.virusFound);
      localBundle.putInt("riskFound", this.riskFound);
      localBundle.putInt("virusCured", this.virusCured);
      localBundle.putInt("waitDealing", this.waitDealing);
      localIntent.putExtras(localBundle);
      setResult(Activity.RESULT_OK, localIntent);
      finish();
    }
    else
    {
      super.onKeyDown(paramInt, paramKeyEvent);
    }
    return true;
  }

  @Override
  public final void onNavigationItemClick(View paramView)
  {
  }

  @Override
  public final void onPause()
  {
    // The shared list is updated on every pause, so it holds the viruses still waiting at that
    // point.
    syncSelectedVirusList();
    super.onPause();
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    IntentFilter localIntentFilter = new IntentFilter("android.intent.action.PACKAGE_INSTALL");
    localIntentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
    localIntentFilter.addDataScheme("package");
    this.packageChangedManager.addListener(this.uninstallListener);
    // On the first resume for scanType 1, results whose packages are already gone move to handled
    // before the sections are drawn.
    if ((this.scanType == 1) && (this.needCheckPackages))
    {
      Logger.debug("UninstallListener", "UninstallListener onResume checkPkg ");
      checkUninstalledPackages();
      this.needCheckPackages = false;
    }
    refreshViews();
  }

  @Override
  public final void onTitleItemClick(View paramView)
  {
  }

  /**
   * Listens for package events from PackageChangedManager. Only removals change anything here.
   */
  final class PackageUninstallListener extends AbsPackageChangedListener
  {
    private ScanResultActivity activity;

    PackageUninstallListener()
    {
      super();
      this.activity = ScanResultActivity.this;
    }

    @Override
    public final void onPackageAdded(String paramString)
    {
    }

    @Override
    public final void onPackageReinstall(String paramString)
    {
    }

    /**
     * Any package on the stack is matched, and other removals change no counters. Setting
     * uninstallFinished for the top entry stops onActivityResult from undoing the result. With root, views
     * are refreshed here once the stack empties.
     */
    @Override
    public final void onPackageRemoved(String paramString)
    {
      Logger.debug("UninstallListener", "UninstallListener onPackageRemoved");
      if (this.activity.uninstallStack.size() > 0)
      {
        VirusScanResult localVirusScanResult = null;
        // The whole stack is searched, so a package removed out of order or in a root batch is
        // still matched. If it appears twice, the last match wins.
        for (VirusScanResult localStackResult : this.activity.uninstallStack)
          if (paramString.equals(localStackResult.mPkgName))
            localVirusScanResult = localStackResult;
        // Reached only with a non-empty stack, so peek has an entry to read.
        Logger.debug("UninstallListener", "UninstallListener onPackageRemoved uninstalls.size() " + this.activity.uninstallStack.size() + " arg0 " + paramString + " result.mPkgName " + this.activity.uninstallStack.peek().mPkgName);
        if (localVirusScanResult != null)
        {
          if (localVirusScanResult == this.activity.uninstallStack.peek())
            this.activity.uninstallFinished = true;
          this.activity.uninstallStack.remove(localVirusScanResult);
          localVirusScanResult.mHandled = true;
          localVirusScanResult.mHandleResult = true;
          this.activity.virusCured = (1 + this.activity.virusCured);
          this.activity.waitDealing = (-1 + this.activity.waitDealing);
          this.activity.waitList.remove(localVirusScanResult);
          this.activity.handledList.add(localVirusScanResult);
          Logger.debug("UninstallListener", "UninstallListener mHandledList.add 555 " + this.activity.handledList.size());
          this.activity.selectedList.remove(localVirusScanResult);
          if ((ScriptHelper.canRuningInRoot()) && (this.activity.uninstallStack.size() <= 0))
            this.activity.refreshViews();
        }
      }
      // The shared list is resynced after any removal, even of a package that is not on the stack.
      this.activity.syncSelectedVirusList();
      // An empty shared list with networkSettingFlag set closes the screen.
      if ((OptimizeStats.Stats.virusResults != null) && (OptimizeStats.Stats.virusResults.size() == 0) && (MainView.networkSettingFlag))
        this.activity.finish();
    }
  }

  /**
   * Ties one row's checkbox to selectedList. It adds or removes its result according to the
   * checked state after the click.
   */
  final class ResultCheckListener
    implements View.OnClickListener
  {
    private ScanResultActivity activity = ScanResultActivity.this;
    private VirusScanResult result;

    public ResultCheckListener(VirusScanResult paramVirusScanResult)
    {
      this.result = paramVirusScanResult;
    }

    @Override
    public final void onClick(View paramView)
    {
      if (((CheckBoxView)paramView).getChecked())
        this.activity.selectedList.add(this.result);
      else
        this.activity.selectedList.remove(this.result);
    }
  }
}
