/*
 * Runs the network-settings home-screen widget. onReceive caches the context, Wi-Fi manager,
 * net-set manager and settings store on the provider. It starts an action thread when the
 * broadcast carries a positive msg_position, and then always asks WidgetUpdateBoradcastReceiver to
 * refresh the widget under the same name getWidgetName returns. buildPendingIntent makes the
 * broadcasts that carry those positions back to this provider, and the static getters hand the
 * cached context and settings to code holding a provider.
 */
package com.tencent.qqpimsecure.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.NetSetManager;

import unnamed.AsyncDataLoader;
import unnamed.NetSetDataLoader;
import unnamed.NetSetWidgetActionThread;
import unnamed.NetSetWidgetUpdater;
import unnamed.SettingStore;
import unnamed.StatReporter;
import unnamed.ServiceFacade;

public class NetSetWidgetProvider extends AbstractWidgetProvider
{

    public NetSetWidgetProvider()
    {
    }

    @Override
    protected final AsyncDataLoader.UpdateTask createUpdateTask(Context context)
    {
        StatReporter.getInstance().report(0x19);
        return new NetSetWidgetUpdater(this, NetSetWidgetProvider.class.getName(), context);
    }

    @Override
    public final String getWidgetName()
    {
        return NetSetDataLoader.class.getSimpleName();
    }

    @Override
    protected final AsyncDataLoader getLoader()
    {
        // Built lazily once per provider instance on the application context, then reused.
        if(netSetModel == null)
            netSetModel = new NetSetDataLoader(BelnoNorApplication.getAppContext());
        return netSetModel;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        super.onReceive(context, intent);
        this.context = context;
        wifiManager = (WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);
        // The manager is fetched only once, while the Wi-Fi manager and settings are looked up
        // again on every broadcast.
        if(netSetManager == null)
            netSetManager = ManagerCreator.getManager(NetSetManager.class);
        settings = ServiceFacade.getSettings();
        // A missing extra yields -1: position 3 starts the action thread and then refreshes, while
        // -1 or 0 only refresh.
        int i = intent.getIntExtra("msg_position", -1);
        if(i > 0)
        {
            (new NetSetWidgetActionThread(this, intent)).start();
            android.content.Context context1 = this.context;
            WidgetUpdateBoradcastReceiver.requestUpdate(NetSetDataLoader.class.getSimpleName());
        } else
        {
            android.content.Context context2 = this.context;
            WidgetUpdateBoradcastReceiver.requestUpdate(NetSetDataLoader.class.getSimpleName());
        }
    }

    public static PendingIntent buildPendingIntent(NetSetWidgetProvider netsetwidgetprovider, int i)
    {
        // Relies on the context cached by onReceive, so onReceive must have run on this provider
        // first.
        Intent intent = new Intent(netsetwidgetprovider.context, NetSetWidgetProvider.class);
        intent.putExtra("msg_position", i);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent the system already
        // holds, and FLAG_IMMUTABLE stops senders of the PendingIntent from filling in the intent.
        return PendingIntent.getBroadcast(netsetwidgetprovider.context, intent.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static Context getContext(NetSetWidgetProvider netsetwidgetprovider)
    {
        return netsetwidgetprovider.context;
    }

    public static SettingStore getSettings(NetSetWidgetProvider netsetwidgetprovider)
    {
        return netsetwidgetprovider.settings;
    }

    private Context context;
    private NetSetDataLoader netSetModel;
    public NetSetManager netSetManager;
    private SettingStore settings;
    public WifiManager wifiManager;
}
