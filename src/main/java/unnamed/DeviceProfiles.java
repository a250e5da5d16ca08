/*
 * Picks one device profile per process and lets the rest of the app ask it how to adapt itself:
 * which menus, desktop functions and preferences to strip, whether features, help, settings and
 * updates are on, which strings, icons, root command and agreement address to use, and whether to
 * show a startup dialog. getProfile maps ProductConfig's tab mode to a DefaultProfile subclass and
 * caches it in a static field. Each subclass overrides only the hooks it changes and inherits the
 * rest. The outer class also reads package signing certificates and forwards messages to a
 * contact-restore confirmation.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.DesktopAdapter;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.TMSApplication;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceProfiles
  implements MessageCallback
{
  /**
   * Profile shared by every getProfile call; once it is set, later changes to the tab mode have no
   * effect.
   */
  private static DefaultProfile instance;
  ContactDialogManager settings;
  String selfPackage;
  MessageCallback delegate;

  /**
   * Builds the profile on the first call only; DEFAULT and any tab mode without a branch both get
   * a DefaultProfile.
   */
  public static DefaultProfile getProfile()
  {
    if (instance == null)
    {
      ProductConfig.TabMode mode = ProductConfig.getInstance().getTabMode();
      if (mode == ProductConfig.TabMode.DEFAULT)
        instance = new DefaultProfile();
      else if (mode == ProductConfig.TabMode.NO_FEATURE)
        instance = new NoFeatureProfile();
      else if (mode == ProductConfig.TabMode.BASE_RESTRICTED)
        instance = new BaseRestrictedProfile();
      else if (mode == ProductConfig.TabMode.GUARDED)
        instance = new GuardedProfile();
      else if (mode == ProductConfig.TabMode.ABOUT_DIALOG)
        instance = new AboutDialogProfile();
      else if (mode == ProductConfig.TabMode.HUAWEI)
        instance = new HuaweiProfile();
      else if (mode == ProductConfig.TabMode.ZTE)
        instance = new ZteProfile();
      else if (mode == ProductConfig.TabMode.NO_SMS_FILTER)
        instance = new NoSmsFilterProfile();
      else if (mode == ProductConfig.TabMode.NO_HELP)
        instance = new NoHelpProfile();
      else if (mode == ProductConfig.TabMode.RESTRICTED)
        instance = new RestrictedProfile();
      else if (mode == ProductConfig.TabMode.PLAIN)
        instance = new PlainProfile();
      else if (mode == ProductConfig.TabMode.XSU)
        instance = new XsuProfile();
      else if (mode == ProductConfig.TabMode.CHINA)
        instance = new ChinaProfile();
      else if (mode == ProductConfig.TabMode.PAD)
        instance = new PadProfile();
      else
        instance = new DefaultProfile();
    }
    return instance;
  }

  /**
   * Parses the package's first signature as an X.509 certificate and passes its full DER encoding
   * to PermissionItem.toHex, so no digest is taken despite the name. Returns null when the package
   * is not found or parsing fails.
   */
  public String getCertificateHash(String pkg) {
    PackageInfo info = this.getPackageInfo2(pkg);
    String publicKeyStr = null;
    if (info != null) {
      Signature signature = info.signatures[0];
      ByteArrayInputStream certificateBytes = new ByteArrayInputStream(signature.toByteArray());
      try {
        X509Certificate x509cert = (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(certificateBytes);
        publicKeyStr = PermissionItem.toHex(x509cert.getEncoded());
        certificateBytes.close();
      }
      catch (CertificateException e) {
        e.printStackTrace();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
    return publicKeyStr;
  }

  /**
   * Ignores data and asks settings to confirm restoring contacts for selfPackage, handing on
   * delegate. Nothing in this class assigns these package-private fields, so the creator must set
   * them before a message arrives.
   */
  @Override
  public void handle(Object data)
  {
    this.settings.confirmRestoreContacts(this.selfPackage, this.delegate);
  }

  /**
   * Returns the PackageManager's answer unchanged, which is null when no package has this uid.
   */
  public String[] getPackagesForUid2(int uid)
  {
    String[] keys = null;
    PackageManager manager = TMSApplication.getApplicaionContext().getPackageManager();
    keys = manager.getPackagesForUid(uid);
    return keys;
  }

  /**
   * Asks for signatures so that getCertificateHash can read them. A package that is not installed
   * logs the exception and yields null instead of throwing.
   */
  public PackageInfo getPackageInfo2(String pkg)
  {
    PackageInfo info = null;
    PackageManager localPackageManager = TMSApplication.getApplicaionContext().getPackageManager();
    try
    {
      // 0x40: request the package signatures
      info = localPackageManager.getPackageInfo(pkg, 0x40);
    }
    catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return info;
  }

  /**
   * Turns off isEnabled and hasFeature; HuaweiProfile extends this class to inherit both.
   */
  static class BaseRestrictedProfile extends DeviceProfiles.DefaultProfile
  {
    @Override
    public final boolean isEnabled()
    {
      return false;
    }

    @Override
    public final boolean hasFeature()
    {
      return false;
    }
  }

  static final class ChinaProfile extends DeviceProfiles.DefaultProfile
  {
    @Override
    public final void applyActivityStyle(Activity act)
    {
      // Removing the frame's children first leaves only the new background visible in that frame.
      LinearLayout frame = (LinearLayout)act.findViewById(R.id.frame);
      frame.removeAllViews();
      frame.setBackgroundResource(R.drawable.bg_app_china);
    }

    @Override
    public final boolean isEnabled()
    {
      return false;
    }
  }

  static final class GuardedProfile extends DeviceProfiles.DefaultProfile
  {
    @Override
    public final boolean isEnabled()
    {
      return false;
    }
  }

  static final class HuaweiProfile extends DeviceProfiles.BaseRestrictedProfile
  {
    /**
     * List.remove(Object) matches through equals and removes only the first hit, so these lines
     * rely on FunctionModel comparing equal by its constructor value. Entries that are not present
     * are silently skipped.
     */
    @Override
    public final void filterFunctions(List<DesktopAdapter.FunctionModel> list)
    {
      list.remove(new DesktopAdapter.FunctionModel(214));
      list.remove(new DesktopAdapter.FunctionModel(208));
    }

    /**
     * Does not call the default filter, but its removals already cover the default's ids 5 to 9
     * and 11, and it also drops 1 and 2.
     */
    @Override
    public final void filterMenus(List<ItemId> list)
    {
      list.remove(new ItemId(2));
      list.remove(new ItemId(1));
      list.remove(new ItemId(5));
      list.remove(new ItemId(6));
      list.remove(new ItemId(7));
      list.remove(new ItemId(8));
      list.remove(new ItemId(9));
      list.remove(new ItemId(11));
    }

    @Override
    public final boolean allowsSettings()
    {
      return false;
    }

    @Override
    public final int getHelpTitle()
    {
      return R.string.help_main_huawei;
    }

    /**
     * Matches are gathered first and removed after the loop, because removing from collection
     * while its iterator runs could make the iterator fail. removeAll then drops every equal
     * occurrence.
     */
    @Override
    public final void filterPreferences(List<PreferenceAdapterModel> collection)
    {
      List list = new ArrayList();
      Iterator localIterator = collection.iterator();
      while (localIterator.hasNext()) {
        PreferenceAdapterModel next = (PreferenceAdapterModel)localIterator.next();
        if ((next.getKey().equals("double_call_listener")) || 
          (next.getKey().equals("holdoff_mode_preference")) || 
          (next.getKey().equals("one_ring_listener")) || 
          (next.getKey().equals("reply_content_preference")) || 
          (next.getKey().equals("auto_run_preference")) || 
          (next.getKey().equals("show_block_icon")) || 
          (next.getKey().equals("auto_reply_switch")) || 
          (next.getKey().equals("title_filter")))
          list.add(next);
      }
      collection.removeAll(list);
    }
  }

  /**
   * Disables hasFeature, isSupported and allowsHelp while leaving isEnabled on.
   */
  static final class NoFeatureProfile extends DeviceProfiles.DefaultProfile
  {
    @Override
    public final boolean hasFeature()
    {
      return false;
    }

    @Override
    public final boolean isSupported()
    {
      return false;
    }

    @Override
    public final boolean allowsHelp()
    {
      return false;
    }
  }

  /**
   * Only allowsUpdate is turned off; allowsHelp stays true, inherited from DefaultProfile.
   */
  static final class NoHelpProfile extends DeviceProfiles.DefaultProfile
  {
    @Override
    public final boolean allowsUpdate()
    {
      return false;
    }
  }

  static final class NoSmsFilterProfile extends DeviceProfiles.DefaultProfile
  {
    @Override
    public final boolean hasFeature()
    {
      return false;
    }
  }

  static final class PadProfile extends DeviceProfiles.DefaultProfile
  {
    @Override
    public final boolean isSupported()
    {
      return false;
    }

    /**
     * Only swaps the splash image; unlike ChinaProfile it keeps the rest of the layout.
     */
    @Override
    public final void applyActivityStyle(Activity activity)
    {
      ImageView image = (ImageView)activity.findViewById(R.id.image_splash);
      image.setImageResource(R.drawable.splash_for_pad);
    }

    @Override
    public final void filterMenus(List<ItemId> list)
    {
      list.remove(new ItemId(2));
      list.remove(new ItemId(10));
      list.remove(new ItemId(11));
    }

    @Override
    public final void filterFunctions(List<DesktopAdapter.FunctionModel> list)
    {
      list.remove(new DesktopAdapter.FunctionModel(202));
      list.remove(new DesktopAdapter.FunctionModel(205));
      list.remove(new DesktopAdapter.FunctionModel(206));
      list.remove(new DesktopAdapter.FunctionModel(207));
      list.remove(new DesktopAdapter.FunctionModel(208));
      list.remove(new DesktopAdapter.FunctionModel(209));
      list.remove(new DesktopAdapter.FunctionModel(210));
      list.remove(new DesktopAdapter.FunctionModel(213));
      list.remove(new DesktopAdapter.FunctionModel(215));
      list.remove(new DesktopAdapter.FunctionModel(217));
      list.remove(new DesktopAdapter.FunctionModel(218));
      list.remove(new DesktopAdapter.FunctionModel(230));
      list.remove(new DesktopAdapter.FunctionModel(200));
      list.remove(new DesktopAdapter.FunctionModel(203));
      list.remove(new DesktopAdapter.FunctionModel(204));
      list.remove(new DesktopAdapter.FunctionModel(201));
      list.remove(new DesktopAdapter.FunctionModel(211));
    }

    @Override
    public final int getHelpSystemSetting()
    {
      return R.string.help_system_setting_for_pad;
    }

    @Override
    public final int getTitleIcon()
    {
      return R.drawable.new_title_pad;
    }

    @Override
    public final String getAgreementUrl()
    {
      return "http://pad-terms.example/agreement/index_zhcn.jsp?type=2";
    }

    @Override
    public final int getHelpTitle()
    {
      return R.string.help_HD;
    }

    @Override
    public final int getVersionHint()
    {
      return R.string.hint_version_description_for_pad;
    }

    /**
     * Ignores type and always fills in the standard title and text, the same as the default's type
     * 2, so types 1 and 3 never get the custom layouts on this profile.
     */
    @Override
    public final void buildNotification(Notification notification, Context ctx, PendingIntent pendingIntent, int type)
    {
      String title = ctx.getResources().getString(R.string.QQ_AN_QUAN_ZHU_SHOU);
      String txt = ctx.getResources().getString(R.string.ZHENG_ZAI_BAO_HU_NIN_DE_SHOU_JI_AN_QUAN);
      notification.setLatestEventInfo(ctx, title, txt, pendingIntent);
    }
  }

  static final class RestrictedProfile extends DeviceProfiles.DefaultProfile
  {
    @Override
    public final boolean isEnabled()
    {
      return false;
    }
  }

  /**
   * Overrides nothing, so it behaves exactly like DefaultProfile.
   */
  static final class PlainProfile extends DeviceProfiles.DefaultProfile
  {
  }

  static final class XsuProfile extends DeviceProfiles.DefaultProfile
  {
    /**
     * Replaces the default su with xsu as the root command given to callers.
     */
    @Override
    public final String getRootCommand()
    {
      return "xsu";
    }
  }

  static final class AboutDialogProfile extends DeviceProfiles.DefaultProfile
  {
    /**
     * Runs the base hook, which is empty in DefaultProfile, and then builds the dialog only while
     * the settings say it should show. The OK listener can turn that setting off when the box is
     * ticked.
     */
    @Override
    public final void showDialog(Activity activity)
    {
      super.showDialog(activity);
      if (ServiceFacade.getSettings().isShowAboutDialog())
      {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View root = inflater.inflate(R.layout.dialog_about, null);
        TextView version = (TextView)root.findViewById(R.id.version);
        // The layout's version text serves as the format string, and its first specifier receives
        // the version name from ProductConfig.
        version.setText(String.format(version.getText().toString(), new Object[] { ProductConfig.getInstance().getVersionName() }));
        CheckBox checkRemind = (CheckBox)root.findViewById(R.id.checkbox);
        Dialog reminderDialog = new Dialog(activity);
        reminderDialog.setIcon(R.drawable.location_show_logo);
        reminderDialog.setTitle(R.string.app_name);
        reminderDialog.setView(root);
        reminderDialog.setPositiveButton(R.string.ok, new AboutCheckClickListener(this, checkRemind, reminderDialog), 2);
        reminderDialog.show();
      }
    }
  }

  static final class ZteProfile extends DeviceProfiles.DefaultProfile
  {
    @Override
    public final boolean allowsUpdate()
    {
      return false;
    }

    @Override
    public final boolean isEnabled()
    {
      return false;
    }

    @Override
    public final boolean isRestricted()
    {
      return true;
    }

    /**
     * Returns a non-empty brand, where DefaultProfile returns an empty string.
     */
    @Override
    public final String getBrand()
    {
      return "ZTE";
    }

    /**
     * Reuses the isShowAboutDialog setting from AboutDialogProfile but shows its own message and
     * does not call super. The check box starts ticked.
     */
    @Override
    public final void showDialog(Activity activity)
    {
      if (ServiceFacade.getSettings().isShowAboutDialog())
      {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View root = inflater.inflate(R.layout.dialog_dont_remind_again, null);
        ((TextView)root.findViewById(R.id.message)).setText(R.string.hint_about_zte);
        CheckBoxView checkRemind = (CheckBoxView)root.findViewById(R.id.checkbox);
        checkRemind.setChecked(true);
        Dialog reminderDialog = new Dialog(activity);
        reminderDialog.setTitle(R.string.remember_zte);
        reminderDialog.setView(root);
        reminderDialog.setPositiveButton(R.string.ok, new CheckBoxDismissListener(this, checkRemind, reminderDialog), 2);
        reminderDialog.setPositiveButton(R.string.quit, new DismissFinishListener(this, reminderDialog, activity), 2);
        reminderDialog.show();
      }
    }
  }

  /**
   * Base behaviour for every profile. Its constructor is package-private, so instances come from
   * getProfile or from subclasses in this package.
   */
  public static class DefaultProfile
  {
    DefaultProfile()
    {
    }

    /**
     * Types 3 and 1 set the tap intent and a custom RemoteViews layout from this app's package.
     * Type 2 uses the stock title and text, and any other type leaves the notification unchanged.
     */
    public void buildNotification(Notification notification, Context ctx, PendingIntent pendingIntent, int type)
    {
      switch (type)
      {
      case 3:
        notification.contentIntent = pendingIntent;
        notification.contentView = new RemoteViews(ctx.getPackageName(), R.layout.layout_network_info_green);
        break;
      case 2:
        String title = ctx.getResources().getString(R.string.QQ_AN_QUAN_ZHU_SHOU);
        String txt = ctx.getResources().getString(R.string.ZHENG_ZAI_BAO_HU_NIN_DE_SHOU_JI_AN_QUAN);
        notification.setLatestEventInfo(ctx, title, txt, pendingIntent);
        break;
      case 1:
        notification.contentIntent = pendingIntent;
        notification.contentView = new RemoteViews(ctx.getPackageName(), R.layout.layout_network_info_green_all);
      }
    }

    public void applyActivityStyle(Activity activity) 
    {
    }

    /**
     * Removes menu ids 5 to 9 and 11 in place from the caller's list; ids that are not present are
     * ignored.
     */
    public void filterMenus(List<ItemId> list)
    {
      list.remove(new ItemId(5));
      list.remove(new ItemId(6));
      list.remove(new ItemId(7));
      list.remove(new ItemId(8));
      list.remove(new ItemId(9));
      list.remove(new ItemId(6));
      list.remove(new ItemId(11));
    }

    /**
     * Keeps every desktop function by default; subclasses remove entries from the caller's list in
     * place.
     */
    public void filterFunctions(List<DesktopAdapter.FunctionModel> list) 
    {
    }

    public void filterPreferences(List<PreferenceAdapterModel> list) 
    {
    }

    /**
     * Shows no dialog by default; the subclasses that show one check the settings first.
     */
    public void showDialog(Activity activity) 
    {
    }

    public boolean isEnabled()
    {
      return true;
    }

    public boolean isSupported()
    {
      return true;
    }

    public boolean isRestricted()
    {
      return false;
    }

    public boolean hasFeature()
    {
      return true;
    }

    public boolean allowsHelp()
    {
      return true;
    }

    public boolean allowsSettings()
    {
      return true;
    }

    public int getHelpTitle()
    {
      return R.string.help_main;
    }

    public int getHelpSystemSetting()
    {
      return R.string.help_system_setting;
    }

    public String getBrand()
    {
      return "";
    }

    /**
     * Root command given to callers; XsuProfile replaces it.
     */
    public String getRootCommand()
    {
      return "su";
    }

    public int getVersionHint()
    {
      return R.string.hint_version_description;
    }

    public boolean allowsUpdate()
    {
      return true;
    }

    public String getAgreementUrl()
    {
      return "http://terms.example/agreement/iindex.html";
    }

    public int getTitleIcon()
    {
      return R.drawable.new_title;
    }
  }
}
