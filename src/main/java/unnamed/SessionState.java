/*
 * Holds the context, the settings from ServiceFacade and a stateCode starting at 0, shared by the
 * listeners and tasks that take it.
 */
package unnamed;

import android.content.Context;

public final class SessionState {
	public int stateCode = 0;
	public Context context;
	public SettingStore settings;

	public SessionState(Context paramContext) {
		this.context = paramContext;
		this.settings = ServiceFacade.getSettings();
	}
}
