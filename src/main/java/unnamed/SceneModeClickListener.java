/*
 * Shows the scene-mode choices in a single-choice dialog, preselecting the row whose index is
 * stored in modeValue. SceneModeItemClickListener writes back the pick.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;
import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecure.view.TimedTaskEditView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;

/**
 * 点击情景模式时，触发的点击事件
 */
public final class SceneModeClickListener implements View.OnClickListener
{
    final TimedTaskEditView editView;

    public SceneModeClickListener(TimedTaskEditView timedtaskeditview)
    {
        editView = timedtaskeditview;
    }

    @Override
    public final void onClick(View view)
    {
        ArrayList<RadioButtonMode> arraylist = new ArrayList<RadioButtonMode>();
        // Names and codes share an index, so the codes array must be no shorter than the names
        // array.
        for(int i = 0; i < TimedTaskEditView.getSceneNames(editView).length; i++)
        {
            RadioButtonMode radiobuttonmode = new RadioButtonMode();
            radiobuttonmode.setRadioButtonName(TimedTaskEditView.getSceneNames(editView)[i]);
            radiobuttonmode.setRadioEventCode(TimedTaskEditView.getSceneCodes(editView)[i]);
            arraylist.add(radiobuttonmode);
        }

        RadioButtonDialog radiobuttondialog = new RadioButtonDialog(TimedTaskEditView.getOwnerContext(editView));
        // modeValue must hold a decimal index such as "3". A null or non-numeric value, such as a
        // package name stored by AppItemClickListener, makes Integer.valueOf throw
        // NumberFormatException.
        radiobuttondialog.setDataAdapter(arraylist, Integer.valueOf(editView.modeValue));
        radiobuttondialog.setTitle(editView.getResources().getString(R.string.QING_JING_MO_SHI));
        radiobuttondialog.setOnItemClickListener(new SceneModeItemClickListener(this, radiobuttondialog));
        radiobuttondialog.show();
    }
}
