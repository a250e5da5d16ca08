/*
 * Switches network features off after the screen goes dark and back on when it lights up, driven
 * by the screen-off and screen-on broadcasts. On screen off it sets the NetworkManager interval to
 * 0. When battery saving is switched on, it also posts delayed Wi-Fi and mobile-data disable tasks
 * and marks each one as pending. On screen on it sets the interval to 3, cancels any pending Wi-Fi
 * task, re-enables Wi-Fi or mobile data according to the settings, and hands Bluetooth to its
 * helper. The static reset methods let code outside this class clear the pending flags.
 */
package com.tencent.qqpimsecure.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.NetSetManager;
import com.tencent.tmsecure.service.manager.NetworkManager;

import unnamed.BatteryManagerDao;
import unnamed.BluetoothAutoCloseHelper;
import unnamed.Logger;
import unnamed.MobileDataDisableTask;
import unnamed.ServiceFacade;
import unnamed.WifiDisableTask;

public class ScreenEventReceiver extends BroadcastReceiver
{
    private String TAG = "ScreenEventReceiver";
    /**
     * The handlers and tasks are created once and then reused, so removeCallbacks on screen on
     * matches the same Runnable instance that was posted.
     */
    private Runnable screenOffTask = null;
    private Runnable mobileDataTask = null;
    private Handler  screenOffHandler = null;
    private Handler  mobileDataHandler = null;
    /**
     * Each pending flag is true from the moment its task is posted until screen on cancels it or a
     * static reset method clears it; screen on reads it to choose between cancelling and
     * restoring.
     */
    private boolean  screenOffPending = false;
    private boolean  mobileDataPending = false;
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Logger.log(TAG, "onReceive");
        BatteryManagerDao batteryManagerDao = ServiceFacade.getCacheStore();
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) 
        {
          Logger.log(TAG, "Screen off");          
          NetworkManager network = ManagerCreator.getManager(NetworkManager.class);
          network.setInterval(0);
          
          if (batteryManagerDao.isBatterySaveSwitch())
          {
              if (batteryManagerDao.isWifiAutoCloseByScreen())
              {
                  if (screenOffHandler == null)
                  {
                      screenOffHandler = new Handler();
                  }
                  if (screenOffTask == null)
                  {
                      screenOffTask = new WifiDisableTask(this, context);
                  }
                  // postDelayed takes milliseconds, so the stored setting is used as a delay in
                  // milliseconds. A second screen-off before screen-on posts the same task again
                  // without removing the earlier post.
                  screenOffHandler.postDelayed(screenOffTask, batteryManagerDao.getWifiAutoCloseByScreenSetting());
                  screenOffPending = true;
              }
              
              if (batteryManagerDao.isNetworkAutoCloseByScreen())  
              {
                  NetSetManager settingManager = ManagerCreator.getManager(NetSetManager.class);
                  boolean isMobileDataEnabled = settingManager.getMobileDataEnabled();
                  // The current mobile-data state is saved to the cache store before the disable
                  // task is scheduled, so the screen-on path has a state to write back.
                  batteryManagerDao.saveMobileDataEnabled(isMobileDataEnabled);
                  
                  if (mobileDataHandler == null)
                  {
                      mobileDataHandler = new Handler();
                  }
                  if (mobileDataTask == null)
                  {
                      mobileDataTask = new MobileDataDisableTask(this, settingManager);
                  }

                  mobileDataHandler.postDelayed(mobileDataTask, batteryManagerDao.getNetworkAutoCloseByScreenTime());
                  mobileDataPending = true;
              }
          }
        }
        else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON))
        {
            Logger.log(TAG, "Screen on");
            NetworkManager network = ManagerCreator.getManager(NetworkManager.class);
            network.setInterval(3);
            
            // The Wi-Fi task is cancelled on every screen-on, whatever the settings are now; the
            // handler is non-null here because the flag is set only after the handler exists.
            if(screenOffPending) {                
                screenOffHandler.removeCallbacks(screenOffTask);
                screenOffPending = false;
            }
            
            if (batteryManagerDao.isBatterySaveSwitch() && batteryManagerDao.isWifiAutoOpenByScreen() && WiFiEventReceiver.wifiEnabled)
            {
                WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                // Wi-Fi is switched on only when it is off, and the WiFiEventReceiver flag is
                // raised only in that case.
                if (!wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(true);
                    WiFiEventReceiver.ignoreWifiEvent = true;
                }
            }
            
            if (batteryManagerDao.isBatterySaveSwitch() && batteryManagerDao.isNetworkAutoOpenByScreen() && NetWorkEventReceiver.gprsEnabled) {
                // A task that is still pending has not turned mobile data off yet, so cancelling
                // it is enough. Otherwise the saved state is written back and
                // NetWorkEventReceiver.ignoreNextChange is set. When these settings are off, a
                // pending mobile-data task stays queued and still runs.
                if (mobileDataPending) {
                    mobileDataHandler.removeCallbacks(mobileDataTask);
                    mobileDataPending = false;
                } else {                
                    NetSetManager settingManager = ManagerCreator.getManager(NetSetManager.class);
                    settingManager.setMobileDataEnabledFromReflect(batteryManagerDao.getMobileDataRestoreState());
                    NetWorkEventReceiver.ignoreNextChange = true;
                }
            }
            
            if (batteryManagerDao.isBatterySaveSwitch() && batteryManagerDao.isBluetoothAutoClose()) {
                BluetoothAutoCloseHelper.getInstance(context).handleScreenOn();
            }
        }
    }
    
    // The flag argument is ignored; the pending state is always cleared.
    public static boolean resetScreenOffPending(ScreenEventReceiver screenEventReceiver, boolean flag) {
        screenEventReceiver.screenOffPending = false;
        return false;
    }
    
    // The flag argument is ignored; the pending state is always cleared.
    public static boolean resetMobileDataPending(ScreenEventReceiver screenEventReceiver, boolean flag) {
        screenEventReceiver.mobileDataPending = false;
        return false;
    }
}
