/*
 * Walks the same start path a user takes and prints what each screen shows instead of asserting:
 * splash, then the disclaimer on first run, then the home screen. There it runs the one-key check
 * and lists the bottom rows, both grids and the score and result text. Shared steps come from
 * StartTest: next reads which activity was started, waitFor polls while advancing the main looper,
 * and prepareCheck supplies the process list and signature the check needs. text flattens a view
 * tree into one line for printing.
 */
package com.tencent.qqpimsecure;


import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqpimsecure.ui.activity.MainActivity;
import com.tencent.qqpimsecure.ui.activity.SlideHelperActivity;
import com.tencent.qqpimsecure.ui.activity.SplashActivity;
import com.tencent.qqpimsecure.uilib.ui.adapter.DesktopAdapter;
import com.tencent.qqpimsecure.uilib.view.desktop.DesktopView;
import com.tencent.qqpimsecurepad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ServiceFacade;

/** The start command: launches the app at SplashActivity, follows it home and prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        cloudstub.CloudStub.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] opened = new String[1];
        // Splash may start its next screen only after time passes, so the wait keeps advancing the
        // looper until it does.
        StartTest.waitFor(() -> (opened[0] = StartTest.next(splash)) != null);
        System.out.println("Splash -> " + opened[0]);
        // The disclaimer screen is shown only when splash chose it, which happens on first run.
        if (SlideHelperActivity.class.getName().equals(opened[0])) {
            SlideHelperActivity helper = Robolectric.buildActivity(SlideHelperActivity.class).setup().get();
            System.out.println("Disclaimer: " + text(helper.findViewById(R.id.software_say_tips_back)));
            helper.findViewById(R.id.next_button).performClick();
            System.out.println("Next -> " + StartTest.next(helper));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Title: " + text(main.findViewById(R.id.title)));
        StartTest.prepareCheck(main);
        // Taken before the click so the wait ends on a new check time, not on one left from
        // before.
        long lastCheck = ServiceFacade.getSmslogManager().getLastCheckTime();
        main.findViewById(R.id.check_button).performClick();
        StartTest.waitFor(() -> ServiceFacade.getSmslogManager().getLastCheckTime() != lastCheck);
        System.out.println("Rows:");
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.bottom_layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i)).length() > 0) {
                System.out.println("  " + text(rows.getChildAt(i)));
            }
        }
        System.out.println("Grid cells:");
        // Both the main grid and the grid bar are printed as cell id and label.
        for (int id : new int[] {R.id.grid, R.id.grid_bar}) {
            DesktopAdapter adapter = (DesktopAdapter) ((DesktopView) main.findViewById(id)).getAdapter();
            for (DesktopAdapter.FunctionModel model : adapter.getDataList()) {
                System.out.println("  " + model.getId() + " " + main.getString(model.getTextResId()));
            }
        }
        System.out.println("One-key check score: " + text(main.findViewById(R.id.item_score)));
        System.out.println("Check result: " + text(main.findViewById(R.id.check_done_tips)));
        cloudstub.CloudStub.stop();
    }

    /** Every text a view shows, joined by " | ". */
    static String text(View view) {
        // A TextView, buttons included, gives its own text even when empty, and its children are
        // not searched. Groups recurse and skip empty parts so separators never double, and any
        // other view gives "".
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String part = text(((ViewGroup) view).getChildAt(i));
                if (part.length() > 0) {
                    all.append(all.length() > 0 ? " | " : "").append(part);
                }
            }
        }
        return all.toString();
    }
}
