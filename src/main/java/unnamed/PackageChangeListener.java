/*
 * Scans each newly added package for viruses when the stored open status is on. The constructor
 * resolves the software and virus managers once, plus the settings and reporter instances.
 * onPackageAdded reports through the reporter, looks up the package's basic info and hands it to
 * the virus manager's native scan with an AppVirusScanListener bound to this listener and that
 * entity. Reinstall and removal events are ignored.
 */
package unnamed;

import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.entity.VirusScanResult;
import com.tencent.tmsecure.service.AbsPackageChangedListener;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.SoftwareManager;
import com.tencent.tmsecure.service.manager.VirusManager;

import java.util.ArrayList;
import java.util.Arrays;

public final class PackageChangeListener extends AbsPackageChangedListener {
	private final SettingStore settings;
	private final VirusManager virusManager;
	private final SoftwareManager softwareManager;
	final ActionReporter scanHelper;

	public PackageChangeListener() {
		softwareManager = ((SoftwareManager) ManagerCreator
				.getManager(SoftwareManager.class));
		settings = ServiceFacade.getSettings();
		scanHelper = ActionReporter.getInstance();
		virusManager = ((VirusManager) ManagerCreator
				.getManager(VirusManager.class));
	}

	public final void onPackageAdded(String paramString) {
		AppEntity appEntity;
		// When the open status is off, neither the report nor the lookup or scan happens.
		if (settings.isOpenStatus()) {
			this.scanHelper.report(null, false, false, null);
			appEntity = this.softwareManager.getBasicAppInfoWithoutIcon(paramString);
			// A package whose info can't be found is not scanned, though the report above was
			// still sent.
			if (appEntity != null) {
				ArrayList<VirusScanResult> ret = new ArrayList<VirusScanResult>();
				this.virusManager.nativeScan(Arrays.asList(appEntity),
						new AppVirusScanListener(this, appEntity), ret, 1);
			}
		}
	}

	public final void onPackageReinstall(String paramString) {
	}

	public final void onPackageRemoved(String paramString) {
	}
}
