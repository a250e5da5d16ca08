/*
 * Builds the app's shared dialogs. The progress builders return the dialog unshown, while the
 * choice, retry and info helpers go through the private showList, showRetry and showInfo, which
 * show the dialog before returning it. The battery summaries join one formatted line per setting
 * with newlines. Instances made with a OneKeyChecker pass check callbacks on to it, tagged 2.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.qqpimsecure.uilib.service.IRetryListener;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SoftwareSearchView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

/**
 * The app's common dialogs: progress, single choice, network error with retry and the battery
 * summaries. As a ResultListener of OneKeyChecker it forwards the memory query (result 2).
 */
public class DialogFactory implements ResultListener {

    /**
     * This is where the callbacks are forwarded. It stays null when the empty constructor is used,
     * and the callbacks dereference it.
     */
    OneKeyChecker appState;

    public DialogFactory() {
    }

    public DialogFactory(OneKeyChecker appState) {
        this.appState = appState;
    }

    // Progress dialogs; the caller shows them.

    public static Dialog createProgressDialog(Context context, String message) {
        // Every progress variant starts from this dialog, so they share the title and progress
        // style and differ only in cancelability and the cancel listener.
        Dialog dialog = new Dialog(context);
        dialog.setTitle(R.string.tips);
        dialog.addProgressDialog();
        dialog.setMessage(message);
        return dialog;
    }

    public static Dialog createDialog(Context context, String message) {
        Dialog dialog = createProgressDialog(context, message);
        // The dialog is not cancelable, so it stays up until the caller dismisses it.
        dialog.setCancelable(false);
        return dialog;
    }

    public static Dialog create(Context context, String message, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = createProgressDialog(context, message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    // Single choice; picking an entry closes the dialog and reports its index.

    private static Dialog showList(Context context, int checked, Object[] labels, String title,
            final ItemSelectListener itemListener, final ValueListener valueListener) {
        // Exactly one of the two listeners should be non-null. The click handler calls
        // itemListener if it is present and valueListener otherwise, so passing both as null fails
        // on the first pick.
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(title);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_single_choice, labels));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // An index out of range, such as -1 for no current choice, leaves no row checked instead
        // of failing.
        if (checked >= 0 && checked < labels.length) {
            list.setItemChecked(checked, true);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener is told, so the callback runs after
                // the list has closed. The reported position is an index into labels.
                dialog.dismiss();
                if (itemListener != null) {
                    itemListener.onItemSelected(position);
                } else {
                    valueListener.onValueChanged(position);
                }
            }
        });
        dialog.setView(list);
        dialog.setNegativeButton(R.string.cancel, new DialogCloseClickListener(dialog), 2);
        dialog.show();
        return dialog;
    }

    public static Dialog showChoiceDialog(Context context, int checked, String[] labels, String[] values,
            String title, ItemSelectListener listener) {
        return showList(context, checked, labels, title, listener, null);
    }

    public static Dialog createChoice(Context context, int checked, List labels, List values, String title,
            ItemSelectListener listener) {
        // toArray gives the Object[] that ArrayAdapter shows, using each element's toString.
        return showList(context, checked, labels.toArray(), title, listener, null);
    }

    public static Dialog showSelectDialog(Context context, int checked, String[] labels, String[] values,
            String title, ValueListener listener) {
        return showList(context, checked, labels, title, null, listener);
    }

    /**
     * Screen timeout choices: 15 s, 30 s, 1 min, 2 min, 10 min.
     */
    public static Dialog showScreenTimeDialog(Context context, int checked, ItemSelectListener listener) {
        // The labels come from the entries_screen_timeout array resource, so the reported index
        // follows that array's order.
        return showList(context, checked, context.getResources().getStringArray(R.array.entries_screen_timeout),
                context.getString(R.string.battery_save_screen_time), listener, null);
    }

    // Errors with a retry button.

    private static Dialog showRetry(Context context, String message, final IRetryListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(R.string.tips);
        dialog.setMessage(message);
        // Retry dismisses the dialog and then calls onRetry without a null check, so every caller
        // has to pass a listener.
        dialog.setPositiveButton(R.string.retry, new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                listener.onRetry();
            }
        }, 1);
        dialog.setNegativeButton(R.string.cancel, new DialogCloseClickListener(dialog), 2);
        dialog.show();
        return dialog;
    }

    /**
     * The action (a string resource) failed for lack of network.
     */
    public static Dialog showErrorDialog(Context context, int actionRes, IRetryListener listener) {
        // The message is the action's text, then the failed text, a line break, and then the
        // network-error hint.
        return showRetry(context, context.getString(actionRes) + context.getString(R.string.failed) + "\n"
                + context.getString(R.string.hint_network_error), listener);
    }

    public static Dialog showNetworkErrorDialog(Context context, int code, IRetryListener listener) {
        // For code 12 this gives the network-error text, then " (", the error_code text, 12 and
        // ")". showRetryDialog builds the same shape starting from action_network_error.
        return showRetry(context, context.getString(R.string.hint_network_error) + " ("
                + context.getString(R.string.error_code) + code + ")", listener);
    }

    public static Dialog showRetryDialog(Context context, int code, IRetryListener listener) {
        return showRetry(context, context.getString(R.string.action_network_error) + " ("
                + context.getString(R.string.error_code) + code + ")", listener);
    }

    /**
     * A plain notice with the message resource.
     */
    public static Dialog showDialog(Context context, int messageRes, SoftwareSearchView view) {
        // It has a single OK button, which only closes the dialog.
        Dialog dialog = new Dialog(context);
        dialog.setTitle(R.string.tips);
        dialog.setMessage(messageRes);
        dialog.setPositiveButton(R.string.ok, new DialogCloseClickListener(dialog), 2);
        dialog.show();
        return dialog;
    }

    // Battery summaries.

    private static String onOff(Context context, boolean on) {
        // Turns a flag into the status_on or status_off text used on each summary line.
        return context.getString(on ? R.string.status_on : R.string.status_off);
    }

    private static void showInfo(Context context, String title, String message) {
        Dialog dialog = new Dialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.ok, new DialogCloseClickListener(dialog), 2);
        dialog.show();
    }

    /**
     * The phone's state after a saving mode was applied. brightness is a percentage, -1 for
     * automatic; timeout is in milliseconds, -1 for never.
     */
    public static void showBatteryStatusDialog(Context context, boolean airplaneModeOff, int brightness, int timeout,
            boolean wifiOn, boolean mobileDataOn, boolean bluetoothAutoClose, String title) {
        // Each format string takes one argument. Lines are joined with '\n' and the last line has
        // none, so the message never ends in a blank line.
        StringBuilder sb = new StringBuilder();
        // The flag says that airplane mode is off, so it is negated to print the mode's own state:
        // false prints on.
        sb.append(context.getString(R.string.status_airplane_mode, onOff(context, !airplaneModeOff))).append('\n');
        sb.append(context.getString(R.string.status_brightness,
                brightness < 0 ? context.getString(R.string.status_auto) : brightness + "%")).append('\n');
        sb.append(context.getString(R.string.status_screen_timeout,
                timeout < 0 ? context.getString(R.string.status_never) : (timeout / 1000) + "s")).append('\n');
        sb.append(context.getString(R.string.status_wifi, onOff(context, wifiOn))).append('\n');
        sb.append(context.getString(R.string.status_mobile_data, onOff(context, mobileDataOn))).append('\n');
        sb.append(context.getString(R.string.status_bluetooth_auto_close, onOff(context, bluetoothAutoClose)));
        showInfo(context, title, sb.toString());
    }

    /**
     * What a saving mode will do: the mode's name, then each change it makes.
     */
    public static void showDialog(Context context, boolean closeWifi, int brightness, int timeout,
            boolean closeSync, boolean closeGps, boolean closeBluetooth, String modeName) {
        StringBuilder sb = new StringBuilder();
        // Values print as given, with no auto or never case: brightness 30 gives "30%" and timeout
        // 60000 gives "60s".
        sb.append(context.getString(R.string.status_brightness, brightness + "%")).append('\n');
        sb.append(context.getString(R.string.status_screen_timeout, (timeout / 1000) + "s")).append('\n');
        // Each flag says what the mode turns off, so it is negated: closeWifi true prints off.
        sb.append(context.getString(R.string.status_wifi, onOff(context, !closeWifi))).append('\n');
        sb.append(context.getString(R.string.status_sync, onOff(context, !closeSync))).append('\n');
        sb.append(context.getString(R.string.status_gps, onOff(context, !closeGps))).append('\n');
        sb.append(context.getString(R.string.status_bluetooth, onOff(context, !closeBluetooth)));
        showInfo(context, modeName, sb.toString());
    }

    @Override
    public void onFinished(CheckResultItem result) {
        // Tag 2 marks these callbacks for OneKeyChecker, just as DateFormatter uses 1 and
        // ErrorClassifier uses 3.
        appState.sendFinished(2, result);
    }

    @Override
    public void onProgress(CheckResultItem result) {
        appState.sendProgress(2, result);
    }

    @Override
    public void onResult(CheckResultItem result) {
        appState.sendResult(2, result);
    }
}
