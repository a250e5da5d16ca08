/*
 * Abstract list activity that lets the user add block-list entries for one mode in three ways:
 * typing a number in a dialog, picking contacts through ContactSelectActivity, or typing a
 * keyword. showAddMenu builds a five-item menu, and ContextMenuClickListener routes the chosen
 * event code either to showAddContactDialog (code 0) or to startContactSelect (any other code).
 * Picked contacts return through onActivityResult, which turns them into ContactItem objects and
 * queues them on blockManager. onCreate must run first, because it creates contactHelper,
 * keywordDao and blockManager, which addKeyword and the dialog listeners read directly.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.ui.activity.ContactSelectActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationListActivity;
import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.dao.IKeyWordDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单 Base BaseNavigationListActivity 抽象类
 * 
 */
public abstract class AddBlockItemActivity extends BaseNavigationListActivity
{
	/**
	 * 模式
	 */
	protected int mode;

	/**
	 * 联系人 Dao
	 */
	CallLogDao contactHelper;

	/**
	 * 请求管理器
	 */
	CallLogRequest blockManager;

	/**
	 * Keyword Dao
	 */
	private IKeyWordDao keywordDao;

	/**
	 * 构造方法
	 * 
	 * @param mode
	 *            模式
	 */
	public AddBlockItemActivity( int mode )
	{
		// mode is fixed for each subclass at construction. It is sent to the picker as "type",
		// decides whether the block checkboxes are shown (only mode 0), and is stamped on every
		// ContactItem built here.
		this.mode = mode;
	}

	/**
	 * 显示添加菜单
	 */
	public void showAddMenu()
	{
		// add_mode must hold at least five strings, because indexes 0 to 4 are read below and a
		// shorter array throws ArrayIndexOutOfBoundsException.
		String[] strings = this.getResources().getStringArray( R.array.add_mode );

		ContextMenuDialog menuDialog = new ContextMenuDialog( this );
		ArrayList<ContextMenuModel> items = new ArrayList<ContextMenuModel>();

		// 手动添加
		ContextMenuModel item = new ContextMenuModel();
		item.name = strings[0];
		// Each event code equals the item's position. ContextMenuClickListener treats 0 as manual
		// entry and passes any other code on as the picker's source and request code.
		item.eventCode = 0;
		items.add( item );

		item = new ContextMenuModel();
		item.name = strings[1];
		item.eventCode = 1;
		items.add( item );

		// SIM 卡联系人
		if ( CallUtil.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA )
		{
			// A CDMA phone relabels the SIM entry as UIM. Only this local copy of the array is
			// changed.
			String simUimName = strings[2].replace( "SIM", "UIM" );
			strings[2] = simUimName;
		}
		item = new ContextMenuModel();
		item.name = strings[2];
		item.eventCode = 2;
		items.add( item );

		item = new ContextMenuModel();
		item.name = strings[3];
		item.eventCode = 3;
		items.add( item );

		item = new ContextMenuModel();
		item.name = strings[4];
		item.eventCode = 4;
		items.add( item );

		menuDialog.setDataAdapter( items );
		menuDialog.setOnItemClickListener( new ContextMenuClickListener(
				this, menuDialog ) );
		menuDialog.setTitle( R.string.shortcut );
		menuDialog.show();
	}

	/**
	 * 开始选择联系人
	 * 
	 * @param from
	 *            来源
	 */
	public void startContactSelect( int from )
	{
		Intent i = new Intent( this, ContactSelectActivity.class );
		i.putExtra( "from", from );// 根据来源区分是哪一个Activity
		i.putExtra( "type", mode );
		// The source code doubles as the request code, so onActivityResult can tell which entry
		// was used; request code 4 in mode 0 is the one whose entries carry a third period field.
		this.startActivityForResult( i, from );
	}

	/**
	 * 添加关键词
	 * 
	 * @param keyword
	 *            关键词
	 */
	public void addKeyword( String keyword )
	{
		// Copies every stored keyword; the new one is appended and the whole list is written back
		// with setAll.
		List<String> keywordList = new ArrayList<String>();
		keywordList.clear();
		keywordList.addAll( keywordDao.getAll() );
		int listLen = keywordList.size();

		// Null or empty input is rejected with a toast before anything is written. The text is not
		// trimmed, so a string of spaces passes this check.
		if ( keyword == null || "".equals( keyword ) )
		{
			ToastUtil.showText( this, getString( R.string.keyword_not_null ) );
			return;
		}
		else
			for ( int i = 0; i < listLen; i++ )
			{
				// The duplicate test is an exact, case-sensitive match; a duplicate shows a toast
				// and leaves the stored list unchanged.
				if ( keyword.equals( keywordList.get( i ) ) )
				{
					ToastUtil.showText( this, getString( R.string.keyword_existed ) );
					return;
				}
			}

		keywordList.add( keyword );
		keywordDao.setAll( keywordList );
		// Calls onResume on the current view, the same refresh step that ListRefreshCallback uses
		// after a contact is added.
		getCurrentView().onResume();
	}

	/**
	 * 显示添加联系人Dialog
	 */
	public void showAddContactDialog()
	{
		// 载入Dialog View
		View view = LayoutInflater.from( this ).inflate(
				R.layout.dialog_add_contact, null );
		// 处理电话
		final EditText phoneEditExt = (EditText) view
				.findViewById( R.id.et_phone_number );
		// 处理姓名
		final EditText contactEditExt = (EditText) view
				.findViewById( R.id.et_contact_name );
		// 设置拦截电话时的checkBox
		final LinearLayout llBlockInterruptionRing = (LinearLayout) view
				.findViewById( R.id.ll_sw_block_ring );
		// 设置拦截短信时的checkBox
		final LinearLayout llBlockInterruptionMsg = (LinearLayout) view
				.findViewById( R.id.ll_sw_block_message );
		final CheckBoxView swBlockInterruption = (CheckBoxView) view
				.findViewById( R.id.sw_block_ring );
		final CheckBoxView swBlockInterruptionMsg = (CheckBoxView) view
				.findViewById( R.id.sw_block_message );
		// 默认设置为check的
		swBlockInterruption.setChecked( true );
		// Both boxes start checked. In modes other than 0 they are hidden but still read by
		// AddContactConfirmListener, so those entries always get groupId 0 and sortKey 0.
		swBlockInterruptionMsg.setChecked( true );

		// 添加对号码输入框的监听器
		phoneEditExt.addTextChangedListener( new PhoneNumberTextWatcher(
				phoneEditExt ) );

		// 模式不为 0 时，隐藏与拦截相关的checkbox
		if ( mode != 0 )
		{
			// 隐藏是否设置拦截电话以及设置为何种分组的CheckBox
			swBlockInterruption.setVisibility( View.GONE );
			swBlockInterruptionMsg.setVisibility( View.GONE );
			llBlockInterruptionRing.setVisibility( View.GONE );
			llBlockInterruptionMsg.setVisibility( View.GONE );
		}
		// 设置部分textview的颜色
		TextView tvNumberLabel = (TextView) view
				.findViewById( R.id.tv_number );
		tvNumberLabel.setTextColor( getResources().getColor(
				R.color.memory_bar_text_color ) );
		TextView tvNameLabel = (TextView) view.findViewById( R.id.tv_name );
		tvNameLabel.setTextColor( getResources().getColor(
				R.color.memory_bar_text_color ) );

		// 构造Dialog
		final Dialog dialog = new Dialog( this );
		dialog.setTitle( R.string.add );
		dialog.setView( view );
		// The confirm listener reads the fields and checkboxes only when it is clicked, so it sees
		// whatever the user last entered.
		dialog.setPositiveButton( R.string.add, new AddContactConfirmListener(
				this, phoneEditExt, swBlockInterruption,
				swBlockInterruptionMsg, contactEditExt, dialog ),
				2 );
		dialog.setNegativeButton( R.string.cancel,
				new AddContactCancelListener( this, dialog ),
				2 );
		dialog.show();

		// The button is fetched only after show, and getButton may return null, hence the check.
		ButtonView btOk = dialog.getButton( DialogInterface.BUTTON_POSITIVE );
		if ( btOk != null )
		{
			// The add button starts disabled while the trimmed number is empty; the watcher added
			// next keeps it in step as the text changes.
			btOk.setEnabled( phoneEditExt.getText().toString().trim().length() > 0 );
		}
		// This second watcher also carries the button. From here on, both watchers run on every
		// edit, each keeping its own copy of the previous text.
		phoneEditExt.addTextChangedListener( new PhoneNumberTextWatcher(
				phoneEditExt, btOk ) );
	}

	/**
	 * 显示添加关键词Dialog
	 */
	public void showAddKeywordDialog()
	{
		// Uses the same dialog pattern with one field; AddKeywordConfirmListener hands the raw
		// text to addKeyword, which does all the validation.
		View view = LayoutInflater.from( this ).inflate( R.layout.add_keyword,
				null );

		final EditText keywordEditExt = (EditText) view
				.findViewById( R.id.add_keyword_name );
		final Dialog dialog = new Dialog( this );
		dialog.setTitle( R.string.add );
		dialog.setView( view );
		dialog.setPositiveButton( R.string.ok, new AddKeywordConfirmListener(
				this, keywordEditExt, dialog ), 2 );
		dialog.setNegativeButton( R.string.cancel,
				new DismissKeywordDialogListener( this, dialog ),
				2 );
		dialog.show();
	}

	@Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );

		// A cancelled pick adds nothing.
		if ( data != null && resultCode != Activity.RESULT_CANCELED )
		{
			// Each entry is a ';'-separated string of number and name, plus a period for request
			// code 4 in mode 0; for example "123;Name;60" gives number "123", name "Name" and
			// period 60. An entry with no ';' makes infos[1] throw.
			ArrayList<String> phones = data.getStringArrayListExtra( "selecteddata" );
			// 模式为 0 时，读取选择的拦截内容
			boolean isBlockRing = false, isBlockMsg = false;
			if ( mode == 0 )
			{
				isBlockRing = data.getBooleanExtra( "block_ring", false );
				isBlockMsg = data.getBooleanExtra( "block_message", false );
			}
			// A true flag maps to 0 and a false one to 1, the same encoding
			// AddContactConfirmListener uses. Outside mode 0 both flags stay false, so every item
			// gets 1 and 1.
			int groupId = isBlockRing ? 0 : 1;
			int sortKey = isBlockMsg ? 0 : 1;

			List<ContactItem> contacts = new ArrayList<ContactItem>();
			for ( String phone : phones )
			{
				String[] infos = phone.split( ";" );
				ContactItem contact = new ContactItem();
				contact.phoneNum = infos[0];
				contact.setName( infos[1] );
				contact.setGroupId( groupId );
				contact.setSortKey( sortKey );
				contact.setType( mode );
				if ( mode == 0 && requestCode == 4 )
				{
					long period = Long.valueOf( infos[2] );
					contact.setTag( new CallLogRequest.BlockPeriod( false, period,
							4 ) );
				}
				contacts.add( contact );
			}

			// 依次添加：先保存待添加列表，再添加第一个
			CallLogRequest manager = blockManager;
			manager.pendingContacts = contacts;
			manager.pendingType = mode;
			// Only the first item is taken off the queue and added here; the rest stay in
			// pendingContacts. An empty selection leaves an empty queue and adds nothing.
			if ( manager.pendingContacts.size() > 0 )
			{
				manager.addContact( manager.pendingContacts.remove( 0 ), mode );
			}
		}
	}

	@Override
    public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// 初始化联系人 Dao
		contactHelper = new CallLogDao();

		keywordDao = KeyWordDao.getInstance( this );

		// The callback calls onResume on the current view whenever blockManager reports a result.
		blockManager = new CallLogRequest( this, new ListRefreshCallback( this ) );
	}
}
