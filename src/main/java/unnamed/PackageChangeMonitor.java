/*
 * Keeps a list of package-change listeners and forwards package broadcasts to them. initialize
 * starts a MonitorService, whose onCreate registers a PackageEventReceiver through the stored
 * context and whose onDestory unregisters it. The receiver turns add, remove and replace
 * broadcasts into onPackageAdded, onPackageRemoved and onPackageReinstall calls. addListener,
 * removeListener and the dispatch all lock the listener list.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.tmsecure.service.AbsPackageChangedListener;
import com.tencent.tmsecure.service.BaseService;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.TMSService;
import com.tencent.tmsecure.service.manager.BaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是程序包监视模块
 *
 */
public final class PackageChangeMonitor implements Manager {
	/** 已注册的包变化监听 */
	private List<AbsPackageChangedListener> listeners = new ArrayList<AbsPackageChangedListener>();

	final class PackageEventReceiver extends BroadcastReceiver {
		public final void register() {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
			filter.addAction(Intent.ACTION_PACKAGE_RESTARTED);
			filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			// The package data scheme is needed because these broadcasts carry package: URIs, and
			// a filter with no scheme does not match intents that carry data.
			filter.setPriority(Integer.MAX_VALUE);
			filter.addDataScheme("package");
			context.registerReceiver(this, filter);
		}

		public final void unregister() {
			context.unregisterReceiver(this);
		}

		@Override
		public final void onReceive(Context context2, Intent intent) {
			String action = intent.getAction();
			Bundle bundle = intent.getExtras();
			// res is -1 without EXTRA_REPLACING, 0 when it is true and 1 when it is false. ADDED
			// and REMOVED are dropped when res is 0, so an update reaches listeners only as
			// onPackageReinstall from REPLACED. INSTALL and RESTARTED broadcasts match no branch.
			int res = -1;
			if(bundle != null && bundle.containsKey(Intent.EXTRA_REPLACING)) {
				if(bundle.getBoolean(Intent.EXTRA_REPLACING)) {
					res = 0;
				} else {
					res = 1;
				}
			}
			if(action.equals(Intent.ACTION_PACKAGE_ADDED) && res != 0) {
				String pkgName = intent.getDataString().substring(8); // 去掉 "package:" 前缀
				// Dispatch holds the list lock, so add and remove on other threads wait. A
				// listener must not add or remove listeners from inside its callback while the
				// list is being iterated.
				synchronized(listeners) {
					for (AbsPackageChangedListener l : listeners) {
						l.onPackageAdded(pkgName);
					}
				}
			} else if(action.equals(Intent.ACTION_PACKAGE_REMOVED) && res != 0) {
				String pkgName = intent.getDataString().substring(8); // 去掉 "package:" 前缀
				synchronized(listeners) {
					for (AbsPackageChangedListener l : listeners) {
						l.onPackageRemoved(pkgName);
					}
				}
			} else if(action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
				// Strips the same 8-character prefix, so package:com.example.app gives
				// com.example.app.
				String pkgName = intent.getDataString().substring(8);
				synchronized(listeners) {
					for (AbsPackageChangedListener l : listeners) {
						l.onPackageReinstall(pkgName);
					}
				}
			}
		}

	}

	/** 服务，含广播接收器 */
	private BaseService service;

	final class MonitorService extends BaseService {
		private PackageEventReceiver receiver;

		/** 销毁时解除广播接收器的注册 */ 
		@Override
		public final void onDestory() {
			receiver.unregister();
			super.onDestory();
		}

		/** 服务启动时调用的方法 */
		@Override
		public final void onCreate(Context ctx) {
			super.onCreate(ctx);
			receiver = new PackageEventReceiver();
			receiver.register();
		}

		/** 此方法永远返回null */
		@Override
		public final IBinder onBind() {
			return null;
		}
	}

	@Override
	public final int getType() {
		return BaseManager.TYPE_FOREVER;
	}


	/**
     * 添加监听
     * @param l 监听
     * @return 如果添加成功返回l本身，此监听已经存在返回null
     */
	public final AbsPackageChangedListener addListener(AbsPackageChangedListener l) {
		AbsPackageChangedListener added = l;
		synchronized(listeners) {
			
			// contains uses the listener's equals, so adding the same listener again returns null
			// and leaves a single entry.
			if(!listeners.contains(l)) {
				listeners.add(l);
			}else{
				added=null;
			}
		}
		return added;
	}

    /**
     * 用于注册广播接收器的Context
     */
	private Context context;

	@Override
	public final void initialize(IManagerFactor factor, Context ctx) {
		service = new MonitorService();
		// context must be set before startService, since the service's onCreate registers the
		// receiver through it.
		context = ctx;
		TMSService.startService(service);
	}

	/**
	 * 移除监听
	 * @param l 监听
	 * @return 移除成功返回l本身，此监听不存在则返回null
	 */
	public final AbsPackageChangedListener removeListener(AbsPackageChangedListener l) {
		AbsPackageChangedListener removed=l;
		synchronized(listeners) {
			// A listener that is not registered gives null and leaves the list unchanged.
			if(listeners.contains(l)) {
				listeners.remove(l);
			}else{
				removed=null;
			}
		}
		return removed;
	}

}
