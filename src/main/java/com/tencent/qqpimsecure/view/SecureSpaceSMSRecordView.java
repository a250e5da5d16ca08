/*
 * Shows the secure SMS records for one address and lets the user reply to, delete and restore
 * them. The constructor inflates a list, an edit box and a send button, and binds a
 * SmsRecordAdapter for the address. It also registers a receiver for the "SMS_Has_Send" broadcast,
 * which onDestroy must unregister. A successful send inserts an outgoing record built from the
 * edit box text into smsDao and refreshes the list; a failed one shows an error toast. The context
 * menu's restore path calls restoreMessage, which writes the record back through smsDao and may
 * open a block-number confirmation. Every refresh casts the context to Activity, so the view must
 * be created with an Activity context.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.PinnedHeaderListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.CallLogDao;
import unnamed.CallLogQuery;
import unnamed.CallLogRequest;
import unnamed.ContactDialogManager;
import unnamed.MmsQuery;
import unnamed.PhoneNumberUtil;
import unnamed.ResultCallback;
import unnamed.ServiceFacade;
import unnamed.SmsItem;
import unnamed.SmsRecordAdapter;
import unnamed.SmsRecordDeleteListener;
import unnamed.SmsRecordDismissListener;
import unnamed.SmsRecordHandler;
import unnamed.SmsRecordLoadThread;
import unnamed.SmsRecordMenuListener;
import unnamed.SmsRecordRefreshCallback;
import unnamed.SmsReportManager;
import unnamed.SmsSendClickListener;
import unnamed.ToastUtil;

public class SecureSpaceSMSRecordView extends BaseView implements View.OnCreateContextMenuListener,
        AdapterView.OnItemClickListener
{
    private ButtonView sendButton;

    private Context context;

    /**
     * The store behind every query, delete, restore and insert here, opened on the "securesmslog"
     * and "secure_mms_part" tables.
     */
    private MmsQuery smsDao;

    private Thread sendThread;

    private ResultCallback smsObserver;

    private SmsReportManager statReporter;

    /**
     * Only used in this class for confirmBlockNumber after a successful restore, and exposed
     * through getSmsSender.
     */
    private ContactDialogManager smsSender;

    /**
     * Set once by the constructor; it selects which records are queried and is the address given
     * to each sent message.
     */
    public String address;

    public String contactName;

    private SmsRecordAdapter recordAdapter;

    private ListView recordList;

    private EditText contentEdit;

    /**
     * Refers to the same object as recordAdapter; restoreMessage reads items from this field,
     * while the context menu reads them from recordAdapter.
     */
    private SmsRecordAdapter currentAdapter;

    private MySMSBroadcastReceiver smsReceiver;

    /**
     * onResume sends message code 1 to this handler each time the view resumes.
     */
    private Handler handler = new SmsRecordHandler( this );

    public SecureSpaceSMSRecordView(Context context2, String address2, String name2) {
        super(context2);
        
        smsObserver = new SmsRecordRefreshCallback( this );
        
        context = context2;
        
        statReporter = new SmsReportManager();
        
        ServiceFacade.getSettings();
        new CallLogDao();
        
        smsDao = new MmsQuery( "securesmslog", "secure_mms_part" );
        
        // getActivity() is called during construction, so the activity must already be reachable
        // from BaseView at this point.
        smsSender = new ContactDialogManager( getActivity(),
                new CallLogQuery( 1 ), new MmsQuery( "securesmslog", "secure_mms_part" ) );

        address = address2;
        contactName = name2;
        
        View view = LayoutInflater.from( context ).inflate(
                R.layout.list_item_edit_sms, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(view, lp);
        
        new MmsQuery( "securesmslog", "secure_mms_part" ).queryByAddress( address );

        // The cast requires item_record_list in list_item_edit_sms to be a PinnedHeaderListView;
        // any other widget type throws ClassCastException.
        recordList = (PinnedHeaderListView) view.findViewById(R.id.item_record_list);

        contentEdit = (EditText) view.findViewById( R.id.item_content );
        contentEdit.setBackgroundResource( R.drawable.edittext_bg );

        sendButton = (ButtonView) view.findViewById(R.id.item_send);
        sendButton.setText(context.getString(R.string.reply));
        sendButton.setOnClickListener(new SmsSendClickListener(this));

        getActivity();
        
        new ArrayList();

        recordAdapter = new SmsRecordAdapter(context, address);
        currentAdapter = recordAdapter;
        
        recordList.setAdapter(currentAdapter);
        recordList.setOnItemClickListener(this);
        recordList.setOnCreateContextMenuListener(this);

        IntentFilter intentfilter;
        intentfilter = new IntentFilter();
        intentfilter.addAction("SMS_Has_Send");
        smsReceiver = new MySMSBroadcastReceiver();
        // RECEIVER_NOT_EXPORTED exists only from API 33, so older releases use the two-argument
        // form; the flag keeps broadcasts from other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(smsReceiver, intentfilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(smsReceiver, intentfilter);
        }
    }

    /**
     * Posts the SmsRecordLoadThread runnable to the UI thread; the same refresh is used after
     * deletes, restores and onResume.
     */
    public final void refreshRecords(  )
    {
        ( (Activity) context ).runOnUiThread( new SmsRecordLoadThread(this) );
    }

    /**
     * The positive button passes the row index and the dialog to SmsRecordDeleteListener; the
     * negative button only dismisses through SmsRecordDismissListener.
     */
    public final void confirmRestore( int index )
    {
        Dialog dialog = new Dialog( context );
        dialog.setTitle( R.string.restore );
        dialog.setMessage( R.string.alert_confirm_restore );
        dialog.setPositiveButton( R.string.ok,
                new SmsRecordDeleteListener(this, index, dialog), 2 );
        dialog.setNegativeButton( R.string.cancel,
                new SmsRecordDismissListener(this, dialog), 2 );
        dialog.show(  );
    }

    /**
     * Deletes each stored record for address by id, then queries again. Only when none remain is
     * the success toast shown and the list refreshed; if any survive, nothing is shown. With no
     * records at all the loop is skipped, the second query returns 0, and the toast is still
     * shown.
     */
    public final void deleteAllRecords(  )
    {
        List<SmsItem> items =smsDao.queryByAddress(address);
        for ( int i = 0; i < items.size(); i++ )
        {
            items.get( i ).smsType = 1;
            smsDao.delete( (items.get( i )).id );
        }

        if ( smsDao.queryByAddress(address)
                .size() == 0 )
        {
            ToastUtil.showText(context,
                            context.getResources(  )
                                    .getString( R.string.hint_delete_success ) );
            
            ( (Activity) context ).runOnUiThread( new SmsRecordLoadThread(this) );
        }
    }

    /**
     * Returns whether smsDao restored the item at index in currentAdapter; a toast reports either
     * outcome. On success the message's date must be non-null, because getTime() is called on it
     * for both the block period and the report.
     */
    public final boolean restoreMessage( int index )
    {
        SmsItem message = (SmsItem) currentAdapter.getItem( index );
        boolean restored = smsDao.restore(message);            
        
        int stringID;
        
        if ( restored )
        {
            stringID = R.string.hint_restore_success;
        }
        else
        {
            stringID = R.string.hint_restore_fail;
        }
        
        ToastUtil.showResId(context, stringID);
        if ( restored )
        {
            String address;
            address = message.getAddress();
            // Only an address that PhoneNumberUtil can parse leads to the block confirmation; the
            // list is refreshed and the action reported either way.
            if ( PhoneNumberUtil.parse(address) != null )
            {
                CallLogRequest.BlockPeriod block = new CallLogRequest.BlockPeriod( true,
                        (message.date)
                                .getTime(), 15 );
                smsSender.confirmBlockNumber( message.name, message.getAddress(), 1, block,
                        smsObserver, true );
            }
            
            ( (Activity) context ).runOnUiThread( new SmsRecordLoadThread(this) );
            statReporter.updateUserAction( 12, message.date.getTime(), true );
        }
        
        return restored;
    }

    @Override
    public boolean onOptionsItemSelected( TabMenuView.MenuModel menumodel )
    {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu( Menu menu )
    {
        return false;
    }
    
    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        return false;
    }

    /**
     * Resolves the pressed row before building a menu. An AdapterContextMenuInfo supplies the
     * position and is then overwritten with -2, so a later call with the same info falls back to
     * recordList's tag. Without such info the tag is used directly. The tag must hold an Integer,
     * or the unboxing throws. Negative positions and items with id -1 open no dialog.
     */
    @Override
    public void onCreateContextMenu( ContextMenu menu, View view, ContextMenu.ContextMenuInfo info )
    {
        int position;
        
        if ( info instanceof AdapterView.AdapterContextMenuInfo )
        {
            AdapterView.AdapterContextMenuInfo adapterinfo = (AdapterView.AdapterContextMenuInfo) info;
            position = adapterinfo.position;
            adapterinfo.position = -2;
        }
        else
        {
            position = (Integer) recordList.getTag(  );
        }
        
        if ( position == -2 )
        {
            position = (Integer) recordList.getTag(  );
        }
        
        if ( position >= 0 )
        {
            ContextMenuDialog conMenuDialog = new ContextMenuDialog( (Activity) context );
            conMenuDialog.setContextItemPosition( position );
            SmsItem item = (SmsItem) recordAdapter.getItem( position );
            
            if ( item.id != -1 )
            {
                String phoneNum = item.phoneNum;
                String name = item.name;
                
                ArrayList<ContextMenuModel> menuList = new ArrayList<ContextMenuModel>();
                
                // Menu entries are added only for a phone number longer than 2 characters that
                // parses; otherwise the dialog opens with an empty list. The event codes 8, 7, 2
                // and 3 are what SmsRecordMenuListener receives.
                if ( PhoneNumberUtil.parse(phoneNum) != null && phoneNum != null &&
                        phoneNum.length(  ) > 2 )
                {
                    // Call-back is offered only for type 1 items. Its label is the backcall text
                    // followed by the name, or by the number when the name is null or empty.
                    if ( item.type == 1 )
                    {
                        ContextMenuModel callBackMenuModel = new ContextMenuModel();
                        callBackMenuModel.name = new StringBuilder().append( context.getString( R.string.backcall ) )
                                .append( name == null || name.equals( "" ) ? phoneNum : name ).toString(  );
                        callBackMenuModel.eventCode = 8;
                        menuList.add( callBackMenuModel );
                    }
                    ContextMenuModel fwdMenuModel = new ContextMenuModel();
                    fwdMenuModel.name = context.getString( R.string.ZHUAN_FA );
                    fwdMenuModel.eventCode = 7;
                    menuList.add( fwdMenuModel );
                    
                    ContextMenuModel deleteMenuModel = new ContextMenuModel();
                    deleteMenuModel.name = context.getString( R.string.delete );
                    deleteMenuModel.eventCode = 2;
                    menuList.add( deleteMenuModel );
                    
                    ContextMenuModel restoreMenu = new ContextMenuModel();
                    restoreMenu.name = context.getString( R.string.restore_messages_to_sys );
                    restoreMenu.eventCode = 3;
                    menuList.add( restoreMenu );
                }
                
                conMenuDialog.setDataAdapter( menuList );
                conMenuDialog.setOnItemClickListener( new SmsRecordMenuListener(this, conMenuDialog) );
                
                // title: contact name, else an address of at least 3 characters, else "unnamed"
                String displayName = item.name;
                String title = item.getAddress(  );
                if ( title != null && title.length(  ) < 3 )
                {
                    title = null;
                }
                // Example: name null and address "12" gives a null title and so WEI_MING_MING.
                // Name null and address "12345" gives "12345". Any non-empty name wins over the
                // address.
                if ( displayName != null && displayName.length(  ) > 0 )
                {
                    title = displayName;
                }
                else if ( title == null )
                {
                    title = context.getResources(  ).getString( R.string.WEI_MING_MING );
                }
                
                conMenuDialog.setTitle( title );
                conMenuDialog.show(  );
            }
        }
    }

    @Override
    public boolean onContextItemSelected( MenuItem menuitem )
    {
        return false;
    }
    
	@Override
	public void onTitleButtonClick(View button) {
		
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int location, long itemid) {
    	
    }
	
    @Override
    public void initView() {
    	
    }

    /**
     * unregisterReceiver throws for a receiver that is not registered, so this must run once for
     * each constructed view.
     */
    @Override
    public void onDestroy(  )
    {
        context.unregisterReceiver( smsReceiver );
        super.onDestroy();
    }

    /**
     * Besides the refresh, this is also called by the receiver after a successful send so that the
     * new record appears.
     */
    @Override
    public void onResume(  )
    {
        super.onResume();
        
        ( (Activity) context ).runOnUiThread(new SmsRecordLoadThread(this));
        handler.sendEmptyMessage( 1 );
    }
    
    /**
     * Inner receiver, so it reads the enclosing view's address, contactName, contentEdit, smsDao
     * and sendButton directly.
     */
    public class MySMSBroadcastReceiver extends BroadcastReceiver {
    	private SecureSpaceSMSRecordView owner;
    	public MySMSBroadcastReceiver() {
    		this.owner = SecureSpaceSMSRecordView.this;
    	}

    	@Override
    	public void onReceive(Context context2, Intent intent) {
    		// The broadcast's result code decides the outcome: RESULT_OK counts as sent, and any
    		// other code shows an error toast. Both branches re-enable the send button.
    		switch (getResultCode()) {
    		case Activity.RESULT_OK:
    			SmsItem item=new SmsItem();
    			//sms内容
    			item.setAddress(address);
    			item.name=contactName;
    			item.type=2;
    			// The body is read from the edit box before the box is cleared below, so the
    			// stored record holds the text that was sent.
    			item.body=contentEdit.getText().toString();
    			item.date=new Date(System.currentTimeMillis());
	    			
    			smsDao.insert(item);
	    			
    			// Refreshes the list through onResume, which also sends message 1 to the handler
    			// again.
    			SecureSpaceSMSRecordView.this.onResume();
	    			
    			// Uses the view's own context rather than context2 for the toast.
    			Toast.makeText(context, R.string.send_success, Toast.LENGTH_SHORT).show();
    			sendButton.setEnabled(true);
    			
    			contentEdit.setText( "" );
    			
    			break;
    			
    		default:
    			Toast.makeText(context, R.string.str_mobileregister_err_smserr_check,Toast.LENGTH_SHORT).show();
    			sendButton.setEnabled(true);
    			break;
    		}
    	}
    }

    // Static access for the listener, handler and task classes.
    public static SmsRecordAdapter getRecordAdapter(SecureSpaceSMSRecordView v) { return v.recordAdapter; }
    public static SmsRecordAdapter getCurrentAdapter(SecureSpaceSMSRecordView v) { return v.currentAdapter; }
    public static ContactDialogManager getSmsSender(SecureSpaceSMSRecordView v) { return v.smsSender; }
    public static ResultCallback getSmsObserver(SecureSpaceSMSRecordView v) { return v.smsObserver; }
    public static Context getContext(SecureSpaceSMSRecordView v) { return v.context; }
    public static EditText getContentEdit(SecureSpaceSMSRecordView v) { return v.contentEdit; }
    public static ButtonView getSendButton(SecureSpaceSMSRecordView v) { return v.sendButton; }
    public static MmsQuery getSmsDao(SecureSpaceSMSRecordView v) { return v.smsDao; }
    /**
     * sendThread is never assigned inside this class; only setSendThread writes it.
     */
    public static Thread getSendThread(SecureSpaceSMSRecordView v) { return v.sendThread; }
    public static void setSendThread(SecureSpaceSMSRecordView v, Thread t) { v.sendThread = t; }
    /**
     * Returns the given list unchanged; the view argument is not read.
     */
    public static List<SmsItem> identityList(SecureSpaceSMSRecordView v, List<SmsItem> list) { return list; }
}
