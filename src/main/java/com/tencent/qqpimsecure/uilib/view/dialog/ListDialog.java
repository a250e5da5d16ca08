/*
 * An untitled AlertDialog that positions its window with its top-left corner at (x, y) and uses
 * the given width. It shows a plain one-line list of strings. A tap closes the dialog and passes
 * the tapped index to the callback. Tapping outside the list cancels without calling the callback.
 */
package com.tencent.qqpimsecure.uilib.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import unnamed.ResultCallback;

/**
 * A drop-down list shown at a screen position (x, y) with a given width. A tap reports the
 * chosen index (Integer) to the callback and closes the list.
 */
public class ListDialog extends AlertDialog {
    private int mX;
    private int mY;
    private int mWidth;
    private ListView mListView;

    public ListDialog(Context context, int x, int y, int width, List<String> items,
            final ResultCallback<Integer> callback) {
        super(context);
        mX = x;
        mY = y;
        mWidth = width;
        mListView = new ListView(context);
        mListView.setAdapter(new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, items));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, so the callback runs with the list already closing. For
                // example, the third entry is reported as 2.
                dismiss();
                if (callback != null) {
                    callback.onResult(Integer.valueOf(position));
                }
            }
        });
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is installed, and the content is
        // installed during the parent's onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Replaces the content the AlertDialog set up with the bare list.
        setContentView(mListView);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Left/top gravity turns x and y into offsets from the screen's top-left corner, as the
        // constructor arguments expect.
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.x = mX;
        lp.y = mY;
        lp.width = mWidth;
        window.setAttributes(lp);
    }
}
