/*
 * Builds the timed-scan settings screen as stacked rows: a plan row that opens a radio dialog, a
 * strip of seven weekday toggles, and a time row that opens a 24-hour time picker. Every edit
 * writes straight to the settings store taken from ServiceFacade in initView. It then calls
 * refreshTimingView to redraw from the stored values and notifyTimingChanged to re-arm or cancel
 * the alarms, in that order. Apart from selectedIndex, the view keeps no copy of the settings, and
 * onResume redraws from the store. initView must therefore run before onResume or any handler.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.VirusManager;

import java.util.ArrayList;

import unnamed.CallLogManager;
import unnamed.ServiceFacade;
import unnamed.TimingPlanItemClickListener;

/**
 * Timed scan tab: the plan (0 on the chosen weekdays, 1 daily, 2 off), the weekdays and the time
 * of day, stored in the virus store. Every change re-arms the scan alarms through
 * VirusManager.startSchedule, whose broadcast (ACTION_TIMING_SCAN) leads to the scan reminder.
 */
public class VirusTimingScanView extends BaseView {

    /** The broadcast the timed-scan alarms send. */
    public static final String ACTION_TIMING_SCAN = "com.tencent.qqpimsecure.action.TIMING_SCAN";

    /** The plan picked in the plan dialog. */
    public int selectedIndex;

    /**
     * Store read and written by every handler and by the static helpers; it is null until initView
     * runs.
     */
    private CallLogManager timingSettings;

    /**
     * Summary text under the plan title; its parent row is the click target for the plan dialog.
     */
    private TextView planSummary;

    /**
     * Holds the weekday strip and the time row, so both are hidden together when the plan is 2.
     */
    private LinearLayout detailLayout;

    /**
     * One toggle per weekday: index i matches scanDate[i] and entry i of week_days_short. The
     * loops in initView and refreshTimingView assume exactly seven slots.
     */
    private TextView[] dayViews = new TextView[7];

    private TextView timeSummary;

    public VirusTimingScanView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Appends a row holding a title and an empty summary, and returns the summary. Callers fill
     * the summary later and attach click listeners to its parent, which is the whole row.
     */
    private TextView addRow(LinearLayout parent, int title) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(VERTICAL);
        row.setPadding(20, 16, 20, 16);
        TextView titleView = new TextView(mContext);
        titleView.setText(title);
        titleView.setTextSize(18);
        row.addView(titleView);
        TextView summary = new TextView(mContext);
        row.addView(summary);
        parent.addView(row);
        return summary;
    }

    @Override
    public void initView() {
        timingSettings = ServiceFacade.getCallLogManager();
        planSummary = addRow(this, R.string.virus_timing_plan);
        ((View) planSummary.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlanDialog();
            }
        });
        detailLayout = new LinearLayout(mContext);
        detailLayout.setOrientation(VERTICAL);
        addView(detailLayout);
        // The summary this row returns is left unused, because the toggles below show the chosen
        // days.
        addRow(detailLayout, R.string.virus_timing_days);
        LinearLayout days = new LinearLayout(mContext);
        days.setPadding(20, 0, 20, 16);
        // The array needs at least seven entries, or dayNames[i] throws inside the loop.
        String[] dayNames = getResources().getStringArray(R.array.week_days_short);
        for (int i = 0; i < 7; i++) {
            // Copied to a final local so each listener keeps its own day index rather than the
            // loop counter.
            final int day = i;
            dayViews[i] = new TextView(mContext);
            dayViews[i].setText(dayNames[i]);
            dayViews[i].setGravity(Gravity.CENTER);
            dayViews[i].setPadding(0, 12, 0, 12);
            dayViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the whole stored array, flips one day and writes the array back; any
                    // value other than 1 becomes 1. For example, [1,0,0,0,0,0,0] with day 1 tapped
                    // becomes [1,1,0,0,0,0,0]. The redraw and alarm re-arm then follow.
                    int[] scanDate = timingSettings.getScanDate();
                    scanDate[day] = scanDate[day] == 1 ? 0 : 1;
                    timingSettings.setScanDate(scanDate);
                    refreshTimingView(VirusTimingScanView.this);
                    notifyTimingChanged(VirusTimingScanView.this);
                }
            });
            // Width 0 with weight 1 gives the seven days equal shares of the strip's width.
            days.addView(dayViews[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        detailLayout.addView(days);
        timeSummary = addRow(detailLayout, R.string.virus_timing_time);
        ((View) timeSummary.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });
    }

    /**
     * Each entry's event code is its position in virus_timing_plans, so a choice maps back to
     * plans 0, 1 and 2 by index, and the stored plan is preselected. The choice is handled by
     * TimingPlanItemClickListener, which receives this view and the dialog.
     */
    private void showPlanDialog() {
        String[] plans = getResources().getStringArray(R.array.virus_timing_plans);
        ArrayList<RadioButtonMode> modes = new ArrayList<RadioButtonMode>();
        for (int i = 0; i < plans.length; i++) {
            RadioButtonMode mode = new RadioButtonMode();
            mode.setRadioButtonName(plans[i]);
            mode.setRadioEventCode(String.valueOf(i));
            modes.add(mode);
        }
        RadioButtonDialog dialog = new RadioButtonDialog(mContext);
        dialog.setDataAdapter(modes, timingSettings.getTimingPlan());
        dialog.setTitle(getResources().getString(R.string.virus_timing_plan));
        dialog.setOnItemClickListener(new TimingPlanItemClickListener(this, dialog));
        dialog.show();
    }

    private void showTimeDialog() {
        // The picker opens at the stored hour and minute, and the final true makes it 24-hour. On
        // set, hour and minute are stored separately, then the view redraws and the alarms are
        // re-armed with the new time.
        new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                timingSettings.setHour(hourOfDay);
                timingSettings.setMinute(minute);
                refreshTimingView(VirusTimingScanView.this);
                notifyTimingChanged(VirusTimingScanView.this);
            }
        }, timingSettings.getScanTimeHour(), timingSettings.getScanTimeMini(), true).show();
    }

    public void showTimingDetail() {
        detailLayout.setVisibility(VISIBLE);
    }

    public void hideTimingDetail() {
        detailLayout.setVisibility(GONE);
    }

    @Override
    public void onResume() {
        // Redraws from the store each time the tab returns, so changes made elsewhere show up;
        // alarms are not touched here.
        refreshTimingView(this);
    }

    /**
     * Lets code outside the class reach the same store this view reads and writes.
     */
    public static CallLogManager getTimingSettings(VirusTimingScanView view) {
        return view.timingSettings;
    }

    /** Shows the stored plan, weekdays and time; the days and time only while a plan is on. */
    public static void refreshTimingView(VirusTimingScanView view) {
        // The plan indexes virus_timing_plans directly, so it must lie within that array.
        // selectedIndex is overwritten to match on every redraw.
        int plan = view.timingSettings.getTimingPlan();
        view.selectedIndex = plan;
        view.planSummary.setText(view.getResources().getStringArray(R.array.virus_timing_plans)[plan]);
        int[] scanDate = view.timingSettings.getScanDate();
        for (int i = 0; i < 7; i++) {
            // Both the selected state and the text color follow scanDate[i] == 1.
            view.dayViews[i].setSelected(scanDate[i] == 1);
            view.dayViews[i].setTextColor(scanDate[i] == 1 ? 0xFF047ECB : 0xFF999999);
        }
        // Zero-padded, so hour 7 and minute 5 show as 07:05.
        view.timeSummary.setText(String.format("%02d:%02d", view.timingSettings.getScanTimeHour(),
                view.timingSettings.getScanTimeMini()));
        // Plan 2 hides the days and time; plans 0 and 1 show them.
        if (plan == 2) {
            view.hideTimingDetail();
        } else {
            view.showTimingDetail();
        }
    }

    /** Re-arms the alarms for the stored plan, or removes them when the plan is off. */
    public static void notifyTimingChanged(VirusTimingScanView view) {
        // Reads the plan from the store, so it sees the write the calling handler has just made.
        VirusManager virusManager = ManagerCreator.getManager(VirusManager.class);
        if (view.timingSettings.getTimingPlan() == 2) {
            virusManager.cancleSchedule();
        } else {
            // setPackage limits the broadcast to components of this app.
            virusManager.startSchedule(new Intent(ACTION_TIMING_SCAN).setPackage(view.mContext.getPackageName()));
        }
    }

    @Override
    public void onTitleButtonClick(View v) {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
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
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        // Every options item goes to the help handler, and true marks it handled. mContext must be
        // an Activity for the cast.
        HelpActivity.onHelpMenuSelected(item, (Activity) mContext);
        return true;
    }
}
