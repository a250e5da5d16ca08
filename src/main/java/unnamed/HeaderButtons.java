/*
 * Static factories that each build and return a new ButtonModel for a header bar, pairing a
 * leading integer code with a drawable, a string resource and two trailing integers. Every call
 * creates a fresh object, so changing one returned model never affects another. Three shapes
 * recur: icon-only buttons pass 0 for the string and 0 last, text-only buttons pass 0 for the
 * drawable and 1 last, and icon-with-text buttons pass both resources and 4 last.
 */
package unnamed;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.service.ButtonFactory;
import com.tencent.qqpimsecurepad.R;

public final class HeaderButtons extends ButtonFactory {


	/**
	 * Shares code 0 and the install icon with oneKeyInstallAllButton, and code 0 with
	 * handleAllButton; the string resource is the only thing that differs between the two install
	 * buttons.
	 */
	public static ButtonModel installAllButton(final int totalInstall) {
		ButtonModel installAll = new ButtonModel(
				0, 
				R.drawable.header_btn_icon_install, R.string.install_all, 0, 4);
		return installAll;
	}
	
	public static ButtonModel oneKeyInstallAllButton(final int totalInstall) {
		ButtonModel oneKeyInstallAll = new ButtonModel(
				0, 
				R.drawable.header_btn_icon_install, R.string.one_key_install_all, 0, 4);
		return oneKeyInstallAll;
	}
	
	/**
	 * Text-only button; code 19 appears nowhere else in this class.
	 */
	public static ButtonModel clearAllButton() {
		ButtonModel clearAll = new ButtonModel(19, 0, R.string.clear_all, 0, 1);
		return clearAll;
	}
	
	public static ButtonModel updateAllButton(final int totalUpdate) {
		ButtonModel updateAll = new ButtonModel(
				1, 
				R.drawable.header_btn_icon_update, R.string.update_all, 0, 4);
		return updateAll;
	}

	/**
	 * Built like deleteAllButton, with the same code 12 and kill icon; only the label differs.
	 */
	public static ButtonModel oneKeyBoostButton() {
		ButtonModel oneKeyBoost = new ButtonModel(
				12, R.drawable.header_btn_icon_kill, 
				R.string.one_key_boost, 0, 4);
		return oneKeyBoost;
	}
	
	public static ButtonModel uninstallAllButton(final int totalUninstall) {
		ButtonModel uninstallAll = new ButtonModel(
				2, 
				R.drawable.header_btn_icon_uninstall, R.string.uninstall_all, 0, 4);
		return uninstallAll;
	}

	public static ButtonModel handleAllButton() {
		ButtonModel handleAll = new ButtonModel(
				0, 
				R.drawable.header_btn_icon_uninstall, R.string.handle_all, 0, 4);
		return handleAll;
	}
	
	public static ButtonModel deleteAllButton(final int totalMove) {
		ButtonModel deleteAll = new ButtonModel(
				12, 
				R.drawable.header_btn_icon_kill, R.string.all_delete, 0, 4);
		return deleteAll;
	}
	
	/**
	 * Pairs the update icon with code 25, which is distinct from updateAllButton's code 1 even
	 * though both show the same drawable.
	 */
	public static ButtonModel batchRemoveAllButton(final int totalRemove) {
		ButtonModel updateAll = new ButtonModel(
				25, 
				R.drawable.header_btn_icon_update, R.string.batch_remove_all, 0, 4);
		return updateAll;
	}
	
	/**
	 * Code 10 is shared by stopAllButton, clearRecordsButton, returnMainPageButton and
	 * defaultSettingButton, which differ only in their label.
	 */
	public static ButtonModel stopAllButton() {
		ButtonModel stopAll = new ButtonModel(10, 0, R.string.stop_all, 0, 1);
		return stopAll;
	}

    /**
     * Icon-only shape. Search uses code 7, while the other icon-only buttons use 8, 5 and 24.
     */
    public static ButtonModel searchButton() {
        ButtonModel addIcon = new ButtonModel(7,
                R.drawable.header_icon_seach, 0, 0, 0);
        return addIcon;
    }
	

	public static ButtonModel clearRecordsButton() {
		ButtonModel clearRecords = new ButtonModel(
				10, 0, R.string.clear_records, 0, 1);
		return clearRecords;
	}

	public static ButtonModel returnMainPageButton() {
		ButtonModel clearRecords = new ButtonModel(
				10, 0, R.string.return_main_page, 0, 1);
		return clearRecords;
	}
	
	public static ButtonModel defaultSettingButton() {
		ButtonModel defaultSetting = new ButtonModel(
				10, 0, R.string.default_setting, 0, 1);
		return defaultSetting;
	}
	
	public static ButtonModel addButton() {
		ButtonModel addButton = new ButtonModel(
				22, 0, R.string.add, 0, 1);
		return addButton;
	}

	/**
	 * Code 11 is also used by createTaskButton; the two differ only in their label.
	 */
	public static ButtonModel errorFeedbackButton() {
		ButtonModel errorFeedback = new ButtonModel(
				11, 0, R.string.error_feedback, 0, 1);
		return errorFeedback;
	}
	
	public static ButtonModel monthlyQueryButton() {
		ButtonModel monthlyQuery = new ButtonModel(
				13, 0, R.string.BAO_YUE_CHA_XUN, 0, 1);
		return monthlyQuery;
	}
	
	public static ButtonModel createTaskButton() {
		ButtonModel createTask = new ButtonModel(
				11, 0, R.string.create_task, 0, 1);
		return createTask;
	}

	public static ButtonModel clearSyncLogButton() {
		ButtonModel clearSyncLog = new ButtonModel(
				20, 0, R.string.sync_clear_all_sync_log, 0, 1);
		return clearSyncLog;
	}	
	
	public static ButtonModel syncAccountSettingsButton() {
		ButtonModel syncSettings = new ButtonModel(
				26, 0, R.string.sync_account_settings, 0, 1);
		return syncSettings;
	}	
	
	public static ButtonModel restoreDefaultButton() {
		ButtonModel restoreDefault = new ButtonModel(
				27, 0, R.string.restore_defalut, 0, 1);
		return restoreDefault;
	}
	
	/**
	 * sureButton (code 23) and okButton (code 14) are separate models with different codes and
	 * labels.
	 */
	public static ButtonModel sureButton() {
		ButtonModel sureButton = new ButtonModel(
				23, 0, R.string.sure, 0, 1);
		return sureButton;
	}

    public static ButtonModel okButton() {
        ButtonModel okButton = new ButtonModel(14, 0, R.string.ok_bracket, 0, 1);
        return okButton;
    }

    public static ButtonModel clearLogButton() {
        ButtonModel clearLog = new ButtonModel(28, 0,
                R.string.clear_log, 0, 1);
        return clearLog;
    }

    public static ButtonModel pickproofGuideButton() {
        ButtonModel guide = new ButtonModel(31, 0,
                R.string.pickproof_setting_guide, 0, 1);
        return guide;
    }

    public static ButtonModel pickproofSettingButton() {
        ButtonModel setting = new ButtonModel(30, 0,
                R.string.pickproof_setting_setting, 0, 1);
        return setting;
    }

	
	/**
	 * Icon-only counterpart of updateAllButton: same drawable, but code 8 and no label.
	 */
	public static ButtonModel updateIconButton() {
		ButtonModel updateIcon = new ButtonModel(
				8, R.drawable.header_btn_icon_update, 0, 0, 0);
		return updateIcon;
	}

	public static ButtonModel addIconButton() {
		ButtonModel addIcon = new ButtonModel(
				5, R.drawable.header_icon_add, 0, 0, 0);
		return addIcon;
	}

	public static ButtonModel callIconButton() {
		ButtonModel callIcon = new ButtonModel(
				24, R.drawable.header_icon_call, 0, 0, 0);
		return callIcon;
	}
	
}
