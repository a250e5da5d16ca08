/*
 * Exposes the bookmark tree to a sync engine through the IDbAdapter operations. Those operations
 * count, list, insert, update, read, check and remove bookmarks by numeric id. Every operation
 * works on the static rootBookmark, which getInstance rebuilds from the given Context, so
 * getInstance must run before any other call. Incoming SyncEntity objects are walked property by
 * property and their values are copied into ContentValues columns. Outgoing records are built the
 * other way, as a fixed list of six properties. String ids are parsed as ints, and a failed parse
 * gives each method's failure value instead of an exception.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.mtt.api.bookmarks.BookmarkItem;
import com.tencent.mtt.api.bookmarks.BookmarksUtil;
import com.tencent.tccsync.ITccSyncDbAdapter;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkSyncAdapter implements IDbAdapter
{
    /**
     * The one adapter object handed out by getInstance; it is created lazily and never replaced.
     */
    private static BookmarkSyncAdapter instance2;
    /**
     * Root of the bookmark tree that all operations act on; being static, every holder of the
     * instance sees the root from the latest getInstance call.
     */
    private static BookmarkItem rootBookmark = null;
    /**
     * Context passed to BookmarksUtil when listing ids; each getInstance call overwrites it.
     */
    private static Context context = null;
    
    private BookmarkSyncAdapter()
    {
        
    }
    
    /**
     * 获取单例，每次调用都会重新创建根书签
     * 
     * @return 书签同步接口
     */
    public static IDbAdapter getInstance(Context context)
    {
        // The root and context are replaced before the null check, so a later call with another
        // Context also redirects the already existing instance.
        rootBookmark = new BookmarkItem(context, "root", null, true);        
        BookmarkSyncAdapter.context = context;
        if (instance2 == null)
        {
            instance2 = new BookmarkSyncAdapter();
        }
        return instance2;
    }
    
    /**
     * 获取书签总数目
     * 
     * @return 书签总数目
     */
    @Override
    public int count()
    {
        // Counts through the root's children; without a prior getInstance call rootBookmark is
        // null and this throws NullPointerException.
        return rootBookmark.getAllChildBookmarksCount();
        
    }
    
    /**
     * 添加书签
     * 
     * @return 添加成功后的id号，失败时为null
     */
    @Override
    public String getDisplayName(SyncEntity obj)
    {
        if (obj == null)
        {
            return null;
        }
        
        // Rewinds the entity's cursor so the loop reads every property, even if the entity was
        // walked before.
        obj.resetPosition();
        EntityProperty tmpProperty;
        ContentValues values = new ContentValues();
        String tmpName;
        while (!obj.isFinished())
        {
            tmpProperty = obj.getCurrentItem();
            // Each property keeps its name in parts[0] and its value in parts[2]; parts[1] is
            // never read in this class.
            tmpName = tmpProperty.parts[0].toString();
            if (tmpName.equals("TITLE"))
            {
                values.put("title", tmpProperty.parts[2].toString());
            }
            else if (tmpName.equals("URL"))
            {
                values.put("url", tmpProperty.parts[2].toString());
            }
            else if (tmpName.equals("XXX"))
            {
                values.put("parent", tmpProperty.parts[2].toString());
            }
            else if (tmpName.equals("XXX"))
            {
                values.put("folder", tmpProperty.parts[2].toString());
            }
            else if (tmpName.equals("XXX"))
            {
                values.put("created", tmpProperty.parts[2].toString());
            }
            // moveNext runs for matched and unmatched properties alike, so a property with an
            // unknown name is skipped instead of stalling the loop.
            obj.moveNext();
        }
        
        // insertChildBookmark signals failure with -1; any other value becomes the decimal id
        // string, for example 42 becomes "42".
        int tmpID = rootBookmark.insertChildBookmark(values);
        if (-1 != tmpID)
        {
            return String.valueOf(tmpID);
        }
        else
        {
            return null;
        }
    }
    
    /**
     * 获取所有书签的id，不使用过滤参数
     * 
     * @return 书签id列表
     */
    @Override
    public List<String> filterNames(String[] filter, boolean matchAnyKey)
    {
        // Reads through the static context from the last getInstance call.
        return BookmarksUtil.getAllBookmarkIds(context);
    }
    
    /**
     * 判断书签是否存在
     * 
     * @return 是否存在
     */
    @Override
    public boolean deleteAccount(String id)
    {
        int tmpId = 0;
        try
        {
            // Integer.valueOf throws NumberFormatException for null or non-numeric text such as
            // "abc", and both cases return false.
            tmpId = Integer.valueOf(id);
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        BookmarkItem tmpBookmark = rootBookmark.getChildBookmark(tmpId);
        
        // A missing child and a child that reports it does not exist both give false.
        return (tmpBookmark != null ? tmpBookmark.isExist() : false);
    }
    
    /**
     * 批量插入
     */
    @Override
    public boolean importAccounts(ArrayList<SyncEntity> added, ArrayList<String> results, int[] errorCodes)
    {
        String tmpID;
        // errorCodes is filled in step with added, so it needs at least added.size() slots or an
        // ArrayIndexOutOfBoundsException follows.
        int size = added.size();
        for (int i = 0; i < size; ++i)
        {
            // Each entity is inserted through getDisplayName, and results receives one entry per
            // entity in the same order, with null for a failed insert.
            tmpID = getDisplayName(added.get(i));
            results.add(tmpID);
            if (tmpID == null)
            {
                errorCodes[i] = ITccSyncDbAdapter.OperationReturnValue.TCC_ERR_DATA_COMMAND_FAILED.toInt();
            }
            else
            {
                errorCodes[i] = ITccSyncDbAdapter.OperationReturnValue.TCC_ERR_NONE.toInt();
            }
        }
        // Returns true whatever happened; per-item failures show only in results and errorCodes.
        return true;
    }
    
    /**
     * 更新书签
     */
    @Override
    public OperationResult saveAccount(SyncEntity obj)
    {
        // A null entity and a null or empty name are reported the same way as an unknown id.
        if (obj == null || obj.getName() == null || obj.getName().equals(""))
        {
            return OperationResult.ENTITY_NOT_FOUND;
        }
        obj.resetPosition();
        int tmpId = 0;
        try
        {
            // The entity's name carries the id of the bookmark to update, for example "17" becomes
            // 17.
            tmpId = Integer.valueOf(obj.getName());
        }
        catch (NumberFormatException e)
        {
            return OperationResult.ENTITY_NOT_FOUND;
        }
        
        EntityProperty tmpProperty;
        String tmpName;
        ContentValues values = new ContentValues();
        // Uses the same property-to-column mapping as getDisplayName; only columns found among the
        // entity's properties are put into values.
        while (!obj.isFinished())
        {
            tmpProperty = obj.getCurrentItem();
            tmpName = tmpProperty.parts[0].toString();
            if (tmpName.equals("TITLE"))
            {
                values.put("title", tmpProperty.parts[2].toString());
            }
            else if (tmpName.equals("URL"))
            {
                values.put("url", tmpProperty.parts[2].toString());
            }
            else if (tmpName.equals("XXX"))
            {
                values.put("parent", tmpProperty.parts[2].toString());
            }
            else if (tmpName.equals("XXX"))
            {
                values.put("folder", tmpProperty.parts[2].toString());
            }
            else if (tmpName.equals("XXX"))
            {
                values.put("created", tmpProperty.parts[2].toString());
            }
            obj.moveNext();
        }
        // Any false result from updateChildBookmark is reported as ENTITY_NOT_FOUND, not
        // ACTION_FAILED.
        if (rootBookmark.updateChildBookmark(tmpId, values))
        {
            return OperationResult.ACTION_SUCCEED;
        }
        else
        {
            return OperationResult.ENTITY_NOT_FOUND;
        }
    }
    
    /**
     * 查找书签
     * 
     * @param id id号
     * @return 查找到的结果
     */
    @Override
    public SyncEntity findAccount(String id)
    {
        // Stays null when the id does not parse or no child has that id, and that null is what the
        // caller gets.
        SyncRecord tmpObj = null;
        int tmpId = 0;
        try
        {
            tmpId = Integer.valueOf(id);
        }
        catch (NumberFormatException e)
        {
            return null;
        }
        BookmarkItem tmpBookmark = rootBookmark.getChildBookmark(tmpId);
        if (tmpBookmark != null)
        {
            // Six properties are built with the name in parts[0] and the value in parts[2], the
            // same layout the input parsers read.
            tmpObj = new SyncRecord();
            EntityProperty property1 = new EntityProperty();
            EntityProperty property2 = new EntityProperty(); 
            EntityProperty property3 = new EntityProperty(); 
            EntityProperty property4 = new EntityProperty(); 
            EntityProperty property5 = new EntityProperty(); 
            EntityProperty property6 = new EntityProperty(); 
            String value = "TITLE"; 
            if (value != null)
            {
                property1.parts[0].append(value);
            }
            value = tmpBookmark.title;
            if (value != null)
            {
                property1.parts[2].append(value);
            }

            value = "URL"; 
            if (value != null)
            {
                property2.parts[0].append(value);
            }
            value = tmpBookmark.url;
            if (value != null)
            {
                property2.parts[2].append(value);
            }

            // This property carries a fixed constant value, not data from the bookmark.
            value = "BROWSERSOURCE"; 
            if (value != null)
            {
                property3.parts[0].append(value);
            }
            value = "MQQ";
            if (value != null)
            {
                property3.parts[2].append(value);
            }
            
            value = "XXX"; 
            if (value != null)
            {
                property4.parts[0].append(value);
            }
            // Numeric and boolean fields are sent as text; for example, parentId 5 becomes "5" and
            // a folder becomes "true".
            value = String.valueOf(tmpBookmark.parentId);
            if (value != null)
            {
                property4.parts[2].append(value);
            }
            
            value = "XXX"; 
            if (value != null)
            {
                property5.parts[0].append(value);
            }
            value = String.valueOf(tmpBookmark.isFolder());
            if (value != null)
            {
                property5.parts[2].append(value);
            }
            
            value = "XXX"; 
            if (value != null)
            {
                property6.parts[0].append(value);
            }
            value = String.valueOf(tmpBookmark.createdTime);
            if (value != null)
            {
                property6.parts[2].append(value);
            }

            tmpObj.addProperty(property1);
            tmpObj.addProperty(property2);
            tmpObj.addProperty(property3);
            tmpObj.addProperty(property4);
            tmpObj.addProperty(property5);
            tmpObj.addProperty(property6);
            // The record takes the caller's id string exactly as given, not a reformatted copy of
            // the parsed int.
            tmpObj.setId(id);
        }
        return tmpObj;
    }

    /**
     * 删除书签
     */
    @Override
    public OperationResult verifyAccount(String id)
    {
        int tmpId = 0;
        try
        {
            tmpId = Integer.valueOf(id);
        }
        catch (NumberFormatException e)
        {
            return OperationResult.ACTION_FAILED;
        }
        // Succeeds only when removeChildBookmark reports more than zero; zero, a negative count or
        // an unparsable id all give ACTION_FAILED.
        return (rootBookmark.removeChildBookmark(tmpId) > 0 ? OperationResult.ACTION_SUCCEED
                : OperationResult.ACTION_FAILED);
    }

    /**
     * Returns null for every id.
     */
    @Override
    public String getPassword(String id)
    {
        return null;
    }
}
