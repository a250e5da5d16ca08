/*
 * Turns scan stage messages into progress bar values, status text and recorded results on the
 * MainView. For each stage, a result message adds the item to the scan results and then recomputes
 * the score and the classification, in that order. Other messages only change the text or the bar.
 * The status line is set only while the view is active. The what value 100 ends the scan, and
 * every what value without a case is forwarded unchanged to the UI handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.view.MainView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.AppEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies scan stage messages to the UI. The what field selects the stage, arg1 the phase, and obj
 * carries a CheckResultItem whose field types depend on the stage.
 */
public final class ScanResultHandler extends Handler {
    private MainView mainView;

    public ScanResultHandler(MainView view) {
        mainView = view;
    }

    @Override
    public final void handleMessage(Message message) {
        // msg starts empty, so a branch that builds no text, such as a stage 5 start message, sets
        // an empty status line.
        String msg = "";

        // While the panel handle is detached, every message is dropped here, including scan done
        // 100 and the messages that would be forwarded.
        if (MainView.getPanelHandle(mainView).isDetached()) {
            return;
        }

        // The cast runs before the switch, so obj must be a CheckResultItem or null for every what
        // value.
        CheckResultItem holder = (CheckResultItem) message.obj;
        // arg1: 1 for progress updates, 3 for a stage start, other values carry the result
        switch (message.what) {
            // In stage 0, a progress message moves the bar within the virus band and shows the
            // virus scan text. A start message shows the engine init text. The result message
            // records the item and fills the bar.
            case 0:
                MainView.getPanelHandle(mainView);
                // Virus progress maps the detail percent into 65 to 99. For example, 0 gives 65, 50
                // gives 82 after integer division, and 100 gives 100, which is clamped to 99.
                if (message.arg1 == 1) {
                    MainView.setProgressValue(mainView, (((Integer) holder.detail)
                            .intValue() * 35) / 100 + 65);
                    // The clamp keeps a progress update below 100, so only the result message of
                    // this stage reaches 100.
                    if (MainView.getProgressValue(mainView) >= 100)
                        MainView.setProgressValue(mainView, 99);
                    MainView.getProgressBar(mainView)
                            .setProgress(MainView.getProgressValue(mainView));
                    // Here value must be a String; it is appended directly after the virus scan
                    // text.
                    msg = MainView.getVirusScanText(mainView)
                            + (String) holder.value;
                } else {
                    MainView.getPanelHandle(mainView);
                    if (message.arg1 == 3) {
                        msg = MainView.getEngineInitContext(mainView)
                                .getString(
                                        R.string.ZHENG_ZAI_CHU_SHI_HUA_CHA_SHA_YIN_QING);
                    } else {
                        // For the virus result, value must be an ArrayList, and its size fills the
                        // count in the format.
                        msg = String
                                .format(MainView.getVirusResultContext(mainView)
                                                .getString(
                                                        R.string.check_result_virus_software),
                                        new Object[]{Integer
                                                .valueOf(((ArrayList) holder.value)
                                                        .size())});
                        MainView.getScanResults(mainView).add(holder);
                        mainView.setScore();
                        mainView.classifyScanResults();
                        // The result sets 100 directly rather than adding to it, so the bar ends
                        // full no matter what earlier stages added.
                        MainView.setProgressValue(mainView, 100);
                        MainView.getProgressBar(mainView)
                                .setProgress(MainView.getProgressValue(mainView));
                    }
                }
                // isActive gates only the status text. The results, score and progress above are
                // updated even when the view is not active.
                if (MainView.isActive(mainView))
                    MainView.setCheckInfo(mainView, msg);
                break;
            // Stage 1 shows no text; every message clears the line. Only the result message
            // records the item and adds 10 to the progress.
            case 1:
                MainView.getPanelHandle(mainView);
                if (message.arg1 != 1) {
                    MainView.getPanelHandle(mainView);
                    if (message.arg1 != 3) {
                        // value must be a Boolean here, or the cast throws.
                        holder.value = ((Boolean) holder.value)
                                .booleanValue();
                        MainView.getScanResults(mainView).add(holder);
                        mainView.setScore();
                        mainView.classifyScanResults();
                        // addProgress adds to the current value, for example 30 becomes 40. Unlike
                        // the progress branches of stages 0 and 3, no clamp to 99 follows here.
                        MainView.addProgress(mainView, 10);
                        MainView.getProgressBar(mainView)
                                .setProgress(MainView.getProgressValue(mainView));
                    }
                }
                if (MainView.isActive(mainView))
                    MainView.setCheckInfo(mainView, "");
                break;
            // In stage 2, a progress message shows value itself, so value must then be a String. A
            // start message clears the line. The result message builds the task text and adds 10
            // to the progress.
            case 2:
                MainView.getPanelHandle(mainView);
                if (message.arg1 == 1) {
                    msg = (String) holder.value;
                } else {
                    MainView.getPanelHandle(mainView);
                    // For example, a result with a List of 3 entries and detail 40 fills the task
                    // format with 3 and then 40.
                    if (message.arg1 != 3) {
                        // value must be a List and detail an Integer. The percent sign is appended
                        // outside the format string.
                        msg = String
                                .format(MainView.getTaskResultContext(mainView)
                                                .getString(
                                                        R.string.check_result_task),
                                        new Object[]{Integer
                                                .valueOf(((List) holder.value)
                                                        .size()),
                                                (Integer) holder.detail})
                                + "%";
                        MainView.getScanResults(mainView).add(holder);
                        mainView.setScore();
                        mainView.classifyScanResults();
                        MainView.addProgress(mainView, 10);
                        MainView.getProgressBar(mainView)
                                .setProgress(MainView.getProgressValue(mainView));
                    } else {
                        msg = "";
                    }
                }
                if (MainView.isActive(mainView))
                    MainView.setCheckInfo(mainView, msg);
                break;
            // In stage 3, a progress message moves the bar within the rubbish band and shows the
            // rubbish scan text with value. A start message shows the rubbish tip. The result
            // records the item but adds no progress.
            case 3:
                MainView.getPanelHandle(mainView);
                if (message.arg1 == 1) {
                    // Rubbish progress maps detail into 30 and up. For example, 0 gives 30 and 100
                    // gives 65.
                    MainView.setProgressValue(mainView, (((Integer) holder.detail)
                            .intValue() * 35) / 100 + 30);
                    // With the 30-to-65 mapping this clamp takes effect only when detail is 200 or
                    // more; for example, 200 maps to 100 and is cut to 99.
                    if (MainView.getProgressValue(mainView) >= 100)
                        MainView.setProgressValue(mainView, 99);
                    MainView.getProgressBar(mainView)
                            .setProgress(MainView.getProgressValue(mainView));
                    msg = MainView.getRubbishScanText(mainView)
                            + (String) holder.value;
                } else {
                    MainView.getPanelHandle(mainView);
                    if (message.arg1 == 3) {
                        msg = MainView.getRubbishTipContext(mainView)
                                .getString(
                                        R.string.check_tips_rubbish_file);
                    } else {
                        // The tip gives the summed cache size of the listed apps.
                        long rubbishSize = 0L;
                        // Every entry must be an AppEntity, or the cast throws. An empty list
                        // gives a total of 0.
                        for (Object app : (List<?>) holder.value)
                            rubbishSize += ((AppEntity) app).getCacheSize();
                        msg = String
                                .format(MainView.getRubbishResultContext(mainView)
                                                .getString(
                                                        R.string.check_result_rubbish_file),
                                        new Object[]{CheckStore
                                                .formatSize(rubbishSize,
                                                        false
                                                )
                                        }
                                );
                        MainView.getScanResults(mainView).add(holder);
                        mainView.setScore();
                        mainView.classifyScanResults();
                    }
                }
                if (MainView.isActive(mainView))
                    MainView.setCheckInfo(mainView, msg);
                break;
            // Stage 4, like stages 8 and 9, only records the result item and clears the status
            // line; it changes no progress.
            case 4:
                MainView.getPanelHandle(mainView);
                if (message.arg1 != 1) {
                    MainView.getPanelHandle(mainView);
                    if (message.arg1 != 3) {
                        MainView.getScanResults(mainView).add(holder);
                        mainView.setScore();
                        mainView.classifyScanResults();
                    }
                }
                if (MainView.isActive(mainView))
                    MainView.setCheckInfo(mainView, "");
                break;
            // Stage 5 uses arg1 differently: arg1 1 shows the virus library tip instead of
            // progress. A start message leaves the text empty, and the result message formats
            // value.
            case 5:
                MainView.getPanelHandle(mainView);
                if (message.arg1 == 1) {
                    msg = MainView.getVirusLibTipContext(mainView)
                            .getString(
                                    R.string.check_tips_virus_lib);
                } else {
                    MainView.getPanelHandle(mainView);
                    if (message.arg1 != 3) {
                        // Stages 5, 6 and 7 need value to be a Long for the format argument.
                        msg = String.format(
                                MainView.getVirusLibResultContext(mainView)
                                        .getString(R.string.check_result_virus_lib),
                                (Long) holder.value);
                        // The item is added only after the format call, so a value of the wrong
                        // type throws before the item reaches the results.
                        MainView.getScanResults(mainView).add(holder);
                        mainView.setScore();
                        mainView.classifyScanResults();
                    }
                }
                if (MainView.isActive(mainView))
                    MainView.setCheckInfo(mainView, msg);
                break;
            // Stage 6 follows the same pattern as stage 5, using the software version tip and
            // result strings.
            case 6:
                MainView.getPanelHandle(mainView);
                if (message.arg1 == 1) {
                    msg = MainView.getVersionTipContext(mainView)
                            .getString(
                                    R.string.check_tips_software_version);
                } else {
                    MainView.getPanelHandle(mainView);
                    if (message.arg1 != 3) {
                        msg = String
                                .format(MainView.getVersionResultContext(mainView)
                                                .getString(
                                                        R.string.check_result_software_version),
                                        (Long) holder.value);
                        MainView.getScanResults(mainView).add(holder);
                        mainView.setScore();
                        mainView.classifyScanResults();
                    }
                }
                if (MainView.isActive(mainView))
                    MainView.setCheckInfo(mainView, msg);
                break;
            // Stage 7 shows nothing for progress or start messages. Its result formats the scan
            // deadline string, records the item and adds 10 to the progress.
            case 7:
                MainView.getPanelHandle(mainView);
                if (message.arg1 != 1) {
                    MainView.getPanelHandle(mainView);
                    if (message.arg1 != 3) {
                        msg = String
                                .format(MainView.getDeadlineResultContext(mainView)
                                                .getString(
                                                        R.string.check_result_scan_deadline),
                                        (Long) holder.value);
                        MainView.getScanResults(mainView).add(holder);
                        mainView.setScore();
                        mainView.classifyScanResults();
                        MainView.addProgress(mainView, 10);
                        MainView.getProgressBar(mainView)
                                .setProgress(MainView.getProgressValue(mainView));
                    }
                }
                if (MainView.isActive(mainView))
                    MainView.setCheckInfo(mainView, msg);
                break;
            // Handled the same way as stage 4.
            case 8:
                MainView.getPanelHandle(mainView);
                if (message.arg1 != 1) {
                    MainView.getPanelHandle(mainView);
                    if (message.arg1 != 3) {
                        MainView.getScanResults(mainView).add(holder);
                        mainView.setScore();
                        mainView.classifyScanResults();
                    }
                }
                if (MainView.isActive(mainView))
                    MainView.setCheckInfo(mainView, "");
                break;
            // Handled the same way as stage 4.
            case 9:
                MainView.getPanelHandle(mainView);
                if (message.arg1 != 1) {
                    MainView.getPanelHandle(mainView);
                    if (message.arg1 != 3) {
                        MainView.getScanResults(mainView).add(holder);
                        mainView.setScore();
                        mainView.classifyScanResults();
                    }
                }
                if (MainView.isActive(mainView))
                    MainView.setCheckInfo(mainView, "");
                break;
            // Stage 10 shows the autorun string for progress, start and result messages, each read
            // through a different context getter. Only the result message records the item; value
            // is not cast, and the progress is not changed.
            case 10:
                MainView.getPanelHandle(mainView);
                if (message.arg1 == 1) {
                    msg = MainView.getAutorunProgressContext(mainView).getString(
                            R.string.check_autorun_app_ing);
                } else {
                    MainView.getPanelHandle(mainView);
                    if (message.arg1 == 3) {
                        msg = MainView.getAutorunInitContext(mainView).getString(
                                R.string.check_autorun_app_ing);
                    } else {
                        msg = MainView.getAutorunResultContext(mainView).getString(
                                R.string.check_autorun_app_ing);
                        MainView.getScanResults(mainView).add(holder);
                        mainView.setScore();
                        mainView.classifyScanResults();
                    }
                }
                if (MainView.isActive(mainView))
                    MainView.setCheckInfo(mainView, msg);
                break;
            // Scan done goes to onScanDone, and no status line update follows.
            case 100:
                MainView.onScanDone(mainView);
                break;
            default:
                // 101-108 change the result lists: MainViewMessageHandler applies them.
                Handler lists = MainView.getUiHandler(mainView);
                // A new message is obtained from the UI handler with the same what, arg1, arg2 and
                // obj. The message being handled here is still in use, so it cannot be sent again.
                lists.sendMessage(lists.obtainMessage(message.what, message.arg1, message.arg2, message.obj));
                break;
        }
    }
}
