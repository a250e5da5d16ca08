/*
 * Talks to the update server through WupSessionManager and applies what it finds. checkUpdates
 * sends a conf request for the data files picked by a bit mask, plus a separate virus query, and
 * reports an UpdateCheckResult; checkSoftUpdate does the same for the app package. startUpdate
 * walks such a list. It patches the virus base in place from the virusInfos kept by the last check
 * and downloads other files with a FileDownloader, whose events come back to onNetworkEvent and
 * onProgressChanged. initialize must run first because it sets context, dataDir and the session
 * manager.
 */
package unnamed;

import BELNONOR.ClientVersionInfo;
import BELNONOR.CloudCmd;
import BELNONOR.CloudInfo;
import BELNONOR.ConfInfo;
import BELNONOR.ConfSrc;
import BELNONOR.ServerCmdInfo;
import BELNONOR.SoftUpdateInfo;
import BELNONOR.TipsInfo;
import BELNONOR.VirusClientInfo;
import BELNONOR.VirusInfo;
import BELNONOR.VirusServerInfo;

import android.content.Context;
import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.tccdb.ApkChecker;
import com.tencent.tmsecure.constants.ErrorCode;
import com.tencent.tmsecure.constants.ErrorType;
import com.tencent.tmsecure.entity.UpdateCheckResult;
import com.tencent.tmsecure.entity.UpdateInfo;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.IUpdateCheckListener;
import com.tencent.tmsecure.service.IUpdateListener;
import com.tencent.tmsecure.service.manager.BaseManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.WupSessionManager;
import com.tencent.tmsecure.utils.FileUtil;
import com.tencent.tmsecure.utils.Log;
import com.tencent.tmsecure.utils.UpdateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Update helper class: checks for and downloads updates of the data files and the software.
 */
public class UpdateDelegate implements Manager, HttpRequester.Listener {
    
    private Context context;
    private WupSessionManager sessionManager;
    /**
     * Only the most recently created downloader is kept, so cancel reaches only the download that
     * started last.
     */
    private FileDownloader downloader = null;
    private IUpdateCheckListener checkListener = null;
    private IUpdateListener updateListener = null;
    /**
     * Set by initialize to the app's files directory and can be replaced by setDataDir; every
     * local data file path is built under it.
     */
    private String dataDir = null;
    /**
     * Set to true at the start of each check and cleared by cancel or by a CANCEL network event;
     * startUpdate stops its loop once it is false.
     */
    private boolean running = true;
    /**
     * Filled by getVirusInfos during checkUpdates and handed later to ApkChecker.updateBase in
     * startUpdate; this class never clears it.
     */
    private ArrayList<VirusInfo> virusInfos = new ArrayList<VirusInfo>();
    
    @Override
    public final int getType() {
        return BaseManager.TYPE_AUTO;
    }
    
    /**
     * flag is a bit mask where 2 selects nldb.sdb, 4 rule_store.sys, 8 qv_base.avr and 0x10
     * trustapps.dat; for example, 0x12 sends two conf infos in one getConfigV2 call and skips the
     * virus query.
     */
    public final void checkUpdates(int flag) {
        if (null != checkListener) {
            checkListener.onCheckStarted();
        }

        running = true;
        ArrayList<ConfInfo> confInfos = new ArrayList<ConfInfo>();
        if ((flag & 2) != 0) {
            ConfInfo locationInfo = UpdateUtil.getLocationConfInfo(dataDir + File.separator + "nldb.sdb");
            // A file with no local conf info is left out, so the request can hold fewer entries
            // than there are bits set.
            if (null != locationInfo) {
                confInfos.add(locationInfo);
            }
        }
        if ((flag & 4) != 0) {
            ConfInfo smsInfo = UpdateUtil.getSmsCheckerConfInfo(context, dataDir
                    + File.separator + "rule_store.sys");
            if (null != smsInfo) {
                confInfos.add(smsInfo);
            }
        }

        // Stays null unless bit 8 is set, and it is only read in the bit-8 block below.
        VirusClientInfo clientInfo = null;
        if ((flag & 8) != 0) {
            FileUtil.getAssetFile(context, "qv_base.avr", dataDir); // the shipped base until an update replaces it
            clientInfo = UpdateUtil.getVirusClientInfo(context, dataDir + File.separator + "qv_base.avr");
        }

        if ((flag & 0x10) != 0) {
            ConfInfo trustAppsInfo = UpdateUtil.getTrustAppsConfInfo(dataDir + File.separator
                    + "trustapps.dat");
            if (null != trustAppsInfo) {
                confInfos.add(trustAppsInfo);
            }
        }

        UpdateCheckResult checkResult = new UpdateCheckResult();
        checkResult.updateInfoList = new ArrayList<UpdateInfo>();

        // One conf request covers all the file bits, while bit 8 goes through getVirusInfos on its
        // own.
        if ((flag & 2) != 0
                || (flag & 4) != 0
                || (flag & 0x10) != 0) {
            ArrayList<ConfSrc> confSrcs = new ArrayList<ConfSrc>();
            // getConfigV2 fills confSrcs and message through these out-parameters, and the message
            // starts out empty.
            AtomicReference<String> message = new AtomicReference<String>("");
            int resultCode = sessionManager.getConfigV2(confInfos, confSrcs, message);
            // A nonzero code only triggers onCheckEvent; onCheckFinished still follows at the end,
            // with no entries for these files.
            if (resultCode == 0) {
                if (confSrcs.size() > 0) {
                    Log.i("UpdateHelper", confSrcs.toString());
                    for (ConfSrc confSrc : confSrcs) {
                        if (null != confSrc) {
                            Log.i("UpdateHelper", confSrc.toString());
                            UpdateInfo updateInfo = new UpdateInfo();
                            // The returned filename maps back to its request bit; an unknown name
                            // leaves flag unset here but still adds the entry.
                            if (confSrc.getFilename().equals("nldb.sdb")) {
                                updateInfo.flag = 2;
                            } else if (confSrc.getFilename().equals("rule_store.sys")) {
                                updateInfo.flag = 4;
                            } else if (confSrc.getFilename().equals("trustapps.dat")) {
                                updateInfo.flag = 16;
                            }
                            updateInfo.url = confSrc.getUrl();
                            updateInfo.fileName = confSrc.getFilename();
                            checkResult.updateInfoList.add(updateInfo);
                        }
                    }
                }
                checkResult.message = message.get();
            } else {
                if (null != checkListener) {
                    checkListener.onCheckEvent(resultCode);
                }
            }
        }

        if ((flag & 8) != 0) {
            AtomicReference<VirusServerInfo> serverInfo = new AtomicReference<VirusServerInfo>();
            int resultCode = sessionManager.getVirusInfos(clientInfo, serverInfo, virusInfos);
            if (resultCode == 0) {
                VirusServerInfo serverInfoTemp = serverInfo.get();
                // The fixed message is set only when the virus base is the only thing checked, so
                // in a combined check it does not replace the conf message.
                if (flag == 8) {
                    checkResult.message = "您的反病毒库已经是最新";
                }

                if (null != serverInfoTemp) {
                    // A base update flagged by the server becomes a type 2 entry whose tips
                    // replace the message; startUpdate handles only types 0 and 1, so it skips
                    // this entry.
                    if (serverInfoTemp.getBUpdate()) {
                        UpdateInfo info = new UpdateInfo();
                        info.flag = 8;
                        info.type = 2;
                        checkResult.updateInfoList.add(info);

                        checkResult.message = serverInfoTemp.getStrTips();
                    } else {
                        // When the server flags no base update but returned virus infos, an entry
                        // with no URL and UpdateInfo's default type tells startUpdate to patch
                        // qv_base.avr in place.
                        if (null != virusInfos && virusInfos.size() > 0) {
                            UpdateInfo info = new UpdateInfo();
                            info.flag = 8;
                            info.url = null;
                            info.fileName = "qv_base.avr";
                            checkResult.updateInfoList.add(info);
                        }
                    }
                }
            } else {
                if (null != checkListener) {
                    checkListener.onCheckEvent(resultCode);
                }
            }
        }

        // onCheckFinished is called exactly once per check, after any onCheckEvent errors.
        if (null != checkListener) {
            checkListener.onCheckFinished(checkResult);
        }
    }
    
    @Override
    public final void initialize(IManagerFactor managerfactor, Context context) {
        this.context = context;
        this.dataDir = context.getFilesDir().getAbsolutePath();
        sessionManager = ManagerCreator.getManager(WupSessionManager.class);
    }

    public final void setUpdateCheckListener(IUpdateCheckListener listener) {
        this.checkListener = listener;
    }
    
    public final void setUpdateListener(IUpdateListener listener) {
        this.updateListener = listener;
    }
    
    public final void setDataDir(String dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Runs synchronously over the list, calling onUpdateStarted once and then onUpdateFinished
     * once with the OR of the processed flags; for example, entries flagged 2 and 16 report 18.
     */
    public final void startUpdate(List<UpdateInfo> updateInfoList) {
        Log.i("BaseUpdateManager", updateInfoList.size()
                + " BaseUpdateManager getRemoteFile  mUpdateListener " + updateListener);
        int updateFlag = 0;
        if (null != updateListener) {
            updateListener.onUpdateStarted();
        }

        for (UpdateInfo updateInfo : updateInfoList) {
            if (null == updateInfo) {
                continue;
            }

            // Only types 0 and 1 are processed, so a type 2 entry neither downloads nor adds its
            // flag.
            if (updateInfo.type == 0
                    || updateInfo.type == 1) {
                Log.i("BaseUpdateManager", " BaseUpdateManager getRemoteFile  updateInfo.flag "
                        + updateInfo.flag);
                // Flag 8 updates the local base file from virusInfos instead of downloading
                // anything.
                if (updateInfo.flag == 8) {
                    if (null != virusInfos) {
                        ApkChecker apkChecker = new ApkChecker(context);
                        Log.i("UpdateHelper", dataDir + "/" + updateInfo.fileName);
                        int initResult = apkChecker.initApkChecker(dataDir + "/" + updateInfo.fileName);
                        if (0 == initResult) {
                            int updateResult = apkChecker.updateBase(virusInfos);
                            if (0 == updateResult) {
                                Log.e("UpdateHelper", "update virus base success");
                            }
                        }
                        // The checker is freed whether or not init or the update succeeded.
                        apkChecker.freeApkChecker();
                        System.gc();
                    }
                } else {
                    downloader = new FileDownloader(context);
                    downloader.fileName = updateInfo.fileName;
                    downloader.setListener(this);
                    Log.i("UpdateHelper", updateInfo.fileName + "-->" + updateInfo.url);
                    // Flag 1, the package entry from checkSoftUpdate, uses mode 1 and sets no
                    // savePath; data files are saved into dataDir with ?m=def added to the URL.
                    if (updateInfo.flag == 1) {
                        downloader.mode = 1;
                        downloader.start(updateInfo.url, false);
                    } else {
                        downloader.savePath = dataDir + "/";
                        downloader.start(updateInfo.url + "?m=def", true);
                    }
                }

                // The flag is added without checking the outcome of the download or the base
                // update.
                updateFlag |= updateInfo.flag;
                // running is checked after the current entry, so a cancel lets that entry finish
                // before the loop stops.
                if (!running) {
                    break;
                }
            }
        }

        if (updateListener != null) {
            updateListener.onUpdateFinished(updateFlag);
        }
    }
    
    public final void cancel() {
        running = false;
        if (downloader != null) {
            downloader.cancel();
        }
    }

    public final boolean isCancelled() {
        return !running;
    }

    /**
     * Sends one ClientVersionInfo from getSoftVersionInfo(7) and looks only at the first cloud
     * info and its first command. Id 200 carries a UniAttribute whose "cloudcmd" value is a
     * SoftUpdateInfo.
     */
    public final void checkSoftUpdate() {
        if (null != checkListener) {
            checkListener.onCheckStarted();
        }

        running = true;

        ArrayList<ClientVersionInfo> clientVersionInfoList = new ArrayList<ClientVersionInfo>();
        clientVersionInfoList.add(UpdateUtil.getSoftVersionInfo(7));

        // updateInfoList stays unset unless an update is found, unlike in checkUpdates, which
        // always creates an empty list.
        UpdateCheckResult checkResult = new UpdateCheckResult();
        AtomicReference<ServerCmdInfo> serverCmdRef = new AtomicReference<ServerCmdInfo>();
        int resultCode = sessionManager.getUpdatesV2(clientVersionInfoList, serverCmdRef);
        if (resultCode == 0) {
            ServerCmdInfo serverCmdInfo = serverCmdRef.get();
            if (null != serverCmdInfo) {
                Log.i("UpdateHelper", serverCmdInfo.toString());
                ArrayList<CloudInfo> cloudInfoList = serverCmdInfo.getCloudinfos();
                if (null != cloudInfoList && cloudInfoList.size() > 0) {
                    CloudInfo cloudinfo = cloudInfoList.get(0);
                    boolean isForce = false;
                    TipsInfo tipsInfo = cloudinfo.getTips();
                    if (null != tipsInfo) {
                        checkResult.message = tipsInfo.getMsg();
                        // Tips with atype 1 make the entry type 1, and any other value gives type
                        // 0; both types are ones startUpdate processes.
                        if (tipsInfo.getAtype() == 1) {
                            isForce = true;
                        }
                    }
                    ArrayList<CloudCmd> cloudCmdList = cloudinfo.getCloudcmds();
                    if (null != cloudCmdList && cloudCmdList.size() > 0) {
                        CloudCmd cloudCmd = cloudCmdList.get(0);
                        int cmdId = cloudCmd.getCmdid();
                        if (cmdId == 200) {
                            byte[] content = cloudCmd.getParam();
                            UniAttribute attribute = new UniAttribute();
                            attribute.decode(content);
                            SoftUpdateInfo softUpdateInfo = 
                                (SoftUpdateInfo) attribute.get("cloudcmd");
                            if (null != softUpdateInfo) {
                                List<UpdateInfo> updateInfoList = new ArrayList<UpdateInfo>();
                                UpdateInfo updateInfo = new UpdateInfo();
                                updateInfo.type = (isForce ? 
                                    1 : 0);
                                updateInfo.flag = 1;
                                // The package name serves as the file name, and flag 1 sends this
                                // entry down the mode 1 download path in startUpdate.
                                updateInfo.fileName = context.getPackageName();
                                updateInfo.url = softUpdateInfo.getUrl();
                                updateInfoList.add(updateInfo);
                                checkResult.updateInfoList = updateInfoList;
                            }
                        }
                    }
                }
            }
        } else {
            if (null != checkListener) {
                checkListener.onCheckEvent(resultCode);
            }
        }

        Log.i("BaseUpdateManager", checkListener + " BaseUpdateManager checkResult "
                + checkResult);

        if (checkListener != null) {
            checkListener.onCheckFinished(checkResult);
        }
    }

    @Override
    public void onNetworkEvent(Bundle b) {
        // With no update listener set, the event is dropped entirely, including the cancel
        // handling below.
        if (null != updateListener) {
            int code = b.getInt("key_errcode");
            updateListener.onUpdateEvent(code);
            ErrorType errType = ErrorCode.a(code);
            // A CANCEL type clears running, so startUpdate's loop breaks after its current entry.
            if (errType == ErrorType.CANCEL) {
                running = false;
            }
        }
    }

    @Override
    public void onProgressChanged(Bundle b) {
        if (null != updateListener) {
            updateListener.onProgressChanged(50); // a fixed progress value is reported
        }
    }
}
