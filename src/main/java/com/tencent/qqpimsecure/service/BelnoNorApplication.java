/*
 * Stores the application context statically when the process starts and copies it into
 * AppContextHolder. On API level ECLAIR or later it also hands the application, a ManagerFactory
 * and an AddressResolver to TMSApplication.onTMSApplicationCreate.
 */
package com.tencent.qqpimsecure.service;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.tencent.tmsecure.service.TMSApplication;

import unnamed.AddressResolver;
import unnamed.AppContextHolder;
import unnamed.ManagerFactory;

public class BelnoNorApplication extends Application {

  // 应用程序上下文
  private static Context appContext = null;

  public static Context getAppContext() {
    return appContext;
  }

  public static void setAppContext(Context appContext) {
    BelnoNorApplication.appContext = appContext;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    BelnoNorApplication.appContext = this.getApplicationContext();
    AppContextHolder.context=appContext;
    // 初始化安全组件
    if (new Integer(Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.ECLAIR) {
      TMSApplication.onTMSApplicationCreate(this, new ManagerFactory(this),
          new AddressResolver(this));

    }
  }

}
