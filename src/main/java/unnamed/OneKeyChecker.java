/*
 * Runs the one-key check and the optimize-all steps for a screen and reports each result. Each
 * query method builds CheckResultItem messages stamped with a kind and hands them to a
 * ResultListener as onStart, then onUpdate or onComplete; the Async variants supply a listener
 * built around this checker. The send methods and postItem put items on the shared Handler, with
 * arg1 telling how they were sent. startScan guards a single background scan with static flags,
 * and the cancelled flag stops a running cloud scan. A self-contained XXTEA encrypt and decrypt
 * pair sits on byte-to-int packing helpers.
 */
package unnamed;

import BELNONOR.TrustSoftType;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.uilib.service.BubbleTipsManager;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.entity.NetworkInfoEntity;
import com.tencent.tmsecure.entity.VirusScanResult;
import com.tencent.tmsecure.entity.UpdateCheckResult;
import com.tencent.tmsecure.service.IUpdateCheckListener;
import com.tencent.tmsecure.service.IVirusScanListener;
import com.tencent.tmsecure.service.manager.UpdateManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.OptimizeManager;
import com.tencent.tmsecure.service.manager.SoftwareManager;
import com.tencent.tmsecure.service.manager.VirusManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds scan and query state for one screen. Results reach the UI either through listener
 * callbacks or as messages posted to the handler.
 */
public class OneKeyChecker{
	
	/**
	 * Set true by the constructor and before every scanApps, and set false by disable, which
	 * cancelPending reaches when pendingAction is 1.
	 */
	public boolean enabled;
	
	/**
	 * Cleared by startScan and set by cancelPending or setCancelled; a running doCloudScan reads
	 * it through onContinueScan and stops asking to continue once it is true.
	 */
	public boolean cancelled;

	public String currentAppName;
	
	public Context context;
	
	/**
	 * Read by cancelPending, where a value of 1 makes a cancel also disable the checker.
	 */
	public int pendingAction;
	
	/**
	 * Receives every message from sendResultWithArg and postItem, so it must be the non-null
	 * handler the public constructor stores.
	 */
	public Handler handler;
	
	/**
	 * Cleared by queryCacheData before each cache request, together with cacheCount.
	 */
	public ArrayList<AppEntity> entities;
	
	public int cacheCount;
	
	public NetworkDataManager networkDataManager;
	
	/**
	 * Static, so it is shared by all checkers; startScan sets it together with scanning when it
	 * launches a thread.
	 */
	public static boolean scanStarted = false;
	
	/**
	 * Checked and set by startScan; nothing in this class sets it back to false.
	 */
	public static boolean scanning = false;
	
	/**
	 * Holds the thread from the last accepted startScan; a refused call leaves it as it was.
	 */
	public Thread scanThread;
	
	/**
	 * Leaves handler, context, entities and the network manager null, so the send and query
	 * methods depend on the public constructor instead.
	 */
	private OneKeyChecker(){
	}
	
	public OneKeyChecker(Context context, final Handler handler){
		this.entities = new ArrayList<AppEntity>();
		this.enabled = true;
		// text starts empty, and no other method here writes it.
		this.text = "";
		this.handler = handler;
		this.context = context;
		// Built from the application context, not the passed one, so it does not hold on to the
		// caller's context.
		this.networkDataManager = new NetworkDataManager(BelnoNorApplication.getAppContext());
	}
	
	/**
	 * Counts whole days from time2 to time1. For example, a gap of 90,000,000 ms gives 1. A time2
	 * of 0 or below (such as the -1 pref default) gives 0, and so does a negative gap.
	 */
	public static long daysSince(long time1, long time2) {
	    long days = 0;
	    if (time2 > 0) {
	      long gap = time1 - time2;
	      // Integer division drops partial days, so a gap of 86,399,999 ms still counts as 0.
	      days = gap / 86400000;
	      if (days < 0) {
	        days = 0;
	      }
	    }
	    return days;
	  }
	
	/**
	 * Packs bytes little-endian, four to an int. For example, {1,2,3,4,5} becomes 0x04030201 and
	 * 0x05. A trailing 1 to 3 bytes fill one extra int, so iArray must hold at least
	 * ceil(bt.length / 4) ints.
	 */
	private static void packBytes(byte[] bt, int[] iArray) {
	    int temp_int=0;
	    int iIterator = 0;
	    int k = bt.length >> 2;
	    // Each pass reads four bytes, lowest address into the lowest byte, and leaves iIterator
	    // four bytes further on, where the leftover step resumes.
	    for(temp_int=0;temp_int<k;temp_int++){
	       int i = iIterator+1;
	       iArray[temp_int] = bt[iIterator] & 0xFF;
	       iIterator = i+1;
	       iArray[temp_int] |= (bt[i] & 0xFF) << 8;
	       iIterator = (i+1)+1;
	       iArray[temp_int] |= (bt[i+1] & 0xFF) << 16;
	       iIterator = ((i+1)+1)+1;
	       iArray[temp_int] |= (bt[(i+1)+1] & 0xFF) << 24;
	    }

	    // Packs the leftover bytes, when the length is not a multiple of 4, into the next int.
	    if(iIterator < bt.length) {
	        // For {1,2,3,4,5} the loop stops at index 4, so the 5 lands alone in the low byte of
	        // the second int.
	        iIterator = iIterator+1;
	        iArray[temp_int] = bt[iIterator-1] & 0xFF;
	        int s = 8;
	        while(iIterator<bt.length){
	            iArray[temp_int] = iArray[temp_int] | (bt[iIterator] & 0xFF) << s;
	            iIterator++;
	            s+=8;
	        }
	    }
	}
	
	/**
	 * Reverse of packBytes. It writes at most k ints, and no more full ints than fit in bt. A
	 * partial last int is written only when words remain and bt still has room.
	 */
	private static void unpackBytes(int[] iArray, int k, byte[] bt) {
	    // Full ints are limited by both k and the room in bt. For example, k = 2 with a 5-byte bt
	    // gives k1 = 1: bytes 0 to 3 come from the first int, and only the low byte of the second
	    // int fills bt[4].
	    int k1 = bt.length >> 2;
	    if(k1 > k) k1 = k;

	    int iIterator = 0;
	    int temp_int=0;
	    for(temp_int=0;temp_int<k1;temp_int++){
	       int i = iIterator+1;
	       bt[iIterator] = (byte) iArray[temp_int];
	       iIterator = i+1;
	       bt[i] = (byte) (iArray[temp_int] >>> 8);
	       iIterator = (i+1)+1;
	       bt[i+1] = (byte) (iArray[temp_int] >>> 16);
	       iIterator = ((i+1)+1)+1;
	       bt[(i+1)+1] = (byte) (iArray[temp_int] >>> 24);
	    }
	    // Runs only when an int is left unwritten and bt has room; the inner loop stops at the end
	    // of bt, dropping that int's higher bytes.
	    if (k > k1 && iIterator < bt.length) {
	        int i = iIterator + 1;
	        bt[iIterator] = (byte) iArray[temp_int];
	        for (int s=8; s<=24 && i<bt.length; s+=8, i++) {
	            bt[i] = (byte) (iArray[temp_int] >>> s);
	        }
	    }
	}
	
	// Keys longer than 16 bytes are reduced to their MD5 digest
	private static byte[] md5(byte[] bt){
		if(bt != null && bt.length>16){
			byte[] bt_tmp = null;
			try {
			    MessageDigest md = MessageDigest.getInstance("MD5");
			    md.update(bt);
			    byte[] bt2 = md.digest();
			    bt_tmp = bt2;
			} catch (NoSuchAlgorithmException e) {
			    bt_tmp = null;
			}
			return bt_tmp;
		}else{
			return bt;
		}
	}
	
	/**
	 * Uses the XXTEA block rounds. For any non-empty data, the output is a multiple of 4 bytes and
	 * is always longer than the input.
	 */
	public static byte[] encrypt(byte[] data, byte[] key){
	    int DELTA = 0x9e3779b9;
	    byte[] bt_aimKey = null;
	    bt_aimKey = md5(key);
	    // Null or empty data is returned unchanged.
	    if (data == null || bt_aimKey == null || 0 == data.length)
	        return data;
	    // One extra int stores the original length. For example, 8 bytes give 2+1 = 3 ints, and 5
	    // bytes give 1 full int, 1 partial int and 1 length int, which is also 3.
	    int iArray_length = 0;
	    if (0 == data.length % 4)
	        iArray_length = (data.length >>> 2) + 1;
	    else
	        iArray_length = (data.length >>> 2) + 2;

	    int[] a = new int[iArray_length];
	    packBytes(data, a);
	    // Fills the last int, which packBytes leaves alone because it only writes ceil(length / 4)
	    // ints.
	    a[iArray_length - 1] = data.length;

	    int _length = 0;
	    // After md5 the key is at most 16 bytes, so this gives at most 4 and the check below makes
	    // it exactly 4; a 10-byte key gives 3, raised to 4.
	    if (0 == bt_aimKey.length % 4)
	        _length = bt_aimKey.length >>> 2;
	    else
	        _length = (bt_aimKey.length >>> 2) + 1;
	    // The rounds index b[p & 3 ^ e], which is always 0..3, so the key needs at least 4 words.
	    // A key shorter than 16 bytes leaves its upper words zero.
	    if (_length < 4)
	        _length = 4;

	    int[] b = new int[_length];
	    for(int i=0;i<_length;i++){
	        b[i] = 0;
	    }
	    packBytes(bt_aimKey, b);

	    // n is the index of the last int; z starts as that word and y as the first, since each
	    // word is mixed with both neighbours and the array wraps round.
	    int n = a.length - 1;
	    int z = a[n], y = a[0];
	    int sum = 0, e;
	    // The round count shrinks as the data grows. For example, 3 ints give 6 + 52/3 = 23
	    // rounds.
	    int q = 6 + 52 / (n + 1);
	    int p = 0;
	    // Each round adds DELTA to sum and takes e from it; the inner loop updates a[0] to a[n-1]
	    // from the right neighbour y and the just-updated left word z, then a[n] is updated with
	    // a[0] as y.
	    while (q-- > 0) {
	        sum += DELTA;
	        e = (sum >>> 2) & 3;
	        for (p = 0; p < n; p++) {
	            y = a[p + 1];
	            a[p] += ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ (sum ^ y) + (b[p & 3 ^ e] ^ z);
	            z = a[p];
	        }
	        y = a[0];
	        z = a[n] += ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ (sum ^ y) + (b[p & 3 ^ e] ^ z);
	    }

	    // Four bytes per int, so 5 bytes of data come back as 12 bytes.
	    byte[] retByte = new byte[a.length << 2];
	    unpackBytes(a, a.length, retByte);
	    return retByte;
	}
	
	/**
	 * Must mirror encrypt exactly: the same key handling, the same round count, and the rounds in
	 * reverse.
	 */
	public static byte[] decrypt(byte[] data, byte[] key) {
	    // This is the same bit pattern as DELTA in encrypt, read as a signed int: 0x9e3779b9 -
	    // 2^32 = -1640531527.
	    int delta = -1640531527;
	    byte[] bt_aimKey = null;
	    bt_aimKey = md5(key);

	    if (data != null && bt_aimKey != null && 0 != data.length) {
	        // A valid ciphertext is whole ints, with at least one data int plus the length int.
	        if (0 != data.length % 4 || data.length < 8) {
	            return null;
	        } else {
	            int _length = 0;
	            // One int per four bytes; once the rounds are undone, the last of them is the
	            // stored length.
	            int[] a = new int[data.length >>> 2];
	            packBytes(data, a);

	            _length = 0;
	            if (0 == bt_aimKey.length % 4)
	                _length = bt_aimKey.length >>> 2;
	            else
	                _length = (bt_aimKey.length >>> 2) + 1;
	            if (_length < 4)
	                _length = 4;

	            int[] b = new int[_length];
	            for(int i=0;i<_length;i++){
	                b[i] = 0;
	            }
	            packBytes(bt_aimKey, b);

	            int n = a.length - 1;
	            int z = a[n], y = a[0];
	            int sum = 0, e;
	            int q = 6 + 52 / (n + 1);
	            int p = 0;
	            // Starts from q rounds' worth of delta and steps back. Overflow wraps modulo 2^32,
	            // so sum reaches exactly 0 after q rounds.
	            for (sum = q * delta; sum != 0; sum -= delta) {
	                e = (sum >>> 2) & 3;
	                // Walks down from a[n] to a[1], restoring each word from its left neighbour z
	                // and its already-restored right neighbour y, with a[0] as the right neighbour
	                // of a[n]; a[0] then uses a[n] as z, undoing encrypt's order.
	                for (p = n; p > 0; p--) {
	                    z = a[p - 1];
	                    y = a[p] -= ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ (sum ^ y)
	                            + (b[p & 3 ^ e] ^ z);
	                }
	                z = a[n];
	                y = a[0] -= ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ (sum ^ y)
	                        + (b[p & 3 ^ e] ^ z);
	            }

	            byte[] result = null;
	            int c = a[a.length - 1];
	            // The stored length must fit in the data ints. If it does not, the key or data
	            // does not match, and null is returned.
	            if (c < 0 || 4 * (a.length - 1) < c) {
	                return null;
	            }

	            result = new byte[c];
	            // Leaves out the final length int and copies only c bytes.
	            unpackBytes(a, a.length - 1, result);
	            return result;

	        }
	    } else {
	        return data;
	    }
	}
	
	/**
	 * Goes through queueResult, so the message carries arg1 3 and earlier messages of the same
	 * kind stay queued.
	 */
	public void sendResult(int x, CheckResultItem payload) {
	    this.queueResult(x, payload);
	}

	/**
	 * Queues with arg1 1 and removes nothing, so every progress step is delivered in order.
	 */
	public void sendProgress(int x, CheckResultItem payload) {
	    this.sendResultWithArg(x, payload, 1);
	}

	/**
	 * Uses replaceResult, so pending messages with the same what are dropped first and only this
	 * result, with arg1 2, stays queued.
	 */
	public void sendFinished(int x, CheckResultItem payload) {
	    this.replaceResult(x, payload);
	}

	/**
	 * arg1 tells the three senders apart: 1 from sendProgress, 2 from replaceResult (the result),
	 * 3 from queueResult (the stage start, through sendResult).
	 */
	public void sendResultWithArg(int t, CheckResultItem p, int y) {
	    // Builds a new Message rather than calling obtainMessage as postItem does; both put the
	    // item in obj.
	    Message m = new Message();
	    m.what = t;
	    m.arg1 = y;
	    m.obj = p;
	    this.handler.sendMessage(m);
	}
	
	public BubbleTipsManager bubbleTips;
	
	public void showBubbleTips(View view) {
		// Created lazily, so dismiss can be called before any show.
		if (bubbleTips == null){
			bubbleTips = new BubbleTipsManager(context);
		}
	    // Each call adds the rule for this view again before showing it.
	    bubbleTips.addByRule("MainView", "MainView1", view, (byte)5, (byte)3, 0, -15, "");
	    bubbleTips.showByRule("MainView", 0x00000004);
	}
	
	public void dismissBubbleTips(){
		if (bubbleTips == null){
			bubbleTips = new BubbleTipsManager(context);
		}
	    bubbleTips.dismissPOPWithoutAnimation();
	}
	
	public void scanApps(ResultListener listener) {
		CheckResultItem message;
	    
	    // Each query stamps its messages with its own kind value, from 0 to 10.
	    message = new CheckResultItem();
	    message.kind = 0;
	    if(listener != null) {
	        // onStart fires before the installed list is fetched, so the listener hears of the
	        // scan while the list loads.
	        listener.onStart(message);
	    }
	    
	    List<AppEntity> allInstalledApps = ManagerCreator.getManager(SoftwareManager.class).getAllInstalledApp(2, true, false, false, 0);
	    
	    // Handed to nativeScan to receive results; this method does not read it afterwards.
	    ArrayList<VirusScanResult> resultList = new ArrayList<VirusScanResult>();
	    
	    // Re-enabled before every scan, because cancelPending may have disabled it.
	    this.enabled = true;
	    // Results reach the caller's listener through ScanListener, which also gets this checker;
	    // a null listener is passed on as it is.
	    ManagerCreator.getManager(VirusManager.class).nativeScan(allInstalledApps, new ScanListener(this, listener), resultList, 1);
	}
	
	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
	}
	
	public boolean isCancelled(){
		return this.cancelled;
	}
	
	public void startScan(){
		// The flag is static, so only one scan runs across all instances. A second request only
		// shows a toast.
		if(scanning){
			ToastUtil.showLongText(context, context.getResources().getString(R.string.scan_back_cancel));
		}else{
			StatReporter.getInstance().report(13);
			// The flags are set before the thread starts, so a repeated call made meanwhile is
			// refused.
			OneKeyChecker.scanning = true;
			OneKeyChecker.scanStarted = true;
			this.cancelled = false;
			// On the first one-key check, records the last-update time that queryLastCheckTime
			// measures from, then clears the first-run flag.
			if (ServiceFacade.getSettings().isFirstRunOneKeyCheck()) {
				ServiceFacade.getSettings().recordLastUpdateTime();
				ServiceFacade.getSettings().dismissFirstRunOneKeyCheck(false);
		    }
			// startScan returns as soon as the thread is started; the scan's work is done by
			// ScanStartupTask with this checker.
			this.scanThread = new Thread(new ScanStartupTask(this));
			this.scanThread.start();
    	}
	}
	
	public void replaceResult(int x, CheckResultItem payload) {
	    // Drops messages of this kind that are still pending, so only the newest payload is
	    // delivered.
	    this.handler.removeMessages(x);
	    this.sendResultWithArg(x, payload, 2);
	}
	
	public void queryMemoryUsage(ResultListener listener) {
	    if(optimizeManager == null){
	    	optimizeManager = ManagerCreator.getManager(OptimizeManager.class);
	    }
	    CheckResultItem message;
	    message = new CheckResultItem();
	    message.kind = 2;
	    if(listener != null) {
	        listener.onStart(message);
	    }
	    // Running tasks are fetched after onStart and sent whole as value, with the used-memory
	    // percentage in detail.
	    List<AppEntity> entities = optimizeManager.getAllRunningTask(true,true,true);
	    long freeMemory = optimizeManager.getFreeMemery();
	    long totalMemory = optimizeManager.getTotalMemery();
	    float percent = 0;
	    if(totalMemory != 0){
    		// The arithmetic is long and truncates before the float conversion. For example, total
    		// 1000 and free 250 give 75. A zero total leaves 0.
    		percent = (totalMemory - freeMemory)*100/totalMemory;
    	}
	    // With a null listener the manager is still queried, but nothing is reported.
	    if(listener != null) {
	        message = new CheckResultItem();
	        message.kind = 2;
	        message.value = entities;
	        // The cast keeps the whole-number percent, so 75.0 becomes 75.
	        message.detail = (int)percent;
	        listener.onComplete(message);
	    }
	    // Cleared after each call, so the next query fetches the manager again.
	    optimizeManager = null;
	}
	
	public void cancelPending() {
	    this.cancelled = true;
	    // Only pendingAction 1 also disables; any other value just marks the state cancelled.
	    switch(pendingAction) {
	    case 1: 
	        this.disable();
	    }
	}
	
	public void queueResult(int x, CheckResultItem payload) {
	    this.sendResultWithArg(x, payload, 3);
	}
	
	public void queryCacheData(ResultListener listener){
		CheckResultItem message;
	    message = new CheckResultItem();
	    message.kind = 3;
	    if(listener != null) {
	        listener.onStart(message);
	    }
	    // Reset before the request, so results from an earlier query do not carry over.
	    entities.removeAll(entities);
	    
	    cacheCount = 0;
		 
	    // Hands the caller's listener to CacheStatsListener together with this checker; the
	    // packages queried come from the settings.
	    ManagerCreator.getManager(OptimizeManager.class).getAllCacheDataBlock(new CacheStatsListener(this,listener),ServiceFacade.getSettings().getPackageNames());
	}
	
	public void scanNative() {
	    
	    NativeResultForwarder resultForwarder = new NativeResultForwarder(this);
	    
	    // Routes the native scan's results through NativeResultForwarder, built around this
	    // checker, instead of a caller's listener.
	    this.scanApps(((ResultListener)resultForwarder));
	}
	
	public void queryAutoScan() {
	    ResultListener listener = new DateFormatter(this);
	    
	    CheckResultItem message;
	    message = new CheckResultItem();
	    message.kind = 1;
	    listener.onStart(message);
	    message = new CheckResultItem();
	    message.kind = 1;
	    // Reads the isopen pref, true when missing; onUpdate and onComplete then receive the same
	    // message object.
	    message.value = CacheFactory.getInstance().prefs.getBoolean("isopen", true);
	    listener.onUpdate(message);
	    listener.onComplete(message);
	}
	
	public void queryUpdateTime(ResultListener listener) {
	    if(listener != null) {
	        // With a null listener nothing is read or reported, not even onStart.
	        FileManager scanInfo = ServiceFacade.getFileManager();
	        CheckResultItem message;
	        message = new CheckResultItem();
	        message.kind = 5;
	        listener.onStart(message);
	        message = new CheckResultItem();
	        message.kind = 5;
	        // A missing pref reads as -1, which daysSince turns into 0 days.
	        message.value = daysSince(System.currentTimeMillis(), scanInfo.prefs.getLong("last_time_of_update",-1));
	        listener.onComplete(message);
	    }
	}
	
	public void queryUpdateTimeAsync() {
	    UpdateTimeForwarder listener = new UpdateTimeForwarder(this);
	    
	    this.queryUpdateTime(((ResultListener)listener));
	}
	
	public void queryLastCheckTime(ResultListener listener) {
	    if(listener != null) {
	        SettingStore settings = ServiceFacade.getSettings();
	        CheckResultItem message;
	        message = new CheckResultItem();
	        message.kind = 6;
	        listener.onStart(message);
	        message = new CheckResultItem();
	        message.kind = 6;
	        // Same day count as queryUpdateTime, but from the settings' last update time, which
	        // startScan records on the first one-key check.
	        message.value = daysSince(System.currentTimeMillis(), settings.getLastUpdateTime());
	        listener.onComplete(message);
	    }
	}
	
	public void queryLastCheckTimeAsync() {
	    AppInfoConverter listener = new AppInfoConverter(this);
	    this.queryLastCheckTime(((ResultListener)listener));
	}
	
	public void queryMemoryUsageAsync() {
	    DialogFactory listener = new DialogFactory(this);
	    this.queryMemoryUsage(((ResultListener)listener));
	}
	
	public void queryWholeScanTime(ResultListener listener) {
	    if(listener != null) {
	        FileManager scanInfo = ServiceFacade.getFileManager();
	        CheckResultItem message;
	        message = new CheckResultItem();
	        message.kind = 7;
	        listener.onStart(message);
	        message = new CheckResultItem();
	        message.kind = 7;
	        // Same rule as queryUpdateTime, applied to the last_time_of_whole_scan pref.
	        message.value = daysSince(System.currentTimeMillis(), scanInfo.prefs.getLong("last_time_of_whole_scan",-1));
	        listener.onComplete(message);
	    }
	}
	
	public void queryWholeScanTimeAsync() {
	    CloudResultForwarder listener = new CloudResultForwarder(this);
	    
	    this.queryWholeScanTime(((ResultListener)listener));
	}
	
	public void disable() { 
		this.enabled = false; 
	}
	
	public void queryCacheDataAsync() {
	    ErrorClassifier listener = new ErrorClassifier(this);
	    this.queryCacheData(((ResultListener)listener));
	}
	
	public void queryOpenStatus() {
	    TrustFileReader listener = new TrustFileReader(this);
	    
	    CheckResultItem message;
	    message = new CheckResultItem();
	    message.kind = 4;
	    listener.onStart(message);
	    message = new CheckResultItem();
	    message.kind = 4;
	    // A single message carries the setting to both onUpdate and onComplete.
	    message.value = ServiceFacade.getSettings().isOpenStatus();
	    listener.onUpdate(message);
	    listener.onComplete(message);
	}

	public void queryAutoCloudScan() {
	    ApkIconLoader listener = new ApkIconLoader(this);
	    
	    CheckResultItem message;
	    message = new CheckResultItem();
	    message.kind = 8;
	    listener.onStart(message);
	    message = new CheckResultItem();
	    message.kind = 8;
	    // As in queryOpenStatus, one message with kind 8 goes to both onUpdate and onComplete.
	    message.value = ServiceFacade.getSettings().isAutoCloudScan();
	    listener.onUpdate(message);
	    listener.onComplete(message);
	}
	
	public void queryNetworkServiceStatus() {
	    ByteUtil listener = new ByteUtil(this);
	    
	    CheckResultItem message;
	    message = new CheckResultItem();
	    message.kind = 9;
	    listener.onStart(message);
	    message = new CheckResultItem();
	    message.kind = 9;
	    // Builds a new NetworkDataManager from the application context rather than reusing the
	    // field.
	    message.value = new NetworkDataManager(BelnoNorApplication.getAppContext()).getNetWorkServiceStatus();
	    listener.onUpdate(message);
	    listener.onComplete(message);
	}
	
	public void queryBootComponents() {
	    ResultListener listener = new CategoryResultForwarder(this);
	    
	    if(listener != null) {
	    	CheckResultItem message;
	    	message = new CheckResultItem();
	    	message.kind = 10;
	    	listener.onStart(message);
	    	List<SoftwareEntity> list_appinfo = null;
	        // Reads the boot receiver list fresh on each call; the filter below removes entries
	        // from this list in place.
	        list_appinfo = ComponentDisabler.queryBootReceivers();
	    	TrustSoftChecker tkp_check = TrustSoftChecker.getInstance();
	    	// Creates the shared ComponentDisabler on first use, so containsPackage below has an
	    	// instance.
	    	if(ComponentDisabler.instance == null){
	    		ComponentDisabler.instance = new ComponentDisabler();
	    	}
	    	ComponentDisabler componentDisabler = ComponentDisabler.instance;
	    	// Counts installed entries before the filter below removes any of them.
	    	OptimizeStats.instance.checkedCount = 0;
	    	for(int i=0;i<list_appinfo.size();i++){
	    		if(list_appinfo.get(i).isInstalled()){
	    			++OptimizeStats.instance.checkedCount;
	    		}
	    	}
	    	// Drops entries that are trusted for boot, not installed, or already held by the
	    	// disabler. For example, 7 entries with 5 installed, 2 of those trusted, leave
	    	// checkedCount at 5 while 3 entries reach onComplete.
	    	for(int i=0;i<list_appinfo.size();i++){
	    		if(tkp_check.isTrusted(list_appinfo.get(i).getPkgName(), TrustSoftType.TS_BOOT) || !list_appinfo.get(i).isInstalled() || componentDisabler.containsPackage(list_appinfo.get(i))){
	    			// Stepping i back after remove keeps the element that slid into slot i from
	    			// being skipped.
	    			list_appinfo.remove(i);
	    			i--;
	    		}
	    	}
	        message = new CheckResultItem();
	        message.kind = 10;
	        message.value = list_appinfo;
	        listener.onComplete(message);
	    }
	}
	
	public String text;
	
    public OptimizeManager optimizeManager;
	
	public String[] getNetworkTips(){
		// Two strings, both empty until a branch fills them; getWifiTips returns the same shape.
		String[] networkTips = new String[]{"",""};
		// The service-off tips are wrapped in red font markup for HTML display.
		if(!new NetworkDataManager(BelnoNorApplication.getAppContext()).getNetWorkServiceStatus()){
			networkTips[0] = "<font color=\"#fd5f5f\">"+
			context.getString(R.string.no_open_network) + ","
			+ "</font>";
			networkTips[1] = "<font color=\"#fd5f5f\">"+ 
			context.getString(R.string.do_open_network) + "</font>";
			return networkTips;
		} else {
			NetworkInfoEntity today_info = networkDataManager.getLastNetworkInfoEntity();
			long totalGPRS = networkDataManager.getTotalGPRS();
			long percent = 0;
			// Today's usage is shown instead of a monthly percentage when isHasSet() is true or no
			// monthly total exists.
			if(new NetworkDataManager(BelnoNorApplication.getAppContext()).isHasSet()||totalGPRS == 0){
				String today_size = CheckStore.formatSize(today_info.gprs_used_for_day, true);
				networkTips[0] = "<font color=\"#fd5f5f\">"+ String.format(context.getString(R.string.today_used_count), today_size) + "</font>";
				networkTips[1] = "<font color=\"#fd5f5f\">"+
				context.getString(R.string.no_set_total)+"</font>";
			} else {
				long traffic_used_for_mouth = networkDataManager.getGPRSUsedForMonth();
				percent = 100;
				if(totalGPRS!=0){
					// Long division truncates, so 899 used of 1000 gives 89 and stays in the
					// normal branch.
					percent = traffic_used_for_mouth*100/totalGPRS;
				}
				// Below 90% is normal, 90 to 100% is a warning, and above 100% is over the limit.
				// For example, 950 used of 1000 gives 95, a warning.
				if (percent < 90) {
					networkTips[0] = String.format(context.getString(R.string.nomarl_used_per), percent+"%");
					// Shows what remains, total minus used; the over-limit branch instead shows
					// used minus total.
					networkTips[1] = String.format(context.getString(R.string.last_count), CheckStore.formatSize((totalGPRS - traffic_used_for_mouth), true));
				} else if (percent >= 90 && percent <= 100) {
					networkTips[0] = context.getString(R.string.danger_will_used_per);
					networkTips[1] = String.format(context.getString(R.string.used_last_per),
							"<font color=\"#fd5f5f\">"+percent+"%"+"</font>",
							"<font color=\"#fd5f5f\">"+CheckStore.formatSize((totalGPRS - traffic_used_for_mouth), true)+"</font>");
				} else if (percent > 100) {
					networkTips[0] = context.getString(R.string.danger);
					networkTips[1] = String.format(context.getString(R.string.danger_outof_count), 
							"<font color=\"#fd5f5f\">" + CheckStore.formatSize((traffic_used_for_mouth - totalGPRS), true)+"</font>");
				}
			}
		}
		return networkTips;
	}
	
	public String[] getWifiTips(){
		String[] networkTips = new String[]{"",""};
		if(!new NetworkDataManager(BelnoNorApplication.getAppContext()).getNetWorkServiceStatus()){
			// Same wording as getNetworkTips for the service-off case, but without the font
			// markup.
			networkTips[0] = context.getString(R.string.no_open_network) + ",";
			networkTips[1] = context.getString(R.string.do_open_network);
			return networkTips;
		} else {
			// When the service is on, the second entry stays empty.
			NetworkInfoEntity info = networkDataManager.getLastNetworkInfoEntity();
			String wifisize = CheckStore.formatSize(info.wifi_used_for_month, true);
			networkTips[0] = context.getString(R.string.hint_wifi_used_month) + wifisize;
		}
		return networkTips;
	}

	// The steps of "optimize all" (OptimizeRunnable). Results for MainView's lists go to the
	// handler as messages 101-107, which ScanResultHandler hands on to MainViewMessageHandler.

	private void postItem(int what, CheckResultItem item) {
		// obtainMessage puts item in obj and leaves arg1 at 0, unlike sendResultWithArg, and
		// nothing pending is removed first, so repeats queue up.
		Message msg = this.handler.obtainMessage(what, item);
		this.handler.sendMessage(msg);
	}

	/** Updates the virus and information bases for a check item: 101 when done, 105 when it failed. */
	public void processItem(final CheckResultItem item) {
		// A one-slot array lets the anonymous listener write the result into a final local.
		final UpdateCheckResult[] found = new UpdateCheckResult[1];
		UpdateManager manager = ManagerCreator.getManager(UpdateManager.class);
		manager.setCheckListener(new IUpdateCheckListener() {
			public void onCheckStarted() {
			}

			public void onCheckEvent(int errorCode) {
			}

			public void onCheckFinished(UpdateCheckResult result) {
				found[0] = result;
			}
		});
		// found[0] is read right after this call, so a result counts only if onCheckFinished ran
		// before checkInfoBaseUpdate returned; otherwise 105 is posted.
		manager.checkInfoBaseUpdate(30);
		if (found[0] == null) {
			postItem(105, item);
			return;
		}
		// Remote files are fetched only when the check lists updates; the time is recorded and 101
		// posted either way.
		if (found[0].updateInfoList != null && found[0].updateInfoList.size() > 0) {
			manager.getRemoteFile(found[0].updateInfoList);
		}
		// Writes the pref that queryUpdateTime reads, so its day count drops to 0 after this.
		ServiceFacade.getFileManager().editor.putLong("last_time_of_update", System.currentTimeMillis()).commit();
		postItem(101, item);
	}

	/** Clears the caches the check found. */
	public void doClearCache() {
		List<String> pkgNames = new ArrayList<String>();
		// Each rubbishList entry must be an AppEntity; with none, clearAllCache is not called.
		for (Object app : OptimizeStats.Stats.rubbishList) {
			pkgNames.add(((AppEntity) app).getPkgName());
		}
		if (pkgNames.size() > 0) {
			ManagerCreator.getManager(OptimizeManager.class).clearAllCache(context, pkgNames, null);
		}
	}

	/** Cloud check of the installed apps: 106 with the malware found, 107 when the network failed. */
	public void doCloudScan() {
		// Same installed-app query as scanApps, but sent to cloudScan.
		List<AppEntity> apps = ManagerCreator.getManager(SoftwareManager.class).getAllInstalledApp(2, true, false, false, 0);
		final ArrayList<VirusScanResult> results = new ArrayList<VirusScanResult>();
		ManagerCreator.getManager(VirusManager.class).cloudScan(apps, new IVirusScanListener() {
			public void onStartNativeScan() {
			}

			public void onScanApp(String appName) {
			}

			public void onProgressChanged(int percent) {
			}

			public void onScanEvent(int event) {
				// Only the network-error event is acted on, and its 107 message carries an empty
				// item.
				if (event == VirusManager.SCAN_EVENT_NETWORK_ERROR) {
					postItem(107, new CheckResultItem());
				}
			}

			public boolean onContinueScan() {
				// cancelPending or setCancelled(true) makes this false, so the scan is told to
				// stop.
				return !cancelled;
			}

			public void onPauseScan(List<VirusScanResult> found) {
			}

			public void onFinishNativeScan(List<VirusScanResult> found) {
			}

			public void onStartCloudScan() {
			}

			public void onFinishCloudScan(List<VirusScanResult> found) {
				ArrayList<VirusScanResult> malware = new ArrayList<VirusScanResult>();
				// Keeps only virus and risk states; an empty list is still posted as 106.
				for (VirusScanResult result : found) {
					if (result.mState == VirusScanResult.STATE_VIRUS || result.mState == VirusScanResult.STATE_RISK) {
						malware.add(result);
					}
				}
				CheckResultItem holder = new CheckResultItem();
				holder.value = malware;
				postItem(106, holder);
			}
		}, results);
	}

	/** Asks the server whether a newer version of the app exists. */
	public void checkVersionUpdateForOneKeyOptimize() {
		// Nothing is posted here; any outcome is left to the UpdateManager.
		ManagerCreator.getManager(UpdateManager.class).checkSoftUpdate();
	}

	/** Turns off the boot receivers of the autorun apps the check listed. */
	public void doAutoRunOptimize(boolean all) {
		List<SoftwareEntity> autoRun = new ArrayList<SoftwareEntity>();
		// Entries of scanAppList must be SoftwareEntity objects.
		for (Object app : OptimizeStats.Stats.scanAppList) {
			autoRun.add((SoftwareEntity) app);
		}
		// With all false, an empty list, or disableComponents returning false, autorunCount and
		// autoRunList keep their previous values.
		if (all && autoRun.size() > 0 && ComponentDisabler.disableComponents(autoRun)) {
			OptimizeStats.Stats.autorunCount = autoRun.size();
			OptimizeStats.Stats.autoRunList = autoRun;
		}
	}

	/** Ends the background programs the check listed and records how many and how much memory. */
	public void doClearTask() {
		OptimizeManager manager = ManagerCreator.getManager(OptimizeManager.class);
		// Free memory is read before and after the kills, and the difference becomes freedBytes.
		long before = manager.getFreeMemery();
		android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int killed = 0;
		for (Object app : OptimizeStats.Stats.programList) {
			String pkg = ((AppEntity) app).getPkgName();
			// Skips this app's own package, so killedCount counts only other packages.
			if (!context.getPackageName().equals(pkg)) {
				am.killBackgroundProcesses(pkg);
				killed++;
			}
		}
		OptimizeStats.Stats.killedCount = killed;
		// A drop in free memory counts as 0, and << 10 multiplies by 1024: a rise of 300 gives
		// 307,200.
		OptimizeStats.Stats.freedBytes = Math.max(0L, manager.getFreeMemery() - before) << 10;
	}

	/** Asks the user to uninstall each app the check found to be malware. */
	public void doUninstallVirus(android.app.Activity activity) {
		int count = 0;
		for (VirusScanResult result : OptimizeStats.Stats.virusResults) {
			// Entries without a package name are skipped; count is the number of delete screens
			// started, not of apps removed.
			if (result.mPkgName != null) {
				activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_DELETE,
						android.net.Uri.parse("package:" + result.mPkgName)));
				count++;
			}
		}
		OptimizeStats.Stats.malwareCount = count;
	}
}
