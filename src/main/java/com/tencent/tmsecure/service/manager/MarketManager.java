/*
 * Builds software-market requests, sends them through WupApi with the manager's context, and
 * reports each outcome through deliver. Results come back through an AtomicReference and an
 * ArrayList that the method allocates and WupApi fills. deliver turns the result code into a
 * ResponseInfo and copies only the timestamp of any server info. It also substitutes an empty list
 * whenever the code is not 0. The listener is optional: without one the request is still sent and
 * its result is dropped.
 */
package com.tencent.tmsecure.service.manager;

import BELNONOR.ADInfo;
import BELNONOR.AnalyseInfo;
import BELNONOR.CommentInfo;
import BELNONOR.HotWordReqInfo;
import BELNONOR.HotWordResInfo;
import BELNONOR.MySoftSimpleInfo;
import BELNONOR.SoftFeature;
import BELNONOR.SoftKey;
import BELNONOR.SoftServerInfo;
import BELNONOR.SoftSimpleInfo;

import com.tencent.tmsecure.constants.ErrorCode;
import com.tencent.tmsecure.entity.RequestInfo;
import com.tencent.tmsecure.entity.ResponseInfo;
import com.tencent.tmsecure.entity.ServerInfo;
import com.tencent.tmsecure.service.IMarketManagerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.WupApi;

/**
 * The software market requests. Each runs on the calling thread and, before returning, hands the
 * listener (when not null) a ResponseInfo and the list that came back (empty on failure). The
 * ResponseInfo's code is the request's result code and its type the ErrorType ordinal of that
 * code, so both are 0 on success.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class MarketManager extends BaseManager {

    MarketManager() {}

    /**
     * A list of the kind info.type names, info.fetchSize entries from info.fetchOffset; searches
     * also carry info.keyWord. The request is sent as "type=T&start=S&num=N[&keyword=K]".
     */
    public final void fetchSoftwareList(RequestInfo info, IMarketManagerListener listener) {
        StringBuilder request = new StringBuilder();
        // Example: type 2, offset 40, size 20 and keyword "chess" give
        // "type=2&start=40&num=20&keyword=chess"; a null keyword leaves out the last part.
        request.append("type=").append(info.type).append("&start=").append(info.fetchOffset)
                .append("&num=").append(info.fetchSize);
        if (info.keyWord != null) {
            request.append("&keyword=").append(info.keyWord);
        }
        // WupApi stores the server info in this reference and adds entries to softs; get() returns
        // null if nothing was stored.
        AtomicReference<SoftServerInfo> serverInfo = new AtomicReference<SoftServerInfo>();
        ArrayList<SoftSimpleInfo> softs = new ArrayList<SoftSimpleInfo>();
        int code = WupApi.getSoftList(getContext(), request.toString(), serverInfo, softs);
        deliver(listener, code, serverInfo.get(), softs);
    }

    /** Server facts (newest version and so on) of the given installed apps. */
    public final void fetchMySoftwareListInfo(RequestInfo info, List<SoftKey> softKeys,
            IMarketManagerListener listener) {
        AtomicReference<SoftServerInfo> serverInfo = new AtomicReference<SoftServerInfo>();
        ArrayList<MySoftSimpleInfo> softs = new ArrayList<MySoftSimpleInfo>();
        int code = WupApi.getMySoftList(getContext(), softKeys, serverInfo, softs);
        deliver(listener, code, serverInfo.get(), softs);
    }

    /** The cloud's verdict and details for each feature. */
    public final void fetchAnalyseInfo(RequestInfo info, List<SoftFeature> features,
            IMarketManagerListener listener) {
        ArrayList<AnalyseInfo> infos = new ArrayList<AnalyseInfo>();
        int code = WupApi.getAnalyseInfo(getContext(), features, infos);
        // Requests without server info pass null, so the response's serverInfo stays unset.
        deliver(listener, code, null, infos);
    }

    public final void fetchAdList(IMarketManagerListener listener) {
        ArrayList<ADInfo> ads = new ArrayList<ADInfo>();
        int code = WupApi.getADs(getContext(), ads);
        deliver(listener, code, null, ads);
    }

    /** The hot search words; the listener gets them as strings. */
    public final void fetchHotWord(HotWordReqInfo info, IMarketManagerListener listener) {
        AtomicReference<HotWordResInfo> result = new AtomicReference<HotWordResInfo>();
        int code = WupApi.getHotWord(getContext(), info, result);
        ArrayList<String> words = new ArrayList<String>();
        // Words are copied only on success, and only when the reply and its list exist, so a
        // successful reply without words still yields an empty list.
        if (code == 0 && result.get() != null && result.get().hotwords != null) {
            words.addAll(result.get().hotwords);
        }
        deliver(listener, code, null, words);
    }

    /** Sends the user's score for an app; the listener gets an empty list. */
    public final void evaluateSoftware(SoftKey key, int score, IMarketManagerListener listener) {
        ArrayList<CommentInfo> comments = new ArrayList<CommentInfo>();
        // A single comment with empty text carries the score. The listener gets a fresh empty list
        // whatever the outcome, since this request returns nothing to show.
        comments.add(new CommentInfo(key, score, ""));
        int code = WupApi.reportUserComment(getContext(), comments);
        deliver(listener, code, null, new ArrayList());
    }

    private static void deliver(IMarketManagerListener listener, int code,
            SoftServerInfo softServerInfo, ArrayList list) {
        if (listener == null) {
            return;
        }
        ResponseInfo response = new ResponseInfo();
        response.code = code;
        response.type = ErrorCode.a(code).ordinal();
        // Only timestamp is carried over from SoftServerInfo; no other field of the reply reaches
        // the listener.
        if (softServerInfo != null) {
            response.serverInfo = new ServerInfo();
            response.serverInfo.timestamp = softServerInfo.timestamp;
        }
        // On failure, any entries WupApi may have added are replaced by a new empty list, so
        // listeners never see partial data.
        listener.onReceive(response, code == 0 ? list : new ArrayList());
    }
}
