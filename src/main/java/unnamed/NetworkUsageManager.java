/*
 * Tracks mobile-data and Wi-Fi byte counts and Wi-Fi connected time, keeping day and billing-month
 * totals that are persisted through INetworkDao and pushed to registered callbacks. initialize
 * loads the saved totals and closing day, and setEnabled(true) takes a traffic baseline and starts
 * NetworkService. Its UsageUpdateTask runs on a handler thread: it reads interface counters from
 * the proc net dev file, adds the change since lastNetData, rolls over day and month records,
 * saves, notifies, and reschedules itself. Connectivity broadcasts drive updateWifiState, which
 * opens and closes Wi-Fi intervals that the task folds into the time totals. A time-change
 * receiver reloads month totals and rolls the day over; only the callback list is guarded by lock.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.tencent.tmsecure.dao.INetworkDao;
import com.tencent.tmsecure.entity.NetDataEntity;
import com.tencent.tmsecure.entity.NetworkInfoEntity;
import com.tencent.tmsecure.service.BaseService;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.INetworkManagerCallBack;
import com.tencent.tmsecure.service.TMSService;
import com.tencent.tmsecure.service.manager.BaseManager;
import com.tencent.tmsecure.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Serves as the delegate clients call and as a callback itself: onChange fans each new usage
 * snapshot out to every registered callback.
 */
public final class NetworkUsageManager implements NetworkDelegate, INetworkManagerCallBack{

	private IManagerFactor factor;
	private INetworkDao networkDao;
	private BaseService service;
	private ConnectivityReceiver connectivityReceiver;
	private PackageManager packageManager;
	private Context context;
	private boolean receiverRegistered;
	private WifiManager wifiManager;
	private boolean wifiConnected;
	/**
	 * Latest Wi-Fi scan list, used only to decide whether Wi-Fi counts as connected.
	 */
	private List<ScanResult> scanResults;
	/**
	 * Cumulative counters from the previous snapshot; each tick's usage is the difference from
	 * these, and they are persisted so a restart resumes from the saved baseline.
	 */
	private NetDataEntity lastNetData;
	
	//最后清除日期
	private Date startDate;
	
	//间隔时间
	private long interval;
	
	//流量计算所依赖的字符串数组(需要更新的)
	private final String[] gprsInterfaces = {
            "rmnet", "pdp", "ppp", "ccinet", "ccmni",
            "vsnet"};
	
	/**
	 * Entries are matched as substrings of the lowercased interface name, so "wlan0" matches
	 * "wlan"; a name matching entries of both arrays is added to both groups.
	 */
	private final String[] wifiInterfaces = {
            "eth", "tiwlan", "wlan", "athwlan", "ip6tnlo"};
	
    // 添加监听接口
	private List<INetworkManagerCallBack> callbacks = new ArrayList<INetworkManagerCallBack>();
	
	//每月GPRS总额
	private long gprsTotal = 0;
	
	//当天GPRS使用量
	private long gprsUsedForDay = 0;
	
	//上月未清除前GPRS使用量
	private long gprsUsedForMonth = 0;
	
	//上月未清除前WIFI使用量
	private long wifiUsedForMonth = 0;
	
	//当天WIFI使用量
	private long wifiUsedForDay = 0;
	
	//当前使用WIFI时间
	private long wifiUsedTimeForDay = 0;
	
	//上月WIFI使用时间量
	private long wifiUsedTimeForMonth = 0;
	
	//流量清零日
	private int closingDay = -1; //由用户指定，暂时取默认值
	
	//获取数据路径
	private String procPath = null;
	
	//是否在运行
	private boolean running = false;
	
	/**
	 * Zero-length array used only as the monitor guarding callbacks.
	 */
	private byte[] lock = new byte[0];
	
	/**
	 * Start in milliseconds of the open Wi-Fi interval; -1 means no interval has been started yet.
	 */
	private long wifiStartTime = -1;
	
	//WIFI持续时间数组
	private ArrayList<Long> wifiDurations = new ArrayList<Long>();
	
	/**
	 * Registered in NetworkService.onCreate and unregistered in onDestory.
	 */
	private DateChangeReceiver timeReceiver = new DateChangeReceiver();
	
	
	/**
	 * Returns -1 when the package is not installed, which getRxBytes and getTxBytes turn into a -1
	 * result.
	 */
	private int getUid(String packageName) {
		ApplicationInfo appInfo;
		try {
			appInfo = packageManager.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			appInfo = null;
		}
		if (appInfo != null) {
			return appInfo.uid;
		} else {
			return -1;
		}
	}
	

	/**
	 * 判断列表中的元素是否在目标字符串中，用来获取流量信息
	 */
    private static boolean containsAny(List<String> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            // indexOf makes this a substring test; "tiwlan0" contains both "tiwlan" and "wlan",
            // but the early return means a list counts a name at most once.
            if (name.indexOf(list.get(i)) != -1) {
               return true;
            }
        }
        return false;
    }
    
	/**
	 * Registered for CONNECTIVITY_ACTION in NetworkService.onCreate; every connectivity broadcast
	 * re-evaluates the Wi-Fi state.
	 */
	final class ConnectivityReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			NetworkUsageManager.this.updateWifiState();
		}
		
	}
	
	/**
	 * Runs the periodic update on its own HandlerThread. usageThread is never started: the handler
	 * calls its run(), which delegates to UsageUpdateTask, so each tick executes on the handler
	 * thread.
	 */
	final class NetworkService extends BaseService {
		
		private HandlerThread handlerThread;
		private Handler handler;
		private Looper looper;
		
		private Thread usageThread;
		
		NetworkService() {
			usageThread = new Thread(new UsageUpdateTask());
		}
		
		@Override
		public IBinder onBind() {
			return null;
		}

		@Override
		public void onCreate(Context context) {
			super.onCreate(context);
			
			// getLooper waits until the started thread has prepared its looper, so the Handler is
			// bound to the background thread.
			handlerThread = new HandlerThread(getClass().getName());
			handlerThread.start();
			looper = handlerThread.getLooper();
			handler = new Handler(looper);
			
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// The flag stops a second onCreate from registering the same receiver twice.
			if (!receiverRegistered){
				NetworkUsageManager.this.context.registerReceiver(connectivityReceiver,intentFilter);
				receiverRegistered = true;
			}
			timeReceiver.register(context);
			wifiManager.startScan();
		}

		@Override
		public void onDestory() {
			super.onDestory();
			
			// Pending posts of the task are dropped before the looper quits, ending the handler
			// thread.
			handler.removeCallbacks(usageThread);
			looper.quit();
			
			if (receiverRegistered) {
				NetworkUsageManager.this.context.unregisterReceiver(connectivityReceiver);
				receiverRegistered = false;
			}
			
			timeReceiver.unregister(NetworkUsageManager.this.context);
		}

		@Override
		public void onStart() {
			super.onStart();
			
			// Removing first means repeated onStart calls leave one scheduled chain of ticks
			// instead of several.
			handler.removeCallbacks(usageThread);
			usageThread.setPriority(Thread.MIN_PRIORITY);
			handler.post(usageThread);
		}
		
		/**
		 * One tick: roll over day or month, add Wi-Fi time and traffic deltas, save, notify, then
		 * schedule the next tick.
		 */
		final class UsageUpdateTask implements Runnable {

			public void run() {
				Date now = new Date();
				Date start = startDate;
				Date dueDate = CalendarHelper.setDayOfMonth(now,closingDay);
				Date startDueDate = CalendarHelper.setDayOfMonth(start,closingDay);
				// Month rollover happens only on the closing day itself and only when the
				// closing-day dates built from now and startDate fall in different months; with
				// closingDay -1 getDate() never matches, so only the day branch can run.
				if (now.getDate() == closingDay && dueDate.getMonth() != startDueDate.getMonth()) {
					NetworkInfoEntity last = new NetworkInfoEntity();
					last.start_date = startDate;
					last.gprs_used_for_day = gprsUsedForDay;
					last.wifi_used_for_day = wifiUsedForDay;
					last.wifi_usedTime_for_day = wifiUsedTimeForDay;
					last.wifi_usedTime_for_month = wifiUsedTimeForMonth;
					networkDao.insert(last);
					startDate = new Date();
					gprsUsedForDay = 0;
					wifiUsedForDay = 0;
					wifiUsedTimeForDay = 0;
					gprsUsedForMonth = 0;
					wifiUsedForMonth = 0;
					wifiUsedTimeForMonth = 0;
					networkDao.clearLastNetworkInfoEntity();//清除配置文件中保存的数据
				} else {
					// The day check compares day of month only, so startDate March 5 and now April
					// 5 are not seen as a new day here.
					if (start.getDate() != now.getDate()) {
							//保存改天使用数据
							NetworkInfoEntity nei = new NetworkInfoEntity();
							nei.start_date = startDate;
							nei.gprs_used_for_day = gprsUsedForDay;
							nei.wifi_used_for_day = wifiUsedForDay;
							nei.wifi_usedTime_for_day = wifiUsedTimeForDay;
							nei.wifi_usedTime_for_month = wifiUsedTimeForMonth;
							networkDao.insert(nei);
							gprsUsedForDay = 0;
							wifiUsedForDay = 0;
							wifiUsedTimeForDay = 0;
							// Saved while startDate still holds the old day; the save at the end
							// of the tick stores the new date.
							saveUsageInfo();                     //回存为新的一天做准备
							startDate = new Date();
					}
				}
				
                //WIFI流量方案
			
				if (wifiStartTime == -1) { 
					// After a reset to -1 the interval starts now, so this tick adds no
					// open-interval time.
					wifiStartTime = System.currentTimeMillis();
				}
				// Wi-Fi time grows only while the service is enabled. The open interval, while Wi-Fi
				// is connected, and the durations closed by earlier disconnects are added to both
				// the day and month totals.
				if (networkDao.getNetWorkServiceStatus()) {
					long wifiUsedTime = wifiConnected ? System.currentTimeMillis() - wifiStartTime : 0;
					wifiUsedTimeForDay = wifiUsedTimeForDay + wifiUsedTime;
					wifiUsedTimeForMonth = wifiUsedTimeForMonth + wifiUsedTime;
					for (int i = 0; i < wifiDurations.size(); i ++) {
						wifiUsedTimeForDay = wifiUsedTimeForDay + wifiDurations.get(i);
						wifiUsedTimeForMonth = wifiUsedTimeForMonth + wifiDurations.get(i);
					}
				}
				// Closed durations are dropped even when the service status is off, so time while
				// disabled is never counted.
				wifiDurations.clear();
				// Each tick restarts the open interval; connected at 10:00 with ticks at 10:05 and
				// 10:10, each tick adds 300000 ms.
				wifiStartTime = System.currentTimeMillis();
				
				// 3G/2G TELEPHONE FLOW
               
				NetDataEntity fineData = readTrafficSnapshot();
				
				// Mobile usage is only counted when the summed received bytes are above zero.
				if (fineData.gprs_receiver > 0) {
					long current = fineData.gprs_receiver + fineData.gprs_translate;
					long last = lastNetData.gprs_receiver + lastNetData.gprs_translate;
					// A sum of -1 or 0 means no usable baseline, so current becomes the baseline
					// and this tick adds 0; replacing lastNetData here also makes the Wi-Fi delta
					// below 0 for this tick.
					if (last == -1 || last == 0) {
						lastNetData = fineData;
						last = current;
					}
					long bytes = current - last;
					// A negative delta means the counters went down, as after an interface reset;
					// then the whole current value is counted, e.g. last 5000 and current 1200
					// adds 1200.
					if (bytes < 0) {
						bytes = current;
					}
					gprsUsedForDay = gprsUsedForDay + bytes;
					gprsUsedForMonth = gprsUsedForMonth + bytes;
				}
				
				//WIFI流量
			
				if(fineData.wifi_receiver > 0 ) {
					long current=fineData.wifi_receiver + fineData.wifi_translate;
					long last = lastNetData.wifi_receiver + lastNetData.wifi_translate;
					if (last == -1 || last == 0) {
						lastNetData = fineData;
						last = current;
					}
					long bytes = current - last;
					if (bytes < 0) {
						bytes = current;
					}
					wifiUsedForDay = wifiUsedForDay + bytes;
					wifiUsedForMonth = wifiUsedForMonth + bytes;
				}
				
				// The new snapshot becomes the baseline for both groups only after both deltas are
				// taken.
				lastNetData = fineData;
				//保存TELEPHONE和WIFI的数据
				networkDao.setLastNetDataEntity(lastNetData);
				
				// The saved entity is the same object passed to the callbacks.
				NetworkInfoEntity info = saveUsageInfo();
				onChange(info);
				
				Date dNow = new Date();
				// Next tick is tomorrow 00:00:01; at 23:58:00 with a 5-minute interval daysPeriod
				// is 121000 ms, so the tick lands just after midnight and the day rollover runs
				// promptly.
				Calendar calendar = new GregorianCalendar();
				calendar.add(Calendar.DATE, +1);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 1);
				calendar.set(Calendar.MILLISECOND, 0);
				Date dStart = calendar.getTime();
				long daysPeriod = dStart.getTime()-dNow.getTime();//当前到明天零点的时间

				// 如果间隔超过到明天零点的时间，就在零点后统计；否则按interval统计
				handler.postDelayed(usageThread, interval > daysPeriod ? daysPeriod
						: interval);
			}
		}
		
		
	}
	
	
	/**
	 * Sums cumulative counters per interface group: row 0 is Wi-Fi, row 1 mobile; columns are
	 * received bytes, received packets, sent bytes, sent packets.
	 */
	private NetDataEntity readTrafficSnapshot() {
        long[][] data = new long[2][4];
        data[0][0] = 0;
        data[0][1] = 0;
        // wifi_receiver
        data[0][2] = 0;
        data[0][3] = 0;
        // wifi_translate

        data[1][0] = 0;
        data[1][1] = 0;
        // gprs_receiver
        data[1][2] = 0;
        data[1][3] = 0;
        // gprs_translate

        if (procPath == null || procPath.equals("")) {
            if (new File("/proc/self/net/dev").exists()) {
                procPath = "/proc/self/net/dev";
            } else {
                if (new File("/proc/net/dev").exists()) {
                    procPath = "/proc/net/dev";
                } else {
                    procPath = "error";
                }
            }
        }

        NetDataEntity traffic = new NetDataEntity();

        // 读取文件
        String[] netAry = FileUtil.readLinesFromMemoryFile(new File(procPath));

        List<String> netTypes = Arrays.asList(gprsInterfaces);
        List<String> wifiTypes = Arrays.asList(wifiInterfaces);
        
        for (int i = 0, count = netAry.length; i < count; i++) {
            netAry[i] = netAry[i].trim();
            // 空格、(正或负):、空格分隔开，包含几个接收字段
            String[] netInfo = netAry[i].trim().split("[: ]+");
            String netType = netInfo[0].trim();
            // 添加wifi流量统计
            String typeTemp = netType.toLowerCase();
            if (NetworkUsageManager.containsAny(wifiTypes, typeTemp)) {
                data[0][0] = data[0][0] + Long.parseLong(netInfo[1]);
                data[0][1] = data[0][1] + Long.parseLong(netInfo[2]);
                data[0][2] = data[0][2] + Long.parseLong(netInfo[9]);
                data[0][3] = data[0][3] + Long.parseLong(netInfo[10]);
            }
            // 添加电话流量统计
            typeTemp = netType.toLowerCase();
            if (NetworkUsageManager.containsAny(netTypes, typeTemp)) {
                data[1][0] = data[1][0] + Long.parseLong(netInfo[1]);
                data[1][1] = data[1][1] + Long.parseLong(netInfo[2]);
                data[1][2] = data[1][2] + Long.parseLong(netInfo[9]);
                data[1][3] = data[1][3] + Long.parseLong(netInfo[10]);
            }
        }
        traffic.gprs_receiver = data[1][0];
        traffic.gprs_receiver_pks = data[1][1];
        traffic.gprs_translate = data[1][2];
        traffic.gprs_translate_pks = data[1][3];
        traffic.wifi_receiver = data[0][0];
        traffic.wifi_receiver_pks = data[0][1];
        traffic.wifi_translate = data[0][2];
        traffic.wifi_translate_pks = data[0][3];
        return traffic;
    }
	
	/**
	 * Copies the live fields into a new entity and stores it as the last entity; the remaining
	 * figure is total minus used and goes negative once usage passes the total.
	 */
	private NetworkInfoEntity saveUsageInfo(){
		NetworkInfoEntity info = new NetworkInfoEntity();
		info.gprs_total = gprsTotal;
		info.gprs_used_for_month = gprsUsedForMonth;
		info.gprs_retial_for_month = gprsTotal - gprsUsedForMonth;
		info.gprs_used_for_day = gprsUsedForDay;
		info.wifi_used_for_month = wifiUsedForMonth;
		info.wifi_used_for_day = wifiUsedForDay;
		info.wifi_usedTime_for_day = wifiUsedTimeForDay;
		info.wifi_usedTime_for_month = wifiUsedTimeForMonth;
		info.start_date = startDate;
		networkDao.saveLastNetworkInfoEntity(info);
		
		return info;
	}
    
    private void updateWifiState() {
    	scanResults = wifiManager.getScanResults();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Wi-Fi counts as connected only with a non-null SSID, an assigned network id and a
        // non-empty scan list. A new connection opens an interval, and a disconnect closes it
        // into wifiDurations.
        if (wifiInfo != null && wifiInfo.getSSID() != null && wifiInfo.getNetworkId() != -1 && scanResults != null && scanResults.size() > 0 ) {          
                if (wifiConnected == false) {
                	wifiStartTime = System.currentTimeMillis();                   
                } 
                wifiConnected = true;
        } else {
        	if (wifiConnected == true) {
        		// With no recorded start the closed interval counts as 0 ms.
        		if (wifiStartTime == -1) {
        			wifiStartTime = System.currentTimeMillis();
    			}
        		long wifiDuration = System.currentTimeMillis() - wifiStartTime;
        		wifiDurations.add(wifiDuration);
        		wifiConnected = false;
        	}
        }
    }
	

	@Override
	public int getType() {
		return BaseManager.TYPE_FOREVER;
	}

	/**
	 * The returned id is the callback's hashCode, the key removeCallbackById searches for.
	 */
	public int addCallback(INetworkManagerCallBack callBack) {
		synchronized (lock) {
			callbacks.add(callBack);
		}
		return callBack.hashCode();
	}
	
	/**
	 * Returns -1 when the SDK level is below 8 or the package is unknown; otherwise the per-uid
	 * count from TrafficStats.
	 */
	public long getRxBytes(String packageName) {
		if (isSdkSupported()) {
			int uid = getUid(packageName);
			if (uid != -1) {
				return TrafficStats.getUidRxBytes(uid);
			}
		}
		return -1L;
	}
	
	public long getTxBytes(String packageName) {
		if (isSdkSupported()) {
			int uid = getUid(packageName);
			if (uid != -1) {
				return TrafficStats.getUidTxBytes(uid);
			}
		}
		return -1L;
	}
	
	/**
	 * Codes 0 to 4 map to milliseconds, e.g. 1 gives 10000; any other code leaves interval
	 * unchanged.
	 */
	public void setInterval(int enInterval) {
		switch(enInterval){
		case 0:                        //默认五分钟
			interval = 5 * 60 * 1000;
			break;
		case 1:                         //为10s
			interval = 10 * 1000;
			break;
		case 2:                           //30s
			interval = 30 * 1000;
			break;
		case 3:                        //2s
			interval = 2 * 1000;
			break;
		case 4:                           //500ms
			interval = 500;
		}
	}

	@Override
	public void initialize(IManagerFactor mFactor, Context cxt) {
		factor = mFactor;
		networkDao = factor.getNetworkDao();
		
		service = new NetworkService();
		
		context = cxt;
		packageManager = context.getPackageManager();
		
		closingDay = networkDao.getClosingDayForMonth();
		NetworkInfoEntity info = networkDao.getLastNetworkInfoEntity(); 
		
		gprsTotal = info.gprs_total;
		gprsUsedForDay = info.gprs_used_for_day;  //目前为止当天的使用量
		gprsUsedForMonth = info.gprs_used_for_month;
		wifiUsedForMonth = info.wifi_used_for_month;
		wifiUsedForDay = info.wifi_used_for_day;
		wifiUsedTimeForDay = info.wifi_usedTime_for_day;
		wifiUsedTimeForMonth = info.wifi_usedTime_for_month;
		startDate = info.start_date;  //开始日期
		// Every initialize resets the tick interval to 5 minutes.
		setInterval(0);
		
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		connectivityReceiver = new ConnectivityReceiver();
		// Takes the Wi-Fi state before any broadcast arrives, opening an interval if already
		// connected.
		updateWifiState();
		
	}

	/**
	 * Enabling restores the stored baseline, or takes a fresh snapshot when it is missing or its
	 * received bytes are negative, so the first tick counts only traffic from now; disabling folds
	 * the open interval and closed durations into the time totals.
	 */
	public void setEnabled(boolean enabled) {
		networkDao.setNetWorkServiceStatus(enabled);
		running = enabled;
		if (running) {
			lastNetData = networkDao.getLastNetDataEntity();
			wifiStartTime = System.currentTimeMillis();
			if (lastNetData == null || lastNetData.gprs_receiver < 0) {
				lastNetData = readTrafficSnapshot();
				networkDao.setLastNetDataEntity(lastNetData);
			}
			TMSService.startService(service);
		} else {
			saveUsageInfo();
			TMSService.stopService(service);
			
			if (wifiConnected) {
				if (wifiStartTime == -1) {
					wifiStartTime = System.currentTimeMillis();
				}
    			long wifiDuration = System.currentTimeMillis() - wifiStartTime;
    			wifiUsedTimeForDay = wifiUsedTimeForDay + wifiDuration;
    			wifiUsedTimeForMonth = wifiUsedTimeForMonth + wifiDuration;
    		}
			for (int i = 0; i < wifiDurations.size(); i ++) {
				wifiUsedTimeForDay = wifiUsedTimeForDay + wifiDurations.get(i);
				wifiUsedTimeForMonth = wifiUsedTimeForMonth + wifiDurations.get(i);
			}
			wifiDurations.clear();
			// -1 makes the next interval start from scratch rather than from a stale time.
			wifiStartTime = -1;
		}
	}
	
	public long getInterval() {
		return interval;
	}

	/**
	 * Searches from the end, so among callbacks sharing a hash the latest added is removed;
	 * returns null when none matches.
	 */
	public INetworkManagerCallBack removeCallbackById(int cID) {
		synchronized (lock) {
			for (int i = callbacks.size() - 1; i >= 0; i--) {
				if (callbacks.get(i).hashCode() == cID) {
					return callbacks.remove(i);
				}
			}
		}
		return null;
	}
	
	/**
	 * Removes by equals and returns the callback, or null when it was not registered.
	 */
	public INetworkManagerCallBack removeCallback(INetworkManagerCallBack callback){
		synchronized (lock) {
			if (callbacks.remove(callback)){
				return callback;
			} else {
				return null;
			}
		}
	}
	
	/**
	 * Clears the totals and the stored history, then takes a fresh baseline so later deltas count
	 * only traffic after the reset.
	 */
	public void reset() {
		gprsUsedForDay = 0;
		gprsUsedForMonth = 0;
		wifiUsedForMonth = 0;
		wifiUsedForDay = 0;
		wifiUsedTimeForDay = 0;
		wifiUsedTimeForMonth = 0;
		networkDao.clearLastNetworkInfoEntity();
		networkDao.clearAll();
		startDate = new Date(); 
		lastNetData = readTrafficSnapshot();
		networkDao.setLastNetDataEntity(lastNetData);
		// The cleared figures are stored at once, so the month reads 0 before the next tick (or
		// with the monitor off).
		saveUsageInfo();
	}
	
	/**
	 * Merges the stored daily records with today's live totals and adds -1 placeholders for each
	 * date in the closing-day range that has no record, then sorts.
	 */
	public List<NetworkInfoEntity> getUsageList() {
		List<NetworkInfoEntity> list = networkDao.getAll();
		NetworkInfoEntity now;
		List<Date> dates;
	
	   if (this != null) {
			now = new NetworkInfoEntity();
			now.gprs_used_for_day = gprsUsedForDay;
			now.gprs_used_for_month = gprsTotal;
			now.gprs_used_for_month = gprsUsedForMonth;
			now.gprs_retial_for_month = gprsTotal - gprsUsedForMonth;
			now.wifi_used_for_month = wifiUsedForMonth;
			now.wifi_used_for_day = wifiUsedForDay;
			now.wifi_usedTime_for_day = wifiUsedTimeForDay;
			now.wifi_usedTime_for_month = wifiUsedTimeForMonth;
			now.start_date = startDate;
			
			dates = CalendarHelper.getDateRange(closingDay);
		} else {
			now = networkDao.getLastNetworkInfoEntity();
			dates = CalendarHelper.getDateRange(networkDao.getClosingDayForMonth());
		}           
		
		//判断是否在list中
		boolean found = false;
		// Matching by year, month and day: when a stored record already has today's date, today's
		// live counts are added to it instead of adding a new entry.
		for (int i = 0; i <list.size(); i ++) {
			NetworkInfoEntity old = list.get(i);
			if (old.start_date.getYear() == now.start_date.getYear() 
					&& old.start_date.getMonth() == now.start_date.getMonth()
					&& old.start_date.getDate() == now.start_date.getDate()) {
				found = true;
				old.gprs_used_for_day = old.gprs_used_for_day + now.gprs_used_for_day;
				old.wifi_used_for_day = old.wifi_used_for_day + now.wifi_used_for_day;
				break;
			}
		}
		
		
		// Today's entry is added only when its start date is not before the first date of the
		// range.
		if (!found && now.start_date.getTime() >= dates.get(0).getTime()) {//the flow of today insert
			list.add(now);
		}
		
		// Placeholders use -1 usage; a date counts as present when month and day match an entry,
		// ignoring the year.
		for(Date date : dates) {                                              //时间结构体
			now = new NetworkInfoEntity();
			now.start_date = date;
			now.gprs_used_for_day = -1;
			now.wifi_used_for_day = -1;
			boolean exist = false;
			for(int i = 0; i < list.size(); i++) {
				if(list.get(i).start_date.getMonth() == now.start_date.getMonth()
						&& list.get(i).start_date.getDate() == now.start_date.getDate()) {
					exist = true;
					break;
				}
			}
			
			if(!list.contains(now) && !exist)
			{
				list.add(now);
			}
		}
		 // Sorting relies on NetworkInfoEntity's natural ordering.
		 Collections.sort(list);
		return list;
	}
	
	public static boolean isSdkSupported() {
		// Build.VERSION.SDK is a string and is parsed here; level 8 is where the per-uid
		// TrafficStats calls first exist.
		return new Integer(Build.VERSION.SDK).intValue() >= 8;
	}


	public boolean isRunning() {
		return running;
	}
	
	/**
	 * Only while running: reloads the closing day, total and month usage from storage, then calls
	 * startService again.
	 */
	public void refresh(){
	 	if (running){
	 	 	closingDay = networkDao.getClosingDayForMonth();
	 	 	gprsTotal = networkDao.getTotalGPRS();
	 	 	gprsUsedForMonth = networkDao.getGPRSUsedForMonth();
	 	 	wifiUsedForMonth = networkDao.getWifiUsedFlowForMonth();
	 	 	TMSService.startService(service);
	 	}
	}

	@Override
	public void onChange(NetworkInfoEntity netInfo) {
	
		synchronized (lock) {
			try {
				for (INetworkManagerCallBack callBack : callbacks) {
					callBack.onChange(netInfo);
				}
			} catch(Exception exception) {
				
			}
		}
	}
	
	/**
	 * Reacts to the system clock being set: reloads the month totals from storage, closes the day
	 * when the date moved, and on a month change also restarts the start date and day totals.
	 */
	final class DateChangeReceiver extends BroadcastReceiver {

		private NetworkUsageManager manager;
		private boolean registered;

		DateChangeReceiver() {
			manager = NetworkUsageManager.this;
		}

		/**
		 * 注册广播接收者
		 */
		public void register(Context context) {
			// The flag makes register and unregister safe to repeat.
			if (!registered) {
				IntentFilter filter = new IntentFilter(
						Intent.ACTION_TIME_CHANGED);// 注册时间改变的广播
				context.registerReceiver(this, filter);
				registered = true;
			}
		}

		public void unregister(Context context) {
			if (registered) {
				context.unregisterReceiver(this);
				registered = false;
			}
		}

		@Override
		public void onReceive(Context context, Intent data) {
			// 如果时间改变
			if (data.getAction().equals(Intent.ACTION_TIME_CHANGED)) { 				
				// The open Wi-Fi interval restarts at the new clock, so the jump itself is not
				// counted as connected time.
				manager.wifiStartTime = System.currentTimeMillis();// 记录改变时候WIFI的开始时间
				
				//计算刚开始的信息
				Date now = new Date();
				Date start = manager.startDate;
				manager.gprsUsedForMonth = manager.networkDao.getGPRSUsedForMonth();
				manager.wifiUsedForMonth = manager.networkDao.getWifiUsedFlowForMonth();
				manager.wifiUsedTimeForMonth = manager.networkDao.getWifiUsedTimeForMonth();
				
				// Unlike the task, this also compares the month, so startDate March 5 with the
				// clock set to April 5 still closes the day.
				if (start.getDate() != now.getDate()
						|| now.getMonth() != start.getMonth()) {
					//保存改天使用数据
					NetworkInfoEntity nei = new NetworkInfoEntity();
					nei.start_date = manager.startDate;
					nei.gprs_used_for_day = manager.gprsUsedForDay;
					nei.wifi_used_for_day = manager.wifiUsedForDay;
					nei.wifi_usedTime_for_day = manager.wifiUsedTimeForDay;
					nei.wifi_usedTime_for_month = manager.wifiUsedTimeForMonth;
					manager.networkDao.insert(nei);
					manager.gprsUsedForDay = 0;
					manager.wifiUsedForDay = 0;
					manager.wifiUsedTimeForDay = 0;
					manager.saveUsageInfo();                     //回存为新的一天做准备
					manager.startDate = new Date();
				} 
			
				// Uses start captured before the day branch changed startDate, so the month check
				// still sees the old month.
				if (now.getMonth() != start.getMonth()) {   
					
					manager.startDate = new Date();
					manager.gprsUsedForDay = 0;
					manager.wifiUsedForDay = 0;
					manager.wifiUsedTimeForDay = 0;
					manager.networkDao.clearLastNetworkInfoEntity();//清除配置文件中保存的数据
				}
			}			
		}
	}


}
