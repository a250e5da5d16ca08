/*
 * Fills in the software identity of one DownSoftInfo when a market manager reply arrives. It first
 * sets a SoftKey built from the FeatureKey's cert, unicode and version. Only if the reply type is
 * 0 and the list is non-empty does the first AnalyseInfo's SoftInfo replace the product, soft and
 * file ids and the softkey.
 */
package unnamed;

import BELNONOR.AnalyseInfo;
import BELNONOR.DownSoftInfo;
import BELNONOR.FeatureKey;
import BELNONOR.SoftInfo;
import BELNONOR.SoftKey;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.tmsecure.entity.ResponseInfo;
import com.tencent.tmsecure.service.IMarketManagerListener;

import java.util.ArrayList;

public final class SoftInfoListener implements IMarketManagerListener {
	private FeatureKey featureKey;
	private DownSoftInfo downSoftInfo;

	public SoftInfoListener(DownloadService.CallbackHandler paramCallbackHandler, FeatureKey paramFeatureKey, DownSoftInfo paramDownSoftInfo) {
		this.featureKey = paramFeatureKey;
		this.downSoftInfo = paramDownSoftInfo;
	}

	public final void onReceive(Object paramObject, ArrayList paramArrayList) {
		ResponseInfo localResponseInfo = (ResponseInfo) paramObject;
		SoftKey localSoftKey = new SoftKey();
		localSoftKey.setUid(this.featureKey.getCert());
		localSoftKey.setSoftname(this.featureKey.getUniCode());
		localSoftKey.setVersion(this.featureKey.getVersion());
		this.downSoftInfo.setSoftkey(localSoftKey);
		// Any other reply type, an empty list or a null SoftInfo leaves the ids as they were and
		// keeps the FeatureKey-based key. Entries after the first are ignored.
		if (localResponseInfo.type == 0) {
			if (paramArrayList.size() > 0) {
				SoftInfo localSoftInfo = ((AnalyseInfo) paramArrayList.get(0))
						.getSoftInfo();
				if (localSoftInfo != null) {
					this.downSoftInfo.nProductId = localSoftInfo.iProductID;
					this.downSoftInfo.nSoftId = localSoftInfo.iSoftID;
					this.downSoftInfo.nFileId = localSoftInfo.iFileID;
					this.downSoftInfo.setSoftkey(localSoftInfo.softkey);
				}
			}
		}
	}
}
