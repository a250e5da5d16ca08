/*
 * Shows one app's detail screen: name, version, size, safety rating, description, screenshots,
 * permissions, a user score form and a single action button whose label and click handler follow
 * the app's install and download state. onCreate builds a SoftwareEntity from intent extras,
 * starts and binds DownloadService, then calls refreshAppInfo, which fills the basic fields and
 * starts a background load on its own thread. updateButtonState maps the binder's install state,
 * entryType, the cloud safe type and the version status to a ButtonState, then binds the matching
 * listener. It does nothing until the binder has been set. DownloadCallback keeps download events
 * for this screen's package in currentTask and posts UI follow-ups with runOnUiThread. The static
 * methods at the end expose private fields and methods to the helper classes built with this
 * activity.
 */
package com.tencent.qqpimsecure.ui.activity;

import BELNONOR.SoftInfo;
import BELNONOR.SoftKey;

import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.ProgressBarView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.AnalyseEntity;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.MarketManager;
import com.tencent.tmsecure.service.manager.SoftwareManager;
import com.tencent.tmsecure.utils.ScriptHelper;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppActionDialog;
import unnamed.AppInfoConverter;
import unnamed.DateFormatter;
import unnamed.SoftwareDetailDeleteListener;
import unnamed.DetailLoadRunnable;
import unnamed.DownloadItem;
import unnamed.EvaluateRunnable;
import unnamed.IconLoadCallback;
import unnamed.IconLoader;
import unnamed.SoftwareDetailInstallListener;
import unnamed.Logger;
import unnamed.OnDownloadCompleteRunnable;
import unnamed.OnDownloadFinishedRunnable;
import unnamed.OnDownloadPausedRunnable;
import unnamed.OnDownloadProgressRunnable;
import unnamed.OnDownloadResumedRunnable;
import unnamed.OnDownloadStartRunnable;
import unnamed.OnDownloadStoppedRunnable;
import unnamed.OnDownloadUpdateRunnable;
import unnamed.PauseClickListener;
import unnamed.RatingChangeListener;
import unnamed.ResumeButtonClickListener;
import unnamed.RestoreButtonClickListener;
import unnamed.RootHelper;
import unnamed.SdCardDownloadClickListener;
import unnamed.SoftwareDetailCancelListener;
import unnamed.SoftwareDetailServiceConnection;
import unnamed.SoftwareEntity;
import unnamed.SoftwareRecord;
import unnamed.SoftwareScoreDao;
import unnamed.SoftwareDetailOpenListener;
import unnamed.ToastUtil;
import unnamed.UninstallAppClickListener;
import unnamed.UninstallAppConfirmListener;
import unnamed.UninstallAppRunnable;
import unnamed.NetErrorUninstallListener;
import unnamed.SoftwareDetailUninstallListener;
import unnamed.SoftwareDetailUpdateListener;
import unnamed.CancelEnableClickListener;

public class SoftwareDetailActivity extends BaseUIActivity implements View.OnClickListener {

    /**
     * Shown or hidden in refreshAppInfo together with mInfoBarView; showDetails hides the same
     * layout by id when the app is rated risky.
     */
    private LinearLayout normalInfoLayout;

    /**
     * Holds downloadProgress; updateButtonState shows it for install state 1 and hides it for
     * states 0, 2 and 4.
     */
    private LinearLayout statusLayout;
    /**
     * Made visible by showDetails only when the cloud safe type is 1, and never hidden again in
     * this class.
     */
    private LinearLayout verifyLayout;
    /**
     * Becomes visible once at least one screenshot url is present.
     */
    private LinearLayout picLayout;
    /**
     * Rebuilt from scratch by showPermissions on every call.
     */
    private LinearLayout permissionLayout;

    /**
     * Set to 100 times the binder's progress value, truncated to an int.
     */
    private ProgressBarView downloadProgress;

    /**
     * Inflated in onCreate rather than found in the layout, and added with addView. Every
     * updateButtonState call replaces its text and listener. uninstallApp also uses its enabled
     * flag to block a second tap.
     */
    private Button actionButton;

    private TextView versionText;
    private TextView sizeText;
    private TextView summaryText;
    private TextView newInfoText;

    /**
     * Shown in place of evaluateButton once a stored score exists for this app name.
     */
    private TextView evaluateText;

    private ImageView leftImage;
    private ImageView rightImage;

    /**
     * Editable bar whose changes go to RatingChangeListener; middleRatingOnlyShow is the disabled
     * copy shown after the user has scored.
     */
    private RatingBar middleRatingBar;
    private RatingBar middleRatingOnlyShow;
    /**
     * Inflated in onCreate and added to the info bar; showDetails sets it to the average score.
     */
    private RatingBar infoRatingBar;

    private ButtonView evaluateButton;
    private ButtonView reportButton;

    /**
     * Null until setDownloadBinder is called; updateButtonState returns early while it is null.
     */
    private DownloadService.DownloadBinder downloadBinder;
    /**
     * Download task for this screen's package, written by updateButtonState and by
     * DownloadCallback events. When set, its progress is pushed to downloadProgress at the end of
     * each button refresh.
     */
    private DownloadItem currentTask;

    /**
     * bindService in onCreate and unbindService in onDestroy must get this same instance, so it is
     * created once with the activity.
     */
    private ServiceConnection serviceConnection = new SoftwareDetailServiceConnection(this);

    /**
     * Starts as a SoftwareEntity built from intent extras and may be replaced by refreshAppInfo or
     * setAppInfo. Its package name is the key for every download lookup.
     */
    private SoftwareEntity appInfo;

    private MarketManager marketManager;
    private SoftwareManager softwareManager;

    private SoftwareScoreDao scoreHelper;

    /**
     * Null until setAnalyseEntity is called. While it is null, showDetails does nothing and
     * updateButtonState falls back to entry-type rules.
     */
    private AnalyseEntity analyseEntity;

    /**
     * Gates score submission in onClick and is written back to its database in onDestroy.
     */
    private SoftwareRecord softwareRecord;

    /**
     * Last computed state. For entry types the inner switch in updateButtonState does not list,
     * the previous value carries over.
     */
    private ButtonState buttonState = ButtonState.NONE;

    /**
     * Read from extra_type. Values 1 and 2 re-read app info locally in refreshAppInfo; values 3 to
     * 6 load the remote logo in showDetails.
     */
    private int entryType = 0;
    /**
     * Filled from the extra_button_type extra. When it is non-null it replaces the computed state
     * in updateButtonState; null means no override.
     */
    private ButtonState overrideButtonState = null;

    /**
     * Once true, updateButtonState finishes the activity when the version status it checks is -1.
     */
    private boolean finishRequested = false;
    /**
     * True until clearFirstLoad runs; others read it through isFirstLoad.
     */
    private boolean firstLoad = true;

    /**
     * Taken from extra_category_id, -1 when absent; it is only exposed through getCategoryId.
     */
    private int categoryId = -1;
    /**
     * Score stored in SoftwareScoreDao for this app name. A value of 0 or less means none, so the
     * editable rating bar and the evaluate button stay visible.
     */
    private int myScore;
    /**
     * Set through setSelectedScore; 0 means no score was chosen, and onClick then blocks
     * submission.
     */
    private int selectedScore;

    public SoftwareDetailActivity() {
    }

    /**
     * Shows a progress dialog and re-reads app info for entry types 1 and 2. It then fills the
     * title, version and size and hands the open dialog to DetailLoadRunnable on a new thread. On
     * the early returns the dialog is dismissed here, because no runnable is started to close it.
     */
    private void refreshAppInfo() {
        final Dialog waittingDialog = new Dialog(SoftwareDetailActivity.this);
        waittingDialog.addProgressDialog();
        String waittingText = getResources().getString(R.string.ZHENG_ZAI_JIA_ZAI);
        waittingDialog.setMessage(waittingText);
        waittingDialog.show();
        switch (entryType) {
            case 1: // installed app, looked up by package name
                // The lookup uses the package name from the appInfo built in onCreate, and the
                // result replaces that object; a null result leaves appInfo null and ends the
                // refresh.
                appInfo = AppInfoConverter.toAppInfo(softwareManager.getBasicAppInfo(appInfo.getPkgName()), false); 
                if (appInfo == null) {
                    ToastUtil.showText(this, getResources().getString(R.string.ZHI_DING_RUAN_JIAN_BU_CUN_ZAI));
                    waittingDialog.dismiss();
                    return;
                }
                mBigIcon.setImageDrawable(appInfo.getAppIcon());
                break;
            case 2: // apk file, looked up by path
                appInfo = AppInfoConverter.toAppInfo(softwareManager.getBasicApkInfo(appInfo.getAppPath()), false); 
                if (appInfo == null) {
                    ToastUtil.showText(this, getResources().getString(R.string.ZHI_DING_RUAN_JIAN_BU_CUN_ZAI));
                    waittingDialog.dismiss();
                    return;
                }
                mBigIcon.setImageDrawable(appInfo.getAppIcon());
                break;
            default:
                break;
        }

        // Status -1 leaves both info views as they are. Any other value shows them for entry types
        // other than 1 and 2 and hides them for those two; entryType 3 with status 0, for example,
        // shows the info bar.
        final int versionStatus = softwareManager.getAppVersionStatus(appInfo.getPkgName(), appInfo.getVersionCode());
        if (versionStatus != -1) {
            if (!(entryType == 1 || entryType == 2)) {
                mInfoBarView.setVisibility(View.VISIBLE);
                normalInfoLayout.setVisibility(View.VISIBLE);
            } else {
                mInfoBarView.setVisibility(View.GONE);
                normalInfoLayout.setVisibility(View.GONE);
            }
        }

        setTitleText(appInfo.getAppName());
        setTitleAndInfobarMargin();

        versionText.setText(appInfo.getVersion());
        long size = appInfo.getSize();
        // A size of -1 is shown as the literal 0; any other value goes through
        // Formatter.formatFileSize, so 1536 bytes shows as about 1.5 KB.
        sizeText.setText(size==-1 ? "0" : Formatter.formatFileSize(this, size));
                
        (new Thread(new DetailLoadRunnable(this, waittingDialog))).start();
    }

    /**
     * Picks a ButtonState in three steps: from the binder's install state, then replaced by
     * overrideButtonState when set, then turned into button text and a click listener.
     */
    private synchronized void updateButtonState() {
        // onResume can call this before the service connection has delivered the binder; until
        // setDownloadBinder runs, the method is a no-op.
        if (downloadBinder == null) {
            return;
        }
        Logger.log("SoftwareDetailActivity", "loc info: " + downloadBinder.checkInstallState(appInfo));

        // States 0, 2 and 4 decide from entryType and analysis, state 1 shows the status bar with
        // progress and offers CONTINUE, and state 3 fetches the live task and offers PAUSE. Any
        // other value leaves buttonState as it was.
        switch (downloadBinder.checkInstallState(appInfo)) {
            case 0:
            case 2:
            case 4:
                statusLayout.setVisibility(View.GONE);
                switch (entryType) {
                    // An apk-file entry always gets INSTALL here, without looking at the analysis.
                    case 2:
                        buttonState = ButtonState.INSTALL;
                        break;
                    case 1:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // With analysis present, a risky safe type forces UNINSTALL; otherwise the
                        // version status of the analysed package picks the state.
                        if (analyseEntity != null) {
                            int rank = analyseEntity.cloudCheck.getSafeType();
                            // 3: high risk, 2: use with caution
                            if (rank == 3
                                    || rank == 2) {
                                buttonState = ButtonState.UNINSTALL;
                                break;
                            }
                            // The package and version checked come from the analysis feature key,
                            // not from appInfo.
                            String pkg = analyseEntity.featureKey.getUniCode();
                            int versionCode = analyseEntity.featureKey.getVersionCode();

                            Logger.log("SoftwareDetailActivity", "versionCode: " + versionCode);
                            // Status 1 gives UPDATE and status -1 gives INSTALL unless
                            // finishRequested is set. Any other value gives UNINSTALL for entry
                            // type 1 and START for types 3 to 6.
                            switch (softwareManager.getAppVersionStatus(pkg, versionCode)) {
                                case 1: 
                                    buttonState = ButtonState.UPDATE;
                                    break;
                                default:
                                    buttonState = (entryType == 1) ? ButtonState.UNINSTALL : ButtonState.START;
                                    break;
                                case -1: 
                                    // finish() is called but the rest of the method still runs, so
                                    // buttonState keeps its earlier value and a listener is still
                                    // bound.
                                    if (finishRequested) {
                                        finish();
                                        break;
                                    }
                                    buttonState = ButtonState.INSTALL;
                                    break;
                            }
                        } else {
                            // Without analysis, only an installed-app entry offers an action.
                            if (entryType == 1)
                                buttonState = ButtonState.UNINSTALL;
                            else 
                                buttonState = ButtonState.NONE;

                        }
                        break;
                }
                break;
            case 1:
                buttonState = ButtonState.CONTINUE;
                statusLayout.setVisibility(View.VISIBLE);
                // The binder's progress is scaled by 100 and truncated, so 0.427 becomes 42.
                int progress = (int) (100 * downloadBinder.getProgress(appInfo.getPkgName()));
                downloadProgress.setProgress(progress);
                break;
            case 3:
                // When no task is found for the package, buttonState is left as it was.
                currentTask = downloadBinder.getTask(appInfo.getPkgName());
                if (currentTask != null) {
                    switch(currentTask.errorCode) {
                        case 0:
                        case 1:
                            buttonState = ButtonState.PAUSE;
                            break;
                        default:
                            buttonState = ButtonState.PAUSE;
                            break;
                    }
                }
                break;
        }
        // Applied after the computed state, so an override from the intent fixes the button label
        // whatever the binder reports.
        if (overrideButtonState != null) {
            buttonState = overrideButtonState;
        }
        // Stays null for NONE, which also removes any listener set by an earlier call.
        View.OnClickListener listener = null;
        switch (buttonState) {
            case NONE:
                actionButton.setVisibility(View.GONE);
                break;
            case INSTALL:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(getResources().getString(R.string.AN_ZHUANG));
                listener = new SoftwareDetailInstallListener(this);
                break;
            case DELETE:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(getResources().getString(R.string.SHAN_CHU));
                listener = new SoftwareDetailDeleteListener(this);
                break;
            case UPDATE:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(getResources().getString(R.string.GENG_XIN));
                listener = new SoftwareDetailUpdateListener(this);
                break;
            case START:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(getResources().getString(R.string.DA_KAI));
                listener = new SoftwareDetailOpenListener(this);
                break;
            case UNINSTALL:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(getResources().getString(R.string.XIE_ZAI));
                listener = new SoftwareDetailUninstallListener(this);
                break;
            case PAUSE:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(getResources().getString(R.string.ZAN_TING));
                listener = new PauseClickListener(this);
                break;
            case CANCEL:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(getResources().getString(R.string.QU_XIAO));
                listener = new SoftwareDetailCancelListener(this);
                break;
            case CONTINUE:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(getResources().getString(R.string.JI_XU));
                listener = new SdCardDownloadClickListener(this);
                break;
        }

        actionButton.setOnClickListener(listener);

        // currentTask may come from an earlier DownloadCallback event as well as from state 3
        // above, so progress is refreshed for whichever task is held.
        if (currentTask!=null) {
            int progress = (int) (100 * downloadBinder.getProgress(currentTask.pkgName));
            downloadProgress.setProgress(progress);
        }
    }

    /**
     * Does nothing when refreshAppInfo left appInfo null. It refreshes the button first, then
     * rebuilds the permission list for entry types 1 and 2 only; other types leave the permissions
     * section as the layout defines it.
     */
    private void showPermissions() {
        if (appInfo == null) {
            return;
        }
        updateButtonState();
        if (entryType == 2 || entryType == 1) {
            findViewById(R.id.layout_permissions).setVisibility(View.VISIBLE);
            Map<String, String> permissions = appInfo.getPermissions();
            // Cleared first so a second call does not append duplicate rows.
            permissionLayout.removeAllViews();
            if (permissions != null) {
                Set<String> groupSet = permissions.keySet();
                // One row per group key, in the map's iteration order; a null map shows the
                // section with no rows.
                for (String group : groupSet) {
                    permissionLayout.addView(newPermItem(group, permissions.get(group)));
                }
            }
        }
    }

    /**
     * A null group name gives a row without a heading: the list text moves into the group view and
     * the list view is hidden. For example, (null, "X") shows only X.
     */
    private View newPermItem(String name, String list) {
        View convertView = LayoutInflater.from(SoftwareDetailActivity.this).inflate(R.layout.item_permission, null);
        TextView mGroup = ((TextView) convertView.findViewById(R.id.pm_group));
        TextView mList = ((TextView) convertView.findViewById(R.id.pm_list));
        if (name != null) {
            mGroup.setText(name);
            mList.setText(list);
        } else {
            mGroup.setText(list);
            mList.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Fills the analysed fields: safety marks, download and scorer counts, average rating, size,
     * description, logo and up to two screenshots. Returns at once while analyseEntity is null.
     */
    private void showDetails() {
        if (analyseEntity == null) {
            return;
        }
        SoftInfo info = analyseEntity.softInfo;
        int rank = analyseEntity.cloudCheck.getSafeType();
        if (rank == 1) {
            verifyLayout.setVisibility(View.VISIBLE);
        }
        StringBuilder builder = new StringBuilder();
        // Counts below 10000 are shown as they are; larger ones fall into "over 1", "over 5" or
        // "over 10" ten_thousand buckets. For example, 23000 shows over, 1, ten_thousand,
        // download, and 9999 shows 9999 followed by person and download.
        int score = info.getDownloadtimes();
        if (score < 10000) {
            builder.append(score);
            builder.append(getResources().getString(R.string.person));
            builder.append(getResources().getString(R.string.download));
        } else if (score >= 10000 && score < 50000) {
            builder.append(getResources().getString(R.string.over));
            builder.append(1);
            builder.append(getResources().getString(R.string.ten_thousand));
            builder.append(getResources().getString(R.string.download));
        } else if (score >= 50000 && score < 100000) {
            builder.append(getResources().getString(R.string.over));
            builder.append(5);
            builder.append(getResources().getString(R.string.ten_thousand));
            builder.append(getResources().getString(R.string.download));
        } else if (score >= 100000) {
            builder.append(getResources().getString(R.string.over));
            builder.append(10);
            builder.append(getResources().getString(R.string.ten_thousand));
            builder.append(getResources().getString(R.string.download));
        }

        // The scorer count follows after four spaces in the same info-bar text.
        builder.append("    ");
        builder.append(info.getSuser());
        builder.append(getResources().getString(R.string.person));
        builder.append(getResources().getString(R.string.mark_score));
        
        mInfoBarView.setCommonText(builder.toString());

        // Average rating is the total score divided by the number of scorers in float arithmetic,
        // so a score of 45 from 10 users gives 4.5 stars.
        infoRatingBar.setRating(((float) info.getScore() / (float) info.getSuser()));

        long size = appInfo.getSize();
        sizeText.setText(size==-1 ? "0" : Formatter.formatFileSize(this, size));

        // Risky apps swap the normal info block for the risk block and show a risk label and
        // advice. The function text is only set for other safe types.
        if ((rank == 3)
                || (rank == 2)) {
            findViewById(R.id.layout_normal_info).setVisibility(View.GONE);
            findViewById(R.id.layout_risk_info).setVisibility(View.VISIBLE);

            TextView tvRiskType = (TextView) findViewById(R.id.tv_risk_type);
            TextView tvAdvise = (TextView) findViewById(R.id.tv_advice);
            if (rank == 3) {
                tvRiskType.setText(getResources().getString(
                        R.string.GAO_FENG_XIAN));
                tvAdvise.setText(getResources().getString(
                        R.string.JIAN_YI_XIE_ZAI));
            } else if (rank == 2) {
                tvRiskType.setText(getResources().getString(
                        R.string.JIN_SHEN_SHI_YONG));
                tvAdvise.setText(getResources().getString(
                        R.string.KE_YI_XIE_ZAI));
            }
            // The regex alternatives are a literal pipe followed by a tab, a carriage return, and
            // a line feed, and each becomes a newline. So "a|\tb\r\nc" becomes a, b, an empty
            // line, then c.
            String summary = info.getDescription().replaceAll("\\|\t|\r|\n", "\n");
            summaryText.setText(summary);
        } else {
            String summary = info.getDescription().replaceAll("\\|\t|\r|\n", "\n");
            summaryText.setText(summary);
            newInfoText.setText(info.getFunction());
        }

        // Only entry types 3 to 6 replace mBigIcon with the remote logo; types 1 and 2 already set
        // the local icon in refreshAppInfo.
        if (entryType == 3 || entryType == 4 || entryType == 5
                || entryType == 6) {
            loadImage(info.getLogourl(), appInfo, mBigIcon);
        }

        // Installed-app entries show no screenshots. Only the first two urls are loaded, into
        // leftImage and rightImage. A single url hides rightImage, and an empty list leaves
        // picLayout as it was.
        if (entryType != 1) {
            ArrayList<String> screenShots = info.getPicurls();
            if (screenShots != null) {
                if (screenShots.size() > 0) {
                    picLayout.setVisibility(View.VISIBLE);
                }
                if (screenShots.size() == 1) {
                    rightImage.setVisibility(View.GONE);
                }
                int index = 0;
                for (String path : screenShots) {
                    if (index == 0) {
                        loadImage(path, appInfo, leftImage);
                    } else if (index == 1) {
                        loadImage(path, appInfo, rightImage);
                    }
                    index++;
                }
            }
        }
    }

    /**
     * A null url loads nothing. A failed load is only logged, and the view keeps its current
     * image.
     */
    private void loadImage(String url, SoftwareEntity info, ImageView view) {
        try {
            IconLoader loader = getImageLoaderService();
            // The logo and both screenshots are all queued under the package name as key.
            String key = info.getPkgName();
            IconLoadCallback callback = new IconLoadCallback(SoftwareDetailActivity.this, view);
            if (url != null) {
                loader.addTask(
                        url,
                        info,
                        key,
                        0,
                        callback
                );
                // The worker is started again after each added task.
                loader.startWorker();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Evaluation is refused with a toast when no score is picked, or when softwareRecord has not
     * arrived yet. It is also refused when the record's levelDate falls on the same day as now.
     * Otherwise a progress dialog is shown and EvaluateRunnable submits the score on a new thread.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.btn_evaluate:
                // Snapshot of selectedScore at click time; this value is the one handed to the
                // runnable.
                final int score = selectedScore;
                if (score==0) {
                    ToastUtil.showText(SoftwareDetailActivity.this, getResources().getString(R.string.please_hint_set_score));
                    return;
                }
                if (softwareRecord == null) {
                    Toast.makeText(this, getResources().getString(R.string.QING_SHAO_HOU_ZAI_PING_FEN), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    long lastTime = softwareRecord.levelDate;
                    // levelDate is a millisecond timestamp wrapped in a Date, so one submission is
                    // allowed per day as isSameDay decides.
                    boolean sameDay = DateFormatter.isSameDay(new Date(), new Date(lastTime));
                    if (sameDay) {
                        Toast.makeText(this, getResources().getString(R.string.NIN_YI_JING_PING_GUO_FEN), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                final Dialog waittingDialog = new Dialog(this);
                waittingDialog.addProgressDialog();
                waittingDialog.setMessage(getResources().getString(R.string.ZHENG_ZAI_TI_JIAO_PING_FEN));
                waittingDialog.show();
                // The SoftKey is built from appInfo on the main thread, before the worker starts.
                final SoftKey key = AppInfoConverter.toSoftKey(appInfo);
                (new Thread(new EvaluateRunnable(this, key, score, waittingDialog))).start();
                break;
            case R.id.btn_report:
                // The report dialog needs app info, so nothing happens when refreshAppInfo found
                // none.
                if (appInfo == null) {
                    return;
                }
                AppActionDialog dialog = new AppActionDialog(this);
                dialog.show(appInfo);
                break;
        }
    }

    @Override
    public int getInfoBarType() {
        return 3;
    }

    @Override
    public View getMainView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_software_detail, null);
        return view;
    }

    @Override
    public List<ButtonModel> getNavigationBarButtonList() {
        return null;
    }

    /**
     * Order matters here. Views are looked up before anything writes to them, and the managers
     * exist before refreshAppInfo uses softwareManager. infoRatingBar is added to the info bar
     * before showDetails can set it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        versionText = (TextView) findViewById(R.id.tv_version);
        sizeText = (TextView) findViewById(R.id.tv_size);
        normalInfoLayout = (LinearLayout) findViewById(R.id.layout_normal_info);

        statusLayout = (LinearLayout) findViewById(R.id.layout_status);
        verifyLayout = (LinearLayout) findViewById(R.id.layout_verify);
        downloadProgress = (ProgressBarView) findViewById(R.id.pb_download);

        summaryText = (TextView) findViewById(R.id.tv_summary);
        newInfoText = (TextView) findViewById(R.id.tv_new_info);

        picLayout = (LinearLayout) findViewById(R.id.layout_pic);
        leftImage = (ImageView) findViewById(R.id.iv_left);
        rightImage = (ImageView) findViewById(R.id.iv_right);

        middleRatingBar = (RatingBar) findViewById(R.id.rb_middle_score);
        // Made clickable so the user can pick a score; each change goes to RatingChangeListener.
        middleRatingBar.setClickable(true);
        middleRatingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        middleRatingOnlyShow = (RatingBar) findViewById(R.id.rb_middle_score_only_show);

        evaluateButton = (ButtonView) findViewById(R.id.btn_evaluate);
        evaluateButton.setText(SoftwareDetailActivity.this.getString(R.string.please_hint_set_score));
        evaluateText = (TextView) findViewById(R.id.text_evaluate);

        reportButton = (ButtonView) findViewById(R.id.btn_report);

        evaluateButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);

        permissionLayout = (LinearLayout) findViewById(R.id.layout_perm_list);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated on its own and added through addView; it stays hidden until updateButtonState
        // picks a state other than NONE.
        actionButton = (Button) inflater.inflate(R.layout.item_text, null);
        actionButton.setVisibility(View.GONE);
        addView(actionButton);
        softwareManager = ManagerCreator.getManager(SoftwareManager.class);
        marketManager = ManagerCreator.getManager(MarketManager.class);

        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // Missing extras fall back to entry type 0, no override, category -1, version code 0 and
        // size 0.
        entryType = bundle.getInt("extra_type", 0);
        overrideButtonState = (ButtonState) bundle.getSerializable("extra_button_type");
        categoryId = bundle.getInt("extra_category_id", -1);
        // Only the fields passed in the intent are set here; refreshAppInfo may replace this
        // object for entry types 1 and 2.
        appInfo = new SoftwareEntity();
        appInfo.setPkgName(bundle.getString("extra_pkg_name"));
        appInfo.setVersionCode(bundle.getInt("extra_version_code", 0));
        appInfo.setCertMD5(bundle.getString("extra_cert_md5"));
        appInfo.setLogoUrl(bundle.getString("extra_logo_url"));
        appInfo.setAppName(bundle.getString("extra_app_name"));
        appInfo.setVersion(bundle.getString("extra_version"));
        appInfo.setSize(bundle.getLong("extra_size", 0));
        appInfo.setAppPath(bundle.getString("extra_path"));
        appInfo.setEntryType(entryType);

        scoreHelper = new SoftwareScoreDao();

        // The stored score is keyed by app name.
        myScore = scoreHelper.getScore(appInfo.getAppName());

        // With no stored score, the editable bar is set to 0 and the read-only views are hidden. A
        // stored score of, say, 4 hides the editable bar and the evaluate button and shows 4
        // disabled stars.
        if (myScore <= 0) {
            middleRatingBar.setRating(0f);
            evaluateText.setVisibility(View.GONE);
            middleRatingOnlyShow.setVisibility(View.GONE);
        } else {
            evaluateButton.setVisibility(View.GONE);
            evaluateText.setVisibility(View.VISIBLE);
            middleRatingBar.setVisibility(View.GONE);
            middleRatingOnlyShow.setVisibility(View.VISIBLE);
            middleRatingOnlyShow.setRating(myScore);
            middleRatingOnlyShow.setEnabled(false);
        }

        Intent downloadIntent = new Intent(this, DownloadService.class);
        // Started before binding, so the service keeps running after unbinding; BIND_AUTO_CREATE
        // creates it if needed. The binder arrives later through serviceConnection.
        startService(downloadIntent);
        bindService(downloadIntent, serviceConnection, BIND_AUTO_CREATE);

        infoRatingBar = (RatingBar) inflater.inflate(R.layout.layout_infobar_ratingbar, null);

        mInfoBarView.addViewToInfoBar(infoRatingBar);

        // Runs after the views, managers, appInfo from extras and infoRatingBar are all ready.
        refreshAppInfo();

        new AppActionDialog(this);
        // Uses appInfo as it stands after refreshAppInfo.
        if (AppActionDialog.shouldHideReport(appInfo)) {
            reportButton.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the binder's listener before unbinding from the service. If a SoftwareRecord was
     * loaded, its fields are written back to the softwareinfo row matching its key, then its
     * database is closed.
     */
    @Override
    public void onDestroy() {
        if (downloadBinder != null) {
            downloadBinder.setListener(null);
        }
        unbindService(serviceConnection);
        if (softwareRecord != null) {
            SoftwareRecord record = softwareRecord;
            // The column names must match the softwareinfo table, including levldate and lginfdate
            // as spelled.
            ContentValues values = new ContentValues();
            values.put("desc", record.desc);
            values.put("type", record.type);
            values.put("class", record.softClass);
            values.put("score", record.score);
            values.put("usernum", record.userNum);
            values.put("levldate", record.levelDate);
            values.put("lginfdate", record.loginInfoDate);
            record.db.update("softwareinfo", values, "key=?", new String[]{record.key});
            record.db.close();
        }
        // super.onDestroy runs last, after the binder and the database are released.
        super.onDestroy();
    }

    @Override
    public void onNavigationItemClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the button each time the screen returns to the foreground; it is a no-op until
        // the binder is set.
        updateButtonState();
    }

    @Override
    public void onTitleItemClick(View v) {
    }

    /**
     * Each single-item and batch callback calls super first and acts only on items whose pkgName
     * equals appInfo's package name. For those items it stores the item in currentTask and posts a
     * runnable with runOnUiThread. Batch callbacks look the item up in the table by that package
     * name, and onTasksFailed also posts OnDownloadFinishedRunnable for any batch.
     */
    public final class DownloadCallback extends DownloadService.DownloadListener {
        /**
         * Exposes the outer activity to code that holds only this callback, such as the runnables
         * posted below.
         */
        public final SoftwareDetailActivity getActivity() {
            return SoftwareDetailActivity.this;
        }

        @Override
        public final void onTaskAdded(DownloadItem item) {
            super.onTaskAdded(item);
            // A null item or one for another package is ignored; a match sets PAUSE before the
            // start runnable is posted.
            if (item != null && getAppInfo(SoftwareDetailActivity.this).getPkgName().equals(item.pkgName)) {
                currentTask = item;
                Logger.log("SoftwareDetailActivity", "on start");
                buttonState = ButtonState.PAUSE;
                runOnUiThread(new OnDownloadStartRunnable(this));
            }
        }

        @Override
        public final void onTasksAdded(Hashtable<String, DownloadItem> taskList) {
            super.onTasksAdded(taskList);
            // Looked up by package key; the pkgName check then confirms the item itself matches.
            DownloadItem item = taskList.get(getAppInfo(SoftwareDetailActivity.this).getPkgName());
            if (item != null && getAppInfo(SoftwareDetailActivity.this).getPkgName().equals(item.pkgName)) {
                currentTask = item;
                Logger.log("SoftwareDetailActivity", "resume download");
                runOnUiThread(new OnDownloadResumedRunnable(this));
            }
        }

        /**
         * This takes the item only when it matches this screen's package. It sets the
         * button to CONTINUE.
         */
        @Override
        public final void onTaskCompleted(DownloadItem item) {
            super.onTaskCompleted(item);
            if (item == null || !getAppInfo(SoftwareDetailActivity.this).getPkgName().equals(item.pkgName)) {
                return;
            }
            Logger.log("SoftwareDetailActivity", "on pause");
            currentTask = item;
            buttonState = ButtonState.CONTINUE;
            runOnUiThread(new OnDownloadPausedRunnable(this));
        }

        @Override
        public final void onTasksCompleted(Hashtable<String, DownloadItem> taskList) {
            super.onTasksCompleted(taskList);
            // A matching item sets PAUSE and posts the progress runnable.
            DownloadItem item = taskList.get(getAppInfo(SoftwareDetailActivity.this).getPkgName());
            if (item != null && getAppInfo(SoftwareDetailActivity.this).getPkgName().equals(item.pkgName)) {
                Logger.log("SoftwareDetailActivity", "on progress change");
                currentTask = item;
                buttonState = ButtonState.PAUSE;
                runOnUiThread(new OnDownloadProgressRunnable(this));
            }
        }

        /**
         * The item is taken only when it is this screen's package, or null. buttonState is left to
         * the posted runnable.
         */
        @Override
        public final void onTaskRemoved(DownloadItem item) {
            super.onTaskRemoved(item);
            // Unlike the other callbacks, a null item is not filtered out, and it then clears
            // currentTask.
            if (item != null && !getAppInfo(SoftwareDetailActivity.this).getPkgName().equals(item.pkgName)) {
                return;
            }
            Logger.log("SoftwareDetailActivity", "on stop");
            currentTask = item;
            runOnUiThread(new OnDownloadStoppedRunnable(this));
        }

        @Override
        public final void onTasksRemoved(Hashtable<String, DownloadItem> taskList) {
            super.onTasksRemoved(taskList);
            // buttonState is not changed here.
            DownloadItem item = taskList.get(getAppInfo(SoftwareDetailActivity.this).getPkgName());
            if (item != null && getAppInfo(SoftwareDetailActivity.this).getPkgName().equals(item.pkgName)) {
                currentTask = item;
                Logger.log("SoftwareDetailActivity", "finish download");
                runOnUiThread(new OnDownloadCompleteRunnable(this));
            }
        }

        @Override
        public final void onTasksFailed(Hashtable<String, DownloadItem> taskList) {
            super.onTasksFailed(taskList);
            // Posted for every failed batch, even one without this package; the update runnable
            // follows only when the package matches.
            runOnUiThread(new OnDownloadFinishedRunnable(this));
            DownloadItem item = taskList.get(getAppInfo(SoftwareDetailActivity.this).getPkgName());
            if (item != null && getAppInfo(SoftwareDetailActivity.this).getPkgName().equals(item.pkgName)) {
                currentTask = item;
                runOnUiThread(new OnDownloadUpdateRunnable(this));
            }
        }
    }

    /**
     * Disabling actionButton on entry makes a second tap return at once while a dialog or an
     * uninstall is pending. A user app is uninstalled on a new thread. A system app needs an su
     * binary, and then getSysAppType values -1, 1 and 0 each pick a different dialog.
     */
    public final void uninstallApp(SoftwareEntity info) {
        if (actionButton.isEnabled()) {
            actionButton.setEnabled(false);
        } else {
            return;
        }
        if (!info.isSysApp()) {
            final SoftwareEntity appInfo = info;
            // Runs off the main thread, and the button is re-enabled as soon as the thread starts,
            // not when the uninstall finishes.
            Thread uninstall = new Thread(new UninstallAppRunnable(this, appInfo));
            uninstall.start();
            actionButton.setEnabled(true);
        } else if (!ScriptHelper.hasSuFile()) { //没有su时，提示获取root
            RootHelper.requestRoot(this);
        } else {
            if (info.getSysAppType() == -1) { //网络连接失败提示
                Dialog netErrDialog = new Dialog(this);
                netErrDialog.setTitle(getResources().getString(
                        R.string.uninstall_sysapp_warning_title));
                netErrDialog.setMessage(getResources().getString(
                        R.string.uninstall_sysapp_warning_network_title));
                netErrDialog.setPositiveButton(R.string.uninstall_getinfo,
                        new CancelEnableClickListener(this, netErrDialog),
                        1);
                netErrDialog.setNegativeButton(R.string.go_on_uninstall,
                        new NetErrorUninstallListener(this, info, netErrDialog),
                        2);
                netErrDialog.show();
            } else if (info.isSysApp() && info.getSysAppType() == 1) { //系统应用提示
                final Dialog sysAppDialog = new Dialog(this);
                sysAppDialog.setTitle(R.string.uninstall_sysapp_warning_title);
                View view = LayoutInflater.from(this).inflate(R.layout.layout_sysapp_common_warning, null);
                sysAppDialog.setContentView(view);
                sysAppDialog.setPositiveButton(R.string.go_on_uninstall,
                        new UninstallAppClickListener(this, info, sysAppDialog),
                        2);
                sysAppDialog.setNegativeButton(R.string.cancel,
                        new ResumeButtonClickListener(this, sysAppDialog),
                        1);
                sysAppDialog.show();
            } else if (info.isSysApp() && info.getSysAppType() == 0) { //特殊应用警告
                Dialog spacialDialog = new Dialog(this);
                spacialDialog.setTitle(R.string.uninstall_sysapp_warning_title);
                View view = LayoutInflater.from(this).inflate(R.layout.layout_sysapp_common_warning, null);
                // This variant reuses the system-app layout but hides item_notice and replaces the
                // item_message text.
                view.findViewById(R.id.item_notice).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.item_message)).setText(R.string.uninstall_spaciel_warning_text);
                spacialDialog.setContentView(view);
                spacialDialog.setPositiveButton(R.string.go_on_uninstall,
                        new UninstallAppConfirmListener(this, info, spacialDialog),
                        2);
                spacialDialog.setNegativeButton(R.string.cancel,
                        new RestoreButtonClickListener(this, spacialDialog),
                        1);
                spacialDialog.show();
            }
        }
    }

    /**
     * An intent can force one of these states through the extra_button_type extra; Java enums are
     * Serializable, so getSerializable returns it directly.
     */
    public enum ButtonState {
        NONE,
        INSTALL,
        DELETE,
        UPDATE,
        START,
        UNINSTALL,
        PAUSE,
        CANCEL,
        CONTINUE
    }

    @Override
    public boolean isCreateImageLoaderService() {
        return true;
    }

    public static boolean setFinishRequested(SoftwareDetailActivity instance, boolean requested) {
        // After this, updateButtonState finishes the screen when the version status it checks is
        // -1.
        instance.finishRequested = true;
        return true;
    }

    public static boolean clearFirstLoad(SoftwareDetailActivity instance, boolean b) {
        // Marks the first load as done; isFirstLoad then reports false.
        instance.firstLoad = false;
        return false;
    }

    public static int setSelectedScore(SoftwareDetailActivity instance, int s) {
        // Stores the score picked on the rating bar; onClick submits this value.
        instance.selectedScore = s;
        return s;
    }

    public static boolean isFirstLoad(SoftwareDetailActivity instance) {
        return instance.firstLoad;
    }
    
    public static LinearLayout getStatusLayout(SoftwareDetailActivity instance) {
        return instance.statusLayout;
    }

    public static SoftwareEntity setAppInfo(SoftwareDetailActivity instance, SoftwareEntity info) {
        // Replaces appInfo, whose package name updateButtonState and DownloadCallback use for
        // matching.
        instance.appInfo = info;
        return info;
    }

    public static SoftwareEntity getAppInfo(SoftwareDetailActivity instance) {
        return instance.appInfo;
    }

    public static AnalyseEntity setAnalyseEntity(SoftwareDetailActivity instance, AnalyseEntity entity) {
        // Setting the analysis changes what updateButtonState and showDetails do on their next
        // call.
        instance.analyseEntity = entity;
        return entity;
    }

    public static int getEntryType(SoftwareDetailActivity instance) {
        return instance.entryType;
    }

    public static void showPermissions(SoftwareDetailActivity instance) {
        // These view-touching wrappers must be called on the main thread, as Android views
        // require.
        instance.showPermissions();
    }

    public static void showDetails(SoftwareDetailActivity instance) {
        instance.showDetails();
    }

    public static AnalyseEntity getAnalyseEntity(SoftwareDetailActivity instance) {
        return instance.analyseEntity;
    }

 // getDownloadBinder(parent)
    public static DownloadService.DownloadBinder getDownloadBinder(SoftwareDetailActivity instance) {
        // Null until setDownloadBinder has run.
        return instance.downloadBinder;
    }

 // setDownloadBinder(parent, binder)
    public static DownloadService.DownloadBinder setDownloadBinder(SoftwareDetailActivity instance, DownloadService.DownloadBinder binder) {
        // From now on, updateButtonState no longer returns early.
        instance.downloadBinder = binder;
        return binder;
    }

    public static ProgressBarView getDownloadProgress(SoftwareDetailActivity instance) {
        return instance.downloadProgress;
    }

 // refreshButtonState(parent)
    public static void refreshButtonState(SoftwareDetailActivity instance) {
        // Runs updateButtonState, which is a no-op while the binder is null.
        instance.updateButtonState();
    }

 // setSoftwareRecord(parent, record)
    public static SoftwareRecord setSoftwareRecord(SoftwareDetailActivity instance, SoftwareRecord record) {
        // A non-null record enables scoring in onClick and is saved in onDestroy.
        instance.softwareRecord = record;
        return record;
    }

 // getSoftwareRecord(parent)
    public static SoftwareRecord getSoftwareRecord(SoftwareDetailActivity instance) {
        return instance.softwareRecord;
    }

 // getMyScore(parent)
    public static int getMyScore(SoftwareDetailActivity instance) {
        // Read once, in onCreate.
        return instance.myScore;
    }

 // getScoreHelper(parent)
    public static SoftwareScoreDao getScoreHelper(SoftwareDetailActivity instance) {
        return instance.scoreHelper;
    }

 // getSummaryText(parent)
    public static TextView getSummaryText(SoftwareDetailActivity instance) {
        return instance.summaryText;
    }

 // getSoftwareManager(parent)
    public static SoftwareManager getSoftwareManager(SoftwareDetailActivity instance) {
        return instance.softwareManager;
    }

 // getMarketManager(parent)
    public static MarketManager getMarketManager(SoftwareDetailActivity instance) {
        return instance.marketManager;
    }

 // getActionButton(parent)
    public static Button getActionButton(SoftwareDetailActivity instance) {
        return instance.actionButton;
    }

 // getEvaluateText(parent)
    public static TextView getEvaluateText(SoftwareDetailActivity instance) {
        return instance.evaluateText;
    }

 // getEvaluateButton(parent)
    public static ButtonView getEvaluateButton(SoftwareDetailActivity instance) {
        return instance.evaluateButton;
    }

 // getMiddleRatingBar(parent)
    public static RatingBar getMiddleRatingBar(SoftwareDetailActivity instance) {
        return instance.middleRatingBar;
    }

 // getCategoryId(parent)
    public static int getCategoryId(SoftwareDetailActivity instance) {
        // -1 when the intent carried no category.
        return instance.categoryId;
    }

 // getMiddleRatingOnlyShow(parent)
    public static RatingBar getMiddleRatingOnlyShow(SoftwareDetailActivity instance) {
        return instance.middleRatingOnlyShow;
    }

 // reloadAppInfo(parent)
    public static void reloadAppInfo(SoftwareDetailActivity instance) {
        // Re-runs the whole refresh, with a new dialog and a new background thread on each call.
        instance.refreshAppInfo();
    }
}
