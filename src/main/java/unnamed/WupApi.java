/*
 * Sends each remote call as an encrypted WUP packet to one host read from the environment map,
 * with one static method per remote function, and copies the decoded reply into holders the caller
 * supplies. Each public method creates a request and a response UniPacket and calls initSession
 * with a request id, which picks the servant and function names from the commands table. It then
 * puts its request fields, mostly a PhoneType and a UserInfo, otherwise a MachineInfo, SUserInfo,
 * SUIKey or SMS info, and hands both packets to sendRequest. sendRequest encrypts with TccCryptor
 * and posts through HttpTransport, and unless the call is one-way it decrypts the reply and
 * decodes it into the response packet. The static guid is state shared by every call: while it is
 * null, buildUserInfo issues its own getGuid request, so a method that sends user info makes two
 * round trips until a guid has been cached.
 */
package unnamed;

import BELNONOR.ADInfo;
import BELNONOR.AnalyseInfo;
import BELNONOR.Category;
import BELNONOR.ClientVersionInfo;
import BELNONOR.CmdInfoRes;
import BELNONOR.CommentInfo;
import BELNONOR.ConfInfo;
import BELNONOR.ConfSrc;
import BELNONOR.DeviceInfo;
import BELNONOR.DownInfo;
import BELNONOR.FBIllegaSoft;
import BELNONOR.FBMobile;
import BELNONOR.FBSoftDesc;
import BELNONOR.FBWBList;
import BELNONOR.GUIDInfo;
import BELNONOR.HotWordReqInfo;
import BELNONOR.HotWordResInfo;
import BELNONOR.MachineInfo;
import BELNONOR.MalSoftType;
import BELNONOR.MySoftSimpleInfo;
import BELNONOR.PhoneType;
import BELNONOR.ProductVersion;
import BELNONOR.SPhoneType;
import BELNONOR.STRetInfo;
import BELNONOR.STSmsInfo;
import BELNONOR.STTrafficTemplate;
import BELNONOR.SUI;
import BELNONOR.SUIKey;
import BELNONOR.SUserInfo;
import BELNONOR.ServerCmdInfo;
import BELNONOR.ServerInfo;
import BELNONOR.SmsReport;
import BELNONOR.SoftFeature;
import BELNONOR.SoftKey;
import BELNONOR.SoftServerInfo;
import BELNONOR.SoftSimpleInfo;
import BELNONOR.UnknownSoftInfo;
import BELNONOR.UserInfo;
import BELNONOR.VirusClientInfo;
import BELNONOR.VirusInfo;
import BELNONOR.VirusServerInfo;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.qq.jce.wup.UniPacket;
import com.tencent.tccdb.TccCryptor;
import com.tencent.tmsecure.service.TMSApplication;
import com.tencent.tmsecure.utils.EnvUtil;
import com.tencent.tmsecure.utils.Log;
import com.tencent.tmsecure.utils.ScriptHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

// just use static method to call these methods
public final class WupApi {

    /**
     * Read once when the class loads, since the field is static final. Every request in this class
     * is posted to this URL, so changing host_url in the environment map afterwards does not
     * redirect these calls.
     */
    private static final String hostUrl = TMSApplication.mEnvMap.get("host_url");
    /**
     * Built once at class load, with the device model placed between the ampersand-separated fixed
     * parts. It is public, so other classes can read the same string.
     */
    public static final String userAgent = "AQQSecure_GA_2_0/011201&ADR&" + Build.MODEL + "&V2";
    /**
     * Server-assigned GUID cached across calls. It stays null until the nested getGuid request in
     * buildUserInfo returns a GUIDInfo, and while it is null every buildUserInfo call tries that
     * request again.
     */
    private static String guid = null;

    // get soft list
    public static int getSoftList(Context context, String strGUID, final AtomicReference<SoftServerInfo> serverInfo,
            ArrayList<SoftSimpleInfo> softInfos) {
        // Request id 9 maps to the info servant's getSoftList function, and strGUID goes out under
        // the key request. On success, the server info and the softs list are copied into the
        // caller's holders, and a null result for either leaves that holder as it was. On a
        // nonzero code neither holder is touched and the code is returned unchanged.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        // initSession must run before anything is put, because it sets the request id and names
        // that encode writes with the packet. The id must be a valid index into commands.
        initSession(9, toServer, fromServer);

        PhoneType phoneType = new PhoneType();
        // Phone type 2 plus the sub_platform value from the environment map form the header of
        // most requests here. The sms requests send an SPhoneType without sub_platform, and the
        // conf and traffic requests send no phone type at all.
        phoneType.setPhonetype((byte) 2);
        phoneType.setSubplatform(TMSApplication.getIntFromEnvMap("sub_platform"));
        toServer.put("phonetype", phoneType);
        // buildUserInfo runs outside sendRequest's try block, so a SecurityException or
        // NumberFormatException thrown there reaches the caller instead of becoming an error code.
        // It may also perform a whole nested getGuid round trip before this request is sent.
        toServer.put("userinfo", buildUserInfo(context));
        toServer.put("request", strGUID);

        // false means two-way: the reply is decrypted and decoded into fromServer, so the
        // getByClass calls below can find their entries.
        error = sendRequest(context, toServer, fromServer, false);

        if (error == 0) {
            SoftServerInfo sinfo = (SoftServerInfo) fromServer.getByClass("serverinfo", new SoftServerInfo());
            if (sinfo != null) {
                serverInfo.set(sinfo);
            }

            // The one-element list holding a blank SoftSimpleInfo serves as the type template for
            // getByClass, which uses it to decode the softs entry as a list of that element type.
            ArrayList<SoftSimpleInfo> sil = new ArrayList<SoftSimpleInfo>();
            sil.add(new SoftSimpleInfo());
            ArrayList<SoftSimpleInfo> asil = (ArrayList<SoftSimpleInfo>) fromServer.getByClass("softs", sil);
            if (asil != null) {
                // Clearing before addAll makes the caller's list hold only this reply, with
                // nothing left from an earlier call that reused the same list.
                softInfos.clear();
                softInfos.addAll(asil);
            }
            error = 0;
        }
        return error;
    }

    // get my soft list
    public static int getMySoftList(Context context, List<SoftKey> softKeys, final AtomicReference<SoftServerInfo> serverInfo,
            ArrayList<MySoftSimpleInfo> softInfos) {
        // This follows the same flow as getSoftList under request id 10. The request carries the
        // caller's soft keys under vecsoftkey instead of a GUID string, and softs is decoded with
        // a MySoftSimpleInfo template.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(10, toServer, fromServer);

        PhoneType phoneType = new PhoneType();
        phoneType.setPhonetype((byte) 2);
        phoneType.setSubplatform(TMSApplication.getIntFromEnvMap("sub_platform"));
        toServer.put("phonetype", phoneType);
        toServer.put("userinfo", buildUserInfo(context));
        toServer.put("vecsoftkey", softKeys);

        error = sendRequest(context, toServer, fromServer, false);

        if (error == 0) {
            SoftServerInfo sinfo = (SoftServerInfo) fromServer.getByClass("serverinfo", new SoftServerInfo());
            if (sinfo != null) {
                serverInfo.set(sinfo);
            }

            ArrayList<MySoftSimpleInfo> sil = new ArrayList<MySoftSimpleInfo>();
            sil.add(new MySoftSimpleInfo());
            // The key softs is the same as in getSoftList, but the element template differs, so
            // the decoded type depends on the template and not on the key.
            ArrayList<MySoftSimpleInfo> asil = (ArrayList<MySoftSimpleInfo>) fromServer.getByClass("softs", sil);
            if (asil != null) {
                softInfos.clear();
                softInfos.addAll(asil);
            }
            error = 0;
        }
        return error;
    }

    // report my soft maltype
    public static int reportSoftType(Context context, Map<SoftKey, MalSoftType> softKeys) {
        // Request id 1 sends the map from soft key to malware type under malsofttype. Because the
        // call is one-way, the returned value is only the transport or exception code from
        // sendRequest.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(1, toServer, fromServer);

        PhoneType phoneType = new PhoneType();
        phoneType.setPhonetype((byte) 2);
        phoneType.setSubplatform(TMSApplication.getIntFromEnvMap("sub_platform"));
        toServer.put("phonetype", phoneType);
        toServer.put("userinfo", buildUserInfo(context));
        toServer.put("malsofttype", softKeys);

        // true means one-way: the reply body is read but never decoded, so fromServer stays empty
        // and nothing is read from it.
        error = sendRequest(context, toServer, fromServer, true);

        if (error == 0) {
            error = 0;
        }

        return error;
    }

    // report virus server soft attr lib update
    public static int reportVirusLibUpdate(Context context) {
        // Request id 6 carries only the phone type and user info. The arrival of the request is
        // the whole report.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(6, toServer, fromServer);

        PhoneType phoneType = new PhoneType();
        phoneType.setPhonetype((byte) 2);
        phoneType.setSubplatform(TMSApplication.getIntFromEnvMap("sub_platform"));
        toServer.put("phonetype", phoneType);
        toServer.put("userinfo", buildUserInfo(context));

        error = sendRequest(context, toServer, fromServer, true);

        if (error == 0) {
            error = 0;
        }

        return error;
    }

    // report illegal reason
    public static int reportFBIllegaReason(Context context, ArrayList<FBIllegaSoft> illinfo) {
        // Request id 4 sends the caller's list under vecillsoft, one-way. The list is put into the
        // packet as given, so it should not be changed by another thread until encode has run
        // inside sendRequest.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(4, toServer, fromServer);

        PhoneType phoneType = new PhoneType();
        phoneType.setPhonetype((byte) 2);
        phoneType.setSubplatform(TMSApplication.getIntFromEnvMap("sub_platform"));
        toServer.put("phonetype", phoneType);
        toServer.put("userinfo", buildUserInfo(context));
        toServer.put("vecillsoft", illinfo);

        error = sendRequest(context, toServer, fromServer, true);

        if (error == 0) {
            error = 0;
        }

        return error;
    }

    // get common time from server
    public static int getTime(Context context, final AtomicReference<ServerInfo> serverInfo) {
        // Request id 16. Only the serverinfo entry of the reply is read, decoded against a blank
        // ServerInfo template and stored in the caller's reference. The reference is left
        // unchanged if the entry decodes to null.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(16, toServer, fromServer);

        PhoneType phoneType = new PhoneType();
        phoneType.setPhonetype((byte) 2);
        phoneType.setSubplatform(TMSApplication.getIntFromEnvMap("sub_platform"));
        toServer.put("phonetype", phoneType);
        toServer.put("userinfo", buildUserInfo(context));

        error = sendRequest(context, toServer, fromServer, false);

        if (error == 0) {
            ServerInfo sinfo = (ServerInfo) fromServer.getByClass("serverinfo", new ServerInfo());
            if (sinfo != null) {
                serverInfo.set(sinfo);
            }
            error = 0;
        }
        return error;

    }

    // get ad info
    public static int getADs(Context context, ArrayList<ADInfo> adInfoList) {
        // Request id 17. The ads entry replaces the contents of adInfoList. Unlike the soft list
        // calls, no server info comes back.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(17, toServer, fromServer);

        PhoneType phoneType = new PhoneType();
        phoneType.setPhonetype((byte) 2);
        phoneType.setSubplatform(TMSApplication.getIntFromEnvMap("sub_platform"));
        toServer.put("phonetype", phoneType);
        toServer.put("userinfo", buildUserInfo(context));

        error = sendRequest(context, toServer, fromServer, false);

        if (error == 0) {
            ArrayList<ADInfo> adInfo = new ArrayList<ADInfo>();
            adInfo.add(new ADInfo());
            ArrayList<ADInfo> aAdInfo = (ArrayList<ADInfo>) fromServer.getByClass("ads", adInfo);
            if (aAdInfo != null) {
                adInfoList.clear();
                adInfoList.addAll(aAdInfo);
            }
            error = 0;
        }
        return error;

    }

    // report soft comment
    public static int reportUserComment(Context context, ArrayList<CommentInfo> comInfo) {
        // Request id 2 sends the comment list under usercommentinfo, one-way, so success means
        // only that the post and the response read returned 0.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(2, toServer, fromServer);

        PhoneType phoneType = new PhoneType();
        phoneType.setPhonetype((byte) 2);
        phoneType.setSubplatform(TMSApplication.getIntFromEnvMap("sub_platform"));
        toServer.put("phonetype", phoneType);
        toServer.put("userinfo", buildUserInfo(context));
        toServer.put("usercommentinfo", comInfo);

        error = sendRequest(context, toServer, fromServer, true);

        if (error == 0) {
            error = 0;
        }

        return error;
    }

    // report soft description
    public static int reportSoftDesc(Context context, ArrayList<FBSoftDesc> descInfo) {
        // Request id 15 sends the description list under vecsoftdesc, one-way.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(15, toServer, fromServer);

        PhoneType phoneType = new PhoneType();
        phoneType.setPhonetype((byte) 2);
        phoneType.setSubplatform(TMSApplication.getIntFromEnvMap("sub_platform"));
        toServer.put("phonetype", phoneType);
        toServer.put("userinfo", buildUserInfo(context));
        toServer.put("vecsoftdesc", descInfo);

        error = sendRequest(context, toServer, fromServer, true);

        if (error == 0) {
            error = 0;
        }

        return error;
    }

    // report no upload soft map
    public static int reportUnknowSoftInfo(Context context, ArrayList<UnknownSoftInfo> usinfo) {
        // Request id 3 sends the unknown-soft list under vecunknownsoftinfo, one-way.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(3, toServer, fromServer);

        PhoneType phoneType = new PhoneType();
        phoneType.setPhonetype((byte) 2);
        phoneType.setSubplatform(TMSApplication.getIntFromEnvMap("sub_platform"));
        toServer.put("phonetype", phoneType);
        toServer.put("userinfo", buildUserInfo(context));
        toServer.put("vecunknownsoftinfo", usinfo);

        error = sendRequest(context, toServer, fromServer, true);

        if (error == 0) {
            error = 0;
        }

        return error;
    }

    // get category list
    public static int getCategoryList(Context context, String categoryID, final AtomicReference<SoftServerInfo> serverInfo,
            ArrayList<Category> cInfos) {
        // Request id 8 sends categoryID under the same request key that getSoftList uses for its
        // GUID string. The reply's categorys entry is decoded with a blank Category template.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(8, toServer, fromServer);

        PhoneType phoneType = new PhoneType();
        phoneType.setPhonetype((byte) 2);
        phoneType.setSubplatform(TMSApplication.getIntFromEnvMap("sub_platform"));
        toServer.put("phonetype", phoneType);
        toServer.put("userinfo", buildUserInfo(context));
        toServer.put("request", categoryID);

        error = sendRequest(context, toServer, fromServer, false);

        if (error == 0) {
            SoftServerInfo sinfo = (SoftServerInfo) fromServer.getByClass("serverinfo", new SoftServerInfo());
            if (sinfo != null) {
                serverInfo.set(sinfo);
            }

            ArrayList<Category> cl = new ArrayList<Category>();
            cl.add(new Category());
            ArrayList<Category> acl = (ArrayList<Category>) fromServer.getByClass("categorys", cl);
            if (acl != null) {
                cInfos.clear();
                cInfos.addAll(acl);
            }
            error = 0;
        }
        return error;
    }

    // report channel info
    public static int reportChannelInfo(Context context) {
        // Request id 5. The channel info comes from EnvUtil for the given context, not from a
        // parameter, so the caller only chooses when to report it.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(5, toServer, fromServer);

        PhoneType phoneType = new PhoneType();
        phoneType.setPhonetype((byte) 2);
        phoneType.setSubplatform(TMSApplication.getIntFromEnvMap("sub_platform"));
        toServer.put("phonetype", phoneType);
        toServer.put("userinfo", buildUserInfo(context));
        toServer.put("channelinfo", EnvUtil.getChannelInfo(context));

        error = sendRequest(context, toServer, fromServer, true);

        if (error == 0) {
            error = 0;
        }

        return error;
    }

    // get virus infos
    public static int getVirusInfos(Context context, VirusClientInfo clientInfo, final AtomicReference<VirusServerInfo> serverInfo, ArrayList<VirusInfo> viInfos) {
        // Request id 7 sends the caller's VirusClientInfo under clientinfo. The reply gives a
        // VirusServerInfo under serverinfo and a list under virusinfos, each copied only when not
        // null.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(7, toServer, fromServer);

        PhoneType phoneType = new PhoneType();
        phoneType.setPhonetype((byte) 2);
        phoneType.setSubplatform(TMSApplication.getIntFromEnvMap("sub_platform"));
        toServer.put("phonetype", phoneType);
        toServer.put("userinfo", buildUserInfo(context));
        toServer.put("clientinfo", clientInfo);

        error = sendRequest(context, toServer, fromServer, false);

        if (error == 0) {
            VirusServerInfo sinfo = (VirusServerInfo) fromServer.getByClass("serverinfo", new VirusServerInfo());
            if (sinfo != null) {
                serverInfo.set(sinfo);
            }

            ArrayList<VirusInfo> vl = new ArrayList<VirusInfo>();
            vl.add(new VirusInfo());
            ArrayList<VirusInfo> avl = (ArrayList<VirusInfo>) fromServer.getByClass("virusinfos", vl);
            if (avl != null) {
                viInfos.clear();
                viInfos.addAll(avl);
            }
            error = 0;
        }
        return error;
    }

    // get update
    public static int getUpdatesV2(Context context, List<ClientVersionInfo> clientInfo, final AtomicReference<ServerCmdInfo> serverInfo) {
        // Request id 12 sends the client version list under vecclient. The single reply entry
        // cmdinfo is decoded into a ServerCmdInfo and stored in serverInfo.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(12, toServer, fromServer);

        PhoneType phoneType = new PhoneType();
        phoneType.setPhonetype((byte) 2);
        phoneType.setSubplatform(TMSApplication.getIntFromEnvMap("sub_platform"));
        toServer.put("phonetype", phoneType);
        toServer.put("userinfo", buildUserInfo(context));
        toServer.put("vecclient", clientInfo);

        error = sendRequest(context, toServer, fromServer, false);

        if (error == 0) {
            ServerCmdInfo sinfo = (ServerCmdInfo) fromServer.getByClass(
                    "cmdinfo", new ServerCmdInfo());
            if (sinfo != null) {
                serverInfo.set(sinfo);
            }
            error = 0;
        }
        return error;
    }

    // get analyse infos
    public static int getAnalyseInfo(Context context, List<SoftFeature> softFeature, ArrayList<AnalyseInfo> aiInfos) {
        // Request id 11. The request key vecSoftFeature and the reply key vecAnalyseInfo are mixed
        // case, unlike most keys in this class, and are sent and read exactly as written.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(11, toServer, fromServer);

        PhoneType phoneType = new PhoneType();
        phoneType.setPhonetype((byte) 2);
        phoneType.setSubplatform(TMSApplication.getIntFromEnvMap("sub_platform"));
        toServer.put("phonetype", phoneType);
        toServer.put("userinfo", buildUserInfo(context));
        toServer.put("vecSoftFeature", softFeature);

        error = sendRequest(context, toServer, fromServer, false);

        if (error == 0) {
            ArrayList<AnalyseInfo> al = new ArrayList<AnalyseInfo>();
            al.add(new AnalyseInfo());
            ArrayList<AnalyseInfo> aal = (ArrayList<AnalyseInfo>) fromServer.getByClass("vecAnalyseInfo", al);
            if (aal != null) {
                aiInfos.clear();
                aiInfos.addAll(aal);
            }

            error = 0;
        }
        return error;
    }

    // report download soft info
    public static int reportDownSoft(Context context, DownInfo downloadInfo) {
        // Request id 14 sends one DownInfo under downinfo, one-way.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(14, toServer, fromServer);

        PhoneType phoneType = new PhoneType();
        phoneType.setPhonetype((byte) 2);
        phoneType.setSubplatform(TMSApplication.getIntFromEnvMap("sub_platform"));
        toServer.put("phonetype", phoneType);
        toServer.put("userinfo", buildUserInfo(context));
        toServer.put("downinfo", downloadInfo);

        error = sendRequest(context, toServer, fromServer, true);

        if (error == 0) {
            error = 0;
        }

        return error;
    }

    // report tip response
    public static int reportTipsRes(Context context, CmdInfoRes infoRes) {
        // Request id 13 sends one CmdInfoRes under cmdinfores, one-way.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(13, toServer, fromServer);

        PhoneType phoneType = new PhoneType();
        phoneType.setPhonetype((byte) 2);
        phoneType.setSubplatform(TMSApplication.getIntFromEnvMap("sub_platform"));
        toServer.put("phonetype", phoneType);
        toServer.put("userinfo", buildUserInfo(context));
        toServer.put("cmdinfores", infoRes);

        error = sendRequest(context, toServer, fromServer, true);

        if (error == 0) {
            error = 0;
        }

        return error;
    }

    // report soft usage info
    public static int reportSoftUsageInfo(Context context, ArrayList<SUI> info) {
        // Request id 26 goes to the report servant. No PhoneType or UserInfo is sent, so no guid
        // lookup happens. The identity travels in a SUIKey built inline here.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(26, toServer, fromServer);

        SUIKey suikey = new SUIKey();
        suikey.setName("SECURE");
        // Every string taken from the environment map, telephony or Build is replaced by an empty
        // string when null, so no SUIKey field is left null.
        String lc = TMSApplication.getStrFromEnvMap("lc");
        if (null == lc)
            lc = "";
        suikey.setLc(lc);
        String version = TMSApplication.getStrFromEnvMap("softversion");
        if (null == version)
            version = "";
        suikey.setVersion(version);
        // getDeviceId and getSubscriberId need phone-state permission. Without it Android throws
        // SecurityException, which escapes to the caller because it happens before sendRequest.
        String imei = ((TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE)).getDeviceId();
        if (null == imei)
            imei = "";
        suikey.setImei(imei);
        String imsi = ((TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE)).getSubscriberId();
        if (null == imsi)
            imsi = "";
        suikey.setImsi(imsi);
        suikey.setType((byte) 2);
        // Build.VERSION.SDK is the API level as a decimal string, for example 8.
        String osVersion = android.os.Build.VERSION.SDK;
        if (null == osVersion)
            osVersion = "";
        suikey.setOsversion(osVersion);
        String model = android.os.Build.MODEL;
        if (null == model)
            model = "";
        suikey.setMachineuid(model);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        StringBuffer sb = new StringBuffer();
        // On a 480 by 800 pixel display this gives screen=480*800, width first. DisplayMetrics
        // reports the current orientation, so a landscape device yields screen=800*480.
        sb.append("screen=").append(dm.widthPixels).append("*").append(dm.heightPixels);
        suikey.setMachineconf(sb.toString());

        toServer.put("suikey", suikey);
        toServer.put("vecsui", info);

        error = sendRequest(context, toServer, fromServer, true);

        if (error == 0) {
            error = 0;
        }

        return error;
    }

    // get config
    public static int getConfigV2(Context context, ArrayList<ConfInfo> confInfo,
            ArrayList<ConfSrc> confSrc, final AtomicReference<String> strTips) {
        // Request id 21 goes to the conf servant with a MachineInfo instead of a phone type and
        // user info. The reply's vecsrc list replaces the contents of confSrc, and strTips goes
        // into the caller's reference.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(21, toServer, fromServer);

        toServer.put("machineinfo", buildMachineInfo(context));
        toServer.put("vecinfo", confInfo);

        error = sendRequest(context, toServer, fromServer, false);

        if (error == 0) {
            ArrayList<ConfSrc> csl = new ArrayList<ConfSrc>();
            csl.add(new ConfSrc());
            ArrayList<ConfSrc> acsl = (ArrayList<ConfSrc>) fromServer.getByClass("vecsrc", csl);
            if (acsl != null) {
                confSrc.clear();
                confSrc.addAll(acsl);
            }
            // Unlike the list entry above, strTips is stored without a null check, so the caller's
            // reference holds whatever getByClass returns for that key.
            String tips = (String) fromServer.getByClass("strTips", new String());
            strTips.set(tips);
            error = 0;
        }
        return error;
    }

    // report mobile info
    public static int reportMobile(Context context, ArrayList<FBMobile> fInfo) {
        // Request id 22 sends the MachineInfo and the list under vecfb, one-way.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(22, toServer, fromServer);

        toServer.put("machineinfo", buildMachineInfo(context));
        toServer.put("vecfb", fInfo);

        error = sendRequest(context, toServer, fromServer, true);

        if (error == 0) {
            error = 0;
        }

        return error;
    }

    // report wb list
    public static int reportWBList(Context context, ArrayList<FBWBList> fInfo) {
        // Request id 23 sends the MachineInfo and the list under vecwblist, one-way.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(23, toServer, fromServer);

        toServer.put("machineinfo", buildMachineInfo(context));
        toServer.put("vecwblist", fInfo);

        error = sendRequest(context, toServer, fromServer, true);

        if (error == 0) {
            error = 0;
        }

        return error;
    }

    // report sms to server
    public static int reportSms(Context context, List<SmsReport> smsInfo) {
        // Request id 24 goes to the sms servant. The header is an SPhoneType carrying only phone
        // type 2, and the user info is the reduced SUserInfo, so no guid request is triggered.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(24, toServer, fromServer);

        SPhoneType sPhoneType = new SPhoneType();
        sPhoneType.setPhonetype((byte) 2);
        toServer.put("phonetype", sPhoneType);
        toServer.put("userinfo", buildSUserInfo(context));
        toServer.put("vecSmsReport", smsInfo);

        error = sendRequest(context, toServer, fromServer, true);

        if (error == 0) {
            error = 0;
        }

        return error;
    }

    // report soft features to server
    public static int reportSoftFeature(Context context, List<SoftFeature> softFeature) {
        // Request id 25 uses the same sms-servant header as reportSms and sends the features under
        // vecSoftFeature, one-way.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(25, toServer, fromServer);

        SPhoneType sPhoneType = new SPhoneType();
        sPhoneType.setPhonetype((byte) 2);
        toServer.put("phonetype", sPhoneType);
        toServer.put("userinfo", buildSUserInfo(context));
        toServer.put("vecSoftFeature", softFeature);

        error = sendRequest(context, toServer, fromServer, true);

        if (error == 0) {
            error = 0;
        }

        return error;
    }

    /**
     * Request id 27 goes to the traffic servant and sends only the SMS info, with no phone type or
     * device identity. The reply gives a traffic template and a return info, decoded separately.
     */
    public static int getTrafficTemplate(Context context, STSmsInfo smsInfo,
            final AtomicReference<STTrafficTemplate> templateInfo, final AtomicReference<STRetInfo> retInfo) {
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(27, toServer, fromServer);

        toServer.put("smsinfo", smsInfo);

        error = sendRequest(context, toServer, fromServer, false);

        if (error == 0) {
            STTrafficTemplate tinfo = (STTrafficTemplate) fromServer.getByClass(
                    "traffictemplate", new STTrafficTemplate());
            if (tinfo != null) {
                templateInfo.set(tinfo);
            }

            // The null check is on the holder and not on the decoded value, so a caller may pass
            // null for retInfo. Otherwise the decoded value is stored, even if it is null.
            STRetInfo rinfo = (STRetInfo) fromServer.getByClass("stretinfo", new STRetInfo());
            if (retInfo != null) {
                retInfo.set(rinfo);
            }
            error = 0;
        }

        return error;
    }

    public static int getHotWord(final Context context, HotWordReqInfo hotWordReq,
            final AtomicReference<HotWordResInfo> hotWordRes) {
        // Request id 19 sends the hot word request under hotwordreq. The hotwordres entry is
        // decoded against a blank HotWordResInfo and stored only when not null.
        int error;

        UniPacket toServer = new UniPacket(true);
        UniPacket fromServer = new UniPacket(true);
        initSession(19, toServer, fromServer);

        PhoneType phoneType = new PhoneType();
        phoneType.setPhonetype((byte) 2);
        phoneType.setSubplatform(TMSApplication.getIntFromEnvMap("sub_platform"));
        toServer.put("phonetype", phoneType);
        toServer.put("userinfo", buildUserInfo(context));
        toServer.put("hotwordreq", hotWordReq);

        error = sendRequest(context, toServer, fromServer, false);

        if (error == 0) {
            HotWordResInfo hwrinfo = (HotWordResInfo) fromServer.getByClass("hotwordres",
                    new HotWordResInfo());
            if (hwrinfo != null) {
                hotWordRes.set(hwrinfo);
            }
            error = 0;
        }

        return error;
    }

    // encrypts and posts the request; the response is decoded only when not one-way
    private static int sendRequest(Context context, UniPacket out, UniPacket in, boolean oneway) {
        // Returns 0 on success and HttpTransport's own nonzero code when posting or reading fails.
        // It returns -6057 for an IllegalArgumentException and -6000 for any other exception, and
        // every caller passes this code on unchanged.
        try {
            // encode serialises the header from initSession together with every entry that was
            // put. It and the encryption run before any network use, so a failure here returns
            // -6057 or -6000 without a connection being made.
            byte[] outData = TccCryptor.encrypt(context, out.encode(), null);
            HttpTransport httpTransport = new HttpTransport(context);

            // A nonzero post result returns at once, so readResponse is never called for a failed
            // post.
            int error = httpTransport.post(hostUrl, outData);
            if (0 != error) {
                return error;
            }

            AtomicReference<byte[]> buf = new AtomicReference<byte[]>();
            // readResponse fills buf with the raw reply body. The false argument is passed to
            // HttpTransport as given.
            error = httpTransport.readResponse(false, buf);
            if (0 != error) {
                return error;
            }

            byte[] inData = (byte[]) buf.get();
            // The body is read for one-way calls too, but only two-way calls with a non-empty body
            // are decrypted and decoded. An empty or null body still returns 0, which leaves in
            // empty, so the callers' getByClass calls find nothing.
            if (!oneway && null != inData && inData.length > 0) {
                byte[] dData = TccCryptor.decrypt(context, inData, null);
                in.decode(dData);
            }

            return 0;
        } catch (java.lang.IllegalArgumentException e) {
            Log.e("WupSession", "wup agrs error:" + e.getMessage());
            e.printStackTrace();
            return -6057;
        } catch (Exception e) {
            Log.e("WupSession", "wup error:" + e.getMessage());
            e.printStackTrace();
            return -6000;
        }
    }

    private static SUserInfo buildSUserInfo(Context context) {
        // Builds the minimal identity used by the sms servant requests: the IMEI and lc, each
        // replaced by an empty string when null. Unlike buildUserInfo, it makes no network call.
        SUserInfo userInfo = new SUserInfo();

        String imei = ((TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE)).getDeviceId();
        if (null == imei)
            imei = "";

        userInfo.setImei(imei);

        String lc = TMSApplication.getStrFromEnvMap("lc");
        if (null == lc)
            lc = "";
        userInfo.setLc(lc);

        return userInfo;
    }

    /**
     * Pairs a request id with a servant and function name. The reqId argument is not stored, so
     * initSession finds an entry by its position in commands, and each entry must sit at the index
     * equal to its id.
     */
    static final class CommandEntry {
        String servantName;
        String funcName;

        public CommandEntry(int reqId, String servant, String func) {
            servantName = servant;
            funcName = func;
        }
    }

    private static UserInfo buildUserInfo(Context context) {
        // Fills a UserInfo from telephony, the environment map and Build values, with nulls
        // replaced by empty strings, and attaches the cached guid. When no guid is cached it first
        // runs a getGuid request with id 18, using a separately built UserInfo and DeviceInfo.
        UserInfo userInfo = new UserInfo();

        String imei = ((TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE)).getDeviceId();

        if (null == imei)
            imei = "";

        userInfo.setImei(imei);

        String imsi = ((TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE)).getSubscriberId();
        if (null == imsi)
            imsi = "";
        userInfo.setImsi(imsi);

        String lc = TMSApplication.getStrFromEnvMap("lc");
        if (null == lc)
            lc = "";
        userInfo.setLc(lc);

        String channel = TMSApplication.getStrFromEnvMap("channel");
        if (null == channel)
            channel = "";
        userInfo.setChannelid(channel);

        String ua = android.os.Build.MODEL;
        if (null == ua)
            ua = "";
        userInfo.setUa(ua);
        userInfo.setProduct((byte) 1);

        HttpTransport.NetworkType t = HttpTransport.getNetworkType(context);
        // The connection type is 2 when HttpTransport reports Wi-Fi and 1 for any other network
        // type, including none.
        userInfo.setCt(t == HttpTransport.NetworkType.CONN_WIFI ? (byte) 2 : (byte) 1);

        // Set to 1 when ScriptHelper finds an su file and 0 otherwise.
        userInfo.setIsroot((byte) (ScriptHelper.hasSuFile() ? 1 : 0));
        // new Integer parses the SDK string, so a non-numeric value would throw
        // NumberFormatException to the caller.
        userInfo.setSdkversion(new Integer(android.os.Build.VERSION.SDK));

        int pVersion = TMSApplication.getIntFromEnvMap("pversion");
        int cVersion = TMSApplication.getIntFromEnvMap("cversion");
        int hotfix = TMSApplication.getIntFromEnvMap("hotfix");

        if (0 == pVersion) {
            String v = TMSApplication.getStrFromEnvMap("softversion").trim();
            // The character class [\\.] matches a literal dot. A bare dot would be a regex
            // wildcard and split on every character.
            String[] strSplited = v.split("[\\.]");

            if (strSplited.length >= 3) {
                pVersion = Integer.parseInt(strSplited[0]);
                cVersion = Integer.parseInt(strSplited[1]);
                hotfix = Integer.parseInt(strSplited[2]);
            }
        }

        userInfo.setVersion(new ProductVersion(pVersion, cVersion, hotfix));

        // The guid is set on this UserInfo only when it is already cached. A guid fetched in the
        // branch below goes into the static field but is not put on the userInfo returned now.
        if (guid != null) {
            userInfo.setGuid(guid);
        } else {
            // no cached guid yet: request one from the server for later calls
            AtomicReference<GUIDInfo> guidInfo = new AtomicReference<GUIDInfo>(null);
            // DeviceInfo gathers the hardware identifiers sent only with the getGuid request:
            // IMEI, IMSI, Wi-Fi MAC, SIM serial, SDK level, model, product and the EnvUtil device
            // string.
            DeviceInfo deviceInfo = new DeviceInfo();

            String deviceid = ((TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE)).getDeviceId();

            if (null == deviceid)
                deviceid = "";
            deviceInfo.setImei(deviceid);

            String smsCenter = ((TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE)).getSubscriberId();
            if (null == smsCenter)
                smsCenter = "";
            deviceInfo.setImsi(smsCenter);

            String macId = null;
            WifiManager wifiMan = (WifiManager) context.getSystemService(
                    Context.WIFI_SERVICE);
            // getConnectionInfo may return null, for example with Wi-Fi off on some devices. The
            // mac is then sent as an empty string.
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            if (wifiInf != null)
                macId = wifiInf.getMacAddress();

            deviceInfo.setMac(null == macId ? "" : macId);
            String simid = ((TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE)).getSimSerialNumber();

            if (null == simid)
                simid = "";
            deviceInfo.setIccid(simid);
            String androidid = "android_id";
            if (null == androidid)
                androidid = "";
            deviceInfo.setAndroidid(androidid);
            deviceInfo.setSdkversion(new Integer(android.os.Build.VERSION.SDK));
            String model = android.os.Build.MODEL;
            if (null == model)
                model = "";
            deviceInfo.setModel(model);
            String product = android.os.Build.PRODUCT;
            if (null == product)
                product = "";
            deviceInfo.setProduct(product);
            // Null from EnvUtil becomes an empty string, like every other DeviceInfo field, so the
            // packet never encodes a null string.
            String netfile = EnvUtil.getDeviceInfoStr(context);
            if (null == netfile)
                netfile = "";
            deviceInfo.setNetfile(netfile);

            UniPacket toServer = new UniPacket(true);
            UniPacket fromServer = new UniPacket(true);

            // ui is built directly rather than through buildUserInfo, which keeps the nested
            // request from recursing. It has no guid, root, connection type, product or sdk
            // fields, and its version comes only from the environment map, without the softversion
            // fallback.
            UserInfo ui = new UserInfo();

            imei = ((TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE)).getDeviceId();

            if (null == imei)
                imei = "";

            ui.setImei(imei);

            imsi = ((TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE)).getSubscriberId();
            if (null == imsi)
                imsi = "";
            ui.setImsi(imsi);

            lc = TMSApplication.getStrFromEnvMap("lc");
            if (null == lc)
                lc = "";
            ui.setLc(lc);

            channel = TMSApplication.getStrFromEnvMap("channel");
            if (null == channel)
                channel = "";
            ui.setChannelid(channel);

            ua = android.os.Build.MODEL;
            if (null == ua)
                ua = "";
            ui.setUa(ua);

            pVersion = TMSApplication.getIntFromEnvMap("pversion");
            cVersion = TMSApplication.getIntFromEnvMap("cversion");
            hotfix = TMSApplication.getIntFromEnvMap("hotfix");

            ui.setVersion(new ProductVersion(pVersion, cVersion, hotfix));

            // initSession is called after the identity values are gathered but before any put,
            // which keeps the required order of header first, then fields.
            initSession(18, toServer, fromServer);
            PhoneType phoneType = new PhoneType();
            phoneType.setPhonetype((byte) 2);
            phoneType.setSubplatform(TMSApplication.getIntFromEnvMap("sub_platform"));
            toServer.put("phonetype", phoneType);
            toServer.put("userinfo", ui);
            toServer.put("deviceinfo", deviceInfo);

            // If the reply fails or has no guidinfo, guidInfo stays null and guid stays null, so
            // the next buildUserInfo call sends another getGuid request. Its error code is not
            // passed back to the outer request.
            int i = sendRequest(context, toServer, fromServer, false);
            if (i == 0) {
                GUIDInfo ginfo = (GUIDInfo) fromServer.getByClass("guidinfo",
                        new GUIDInfo());
                if (ginfo != null) {
                    guidInfo.set(ginfo);
                }
            }

            // Only a non-null GUIDInfo updates the cache. A GUIDInfo whose getGuid value is null
            // would still leave guid null.
            GUIDInfo rst = ((GUIDInfo) guidInfo.get());
            if (rst != null) {
                guid = ((GUIDInfo) guidInfo.get()).getGuid();
            }
        }

        return userInfo;
    }

    private static MachineInfo buildMachineInfo(Context context) {
        // Builds the identity used by the conf servant requests: IMEI, operator code from
        // ContactLookup.SpHelper, product 1, lc and channel. There is no guid and no network call.
        MachineInfo machineInfo = new MachineInfo();

        String imei = ((TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE)).getDeviceId();
        if (null == imei)
            imei = "";

        machineInfo.setImei(imei);
        machineInfo.setSp(ContactLookup.SpHelper.getMnoCode(context));
        machineInfo.setProduct((byte) 1);

        String lc = TMSApplication.getStrFromEnvMap("lc");
        if (null == lc)
            lc = "";
        machineInfo.setLc(lc);

        String channel = TMSApplication.getStrFromEnvMap("channel");
        if (null == channel)
            channel = "";
        machineInfo.setChannelid(channel);

        return machineInfo;
    }

    // indexed by request id
    private static CommandEntry[] commands = {
            new CommandEntry(0, "info", "getSoftInfo"),
            new CommandEntry(1, "info", "reportSoftType"),
            new CommandEntry(2, "info", "reportUserComment"),
            new CommandEntry(3, "info", "reportUnknowSoftInfo"),
            new CommandEntry(4, "info", "reportFBIllegaReason"),
            new CommandEntry(5, "info", "reportChannelInfo"),
            new CommandEntry(6, "info", "reportVirusLibUpdate"),
            new CommandEntry(7, "info", "getVirusInfos"),
            new CommandEntry(8, "info", "getCategoryList"),
            new CommandEntry(9, "info", "getSoftList"),
            new CommandEntry(10, "info", "getMySoftList"),
            new CommandEntry(11, "info", "getAnalyseInfo"),
            new CommandEntry(12, "info", "getUpdatesV2"),
            new CommandEntry(13, "info", "reportTipsRes"),
            new CommandEntry(14, "info", "reportDownSoft"),
            new CommandEntry(15, "info", "reportSoftDesc"),
            new CommandEntry(16, "info", "getTime"),
            new CommandEntry(17, "info", "getADs"),
            new CommandEntry(18, "info", "getGuid"),
            new CommandEntry(19, "info", "getHotWord"),
            new CommandEntry(20, "conf", "getConfig"),
            new CommandEntry(21, "conf", "getConfigV2"),
            new CommandEntry(22, "conf", "reportMobile"),
            new CommandEntry(23, "conf", "reportWBList"),
            new CommandEntry(24, "sms", "reportSms"),
            new CommandEntry(25, "sms", "reportSoftFeature"),
            new CommandEntry(26, "report", "reportSoftUsageInfo"),
            new CommandEntry(27, "traffic", "getTrafficTemplate")
    };

    /**
     * Reads commands[reqId], so an id outside 0 to 27 throws ArrayIndexOutOfBoundsException before
     * anything is sent. For example, id 21 selects servant conf and function getConfigV2.
     */
    private static void initSession(int reqId, UniPacket reqPack, UniPacket rspPack) {
        Log.i("WupSession", "init wup session");

        // Both packets use UTF-8 for strings. Only the request gets the id, servant and function,
        // and the response is only prepared here for decode.
        reqPack.setEncodeName("UTF-8");
        reqPack.setRequestId(reqId);
        reqPack.setServantName(commands[reqId].servantName);
        reqPack.setFuncName(commands[reqId].funcName);

        rspPack.setEncodeName("UTF-8");
    }
}
