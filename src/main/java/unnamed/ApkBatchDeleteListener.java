/*
 * Deletes the APK files chosen in an ApkBatchListView when the confirm button is clicked. Each
 * file deleted from disk is moved from the list's data to its delete-result list and reported by
 * toast. The list then records the result, its UI handler gets message 2, and the dialog closes.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.ApkBatchListView;
import com.tencent.qqpimsecurepad.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class ApkBatchDeleteListener
    implements android.view.View.OnClickListener
{
  private ApkBatchListView listView;
  private Dialog dialog;

  public ApkBatchDeleteListener(ApkBatchListView listView, Dialog dialog)
  {
      this.listView = listView;
      this.dialog = dialog;
  }

@Override
public final void onClick(View v)
  {
      try
      {
      
          // getSelectedApks must yield an ArrayList of SoftwareEntity; any other type fails the
          // cast and lands in the catch block.
          ArrayList selectedFiles = (ArrayList) listView.getSelectedApks();
          SoftwareEntity selectedApp;
          for (Iterator i = selectedFiles.iterator(); i.hasNext();)
          {
              selectedApp = (SoftwareEntity)i.next();
              File selectedFile = new File(selectedApp.getAppPath());
              // Only entries whose file delete succeeds leave the data list, so two selected files
              // with one failure give one success toast and one failure toast.
              if (selectedFile.delete())
              {
                  ApkBatchListView.getDataList(listView).remove(selectedApp);
                  ApkBatchListView.getDeleteResultList(listView).add(selectedApp);
                  // Selected paths are cleared and the adapter refreshed after each success, not
                  // once after the loop.
                  listView.getBatchAdapter().getSelectedPaths().clear();
                  listView.getBatchAdapter().notifyDataSetChanged();
                  ToastUtil.showLongResId(ApkBatchListView.getContext(listView), R.string.hint_delete_success);
              }
              else
              {
                  ToastUtil.showLongResId(ApkBatchListView.getHostContext(listView), R.string.hint_delete_fail);
              }

          }
    
          listView.setDeleteResult();
          listView.uiHandler.sendEmptyMessage(2);
      }
      catch (Exception e)
      {
          // An exception ends the loop early, skips setDeleteResult and message 2, and still falls
          // through to dismiss the dialog.
          ToastUtil.showLongResId(ApkBatchListView.getDialogContext(listView), R.string.hint_delete_fail);
      }
      
      dialog.dismiss();

  }

}
