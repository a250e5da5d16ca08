/*
 * Builds the edit form for one timed task inside a tab view, and holds the task's values in public
 * fields: time, task type, repeat plan, mode value and action. onResume reads those fields and
 * rebuilds every row from scratch. The constructor sets up the context, a params object and the
 * task manager. initView then calls onResume, which inflates the layout, fills a name field, a
 * repeat row, week and date rows, and then rows chosen by mode, attaching click listeners that
 * receive this view. Those listeners reach private state through the static accessors at the end,
 * and parallel code and name arrays map stored indices to display strings.
 */
package com.tencent.qqpimsecure.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tencent.qqpimsecure.ui.activity.TimedTaskEditActivity;
import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIPrefenrenceActivity;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.TimedTaskManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.AppSelectClickListener;
import unnamed.DateClickListener;
import unnamed.DatePickerChangeListener;
import unnamed.ModeClickListener;
import unnamed.OptionClickListener;
import unnamed.RepeatPlanClickListener;
import unnamed.RepeatPlanItemClickListener;
import unnamed.SceneModeClickListener;
import unnamed.SoftwareEntity;
import unnamed.TimePickerChangeListener;
import unnamed.TimedTaskParams;
import unnamed.TimedTaskSaveClickListener;
import unnamed.WeekRepeatClickListener;

public class TimedTaskEditView
  extends BaseSoftwareListView<SoftwareEntity>
  implements AdapterView.OnItemClickListener, BaseUIPrefenrenceActivity.OnTabResumeListener, ListPreferenceView.OnListPreferenceChangeListener
{
  /**
   * Set only through setmTimedTaskEditActivity, so it stays null until that is called.
   */
  private TimedTaskEditActivity activity;
  /**
   * Lines up by index with actionNames, so index 0 pairs code "0" with the first action label;
   * taskAction picks the entry.
   */
  private final String[] actionCodes = { "0", "1" };
  /**
   * Like the other name arrays, filled from resources during field initialization, which runs
   * after the base View constructor has returned, so getResources is already usable here.
   */
  private final String[] actionNames = { getResources().getString(R.string.QI_DONG_CHENG_XU), getResources().getString(R.string.GUAN_BI_CHENG_XU) };
  public int hour;
  public List<SoftwareEntity> items;
  public List<String> names = new ArrayList();
  private EditText nameEdit;
  public int taskAction;
  /**
   * Codes "0" to "3", parallel to modeNames by index.
   */
  private final String[] modeCodes = { String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(3) };
  private final String[] modeNames = { getResources().getString(R.string.BIAO_ZHUN_MO_SHI), getResources().getString(R.string.ZHI_LAN_JIE_HEI_MING_DAN), getResources().getString(R.string.ZHI_JIE_SHOU_BAI_MING_DAN), getResources().getString(R.string.ZI_DING_YI) };
  /**
   * Text for the name field. When it is null, onResume derives a default from the task type and
   * stores it here, so later rebuilds show the same text.
   */
  public String modeText;
  /**
   * Its meaning depends on mode. For modes 0 and 1 it is a decimal index string into modeNames or
   * sceneNames ("2" picks the third label). For mode 2 it is shown as is in the program row.
   */
  public String modeValue;
  private View modeItemView;
  public int minute;
  /**
   * Index into repeatNames, so it must be 0, 1 or 2 when onResume runs. Value 1 shows the weekday
   * row and 2 shows the date row.
   */
  public int repeatMode;
  private final String[] repeatCodes = { "0", "1", "2" };
  private View repeatItemView;
  private final String[] repeatNames = { getResources().getString(R.string.MEI_TIAN), getResources().getString(R.string.MEI_ZHOU), getResources().getString(R.string.ZHI_DING_RI_QI) };
  /**
   * For repeatMode 1, a comma list of seven 0/1 weekday flags. For repeatMode 2, a year-month-day
   * text. onResume fills a default when it is null.
   */
  public String repeatValue;
  private View rootView;
  public boolean enabled;
  private LinearLayout mContainerLayout;
  /**
   * Task type that decides which extra rows onResume adds: 0 adds a mode row, 1 a scene row, 2 the
   * program and action rows; any other value adds none. onItemClick reacts only when it is 0.
   */
  public int mode;
  public long taskId;
  private Button saveButton;
  private final String[] sceneCodes = { "0", "1", "2", "3" };
  private final String[] sceneNames = { getResources().getString(R.string.LING_SHENG_HE_ZHEN_DONG), getResources().getString(R.string.LING_SHENG), getResources().getString(R.string.ZHEN_DONG), getResources().getString(R.string.WU_SHENG) };
  private TimePicker timePicker;
  private View valueItemView;
  private View weekItemView;
  private final String[] weekdayCodes = { "0", "1", "2", "3", "4", "5", "6" };
  private String[] weekdayNames = { getResources().getString(R.string.XING_QI_YI), getResources().getString(R.string.XING_QI_ER), getResources().getString(R.string.XING_QI_SAN), getResources().getString(R.string.XING_QI_SI), getResources().getString(R.string.XING_QI_WU), getResources().getString(R.string.XING_QI_LIU), getResources().getString(R.string.XING_QI_RI) };
  private View dateItemView;
  /**
   * Made once per view with this view passed in, so the same listener object serves every rebuild
   * of the form.
   */
  private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerChangeListener(this);
  private Context context;
  /**
   * A fresh params object per view; listeners reach it through getTaskParams.
   */
  private TimedTaskParams taskParams;
  private TimedTaskManager taskManager;

  public TimedTaskEditView(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    this.taskParams = new TimedTaskParams();
    this.taskManager = ManagerCreator.getManager(TimedTaskManager.class);
  }

  /**
   * Joins the day label of every position whose flag equals exactly 1, in index order, each
   * followed by one space, so the result keeps a trailing space. With flags {0,0,0,0,0,1,0} only
   * index 5 matches, giving the LIU string plus a space. All zeros or an empty array give "", and
   * positions past 6 fall to the default case and add nothing.
   */
  private String formatWeekdays(int[] paramArrayOfInt)
  {
    String str = "";
    for (int i = 0; ; i++)
    {
      if (i >= paramArrayOfInt.length)
        return str;
      if (paramArrayOfInt[i] == 1)
      {
        String dayText = "";
        switch (i)
        {
        case 0:
          dayText = this.context.getString(R.string.YII) + " ";
          break;
        case 1:
          dayText = this.context.getString(R.string.ER) + " ";
          break;
        case 2:
          dayText = this.context.getString(R.string.SAN) + " ";
          break;
        case 3:
          dayText = this.context.getString(R.string.SI) + " ";
          break;
        case 4:
          dayText = this.context.getString(R.string.WU) + " ";
          break;
        case 5:
          dayText = this.context.getString(R.string.LIU) + " ";
          break;
        case 6:
          dayText = this.context.getString(R.string.RI) + " ";
          break;
        default:
          break;
        }
        str = str + dayText;
      }
    }
  }

  @Override
  public BaseUIAdapter<SoftwareEntity> createAdapter()
  {
    return null;
  }

  @Override
  public int getAddItemButtonType()
  {
    return 0;
  }

  @Override
  public View getFooterView()
  {
    return null;
  }

  @Override
  public View getHeaderView()
  {
    return null;
  }

  @Override
  public void initView()
  {
    onResume();
  }

  @Override
  public void loadDataList()
  {
  }

  @Override
  public void onAddItemClicked()
  {
  }

  @Override
  public boolean onContextItemSelected(MenuItem paramMenuItem)
  {
    return false;
  }

  @Override
  public void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
  {
  }

  @Override
  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    return false;
  }

  /**
   * Opens the repeat-plan chooser only when mode is 0 and the clicked position is 1; every other
   * combination returns at one of the two switches. The dialog lists repeatNames with their codes
   * in order and preselects repeatMode. The chosen item is handled by RepeatPlanItemClickListener,
   * which is given both this view and the dialog.
   */
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Only case 0 falls out of this switch to the code below; every other mode returns.
    switch (this.mode)
    {
    default:
      return;
    case 0:
    }
    switch (paramInt)
    {
    default:
      return;
    case 1:
    }
    ArrayList localArrayList = new ArrayList();
    // Builds one radio entry per repeat option, pairing name and code by index; once all are
    // added, the dialog is shown.
    for (int i = 0; ; i++)
    {
      if (i >= this.repeatNames.length)
      {
        RadioButtonDialog localRadioButtonDialog = new RadioButtonDialog(this.context);
        localRadioButtonDialog.setDataAdapter(localArrayList, this.repeatMode);
        localRadioButtonDialog.setTitle(getResources().getString(R.string.CHONG_FU_CE_LUE));
        localRadioButtonDialog.setOnItemClickListener(new RepeatPlanItemClickListener(this, localRadioButtonDialog));
        localRadioButtonDialog.show();
        return;
      }
      RadioButtonMode localRadioButtonMode = new RadioButtonMode();
      localRadioButtonMode.setRadioButtonName(this.repeatNames[i]);
      localRadioButtonMode.setRadioEventCode(this.repeatCodes[i]);
      localArrayList.add(localRadioButtonMode);
    }
  }

  @Override
  public boolean onListPreferenceChange(ListPreferenceView paramListPreferenceView, Object paramObject)
  {
    return false;
  }

  @Override
  public boolean onOptionsItemSelected(TabMenuView.MenuModel paramMenuModel)
  {
    return false;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu paramMenu)
  {
    return false;
  }

  /**
   * Discards all child views and inflates the whole form again, so View references taken from an
   * earlier build stop being the shown ones. The fields are the source of the form's contents: the
   * new name field gets modeText, so text typed into the old one is lost unless it was copied into
   * modeText first.
   */
  @Override
  public void onResume()
  {
    removeAllViews();
    this.rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_timed_task, null);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    addView(this.rootView, localLayoutParams);
    this.timePicker = ((TimePicker)this.rootView.findViewById(R.id.timePicker1));
    // 24-hour display lets hour (0 to 23) be passed straight through with no AM/PM handling.
    this.timePicker.setIs24HourView(true);
    this.timePicker.setCurrentHour(Integer.valueOf(this.hour));
    this.timePicker.setCurrentMinute(Integer.valueOf(this.minute));
    this.timePicker.setOnTimeChangedListener(new TimePickerChangeListener(this));
    this.mContainerLayout = ((LinearLayout)this.rootView.findViewById(R.id.LinearLayout01));
    // The mode is read once here, and the type-specific switch below uses this copy.
    int i = this.mode;
    this.mContainerLayout.removeAllViews();
    this.valueItemView = LayoutInflater.from(this.context).inflate(R.layout.item_timed_task_edittext, null);
    this.nameEdit = ((EditText)this.valueItemView.findViewById(R.id.edit_view_value));
    ((ImageButton)this.valueItemView.findViewById(R.id.edit_view_button)).setVisibility(View.INVISIBLE);
    this.mContainerLayout.addView(this.valueItemView);
    this.repeatItemView = LayoutInflater.from(this.context).inflate(R.layout.item_timed_task_textview, null);
    ((TextView)this.repeatItemView.findViewById(R.id.text_view_name)).setText(getResources().getString(R.string.CHONG_FU_CE_LUE));
    TextView localTextView1 = (TextView)this.repeatItemView.findViewById(R.id.text_view_value1);
    // Precondition: repeatMode must be 0 to 2 here, or this array index throws before the
    // visibility branches below are reached.
    localTextView1.setText(this.repeatNames[this.repeatMode]);
    localTextView1.setOnClickListener(new RepeatPlanClickListener(this));
    ((ImageButton)this.repeatItemView.findViewById(R.id.text_view_button)).setVisibility(View.INVISIBLE);
    this.mContainerLayout.addView(this.repeatItemView);
    // The week row reuses the row layout with its label hidden (still taking space), so its value
    // sits in the same column as the repeat value above.
    this.weekItemView = LayoutInflater.from(this.context).inflate(R.layout.item_timed_task_textview, null);
    TextView localTextView2 = (TextView)this.weekItemView.findViewById(R.id.text_view_name);
    localTextView2.setText(getResources().getString(R.string.CHONG_FU_CE_LUE));
    localTextView2.setVisibility(View.INVISIBLE);
    TextView localTextView3 = (TextView)this.weekItemView.findViewById(R.id.text_view_value1);
    if (this.repeatMode == 1)
    {
      if (this.repeatValue == null)
        this.repeatValue = "0,0,0,0,0,1,0";
      // The task manager's string2Int turns the comma list into the int flags that formatWeekdays
      // reads.
      localTextView3.setText(formatWeekdays(this.taskManager.string2Int(this.repeatValue, ",")));
    }
    // The click listener is attached even while the row is hidden, so it is ready once repeatMode
    // switches to weekly.
    localTextView3.setOnClickListener(new WeekRepeatClickListener(this));
    ((ImageButton)this.weekItemView.findViewById(R.id.text_view_button)).setVisibility(View.INVISIBLE);
    this.mContainerLayout.addView(this.weekItemView);
    this.dateItemView = LayoutInflater.from(this.context).inflate(R.layout.item_timed_task_textview, null);
    TextView localTextView4 = (TextView)this.dateItemView.findViewById(R.id.text_view_name);
    localTextView4.setText(getResources().getString(R.string.CHONG_FU_CE_LUE));
    localTextView4.setVisibility(View.INVISIBLE);
    TextView localTextView5 = (TextView)this.dateItemView.findViewById(R.id.text_view_value1);
    if (this.repeatMode == 2)
    {
      if (this.repeatValue == null)
      {
        Date localDate = Calendar.getInstance().getTime();
        // The Date getters return the year as an offset from 1900 and a zero-based month, which is
        // why 1900 and 1 are added. Nothing is zero-padded, so month index 2 gives "3", not "03".
        this.repeatValue = (1900 + localDate.getYear() + "-" + (1 + localDate.getMonth()) + "-" + localDate.getDate());
      }
      localTextView5.setText(this.repeatValue);
    }
    localTextView5.setOnClickListener(new DateClickListener(this));
    ((ImageButton)this.dateItemView.findViewById(R.id.text_view_button)).setVisibility(View.INVISIBLE);
    this.mContainerLayout.addView(this.dateItemView);
    // Rows that depend on the task type
    switch (i)
    {
    case 0:
    {
      if (this.modeText == null)
        this.modeText = this.modeNames[Integer.valueOf(this.modeValue).intValue()];
      this.nameEdit.setText(this.modeText);
      this.modeItemView = LayoutInflater.from(this.context).inflate(R.layout.item_timed_task_textview, null);
      TextView localTextView14 = (TextView)this.modeItemView.findViewById(R.id.text_view_name);
      localTextView14.setText(getResources().getString(R.string.LAN_JIE_MO_SHI_V1));
      localTextView14.setVisibility(View.VISIBLE);
      TextView localTextView15 = (TextView)this.modeItemView.findViewById(R.id.text_view_value1);
      // The value label uses the same index as the default name, so both show the same mode label.
      localTextView15.setText(this.modeNames[Integer.valueOf(this.modeValue).intValue()]);
      localTextView15.setOnClickListener(new ModeClickListener(this));
      ((ImageButton)this.modeItemView.findViewById(R.id.text_view_button)).setVisibility(View.INVISIBLE);
      this.mContainerLayout.addView(this.modeItemView);
      break;
    }
    case 1:
    {
      if (this.modeText == null)
        this.modeText = this.sceneNames[Integer.valueOf(this.modeValue).intValue()];
      this.nameEdit.setText(this.modeText);
      this.modeItemView = LayoutInflater.from(this.context).inflate(R.layout.item_timed_task_textview, null);
      TextView localTextView12 = (TextView)this.modeItemView.findViewById(R.id.text_view_name);
      localTextView12.setText(getResources().getString(R.string.QING_JING_MO_SHI));
      localTextView12.setVisibility(View.VISIBLE);
      TextView localTextView13 = (TextView)this.modeItemView.findViewById(R.id.text_view_value1);
      localTextView13.setText(this.sceneNames[Integer.valueOf(this.modeValue).intValue()]);
      localTextView13.setOnClickListener(new SceneModeClickListener(this));
      ((ImageButton)this.modeItemView.findViewById(R.id.text_view_button)).setVisibility(View.INVISIBLE);
      this.mContainerLayout.addView(this.modeItemView);
      break;
    }
    case 2:
    {
      // In mode 2 the default name is a fixed resource string and does not depend on modeValue.
      if (this.modeText == null)
        this.modeText = getResources().getString(R.string.DING_SHI_KAI_GUAN_RUAN_JIAN);
      this.nameEdit.setText(this.modeText);
      this.modeItemView = LayoutInflater.from(this.context).inflate(R.layout.item_timed_task_textview, null);
      TextView localTextView9 = (TextView)this.modeItemView.findViewById(R.id.text_view_name);
      localTextView9.setText(getResources().getString(R.string.REN_WU_CHENG_XU));
      localTextView9.setVisibility(View.VISIBLE);
      TextView localTextView10 = (TextView)this.modeItemView.findViewById(R.id.text_view_value1);
      // modeValue may be null for a new task, and the row then keeps the text given by the layout.
      if (this.modeValue != null)
        localTextView10.setText(this.modeValue);
      localTextView10.setOnClickListener(new AppSelectClickListener(this));
      ((ImageButton)this.modeItemView.findViewById(R.id.text_view_button)).setVisibility(View.INVISIBLE);
      this.mContainerLayout.addView(this.modeItemView);
      // Second row for mode 2, holding the action. It stays a local variable, so no accessor
      // exposes it.
      View actionItemView = LayoutInflater.from(this.context).inflate(R.layout.item_timed_task_textview, null);
      TextView localTextView11 = (TextView)actionItemView.findViewById(R.id.text_view_name);
      localTextView11.setText(getResources().getString(R.string.REN_WU_CHENG_XU));
      localTextView11.setVisibility(View.INVISIBLE);
      TextView localTextView16 = (TextView)actionItemView.findViewById(R.id.text_view_value1);
      // taskAction is boxed and then unboxed again. It must be 0 or 1 to index actionNames.
      localTextView16.setText(this.actionNames[Integer.valueOf(this.taskAction).intValue()]);
      localTextView16.setOnClickListener(new OptionClickListener(this));
      ((ImageButton)actionItemView.findViewById(R.id.text_view_button)).setVisibility(View.INVISIBLE);
      this.mContainerLayout.addView(actionItemView);
      break;
    }
    default:
      break;
    }
    // The week row shows only for repeatMode 1 and the date row only for 2. Mode 0 and any unknown
    // value hide both.
    if (this.repeatMode != 0)
    {
      if (this.repeatMode == 1)
      {
        this.weekItemView.setVisibility(View.VISIBLE);
        this.dateItemView.setVisibility(View.GONE);
      }
      else if (this.repeatMode == 2)
      {
        this.weekItemView.setVisibility(View.GONE);
        this.dateItemView.setVisibility(View.VISIBLE);
      }
      else
      {
        this.weekItemView.setVisibility(View.GONE);
        this.dateItemView.setVisibility(View.GONE);
      }
    }
    else
    {
      this.weekItemView.setVisibility(View.GONE);
      this.dateItemView.setVisibility(View.GONE);
    }
    // The save button is found again and rebound on every build, because the layout it belongs to
    // was just replaced.
    this.saveButton = ((Button)this.rootView.findViewById(R.id.button1));
    this.saveButton.setOnClickListener(new TimedTaskSaveClickListener(this));
  }

  @Override
  public void onTabResume()
  {
  }

  @Override
  public void onTitleButtonClick(View paramView)
  {
  }

  @Override
  public void refreshListData()
  {
  }

  /**
   * Must be called before any listener uses getActivity4, which otherwise returns null.
   */
  public void setmTimedTaskEditActivity(TimedTaskEditActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  @Override
  public final void startCollecting()
  {
  }

  // Accessors for the listeners in unnamed/.
  public static String[] getActionCodes(TimedTaskEditView v) { return v.actionCodes; }
  public static String[] getActionNames(TimedTaskEditView v) { return v.actionNames; }
  /**
   * Returns the activity given to setmTimedTaskEditActivity, or null if that was never called.
   */
  public static TimedTaskEditActivity getActivity4(TimedTaskEditView v) { return v.activity; }
  /**
   * Returns the date row from the latest onResume; it is null before the first build.
   */
  public static View getDateItemView(TimedTaskEditView v) { return v.dateItemView; }
  public static DatePickerDialog.OnDateSetListener getDateSetListener(TimedTaskEditView v) { return v.dateSetListener; }
  public static String[] getModeCodes(TimedTaskEditView v) { return v.modeCodes; }
  public static String[] getModeNames(TimedTaskEditView v) { return v.modeNames; }
  /**
   * Null before the first onResume. After that, it returns the EditText from the latest build
   * only.
   */
  public static EditText getNameEdit(TimedTaskEditView v) { return v.nameEdit; }
  public static Context getOwnerContext(TimedTaskEditView v) { return v.context; }
  public static String[] getRepeatCodes(TimedTaskEditView v) { return v.repeatCodes; }
  public static String[] getRepeatNames(TimedTaskEditView v) { return v.repeatNames; }
  public static String[] getSceneCodes(TimedTaskEditView v) { return v.sceneCodes; }
  public static String[] getSceneNames(TimedTaskEditView v) { return v.sceneNames; }
  public static TimedTaskManager getTaskManager(TimedTaskEditView v) { return v.taskManager; }
  public static TimedTaskParams getTaskParams(TimedTaskEditView v) { return v.taskParams; }
  /**
   * Replaced on each onResume, so callers should fetch it again after a rebuild instead of keeping
   * it.
   */
  public static View getWeekItemView(TimedTaskEditView v) { return v.weekItemView; }
  public static String[] getWeekdayCodes(TimedTaskEditView v) { return v.weekdayCodes; }
  public static String[] getWeekdayNames(TimedTaskEditView v) { return v.weekdayNames; }
}
