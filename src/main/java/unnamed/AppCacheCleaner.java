/*
 * Gathers app and memory information and drives cache scans, cache clearing and storage freeing,
 * reaching PackageManager methods by name through reflection. initialize must run first, since it
 * sets the context, ActivityManager and SoftwareManager that the other methods use. Cache scans
 * all go through requestPackageSize, whose observer is answered later. scanAllCaches hands each
 * app an AppCacheObserver that reports through the shared listener field and processedCount;
 * scanAllCachesBlocking uses ScanProgressObserver objects that update finishedCount and finished
 * while the caller polls; scanAppCache uses one EntityCacheObserver. Running-app queries read
 * ActivityManager process lists, and isPackageRunning builds on getRunningApps.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.IScanCacheListener;
import com.tencent.tmsecure.service.manager.BaseManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.SoftwareManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 该类封装了和应用缓存清理、扫描以及运行中应用相关的api.
 * 清理和扫描应用缓存的方式是通过反射调用hide的api实现
 */
public final class AppCacheCleaner implements Manager {
    /**
     * Set in initialize and also read by the observer classes to name and describe packages.
     */
    SoftwareManager softwareManager;

    /**
     * 标识整个扫描过程是否被取消
     */
    private boolean cancelled;
    /**
     * Apps counted so far in scanAllCachesBlocking, white-listed ones included. Every read and
     * write holds this cleaner's lock, here and in ScanProgressObserver.
     */
    int finishedCount;
    /**
     * Set when the blocking scan is done, either by ScanProgressObserver on its callback thread or
     * by scanAllCachesBlocking itself. It is volatile so the polling loop sees a write made on
     * another thread.
     */
    volatile boolean finished;

    /**
     * 静态的清理方法,此方法通过使用hide的api来清理应用包缓存
     * 
     * @param context
     *            Context对象,通过此context对象获取PackageManager
     * @param pkgNames
     *            待清理的包名
     * @param observer
     *            传给系统清理接口的回调
     */
    public static void clearAppCaches(Context context, List<String> pkgNames,
            IPackageDataObserver observer) {
        // A single try covers the whole loop, so an exception on one package stops the packages
        // after it from being cleared, and errors are only printed.
        try {
            PackageManager pm = context.getPackageManager();
            // getMethod looks up a public method on the runtime class of the PackageManager, so a
            // platform without it throws NoSuchMethodException and nothing is cleared.
            Method deleteCacheMethod = pm.getClass().getMethod("deleteApplicationCacheFiles",
                    new Class[] {
                            String.class, IPackageDataObserver.class
                    });
            for (String pkgName : pkgNames) {
                deleteCacheMethod.invoke(context.getPackageManager(), pkgName,observer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getType() {
        return BaseManager.TYPE_AUTO;
    }

    /**
     * 获得一个所选应用的包大小及其缓存大小，调用此方法时将异步获取包数据，结果通过回调函数进行告知
     * 
     * @param pkgName
     *            需要获取大小的包名
     * @param obs
     *            IPackageStatsObserver.Stub抽象类实例，通过参数obs的onGetStatsCompleted方法告知结果
     * @return 发现问题时返回-1,否则返回0
     */
    public final int requestPackageSize(String pkgName, IPackageStatsObserver.Stub obs) {
        // The call only dispatches the request. A return of 0 means the invocation went through,
        // and the sizes arrive later in obs.onGetStatsCompleted, so callers must not expect them
        // on return. Any exception gives -1 and no callback.
        int errcode = 0;
        try {
            // getDeclaredMethod searches PackageManager itself, and setAccessible lets the call
            // proceed even when that declaration is not public; invoke then dispatches to the
            // runtime implementation.
            Method method = PackageManager.class.getDeclaredMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            method.setAccessible(true);
            method.invoke(context.getPackageManager(), pkgName, obs);
        } catch (Exception e) {
            e.printStackTrace();
            errcode = -1;
        }
        return errcode;
    }

    /**
     * 重启所选应用(自身和白名单中的应用除外)
     * 
     * @param apps
     *            待重启的应用
     * @param whiteList
     *            不重启的包名，可为null
     * @return 被重启的应用数目
     */
    public final int restartApps(List<? extends AppEntity> apps,String[] whiteList) {
        // Counts only the packages handed to restartPackage, skipping the app's own package and
        // every white-listed name. For example, apps [self, a, b] with white list [b] restart only
        // a and return 1. A null white list spares only the app itself.
        int success=0;
        for (AppEntity app:apps) {
            if(app.getPkgName().equals(context.getPackageName())){
                continue;
            }
        	String pkg =app.getPkgName();
        	boolean restart = true;
        	if(whiteList!=null){
	        	for (String spItem:whiteList) {
	        		if(pkg.equals(spItem)){
	        			restart=false;
	        			break;
	        		}
				}
        	}
        	
        	if(restart){
        		activityManager.restartPackage(pkg);
                success++;
        	}
		}
        return success;
    }

    private Context context;
    /**
     * Cached MemTotal in kB. The value -1 means it has not been read yet, and a failed read leaves
     * it at -1 so the next call tries again.
     */
    private long totalMemory = -1;

    /**
     * 获取当前正在运行的应用的列表
     * 
     * @param includeSelf
     *            列表是否包括自己: true包含; false不包含
     * @param includeIcon
     *            是否获取包含图标的应用信息
     * @param includeSystem
     *            列表是否包括系统应用:true包含(系统应用排在最后); false不包含
     * @return 由appEntity构成的列表，如果没有正在运行的app,则返回的列表长度为0
     */
    public final List<AppEntity> getRunningApps(boolean includeSelf, boolean includeIcon,
            boolean includeSystem) {
        List<AppEntity> apps = new ArrayList<AppEntity>();
        List<ActivityManager.RunningAppProcessInfo> procs = activityManager.getRunningAppProcesses();
        int[] pids = new int[procs.size()];
        // i 为进程列表的索引
        for (int i = 0; i < procs.size(); i++)
            pids[i] = procs.get(i).pid;

        for (ActivityManager.RunningAppProcessInfo proc : procs) {
            if (proc == null || proc.pkgList == null)
                continue;

            ApplicationInfo appInfo = null;
            // Each process is resolved to the first package in its pkgList that SoftwareManager
            // can describe. Processes with no such package are skipped.
            for (String pkg : proc.pkgList) {
                if ((appInfo = softwareManager.getApplicationInfo(pkg)) != null) {
                    break;
                }
            }
            if (appInfo == null) { // 以防万一
                continue;
            }

            // The own package is compared ignoring case, and includeSelf true keeps it.
            if (includeSelf || !appInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
                boolean isSysApp = false;
                isSysApp = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                // contains below compares this probe, which holds only the package name, with the
                // entries already added. It relies on AppEntity equality to catch a package
                // already seen in an earlier process.
                AppEntity needEquals = new AppEntity();
                needEquals.setPkgName(appInfo.packageName);
                // With includeSystem every resolved package is eligible. Without it, the else
                // branch drops any app flagged FLAG_SYSTEM.
                if (includeSystem) {
                    if (!apps.contains(needEquals)) {
                        AppEntity app = null;
                        // includeIcon picks the SoftwareManager call that also loads the icon. A
                        // null result skips the process.
                        if (includeIcon) {
                            app = softwareManager.getBasicAppInfo(appInfo);
                        }else{
                        	app = softwareManager.getBasicAppInfoWithoutIcon(appInfo);
                        }
                        
                        if (app != null) {
                            app.setSysApp(isSysApp);
                            Debug.MemoryInfo[] mis = activityManager
                                    .getProcessMemoryInfo(new int[] {
                                        proc.pid
                                    });
                            // getTotalPrivateDirty is in kB. Shifting left by 10 gives bytes, e.g.
                            // 2048 kB becomes 2097152. A platform without memory reports (null)
                            // gives 0.
                            app.setRamSize(mis == null ? 0 : mis[0].getTotalPrivateDirty() << 10);
                            apps.add(app);
                        }
                    }
                } else {
                    if (!isSysApp && !apps.contains(needEquals)) {
                        // 当且仅当非系统app且此app不在列表时加入到listapps，即排除系统apps
                        AppEntity app = null;
                        if (includeIcon) {
                            app = softwareManager.getBasicAppInfo(appInfo);
                        }else{
                        	app = softwareManager.getBasicAppInfoWithoutIcon(appInfo);
                        }
                        if (app != null) {
                            app.setSysApp(isSysApp);
                            Debug.MemoryInfo[] mis = activityManager
                                    .getProcessMemoryInfo(new int[] {
                                        proc.pid
                                    });
                            app.setRamSize(mis == null ? 0 : mis[0].getTotalPrivateDirty() << 10);
                            apps.add(app);
                        }
                    }
                }
            }

        }
        // A stable split puts non-system apps first and system apps last, each in process-list
        // order. For example, [sysA, user1, sysB, user2] becomes [user1, user2, sysA, sysB].
        // Without includeSystem no system apps are present, so no reordering is done.
        if(includeSystem){
            List<AppEntity>x=new ArrayList<AppEntity>();
            List<AppEntity>y=new ArrayList<AppEntity>();
            for (AppEntity a:apps) {
                if(a.isSysApp())
                    x.add(a);
                else
                    y.add(a);
            }
            apps.clear();
            apps.addAll(y);
            apps.addAll(x);
        }        
        return apps;
    }

    /**
     * 通过hide的api freeStorageAndNotify 触发系统释放存储空间
     * 
     * @param context
     *            用于获取PackageManager
     * @param observer
     *            IPackageDataObserver实现
     */
    public final void requestFreeStorage(Context context, IPackageDataObserver observer) {
            try {
                // The method is found by name on PackageManager with a long size and an observer,
                // then invoked on the context's PackageManager. Any failure along the way is only
                // printed.
                Class cls = Class.forName("android.content.pm.PackageManager");
                String methodName = "freeStorageAndNotify";
                Class[] argTypes = new Class[] {
                        long.class, IPackageDataObserver.class
                };
                Method method = cls.getDeclaredMethod(methodName, argTypes);
                // The requested size is the total capacity of the data partition, block count
                // times block size. For example, 1,000,000 blocks of 4096 bytes asks for
                // 4,096,000,000 bytes. The literal stays as the amount when the data directory is
                // null or the product is under 1024.
                long freespace=1024888192L;
                File path = Environment.getDataDirectory();
                if (path != null) {
                    StatFs stats = new StatFs(path.getPath());
                    long size = stats.getBlockSize();
                    long totalblocks = stats.getBlockCount();
                    freespace=totalblocks*size;
                    if(freespace<1024){
                        freespace=1024888192L;
                    }
                }
                method.invoke(context.getPackageManager(), freespace, observer);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Set in initialize from the context's ACTIVITY_SERVICE and used for process lists, memory
     * info and package restarts.
     */
    private ActivityManager activityManager;

    /**
     * 缓存清理需要知道每扫完一个app的回调函数接口
     * 
     */
    IScanCacheListener listener = null;

    @Override
    public final void initialize(IManagerFactor factor, Context ctx) {
        // The context must be assigned first because getSystemService is called on it two lines
        // below.
        context = ctx;
        softwareManager = ManagerCreator.getManager(SoftwareManager.class);
        activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * 扫描单个app的缓存
     * 
     * @param listener
     * @param app
     *            需要扫描的应用
     */
    public final void scanAppCache(IScanCacheListener listener, AppEntity app) {
        // This observer reports this one package and then calls onCacheStatsFinished itself; the
        // shared listener field and the counters are left untouched. A failed request (-1)
        // produces no callback at all.
        EntityCacheObserver pkgstatobs = new EntityCacheObserver(this,listener);
        requestPackageSize(app.getPkgName(), pkgstatobs);
    }

    /**
     * 扫描所有appcache,结果异步通过listener告知
     * 
     * @param listener
     * @param whiteListPkg
     */
    public final void scanAllCaches(IScanCacheListener listener, String[] whiteListPkg) {
        // Stored on the cleaner because AppCacheObserver reads the listener from here at callback
        // time. countProcessed sets it to null after reporting the end.
        this.listener = listener;
        List<AppEntity> entities = softwareManager.getAllInstalledAppSimple(
                2, true, 0);
        int appcount = entities.size();
        if (listener != null) {
            listener.onCacheStatsStarted(appcount);
        }
        // Every app must reach countProcessed exactly once. White-listed apps and failed requests
        // are counted here right away, and the rest by AppCacheObserver when their stats arrive.
        // With no installed apps the loop never runs, so countProcessed is never called and
        // onCacheStatsFinished is not sent.
        processedCount = 0;
        for (int i = 0; i < appcount; i++) {
            boolean exclude = false;
            if (whiteListPkg != null) {
                for (String item : whiteListPkg) {
                    if (item.equals(entities.get(i).getPkgName())) {
                        exclude = true;
                        break;
                    }
                }
            }
            if (exclude) {
                countProcessed(appcount);
                continue;
            }
            AppCacheObserver pkgstatobs = new AppCacheObserver(this,entities.get(i),appcount);

            if (requestPackageSize(entities.get(i).getPkgName(),
                    pkgstatobs) < 0) {
                countProcessed(appcount);
            }
        }
    }

    /**
     * Apps counted in scanAllCaches. It changes only inside the synchronized countProcessed and is
     * reset at the start of each scan.
     */
    int processedCount;

    /**
     * Counts one more app as processed, under this cleaner's lock, and reports the end once
     * appcount apps are counted.
     */
    synchronized void countProcessed(int appcount) {
        // Nulling the listener after onCacheStatsFinished keeps a later call from reporting the
        // end again. For example, with appcount 3 the third call reports, and a fourth call finds
        // no listener.
        processedCount++;
        if (processedCount >= appcount && this.listener != null) {
            synchronized (this.listener) {
                this.listener.onCacheStatsFinished();
                this.listener = null;
            }
        }
    }

    /**
     * 判断应用是否正在运行
     * 
     * @param app
     *            待判断的应用
     * @return 指定应用正在运行则为true,否则false
     */
    public final boolean isAppRunning(AppEntity app) {
        return isPackageRunning(app.getPkgName());
    }

    /**
     * 判断应用是否正在运行
     * 
     * @param pkgName
     *            包名
     * @return 指定应用正在运行则为true, 否则false
     */
    public final boolean isPackageRunning(String pkgName) {
        // Builds the full running list, with self and system apps and without icons, then searches
        // it by exact package name. Each call also queries memory for every process, so calling it
        // in a loop is costly.
        List<AppEntity> runningApps = getRunningApps(true, false, true);
        for (AppEntity app : runningApps) {
            if (app.getPkgName().equals(pkgName))
                return true;
        }
        return false;
    }

    /**
     * 取消扫描任务
     */
    public final void cancelScan() {
        // Only read by scanAllCachesBlocking between requests; scanAllCaches does not look at it.
        cancelled = true;
    }

    /**
     * 扫描所有appcache,阻塞直到全部扫描完成或被取消
     */
    public final void scanAllCachesBlocking(IScanCacheListener listener, String[] whiteListPkg) {
        // Blocks the caller, polling every 100 ms until the last ScanProgressObserver sets
        // finished. cancelScan is only checked between requests. When every app was left out by
        // the white list, nothing is waited for.
        cancelled = false;
        List<AppEntity> entities = softwareManager
                .getAllInstalledApp(2,
                        true, false, false, 0);
        int appcount = entities.size();
        if (listener != null) {
            listener.onCacheStatsStarted(appcount);
        }
        // Reset before any request goes out, so callbacks from this scan count from zero.
        finishedCount = 0;
        finished = false;
        for (AppEntity entity : entities) {
            // On cancel the method returns at once without setting finished or calling
            // onCacheStatsFinished. Requests already made still reach their observers.
            if (cancelled) {
                return;
            }

            if (whiteListPkg != null) {
                boolean exclude = false;
                for (String item : whiteListPkg) {
                    if (item.equals(entity.getPkgName())) {
                        exclude = true;
                        break;
                    }
                }
                if (exclude) {
                    // Takes the same lock as ScanProgressObserver's increment, since callbacks may
                    // already be running on another thread.
                    synchronized (this) {
                        finishedCount++;
                    }
                    continue;
                }
            }

            ScanProgressObserver pkgstatobs = new ScanProgressObserver(this,entity,listener,appcount);
            requestPackageSize(entity.getPkgName(), pkgstatobs);
        }
        boolean allCounted;
        // The last increment may come from the white-list branch above, which no observer sees,
        // and this check reports the end in that case. For example, with 4 apps and the last one
        // white-listed, if three callbacks have already brought the count to 3, the skip brings it
        // to 4 and no observer sees 4.
        synchronized (this) {
            allCounted = finishedCount == appcount;
        }
        if (allCounted) {
            finished = true;
            if (listener != null) listener.onCacheStatsFinished();
        }
        // An interrupt is printed and the wait goes on.
        while (!finished) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final boolean openAppSettings(String pkgName) {
         // Build.VERSION.SDK is the API level as a string. From level 8 the app's details screen
         // is opened, and below that the package is restarted instead. The result is true in both
         // cases.
         int val = Integer.valueOf(Build.VERSION.SDK).intValue();
         if(val>=8){
             softwareManager.goToInstalledAppDetails(context, pkgName);
            }else{
        	activityManager.restartPackage(pkgName);
            }
        return true;
    }

    /**
     * 获取系统内存总大小
     * 
     * @return 系统内存总大小(单位KB)
     */
    public final long getTotalMemory() {
        if (totalMemory == -1) {
            File meminfo = new File("/proc/meminfo");
            if (meminfo.exists()) {
                try {
                    FileInputStream fis = new FileInputStream(meminfo);
                    DataInputStream dis = new DataInputStream(fis);
                    // Only the first line is read, as a label, a number and a unit. For example,
                    // "MemTotal:   2048000 kB" splits on whitespace into three tokens, and token 1
                    // gives 2048000. A non-numeric value or an I/O error keeps -1.
                    String data = dis.readLine();
                    totalMemory = Long.parseLong(data.trim().split("[\\s]+")[1]);
                    dis.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return totalMemory;
    }

    /**
     * 获取系统剩余内存
     * 
     * @return 系统剩余内存(单位KB)
     */
    public final long getAvailableMemory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // availMem is in bytes, so dividing by 1024 gives kB. For example, 524288000 bytes becomes
        // 512000.
        return (long)(mi.availMem / 1024.0f);
    }
}
