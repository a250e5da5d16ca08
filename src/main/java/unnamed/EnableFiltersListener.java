/*
 * Positive-button handler that dismisses the dialog and stores open status true in the shared
 * settings. It then enables both the SMS filter and the call filter of the Ares engine, reports
 * the change to ActionReporter as (false, true) and shows the AN_QUAN_FU_WU_JI_KAI_QI toast.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.AresEngineManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;

public final class EnableFiltersListener implements View.OnClickListener {
	private SessionState state;
	private Dialog dialog;

	public EnableFiltersListener(SessionState paramSessionState,Dialog paramDialog) {
		this.state = paramSessionState;
		this.dialog = paramDialog;
	}

	public final void onClick(View paramView) {
		this.dialog.dismiss();
		this.state.settings.setOpenStatus(true);
		AresEngineManager localAresEngineManager = ManagerCreator.getManager(AresEngineManager.class);
		localAresEngineManager.getAresEngine().setSmsFilterEnable(true);
		localAresEngineManager.getAresEngine().setCallFilterEnable(true);
		ActionReporter.getInstance().reportFilterChange(false, true);
		ToastUtil.showText(this.state.context, this.state.context.getResources().getString(R.string.AN_QUAN_FU_WU_JI_KAI_QI));
	}
}
