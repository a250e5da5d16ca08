/*
 * Bound service that downloads APKs by package name, runs each download as a background wget
 * process, and reports results to one client listener. A client first calls checkInstallState or
 * enqueueTasks. These compare the server's Content-Length and the version code with the stored
 * DownloadInfo record to choose a code: restart, resume, install, busy or no SD card. handleAction
 * then acts on that code. runningTasks, waitingTasks and tasksByPkg are shared and guarded by
 * runningLock, and request checks are serialised on pendingLock. All outcomes travel as messages
 * to CallbackHandler on its own thread, which updates record states, installs finished APKs, calls
 * the listener and stops the service when it goes idle.
 */
package com.tencent.qqpimsecure.service;

import BELNONOR.DownSoftInfo;
import BELNONOR.FeatureKey;
import BELNONOR.SoftFeature;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.tencent.tmsecure.entity.RequestInfo;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.MarketManager;
import com.tencent.tmsecure.service.manager.SoftwareManager;
import com.tencent.tmsecure.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.ActionReporter;
import unnamed.ApkIconLoader;
import unnamed.CachePaths;
import unnamed.DownloadInfo;
import unnamed.DownloadInfoDao;
import unnamed.DownloadItem;
import unnamed.DownloadReportTask;
import unnamed.DownloadScheduler;
import unnamed.Logger;
import unnamed.ShellRunner;
import unnamed.SoftInfoListener;
import unnamed.SoftwareEntity;
import unnamed.ServiceFacade;
import unnamed.StatReporter;

public class DownloadService extends Service {
	/**
	 * The external storage root is read once, when the class loads; finished downloads are kept
	 * here as <pkg>.apk.
	 */
	public static final String downloadDir = Environment.getExternalStorageDirectory() + File.separator + "QQSecureDownload"; // 下载目录
	public static final String tmpDir = downloadDir + File.separator + "tmp";  // 临时目录
	/**
	 * Logs share tmpDir, so each wget log (<pkg>.log) sits next to its partial file
	 * (<pkg>.apk.tmp).
	 */
	private static String logDir = tmpDir; // 日志目录, 与临时目录相同
	private DownloadInfoDao taskDb;  // 任务数据库
	private DownloadExecutor downloader;
	private ActionReporter reporter;
	private SoftwareManager softwareManager;
	/**
	 * Within this class, entries are only added while a check runs and removed when it ends.
	 */
	private Queue<SoftwareEntity> pendingRequests = new LinkedBlockingQueue<SoftwareEntity>();  // 挂起的事件请求
	
	/**
	 * Kept at no more than three entries by handleAction.
	 */
	private List<DownloadItem> runningTasks = new ArrayList<DownloadItem>();  // 运行的下载项
	private List<DownloadItem> waitingTasks = new ArrayList<DownloadItem>();  // 等待的下载项
	/**
	 * Only positive lengths are cached, so a failed lookup (-1) triggers a new HTTP request on the
	 * next check.
	 */
	private Hashtable<String, Long> fileSizes = new Hashtable<String, Long>(); // 包名对应的文件大小
	/**
	 * Holds every running and waiting item; a hit here is what makes a check return 3 (already
	 * downloading).
	 */
	private Hashtable<String, DownloadItem> tasksByPkg = new Hashtable<String, DownloadItem>();
	private DownloadListener listener = null;
	/**
	 * These zero-length arrays serve only as monitors; no data is stored in them.
	 */
	private byte[] runningLock = new byte[0];
	private byte[] pendingLock = new byte[0];
	
	private IBinder binder = new DownloadBinder();  // 用于客户端中控制DownloadService的binder
	private Handler workHandler;
	private Looper workLooper;
	/**
	 * Posted to the work thread only when the running list grows from zero to one.
	 */
	private Runnable idleChecker = new DownloadScheduler(this);
	private Looper callbackLooper;
	private CallbackHandler callbackHandler;
	
	public static abstract class DownloadListener{
		public void onTaskAdded(DownloadItem item){}
		public void onTasksAdded(Hashtable<String, DownloadItem> items){}
		public void onTaskCompleted(DownloadItem item){}
		public void onTasksCompleted(Hashtable<String, DownloadItem> items){}
		public void onTaskRemoved(DownloadItem item){}
		public void onTasksRemoved(Hashtable<String, DownloadItem> items){}
		public void onTasksFailed(Hashtable<String, DownloadItem> items){}
	}

	public static File logFile(String pkg){
		// Same path that startDownload passes to wget through -o.
		return new File(logDir + File.separator + pkg + ".log");
	}
	
	public static File apkFile(String pkg){
		return new File(downloadDir + File.separator +  pkg + ".apk");
	}
	
	public static File tmpFile(String pkg){
		return new File(tmpDir + File.separator +  pkg + ".apk.tmp");
	}
	
	/**
	 * Any old APK is deleted first, so if the temp file is missing the package is left with no APK
	 * at all.
	 */
	public static void moveTmpToApk(String pkgName){
		File tmp = DownloadService.tmpFile(pkgName);
		File apk = DownloadService.apkFile(pkgName);
		if(apk.exists()){
			apk.delete();
		}
		if(tmp.exists()){
			tmp.renameTo(apk);
		}
	}
	
	/**
	 * Returns -1 for a bad URL, an I/O error or a non-200 status, and also when the server sends
	 * no length. Callers hold pendingLock, so this blocking request (10 s connect timeout) runs
	 * inside the lock.
	 */
	private static long fetchContentLength(String urlStr){
		long contentLength = -1;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(urlStr);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(10000);
			connection.connect();
			if(connection.getResponseCode() == 200){
				contentLength = connection.getContentLength();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(connection != null){
				connection.disconnect();
			}
		}
		return contentLength;
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}
	
	/**
	 * 直接通过ServiceConnection绑定到Service的Binder，该Binder持有一个Service
	 * 对象的引用, 客户端可以直接操作该Service对象的方法以实现对下载任务的控制
	 * */
	public final class DownloadBinder extends Binder{
		private DownloadService service = DownloadService.this;
		
		/**
		 * @param softInfo 要下载的应用
		 * @return 检查结果: 需重新下载 = 0, 可继续下载 = 1, 已下载完成可安装 = 2, 正在下载 = 3, SD卡不可用 = 4
		 * */
		public final int checkInstallState(SoftwareEntity softInfo){
			
			// The whole check runs under pendingLock, including the network lookup, so checks and
			// enqueues never interleave.
			synchronized(pendingLock){
				pendingRequests.add(softInfo);
				
				String pkgName = softInfo.getPkgName();
				String url = softInfo.getDownloadUrl();
				long fileLength = -1;
				int newVersion = softInfo.getVersionCode();
				
				boolean isSdCardUsable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
				int checkCode;
				if(!isSdCardUsable){
					checkCode = 4;
				}else if(tasksByPkg.get(pkgName) != null){
					checkCode = 3;
				}else{
					taskDb.removeCompletedWithoutFile();
					
					// check cacheTask
					DownloadInfo cacheTask = taskDb.findByPackage(pkgName);
					boolean isDownloadCompleted = false;
					
					// check fileLength
					if(fileSizes.containsKey(pkgName)){
						fileLength = fileSizes.get(pkgName);
					}else{
						fileLength = DownloadService.fetchContentLength(url);
						if(fileLength > 0){
							fileSizes.put(pkgName, fileLength);
						}
					}
						
					// Example: the server reports 5000000 bytes, and the record has the same
					// version and size 5000000. State 3 gives code 2 and any other state gives
					// code 1. A length of -1, no record, or a different version or size gives code
					// 0.
					boolean isSizeEquals = fileLength > 0 && cacheTask != null && cacheTask.versionCode == newVersion && fileLength == cacheTask.size;
					if(isSizeEquals){
						if(cacheTask.state == 3){
							isDownloadCompleted = true;
						}
						checkCode = isDownloadCompleted ? 2 : 1;
					}else{
						checkCode = 0;
					}
				}
				pendingRequests.remove(softInfo);
				return checkCode;
			}
			
		}
		
		/**
		 *  @return 返回指定包名的下载任务
		 * */
		public final DownloadItem getTask(String pkg){
			// The cast is needed because getTasksByPkg returns a raw Hashtable.
			return (DownloadItem) getTasksByPkg(service).get(pkg);
		}
		
		/**
		 *  @return 返回所有正在下载的任务
		 * */
		public final List<DownloadItem> getRunningTaskListAll(){
			// Returns the live list, not a copy, and does not take runningLock.
			return getRunningTasks(service);
		}
		
		/**
		 * 批量加入下载任务
		 * @param items 任务项
		 * */
		public final void enqueueTasks(List<SoftwareEntity> items){
			// This runs the same decision as checkInstallState for each item. If the SD card is
			// not mounted, the loop stops and the remaining items get no action and no code 4. The
			// nested handleAction call takes pendingLock again; Java monitors are reentrant, so
			// this does not deadlock.
			synchronized(pendingLock){
				pendingRequests.addAll(items);
				taskDb.removeCompletedWithoutFile();
				for(SoftwareEntity si : items){ // 预处理
					String pkgName = si.getPkgName();
					String url = si.getDownloadUrl();
					long fileLength = -1;
					int newVersion = si.getVersionCode();
					
					boolean isSdCardUsable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
					if(!isSdCardUsable){
						break;
					}
					int checkCode;
					if(tasksByPkg.get(pkgName) != null){
						checkCode = 3;
					}else{
						// check cacheTask
						DownloadInfo cacheTask = taskDb.findByPackage(pkgName);
						boolean isDownloadCompleted = false;
						
						// check fileLength
						if(fileSizes.containsKey(pkgName)){
							fileLength = fileSizes.get(pkgName);
						}else{
							fileLength = DownloadService.fetchContentLength(url);
							if(fileLength > 0){
								fileSizes.put(pkgName, fileLength);
							}
						}
						
						boolean isSizeEquals = fileLength > 0 && cacheTask != null && cacheTask.versionCode == newVersion && fileLength == cacheTask.size;
						if(isSizeEquals){
							if(cacheTask.state == 3){
								isDownloadCompleted = true;
							}
							checkCode = isDownloadCompleted ? 2 : 1;
						}else{
							checkCode = 0;
						}
					}
					handleAction(si, checkCode);
				}
				pendingRequests.removeAll(items);
			}
		}
		
		/**
		 * @return 获取未完成的下载记录列表
		 * */
		public final List<DownloadInfo> getUnfinishedRecords(){
			// Builds the condition "state NOT IN ( 0, 3 )". Given the states set elsewhere in this
			// class, this selects cancelled (1) and failed (2) records.
			return taskDb.queryWhere(String.format("%s NOT IN ( %d, %d )",
						"state",
						0,
						3));
		}
		
		/**
		 * Even when no task is tracked, the record and all three files are still deleted for pkg.
		 * MSG_REMOVE may then carry null, which reaches onTaskRemoved as null.
		 */
		public final void removeTask(String pkg){
			synchronized(runningLock){
				DownloadItem task = tasksByPkg.remove(pkg);
				if(task != null){
					runningTasks.remove(task);
					waitingTasks.remove(task);
					DownloadService.DownloadExecutor.killProcess(task.pid);
					pkg = task.pkgName;
				}
				
				taskDb.deleteByPackage(pkg);
				
				File tmp = tmpFile(pkg);
				if(tmp.exists()){
					tmp.delete();
				}
				File log = logFile(pkg);
				if(log.exists()){
					log.delete();
				}
				File apk = apkFile(pkg);
				if(apk.exists()){
					apk.delete();
				}
				callbackHandler.postMessage(CallbackHandler.MSG_REMOVE, task);
			}
		}
		
		/**
		 * Unlike removeTask, this keeps the temp file and the record. The handler marks the record
		 * state 1, so a later check can return code 1 and resume.
		 */
		public final void cancelTask(String pkg){
			synchronized(runningLock){
				DownloadItem task = tasksByPkg.remove(pkg);
				if(task != null){
					runningTasks.remove(task);
					waitingTasks.remove(task);
					DownloadService.DownloadExecutor.killProcess(task.pid);
					callbackHandler.postMessage(CallbackHandler.MSG_CANCEL, task);
				}
			}
		}
		
		/**
		 * The temp file object is never null, so 0 is returned only when no record exists.
		 * Example: 2500000 bytes on disk of a 5000000-byte record gives 0.5.
		 */
		public final float getProgress(String pkgName){
			File f = DownloadService.tmpFile(pkgName);
			DownloadInfo task = taskDb.findByPackage(pkgName);
			if(f == null || task == null){
				return 0;
			}
			return f.length()/(float)task.size;
		}
		
		public final void setListener(DownloadListener listener){
			DownloadService.this.listener = listener;
			Logger.info("test", DownloadService.this.listener);
		}
		
		/**
		 * @param state 检查结果: 0 = 删除旧的临时文件后重新下载, 1 = 继续下载,
		 * 2 = 安装, 4 = SD卡不可用.
		 * */
		public final void handleAction(SoftwareEntity entity, int state)
		{
			synchronized(pendingLock){
				String pkgName = entity.getPkgName();
				switch(state){
				// Code 0 discards the partial file and then falls into case 1. wget -c therefore
				// starts from zero, whereas code 1 keeps the file and resumes.
				case 0:
					StatReporter.getInstance().report(9);
					File tmp = tmpFile(pkgName);
					if(tmp.exists()){
						tmp.delete();
					}
					// 继续执行下载
				case 1:
					// A stale APK is removed before any download, so a later install cannot pick
					// up an older build.
					File apk = apkFile(pkgName);
					if(apk.exists()){
						apk.delete();
					}
					DownloadItem item = new DownloadItem(entity);
					DownloadInfo dbTask = taskDb.findByPackage(pkgName);
					// On resume, progress is seeded from the bytes already in the temp file
					// divided by the recorded size.
					if(dbTask != null){
						item.size = dbTask.size;
						item.progress = (float)tmpFile(pkgName).length()/(float)item.size;
					}else{
						Long sz = fileSizes.get(item.pkgName);
						item.size = sz != null ? sz : -1;
					}
				
					// A duplicate request returns here, before anything is started or posted.
					if(tasksByPkg.containsKey(item.pkgName)){
						return;
					}
					synchronized(runningLock){
						int oldSize = runningTasks.size();
						if(runningTasks.size() < 3){
							// A negative pid means wget did not start. The item is reported as
							// failed and is never added to any list.
							item.pid = downloader.startDownload(item.url, item.pkgName);
							if(item.pid < 0){
								Hashtable<String, DownloadItem> failed = new Hashtable<String, DownloadItem>();
								failed.put(item.pkgName, item);
								callbackHandler.postMessage(CallbackHandler.MSG_COMPLETE_ERROR, failed);
								return;
							}else{
								item.state = 1;
								runningTasks.add(item);
							}
						}else{
							// Queued items get state 0 and no database record here; only started
							// downloads are written below.
							waitingTasks.add(item);
							item.state = 0;
						}
						tasksByPkg.put(item.pkgName, item);
						
						// The old record is replaced by a fresh one with state 0, so a restarted
						// download does not keep a stale size or state.
						if(item.state == 1){
							DownloadInfo old = taskDb.findByPackage(item.pkgName);
							if(old != null){
								taskDb.deleteByPackage(old.pkgName);
							}
							
							DownloadInfo newTaskRecord = new DownloadInfo();
							newTaskRecord.pkgName = item.pkgName;
							newTaskRecord.appLabel = item.appLabel;
							newTaskRecord.versionCode = item.versionCode;
							newTaskRecord.certMd5 = item.certMd5;
							newTaskRecord.state = 0;
							newTaskRecord.size = item.size;
							newTaskRecord.url = item.url;
							taskDb.insert(newTaskRecord);
						}
						
						reporter.reportStart(item.pkgName);
						callbackHandler.postMessage(CallbackHandler.MSG_ADD, item);
						// Only the change from zero to one running task schedules the idle
						// checker. removeCallbacks first prevents a second copy from being queued.
						if(oldSize == 0 && runningTasks.size() == 1){
							workHandler.removeCallbacks(idleChecker);
							workHandler.post(idleChecker);
							
						}
					}
					break;
				case 2:
					softwareManager.installApp(DownloadService.apkFile(pkgName), DownloadService.this);
					break;
				case 4:
					// A null object makes the handler skip all table work and call
					// onTasksFailed(null).
					callbackHandler.postMessage(CallbackHandler.MSG_COMPLETE_ERROR, null);
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * 调用wget执行下载
	 * */
	public final class DownloadExecutor{
		private DownloadService service = DownloadService.this;
		/**
		 * wget options: -c resumes a partial file, -b runs in the background, -t 3 allows three
		 * tries, -T 20 sets a 20-second timeout, -o writes the log and -O writes the output file.
		 * The %s slots take the package name, the package name again, then the URL.
		 */
		private final String wgetCommandFormat = "-c -b -t 3 -T 20 -o " + tmpDir + File.separator + "%s.log -O " + tmpDir + File.separator + "%s.apk.tmp %s";
		private Context context = service;
		/**
		 * mkdir creates a single level only, so tmpDir is made after downloadDir, its parent. The
		 * bundled wget is then copied into the app's private "wget" directory and made executable;
		 * a chmod failure is only logged.
		 */
		public DownloadExecutor(){
			File downloadDirFile = new File(downloadDir);
			if(!downloadDirFile.exists()){
				downloadDirFile.mkdir();
			}
			
			File cacheDirFile = new File(CachePaths.cacheDir);
			if(!cacheDirFile.exists()){
				cacheDirFile.mkdir();
			}
			
			File tmpDirFile = new File(tmpDir);
			if(!tmpDirFile.exists()){
				tmpDirFile.mkdir();
			}
			
			String wgetPath = FileUtil.getAssetFile(context, "wget", context.getDir("wget", Context.MODE_PRIVATE).toString());
			try
			{
				Runtime.getRuntime().exec("chmod 700 " + wgetPath);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

		}
	
		/**
		 * A pid of zero or less (failed or never set) is ignored, so no kill is issued for it.
		 */
		public static void killProcess(int pid){
			if(pid > 0){
				ShellRunner.runCommand(null, ("kill -9 " + pid).split("\\s+"));
			}
		}
		
		/**
		 * Progress comes from two sources: the size is parsed from the wget log and the byte count
		 * from the temp file's length. Only task is changed, plus the stored size the first time
		 * it is learned.
		 */
		public static void updateProgress(DownloadExecutor context, DownloadItem task){
			File log = logFile(task.pkgName);
			if(!log.exists()){
				return;
			}
			String content = ApkIconLoader.readFile(log);
			boolean isDownloadNotCompleted = false;
			// Either marker counts as finished, whatever else the log contains.
			if(content.contains("100%") || content.contains("The file is already fully retrieved; nothing to do.")){
				isDownloadNotCompleted = false;
			}else{
				isDownloadNotCompleted = true;
			}
			if(content.contains("Length: ") && content.contains("Saving to: ") && isDownloadNotCompleted){ 
				if(task.size < 0){
					// Example: the log line "Length: 12345 (12K)" gives lenIndex just past
					// "Length: ", and the text up to the space before '(' is parsed as 12345.
					int lenIndex = content.indexOf("Length: ") + 8;
					task.size = Integer.parseInt(content.substring(lenIndex, content.indexOf('(', lenIndex) -1 ));
					DownloadInfo record = getTaskDb(context.service).findByPackage(task.pkgName);
					record.size = task.size;
					getTaskDb(context.service).update(record);
				}
				long len = tmpFile(task.pkgName).length();
				if(task.lastLength == -1){
					task.lastLength = len;
				}
				if(task.lastUpdate == -1){
					// Pretending the last sample was one second ago keeps the first deltaTime
					// above zero.
					task.lastUpdate = System.currentTimeMillis() - 1000;
				}
				long deltaTime = System.currentTimeMillis() - task.lastUpdate;
				task.progress = Math.min(1, len/(float)task.size);
				task.state = 2;
				// size - len divided by a speed in bytes per millisecond gives milliseconds, and
				// /1000 turns that into seconds. This line uses the speed from the previous call,
				// because speed is recomputed on the next line.
				task.remainTime = (task.size - len) / task.speed/1000;
				task.speed =  (len - task.lastLength)/(float)deltaTime ;
				task.lastLength = len;
				task.lastUpdate = System.currentTimeMillis();
				Logger.info("DownloadService", String.format("pkd:%d pkg:%S size:%d state:%d progress:%f downSpeed:%f remainTime:%f", task.pid, task.pkgName, task.size, task.state, task.progress, task.speed, task.remainTime));
			}else if(!isDownloadNotCompleted){
				task.state = 3;
				task.progress = 1;
				task.remainTime = 0;
			}
		}
		
		public final int startDownload(String url, String pkgname){
			File logFile = logFile(pkgname);
			// Deleting the old log keeps updateProgress from reading a finish marker left by an
			// earlier run.
			if(logFile.exists()){
				logFile.delete();
			}
			String commandStr = "./wget " + String.format(wgetCommandFormat, pkgname, pkgname, url);
			// The command is split on whitespace, so a path or URL containing spaces would break
			// it into extra arguments.
			String[] command = commandStr.split("\\s");
			int ret = -1;
			try {
				String processName = ShellRunner.runCommand(context.getDir("wget", Context.MODE_PRIVATE), command)[0];
				// wget -b reports its pid on its first line. For "Continuing in background, pid
				// 1234." the split on spaces and dots puts 1234 at index 4. Any exception along
				// the way yields -1.
				ret = Integer.valueOf(processName.split("[\\s.]")[4]);
			}catch (Exception e) {
				ret = -1;
			}
			return ret;
		}
		
		/**
		 * The PID column is located from the ps header: for "USER PID PPID ..." pidPos is 1. Live
		 * pids are then sorted so each running task can be checked with a binary search; a running
		 * task whose pid is absent is returned as dead.
		 */
		public List<DownloadItem> findDeadTasks(){
			List<DownloadItem> deadTasks = new ArrayList<DownloadItem>();
			String[] proc = ShellRunner.runCommand(null, "ps", "");
			int[] aliveIds = new int[proc.length-1];
			String[] columnNames = proc[0].trim().split("[\\s ]+");
			int pidPos = -1;
			for(int i = 0; i < columnNames.length; i++){
				if(columnNames[i].trim().equalsIgnoreCase("pid")){
					pidPos = i;
					break;
				}
			}
			for(int i = 1 ; i < proc.length; i++){
				String[] attrs = proc[i].trim().split("[\\s ]+");
				aliveIds[i-1]= Integer.parseInt(attrs[pidPos]);
			}
			Arrays.sort(aliveIds);
			for(int i = 0; i < runningTasks.size(); i++){
				int id = runningTasks.get(i).pid;
				boolean isShouldDie = (Arrays.binarySearch(aliveIds, id) < 0);
				if(isShouldDie){
					deadTasks.add(runningTasks.get(i));
				}
			}
			return deadTasks;
		}
	}
	
	public final class CallbackHandler extends Handler{
		public static final int MSG_COMPLETE_SUCCESS = 1;
		public static final int MSG_ADD = 3;
		public static final int MSG_CANCEL = 4;
		public static final int MSG_REMOVE = 6;
		public static final int MSG_COMPLETE_ERROR = 0;
		public static final int MSG_ADD_LIST = 5;
		private DownloadService service = DownloadService.this;
		/**
		 * Counts messages posted but not yet handled; handleMessage stops the service only when
		 * this is zero.
		 */
		private int pendingCount = 0;
		public CallbackHandler(Looper looper){
			super(looper);
		}
		
		/** 获取下载项对应软件的分析信息 */
		public static DownSoftInfo fetchSoftInfo(CallbackHandler handler, DownloadItem entity, final DownSoftInfo errorInfo)
		{
			SoftwareEntity info = entity.entity;
			if(info != null){
				RequestInfo mangerRequest = new RequestInfo();
				mangerRequest.type = 1;
				List<SoftFeature> mangerFeatureList = new ArrayList<SoftFeature>();
				SoftFeature mangerFeature = new SoftFeature();
				FeatureKey featureKey = new FeatureKey();
				String pkgName = info.getPkgName();
				featureKey.setUniCode(pkgName == null ? "" : pkgName);
				String appName = info.getAppName(); 
				featureKey.setSoftName(appName == null ? "" : appName);
				String version = info.getVersion();
				featureKey.setVersion(version == null ? "" : version);
				int versionCode = info.getVersionCode(); 
				featureKey.setVersionCode(versionCode);
				String certMD5 = info.getCertMD5();
				featureKey.setCert(certMD5 == null ? "" : certMD5);
				long size = info.getSize();
				featureKey.setFileSize((int)size);
				mangerFeature.setFeatureKey(featureKey);
				mangerFeature.setRequestType(3);
				mangerFeatureList.add(mangerFeature);
				ManagerCreator.getManager(MarketManager.class).fetchAnalyseInfo(mangerRequest, mangerFeatureList, new SoftInfoListener(handler, featureKey, errorInfo));
			}
			return errorInfo;
		}
		
		public final void postMessage(int what, Object msg){
			Message message = this.obtainMessage(what);
			message.obj = msg;
			message.sendToTarget();
			// The count is raised after the send, so the handler may decrement first; the clamp at
			// zero in handleMessage absorbs this.
			synchronized(this)
			{
				pendingCount++;
			}
		}
		
		@Override
		public final void handleMessage(Message msg){
			super.handleMessage(msg);
			try
			{
				// Cancelling writes record state 1. Together with 0 (started), 2 (failed) and 3
				// (complete), these are the record states this class writes.
				if(msg.what == MSG_CANCEL){
					DownloadItem item = (DownloadItem)msg.obj;
					DownloadInfo dbTask = taskDb.findByPackage(item.pkgName);
					if(dbTask != null){
						dbTask.state = 1;
						taskDb.update(dbTask);
					}
					reporter.reportItem(item);
					if(listener != null){
						listener.onTaskCompleted(item);
					}
				}else if(msg.what == MSG_ADD){
					DownloadItem item = (DownloadItem)msg.obj;
					if(listener != null){
						listener.onTaskAdded(item);
					}
				}else if(msg.what == MSG_REMOVE){
					DownloadItem item = null;
					if(msg.obj instanceof DownloadItem){
						item = (DownloadItem)msg.obj;
					}
					if(listener != null){
						listener.onTaskRemoved(item);
					}
				}else if(msg.what != -1){
					@SuppressWarnings("unchecked")
					Hashtable<String, DownloadItem> completedList = (Hashtable<String, DownloadItem>)msg.obj;
					if(completedList != null){
						List<DownloadItem> failedRecords = new ArrayList<DownloadItem>();
						for(DownloadItem item : completedList.values()){
							// failedRecords collects items only for MSG_COMPLETE_SUCCESS. Each
							// item's temp file becomes the APK and is installed, and then the
							// batch is marked state 3 and reported on a new thread.
							if(msg.what == MSG_COMPLETE_SUCCESS){
								failedRecords.add(item);	
								DownloadService.moveTmpToApk(item.pkgName);
								// 下载成功
								softwareManager.installApp(DownloadService.apkFile(item.pkgName), service);
							}
						}
						if(failedRecords.size() > 0){
							taskDb.updateStates(failedRecords, 3);
							// 需要上报的
							new Thread(new DownloadReportTask(this, failedRecords)).start();
						}
						
						if(msg.what == CallbackHandler.MSG_COMPLETE_ERROR){
							reporter.reportBatch(completedList.values());
							// 下载失败
							taskDb.updateStates(completedList.values(), 2);
						}
					}
					if(listener != null){
						switch(msg.what){
							case MSG_COMPLETE_ERROR:
								listener.onTasksFailed(completedList);
								break;
							case MSG_COMPLETE_SUCCESS:
								listener.onTasksRemoved(completedList);
								break;
							case 2:
								listener.onTasksCompleted(completedList);
								break;
							case MSG_ADD_LIST:
								listener.onTasksAdded(completedList);
								break;
						}
					}
					}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				synchronized(this){
					pendingCount --;
					pendingCount = (pendingCount < 0) ? 0 : pendingCount;
				}
			}
			// This runs even after an exception, because the finally block has already settled the
			// count. waitingTasks is not checked here.
			if(getRunningTasks(service).size() == 0 && pendingCount == 0){
				workHandler.removeCallbacks(idleChecker);
				reporter.reportAction(10);
				stopSelf();
			}
		}
	}
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		downloader = new DownloadExecutor();
		taskDb = ServiceFacade.getBlockRules();
		reporter = ActionReporter.getInstance();
		softwareManager = ManagerCreator.getManager(SoftwareManager.class);
		HandlerThread t = new HandlerThread("DownloadService");  // 工作线程
		t.start();
		workLooper = t.getLooper();
		workHandler = new Handler(workLooper);
		
		HandlerThread callbackThread = new HandlerThread("DownloadServiceCallBack");  // 回调线程
		callbackThread.start();
		callbackLooper = callbackThread.getLooper();
		callbackHandler = new CallbackHandler(callbackLooper);
	}

	@Override
	public void onDestroy() {
		// Quitting the loopers drops any messages still queued, so their listener calls never
		// happen.
		callbackLooper.quit();
		workLooper.quit();
		Logger.info("DownloadService", "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Clearing the listener makes later messages skip the client callbacks, while database
		// updates and installs still go on.
		listener = null;
		return super.onUnbind(intent);
	}
	
	public static Hashtable listToTable(DownloadService mService, List<DownloadItem> items){
		// If two items share a package name, the later one wins.
		Hashtable<String, DownloadItem> table = new Hashtable<String, DownloadItem>();
		for(DownloadItem item : items){
			table.put(item.pkgName, item);
		}
		return table;
	}

	/**
	 * These static accessors expose the live fields, not copies, to helpers that are given the
	 * service instance, such as DownloadScheduler.
	 */
	public static DownloadExecutor getDownloader(DownloadService mService)
	{
		return mService.downloader;
	}
	
	public static List<DownloadItem> getRunningTasks(DownloadService mService)
	{
		return mService.runningTasks;
	}
	
	public static List<DownloadItem> getWaitingTasks(DownloadService mService)
	{
		return mService.waitingTasks;
	}
	
	public static DownloadInfoDao getTaskDb(DownloadService mService)
	{
		return mService.taskDb;
	}
	
	public static ActionReporter getReporter(DownloadService mService)
	{
		return mService.reporter;
	}

	public static CallbackHandler getCallbackHandler(DownloadService mService)
	{
		return mService.callbackHandler;
	}

	public static Handler getWorkHandler(DownloadService mService)
	{
		return mService.workHandler;
	}

	public static byte[] getRunningLock(DownloadService mService)
	{
		return mService.runningLock;
	}

	public static Hashtable getTasksByPkg(DownloadService mService)
	{
		return mService.tasksByPkg;
	}
	
}
