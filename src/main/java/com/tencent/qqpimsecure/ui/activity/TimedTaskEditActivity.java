/*
 * Edits one timed task inside a single TimedTaskEditView. getMainView fills the view from the
 * launching intent's extras: an "ID" of -1 or less starts a new task with defaults taken from the
 * current time, and any other id loads the values passed in the extras. The task type is copied
 * into taskType, and onResume uses it to pick one of three titles. finishWithResult hands the task
 * id back to the caller with RESULT_OK.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.view.TimedTaskEditView;
import com.tencent.qqpimsecurepad.R;

import java.util.Calendar;
import java.util.List;

//任务编辑界面
public class TimedTaskEditActivity extends BaseUIActivity implements
        View.OnClickListener {
    /**
     * Copied from the view's mode in getMainView and read in onResume. Types 0, 1 and 2 each have
     * a title, and other values keep the current one.
     */
    private int taskType;

    /**
     * Assigned before super.onCreate, so it is already set if the base class builds the main view
     * during that call.
     */
    private Context context;
    private TimedTaskEditView timedTaskEditView;

    public final void finishWithResult() {
        Intent data = new Intent();
        // Returns the view's taskId as it is at finish time, under the same "ID" key the activity
        // was started with.
        data.putExtra("ID", timedTaskEditView.taskId);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public int getInfoBarType() {
        return 3;
    }

    @Override
    public View getMainView(final LayoutInflater inflater) {
        timedTaskEditView = new TimedTaskEditView(context);
        timedTaskEditView.setmTimedTaskEditActivity(this);

        // The extra must be present and boxed as a Long. If it is missing, unboxing throws a
        // NullPointerException, and another type throws a ClassCastException.
        timedTaskEditView.taskId = (Long) (getIntent().getExtras().get("ID"));

        // New task defaults: repeat mode 0, start time now, target "0", enabled and action 0.
        // repeatValue and modeText are not set on this path.
        if (timedTaskEditView.taskId <= -1) {
            // 表示新建任务

            timedTaskEditView.repeatMode = 0;// 重复计划

            // Date.getHours and getMinutes give the local time of day for the current moment.
            timedTaskEditView.hour = Calendar.getInstance().getTime()
                    .getHours();
            timedTaskEditView.minute = Calendar.getInstance().getTime()
                    .getMinutes();

            timedTaskEditView.modeValue = "0";// 任务目标

            timedTaskEditView.enabled = true;
            timedTaskEditView.mode = getIntent().getExtras().getInt("type");

            timedTaskEditView.taskAction = 0;

        } else {
            // Existing task: every field comes from the extras under the keys below. Extras that
            // are missing fall back to Bundle defaults (0, false or null).
            timedTaskEditView.repeatMode = getIntent()
                                .getExtras().getInt("repeatPlan");
            timedTaskEditView.repeatValue = getIntent()
                                                .getExtras().getString("repeatTime");

            timedTaskEditView.hour = getIntent()
                        .getExtras().getInt("startTimeHour");
            timedTaskEditView.minute = getIntent()
                        .getExtras().getInt("startTimeMini");

            timedTaskEditView.modeValue = getIntent()
                                            .getExtras().getString("taskDestiney");
            timedTaskEditView.modeText = getIntent()
                                            .getExtras().getString("taskName");

            timedTaskEditView.enabled = getIntent()
                                            .getExtras().getBoolean("taskStatus");
            timedTaskEditView.mode = getIntent().getExtras().getInt("type");

            timedTaskEditView.taskAction = getIntent()
                                            .getExtras().getInt("taskDestineyStatus");

        }

        // Saved so onResume can choose the title without going back to the view.
        taskType = timedTaskEditView.mode;

        // initView runs only after every field is filled, so the view builds its widgets from
        // these values.
        timedTaskEditView.initView();

        return timedTaskEditView;
    }

    @Override
    public List<ButtonModel> getNavigationBarButtonList() {
        return null;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        this.context = this;
        super.onCreate(savedInstanceState);
        // The info bar is hidden on this screen.
        mInfoBarView.setVisibility(View.GONE);
    }

    @Override
    public void onNavigationItemClick(final View button) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // The type codes match those used when setting mode above. For example, type 1 shows the
        // timed scene-mode title.
        switch (taskType) {
            case 0:
                Log.i("TimedTaskEditActivity", "");

                setTitleText(R.string.DING_SHI_LAN_JIE_MO_SHI);
                break;
            case 1:
                Log.i("TimedTaskEditActivity", "");

                setTitleText(R.string.DING_SHI_QING_JING_MO_SHI);
                break;
            case 2:
                Log.i("TimedTaskEditActivity", "");

                setTitleText(R.string.DING_SHI_KAI_GUAN_RUAN_JIAN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTitleItemClick(final View button) {

    }
}
