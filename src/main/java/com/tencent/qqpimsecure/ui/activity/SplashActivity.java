/*
 * Launch screen that prepares the cache folders, starts SoftwareCacheService and chooses where to
 * go next. Devices below Eclair are sent to LowSDKwarningActivity, users who have not finished the
 * helper tips go to SlideHelperActivity, and others see the splash layout while guideHandler fires
 * after 500 ms. A timer message is queued after 1000 ms in every branch, and getStartHandler lets
 * code outside the instance reach its startHandler.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.qqpimsecure.service.SoftwareCacheService;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.utils.Log;

import java.io.File;

import unnamed.CachePaths;
import unnamed.DeviceProfiles;
import unnamed.ServiceFacade;
import unnamed.SplashGuideHandler;
import unnamed.SplashStartHandler;
import unnamed.SplashTimerHandler;

public class SplashActivity extends Activity {

	private Handler timerHandler = new SplashTimerHandler(this);
	private Handler startHandler = new SplashStartHandler(this);
	private Handler guideHandler = new SplashGuideHandler(this);

	/**
	 * @return the startHandler
	 */
	public static Handler getStartHandler(SplashActivity arg0) {
		return arg0.startHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to come before setContentView, so it runs here ahead of any
		// branch that sets the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		File cacheDirectory = new File(CachePaths.cacheDir);
		if (!cacheDirectory.exists()) {
			// mkdir creates just the final folder, so each path's parent has to exist already.
			cacheDirectory.mkdir();
		}
		File apkDirectory = new File(CachePaths.apkDir);
		if (!apkDirectory.exists()) {
			apkDirectory.mkdir();
		}
		File apkRecycleDirectory = new File(CachePaths.apkRecycleDir);
		if (!apkRecycleDirectory.exists()) {
			apkRecycleDirectory.mkdir();
		}
		Log.e("startService", "SoftwareCacheService");
		startService(new Intent(this, SoftwareCacheService.class));

		// Queued before the branch below, so it is sent even when the activity finishes right
		// away.
		timerHandler.sendEmptyMessageDelayed(0,
				1000L);

		// Build.VERSION.SDK holds the API level as a string; Eclair is level 5, so levels 3 and 4
		// take this path.
		if (new Integer(Build.VERSION.SDK).intValue() < Build.VERSION_CODES.ECLAIR) {
			startActivity(new Intent(this, LowSDKwarningActivity.class));
			finish();

		} else {
			if (!ServiceFacade.getSettings().isHelperTipsDone()) {
				setContentView(R.layout.layout_splash);
				startActivity(new Intent(this, SlideHelperActivity.class));
				finish();// 实现闪屏退出
			} else {
				setContentView(R.layout.layout_splash);
				DeviceProfiles.getProfile();
				guideHandler.sendEmptyMessageDelayed(
						0, 500L);
			}
		}

	}

	/**
	 * Claims every key-down event, so the default key handling does not run while the splash is
	 * shown.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
