/*
 * Drives the download queue as a loop that reschedules itself on the service's work handler. Each
 * run holds the service's running lock while it retires dead tasks and moves waiting tasks into
 * the running list, up to three. It starts those tasks, records them in the task database,
 * refreshes progress and reports all tasks by package. After releasing the lock, it posts callback
 * messages describing what changed and schedules itself again one second later.
 */
package unnamed;

import com.tencent.qqpimsecure.service.DownloadService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DownloadScheduler implements Runnable {
	private DownloadService service;

	public DownloadScheduler(DownloadService paramDownloadService) {
		this.service = paramDownloadService;
	}

	/**
	 * Refreshes every item in the list through DownloadExecutor.updateProgress, using the
	 * service's downloader.
	 */
	private void notifyTasks(List<DownloadItem> paramList) {
		Iterator localIterator = paramList.iterator();
		while (localIterator.hasNext()) {
			DownloadItem localDownloadItem = (DownloadItem) localIterator
					.next();
			DownloadService.DownloadExecutor.updateProgress(
					DownloadService.getDownloader(this.service),
					localDownloadItem);
		}
	}

	public final void run() {
		// These three lists are filled under the lock and read after it: tasks that succeeded,
		// tasks that failed, and tasks started this run, in that order.
		List localArrayList1 = new ArrayList();
		List localArrayList2 = new ArrayList();
		List localArrayList3 = new ArrayList();
		synchronized (DownloadService.getRunningLock(this.service)) {
			List<DownloadItem> localList = DownloadService.getDownloader(this.service)
					.findDeadTasks();
			if (localList.size() > 0) {
				// A dead task in state 3 is logged as success. Any other is set to 4 and
				// logged as fail. Both kinds leave the package map and the running list.
				for (DownloadItem localDownloadItem : localList) {
					DownloadService.DownloadExecutor.updateProgress(
							DownloadService.getDownloader(this.service),
							localDownloadItem);
					if (localDownloadItem.state == 3) {
						localArrayList1.add(localDownloadItem);
					} else {
						localDownloadItem.state = 4;
						localArrayList2.add(localDownloadItem);
					}
					DownloadService.getTasksByPkg(this.service).remove(
							localDownloadItem.pkgName);
				}
				DownloadService.getRunningTasks(this.service).removeAll(
						localArrayList1);
				DownloadService.getRunningTasks(this.service).removeAll(
						localArrayList2);
			}
			// keep at most three downloads running
			if ((DownloadService.getRunningTasks(this.service).size() < 3)
					&& (DownloadService.getWaitingTasks(this.service).size() > 0)) {
				// Free slots: with 1 running and 5 waiting, i = 2, so the first two waiting tasks
				// start.
				int i = 3 - DownloadService.getRunningTasks(this.service)
						.size();
				List localList2 = DownloadService.getWaitingTasks(this.service).subList(0, Math.min(i, DownloadService.getWaitingTasks(this.service).size()));
				// The subList is a view of the waiting list, so its items are copied out first.
				// Removing from the waiting list while still using the view would leave the view
				// invalid.
				localArrayList3.addAll(localList2);
				DownloadService.getWaitingTasks(this.service).removeAll(
						localArrayList3);
				DownloadService.getRunningTasks(this.service).addAll(
						localArrayList3);
				for (DownloadItem localDownloadItem3 : (List<DownloadItem>) localArrayList3) {
					localDownloadItem3.state = 1;
					localDownloadItem3.pid = DownloadService
							.getDownloader(this.service).startDownload(
									localDownloadItem3.url,
									localDownloadItem3.pkgName);
					// Any existing row for the package is deleted before a fresh row with ratio 0
					// is inserted, so restarting a package replaces its row. The logo URL column
					// takes appPathText.
					DownloadInfo localDownloadInfo1 = DownloadService.getTaskDb(this.service).findByPackage(localDownloadItem3.pkgName);
					if (localDownloadInfo1 != null) {
						DownloadService.getTaskDb(this.service).deleteByPackage(
								localDownloadInfo1.pkgName);
					}
					DownloadInfo localDownloadInfo2 = new DownloadInfo();
					localDownloadInfo2.pkgName = localDownloadItem3.pkgName;
					localDownloadInfo2.appLabel = localDownloadItem3.appLabel;
					localDownloadInfo2.versionCode = localDownloadItem3.versionCode;
					localDownloadInfo2.certMd5 = localDownloadItem3.certMd5;
					localDownloadInfo2.ratio = 0;
					localDownloadInfo2.size = localDownloadItem3.size;
					localDownloadInfo2.url = localDownloadItem3.url;
					localDownloadInfo2.logoUrl = localDownloadItem3.appPathText;
					DownloadService.getTaskDb(this.service).insert(
							localDownloadInfo2);
				}
			}
			// Progress is refreshed for every running task, including those just started. The
			// reporter gets a new list of the package map's values, not the live collection.
			notifyTasks(DownloadService.getRunningTasks(this.service));
			DownloadService.getReporter(this.service).report(
					new ArrayList(DownloadService
							.getTasksByPkg(this.service).values()));
		}
		// These messages are posted after the lock is released. Code 0 carries the failed tasks, 1
		// the succeeded, 5 the started and 2 all running tasks. Code -1, with no table, is posted
		// only when every one of these lists and the waiting list is empty.
		if (localArrayList2.size() > 0) 
			DownloadService.getCallbackHandler(this.service).postMessage(0, DownloadService.listToTable(this.service, localArrayList2));
		if(localArrayList1.size() > 0) 
			DownloadService.getCallbackHandler(this.service).postMessage(1, DownloadService.listToTable(this.service, localArrayList1));
		if(localArrayList3.size() > 0) 
			DownloadService.getCallbackHandler(this.service).postMessage(5, DownloadService.listToTable(this.service, localArrayList3));
		if(DownloadService.getRunningTasks(this.service).size() > 0)
		DownloadService.getCallbackHandler(this.service).postMessage(2,
				DownloadService.listToTable(this.service,
						DownloadService.getRunningTasks(this.service)));
		if ((localArrayList2.size() == 0) && (localArrayList1.size() == 0) && (localArrayList3.size() == 0)
				&& (DownloadService.getRunningTasks(this.service).size() == 0)
				&& (DownloadService.getWaitingTasks(this.service).size() == 0))
			DownloadService.getCallbackHandler(this.service).postMessage(-1,
					null);

		Logger.info(
				"DownloadService",
				String.format(
						"run: %d, success:%d, fail:%d, start:%d",
						new Object[] {
								Integer.valueOf(DownloadService
										.getRunningTasks(this.service).size()),
								Integer.valueOf(localArrayList1.size()),
								Integer.valueOf(localArrayList2.size()), Integer.valueOf(localArrayList3.size()) }));
		// Re-posts itself 1000 ms later, so each run schedules the next one.
		DownloadService.getWorkHandler(this.service).postDelayed(this, 1000L);
	}
}
