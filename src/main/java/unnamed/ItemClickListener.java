/*
 * Reads the Integer tag on the clicked button and runs one action for each value. Some tags switch
 * a setting on and mark the row done through MainView; some start another screen for a result;
 * others call MainView's static helpers or start an update check. Any other tag does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SMSChargeCheckActivity;
import com.tencent.qqpimsecure.ui.activity.ScanResultActivity;
import com.tencent.qqpimsecure.ui.activity.SystemOptimizeActivity;
import com.tencent.qqpimsecure.ui.activity.VirusScanActivity;
import com.tencent.qqpimsecure.view.MainView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.AresEngineManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.VirusManager;

/**
 * Action button of a one-key check result row; the button's tag (set by ScanResultAdapter) picks
 * the action. Screens opened for a result use the request codes MainView.onActivityResult reads:
 * 1 charge SMS, 2 running programs, 4 rubbish, 5 malware, 6 autorun.
 */
public final class ItemClickListener implements View.OnClickListener {
    private final MainView view;

    public ItemClickListener(MainView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View button) {
        // A missing or non-Integer tag makes the click do nothing, which also protects the
        // unboxing in the switch.
        if (!(button.getTag() instanceof Integer)) {
            return;
        }
        Context context = view.getContext();
        Activity activity = view.getActivity();
        switch ((Integer) button.getTag()) {
            case 1: // the last library update failed: try again
                MainView.processOptimizeItem(view);
                break;
            case 2: // virus library out of date
                MainView.handleDangerItem(view, context.getString(R.string.update_lib_ing), false);
                break;
            case 3: // charge SMS check
                activity.startActivityForResult(new Intent(context, SMSChargeCheckActivity.class), 1);
                break;
            case 4: { // protection service off
                // Turns on the stored open status and both the SMS and call filters of the engine,
                // then moves the row to done.
                ServiceFacade.getSettings().setOpenStatus(true);
                AresEngineManager ares = ManagerCreator.getManager(AresEngineManager.class);
                ares.getAresEngine().setSmsFilterEnable(true);
                ares.getAresEngine().setCallFilterEnable(true);
                MainView.moveToDone(view, 3, 21);
                break;
            }
            case 5: // traffic monitor off
                new NetworkDataManager(context).setNetWorkServiceStatus(true);
                MainView.moveToDone(view, 6, 23);
                break;
            case 6: // automatic cloud scan off
                ServiceFacade.getSettings().setAutoCloudScan(true);
                MainView.moveToDone(view, 5, 22);
                break;
            case 7: // no virus scan for a long time
            // Tags 7 and 11 share this branch. It uses startActivity without a request code, so
            // MainView gets no result back from the scan screen.
            case 11: // the cloud scan could not reach the network
                context.startActivity(new Intent(context, VirusScanActivity.class));
                break;
            case 8: // background programs
                // The where extra picks the optimize page: 1 with request code 2 here, then 2 with
                // 4 and 3 with 6 below.
                startOptimize(activity, 1, 2);
                break;
            case 9: // rubbish and cache
                startOptimize(activity, 2, 4);
                break;
            case 10: // software version not checked
                MainView.checkSoftUpdate(view, MainView.getResultItem(view, 18));
                break;
            case 12: { // malware found: the result screen works on the same list
                // Assigns the same list object, not a copy, so both fields refer to one list
                // afterwards.
                OptimizeStats.Stats.virusResults = OptimizeStats.Stats.smsList;
                int count = OptimizeStats.Stats.virusResults.size();
                Intent intent = new Intent(context, ScanResultActivity.class);
                // count is passed twice; for 3 results the bundle gets 1, -1, 3, 0, 0, 3 and the
                // list.
                intent.putExtra("data", VirusManager.generateToBundleWithID(1, -1, count, 0, 0, count,
                        OptimizeStats.Stats.virusResults));
                intent.putExtra("info", context.getString(R.string.danger_malware_front));
                activity.startActivityForResult(intent, 5);
                break;
            }
            case 13: // a newer version exists
                new SoftwareUpdateManager(context).restartCheck();
                break;
            case 14: // the version check failed: check again
                MainView.checkSoftUpdate(view, MainView.getResultItem(view, 55));
                break;
            case 16: // autorun programs
                startOptimize(activity, 3, 6);
                break;
            // Tag 15 and every other value fall here and are ignored.
            default:
                break;
        }
    }

    /**
     * Shared by tags 8, 9 and 16, so each opens the optimize screen with its own page and request
     * code.
     */
    private static void startOptimize(Activity activity, int where, int requestCode) {
        Intent intent = new Intent(activity, SystemOptimizeActivity.class);
        intent.putExtra("where", where);
        activity.startActivityForResult(intent, requestCode);
    }
}
