/*
 * Builds and shows confirmation dialogs for log, contact, SMS and block-list actions, and holds
 * the query objects that the dialog listeners call back into. Each confirm method takes its title
 * and message from string resources and shows the dialog. The positive listener receives this
 * manager, the action's arguments and the dialog; the cancel listener receives the manager and the
 * dialog. deleteLog and removeLogs dispatch on type to the matching query object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public final class ContactDialogManager {
  
  /**
   * Runs execute on the target given at construction and passes its boolean result to onFinished,
   * both on the new thread. As an inner class, each instance belongs to a ContactDialogManager.
   */
  public abstract class BackupTask extends Thread {
    int count;
    private String target;
    
    public BackupTask(String target) {
      this.target = target;
    }
    
    protected abstract void onFinished(boolean success);
    protected abstract boolean execute(String target);
    
    public void run() {
      boolean result = execute(target);
      onFinished(result);
    }
  }
  
  
  /**
   * Public so listeners such as DeleteConfirmListener can use it for toasts; it is the Activity
   * passed to the constructor.
   */
  public Context       context;
  CallLogQuery      contactManager;
  MmsQuery            smsManager;
  CallLogDao           fileManager;
  CallLogRequest blacklistManager;
  
  
  public ContactDialogManager(Activity activity, CallLogQuery cm, MmsQuery sm) {
    super();
    
    context = activity;
    contactManager = cm;
    smsManager = sm;
    fileManager = new CallLogDao();
    blacklistManager = new CallLogRequest(activity, null);
  }

  /**
   * type and id are not checked here. They reach deleteLog through DeleteConfirmListener only when
   * OK is pressed, so an unsupported type shows the delete-failed toast.
   */
  public final void confirmDeleteLog(int type, int id, ResultCallback callback) {
    String title = context.getString(R.string.delete);
    String content = context.getString(R.string.alert_confirm_delete_log);
    Dialog dialog = new Dialog(context);
    dialog.setTitle(title);
    dialog.setMessage(content);
    dialog.setPositiveButton(R.string.ok, new DeleteConfirmListener(this, type, id, callback, dialog), 2);
    dialog.setNegativeButton(R.string.cancel, new LogDeleteCancelListener(this, dialog), 2);
    dialog.show();
  }

  public final void confirmRestoreContacts(String fileName, ResultCallback callback) {

    Dialog tipDialog = new Dialog(context);
    tipDialog.setTitle(BelnoNorApplication.getAppContext().getResources()
        .getString(R.string.HUI_FU_TONG_XUN_JI_LU));
    // The message is a resource prefix, then the file name, then a resource suffix. These strings
    // come from the application context, not from this.context.
    tipDialog.setMessage(BelnoNorApplication.getAppContext().getResources()
        .getString(R.string.QUE_DING_HUI_FU_LIAN_XI_REN)
        + fileName
        + BelnoNorApplication.getAppContext().getResources()
            .getString(R.string.DE_SUO_YOU_TONG_XUN_JI_LU));
    tipDialog.setPositiveButton(R.string.restore,
        new RestoreClickListener(this, fileName, callback, tipDialog), 2);
    tipDialog.setNegativeButton(R.string.cancel, new RestoreContactsCancelListener(this, tipDialog), 2);
    tipDialog.show();
  }

  /** The message and call screens' form of confirmAddToList: name first, then number. */
  public final void confirmBlockNumber(String name, String number, int type,
      CallLogRequest.BlockPeriod bp, ResultCallback callback, boolean canEdit) {
    confirmAddToList(number, name, type, bp, callback, canEdit);
  }

  public final void confirmAddToList(final String number, final String name, final int type,
      final CallLogRequest.BlockPeriod bp, ResultCallback callback, boolean canEdit) {
    String title = null;
    String message = null;
    // Type 0 selects the blacklist strings, and every other value selects the whitelist strings.
    // type still goes unchanged to SendClickListener.
    if (type == 0) {
      title = context.getString(R.string.add_to_blacklist);
      message = context.getString(R.string.hint_add_to_blacklist);
    } else {
      title = context.getString(R.string.add_to_whitelist);
      message = context.getString(R.string.hint_add_to_whitelist);
    }

    Dialog dialog = new Dialog(context);
    dialog.setTitle(title);
    dialog.setMessage(message);
    dialog.setPositiveButton(R.string.ok,
        new SendClickListener(this, number, name, type, bp, true, callback, dialog), 2);
    dialog.setNegativeButton(R.string.cancel, new AddToListCancelListener(this, dialog), 2);
    dialog.show();
  }

  public final void confirmImportList(final List<String> selectedNumbers, boolean isSecure) {
  // A null or empty selection returns before any dialog or listener is created, so nothing is
  // shown.
  if (selectedNumbers == null || selectedNumbers.size() == 0)
    return;
  
  Dialog dialog = new Dialog(context);
  dialog.setTitle(BelnoNorApplication.getAppContext().getResources().
      getString(R.string.DAO_RU_TONG_XUN_JI_LU ));
  
  // isSecure only picks the message text; the same DeleteAllClickListener receives the numbers in
  // both cases.
  if (isSecure) {
    dialog.setMessage(BelnoNorApplication.getAppContext()
        .getString(R.string.import_secure_contact_msg_confirm_text));
  } else {
    dialog.setMessage(BelnoNorApplication.getAppContext()
        .getString(R.string.import_black_contact_msg_confirm_text));
  }

  dialog.setPositiveButton(R.string.ok,
      new DeleteAllClickListener(this, selectedNumbers, dialog), 2);
  dialog.setNegativeButton(R.string.cancel, new ImportListCancelListener(this, dialog), 2);
  dialog.show();
  }
  
  /**
   * Type 0 deletes through the MmsQuery and type 1 through the CallLogQuery. Any other type
   * touches nothing and returns false, which DeleteConfirmListener reports as a failed delete.
   */
  public final boolean deleteLog(int type, int id) {
    boolean result = false;
    switch (type) {
    case 0:
      result = smsManager.delete(id);
      break;
      
    case 1:
      result = contactManager.delete(id);
      break;
    }
    return result;
  }
  
  /**
   * Uses the same type mapping as deleteLog and hands the whole list to the matching query's
   * remove; other types return false.
   */
  public final boolean removeLogs(int type, List list) {
    boolean result = false;
    switch (type) {
    case 0:
      result = smsManager.remove(list);
      break;
      
    case 1:
      result = contactManager.remove(list);
      break;
    }
    return result;
  }

  public final void confirmImportContacts(String fileName, ResultCallback callback) {
    Dialog dialog = new Dialog(context);
    dialog.setTitle(BelnoNorApplication.getAppContext().getResources()
        .getString(R.string.DAO_RU_TONG_HUA_JI_LU));
    dialog.setMessage(BelnoNorApplication.getAppContext().getResources()
        .getString(R.string.QUE_DING_DAO_RU_LIAN_XI_REN)
        + fileName
        + BelnoNorApplication.getAppContext().getResources()
            .getString(R.string.DE_SUO_YOU_TONG_HUA_JI_LU));
      
    dialog.setPositiveButton(R.string.ok,
        new ImportClickListener(this, fileName, null, dialog), 2);
    dialog.setNegativeButton(R.string.cancel, new ImportContactsCancelListener(this, dialog), 2);
    dialog.show();
  }

  public final void confirmImportSms(String fileName, ResultCallback callback) {
    Dialog dialog = new Dialog(context);
    dialog.setTitle(BelnoNorApplication.getAppContext().getResources().getString(R.string.DAO_RU_DUAN_XIN));
    dialog.setMessage(BelnoNorApplication.getAppContext().getResources().getString(R.string.QUE_DING_DAO_RU_LIAN_XI_REN)
        + fileName
        + BelnoNorApplication.getAppContext().getResources().getString(R.string.DE_SUO_YOU_DUAN_XIN));
      
    dialog.setPositiveButton(R.string.ok,
        new ExportClickListener(this, fileName, null, dialog), 2);
    dialog.setNegativeButton(R.string.cancel, new ImportSmsCancelListener(this, dialog), 2);
    dialog.show();
  }
}
