/*
 * Tests the shared UI library on a plain Robolectric Activity: Dialog button handling, tab
 * switching in BatteryManagerActivity, and the list dialogs RadioButtonDialog and
 * ContextMenuDialog. The list dialogs' lists are reached through findList, which searches the
 * dialog's decor view.
 */
package com.tencent.qqpimsecure.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.qqpimsecure.AppReset;
import com.tencent.qqpimsecure.ui.activity.BatteryManagerActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecure.view.BatterySaveSettingView;
import com.tencent.qqpimsecurepad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import unnamed.PermissionWarningDismissListener;

@RunWith(RobolectricTestRunner.class)
public class UilibTest {
    private Activity activity;

    @Before
    public void freshApp() {
        AppReset.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Searches depth first, in child order, checking the view itself before its children. It
     * returns the first ListView found, or null when the tree has none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void dialogButtonsCallTheirListenerOrDismiss() {
        Dialog dialog = new Dialog(activity);
        int[] calls = new int[1];
        // With a listener set, a click runs only the listener; a null listener, as on the negative
        // button, makes the click dismiss the dialog.
        dialog.setPositiveButton(R.string.ok, v -> calls[0]++, 1);
        dialog.setNegativeButton(R.string.cancel, null, 2);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, calls[0]);
        assertTrue(dialog.isShowing()); // a listener alone decides
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());

        Dialog warning = new Dialog(activity);
        // PermissionWarningDismissListener is given the dialog itself and dismisses it on click,
        // even with null as its first argument.
        warning.setPositiveButton(R.string.sure, new PermissionWarningDismissListener(null, warning), 1);
        warning.show();
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(warning.isShowing());
    }

    @Test
    public void navigationShowsTheClickedTabsView() {
        BatteryManagerActivity battery = Robolectric.buildActivity(BatteryManagerActivity.class).setup().get();
        // Takes the id of the second navigation button; clicking it must make
        // BatterySaveSettingView the current, shown view.
        int second = battery.getNavigationBarButtonList().get(1).getId();
        battery.findViewById(second).performClick();
        assertTrue(battery.getCurrentView() instanceof BatterySaveSettingView);
        assertTrue(battery.getCurrentView().isShown());
    }

    @Test
    public void radioButtonDialogReportsTheChosenItem() {
        ArrayList<RadioButtonMode> modes = new ArrayList<RadioButtonMode>();
        for (String name : new String[] {"a", "b", "c"}) {
            RadioButtonMode mode = new RadioButtonMode();
            mode.setRadioButtonName(name);
            modes.add(mode);
        }
        RadioButtonDialog dialog = new RadioButtonDialog(activity);
        // Item 0 starts out selected. Clicking item 2 must select it and clear item 0, so only one
        // item stays selected.
        dialog.setDataAdapter(modes, 0);
        int[] chosen = {-1};
        dialog.setOnItemClickListener((parent, view, position, id) -> chosen[0] = position);
        dialog.show();
        findList(dialog.getWindow().getDecorView()).performItemClick(null, 2, 2);
        assertEquals(2, chosen[0]);
        assertTrue(modes.get(2).isSelected());
        assertFalse(modes.get(0).isSelected());
    }

    @Test
    public void contextMenuHandsTheEventCodeOn() {
        ArrayList<ContextMenuModel> actions = new ArrayList<ContextMenuModel>();
        for (int code : new int[] {7, 9}) {
            ContextMenuModel action = new ContextMenuModel();
            action.name = "action " + code;
            action.eventCode = code;
            actions.add(action);
        }
        final ContextMenuDialog dialog = new ContextMenuDialog(activity);
        dialog.setDataAdapter(actions);
        int[] code = {0};
        // The listener maps the clicked position to that item's eventCode. Position 1 gives 9,
        // showing that codes are passed on rather than positions.
        dialog.setOnItemClickListener((parent, view, position, id) -> code[0] = dialog.getItem(position).eventCode);
        dialog.show();
        findList(dialog.getWindow().getDecorView()).performItemClick(null, 1, 1);
        assertEquals(9, code[0]);
    }
}
