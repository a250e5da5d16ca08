/*
 * Lists help topics as two-line rows, with the question as the main line and its answer below. The
 * topic arrays are picked by the type set before onResume, and the adapter is rebuilt on every
 * resume.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecurepad.R;

/**
 * A list of help topics, each a question with its answer. The type picks the topic set; type 24
 * is the sync assistant's help.
 */
public class HelpListView extends BaseView {

    /**
     * Zero until setType runs. Only 24 selects topics; any other value shows an empty list.
     */
    private int type;

    private ListView listView;

    public HelpListView(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void initView() {
        listView = new ListView(mContext);
        // Only the empty list is created here; its contents arrive in onResume.
        addView(listView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }

    @Override
    public void onResume() {
        final String[] titles;
        final String[] infos;
        // The check runs on every resume, so a type change shows up the next time the view
        // resumes.
        if (type == 24) {
            titles = getResources().getStringArray(R.array.help_list_sync_titles);
            infos = getResources().getStringArray(R.array.help_list_sync_infos);
        } else {
            titles = new String[0];
            infos = new String[0];
        }
        // The ArrayAdapter writes each title into text1 of the platform's two-line layout; text2
        // is filled in getView.
        listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_2,
                android.R.id.text1, titles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text2)).setText(position < infos.length ? infos[position] : "");
                return row;
            }
        });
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
        return false;
    }
}
