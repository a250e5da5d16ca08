// Stands in for the maker's cloud service: answers each decoded request (servant and function of the
// UniPacket) from the data file, computing what depends on the request.
package cloudstub;

import BELNONOR.ADInfo;
import BELNONOR.AnalyseInfo;
import BELNONOR.Category;
import BELNONOR.ClientVersionInfo;
import BELNONOR.CloudBase;
import BELNONOR.CloudCheck;
import BELNONOR.CloudCmd;
import BELNONOR.CloudInfo;
import BELNONOR.CloudInfoRes;
import BELNONOR.CmdInfoRes;
import BELNONOR.ConfInfo;
import BELNONOR.ConfSrc;
import BELNONOR.DeviceInfo;
import BELNONOR.GUIDInfo;
import BELNONOR.HotWordReqInfo;
import BELNONOR.HotWordResInfo;
import BELNONOR.MySoftSimpleInfo;
import BELNONOR.ProductVersion;
import BELNONOR.ReqHeader;
import BELNONOR.RespHeader;
import BELNONOR.STMatchRule;
import BELNONOR.STRetInfo;
import BELNONOR.STSmsInfo;
import BELNONOR.STTrafficTemplate;
import BELNONOR.ServerCmdInfo;
import BELNONOR.ServerInfo;
import BELNONOR.SoftFeature;
import BELNONOR.SoftInfo;
import BELNONOR.SoftKey;
import BELNONOR.SoftServerInfo;
import BELNONOR.SoftSimpleInfo;
import BELNONOR.SoftUpdateInfo;
import BELNONOR.TipsInfo;
import BELNONOR.UserInfo;
import BELNONOR.VerifyReq;
import BELNONOR.VerifyResp;
import BELNONOR.VirusClientInfo;
import BELNONOR.VirusFeature;
import BELNONOR.VirusInfo;
import BELNONOR.VirusServerInfo;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CloudService {
    /** Account results, as the register and login screens read them. */
    static final int OK = 0, ACCOUNT_ERROR = 18, PASSWORD_ERROR = 203, CODE_EXPIRED = 206, CODE_ERROR = 209,
            SYSTEM_ERROR = 255, PIM_PASSWORD_NEEDED = 1003, RELOGIN = 2, IMAGE_CODE_NEEDED = 101,
            PIM_PASSWORD_ERROR = 1004;
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    private final CloudData data;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    /** Accounts (number -> password, sync password or null), the pending registrations and pending sign-ins. */
    private final Map<String, String[]> accounts = new HashMap<String, String[]>();
    private final Map<String, String[]> registering = new HashMap<String, String[]>();
    private final Set<String> awaitingPim = new HashSet<String>();
    /** Account -> the code its verify image shows (accounts that are asked for one), and the sign-ins awaiting it. */
    private final Map<String, String> imageCodes = new HashMap<String, String>();
    private final Set<String> awaitingImage = new HashSet<String>();
    /** Session id -> account; devices (IMEI) signed in; tips each device has answered; sync records. */
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Set<String> signedIn = new HashSet<String>();
    private final Map<String, Set<String>> answeredTips = new HashMap<String, Set<String>>();
    private final Map<String, List<String>> syncStore = new HashMap<String, List<String>>();

    CloudService(CloudData data, String base) {
        this.data = data;
        this.base = base;
        for (String[] a : data.get("account")) {
            accounts.put(a[0], new String[] {a[1], a.length > 2 && a[2].length() > 0 ? a[2] : null});
            if (a.length > 3 && a[3].length() > 0) {
                imageCodes.put(a[0], a[3]);
            }
        }
    }

    /** The reply to the request, or null when the service has no such function. */
    synchronized UniPacket answer(UniPacket in) {
        UniPacket out = new UniPacket(true);
        out.setEncodeName("UTF-8");
        out.setRequestId(in.getRequestId());
        out.setServantName(in.getServantName());
        out.setFuncName(in.getFuncName());
        String call = in.getServantName() + "." + in.getFuncName();
        switch (call) {
            case "info.getGuid": getGuid(in, out); break;
            case "info.getSoftList": getSoftList(in, out); break;
            case "info.getMySoftList": getMySoftList(in, out); break;
            case "info.getCategoryList": getCategoryList(in, out); break;
            case "info.getAnalyseInfo": getAnalyseInfo(in, out); break;
            case "info.getVirusInfos": getVirusInfos(in, out); break;
            case "info.getUpdatesV2": getUpdates(in, out); break;
            case "info.getTime": out.put("serverinfo", new ServerInfo(now())); break;
            case "info.getADs": getADs(out); break;
            case "info.getHotWord": getHotWord(in, out); break;
            case "info.reportTipsRes": reportTipsRes(in, out); break;
            case "conf.getConfigV2": getConfig(in, out); break;
            case "traffic.getTrafficTemplate": getTrafficTemplate(in, out); break;
            case "info.reportSoftType":
            case "info.reportUserComment":
            case "info.reportUnknowSoftInfo":
            case "info.reportFBIllegaReason":
            case "info.reportChannelInfo":
            case "info.reportVirusLibUpdate":
            case "info.reportDownSoft":
            case "info.reportSoftDesc":
            case "conf.reportMobile":
            case "conf.reportWBList":
            case "sms.reportSms":
            case "sms.reportSoftFeature":
            case "report.reportSoftUsageInfo":
                out.put("result", OK);
                break;
            case "mobile.register": register(in, out); break;
            case "mobile.checkVerifyCode": checkVerifyCode(in, out); break;
            case "mobile.login": mobileLogin(in, out); break;
            case "account.login": accountLogin(in, out); break;
            case "account.loginWithToken": loginWithToken(in, out); break;
            case "account.verifyPimPassword": verifyPimPassword(in, out); break;
            case "account.verifyImageCode": verifyImageCode(in, out); break;
            case "sync.backup": backup(in, out); break;
            case "sync.restore": restore(in, out); break;
            default: return null;
        }
        return out;
    }

    // ---- info servant ----

    /** The same device always gets the same guid: a digest of its identities. */
    private void getGuid(UniPacket in, UniPacket out) {
        DeviceInfo d = in.getByClass("deviceinfo", new DeviceInfo());
        String ids = d == null ? "" : d.imei + "|" + d.imsi + "|" + d.mac + "|" + d.iccid + "|" + d.androidid;
        out.put("guidinfo", new GUIDInfo(md5(ids.getBytes(StandardCharsets.UTF_8)).toUpperCase(Locale.US)));
    }

    /** request "type=T&start=S&num=N[&keyword=K]": type 8 searches names and packages, 3 a category, else a list. */
    private void getSoftList(UniPacket in, UniPacket out) {
        Map<String, String> q = query(in.getByClass("request", ""));
        int type = intOf(q.get("type"), 0);
        String keyword = q.get("keyword");
        List<CloudData.Soft> found = new ArrayList<CloudData.Soft>();
        for (CloudData.Soft s : data.softs) {
            boolean match;
            if (type == 8) {
                String k = keyword == null ? "" : keyword.toLowerCase(Locale.US);
                match = k.length() > 0 && (s.name.toLowerCase(Locale.US).contains(k) || s.pkg.contains(k));
            } else if (type == 3) {
                match = String.valueOf(s.category).equals(keyword);
            } else {
                match = s.lists.contains(type);
            }
            if (match) {
                found.add(s);
            }
        }
        int start = Math.max(0, intOf(q.get("start"), 0));
        int num = intOf(q.get("num"), found.size());
        ArrayList<SoftSimpleInfo> page = new ArrayList<SoftSimpleInfo>();
        for (int i = start; i < found.size() && i < start + num; i++) {
            page.add(simpleInfo(found.get(i)));
        }
        out.put("serverinfo", new SoftServerInfo(found.size(), now()));
        out.put("softs", page);
    }

    /** Each installed app the service knows, with update 1 when it has a newer version. */
    private void getMySoftList(UniPacket in, UniPacket out) {
        ArrayList<SoftKey> proto = new ArrayList<SoftKey>();
        proto.add(new SoftKey());
        ArrayList<SoftKey> keys = in.getByClass("vecsoftkey", proto);
        ArrayList<MySoftSimpleInfo> softs = new ArrayList<MySoftSimpleInfo>();
        for (SoftKey k : keys == null ? proto.subList(0, 0) : keys) {
            CloudData.Soft s = data.soft(k.softname);
            if (s != null) {
                softs.add(new MySoftSimpleInfo(simpleInfo(s), s.versionCode > k.versioncode ? 1 : 0));
            }
        }
        out.put("serverinfo", new SoftServerInfo(softs.size(), now()));
        out.put("softs", softs);
    }

    /** request "0" lists every category, another id that category; counts are computed. */
    private void getCategoryList(UniPacket in, UniPacket out) {
        String id = in.getByClass("request", "0");
        ArrayList<Category> list = new ArrayList<Category>();
        for (String[] c : data.get("category")) {
            if ("0".equals(id) || c[0].equals(id)) {
                int count = 0;
                for (CloudData.Soft s : data.softs) {
                    count += String.valueOf(s.category).equals(c[0]) ? 1 : 0;
                }
                list.add(new Category(Integer.parseInt(c[0]), c[1], count, file("category-" + c[0] + ".png")));
            }
        }
        out.put("serverinfo", new SoftServerInfo(list.size(), now()));
        out.put("categorys", list);
    }

    /**
     * Safety verdict of each app: 3 virus when a virus record names its package or certificate, else the
     * data's safety of a known app, else 0 unknown (and report_feature 1 asks the client for its details).
     */
    private void getAnalyseInfo(UniPacket in, UniPacket out) {
        ArrayList<SoftFeature> proto = new ArrayList<SoftFeature>();
        proto.add(new SoftFeature());
        ArrayList<SoftFeature> features = in.getByClass("vecSoftFeature", proto);
        ArrayList<AnalyseInfo> infos = new ArrayList<AnalyseInfo>();
        for (SoftFeature f : features == null ? proto.subList(0, 0) : features) {
            if (f.featureKey == null) {
                continue;
            }
            CloudData.Soft s = data.soft(f.featureKey.uniCode);
            String[] virus = null;
            for (String[] v : data.get("virus")) {
                if ((v[3].equals("pkg") && v[4].equals(f.featureKey.uniCode))
                        || (v[3].equals("sig") && v[4].equalsIgnoreCase(f.featureKey.cert))) {
                    virus = v;
                }
            }
            CloudCheck check = virus != null ? new CloudCheck(3, virus[2], virus[5], 0, "", "")
                    : new CloudCheck(s == null ? 0 : s.safety, "", s == null ? "" : s.description, 0, "", "");
            SoftInfo info = s == null ? new SoftInfo() : softInfo(s);
            if (info.picurls == null) {
                info.picurls = new ArrayList<String>();
            }
            infos.add(new AnalyseInfo(f.featureKey, check, info, virus == null && s == null ? 1 : 0));
        }
        out.put("vecAnalyseInfo", infos);
    }

    /** The virus records of a base version newer than the client's. */
    private void getVirusInfos(UniPacket in, UniPacket out) {
        VirusClientInfo client = in.getByClass("clientinfo", new VirusClientInfo());
        int version = client == null ? 0 : client.version;
        ArrayList<VirusInfo> list = new ArrayList<VirusInfo>();
        for (String[] v : data.get("virus")) {
            if (Integer.parseInt(v[0]) > version) {
                ArrayList<VirusFeature> features = new ArrayList<VirusFeature>();
                short kind = (short) (v[3].equals("pkg") ? 1 : v[3].equals("md5") ? 2 : 3);
                features.add(new VirusFeature(kind, v[4]));
                list.add(new VirusInfo(Integer.parseInt(v[1]), v[2], v[5], features));
            }
        }
        out.put("serverinfo", new VirusServerInfo(false, ""));
        out.put("virusinfos", list);
    }

    /**
     * Cloud commands: a newer app of the client's type comes first (command 200 with its download URL),
     * then the tips this device has not answered yet.
     */
    private void getUpdates(UniPacket in, UniPacket out) {
        ArrayList<ClientVersionInfo> proto = new ArrayList<ClientVersionInfo>();
        proto.add(new ClientVersionInfo());
        ArrayList<ClientVersionInfo> clients = in.getByClass("vecclient", proto);
        ArrayList<CloudInfo> infos = new ArrayList<CloudInfo>();
        for (ClientVersionInfo c : clients == null ? proto.subList(0, 0) : clients) {
            for (String[] app : data.get("app")) {
                if (app[0].equals(String.valueOf(c.type)) && compare(app[1], c.version) > 0) {
                    UniAttribute param = new UniAttribute();
                    param.setEncodeName("UTF-8");
                    param.put("cloudcmd", new SoftUpdateInfo(file(app[2])));
                    ArrayList<CloudCmd> cmds = new ArrayList<CloudCmd>();
                    cmds.add(new CloudCmd(200, param.encode()));
                    infos.add(new CloudInfo(new CloudBase("update-" + app[0] + "-" + app[1]), new TipsInfo(app[3], app[4], 0), cmds));
                }
            }
        }
        Set<String> answered = answeredTips.get(imei(in));
        for (String[] tip : data.get("tip")) {
            if (answered == null || !answered.contains(tip[0])) {
                infos.add(new CloudInfo(new CloudBase(tip[0]), new TipsInfo(tip[1], tip[2], 0), new ArrayList<CloudCmd>()));
            }
        }
        out.put("cmdinfo", new ServerCmdInfo(infos));
    }

    private void reportTipsRes(UniPacket in, UniPacket out) {
        CmdInfoRes res = in.getByClass("cmdinfores", new CmdInfoRes());
        if (res != null && res.vecInfoRes != null) {
            Set<String> answered = answeredTips.get(imei(in));
            if (answered == null) {
                answered = new HashSet<String>();
                answeredTips.put(imei(in), answered);
            }
            for (CloudInfoRes r : res.vecInfoRes) {
                answered.add(r.tipsid);
            }
        }
        out.put("result", OK);
    }

    private void getADs(UniPacket out) {
        ArrayList<ADInfo> ads = new ArrayList<ADInfo>();
        for (String[] ad : data.get("ad")) {
            CloudData.Soft s = data.soft(ad[0]);
            if (s != null) {
                ads.add(new ADInfo(softKey(s), ad[1], file("ad-" + s.pkg + ".png")));
            }
        }
        out.put("ads", ads);
    }

    private void getHotWord(UniPacket in, UniPacket out) {
        HotWordReqInfo req = in.getByClass("hotwordreq", new HotWordReqInfo());
        List<String[]> words = data.get("hotword");
        int start = req == null ? 0 : Math.max(0, req.start);
        int num = req == null || req.num <= 0 ? words.size() : req.num;
        ArrayList<String> page = new ArrayList<String>();
        for (int i = start; i < words.size() && i < start + num; i++) {
            page.add(words.get(i)[0]);
        }
        out.put("hotwordres", new HotWordResInfo(page));
    }

    // ---- conf and traffic servants ----

    /** Offers each file the service holds whose MD5 differs from the client's checksum; none offered, its tip. */
    private void getConfig(UniPacket in, UniPacket out) {
        ArrayList<ConfInfo> proto = new ArrayList<ConfInfo>();
        proto.add(new ConfInfo());
        ArrayList<ConfInfo> infos = in.getByClass("vecinfo", proto);
        ArrayList<ConfSrc> srcs = new ArrayList<ConfSrc>();
        for (ConfInfo c : infos == null ? proto.subList(0, 0) : infos) {
            byte[] content = confFile(c.filename);
            if (content != null && !md5(content).equalsIgnoreCase(c.checksum)) {
                srcs.add(new ConfSrc(c.filename, file(c.filename)));
            }
        }
        out.put("vecsrc", srcs);
        out.put("strTips", srcs.isEmpty() ? data.get("conftips").get(0)[0] : ""); // the app shows it when nothing is new
    }

    /**
     * Matches the operator SMS against the templates: a "used" figure found gives nType 2 with nUsed in KB,
     * only "left" figures nType 0; the matching rules go back as the template (none when nothing matches).
     */
    private void getTrafficTemplate(UniPacket in, UniPacket out) {
        STSmsInfo sms = in.getByClass("smsinfo", new STSmsInfo());
        ArrayList<STMatchRule> rules = new ArrayList<STMatchRule>();
        int used = -1;
        for (String[] t : data.get("traffic")) {
            Matcher m = Pattern.compile(Pattern.quote(t[2]) + "\\s*(\\d+(?:\\.\\d+)?)\\s*" + Pattern.quote(t[3]))
                    .matcher(sms == null || sms.body == null ? "" : sms.body);
            if (m.find()) {
                int unit = Integer.parseInt(t[0]);
                int type = Integer.parseInt(t[1]);
                rules.add(new STMatchRule(unit, type, t[2], t[3]));
                if (type == 0 && used < 0) {
                    used = (int) Math.round(Double.parseDouble(m.group(1)) * Math.pow(1024, unit - 1));
                }
            }
        }
        out.put("traffictemplate", new STTrafficTemplate(rules));
        out.put("stretinfo", new STRetInfo(used >= 0 ? 2 : 0, Math.max(used, 0)));
    }

    // ---- account, mobile and sync servants ----

    /** Sends a verify code for a new number (printed here, where the real service sends an SMS). */
    private void register(UniPacket in, UniPacket out) {
        ReqHeader header = in.getByClass("header", new ReqHeader());
        String number = header == null ? "" : header.mobileno;
        if (number.length() == 0 || accounts.containsKey(number)) {
            out.put("sinfo", new VerifyResp(new RespHeader(ACCOUNT_ERROR)));
            return;
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        registering.put(number, new String[] {in.getByClass("pwd", ""), code, String.valueOf(System.currentTimeMillis())});
        System.out.println("cloud stand-in: verify code for " + number + ": " + code);
        out.put("sinfo", new VerifyResp(new RespHeader(OK)));
    }

    private void checkVerifyCode(UniPacket in, UniPacket out) {
        VerifyReq req = in.getByClass("cinfo", new VerifyReq());
        String number = req == null || req.header == null ? "" : req.header.mobileno;
        String[] pending = registering.get(number);
        int result;
        if (pending == null) {
            result = ACCOUNT_ERROR;
        } else if (System.currentTimeMillis() - Long.parseLong(pending[2]) > CODE_LIFETIME_MS) {
            result = CODE_EXPIRED;
        } else if (!pending[1].equals(req.verifyCode)) {
            result = CODE_ERROR;
        } else {
            registering.remove(number);
            accounts.put(number, new String[] {pending[0], null});
            result = OK;
        }
        out.put("sinfo", new VerifyResp(new RespHeader(result)));
    }

    private void mobileLogin(UniPacket in, UniPacket out) {
        ReqHeader header = in.getByClass("header", new ReqHeader());
        String number = header == null ? "" : header.mobileno;
        String[] account = accounts.get(number);
        int result = account == null ? ACCOUNT_ERROR
                : account[0].equals(new String(in.getByClass("pwd", new byte[0]), StandardCharsets.UTF_8)) ? OK : PASSWORD_ERROR;
        if (result == OK) {
            signedIn.add(header.imei);
        }
        out.put("sinfo", new VerifyResp(new RespHeader(result)));
    }

    private void accountLogin(UniPacket in, UniPacket out) {
        String name = in.getByClass("account", "");
        String[] account = accounts.get(name);
        if (account == null) {
            out.put("result", ACCOUNT_ERROR);
        } else if (!account[0].equals(new String(in.getByClass("pwd", new byte[0]), StandardCharsets.UTF_8))) {
            out.put("result", PASSWORD_ERROR);
        } else if (imageCodes.containsKey(name)) {
            awaitingImage.add(name);
            out.put("result", IMAGE_CODE_NEEDED);
            out.put("imageurl", base + "/files/verify-" + name + ".png");
        } else if (account[1] != null) {
            awaitingPim.add(name);
            out.put("result", PIM_PASSWORD_NEEDED);
        } else {
            signIn(in, name, out);
        }
    }

    /** The code of the verify image completes the sign-in (or asks for the sync password next). */
    private void verifyImageCode(UniPacket in, UniPacket out) {
        String name = in.getByClass("account", "");
        if (!awaitingImage.contains(name) || !imageCodes.get(name).equalsIgnoreCase(in.getByClass("code", ""))) {
            out.put("result", CODE_ERROR);
        } else if (accounts.get(name)[1] != null) {
            awaitingImage.remove(name);
            awaitingPim.add(name);
            out.put("result", PIM_PASSWORD_NEEDED);
        } else {
            awaitingImage.remove(name);
            signIn(in, name, out);
        }
    }

    /** The verify code last sent to the number (what its SMS would carry), or null. */
    synchronized String verifyCode(String number) {
        String[] pending = registering.get(number);
        return pending == null ? null : pending[1];
    }

    /** Whether the name is an account that is asked for a verify image. */
    boolean asksImageCode(String name) {
        return imageCodes.containsKey(name);
    }

    private void loginWithToken(UniPacket in, UniPacket out) {
        String name = in.getByClass("account", "");
        if (name.equals(sessions.get(in.getByClass("sid", "")))) {
            signIn(in, name, out);
        } else {
            out.put("result", PASSWORD_ERROR);
        }
    }

    private void verifyPimPassword(UniPacket in, UniPacket out) {
        String name = in.getByClass("account", "");
        String[] account = accounts.get(name);
        if (account != null && awaitingPim.contains(name)
                && account[1].equals(new String(in.getByClass("pimpwd", new byte[0]), StandardCharsets.UTF_8))) {
            awaitingPim.remove(name);
            signIn(in, name, out);
        } else {
            out.put("result", awaitingPim.contains(name) ? PIM_PASSWORD_ERROR : PASSWORD_ERROR);
        }
    }

    private void signIn(UniPacket in, String name, UniPacket out) {
        String sid = md5((name + random.nextLong()).getBytes(StandardCharsets.UTF_8));
        sessions.put(sid, name);
        ReqHeader header = in.getByClass("header", new ReqHeader());
        signedIn.add(header == null ? "" : header.imei);
        out.put("result", OK);
        out.put("sid", sid);
    }

    /**
     * Stores the device's records of the type: "all" replaces the online copy, else records are merged by
     * id. A record's first line is its id. Devices that have not signed in are told to sign in again.
     */
    private void backup(UniPacket in, UniPacket out) {
        String key = syncKey(in);
        if (key == null) {
            out.put("result", RELOGIN);
            return;
        }
        ArrayList<String> proto = new ArrayList<String>();
        proto.add("");
        ArrayList<String> records = in.getByClass("records", proto);
        boolean all = Boolean.TRUE.equals(in.getByClass("all", Boolean.FALSE));
        Map<String, String> online = new java.util.LinkedHashMap<String, String>();
        for (String r : syncStore.containsKey(key) ? syncStore.get(key) : new ArrayList<String>()) {
            online.put(idOf(r), r);
        }
        int added = 0, modified = 0, deleted = 0;
        Map<String, String> sent = new java.util.LinkedHashMap<String, String>();
        for (String r : records == null ? proto.subList(0, 0) : records) {
            sent.put(idOf(r), r);
        }
        for (Map.Entry<String, String> e : sent.entrySet()) {
            String old = online.get(e.getKey());
            if (old == null) {
                added++;
            } else if (!old.equals(e.getValue())) {
                modified++;
            }
        }
        if (all) {
            for (String id : online.keySet()) {
                deleted += sent.containsKey(id) ? 0 : 1;
            }
            online.clear();
        }
        online.putAll(sent);
        syncStore.put(key, new ArrayList<String>(online.values()));
        out.put("result", OK);
        out.put("added", added);
        out.put("modified", modified);
        out.put("deleted", deleted);
    }

    private void restore(UniPacket in, UniPacket out) {
        String key = syncKey(in);
        if (key == null) {
            out.put("result", RELOGIN);
            return;
        }
        out.put("result", OK);
        out.put("records", new ArrayList<String>(syncStore.containsKey(key) ? syncStore.get(key) : new ArrayList<String>()));
    }

    /** The device and data type of a sync request, or null when the device has not signed in. */
    private String syncKey(UniPacket in) {
        ReqHeader header = in.getByClass("header", new ReqHeader());
        if (header == null || !signedIn.contains(header.imei)) {
            return null;
        }
        return header.imei + "/" + in.getByClass("type", Integer.valueOf(0));
    }

    private static String idOf(String record) {
        int cut = record.indexOf('\n');
        return cut < 0 ? record : record.substring(0, cut);
    }

    // ---- files and helpers ----

    /** The content of a file named in a reply: a configuration file, or null. */
    byte[] confFile(String name) {
        for (String[] c : data.get("conf")) {
            if (c[0].equals(name)) {
                try {
                    return CloudData.readAll(new FileInputStream(new File(c[1])));
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** The app of an update command or a package's archive name. */
    String[] app(String file) {
        for (String[] a : data.get("app")) {
            if (a[2].equals(file)) {
                return a;
            }
        }
        return null;
    }

    CloudData data() {
        return data;
    }

    String file(String name) {
        return base + "/files/" + name;
    }

    private SoftKey softKey(CloudData.Soft s) {
        return new SoftKey(s.pkg, s.name, s.version, s.versionCode, "", 0, s.date, s.version);
    }

    private SoftSimpleInfo simpleInfo(CloudData.Soft s) {
        return new SoftSimpleInfo(softKey(s), s.sizeKb, s.raters, s.score, file(s.pkg + ".png"), file(s.pkg + ".apk"), s.downloads);
    }

    private SoftInfo softInfo(CloudData.Soft s) {
        return new SoftInfo(softKey(s), 0, 0, 0, s.category, s.description, "", file(s.pkg + ".apk"), file(s.pkg + ".png"),
                new ArrayList<String>(), s.downloads, s.raters, s.score);
    }

    private static String imei(UniPacket in) {
        UserInfo user = in.getByClass("userinfo", new UserInfo());
        return user == null ? "" : user.imei;
    }

    /** Compares "p.c.h" with a product version. */
    private static int compare(String version, ProductVersion v) {
        String[] p = version.split("\\.");
        int[] a = {intOf(p[0], 0), p.length > 1 ? intOf(p[1], 0) : 0, p.length > 2 ? intOf(p[2], 0) : 0};
        int[] b = v == null ? new int[3] : new int[] {v.pversion, v.cversion, v.hotfix};
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return 0;
    }

    private static Map<String, String> query(String request) {
        Map<String, String> q = new HashMap<String, String>();
        for (String part : (request == null ? "" : request).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                q.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        return q;
    }

    private static int intOf(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    static String md5(byte[] b) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                hex.append(String.format("%02x", x & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
