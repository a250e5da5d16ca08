/*
 * Shows the stored scheduled tasks as a list of switch rows and lets the user edit, toggle or
 * delete them. Each resume calls loadTasks, which re-reads every task from TimedTaskParams, counts
 * the enabled and disabled ones, and builds one row per task with a time and repeat summary. A tap
 * opens TimedTaskEditActivity with the task's fields. A long-press opens an edit, toggle and
 * delete dialog, and its listener calls back into this view through the public static accessors.
 * taskList and mDataList are filled in the same order, so one list position indexes both.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.service.TimedTaskReceiver;
import com.tencent.qqpimsecure.ui.activity.TimedTaskEditActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIPrefenrenceActivity;
import com.tencent.qqpimsecure.uilib.ui.adapter.BasePreferenceAdapter;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.TimedTaskEntity;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.TimedTaskManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContextMenuActionListener;
import unnamed.ContextMenuItemClickListener;
import unnamed.TimedTaskParams;

public class TimedTaskView  extends BaseListView<PreferenceAdapterModel> implements
        View.OnCreateContextMenuListener, BaseUIPrefenrenceActivity.OnTabResumeListener,
        ListPreferenceView.OnListPreferenceChangeListener{

	/**
	 * These three counters are recomputed on each loadTasks, shown in the info bar and passed as
	 * extras to the edit screen.
	 */
	private int totalTaskCount=0;
	private int openTaskCount=0;
	private int closeTaskCount=0;
	
	/**
	 * Holds the row index of the last long-pressed row and stays -1 until the first context menu
	 * opens; listeners read it through getContextPosition.
	 */
	private int contextPosition = -1;
	
	private Context context;
	
	private Activity activity;
	
	private ArrayList<TimedTaskEntity> taskList;
	
	private TimedTaskParams taskStore;
	private TimedTaskManager taskManager;
	
	
	public TimedTaskView(Context c) {
		super(c);
		this.context = c;
		// The cast requires the given Context to be an Activity, otherwise construction throws
		// ClassCastException.
		activity = (Activity)c;
		taskStore = new TimedTaskParams();
		taskManager = ManagerCreator.getManager(TimedTaskManager.class);
	}

	// Accessors used by the dialog listeners
	public static Context getViewContext(TimedTaskView view) {
		return view.context;
	}

	public static void editTask(TimedTaskView view, int position) {
		view.openEditActivity(position);
	}

	public static void setTaskStatus(TimedTaskView view, int index, boolean taskStatus) {
		view.applyTaskStatus(index, taskStatus);
	}

	public static Activity getHostActivity(TimedTaskView view) {
		return view.activity;
	}

	public static int getContextPosition(TimedTaskView view) {
		return view.contextPosition;
	}

	/**
	 * This accessor and the next two all return the same mDataList instance.
	 */
	public static List getDataList(TimedTaskView view) {
		return view.mDataList;
	}

	public static List getModelList(TimedTaskView view) {
		return view.mDataList;
	}

	public static List getPreferenceList(TimedTaskView view) {
		return view.mDataList;
	}

	public static ArrayList getTaskList(TimedTaskView view) {
		return view.taskList;
	}

	public static TimedTaskParams getTaskStore(TimedTaskView view) {
		return view.taskStore;
	}

	public static void reloadTasks(TimedTaskView view) {
		view.loadTasks();
	}

	/**
	 * 开启编辑界面后初始化界面
	 * @param position 选中的位置
	 */
	private void openEditActivity(int position) {
		// taskList is null until the first loadTasks, and position must be a valid index into it.
		TimedTaskEntity entity = taskList.get(position);
		
		Intent intent = new Intent(context, TimedTaskEditActivity.class);
		intent.putExtra("totalTask",totalTaskCount);
		intent.putExtra("openTask",openTaskCount);
		intent.putExtra("closeTask",closeTaskCount);
		intent.putExtra("ID",entity.mID);
		intent.putExtra("repeatPlan",entity.mRepeatPlan);
		intent.putExtra("repeatTime",entity.mRepeatTime);
		intent.putExtra("startTimeHour",entity.mStartTimeHour);
		intent.putExtra("startTimeMini",entity.mStartTimeMini);
		intent.putExtra("taskDestiney",entity.mTaskDestiney);
		intent.putExtra("taskDestineyStatus",entity.mDesStatus);
		intent.putExtra("taskName",entity.mTaskName);
		intent.putExtra("taskStatus",entity.mTaskStatus);
		intent.putExtra("type",entity.mType);
		
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * 单个任务开关状态改变
	 * @param index 任务位置
	 */
	private void applyTaskStatus(int index,boolean taskStatus) {
		// The in-memory entity changes first, so the alarm extras and the later updateTask see the
		// new status.
		taskList.get(index).mTaskStatus = taskStatus;
		Intent intent = new Intent(context, TimedTaskReceiver.class);
		intent.putExtra("taskType", taskList.get(index).mType);
		intent.putExtra("taskID", taskList.get(index).mID);
		intent.putExtra("taskName", taskList.get(index).mTaskName);
		intent.putExtra("taskDes", taskList.get(index).mTaskDestiney);
		intent.putExtra("taskDesStatus", taskList.get(index).mDesStatus);
		// The alarm key joins type and ID as text, so type 1 with ID 23 gives "123".
		String intentIndex = ""+taskList.get(index).mType+taskList.get(index).mID;
		if (taskStatus==false) {
			taskManager.cancleAlarm(intent, intentIndex);
		} else {
			taskManager.startAlarm(intent, intentIndex);
		}
		// The store is updated after the alarm is started or cancelled, with the same entity
		// object.
		taskStore.updateTask(taskList.get(index));
		return;
	}
	/**
	 * 读取任务列表并显示
	 */
	private void loadTasks(){
		if(taskList != null) {
			taskList.clear();
		}
		// mDataList is cleared in place rather than replaced, because the adapter built in
		// createAdapter holds this same list.
		if(mDataList != null){
			mDataList.clear();
		}
		taskList = taskStore.getAllTasks();
		
		openTaskCount =0;
		closeTaskCount=0;
		totalTaskCount=taskList.size();
		
		// With no tasks the tips message is shown, and the info bar still reports three zero
		// counts.
		if (taskList.size() == 0) {
			setMessage(R.string.timed_task_tips);
		} else {
			hideMessage();
			for (int index = 0; index < taskList.size(); index++) {
				TimedTaskEntity entity = taskList.get(index);
				if(entity.mTaskStatus==true)
					openTaskCount++;
				else
					closeTaskCount++;
				PreferenceAdapterModel dataModle = new PreferenceAdapterModel();
				dataModle.setPreferenceViewType((byte) 2);
				// The row key is the task ID as text.
				dataModle.setKey(String.valueOf(entity.mID));
				dataModle.setTitle(entity.mTaskName);
				dataModle.setChecked(entity.mTaskStatus);
				String summary = "";
				// The hour and minute are not zero-padded, so 8:05 shows as "[8:5]".
				summary += "["+entity.mStartTimeHour+":"+entity.mStartTimeMini+"]";
				// Plan 0 appends the MEI_TIAN string, plan 1 appends MEI_ZHOU plus the chosen
				// weekdays, and plan 2 appends mRepeatTime as stored. Any other plan leaves only
				// the time.
				switch (entity.mRepeatPlan) {
					case 0:
						summary += " "+"["+context.getString(R.string.MEI_TIAN)+"]";
						break;
					case 1:
						summary += " "+ "["+context.getString(R.string.MEI_ZHOU)+" "+
						formatWeekDays(ManagerCreator.getManager(TimedTaskManager.class).string2Int(entity.mRepeatTime,","))+"]";
						break;
					case 2:
						summary += " "+"["+entity.mRepeatTime+"]";
						break;
				}
				dataModle.setSummary(summary);
				dataModle.setShowLine(true);
				mDataList.add(dataModle);
			}
		}
		
		// The format string takes the total, enabled and disabled counts in that order.
		String message = String.format(
				getResources().getString(R.string.GONG_YOU_DING_SHI_REN_WU),
				totalTaskCount, openTaskCount, closeTaskCount);
		getActivity().getInfoBarView().setCommonText(message);
		
		// The adapter must be told of the change because its list was rebuilt in place.
		getAdapter().notifyDataSetChanged();
	}
	
	@Override
	public BaseAdapter createAdapter() {
		return new BasePreferenceAdapter(context, mDataList, this);
	}


	@Override
	public int getAddItemButtonType() {
		return 1;
	}


	@Override
	public View getFooterView() {
		return null;
	}


	@Override
	public View getHeaderView() {
		return null;
	}


	@Override
	public void initView() {
		super.initView();
		// Long-presses on list rows now reach onCreateContextMenu below.
		getListView().setOnCreateContextMenuListener(this);
	}



	@Override
	public void loadDataList() {
	}

	@Override
	public void onAddItemClicked() {
		showAddTaskMenu();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		
		// A tag on the list view takes priority and must be an Integer row index. Otherwise the
		// position comes from the adapter menu info.
		if(mListView.getTag() != null){
			contextPosition = (Integer)mListView.getTag();
		}else{
			final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			contextPosition = info.position;
		}
		
		
		ContextMenuDialog dialog = new ContextMenuDialog(
				(Activity) context);
		// The dialog carries the row index so its listener can act on the right task.
		dialog.setContextItemPosition(contextPosition);

		ArrayList<ContextMenuModel> modelList = new ArrayList<ContextMenuModel>();

		ContextMenuModel contextMenuModel = new ContextMenuModel();
		contextMenuModel.name = context.getString(R.string.edit);
		contextMenuModel.eventCode = 1;
		modelList.add(contextMenuModel);


		ContextMenuModel contextMenuModel3 = new ContextMenuModel();
		// The toggle entry reads "close" when the row is currently checked and "open" when it is
		// not.
		if (mDataList.get(contextPosition).isChecked()) {	
			contextMenuModel3.name = context.getString(R.string.close);
		} else {
			contextMenuModel3.name = context.getString(R.string.open);
		}
		contextMenuModel3.eventCode = 2;
		modelList.add(contextMenuModel3);
		
		ContextMenuModel contextMenuModel2 = new ContextMenuModel();
		contextMenuModel2.name = context.getString(R.string.delete);
		contextMenuModel2.eventCode = 3;
		modelList.add(contextMenuModel2);

		dialog.setDataAdapter(modelList);
		// Event codes 1, 2 and 3 tell the listener whether edit, toggle or delete was chosen.
		dialog.setOnItemClickListener(new ContextMenuActionListener(this, dialog));
		dialog.setTitle(context.getString(R.string.shortcut));
		dialog.show();
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A plain tap always goes straight to the edit screen for that row.
		openEditActivity(position);
	}


	@Override
	public boolean onListPreferenceChange(ListPreferenceView preference,
			Object newValue) {
		return false;
	}


	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel menuModel) {
		return false;
	}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}


	@Override
	public void onResume() {
		// Reloading on each resume picks up changes saved by the edit screen.
		loadTasks();
	}


	@Override
	public void onTabResume() {
		
	}


	@Override
	public void onTitleButtonClick(View btn) {
		
	}


	@Override
	public void refreshListData() {
		
	}

	
	
	/**
	 * Offers three task types to create, labelled from the timed_task_list array, which must hold
	 * at least three entries. The types use event codes 0 to 2 and are handled by
	 * ContextMenuItemClickListener.
	 */
	public final void showAddTaskMenu() {
		String[] contextMenu = getResources().getStringArray(
				R.array.timed_task_list);
		ContextMenuDialog dialog = new ContextMenuDialog(context);

		ArrayList<ContextMenuModel> modelList = new ArrayList<ContextMenuModel>();
		
		ContextMenuModel contextMenuModel1 = new ContextMenuModel();
		contextMenuModel1.name = contextMenu[0];
		contextMenuModel1.eventCode = 0;
		modelList.add(contextMenuModel1);
		
		contextMenuModel1 = new ContextMenuModel();
		contextMenuModel1.name = contextMenu[1];
		contextMenuModel1.eventCode = 1;
		modelList.add(contextMenuModel1);
		
		contextMenuModel1 = new ContextMenuModel();
		contextMenuModel1.name = contextMenu[2];
		contextMenuModel1.eventCode = 2;
		modelList.add(contextMenuModel1);

		dialog.setDataAdapter(modelList);
		dialog.setOnItemClickListener(new ContextMenuItemClickListener(this, dialog));
		dialog.setTitle(R.string.QING_XUAN_ZE_YAO_XIN_JIAN_DE_REN_WU_LEI_XING);
		dialog.show();
	}
	
	/**
	 * Each index from 0 to 6 whose value is 1 adds its weekday string plus a space. For example,
	 * {1,0,1,0,0,0,0} gives the YII and SAN strings, each followed by a space. Indexes above 6 add
	 * nothing.
	 */
	private String formatWeekDays(int times[]) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < times.length; ++i) {
			if (times[i] == 1) {
				String day = "";
				switch (i) {
				case 0:
					day = context.getString(R.string.YII)+" ";
					break;
				case 1:
					day = context.getString(R.string.ER)+" ";					
					break;
				case 2:
					day = context.getString(R.string.SAN)+" ";
					break;
				case 3:
					day = context.getString(R.string.SI)+" ";
					break;
				case 4:
					day = context.getString(R.string.WU)+" ";
					break;
				case 5:
					day = context.getString(R.string.LIU)+" ";
					break;
				case 6:
					day = context.getString(R.string.RI)+" ";
					break;
				}
				sb.append(day);
			}
		}
		return sb.toString();
	}
}
