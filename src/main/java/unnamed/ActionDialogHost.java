/*
 * Builds a two-button Dialog on the host's context. Each button is wrapped in a
 * DialogActionClickListener together with the host and the dialog, so the button's onAction
 * receives the dialog it belongs to. Static helpers check the connection and open links.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Shows a promotion dialog whose buttons are ActionButtons: each click hands the dialog to its
 * button, which decides whether to close it.
 */
public class ActionDialogHost {

    /**
     * A dialog button: its label and its style as Dialog takes it (1 highlighted, 2 plain).
     */
    public abstract class ActionButton {
        /**
         * ActionButton is an inner, non-static class, so each one is created through a host
         * instance and keeps a reference to it.
         */
        final int labelRes;
        final int style;

        public ActionButton(int labelRes, int style) {
            this.labelRes = labelRes;
            this.style = style;
        }

        public abstract void onAction(Dialog dialog);
    }

    public final Context context;

    public ActionDialogHost(Context context) {
        this.context = context;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as offline; an
        // active network must also report that it is connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void openUrl(Context context, String url) {
        NetUtils.openUrl(url, context);
    }

    /**
     * Shows the message with the two buttons.
     */
    public final Dialog show(int titleRes, int messageRes, ActionButton positive, ActionButton negative) {
        Dialog dialog = new Dialog(context);
        dialog.setTitle(titleRes);
        dialog.setMessage(messageRes);
        // Both positive and negative are dereferenced here, so neither may be null.
        dialog.setPositiveButton(positive.labelRes, new DialogActionClickListener(this, positive, dialog), positive.style);
        dialog.setNegativeButton(negative.labelRes, new DialogActionClickListener(this, negative, dialog), negative.style);
        dialog.show();
        return dialog;
    }
}
