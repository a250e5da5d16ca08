/*
 * Abstract base for software list views. It gets a SoftwareManager in initView and wraps its
 * install, batch-install, launch and uninstall calls. It also drives a "collecting" percentage
 * that grows by random steps rather than by measured work. PingTimerTask posts message 20 to
 * uiHandler, which is also what getHandler returns. Static accessors let the handler, cancel
 * listener and other helpers read and set the progress value, timer, thread and context.
 * Subclasses supply startCollecting and refreshListData.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;

import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.BasePinnedListView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.SoftwareManager;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.SoftwareBatchInstallNext;
import unnamed.SoftwareCollectCancelListener;
import unnamed.SoftwareEntity;
import unnamed.SoftwareInstallRunnable;
import unnamed.SoftwareListMessageHandler;
import unnamed.StatReporter;
import unnamed.ToastUtil;

public abstract class BaseSoftwareListView<T> extends BasePinnedListView<T> {
    private int collectProgress = 0;
    private Timer collectTimer;
    private Thread collectThread;
    /**
     * Candidate increments for updateCollectProgress. The random index ranges from 0 to 6, so
     * every step is between 7 and 13.
     */
    private int[] progressSteps =
            {7,8,9,10,11,12,13};
    public Dialog progressDialog;
    public SoftwareManager softwareManager;

    public Handler uiHandler = new SoftwareListMessageHandler(this);

    private DialogInterface.OnCancelListener cancelListener = new SoftwareCollectCancelListener(this);

    public BaseSoftwareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSoftwareListView(Context context) {
        super(context);
    }

    // Advances the collecting progress by a random step while below 80% and shows it in the dialog
    public static void updateCollectProgress(BaseSoftwareListView view) {
        // Once the value reaches 80 it stops changing, but a single step can overshoot. For
        // example, 75 plus a step of 13 gives 88, and 88% is the last message shown. The highest
        // reachable value is 79 + 13 = 92.
        if (view.collectProgress < 80) {
            int index = (int) (Math.random() * 7.0);
            view.collectProgress = view.progressSteps[index] + view.collectProgress;
            String message = view.getResources().getString(R.string.msg_collecting_software_msg) + view.collectProgress + "%";
            // The progress still advances when no dialog is set; only the message update is
            // skipped.
            if (view.progressDialog != null) {
                view.progressDialog.setMessage(message);
            }
        }
    }

    public abstract void startCollecting();

    public static Context contextOfSecond(BaseSoftwareListView view) { return view.mContext; }
    public static Context contextOfAlt(BaseSoftwareListView view) { return view.mContext; }
    public static Context contextOfThird(BaseSoftwareListView view) { return view.mContext; }
    public static Context contextOfFourth(BaseSoftwareListView view) { return view.mContext; }
    public static Context contextForToast(BaseSoftwareListView view) { return view.mContext; }
    public static int getProgressValue(BaseSoftwareListView view) { return view.collectProgress; }
    public static void resetProgress(BaseSoftwareListView view, int value) { view.collectProgress = value; }
    public static void advanceProgress(BaseSoftwareListView view) { updateCollectProgress(view); }
    public static DialogInterface.OnCancelListener getCancelListener(BaseSoftwareListView view) { return view.cancelListener; }
    public static Timer getCollectTimer(BaseSoftwareListView view) { return view.collectTimer; }
    public static void setCollectTimer(BaseSoftwareListView view, Timer timer) { view.collectTimer = timer; }
    public static Thread getCollectThread(BaseSoftwareListView view) { return view.collectThread; }
    public static void setCollectThread(BaseSoftwareListView view, Thread thread) { view.collectThread = thread; }

    public final void showSoftwareDetail(SoftwareEntity app,int position)
    {
        SoftwareEntity.openDetail((Activity)this.mContext,app,position);
    }


    @Override
    public void initView() {
        super.initView();

        // The install, launch and uninstall methods below all call softwareManager, so they need
        // initView to have run first.
        softwareManager = ManagerCreator.getManager(SoftwareManager.class);

    }


    @Override
    public List<T> getDataList() {
        return super.getDataList();
    }

    @Override
    public Handler getHandler() {

        return uiHandler;
    }

    @Override
    public boolean isPinnedHeaderListView() {

        return false;
    }

    @Override
    public abstract void refreshListData();

    public final void installApkFile(String path) {
        File installFile = new File(path);
        softwareManager.installApp(installFile, mContext);
    }

    public final void installBatch(List<String> list) {
        // The batch-next object gets the same list, and this method then removes the first path
        // from it. Afterwards that list holds only the remaining paths, and the caller's list is
        // changed too. With an empty list, only the batch-next object is registered and no install
        // starts.
        BaseUIActivity activity = (BaseUIActivity) mContext;
        activity.setBatchNext(new SoftwareBatchInstallNext(this, list, activity));
        if (list.size() > 0) {
            String path = list.remove(0);
            softwareManager.installApp(path, activity, true);
        }
    }

    public final void launchApp(String packageName) {
        softwareManager.startUpApp(packageName);
    }

    /**
     * Each run only sends message 20 to uiHandler, so the handler does the work instead of the
     * timer thread.
     */
    public final class PingTimerTask extends TimerTask {
        private BaseSoftwareListView outer;

        public PingTimerTask() {
            super();
            outer = BaseSoftwareListView.this;
        }

        @Override
        public final void run() {
            outer.uiHandler.sendEmptyMessage(20);
        }
    }

    /**
     * Applies the same style flag to every entry. The list itself is not changed.
     */
    public void setSoftwareStyle(List<SoftwareEntity> apps, int flag) {

        Iterator iterator = apps.iterator();
        while (iterator.hasNext()) {
            SoftwareEntity softwareItem = (SoftwareEntity) iterator.next();
            softwareItem.setStyle(flag);
        }
    }

    public void updateSoftware(SoftwareEntity app)
    {
        // Any category other than 1 only shows the already-latest-version toast and returns.
        if (app.getCategory() != 1) {
            ToastUtil.showLongText(mContext, getResources().getString(R.string.YI_JING_SHI_ZUI_XIN_BAN_BEN));
            return;
        }
        String state = Environment.getExternalStorageState();
        // The download and install run on a new thread, and only when external storage is mounted.
        // Otherwise the no-SD-card toast is shown and nothing starts.
        if(state.equals(Environment.MEDIA_MOUNTED))
        {
            new Thread(new SoftwareInstallRunnable(this, app)).start();
            ToastUtil.showResId(mContext, R.string.hint_downloading_app);
        } else
        {
            ToastUtil.showLongText(mContext, mContext.getString(R.string.no_sdcard_to_update));
        }
    }

    public final void uninstallSoftware(SoftwareEntity app)
    {
        // mContext must be an Activity here. The statistic 32 is reported right after the
        // uninstall request, whatever the request's outcome.
        softwareManager.uninstallApp(app.getPkgName(), (Activity)mContext, false);
        StatReporter.getInstance().report(32);
    }
}
