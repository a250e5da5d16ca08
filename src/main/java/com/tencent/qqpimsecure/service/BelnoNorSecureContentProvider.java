/*
 * Exposes a fixed set of tables through a ContentProvider and picks the table from the last path
 * segment of the Uri. Most tables go straight to AppDatabase, with a commit after every write.
 * "keyword" instead maps to one pipe-joined string kept by IKeyWordDao, and "settings" maps to
 * single SettingStore getters and setters, chosen by key or selection. onCreate must run first,
 * because every operation uses the database, keyword and settings fields it fills. Writes to
 * "contactlist" rebuild the white, black and safe number maps in the ContactCache, so the cached
 * lookups follow the table. Errors are logged and come back as a null or -1 result rather than
 * being thrown.
 */
package com.tencent.qqpimsecure.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.tencent.tmsecure.dao.IKeyWordDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppDatabase;
import unnamed.BlackWhiteDao;
import unnamed.ContactCache;
import unnamed.KeyWordDao;
import unnamed.Logger;
import unnamed.ServiceFacade;
import unnamed.SettingStore;

/**
 * 该类提供了一些跨进程访问安全数据库的方法
 * 
 * uri的最后一段为表名
 * 
 */
public class BelnoNorSecureContentProvider extends ContentProvider {
  /**
   * Every table name that delete accepts; any other last path segment makes delete return -1.
   */
  private static final Set<String> allTables = new HashSet<String>();
  /**
   * The same names as allTables plus "none_table", which only query and getType accept.
   */
  private static final Set<String> queryableTables = new HashSet<String>();
  private static final Set<String> updatableTables = new HashSet<String>();
  private static final Set<String> insertableTables = new HashSet<String>();
  /**
   * All three fields are null until onCreate fills them. A call that reaches one earlier throws
   * inside the try blocks and is logged, giving a null or -1 result.
   */
  private AppDatabase smsDatabase = null;
  private IKeyWordDao keyWordDao = null;
  private SettingStore secureSettings = null;
  static {

    // 所有合法的表
    allTables.add("keyword");
    allTables.add("contactlist");
    allTables.add("smslog");
    allTables.add("securesmslog");
    allTables.add("pimcalllog");

    allTables.add("smsreport_v2");
    allTables.add("tb_sms_report_temp_v2");

    allTables.add("mms_part");

    allTables.add("secure_mms_part");

    allTables.add("settings");

    // Insert and update start from the same set as delete; only queryableTables gains an extra
    // name below.
    insertableTables.addAll(allTables);
    updatableTables.addAll(allTables);

    queryableTables.addAll(allTables);
    // Because "none_table" is only queryable, getType returns a type for it while insert, update
    // and delete reject it.
    queryableTables.add("none_table");
  }

  /**
   * Acts only for "contactlist", where it rebuilds the white (0), black (1) and safe (2) number
   * maps from BlackWhiteDao, so ContactCache matches the table after a write. Any other table name
   * returns at once.
   */
  private static void refreshContactLists(String tableName) {
    if ("contactlist".equals(tableName)) {
      ContactCache cache = ServiceFacade.getConfigStore();
      // Each map field is replaced with a freshly built map rather than edited in place.
      cache.whiteNumbers = ContactCache
          .buildNumberMap(new BlackWhiteDao(0));
      cache.blackNumbers = ContactCache
          .buildNumberMap(new BlackWhiteDao(1));
      cache.safeNumbers = ContactCache.buildNumberMap(new BlackWhiteDao(2));
    }
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    Logger.debug("BelnoNorSecureContentProvider", "delete");
    // Stays -1 when the table name is not in allTables, when an exception is caught, or for
    // "settings", which delete never removes.
    int result = -1;
    int deletedRows = 0;
    String tableName = uri.getLastPathSegment();
    try {
      if (allTables.contains(tableName)) {
        if ("keyword".equals(tableName)) {
          // A keyword delete ignores selection. It counts the stored keywords, replaces the list
          // with an empty one and returns that count, so three stored keywords give 3.
          List<String> keywords = keyWordDao.getAll();
          deletedRows = keywords.size();
          keyWordDao.setAll(new ArrayList<String>());
          refreshContactLists(tableName);
          result = deletedRows;
        } else if ("settings".equals(tableName)) {
          // 不支持
        } else {
          // Selection and selectionArgs pass through unchanged. commit runs before
          // refreshContactLists, so the rebuilt maps are taken after the write.
          deletedRows = smsDatabase.deleteRows(tableName, selection,
              selectionArgs);
          smsDatabase.commit();
          refreshContactLists(tableName);
          result = deletedRows;
        }
      }
    } catch (Exception e) {
      // Exceptions from the DAO or database stop here, and the caller sees only the -1 result.
      Logger.error("BelnoNorSecureContentProvider", e.getMessage());
    }
    return result;
  }

  @Override
  public String getType(Uri uri) {
    Logger.debug("BelnoNorSecureContentProvider", "getType");
    String ret = null;
    String tableName = uri.getLastPathSegment();
    // Any queryable table gets a directory MIME type, so "smslog" gives
    // "vnd.android.cursor.dir/qqpimsecure/smslog"; unknown names give null.
    if (queryableTables.contains(tableName)) {
      ret = "vnd.android.cursor.dir/qqpimsecure/" + tableName;
    }
    return ret;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    Logger.debug("BelnoNorSecureContentProvider", "insert");
    Uri result = null;
    String tableName = uri.getLastPathSegment();
    try {
      // Null or empty ContentValues return null without touching any storage.
      if (insertableTables.contains(tableName) && values != null
          && values.size() > 0) {
        // A keyword insert replaces the whole list instead of adding to it. "a|b|c" under
        // "keywords" becomes three entries, and "a|b|" becomes two, because split drops trailing
        // empty strings. A missing or empty value clears the list.
        if ("keyword".equals(tableName)) {
          List<String> keywords = new ArrayList<String>();
          String str = values.getAsString("keywords");
          if (str != null && !"".equals(str)) {
            String[] ks = str
                .split("\\|");
            for (String k : ks) {
              keywords.add(k);
            }
          }
          keyWordDao.setAll(keywords);
          refreshContactLists(tableName);
          // There is no row id for the keyword store, so the returned Uri always ends in "0".
          result = Uri.withAppendedPath(uri, "0");
        } else if ("settings".equals(tableName)) {
          // Each setting is written only when its key is present, so a partial ContentValues
          // changes just those settings. Integer flags such as ShowBlockIcon map 0 to false and
          // any other number to true.
          Integer f = values
              .getAsInteger("FilterMod");
          if (f != null) {
            secureSettings.setFilterMod(f);
          }
          f = values.getAsInteger("CustomizeFilterMode");
          if (f != null) {
            secureSettings.setCustomizeFilteMode(f);
          }
          f = values.getAsInteger("HoldOffMod");
          if (f != null) {
            secureSettings.setHoldOffMod(f);
          }
          f = values.getAsInteger("ShowBlockIcon");
          if (f != null) {
            secureSettings.setShowBlockIcon(!f.equals(0));
          }
          f = values.getAsInteger("SMSAutoReplyStatus");
          if (f != null) {
            secureSettings.setAutoReplyStatus(!f.equals(0));
          }
          String str = values
              .getAsString("AfterBlockingReplySMS");
          if (str != null) {
            secureSettings.setAutoReplyContent(str);
          }
          f = values.getAsInteger("SecureAttentionMode");
          if (f != null) {
            secureSettings.setSecureAttentionMode(f);
          }
          f = values.getAsInteger("SecureCallMode");
          if (f != null) {
            secureSettings.setSecureCallMode(f);
          }
          f = values.getAsInteger("SecureCallNoticeModeForNormal");
          if (f != null) {
            secureSettings.setSecureCallNoticeModeNormal(f);
          }
          f = values.getAsInteger("SecureCallNoticeModeForBlock");
          if (f != null) {
            secureSettings.setSecureCallNoticeModeBlock(f);
          }
          f = values
              .getAsInteger("SecureSpacePassWordDetailTime");
          if (f != null) {
            secureSettings.setSecureSpacePasswordDetailTime(f);
          }

          str = values.getAsString("SecureSpacePassWord");
          if (str != null) {
            secureSettings.setPrivateSpacePassword(str);
          }

          str = values.getAsString("SecureSMSNoticeTitle");
          if (str != null) {
            secureSettings.setSecureMessageTitle(str);
          }
          str = values.getAsString("SecureSMSNoticeBody");
          if (str != null) {
            secureSettings.setSecureMessageContent(str);
          }
          str = values.getAsString("SecureCallNoticeTitle");
          if (str != null) {
            secureSettings.setSecureCallNoticeTitle(str);
          }
          str = values.getAsString("SecureCallNoticeBody");
          if (str != null) {
            secureSettings.setSecureCallNoticeBody(str);
          }
          str = values
              .getAsString("AfterBlockingSecureAutoReplySMS");
          if (str != null) {
            secureSettings.setAfterSecureBlockingReplySms(str);
          }
          str = values.getAsString("SecureSpaceName");
          if (str != null) {
            secureSettings.setPrivateSpaceName(str);
          }
          f = values.getAsInteger("SecureSpaceIcon");
          if (f != null) {
            secureSettings.setPrivateSpaceIcon(f);
          }
          
          // This flag is read with getAsBoolean, unlike the other on/off settings, which are read
          // as integers.
          Boolean b = values
          .getAsBoolean("SecureSpaceFakeTips");
          if (b != null) {
            secureSettings.setPrivateSpaceFakeTips(b);
          }

          str = values
              .getAsString("SecureSpaceFakeTipsText");
          if (str != null) {
            secureSettings.setPrivateSpaceFakeTipsText(str);
          }
          
          str = values
          .getAsString("SecureSpaceFakePassWord");
          if (str != null) {
            secureSettings.setPrivateSpaceFakePassword(str);
          }
      
          
          refreshContactLists(tableName);
          result = Uri.withAppendedPath(uri, String.valueOf("0"));
        } else {
          // Other tables store the values as given. The returned Uri appends the row id from
          // insertRow, so row 42 in smslog gives .../smslog/42.
          long rowId = smsDatabase.insertRow(tableName, null, values);
          smsDatabase.commit();
          refreshContactLists(tableName);
          result = Uri.withAppendedPath(uri, String.valueOf(rowId));
        }
      }
    } catch (Exception e) {
      Logger.error("BelnoNorSecureContentProvider", e.getMessage());
    }
    return result;
  }

  @Override
  public boolean onCreate() {
    Logger.debug("BelnoNorSecureContentProvider", "onCreate");
    // A provider can be created before Application.onCreate runs, so the static context is set
    // here too.
    BelnoNorApplication.setAppContext(this.getContext());
    smsDatabase = AppDatabase.getInstance(this.getContext());
    keyWordDao = KeyWordDao.getInstance(this.getContext());
    secureSettings = ServiceFacade.getSettings();
    // Returning true marks the provider as loaded; the three fields assigned above are what every
    // other method here relies on.
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    Logger.debug("BelnoNorSecureContentProvider", "query");
    // Stays null for an unknown table, for a caught exception, or for a "settings" selection that
    // matches none of the known keys.
    Cursor cur = null;
    String tableName = uri.getLastPathSegment();
    try {
      if (queryableTables.contains(tableName)) {
        if ("none_table".equals(tableName)) {
          // For "none_table" the selection string itself goes to queryNoneTable; projection,
          // selectionArgs and sortOrder are ignored.
          cur = smsDatabase.queryNoneTable(selection);
        } else if ("keyword".equals(tableName)) {
          // Keywords are lower-cased and joined with "|" into a cursor of one row and one
          // "keywords" column, so ["Ad","Spam"] gives "ad|spam". The trailing separator is
          // removed, and an empty list gives one row holding an empty string.
          List<String> keywords = keyWordDao.getAll();
          StringBuffer sb = new StringBuffer();
          for (String s : keywords) {
            sb.append(s.toLowerCase()
                + "|");
          }
          if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
          }
          MatrixCursor matrixCursor = new MatrixCursor(
              new String[]{"keywords"});
          matrixCursor.addRow(new String[]{sb.toString()});
          cur = matrixCursor;
        } else if ("settings".equals(tableName)) {
          // For "settings", selection is not a WHERE clause but the name of one setting. The
          // cursor has a single column with that name and one row holding its current value.
          if ("FilterMod".equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "FilterMod"});
            matrixCursor.addRow(new Integer[]{secureSettings.getFilterMod()});
            cur = matrixCursor;
          } else if ("CustomizeFilterMode".equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "CustomizeFilterMode"});
            matrixCursor.addRow(new Integer[]{secureSettings
                .getCustomizeFilteMode()});
            cur = matrixCursor;
          } else if ("HoldOffMod".equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "HoldOffMod"});
            matrixCursor.addRow(new Integer[]{secureSettings.getHoldOffMod()});
            cur = matrixCursor;
          } else if ("ShowBlockIcon".equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "ShowBlockIcon"});
            // Boolean settings come back as 1 or 0, the same integer form that insert accepts for
            // these keys.
            matrixCursor.addRow(new Integer[]{(secureSettings
                .isShowBlockIcon()) ? 1 : 0});
            cur = matrixCursor;
          } else if ("SMSAutoReplyStatus".equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "SMSAutoReplyStatus"});
            matrixCursor.addRow(new Integer[]{(secureSettings
                .isAutoReplyStatus()) ? 1 : 0});
            cur = matrixCursor;
          } else if ("AfterBlockingReplySMS"
              .equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "AfterBlockingReplySMS"});
            matrixCursor.addRow(new String[]{secureSettings
                .getAutoReplyContent()});
            cur = matrixCursor;
          }

          else if ("SecureAttentionMode".equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "SecureAttentionMode"});
            matrixCursor.addRow(new Integer[]{secureSettings
                .getSecureAttentionMode()});
            cur = matrixCursor;
          } else if ("SecureCallMode".equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "SecureCallMode"});
            matrixCursor.addRow(new Integer[]{secureSettings
                .getSecureCallMode()});
            cur = matrixCursor;
          } else if ("SecureCallNoticeModeForNormal"
              .equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "SecureCallNoticeModeForNormal"});
            matrixCursor.addRow(new Integer[]{secureSettings
                .getSecureCallNoticeModeNormal()});
            cur = matrixCursor;
          } else if ("SecureCallNoticeModeForBlock"
              .equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "SecureCallNoticeModeForBlock"});
            matrixCursor.addRow(new Integer[]{secureSettings
                .getSecureCallNoticeModeBlock()});
            cur = matrixCursor;
          } else if ("SecureSpacePassWordDetailTime"
              .equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "SecureSpacePassWordDetailTime"});
            matrixCursor.addRow(new Integer[]{secureSettings
                .getSecureSpacePasswordDetailTime()});
            cur = matrixCursor;
          } else if ("SecureSpacePassWord".equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "SecureSpacePassWord"});
            matrixCursor.addRow(new String[]{secureSettings
                .getPrivateSpacePassword()});
            cur = matrixCursor;
          } else if ("SecureSMSNoticeTitle".equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "SecureSMSNoticeTitle"});
            matrixCursor.addRow(new String[]{secureSettings
                .getSecureMessageTitle()});
            cur = matrixCursor;
          } else if ("SecureSMSNoticeBody".equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "SecureSMSNoticeBody"});
            matrixCursor.addRow(new String[]{secureSettings
                .getSecureMessageContent()});
            cur = matrixCursor;
          } else if ("SecureCallNoticeTitle".equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "SecureCallNoticeTitle"});
            matrixCursor.addRow(new String[]{secureSettings
                .getSecureCallNoticeTitle()});
            cur = matrixCursor;
          } else if ("SecureCallNoticeBody".equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "SecureCallNoticeBody"});
            matrixCursor.addRow(new String[]{secureSettings
                .getSecureCallNoticeBody()});
            cur = matrixCursor;
          } else if ("AfterBlockingSecureAutoReplySMS"
              .equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "AfterBlockingSecureAutoReplySMS"});
            matrixCursor.addRow(new String[]{secureSettings
                .getAfterSecureBlockingReplySms()});
            cur = matrixCursor;
          }else  if ("SecureSpaceName".equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "SecureSpaceName"});
            matrixCursor.addRow(new String[]{secureSettings
                .getPrivateSpaceName()});
            cur = matrixCursor;
          }else if ("SecureSpaceIcon".equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "SecureSpaceIcon"});
            matrixCursor.addRow(new Integer[]{secureSettings
              .getPrivateSpaceIcon()});
            cur = matrixCursor;
          }else  if ("SecureSpaceFakeTips".equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "SecureSpaceFakeTips"});
            matrixCursor.addRow(new Integer[]{secureSettings
                .isPrivateSpaceFakeTips() ? 1 : 0});
            cur = matrixCursor;
          } else if ("SecureSpaceFakeTipsText".equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "SecureSpaceFakeTipsText"});
            matrixCursor.addRow(new String[]{secureSettings
                .getPrivateSpaceFakeTipsText()});
            cur = matrixCursor;
          }else if ("SecureSpaceFakePassWord".equals(selection)) {
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
              "SecureSpaceFakePassWord"});
            matrixCursor.addRow(new String[]{secureSettings
                .getPrivateSpaceFakePassword()});
            cur = matrixCursor;
          }
          
          
          
        } else {
          // All remaining tables go to AppDatabase with the caller's arguments; group-by and
          // having are passed as null.
          cur = smsDatabase.queryTable(tableName, projection, selection,
              selectionArgs, null, null, sortOrder);
        }
      }
    } catch (Exception e) {
      Logger.error("BelnoNorSecureContentProvider", e.getMessage());
    }
    return cur;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection,
      String[] selectionArgs) {
    Logger.debug("BelnoNorSecureContentProvider", "update");
    // Also stays -1 for "keyword" and "settings", which update always refuses.
    int result = -1;
    String tableName = uri.getLastPathSegment();
    try {
      if (updatableTables.contains(tableName) && !"keyword".equals(tableName)
          && !"settings".equals(tableName)) {
        // commit follows the update, so the contact cache rebuild below is done after the write.
        int affectedRows = smsDatabase.updateRows(tableName, values, selection,
            selectionArgs);
        smsDatabase.commit();
        // Performs the same cache rebuild as refreshContactLists, written out inline.
        if ("contactlist".equals(tableName)) {
          ContactCache cache = ServiceFacade.getConfigStore();
          cache.whiteNumbers = ContactCache.buildNumberMap(new BlackWhiteDao(0));
          cache.blackNumbers = ContactCache.buildNumberMap(new BlackWhiteDao(1));
          cache.safeNumbers = ContactCache.buildNumberMap(new BlackWhiteDao(2));
        }
        result = affectedRows;
      }
    } catch (Exception e) {
      Logger.error("BelnoNorSecureContentProvider", e.getMessage());
    }
    return result;
  }
}
