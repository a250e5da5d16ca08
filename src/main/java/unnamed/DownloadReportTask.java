/*
 * Reports a batch of download items to the WUP session service. Each DownloadItem becomes a
 * DownSoftInfo, which the callback handler's fetchSoftInfo turns into a list entry. The list goes
 * into one DownInfo and a single reportDownSoft call, whose return code is only logged.
 */
package unnamed;

import BELNONOR.DownInfo;
import BELNONOR.DownSoftInfo;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.WupSessionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DownloadReportTask implements Runnable {
	private DownloadService.CallbackHandler owner;
	private List infos;

	public DownloadReportTask(DownloadService.CallbackHandler paramCallbackHandler, List paramList) {
		this.owner = paramCallbackHandler;
		this.infos = paramList;
	}

	public final void run() {
		ArrayList localArrayList = new ArrayList();
		Iterator localIterator = this.infos.iterator();
		while (localIterator.hasNext()) {
			DownloadItem localDownloadItem = (DownloadItem) localIterator.next();
			DownSoftInfo localDownSoftInfo = new DownSoftInfo();
			// Product, soft and file ids start at -1 and success at 1. Size and speed come from
			// lastUpdate and ratio, narrowed to int.
			localDownSoftInfo.setNProductId(-1);
			localDownSoftInfo.setNSoftId(-1);
			localDownSoftInfo.setNFileId(-1);
			localDownSoftInfo.setNSuccess((byte) 1);
			localDownSoftInfo.setNDownSize((int) localDownloadItem.lastUpdate);
			localDownSoftInfo.setNAvgSpeed((int) localDownloadItem.ratio);
			localArrayList.add(this.owner.fetchSoftInfo(this.owner, localDownloadItem, localDownSoftInfo));
		}
		DownInfo localDownInfo = new DownInfo("AQQSecure_GA_2_0/011201&ADR&" + NetworkUtil.getChannelId() + "&V2", 0, localArrayList);
		int i = ManagerCreator.getManager(WupSessionManager.class).reportDownSoft(localDownInfo);
		// A nonzero code is logged as a network error when ErrorClassifier returns NETWORK and as
		// a runtime error otherwise; nothing is retried.
		if (i != 0) {
			if (ErrorClassifier.classify(i) == RequestErrorType.NETWORK)
				Logger.error("DownloadService", "network error");
			else
				Logger.error("DownloadService", "runtime error");
		} else {
			Logger.info("DownloadService", "report download success");
		}
	}
}
