/*
 * A stateless pass-through. Each method calls the WupApi method of the same name with the context
 * stored by onCreate and its own arguments, and returns that call's code unchanged. No delegate is
 * kept, though ManagerCreator still builds and initializes one for this class. Because getContext
 * is set only in onCreate, instances must come from ManagerCreator.getManager.
 */
package com.tencent.tmsecure.service.manager;

import BELNONOR.ClientVersionInfo;
import BELNONOR.ConfInfo;
import BELNONOR.ConfSrc;
import BELNONOR.DownInfo;
import BELNONOR.FBMobile;
import BELNONOR.FBWBList;
import BELNONOR.STRetInfo;
import BELNONOR.STSmsInfo;
import BELNONOR.STTrafficTemplate;
import BELNONOR.SUI;
import BELNONOR.ServerCmdInfo;
import BELNONOR.SmsReport;
import BELNONOR.VirusClientInfo;
import BELNONOR.VirusInfo;
import BELNONOR.VirusServerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.WupApi;

/**
 * The cloud requests of the SDK, each sent through WupApi with the application context. Every
 * method blocks until the reply and returns 0 or a failure code (see ErrorCode).
 */
public final class WupSessionManager extends BaseManager {

    WupSessionManager() {}

    public final int getConfigV2(ArrayList<ConfInfo> confInfos, ArrayList<ConfSrc> confSrcs,
            AtomicReference<String> tips) {
        return WupApi.getConfigV2(getContext(), confInfos, confSrcs, tips);
    }

    /**
     * An AtomicReference parameter gives WupApi a place to store a single reply object. The caller
     * reads it with get() after the call returns and gets null if nothing was stored.
     */
    public final int getVirusInfos(VirusClientInfo clientInfo,
            AtomicReference<VirusServerInfo> serverInfo, ArrayList<VirusInfo> virusInfos) {
        return WupApi.getVirusInfos(getContext(), clientInfo, serverInfo, virusInfos);
    }

    public final int getUpdatesV2(List<ClientVersionInfo> clientInfos,
            AtomicReference<ServerCmdInfo> serverCmd) {
        return WupApi.getUpdatesV2(getContext(), clientInfos, serverCmd);
    }

    public final int getTrafficTemplate(STSmsInfo smsInfo,
            AtomicReference<STTrafficTemplate> template, AtomicReference<STRetInfo> retInfo) {
        return WupApi.getTrafficTemplate(getContext(), smsInfo, template, retInfo);
    }

    public final int reportMobile(ArrayList<FBMobile> mobiles) {
        return WupApi.reportMobile(getContext(), mobiles);
    }

    public final int reportDownSoft(DownInfo downInfo) {
        return WupApi.reportDownSoft(getContext(), downInfo);
    }

    public final int reportChannelInfo() {
        return WupApi.reportChannelInfo(getContext());
    }

    public final int reportVirusLibUpdate() {
        return WupApi.reportVirusLibUpdate(getContext());
    }

    public final int reportSms(List<SmsReport> reports) {
        return WupApi.reportSms(getContext(), reports);
    }

    public final int reportSoftUsageInfo(ArrayList<SUI> usages) {
        return WupApi.reportSoftUsageInfo(getContext(), usages);
    }

    public final int reportWBList(ArrayList<FBWBList> lists) {
        return WupApi.reportWBList(getContext(), lists);
    }
}
