/*
 * Keeps the app's persistent settings in one private SharedPreferences file named "SettingInfo",
 * with mostly one typed getter and one setter per key. getInstance lazily builds a shared instance
 * from the application context. The constructor opens the file and creates a single Editor that
 * every write reuses, and each put is followed by a synchronous commit. Getters return a fixed,
 * resource-based or device-profile-based default while a key is unset. A few methods do more:
 * setOpenStatus and updateServiceTime add up how long the service has been on, getUiStyle detects
 * a launcher once and caches the result, and the nine-box list getters fall back to
 * density-dependent defaults, which they also write back when the stored toolbox version changes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SettingStore {
   /**
    * Lazily created shared instance returned by getInstance. The constructor is public, so other
    * instances can still be built; they read and write the same "SettingInfo" file.
    */
   private static SettingStore sInstance = null;
   /**
    * Used only to look up default strings from resources and to reach the PackageManager in
    * getUiStyle. getInstance supplies the application context.
    */
   private Context context = null;
   /**
    * One Editor, created in the constructor and shared by every write method. Each put is
    * committed at once, so every call writes a single key to disk on the calling thread.
    */
   private SharedPreferences.Editor editor;
   private SharedPreferences sp;
   /**
    * Current layout version of the two nine-box toolbox lists. When the stored "tool_box_version"
    * differs from this value, the nine-box getters replace the stored lists with their density
    * defaults.
    */
   private final static int TOOLBOX_VERSION = 4;
   
   /**
    * Opens the private "SettingInfo" preference file and creates the shared editor. The context
    * given here is kept and used later for resource lookups.
    */
   public SettingStore(Context c) {
     String[] modeNames = { "ModInvalid", "ModStop", "ModClose" };
     this.context = null;
     this.context = c;
     this.sp = c.getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
     this.editor = this.sp.edit();
   }
   
   // Returns true when the stored toolbox version differs from the current one; optionally stores the current one.
   private boolean checkToolBoxVersion(boolean saveValue) {
     // An unset key reads as 0, which differs from TOOLBOX_VERSION (4), so a fresh install counts
     // as a version change.
     int v = this.sp.getInt("tool_box_version", 0);
     if(v != TOOLBOX_VERSION)
     {
       // Only a caller passing true records the new version; until one does, every call keeps
       // reporting a mismatch. getNineBoxIndex passes false and getNineBoxBarIndex passes true.
       // After an upgrade, the nine-box list is therefore reset on each getNineBoxIndex call until
       // getNineBoxBarIndex has run once, and it is not reset at all if getNineBoxBarIndex runs
       // first.
       if (saveValue)
         this.editor.putInt("tool_box_version", TOOLBOX_VERSION).commit();
       return true;
     }
     return false;
   }
   
   /**
    * Double-checked lazy creation under the class lock, built from
    * BelnoNorApplication.getAppContext(). Once the field is set, later calls return it without
    * taking the lock.
    */
   public static SettingStore getInstance() {
     if (sInstance == null) {
       synchronized (SettingStore.class) {
         if (sInstance == null) {
           sInstance = new SettingStore(BelnoNorApplication.getAppContext());
         }
       }
     }
     return sInstance;
   }
   
   /**
    * Joins the integers with ';' and adds no trailing separator. For example, [201, 208, 213]
    * becomes "201;208;213", and an empty list becomes "", which parseIntList reads back as an
    * empty list.
    */
   private void saveIntList(List<Integer> box_index, String key) {
     int size = box_index.size();
     String nums = "";
     for (int i = 0; i < size; i++) {
       int another_num = box_index.get(i);
       if (i == size - 1) {
         nums = nums + another_num;
       } else {
         nums = nums + another_num + ";";
       }
     }
     this.editor.putString(key, nums).commit();
   }
   
   /**
    * Each getter below reads one key. The second argument of each sp.get call is the value
    * returned while that key has never been written, so changing a default only affects users who
    * never saved that setting. Renaming a key string orphans values that are already stored.
    */
   public final int getSecureAttentionMode() {
     return (this.sp.getInt("secure_attention_mode", 5));
   }
   
   public final boolean isOpenStatus() {
     return (this.sp.getBoolean("OpenStatus", true));
   }
   
   public final long getSecureServiceTime() {
     return (this.sp.getLong("secure_service_time", 0L));
   }
   
   public final long getSecureServiceOpenTime() {
     return this.sp.getLong("secure_service_open_time", 0L);
   }
   
   public final boolean isOneRingStatus() {
     return (this.sp.getBoolean("OneRingStatus", true));
   }
   
   /**
    * The default comes from the current device profile and is computed again on every read, until
    * setOutOrInCallShower stores an explicit value.
    */
   public final boolean isOutOrInCallShower() {
     return (this.sp.getBoolean("OutOrInCallShower", DeviceProfiles.getProfile().allowsSettings()));
   }
   
   public final boolean isAutoReplyStatus() {
     return (this.sp.getBoolean("autoReplyStatus", false));
   }
   
   public final boolean isDoubleCallStatus() {
     return (this.sp.getBoolean("double_call_status", true));
   }
   
   public final int getFilterMod() {
     return (this.sp.getInt("FilterMod", 0));
   }
   
   public final int getHoldOffMod() {
     return (this.sp.getInt("HoldOffMod", 0));
   }
   
   /**
    * While the key is unset, the default text is looked up from string resources on every call, so
    * it follows the current locale until setSecureMessageTitle stores a fixed string.
    */
   public final String getSecureMessageTitle() {
     return (this.sp.getString("secure_message_title", this.context.getResources().getString(R.string.TI_SHI)));
   }
   
   public final int getMonthCallBlockingCounter() {
     return (this.sp.getInt("month_call_blocking_counter", 0));
   }
   
   public final int getMonthSmsBlockingCounter() {
     return (this.sp.getInt("month_sms_blocking_counter", 0));
   }
   
   /**
    * Integer.MIN_VALUE is returned when no mark has been stored, which lets callers tell "never
    * set" apart from ordinary marks written by setMonthBlockingMark.
    */
   public final int getMonthBlockingMark() {
     return (this.sp.getInt("month_blocking_mark", Integer.MIN_VALUE));
   }
   
   /**
    * This default uses the same string resource as getAfterSecureBlockingReplySms, so both return
    * identical text until one of them is set.
    */
   public final String getAutoReplyContent() {
     return (this.sp.getString("autoReplyContent", this.context.getResources().getString(R.string.NIN_HAO_WO_XIAN_ZAI_YOU_SHI_YI_HUI_ER_ZAI_HE_NIN_LIAN_XI)));
   }
   
   public final long getLastUpdateTime() {
     return (this.sp.getLong("lastUpdateTime", 0L));
   }
   
   public final String getSecureMessageContent() {
     return (this.sp.getString("secure_message_content", this.context.getResources().getString(R.string.NIN_YOU_XIN_DE_XIAO_XI)));
   }
   
   public final String getSecureCallNoticeTitle() {
     return (this.sp.getString("secure_call_notice_title", this.context.getResources().getString(R.string.TI_SHI)));
   }
   
   /**
    * The normal and block notice modes default to 1 and 2, so they differ on a fresh install.
    */
   public final int getSecureCallNoticeModeNormal() {
     return (this.sp.getInt("secure_call_notice_mode_normal", 1));
   }
   
   public final String getSecureCallNoticeBody() {
     return (this.sp.getString("secure_call_notice_body", this.context.getResources().getString(R.string.NIN_YOU_XIN_DE_LAI_DIAN)));
   }
   
   public final int getSecureCallNoticeModeBlock() {
     return (this.sp.getInt("secure_call_notice_mode_block", 2));
   }
   
   public final String getAfterSecureBlockingReplySms() {
     return (this.sp.getString("after_secure_blocking_reply_sms", this.context.getResources().getString(R.string.NIN_HAO_WO_XIAN_ZAI_YOU_SHI_YI_HUI_ER_ZAI_HE_NIN_LIAN_XI)));
   }
   
   /**
    * Each setter below stores its argument unchanged (ints get no range check) and commits at
    * once. The boolean that commit() returns is not passed back, so callers cannot tell whether
    * the disk write succeeded.
    */
   public final void setSecureAttentionMode(int mode) {
     this.editor.putInt("secure_attention_mode", mode).commit();
   }
   
   /**
    * Besides storing the flag, this method keeps the start timestamp that updateServiceTime uses.
    * Turning on records the current time only if no start is stored, so repeated true calls do not
    * restart the interval. Turning off first adds the running interval to the total, then clears
    * the start to 0.
    */
   public final void setOpenStatus(boolean t) {
     this.editor.putBoolean("OpenStatus", t).commit();
     if (t) {
       long open = this.sp.getLong("secure_service_open_time", 0L);
       if (open == 0L) {
         open = new Date().getTime();
         this.editor.putLong("secure_service_open_time", open).commit();
       }
     } else {
       // This must run before the start is cleared, because updateServiceTime adds nothing once
       // the stored start is 0.
       updateServiceTime();
       this.editor.putLong("secure_service_open_time", 0L).commit();
     }
   }
   
   /**
    * Static, so it needs no instance. It returns a one-element array holding the app's own package
    * name literal.
    */
   public static String[] getPackageNames() {
     String[] names = new String[1];
     new VersionHelper();
     names[0] = "com.tencent.qqpimsecurepad";
     return names;
   }
   /**
    * Adds the elapsed time since the stored start to the running total. For example, a start of
    * 1,000 ms, a total of 5,000 ms and a current time of 4,000 ms store 8,000. The start itself is
    * left unchanged here; setOpenStatus(false) zeroes it right afterwards.
    */
   public final void updateServiceTime() {
     long open = this.sp.getLong("secure_service_open_time", 0L);
     // A start of 0 means the service is not running, so the total is left as it is.
     if (open != 0L) {
       long origin = this.sp.getLong("secure_service_time", 0L);
       long now = System.currentTimeMillis();
       this.editor.putLong("secure_service_time", origin + (now - open)).commit();
     }
   }
   
   public final void setOneRingStatus(boolean t) {
     this.editor.putBoolean("OneRingStatus", t).commit();
   }
   
   public final void setOutOrInCallShower(boolean t) {
     this.editor.putBoolean("OutOrInCallShower", t).commit();
   }
   
   public final void setAutoReplyStatus(boolean t) {
     this.editor.putBoolean("autoReplyStatus", t).commit();
   }
   
   public final void setDoubleCallStatus(boolean t) {
     this.editor.putBoolean("double_call_status", t).commit();
   }
   
   public final void setFilterMod(int mod) {
     this.editor.putInt("FilterMod", mod).commit();
   }
   
   public final void setHoldOffMod(int mod) {
     this.editor.putInt("HoldOffMod", mod).commit();
   }
   
   public final void setSecureMessageTitle(String content) {
     this.editor.putString("secure_message_title", content).commit();
   }
   
   /**
    * The two monthly counters and the month mark are separate keys, so resetting a month takes one
    * setter call for each of them.
    */
   public final void setMonthCallBlockingCounter(int counter) {
     this.editor.putInt("month_call_blocking_counter", counter).commit();
   }
   
   public final void setMonthSmsBlockingCounter(int counter) {
     this.editor.putInt("month_sms_blocking_counter", counter).commit();
   }
   
   public final void setMonthBlockingMark(int mark) {
     this.editor.putInt("month_blocking_mark", mark).commit();
   }
   
   public final void setAutoReplyContent(String content) {
     this.editor.putString("autoReplyContent", content).commit();
   }
   
   /**
    * Stores wall-clock milliseconds since the epoch, the same unit getLastUpdateTime returns and
    * the same clock setOpenStatus uses.
    */
   public final void recordLastUpdateTime() {
     Date now = new Date();
     long ts = now.getTime();
     this.editor.putLong("lastUpdateTime", ts).commit();
   }
   
   public final void setSecureMessageContent(String content) {
     this.editor.putString("secure_message_content", content).commit();
   }
   
   public final void setSecureCallNoticeTitle(String content) {
     this.editor.putString("secure_call_notice_title", content).commit();
   }
   
   public final void setSecureCallNoticeModeNormal(int mode) {
     this.editor.putInt("secure_call_notice_mode_normal", mode).commit();
   }
   
   public final void setSecureCallNoticeBody(String content) {
     this.editor.putString("secure_call_notice_body", content).commit();
   }
   
   public final void setSecureCallNoticeModeBlock(int mode) {
     this.editor.putInt("secure_call_notice_mode_block", mode).commit();
   }
   
   public final void setAfterSecureBlockingReplySms(String sms) {
     this.editor.putString("after_secure_blocking_reply_sms", sms).commit();
   }
   
   public final int getSecureCallMode() {
     return this.sp.getInt("secure_call_mode", 0);
   }
   
   public final void setSecureCallMode(int mode) {
     this.editor.putInt("secure_call_mode", mode).commit();
   }
   
   /**
    * Flags of the "first ..." kind default to true, so their tip counts as pending until the
    * matching setter stores false.
    */
   public final boolean isFirstSecureTips() {
     return this.sp.getBoolean("first_secure_tips", true);
   }
   
   public final void setFirstSecureTips(boolean first) {
     this.editor.putBoolean("first_secure_tips", first).commit();
   }
   
   /**
    * 0 is both the default and a storable value, so a stored 0 reads the same as "never synced".
    */
   public final long getSyncBackupContactlistTime() {
     return this.sp.getLong("sync_backup_contactlist_time", 0L);
   }
   
   public final void setSyncBackupContactlistTime(long t) {
     this.editor.putLong("sync_backup_contactlist_time", t).commit();
   }
   
   public final boolean isSyncBackupContactlistTips() {
     return this.sp.getBoolean("sync_backup_contactlist_tips", true);
   }
   
   public final void setSyncBackupContactlistTips(boolean t) {
     this.editor.putBoolean("sync_backup_contactlist_tips", t).commit();
   }
   
   /** Whether restoring changes asks first (the restore dialog's own reminder). */
   public final boolean isSyncBackupChangeTipsFlag() {
     return this.sp.getBoolean("sync_restore_change_tips", true);
   }
   
   public final void setSyncBackupChangeTipsValue(boolean flag) {
     this.editor.putBoolean("sync_restore_change_tips", flag).commit();
   }
   
   public final boolean isSyncRestoreAllTips() {
     return this.sp.getBoolean("sync_restore_all_tips", true);
   }
   
   public final void setSyncRestoreAllTips(boolean flag) {
     this.editor.putBoolean("sync_restore_all_tips", flag).commit();
   }
   
   public final boolean isSyncBackupAllTips() {
     return this.sp.getBoolean("sync_backup_all_tips", true);
   }
   
   public final void setSyncBackupAllTips(boolean flag) {
     this.editor.putBoolean("sync_backup_all_tips", flag).commit();
   }
   
   /** Whether backing up changes asks first; also gates the home badge of changed contacts. */
   public final boolean isSyncBackupChangeTips() {
     return this.sp.getBoolean("sync_backup_change_tips", true);
   }
   
   public final void setSyncBackupChangeTips(boolean flag) {
     this.editor.putBoolean("sync_backup_change_tips", flag).commit();
   }
   
   /**
    * Defaults to false, so the channel counts as unreported until setChannelInfoReported(true) is
    * called.
    */
   public final boolean isChannelReported() {
     return this.sp.getBoolean("channel_reported", false);
   }

   public final void setChannelInfoReported(boolean reported) {
     this.editor.putBoolean("channel_reported", reported).commit();
   }

   public final boolean isHelperTipsDone() {
     return this.sp.getBoolean("helper_tips_done", false);
   }
   
   /**
    * Stores true whatever the argument, so this method can only mark the tips as done.
    */
   public final void markHelperTipsDone(boolean done) {
     this.editor.putBoolean("helper_tips_done", true).commit();
   }
   
   public final boolean isFirstRunOneKeyCheck() {
     return this.sp.getBoolean("first_run_one_key_check", true);
   }
   
   /**
    * Stores false whatever the flag, so once this is called, isFirstRunOneKeyCheck returns false.
    */
   public final void dismissFirstRunOneKeyCheck(boolean flag) {
     this.editor.putBoolean("first_run_one_key_check", false).commit();
   }
   
   public final boolean isShortcutInstalled() {
     return this.sp.getBoolean("shortcut_installed", false);
   }
   
   /**
    * Stores true regardless of the flag, so isShortcutInstalled returns true from then on.
    */
   public final void markShortcutInstalled(boolean flag) {
     this.editor.putBoolean("shortcut_installed", true).commit();
   }
   
   public final boolean isFirstEnterVirusScan() {
     return this.sp.getBoolean("first_enter_virus_scan", true);
   }

   public final void setFirstEnterVirusScan(boolean first) {
     this.editor.putBoolean("first_enter_virus_scan", first).commit();
   }

   public final boolean isFirstEnterSyncAssistant() {
     return this.sp.getBoolean("first_enter_sync_assistant", true);
   }
   
   /**
    * Stores false whatever the argument, which ends the first-entry state for the sync assistant.
    */
   public final void dismissFirstEnterSyncAssistant(boolean flag) {
     this.editor.putBoolean("first_enter_sync_assistant", false).commit();
   }
   
   /**
    * While unset, the name comes from a string resource via Context.getString on each read, so it
    * follows the locale until setPrivateSpaceName stores a value.
    */
   public final String getPrivateSpaceName() {
     return (this.sp.getString("private_space_name", this.context.getString(R.string.secure_spance)));
   }
   
   public final void setPrivateSpaceName(String content) {
     this.editor.putString("private_space_name", content).commit();
   }
   
   public final int getPrivateSpaceIcon() {
     return (this.sp.getInt("private_space_icon", 0));
   }
   
   public final void setPrivateSpaceIcon(int i) {
     this.editor.putInt("private_space_icon", i).commit();
   }
   
   /**
    * Returns "" while no password has been stored. The setter stores the string as given, with no
    * transformation in this class.
    */
   public final String getPrivateSpacePassword() {
     return (this.sp.getString("private_space_password", ""));
   }
   
   public final void setPrivateSpacePassword(String i) {
     this.editor.putString("private_space_password", i).commit();
   }
   
   public final int getSecureSpacePasswordDetailTime() {
     return (this.sp.getInt("secure_space_password_detail_time", 120));
   }
   
   public final void setSecureSpacePasswordDetailTime(int i) {
     this.editor.putInt("secure_space_password_detail_time", i).commit();
   }
   
   public final boolean isPrivateSpaceCallNotification() {
     return (this.sp.getBoolean("private_space_call_notification", true));
   }
   
   public final void setPrivateSpaceCallNotification(boolean i) {
     this.editor.putBoolean("private_space_call_notification", i).commit();
   }
   
   public final boolean isPrivateSpaceFakeTips() {
     return (this.sp.getBoolean("private_space_fake_tips", false));
   }
   
   public final void setPrivateSpaceFakeTips(boolean i) {
     this.editor.putBoolean("private_space_fake_tips", i).commit();
   }
   
   /**
    * The default text is resolved from resources on each read, like the other string defaults,
    * until setPrivateSpaceFakeTipsText stores a value.
    */
   public final String getPrivateSpaceFakeTipsText() {
     return (this.sp.getString("private_space_fake_tips_text", this.context.getString(R.string.secure_space_fake_tips_text_moren)));
   }
   
   public final void setPrivateSpaceFakeTipsText(String i) {
     this.editor.putString("private_space_fake_tips_text", i).commit();
   }
   
   public final void setPrivateQuickEntryDisplayInfo(boolean i) {
     this.editor.putBoolean("private_quick_entry_display_info", i).commit();
   }
   
   public final int getOpenNineBoxCount() {
     return (this.sp.getInt("open_nine_box_count", 0));
   }
   
   /**
    * Reads -1 until setLastDate stores a value, so an unset date stays apart from values of 0 or
    * more.
    */
   public final int getLastDate() {
     return (this.sp.getInt("last_date", -1));
   }
   
   public final void setOpenNineBoxCount(int i) {
     this.editor.putInt("open_nine_box_count", i).commit();
   }
   
   public final void setLastDate(int i) {
     this.editor.putInt("last_date", i).commit();
   }
   
   /**
    * Same rule as the real password: "" when unset, stored unchanged when set.
    */
   public final String getPrivateSpaceFakePassword() {
     return (this.sp.getString("private_space_fake_password", ""));
   }
   
   public final void setPrivateSpaceFakePassword(String i) {
     this.editor.putString("private_space_fake_password", i).commit();
   }
   
   public final boolean isFirstSecureFakeTips() {
     return (this.sp.getBoolean("first_secure_fake_tips", true));
   }
   
   public final void setFirstSecureFakeTips(boolean i) {
     this.editor.putBoolean("first_secure_fake_tips", i).commit();
   }
   
   /**
    * The login type defaults to 0 and the account to "", so a fresh install reports no saved
    * login.
    */
   public final int getSyncDefaultLoginType() {
     return (this.sp.getInt("sync_default_login_type", 0));
   }
   
   public final void setSyncDefaultLoginType(int i) {
     this.editor.putInt("sync_default_login_type", i).commit();
   }
   
   public final String getSyncDefaultLoginAccount() {
     return (this.sp.getString("sync_default_login_account", ""));
   }
   
   public final void setSyncDefaultLoginAccount(String i) {
     this.editor.putString("sync_default_login_account", i).commit();
   }
   
   public final long getLastSyncBackupTime() {
     return (this.sp.getLong("last_sync_backup_time", 0L));
   }
   
   public final void setLastSyncBackupTime(long i) {
     this.editor.putLong("last_sync_backup_time", i).commit();
   }
   
   /**
    * Both sync timestamps default to 0, which cannot be told apart from an explicitly stored 0.
    */
   public final long getLastShowSyncNotificationTime() {
     return (this.sp.getLong("last_show_sync_notification_time", 0L));
   }
   
   public final void setLastShowSyncNotificationTime(long i) {
     this.editor.putLong("last_show_sync_notification_time", i).commit();
   }

   /**
    * Unlike most counters here, the tip value defaults to 1 while the operator value defaults to
    * 0.
    */
   public final int getTipOverTime() {
     return (this.sp.getInt("tip_over_time", 1));
   }
   
   public final void setTipOverTime(int i) {
     this.editor.putInt("tip_over_time", i).commit();
   }
   
   public final int getOperatorOverTime() {
     return (this.sp.getInt("operator_over_time", 0));
   }
   
   public final void setOperatorOverTime(int i) {
     this.editor.putInt("operator_over_time", i).commit();
   }

   /**
    * Returns the cached style or detects it on first use: 1 when the named launcher package is
    * installed, otherwise 0. The result is stored, so the package lookup runs only while the key
    * is unset.
    */
   public final int getUiStyle() {
     int result = -1;
     // The key contains a space and must stay exactly as written for stored values to be found. -1
     // marks "not yet detected", so a stored -1 would trigger detection again.
     result = this.sp.getInt("style ui", -1);
     if (result != -1) {
       return result;
     }
     int styleUi = 0;
     PackageManager pm = this.context.getPackageManager();
     try {
       // getApplicationInfo throws NameNotFoundException when the package is absent, and the catch
       // turns that into style 0.
       ApplicationInfo appinfo = pm.getApplicationInfo("com.htc.launcher", 0);
       if (appinfo != null) {
         styleUi = 1;
       }
     } catch (PackageManager.NameNotFoundException e) {
       e.printStackTrace();
       styleUi = 0;
     }
     // Because the result is cached, installing or removing that launcher later does not change
     // the returned style.
     this.editor.putInt("style ui", styleUi).commit();
     return styleUi;
   }

   public final boolean isRememberNotRoot()
   {
     return (this.sp.getBoolean("is_remember_not_root", false));
   }
   
   public final void setRememberNotRoot(boolean yes)
   {
     this.editor.putBoolean("is_remember_not_root", yes).commit();
   }
   public final boolean isReboot()
   {
     return (this.sp.getBoolean("is_reboot", false));
   }
   
   public final void setReboot(boolean yes)
   {
     this.editor.putBoolean("is_reboot", yes).commit();
   }
   
   public final boolean isFirstToHandupAndReply()
   {
     return (this.sp.getBoolean("first_to_handup_and_reply", true));
   }
   
   /**
    * Stores false whatever the argument, so isFirstToHandupAndReply returns false from then on.
    */
   public final void dismissFirstToHandupAndReply(boolean yes)
   {
     this.editor.putBoolean("first_to_handup_and_reply", false).commit();
   }
   
   // 更新相关
   public final long getLastUpdateSoftCacheTime()
   {
     // Each timestamp and size in this group defaults to 0 and is stored exactly as passed. This
     // class does no time arithmetic on them.
     return this.sp.getLong("last_update_soft_cache_time", 0);
   }
   
   public final void setLastUpdateSoftCacheTime(long i)
   {
     this.editor.putLong("last_update_soft_cache_time", i).commit();
   }

   public final long getLastReportSystemSoftTime()
   {
     return this.sp.getLong("last_report_system_soft_time", 0);
   }
   
   public final void setLastReportSystemSoftTime(long i)
   {
     this.editor.putLong("last_report_system_soft_time", i).commit();
   }
   
   public final long getCacheNecessaryTime()
   {
     return this.sp.getLong("cache_necessary_time", 0);
   }
   
   public final void setCacheNecessaryTime(long i)
   {
     this.editor.putLong("cache_necessary_time", i).commit();
   }
   
   public final long getCacheCategoryTime()
   {
     return this.sp.getLong("cache_category_time", 0);
   }
   
   public final void setCacheCategoryTime(long i)
   {
     this.editor.putLong("cache_category_time", i).commit();
   }
   
   public final long getCacheMysoftwareUpdateTime()
   {
     return this.sp.getLong("cache_mysoftware_update_time", 0);
   }
   
   public final void setCacheMysoftwareUpdateTime(long i)
   {
     this.editor.putLong("cache_mysoftware_update_time", i).commit();
   }
   
   public final int getCacheUpdateSize()
   {
     return this.sp.getInt("cache_update_size", 0);
   }
   
   public final void setCacheUpdateSize(int i)
   {
     this.editor.putInt("cache_update_size", i).commit();
   }
   
   public final long getCacheExpirationDay()
   {
     // The default is 24 × 60 × 60 × 1000 = 86,400,000 ms, one day. Each factor is cast to long
     // before multiplying.
     return this.sp.getLong("cache_expiration_day", (long)24 * (long)60 * (long)60 * (long)1000);
   }
   
   public final long getCacheDayChoiceTime()
   {
     return this.sp.getLong("cache_day_choice_time", 0);
   }
   
   public final void setCacheDayChoiceTime(long i)
   {
     this.editor.putLong("cache_day_choice_time", i).commit();
   }

   /**
    * Defaults to 0 and is stored exactly as given.
    */
   public final int getBwcontactListStatus()
   {
     return this.sp.getInt("bwcontact_list_status", 0);
   }
   
   public final void setBwcontactListStatus(int i)
   {
     this.editor.putInt("bwcontact_list_status", i).commit();
   }
   
   public final boolean isShowGetRootDialog()
   {
     return (this.sp.getBoolean("show_get_root_dialog", true));
   }
   
   /**
    * Stores false regardless of the argument, so isShowGetRootDialog returns false once this is
    * called.
    */
   public final void dismissGetRootDialog(boolean yes)
   {
     this.editor.putBoolean("show_get_root_dialog", false).commit();
   }
   
   /**
    * Both monitoring options default to on until their setters store false.
    */
   public final boolean isPermissionMonitor()
   {
     return (this.sp.getBoolean("permission_monitor", true));
   }
   
   public final void setPermissionMonitor(boolean yes)
   {
     this.editor.putBoolean("permission_monitor", yes).commit();
   }
   
   public final boolean isNotificationbarRemind()
   {
     return (this.sp.getBoolean("notificationbar_remind", true));
   }
   
   public final void setNotificationbarRemind(boolean yes)
   {
     this.editor.putBoolean("notificationbar_remind", yes).commit();
   }

   /**
    * Splits the stored ';'-joined string into a new list; "" gives an empty list. String.split
    * drops trailing empty pieces, and a path that itself contains ';' comes back as several
    * entries.
    */
   public final List<String> getRecycleAppPath()
   {
     String tmp = this.sp.getString("recycle_app_path", "");
     List<String> l = new ArrayList<String>();
     if (tmp.equals("")) 
     {
       return l;
     } 
     else 
     {
       String[] strList = tmp.split(";");
       
       for(String s : strList) 
       {
         l.add(s);
       }
       return l;
     }
   }
   
   /**
    * Uses the same joining rule as saveIntList: ["a", "b"] becomes "a;b". A list whose only
    * element is "" stores "", which getRecycleAppPath reads back as an empty list.
    */
   public final void setRecycleAppPath(List<String> l)
   {
     int size = l.size();
     String s = "";
     for (int i = 0; i < size; i++) {
       String t = l.get(i);
       if (i == size - 1) {
         s = s + t;
       } else {
         s = s + t + ";";
       }
     }
     this.editor.putString("recycle_app_path", s).commit();
   }
   
   public final boolean isShowVersionDescriptionDialog()
   {
     return (this.sp.getBoolean("show_version_description_dialog", true));
   }
   
   public final void dismissVersionDescriptionDialog(boolean yes)
   {
     // Stores false whatever the argument. The dismiss-style methods below (data clear, software
     // move, mobile token, about) behave the same way for their own keys.
     this.editor.putBoolean("show_version_description_dialog", false).commit();
   }
   
   public final String getLastVersion()
   {
     // Returns "" until setLastVersion stores a version string.
     return this.sp.getString("last_version", "");
   }
   
   public final void setLastVersion(String version)
   {
     this.editor.putString("last_version", version).commit();
   }
   
   public final boolean isShowCloudScanDialog()
   {
     return (this.sp.getBoolean("show_cloud_scan_dialog", true));
   }
   
   public final void setShowCloudScanDialog(boolean yes)
   {
     // Unlike the dismiss methods, this setter stores the argument, so the cloud scan dialog can
     // be turned back on.
     this.editor.putBoolean("show_cloud_scan_dialog", yes).commit();
   }
   
   public final boolean isShowDataClearTipsDialog()
   {
     return (this.sp.getBoolean("show_data_clear_tips_dialog", true));
   }
   
   public final void dismissDataClearTipsDialog(boolean yes)
   {
     this.editor.putBoolean("show_data_clear_tips_dialog", false).commit();
   }
   
   public final boolean isShowSoftwareMoveTipsDialog()
   {
     return (this.sp.getBoolean("show_software_move_tips_dialog", true));
   }
   
   public final void dismissSoftwareMoveTipsDialog(boolean yes)
   {
     this.editor.putBoolean("show_software_move_tips_dialog", false).commit();
   }
   
   public final boolean isMobileTokenNeedUpdate()
   {
     return (this.sp.getBoolean("mobiletokenneedupdate", true));
   }
   
   public final void dismissMobileTokenNeedUpdate(boolean yes)
   {
     this.editor.putBoolean("mobiletokenneedupdate", false).commit();
   }
   
   public final boolean isAutoCloudScan()
   {
     return (this.sp.getBoolean("auto_cloud_scan", true));
   }
   
   public final void setAutoCloudScan(boolean yes)
   {
     // Both automatic behaviors default to on until their setters store false.
     this.editor.putBoolean("auto_cloud_scan", yes).commit();
   }
   
   public final boolean isAutoReportSms()
   {
     return (this.sp.getBoolean("auto_report_sms", true));
   }
   
   public final void setAutoReportSms(boolean yes)
   {
     this.editor.putBoolean("auto_report_sms", yes).commit();
   }

   public final boolean isShowAboutDialog()
   {
     return (this.sp.getBoolean("show_about_dialog", true));
   }
   
   public final void dismissAboutDialog(boolean yes)
   {
     this.editor.putBoolean("show_about_dialog", false).commit();
   }
   
   public final String getTsUseroperatedAppList()
   {
     // Kept as one raw string with no parsing in this class; its format is whatever the setter was
     // given.
     return (this.sp.getString("ts_useroperated_app_list", ""));
   }
   
   public final void setTsUseroperatedAppList(String i)
   {
     this.editor.putString("ts_useroperated_app_list", i).commit();
   }

   /**
    * Also stored as a raw string, with no splitting here, unlike the recycle path list.
    */
   public final void setIgnoreAutoBootList(String s)
   {
     this.editor.putString("ignore_auto_boot_list", s).commit();
   }
   
   public final String getIgnoreAutoBootList()
   {
     return (this.sp.getString("ignore_auto_boot_list", ""));
   }

   /**
    * The inverse of saveIntList: "201;208" gives [201, 208], and "" gives an empty list.
    * Integer.parseInt throws NumberFormatException on any non-numeric piece, including the empty
    * piece in "1;;2", so a malformed stored value makes both nine-box getters throw.
    */
   private static List<Integer> parseIntList(String box_index)
   {
     List<Integer> l = new ArrayList<Integer>();
     if (box_index.equals("")) 
     {
       return l;
     } else 
     {
       String[] strList = box_index.split(";");
       for (String s : strList) 
       {
         l.add(Integer.parseInt(s));
       }
       return l;
     }
   }
   
   /**
    * Picks a default by screen density: isDensityScale075 and isDensityScale100 each select their
    * own ten-entry list, isDensityScale150 and isDensityScale200 share a third, and any other
    * density gets "" (an empty list). The stored list wins unless the key is unset or
    * checkToolBoxVersion reports a change.
    */
   public final List<Integer> getNineBoxIndex() 
   {
     String defaultValue = "";
     if (ScreenDensity.isDensityScale075()) 
     {
       defaultValue = "201;208;213;214;211;207;206;215;218;217";
     } 
     else if (ScreenDensity.isDensityScale100()) 
     {
       defaultValue = "201;208;213;211;207;206;215;218;210;209";
     }
     else if(ScreenDensity.isDensityScale150() || ScreenDensity.isDensityScale200())
     {
       defaultValue = "201;208;202;211;207;206;215;218;210;209";
     }
     else
     {
       defaultValue = "";
     }
     // On a version change, the default overwrites the stored list and replaces any saved
     // arrangement. Because false is passed, the version is not recorded here.
     if(checkToolBoxVersion(false))
     {
       this.editor.putString("nine_box_index", defaultValue).commit();
       // Reads back the value just committed, which equals defaultValue.
       String item = this.sp.getString("nine_box_index", defaultValue);
       return parseIntList(item);
     }
     
     String box_index = this.sp.getString("nine_box_index", defaultValue);
     return parseIntList(box_index);
   }
   
   /**
    * Same scheme with four-entry defaults: isDensityScale075 and isDensityScale100 share one list,
    * isDensityScale150 and isDensityScale200 end in 213 instead of 216, and other densities get an
    * empty list.
    */
   public final List<Integer> getNineBoxBarIndex() 
   {
     String defaultValue = "";
     if (ScreenDensity.isDensityScale075()) 
     {
       defaultValue = "200;203;204;216";
     } 
     else if (ScreenDensity.isDensityScale100()) 
     {
       defaultValue = "200;203;204;216";
     } 
     else if(ScreenDensity.isDensityScale150() || ScreenDensity.isDensityScale200())
     {
       defaultValue = "200;203;204;213";
     }
     else
     {
       defaultValue = "";
     }
     // Passing true stores TOOLBOX_VERSION here, so this call ends the version-change state for
     // both nine-box lists.
     if(checkToolBoxVersion(true))
     {
       this.editor.putString("nine_box_bar_index", defaultValue).commit();
       String item = this.sp.getString("nine_box_bar_index", defaultValue);
       return parseIntList(item);
     }
     
     String box_index = this.sp.getString("nine_box_bar_index", defaultValue);
     return parseIntList(box_index);
   }
   
   /**
    * Writes through saveIntList without touching the toolbox version, so a later version change
    * still replaces this list with the defaults.
    */
   public final void setNineBoxIndex(List<Integer> l)
   {
     saveIntList(l, "nine_box_index");
   }
   
   public final void setNineBoxBarIndex(List<Integer> l)
   {
     saveIntList(l, "nine_box_bar_index");
   }
   
   public final int getShortCall()
   {
     // Defaults to 0 and stores any int tag unchanged.
     return this.sp.getInt("short_call", 0);
   }
   
   public final void setShortCall(int tag)
   {
     this.editor.putInt("short_call", tag).commit();
   }
   
   public final boolean isForceUpdateSoft()
   {
     return this.sp.getBoolean("force_update_soft", false);
   }
   
   public final void setForceUpdateSoft(boolean t)
   {
     this.editor.putBoolean("force_update_soft", t).commit();
   }
   
   public final String getForceUpdateSoftText()
   {
     // Returns null when unset. Passing null to setForceUpdateSoftText removes the key, since
     // Editor.putString treats a null value as remove.
     return this.sp.getString("force_update_soft_text", null);
   }
   
   public final void setForceUpdateSoftText(String text)
   {
     this.editor.putString("force_update_soft_text", text).commit();
   }
   
   public final boolean isMustUpdateVersion()
   {
     return this.sp.getBoolean("must_update_version", false);
   }
   
   public final void dismissMustUpdateVersion(boolean yes)
   {
     // Stores false whatever the argument. dismissNewVersionTips below does the same for its own
     // key.
     this.editor.putBoolean("must_update_version", false).commit();
   }
   
   public final void dismissNewVersionTips(boolean yes)
   {
     this.editor.putBoolean("show_new_version_tips", false).commit();
   }
   
   public final int getCustomizeFilteMode()
   {
     DeviceProfiles.getProfile();
     // Unset reads as 255.
     return this.sp.getInt("customize_filte_mode", 255);
   }
   
   public final void setCustomizeFilteMode(int mode)
   {
     this.editor.putInt("customize_filte_mode", mode).commit();
   }

   public final boolean isNecessaryInstalledDialog()
   {
     // Defaults to true; dismissNecessaryInstalledDialog stores false whatever its argument.
     return (this.sp.getBoolean("necessary_installed_dialog", true));
   }
   
   public final void dismissNecessaryInstalledDialog(boolean yes)
   {
     this.editor.putBoolean("necessary_installed_dialog", false).commit();
   }

   public final long getReportUsageInfoTime()
   {
     return this.sp.getLong("report_usage_info_time", 0L);
   }
   
   public final void setReportUsageInfoTime(long t)
   {
     this.editor.putLong("report_usage_info_time", t).commit();
   }
   
   public final int getToastCoordinate()
   {
     // Both coordinates read -1 until a position is saved, so callers can tell "no saved position"
     // apart from stored values of 0 or more.
     return this.sp.getInt("toast_coordinate", -1);
   }
   
   public final void setToastCoordinate(int c)
   {
     this.editor.putInt("toast_coordinate", c).commit();
   }
   
   public final int getTrafficMonitoringCoordinate()
   {
     return this.sp.getInt("TrafficMonitoring_coordinate", -1);
   }
   
   public final void setTrafficMonitoringCoordinate(int c)
   {
     this.editor.putInt("TrafficMonitoring_coordinate", c).commit();
   }
   
   public final int getAppCodeVersion()
   {
     // Reads -1 until setAppCodeVersion stores a value.
     return this.sp.getInt("app_code_version", -1);
   }
   
   public final void setAppCodeVersion(int version)
   {
     this.editor.putInt("app_code_version", version).commit();
   }
   
   public final int getUnreadCallLogs()
   {
     // The unread and check counters default to 0 and are overwritten, not incremented, by their
     // setters.
     return this.sp.getInt("unread_call_logs", 0);
   }
   
   public final void setUnreadCallLogs(int c)
   {
     this.editor.putInt("unread_call_logs", c).commit();
   }
   
   public final int getUnreadSecureCallLogs()
   {
     return this.sp.getInt("unread_secure_call_logs", 0);
   }
   
   public final void setUnreadSecureCallLogs(int c)
   {
     this.editor.putInt("unread_secure_call_logs", c).commit();
   }
   
   public final int getCheckMsgLogCount()
   {
     return this.sp.getInt("check_msg_log_count", 0);
   }
   
   public final void setCheckMsgLogCount(int c)
   {
     this.editor.putInt("check_msg_log_count", c).commit();
   }

   /** Unread blocked and charge SMS, shown in the interception notice. */
   public final int getUnreadCount()
   {
     return this.sp.getInt("unread_sms_count", 0);
   }

   public final void setUnreadCount(int c)
   {
     this.editor.putInt("unread_sms_count", c).commit();
   }

   /** Charge SMS found by the last charge check. */
   public final int getChargeCount()
   {
     return this.sp.getInt("charge_sms_count", 0);
   }

   public final void setChargeCount(int c)
   {
     this.editor.putInt("charge_sms_count", c).commit();
   }

   /** 1: a touch on a message body presses its row. */
   public final int getListTouchMode()
   {
     return this.sp.getInt("list_touch_mode", 0);
   }

   public final boolean isShowBlockIcon() 
   {
     // Defaults to true; the screen options below use their own defaults: service off, sound on,
     // style, format and quality 0.
     return (this.sp.getBoolean("show_block_icon", true));
   }
   
   public final void setShowBlockIcon(boolean yes) 
   {
     this.editor.putBoolean("show_block_icon", yes).commit();
   }
   
   public final boolean isScreenService()
   {
     return (this.sp.getBoolean("screen_service", false));
   }
   
   public final void setScreenService(boolean yes)
   {
     this.editor.putBoolean("screen_service", yes).commit();
   }
   
   public final boolean isScreenSound()
   {
     return (this.sp.getBoolean("screen_sound", true));
   }
   
   public final void setScreenSound(boolean yes)
   {
     this.editor.putBoolean("screen_sound", yes).commit();
   }
   
   public final int getScreenStyle() 
   {
     return (this.sp.getInt("screen_style", 0));
   }
   
   public final void setScreenStyle(int style) 
   {
     this.editor.putInt("screen_style", style).commit();
   }
   
   public final String getScreenSaveLocation() 
   {
     // The save location defaults to CachePaths.SCREENSHOT_DIR, while the last location starts as
     // "".
     return (this.sp.getString("screen_save_location", CachePaths.SCREENSHOT_DIR));
   }
   
   public final String getScreenLastLocation() 
   {
     return (this.sp.getString("screen_last_location", ""));
   }
   
   public final void setScreenLastLocation(String value) 
   {
     this.editor.putString("screen_last_location", value).commit();
   }
   
   public final int getScreenFormat() 
   {
     return (this.sp.getInt("screen_format", 0));
   }

   public final int getScreenQuality() 
   {
     return (this.sp.getInt("screen_quality", 0));
   }

   public final void setScreenFormat(int format)
   {
     this.editor.putInt("screen_format", format).commit();
   }

   public final void setScreenQuality(int quality)
   {
     this.editor.putInt("screen_quality", quality).commit();
   }
   
   public final boolean isMobileNetDataService()
   {
     // Defaults to true until setMobileNetDataService stores false.
     return (this.sp.getBoolean("mobile_net_data_service", true));
   }
   
   public final void setMobileNetDataService(boolean yes)
   {
     this.editor.putBoolean("mobile_net_data_service", yes).commit();
   }
   
   public final long getGetLastGetTipsTime()
   {
     // The tip fetch time defaults to 0 and the success flag to false, so both report no fetch
     // yet.
     return this.sp.getLong("get_last_get_tips_time", 0);
   }
   
   public final void setGetLastGetTipsTime(long t)
   {
     this.editor.putLong("get_last_get_tips_time", t).commit();
   }
   
   public final boolean isGetTipsSuccess()
   {
     return this.sp.getBoolean("get_tips_success", false);
   }
   
   public final void setGetTipsSuccess(boolean yes)
   {
     this.editor.putBoolean("get_tips_success", yes).commit();
   }
   
   public final boolean isPickproof()
   {
     // The anti-theft switches default to false. Its strings (mobile, password, IMSI, names)
     // default to null rather than "", and passing null to their setters removes the key.
     return this.sp.getBoolean("pickproof", false);
   }
   
   public final void setPickproof(boolean yes)
   {
     this.editor.putBoolean("pickproof", yes).commit();
   }
   
   public final String getPickproofMobile()
   {
     return this.sp.getString("pickproof_mobile", null);
   }
   
   public final void setPickproofMobile(String mobile)
   {
     this.editor.putString("pickproof_mobile", mobile).commit();
   }
   
   public final String getPickproofPwd()
   {
     return this.sp.getString("pickproof_pwd", null);
   }
   
   public final void setPickproofPwd(String pwd)
   {
     this.editor.putString("pickproof_pwd", pwd).commit();
   }
   
   public final boolean isPickproofLock()
   {
     return this.sp.getBoolean("pickproof_lock", false);
   }
   
   public final void setPickproofLock(boolean yes)
   {
     this.editor.putBoolean("pickproof_lock", yes).commit();
   }
   
   public final boolean isPickproofSimLock()
   {
     return this.sp.getBoolean("pickproof_sim_lock", false);
   }
   
   public final void setPickproofSimLock(boolean yes)
   {
     this.editor.putBoolean("pickproof_sim_lock", yes).commit();
   }
   
   public final boolean isPickproofSetFinish()
   {
     return this.sp.getBoolean("pickproof_set_finish", false);
   }
   
   public final void markPickproofSetFinished(boolean yes)
   {
     // Stores true whatever the argument, so setup cannot be marked unfinished through this
     // method.
     this.editor.putBoolean("pickproof_set_finish", true).commit();
   }
   
   public final String getPickproofImsi()
   {
     return this.sp.getString("pickproof_imsi", null);
   }
   
   public final void setPickproofImsi(String imsi)
   {
     this.editor.putString("pickproof_imsi", imsi).commit();
   }

   public final int getPickproofUnlockCount()
   {
     // Defaults to 0 and is replaced, not incremented, by setPickproofUnlockCount.
     int count = this.sp.getInt("pickproof_unlock_count", 0);
     return count;
   }
   
   public final void setPickproofUnlockCount(int count)
   {
     this.editor.putInt("pickproof_unlock_count", count).commit();
   }
   
   public final long getPickproofUnlockTime()
   {
     return this.sp.getLong("pickproof_unlock_time", 0);
   }
   
   public final void recordPickproofUnlockTime()
   {
     // Stores the current wall-clock milliseconds; getPickproofUnlockTime returns 0 until this has
     // run.
     long currentTime = new Date().getTime();
     this.editor.putLong("pickproof_unlock_time", currentTime).commit();
   }
   
   public final String getPickproofName()
   {
     return this.sp.getString("pickproof_name", null);
   }
   
   public final void setPickproofName(String name)
   {
     this.editor.putString("pickproof_name", name).commit();
   }
   
   public final String getPickproofSafephoneName()
   {
     return this.sp.getString("pickproof_safephone_name", null);
   }
   
   public final void setPickproofSafephoneName(String name)
   {
     this.editor.putString("pickproof_safephone_name", name).commit();
   }

   public final boolean isServiceIconShow()
   {
     // The default comes from the device profile's allowsHelp() and is computed again on each read
     // until setServiceIconShow stores a value.
     return this.sp.getBoolean("service_icon_show", DeviceProfiles.getProfile().allowsHelp());
   }
   
   public final void setServiceIconShow(boolean i)
   {
     this.editor.putBoolean("service_icon_show", i).commit();
   }
   
   public final void setShowNotificationBarIcon(boolean i)
   {
     this.editor.putBoolean("show_notification_bar_icon", i).commit();
   }
   
   public final boolean isRegisteredInServer()
   {
     // Defaults to false until setRegisteredInServer(true) is called.
     return this.sp.getBoolean("registered_in_server", false);
   }
   
   public final void setRegisteredInServer(boolean i)
   {
     this.editor.putBoolean("registered_in_server", i).commit();
   }
   
   /**
    * Writes the same key that setOpenStatus and updateServiceTime use as the start of the running
    * interval. A nonzero value moves the point from which the next interval is measured, and 0
    * makes updateServiceTime add nothing.
    */
   public final void setSecureServiceOpenTime(long i)
   {
     this.editor.putLong("secure_service_open_time", i).commit();
   }
   
   public final boolean isSmslogShowDetail()
   {
     // Defaults to false, so details stay hidden until enabled.
     return (this.sp.getBoolean("smslog_show_detail", false));
   }
   
   public final void setSmslogShowDetail(boolean yes)
   {
     this.editor.putBoolean("smslog_show_detail", yes).commit();
   }
   
   public final long getSecureContactInputDate()
   {
     // The input date and count both default to 0 and are stored exactly as given.
     return this.sp.getLong("secure_contact_input_date", 0);
   }
   
   public final void setSecureContactInputDate(long i)
   {
     this.editor.putLong("secure_contact_input_date", i).commit();
   }
   
   public final int getSecureContactInputTimes()
   {
     return this.sp.getInt("secure_contact_input_times", 0);
   }
   
   public final void setSecureContactInputTimes(int i)
   {
     this.editor.putInt("secure_contact_input_times", i).commit();
   }

}
