/*
 * Turns the selected entries into SmsItems and reports them in the background. Each entry is a
 * ";"-separated string read as address, an unused field, a millisecond timestamp and a body. The
 * items go to an SmsBatchReportThread, whose result reaches ContactImportCallback. The dialog is
 * dismissed right after the thread starts, without waiting for it.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.ContactSelectorView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class ContactImportListener implements View.OnClickListener
{
  public ContactImportListener(ContactSelectorView view, List paramList, Dialog dialog)
  {
    this.view= view;
    this.contacts= paramList;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View paramView)
  {    
    // Called on the view before any entry is parsed.
    ContactSelectorView.prepareImport(this.view);
    SmsReportManager reportManager=new SmsReportManager();
    List list = new ArrayList();         
    for (Iterator it=this.contacts.iterator();it.hasNext();) {
    	String contact = (String)it.next();
    	// An entry needs at least four fields, or the index lookups throw. For example,
    	// "123;x;5000;hi" gives address 123, date 5000 ms and body hi.
    	String[] info = contact.split(";");
    	SmsItem item = new SmsItem();
    	item.setAddress(info[0]);
    	item.setBody(info[3]);
    	// A field that is not numeric throws NumberFormatException, and that stops the whole
    	// click.
    	long runtime = Long.valueOf(info[2]);
    	item.date = new Date(runtime);
    	list.add(item);
    }
    ContactImportCallback contactImportCallback = new ContactImportCallback(this);
    SmsBatchReportThread smsBatchRportThread = new SmsBatchReportThread(reportManager,true,list,contactImportCallback);
    smsBatchRportThread.start();
    this.dialog.dismiss();
  }
  /**
   * Package-visible so ContactImportCallback can reach the view for its toast contexts.
   */
  final ContactSelectorView view;
  private List contacts;
  private Dialog dialog;
  
}
