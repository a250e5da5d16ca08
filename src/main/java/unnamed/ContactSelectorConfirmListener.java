/*
 * Handles the confirm button of the contact selector. The adapter's checked entries are stored in
 * the view, and the selector type decides the next step. Type 0 with at least one entry opens the
 * filter mode dialog, and type 5 opens the report confirmation. Every other case returns the
 * entries to the caller and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.view.ContactSelectorView;

public final class ContactSelectorConfirmListener implements View.OnClickListener
{
  public ContactSelectorConfirmListener(ContactSelectorView view)
  {
    this.view= view;
  }

  @Override
  public final void onClick(View paramView)
  {
       // The entries are saved on the view first, so the dialogs opened below can read them.
       this.view.selectedData = ((ContactAdapter)this.view.getAdapter()).getCheckedEntries();
      // Type 0 with no entries falls through to the final branch and returns an empty selection.
      if ((ContactSelectorView.getType(this.view) == 0) && (this.view.selectedData.size() > 0))
    	  this.view.showFilterModeDialog();
      else if (ContactSelectorView.getType(this.view) == 5){
          // Type 5 opens the report dialog even when nothing is checked.
          ContactSelectorView.showReportConfirmDialog(this.view, this.view.selectedData);
      }
      else
      {
        Intent localIntent = new Intent();
        // putStringArrayListExtra needs an ArrayList of String, so selectedData must have that
        // type.
        localIntent.putStringArrayListExtra("selecteddata", this.view.selectedData);
        // The checked entries are returned under "selecteddata".
        ContactSelectorView.getActivity2(this.view).setResult(Activity.RESULT_OK, localIntent);
        ContactSelectorView.getActivity2(this.view).finish();
      }
  }
private ContactSelectorView view;
}
