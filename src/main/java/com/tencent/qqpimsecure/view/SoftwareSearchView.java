/*
 * Runs a software search screen. Typing in the input filters a local search history, a search
 * sends a keyword query to the market manager and shows the results in a pinned-header list, and a
 * hot-word center view fills the middle. The history is held twice, in a database table and in the
 * historyItems list, and saveSearchWord and beforeTextChanged change both so they stay in step.
 * The text-watcher callbacks run in the order beforeTextChanged, onTextChanged, afterTextChanged:
 * the first applies pending history deletions, the second rebuilds filteredHistory, and the third
 * hands it to the adapter. Static accessors expose private state so the listener, handler and
 * callback classes can read and change it.
 */
package com.tencent.qqpimsecure.view;

import BELNONOR.HotWordReqInfo;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.service.IRetryListener;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.PinnedHeaderListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.RequestInfo;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.MarketManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.DeleteClickListener;
import unnamed.DialogFactory;
import unnamed.HotWordCallback;
import unnamed.MoreWordClickListener;
import unnamed.SearchButtonClickListener;
import unnamed.SearchCancelListener;
import unnamed.SearchEditClickListener;
import unnamed.SearchHandler;
import unnamed.SearchHistoryAdapter;
import unnamed.SearchHistoryDao;
import unnamed.SoftwareEntity;
import unnamed.SoftwareListCallback;
import unnamed.PinnedAppListAdapter;
import unnamed.TextHolder;

public class SoftwareSearchView extends BaseView implements TextWatcher,
		AdapterView.OnItemClickListener, IRetryListener {
	/**
	 * afterTextChanged pops the top entry when the input is emptied, but only while more than one
	 * entry remains, so the bottom entry is never popped there.
	 */
	public Stack<Integer> viewStack = new Stack<Integer>();

	private EditText searchInput;
	private ImageButton searchButton;
	private ButtonView moreWordButton; // 更多热词
	private ImageButton deleteButton;
	private SearchHistoryDao historyDb;
	private SearchCenterView searchCenter;
	private RelativeLayout centerLayout;
	private LinearLayout footerLayout;

	private PinnedHeaderListView historyList;// 搜索历史
	private PinnedHeaderListView foundList; // 软件搜索结果

	private ArrayList<String> historyItems;// 数据库的一份映射，用于优化实时查询
	/**
	 * Holds the subset of historyItems that matches the current input; the same list instance is
	 * given to historyAdapter, so rebuilding it in place changes what the history list shows.
	 */
	private ArrayList<String> filteredHistory;
	private SearchHistoryAdapter historyAdapter;
	private PinnedAppListAdapter foundAdapter;

	/**
	 * Created here but filled and read elsewhere through getPendingWords.
	 */
	private ArrayList<String> pendingWords;
	// 更多热词标志变量
	private int hotWordOffset = 0; // 从第几条热词开始取
	/**
	 * Starts true and is only cleared through clearFirstLoad; isFirstLoad reads it.
	 */
	private boolean firstLoad = true;

	private int pendingCount = 0;
	/**
	 * setVisibility treats listID 1 as the result list and listID 0 as the history list.
	 */
	private int foundListType = 1;
	/**
	 * onItemClick compares the clicked list's tag with these two strings to tell the history list
	 * from the result list.
	 */
	private String historyTag = "history_list";
	private String foundTag = "found_list";
	private int pageNumber = 0;

	/**
	 * buildResultList wraps this list for foundAdapter, and refreshResults reorders it in place;
	 * setSearchResults replaces it outright.
	 */
	private List<SoftwareEntity> searchResults = new ArrayList<SoftwareEntity>();

	public Dialog progressDialog;
	private int progress = 0; // 进度百分比
	/**
	 * advanceProgress adds one of these, chosen at random, to progress on each timer tick.
	 */
	private int[] progressSteps = { 7, 8, 9, 10, 11, 12, 13 };
	private Timer collectTimer; // 进度定时器
	private Thread searchThread;

	public Handler handler = new SearchHandler(this);

	private DialogInterface.OnCancelListener cancelListener = new SearchCancelListener(
			this);
	
	/**
	 * Posts message 2 from the timer thread to the handler, so the work it triggers runs on the
	 * handler's thread instead of the timer thread.
	 */
	public final class SearchTimerTask extends TimerTask {
		@Override
		public final void run() {
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * Builds the view tree, wires the listeners, and loads the saved history newest first into
	 * historyItems. Both lists start hidden, and the history adapter starts with an empty
	 * filteredHistory.
	 */
	public SoftwareSearchView(Context context) {
		super(context);
		mContext = context;
		historyDb = new SearchHistoryDao();
	
		View root = LayoutInflater.from(mContext).inflate(
				R.layout.layout_search_view, null);

		searchInput = (EditText) root.findViewById(R.id.item_content);
		searchInput.addTextChangedListener(this);
		searchInput.setOnClickListener(new SearchEditClickListener(this));

		searchButton = (ImageButton) root.findViewById(R.id.search_imageBtn);
		searchButton.setClickable(true);
		searchButton.setOnClickListener(new SearchButtonClickListener(this));

		moreWordButton = (ButtonView) root.findViewById(R.id.item_more_word);
		moreWordButton.setOnClickListener(new MoreWordClickListener(this));

		deleteButton = (ImageButton) root
				.findViewById(R.id.imageButton_delete);
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		deleteButton.setVisibility(View.INVISIBLE);
	
		centerLayout = (RelativeLayout) root.findViewById(R.id.centerview);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		searchCenter = new SearchCenterView(mContext, this);
		searchCenter.initViews();
		centerLayout.addView(searchCenter, layoutParams);

		footerLayout = (LinearLayout) root.findViewById(R.id.footer);
		
		historyList = (PinnedHeaderListView) root
				.findViewById(R.id.history_search);
		foundList = (PinnedHeaderListView) root.findViewById(R.id.found_list);

		this.addView(root, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		this.historyItems = new ArrayList<String>();
		this.filteredHistory = new ArrayList<String>();

		// 按 id 倒序读取搜索历史
		String sql = "SELECT * FROM " + this.historyDb.tableName
				+ " ORDER BY id DESC";
		Cursor cursor = this.historyDb.database.query(sql);
		// The cursor is moved to its first row before parseHistory reads it; the database is
		// closed as soon as the rows are parsed.
		cursor.moveToFirst();
		List<TextHolder> historyResults = SearchHistoryDao
				.parseHistory(cursor);
		this.historyDb.database.close();
		for (int i = 0; i < historyResults.size(); i++) {
			historyItems.add(historyResults.get(i).text);
		}

		// 历史搜索列表
		historyList.setTag(this.historyTag);
		// The adapter is given the filteredHistory instance itself, so onTextChanged only has to
		// refill that list and notify the adapter.
		this.historyAdapter = new SearchHistoryAdapter(mContext, this.filteredHistory,historyList);
		historyList.setAdapter(this.historyAdapter);
		historyList
				.setDivider(mContext.getResources().getDrawable(R.drawable.list_line));
		historyList.setOnItemClickListener(this);
		historyList.setVisibility(View.GONE);
		
		// 搜索结果列表
		foundList.setTag(this.foundTag);
		foundList.setVisibility(View.GONE);
		// The adapter starts with a single section wrapping the still-empty searchResults list.
		this.foundAdapter = new PinnedAppListAdapter(mContext, foundList,
				buildResultList(), 0);
		foundList.setAdapter(foundAdapter);
		foundList.setOnItemClickListener(this);
		pendingWords = new ArrayList<String>();
	}

	/**
	 * The static accessors below take the view as their first argument; each setter returns the
	 * value it stored.
	 */
	public static int setPageNumber(SoftwareSearchView view, int pageNumber) {
		view.pageNumber = pageNumber;
		return pageNumber;
	}

	public static Thread setSearchThread(SoftwareSearchView view, Thread thread) {
		view.searchThread = thread;
		return thread;
	}

	public static ArrayList<String> getFilteredHistory(SoftwareSearchView view) {
		return view.filteredHistory;
	}

	public static List<SoftwareEntity> setSearchResults(SoftwareSearchView view,
			List<SoftwareEntity> results) {
		view.searchResults = results;
		return results;
	}

	public static Timer setCollectTimer(SoftwareSearchView view, Timer timer) {
		view.collectTimer = timer;
		return timer;
	}

	/**
	 * Asks for the first 40 matches, offset 0, of request type 8; results arrive asynchronously in
	 * SoftwareListCallback.
	 */
	public static void searchSoftware(SoftwareSearchView view, String keyWord) {
		MarketManager manager = ManagerCreator.getManager(MarketManager.class);
		RequestInfo info = new RequestInfo();
		info.type = 8;
		info.fetchOffset = 0;
		info.fetchSize = 40;
		info.keyWord = keyWord;
		manager.fetchSoftwareList(info, new SoftwareListCallback(view));
	}

	// 参数不被使用，始终置为 false
	public static boolean clearFirstLoad(SoftwareSearchView view, boolean value) {
		view.firstLoad = false;
		return false;
	}

	public static ArrayList<String> getHistoryItems(SoftwareSearchView view) {
		return view.historyItems;
	}

	public static SearchHistoryAdapter getHistoryAdapter(SoftwareSearchView view) {
		return view.historyAdapter;
	}

	public static PinnedHeaderListView getHistoryList(SoftwareSearchView view) {
		return view.historyList;
	}

	public static EditText getSearchInput(SoftwareSearchView view) {
		return view.searchInput;
	}

	/**
	 * Builds a single section titled with the search_result string around the current
	 * searchResults list.
	 */
	private List<ListModel<SoftwareEntity>> buildResultList() {
		List<ListModel<SoftwareEntity>> modelList = new ArrayList<ListModel<SoftwareEntity>>();
		modelList.add(new ListModel<SoftwareEntity>(searchResults, mContext
				.getString(R.string.search_result), 0));
		return modelList;
	}

	public static Context contextOf(SoftwareSearchView view) {
		return view.mContext;
	}

	public static Context contextFor(SoftwareSearchView view) {
		return view.mContext;
	}

	public static SearchCenterView getSearchCenter(SoftwareSearchView view) {
		return view.searchCenter;
	}

	public static int getPageNumber(SoftwareSearchView view) {
		return view.pageNumber;
	}

	public static ArrayList<String> getPendingWords(SoftwareSearchView view) {
		return view.pendingWords;
	}

	/**
	 * Unlike setFirstView(0), which keeps the hot-word content INVISIBLE, this makes it VISIBLE.
	 */
	public static void showCenterView(SoftwareSearchView view) {
		view.centerLayout.setVisibility(View.VISIBLE);
		view.searchCenter.getContentView().setVisibility(View.VISIBLE);
		view.footerLayout.setVisibility(View.VISIBLE);
	}

	public static boolean isFirstLoad(SoftwareSearchView view) {
		return view.firstLoad;
	}

	public static Context contextFrom(SoftwareSearchView view) {
		return view.mContext;
	}

	public static int getProgress(SoftwareSearchView view) {
		return view.progress;
	}

	public static DialogInterface.OnCancelListener getCancelListener(
			SoftwareSearchView view) {
		return view.cancelListener;
	}

	public static Timer getCollectTimer(SoftwareSearchView view) {
		return view.collectTimer;
	}

	// 进度不足 80% 时随机前进一步并刷新对话框文字
	public static void advanceProgress(SoftwareSearchView view) {
		if (view.progress < 80) {
			// Math.random() is in [0, 1), so index is 0 to 6 and each step adds 7 to 13; from 75,
			// still under 80, progress can reach at most 88, and the highest reachable value is 79
			// + 13 = 92.
			int index = (int) (Math.random() * 7.0);
			int current = view.progress;
			view.progress = view.progressSteps[index] + current;
			String message = view.getResources().getString(
					R.string.msg_collecting_software_msg)
					+ view.progress + "%";
			if (view.progressDialog != null) {
				view.progressDialog.setMessage(message);
			}
		}
	}

	public static Thread getSearchThread(SoftwareSearchView view) {
		return view.searchThread;
	}

	/**
	 * The offset is advanced as soon as the request is sent, without waiting for the callback, so
	 * successive calls ask for 0–9, 10–19, 20–29 and so on.
	 */
	public static void fetchHotWords(SoftwareSearchView view) {
		MarketManager manager = ManagerCreator.getManager(MarketManager.class);
		HotWordReqInfo info = new HotWordReqInfo(1, view.hotWordOffset, 10);
		view.hotWordOffset += 10;
		manager.fetchHotWord(info, new HotWordCallback(view));
	}

	public static PinnedHeaderListView getFoundList(SoftwareSearchView view) {
		return view.foundList;
	}

	public static RelativeLayout getCenterLayout(SoftwareSearchView view) {
		return view.centerLayout;
	}

	public static LinearLayout getFooterLayout(SoftwareSearchView view) {
		return view.footerLayout;
	}

	public final void openPage(int id) {
		DialogFactory.showDialog(mContext, id, this);
	}

	/**
	 * Moves the word to the front of the history: any existing copy is deleted from the database
	 * and the list, then a new row is inserted and the word is put at index 0. Saving "a" to [b,
	 * a] gives [a, b], which matches the newest-first order the constructor loads.
	 */
	public final void saveSearchWord(String searchWords) {
		boolean isExist = false;
		for (int i = 0; i < this.historyItems.size(); i++) {
			if (this.historyItems.get(i).equals(searchWords)) {
				isExist = true;
				break;
			}
		}

		if (isExist) {
			this.historyDb.deleteHistory(searchWords);
		}
		if (historyItems.contains(searchWords)) {
			// ArrayList.remove(Object) drops only the first equal entry.
			this.historyItems.remove(searchWords);			
		} 
		TextHolder gsHistoryWord = new TextHolder();
		gsHistoryWord.text = searchWords;
		ContentValues values = new ContentValues();
		values.put("body", gsHistoryWord.text);
		this.historyDb.database.insert(this.historyDb.tableName, "id", values);
		this.historyDb.database.close();
		this.historyItems.add(0, gsHistoryWord.text);
		
	}


	/**
	 * Runs last of the three watcher callbacks and shows the list that onTextChanged just rebuilt.
	 * When the input is empty it hides the delete button and restores the center view; otherwise
	 * it keeps the cursor at the end of the text, for example after setText from a history click.
	 */
	public void afterTextChanged(Editable editable) {
		this.historyAdapter.setHistoryList(this.filteredHistory);
		this.historyAdapter.notifyDataSetChanged();
		if (editable.length() == 0) {
			this.deleteButton.setVisibility(View.INVISIBLE);
			setFirstView(0);
			
			if(viewStack.size() > 1)
				viewStack.remove(viewStack.size() - 1);
		}else {
			this.deleteButton.setVisibility(View.VISIBLE);
			searchInput.setSelection(editable.length());
		}
	}

	/**
	 * Entries whose state is below 0 are refreshed through the adapter first. Entries in state 2
	 * or 3 are moved to the end, keeping their relative order, and removed from the adapter's
	 * selected packages. [A(0), B(3), C(1)] becomes [A, C, B], reordered in the same list object.
	 */
	public final void refreshResults() {
		List<SoftwareEntity> searchResults = this.searchResults;
		List<SoftwareEntity> tempConflicts = new ArrayList<SoftwareEntity>();
		List<SoftwareEntity> tempResults = new ArrayList<SoftwareEntity>();
		for (SoftwareEntity s : searchResults) {
			// 刷新手机应用状态
			if (s.getStatusIndex() < 0) {
				foundAdapter.updateState(s);
			}
			int statusIndex = s.getStatusIndex();
			if (statusIndex == 3
					|| statusIndex == 2) {
				tempConflicts.add(s);
				this.foundAdapter.getSelectedPkgs().remove(s.getPkgName());
				continue;
			}
			tempResults.add(s);
		}
		// 搜索结果重组，与安装冲突的软件置于末尾
		searchResults.clear();
		searchResults.addAll(tempResults);
		searchResults.addAll(tempConflicts);

		// 刷新搜索结果列表
		foundAdapter.setDataList(this.buildResultList());
		foundAdapter.notifyDataSetChanged();
	}

	/**
	 * Fires before every edit and switches from the result list to the history list. Deletions the
	 * adapter recorded are removed from both the list mirror and the database, and the record is
	 * then cleared so each deletion is applied only once.
	 */
	public void beforeTextChanged(CharSequence sequence, int start,
			int after, int count) {
		this.foundList.setVisibility(ListView.GONE);
		this.historyList.setVisibility(ListView.VISIBLE);

		ArrayList<String> delItems = this.historyAdapter.getRemovedList();
		for (int i = 0; i < delItems.size(); i++) {
			this.historyItems.remove(delItems.get(i));
			this.historyDb.deleteHistory(delItems.get(i));
		}
		this.historyAdapter.clearRemovedList();
	}

	public final boolean isHistoryShown() {
		// isShown is true only if the list and all of its ancestors are visible.
		return this.historyList.isShown();
	}

	public final void hideHistoryList() {
		this.historyList.setVisibility(ListView.GONE);
	}

	/**
	 * Sends message 0 at once and message 16 after 50 ms, the same sequence onRetry uses.
	 */
	public void initView() {
		Message msg = handler.obtainMessage(0);
		handler.sendMessage(msg);

		Message msgIsVisualFirst = handler.obtainMessage(16);
		handler.sendMessageDelayed(msgIsVisualFirst, 50);
	}

	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		if (((String) adapterView.getTag()).equals(this.historyTag)) {
			// The position indexes filteredHistory because that is the list the history adapter
			// shows.
			String word = this.filteredHistory.get(position);
			searchInput.setText(word);
			// 隐藏历史列表
			this.historyList.setVisibility(View.GONE);
		} else if (((String) adapterView.getTag()).equals(this.foundTag)) {
			SoftwareEntity software = searchResults.get(position);
			software.setSourceType(6);
			SoftwareEntity.openDetail(this.getActivity(), software, 2000005);
		}
	}
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Lays out the hot words once a layout pass has given the center view its size, but only
		// while it reports a layout pending.
		if (searchCenter.isLayoutPending()) {
			searchCenter.layoutWords();
		}
	}

	public boolean onOptionsItemSelected(TabMenuView.MenuModel model) {
		return false;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	public void onRetry() {
		Message msg = handler.obtainMessage(0);
		handler.sendMessage(msg);
		Message msgIsVisualFirst = handler.obtainMessage(16);
		handler.sendMessageDelayed(msgIsVisualFirst, 50);

	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
	}

	/**
	 * Rebuilds filteredHistory with a case-insensitive substring match, so input "abc" keeps
	 * "xABCy". An empty input keeps every history entry, and if nothing matches the history list
	 * is hidden.
	 */
	public void onTextChanged(CharSequence sequence, int start,
			int before, int count) {

		String s = sequence.toString();
		this.filteredHistory.clear();
		if (s.length() > 0) {
			for (int i = 0; i < historyItems.size(); i++) {
				String word = historyItems.get(i);
				String upperInput = s.toUpperCase();
				if (word.toUpperCase().contains(upperInput)) {
					this.filteredHistory.add(word);
				}
			}
		} else {			
			this.filteredHistory.addAll(this.historyItems);
		}
		if (this.filteredHistory.size() == 0) {
			this.historyList.setVisibility(ListView.GONE);
		}
	}

	public void setEditText(String text) {
		searchInput.setText(text);
	}

	/**
	 * Only viewId 0 is handled; any other value changes nothing.
	 */
	public void setFirstView(int viewId) {
		if (viewId == 0) {
			centerLayout.setVisibility(View.VISIBLE);			
			searchCenter.getContentView().setVisibility(View.INVISIBLE);
			footerLayout.setVisibility(View.VISIBLE);
			foundList.setVisibility(View.GONE);			
		} 
	}

	/**
	 * listID 0 selects the history list and foundListType (1) selects the result list; any other
	 * value is ignored.
	 */
	public void setVisibility(int listID, int visibility) {
		if (listID == 0) {
			this.historyList.setVisibility(visibility);
		} else if (listID == this.foundListType) {
			this.foundList.setVisibility(visibility);
		}
	}
	
	public final Stack<Integer> getViewStack() {
		return this.viewStack;
	}

	public void onTitleButtonClick(View view) {
	}

}
