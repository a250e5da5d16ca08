/*
 * Shows a list of stored feedback entries with a text field and send button, and offers actions on
 * an entry through a context menu. The constructor builds the whole layout and loads entries from
 * the feedback store, inserting one starter entry when the store is empty. Long-pressing an entry
 * opens a menu dialog, and its listener, like the submit, delete and reload helpers, reaches back
 * into the view through the static accessors. The context passed in must be an Activity, because
 * the menu dialog and the reload helper cast it.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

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

import unnamed.FeedbackAdapter;
import unnamed.FeedbackDao;
import unnamed.FeedbackDeleteListener;
import unnamed.FeedbackLoadThread;
import unnamed.FeedbackMenuListener;
import unnamed.FileItem;
import unnamed.DialogDismissListener;
import unnamed.SubmitFeedbackListener;

public class MainFeedbackView extends BaseView implements
		View.OnCreateContextMenuListener, AdapterView.OnItemClickListener {

	/**
	 * Read by the static helpers and cast to Activity for the menu dialog and for UI-thread
	 * reloads.
	 */
	private Context context;
	private ListView recordList;
	private EditText contentEdit;
	private ButtonView sendButton;

	private FeedbackDao feedbackStore;

	private FeedbackAdapter adapter;

	/**
	 * Loaded from the store at construction and handed to the adapter.
	 */
	private List<FileItem> feedbackItems;

	public MainFeedbackView(Context activity) {
		super(activity);
		context = activity;
		View v = LayoutInflater.from(context).inflate(
				R.layout.list_item_edit_sms, null);
		addView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		recordList = (PinnedHeaderListView) v
				.findViewById(R.id.item_record_list);
		contentEdit = (EditText) v.findViewById(R.id.item_content);
		contentEdit.setBackgroundResource(R.drawable.edittext_bg);
		sendButton = (ButtonView) v.findViewById(R.id.item_send);
		sendButton.setText(context.getString(R.string.reply));
		sendButton.setOnClickListener(new SubmitFeedbackListener(this));

		feedbackStore = new FeedbackDao();
		feedbackItems = feedbackStore.loadAll();
		// An empty store gets a single entry of kind 1 holding the feedback_ask text, then is read
		// again so the adapter sees the inserted row.
		if (feedbackItems.size() == 0) {
			FileItem item = new FileItem();
			item.path = context.getString(R.string.feedback_ask);
			item.kind = 1;
			feedbackStore.insert(item);
			feedbackItems = feedbackStore.loadAll();
		}
		adapter = new FeedbackAdapter(context, feedbackItems);
		recordList.setAdapter(adapter);
		recordList.setOnCreateContextMenuListener(this);
	}

	@Override
	public void initView() {
	}

	public static EditText getContentEdit(MainFeedbackView view) {
		return view.contentEdit;
	}

	public static String formatTime(MainFeedbackView view, long sendTime) {
		String sending = new String();
		Date date = new Date(sendTime);
		// These Date getters use the default time zone, and getMonth counts from 0, hence the + 1
		// below.
		int minutes = date.getMinutes();
		// Only minutes are zero-padded: 9:05 on 3 March gives month 3, day 3 and "9 : 05", while
		// the hour stays unpadded.
		if (minutes < 10) {
			sending = date.getMonth() + 1 + " " + view.context.getString(R.string.YUE)
					+ " " + date.getDate() + " "
					+ view.context.getString(R.string.RI) + " " + date.getHours() + " : 0"
					+ date.getMinutes();
		} else {
			sending = date.getMonth() + 1 + " " + view.context.getString(R.string.YUE)
					+ " " + date.getDate() + " "
					+ view.context.getString(R.string.RI) + " " + date.getHours() + " : "
					+ date.getMinutes();
		}
		return sending;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// -2 marks that no position has been found yet.
		int id = -2;
		if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			id = info.position;
			// Reset to -2 after reading, so a later request that reuses this info object falls
			// back to the list tag.
			info.position = -2;
		} else {
			// Without adapter info the position comes from the list's tag, which must then hold an
			// Integer or the unboxing throws.
			id = (Integer) recordList.getTag();
		}

		if (id == -2) {
			id = (Integer) recordList.getTag();
		}

		// A negative position opens no menu.
		if (id >= 0) {
			ContextMenuDialog contextMenu = new ContextMenuDialog(
					(Activity) context);
			contextMenu.setContextItemPosition(id);
			// An entry whose count is -1 gets no menu at all; any other gets two choices, labelled
			// ZHUAN_FA and delete with event codes 3 and 2, handled by FeedbackMenuListener.
			if (((FileItem) adapter.getItem(id)).count != -1) {
				ArrayList<ContextMenuModel> menuList = new ArrayList<ContextMenuModel>();
				ContextMenuModel copy = new ContextMenuModel();
				copy.name = context.getString(R.string.ZHUAN_FA);
				copy.eventCode = 3;
				menuList.add(copy);

				ContextMenuModel delete = new ContextMenuModel();
				delete.name = context.getString(R.string.delete);
				delete.eventCode = 2;
				menuList.add(delete);
				contextMenu.setDataAdapter(menuList);
				contextMenu
						.setOnItemClickListener(new FeedbackMenuListener(this,
								contextMenu));
				contextMenu.show();
			}
		}
	}

	public static FeedbackDao getStore(MainFeedbackView view) {
		return view.feedbackStore;
	}

	/**
	 * Posts FeedbackLoadThread to the UI thread so this can be called from any thread; the context
	 * must be an Activity.
	 */
	public static void refreshOnUiThread(MainFeedbackView view) {
		Activity activity = (Activity) view.context;
		activity.runOnUiThread(new FeedbackLoadThread(view));
	}

	public static FeedbackAdapter getFeedbackAdapter(MainFeedbackView view) {
		return view.adapter;
	}

	public static Context getOwnerContext(MainFeedbackView view) {
		return view.context;
	}

	/**
	 * Nothing is deleted here: the id goes to FeedbackDeleteListener, which acts only if OK is
	 * pressed, while Cancel goes to DialogDismissListener.
	 */
	public final void confirmDelete(final int feedbackItemID) {
		final String title = context.getString(R.string.delete);
		String message = context.getString(R.string.alert_confirm_delete_log);
		final Dialog confirmDialog = new Dialog(context);
		confirmDialog.setTitle(title);
		confirmDialog.setMessage(message);

		confirmDialog.setPositiveButton(R.string.ok,
				new FeedbackDeleteListener(this, feedbackItemID,
						confirmDialog), 2);

		confirmDialog.setNegativeButton(R.string.cancel,
				new DialogDismissListener(this, confirmDialog),
				2);

		confirmDialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel menuModel) {
		return false;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onTitleButtonClick(View view) {
	}
}
