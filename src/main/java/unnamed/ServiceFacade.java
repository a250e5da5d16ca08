/*
 * Static accessors that hand out the app's stores and managers. Settings, cache and config come
 * from their shared getInstance holders. File, call-log, SMS-log and block-rule managers are built
 * as new objects on every call, mostly from the application context. Several accessors are
 * synchronized on the class, so they run one at a time.
 */
package unnamed;

import android.content.Context;

import com.tencent.qqpimsecure.service.BelnoNorApplication;

public abstract class ServiceFacade
implements IDbAdapter
{
    public ServiceFacade()
    {
    }

    protected ServiceFacade(Context context)
    {
        context.getContentResolver();
    }

    /**
     * The phone contacts store of the sync layer, picked by platform.
     */
    public static AccountStore createService(Context context)
    {
        return AbstractContactsProvider.create(context);
    }

    public static SettingStore getSettings()
    {
        return SettingStore.getInstance();
    }

    public static BatteryManagerDao getCacheStore()
    {
        return BatteryManagerDao.getInstance();
    }

    public static synchronized ContactCache getConfigStore()
    {
        return ContactCache.getInstance();
    }

    /**
     * A new instance is returned on each call, so callers do not share state through this object.
     */
    public static synchronized FileManager getFileManager()
    {
        return new FileManager(BelnoNorApplication.getAppContext());
    }

    public static synchronized CallLogManager getCallLogManager()
    {
        return new CallLogManager(BelnoNorApplication.getAppContext());
    }

    public static synchronized CheckStore getSmslogManager()
    {
        return new CheckStore(BelnoNorApplication.getAppContext());
    }
    
    public static synchronized DownloadInfoDao getBlockRules()
    {
        return new DownloadInfoDao();
    }


    /**
     * Returns null for any argument.
     */
    @Override
    public String getPassword(String arg)
    {
        return null;
    }
}
