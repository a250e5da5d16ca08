/*
 * Loads the installed apps into the edit view's items and shows their names in a single-choice
 * dialog. Each row carries its list index as its event code. AppItemClickListener later reads the
 * chosen row back from items by position.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;
import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecure.view.TimedTaskEditView;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.SoftwareManager;

import java.util.ArrayList;

/**
 * 点击选择软件时，触发的点击事件
 */
public final class AppSelectClickListener implements View.OnClickListener
{
    /**
     * Shared with AppItemClickListener, which writes the selection back into this view.
     */
    final TimedTaskEditView editView;

    public AppSelectClickListener(TimedTaskEditView timedtaskeditview)
    {
        editView = timedtaskeditview;
    }

    @Override
    public final void onClick(View view)
    {
        SoftwareManager softwaremanager = ManagerCreator.getManager(SoftwareManager.class);
        // items is replaced on each click, so a later pick always refers to the list just shown.
        editView.items = AppInfoConverter.convert(softwaremanager.getAllInstalledApp(1, true, true, false, 0), false);
        ArrayList<RadioButtonMode> arraylist = new ArrayList<RadioButtonMode>();
        for(int i = 0; i < editView.items.size(); i++)
        {
            // Each event code is the decimal index as a string, so the third app gets "2".
            editView.names.add((new StringBuilder()).append(i).toString());
            RadioButtonMode radiobuttonmode = new RadioButtonMode();
            radiobuttonmode.setRadioButtonName(editView.items.get(i).getAppName());
            radiobuttonmode.setRadioEventCode(editView.names.get(i));
            arraylist.add(radiobuttonmode);
        }

        RadioButtonDialog radiobuttondialog = new RadioButtonDialog(TimedTaskEditView.getOwnerContext(editView));
        // Row 0 starts selected whatever modeValue currently holds.
        radiobuttondialog.setDataAdapter(arraylist, 0);
        radiobuttondialog.setOnItemClickListener(new AppItemClickListener(this, radiobuttondialog));
        radiobuttondialog.show();
    }
}
