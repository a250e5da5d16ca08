/*
 * Calibrates this month's used mobile data from operator SMS replies. queryTraffic sends an
 * operator-specific query SMS, registers smsListener and starts a timeout; the listener forwards
 * the reply to onSmsReceived, which stores it as pendingEntity and analyzes it on a new thread.
 * analyzeSms tries the last matched rule, then the stored USE and LEFT rules, then asset
 * templates, then a server template, and any match writes the used amount through calibrateUsed.
 * failCount collects misses and, above 10 at the next query, switches auto-adjust off; showTips
 * allows at most one toast per query. scheduleDailyTask sets a daily repeating alarm to
 * TrafficTaskReceiver.
 */
package unnamed;

import BELNONOR.ETrafficTemplateType;
import BELNONOR.STMatchRule;
import BELNONOR.STRetInfo;
import BELNONOR.STSmsInfo;
import BELNONOR.STTrafficTemplate;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.service.TrafficTaskReceiver;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tccdb.MatchRule;
import com.tencent.tccdb.Ret;
import com.tencent.tccdb.SmsChecker;
import com.tencent.tccdb.SmsInfo;
import com.tencent.tmsecure.entity.SmsEntity;
import com.tencent.tmsecure.service.IAresEngine;
import com.tencent.tmsecure.service.IAresEngineListener;
import com.tencent.tmsecure.service.manager.AresEngineManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.NetworkManager;
import com.tencent.tmsecure.service.manager.WupSessionManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.util.EncodingUtils;

public class TrafficAdjustManager {
	/**
	 * Alarm time is drawn once per class load: hour 8 to 20, minute and second 0 to 58, because
	 * the cast truncates values below 13 and 59.
	 */
	private static final int hour = (int) (Math.random() * 13) + 8;
	private static final int minute = (int) (Math.random() * 59);
	private static final int second = (int) (Math.random() * 59);

	private static TrafficAdjustManager instance = null;

	private Context context = null;
	private AlarmManager alarmManager = null;
	private PendingIntent alarmIntent = null;
	private IAresEngine aresEngine = null;
	private NetworkManager networkManager = null;
	private StMatchRuleDao ruleStore = null;
	private NetworkDataManager trafficSettings = null;
	private TimeoutTimer timeoutTimer = null;
	/**
	 * Number the last query SMS went to; the listener accepts replies only from it.
	 */
	String phoneNum = null;
	/**
	 * Latest reply awaiting analysis, stamped with its receipt time; cleared by calibrateUsed or
	 * once older than six hours.
	 */
	SmsEntity pendingEntity = null;
	/**
	 * Rule that last matched, tried first on the next analysis.
	 */
	private MatchRule matchRule = null;
	/**
	 * False only while a reply is awaited; the listener sets it true when the reply arrives.
	 */
	boolean smsMonitoring = true;
	private Date lastQueryTime = null;
	private int failCount = 0;
	private boolean showTips = false;
	private IAresEngineListener smsListener = new SmsInterceptListener(this);

	private TrafficAdjustManager(Context context) {
		this.context = context;
		this.aresEngine = ((AresEngineManager) ManagerCreator
				.getManager(AresEngineManager.class)).getAresEngine();
		this.networkManager = (NetworkManager) ManagerCreator
				.getManager(NetworkManager.class);
		this.ruleStore = new StMatchRuleDao();
		this.trafficSettings = new NetworkDataManager(
				BelnoNorApplication.getAppContext());
		// Request code 0 with FLAG_UPDATE_CURRENT yields the same broadcast each time, so
		// rescheduling replaces the alarm rather than adding another.
		this.alarmIntent = PendingIntent.getBroadcast(this.context, 0,
				new Intent(this.context, TrafficTaskReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		this.alarmManager = ((AlarmManager) this.context
				.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Double-checked lazy singleton; the context passed on the first call is kept and later ones
	 * are ignored.
	 */
	public static TrafficAdjustManager getInstance(Context paramContext) {
		if (instance == null) {
			synchronized (TrafficAdjustManager.class) {
				if (instance == null)
					instance = new TrafficAdjustManager(paramContext);
			}
		}
		return instance;
	}

	/**
	 * Stores usedKb as bytes, e.g. 2048 KB << 10 = 2,097,152; widening to long first keeps large
	 * values from overflowing int. It then clears the pending reply and the failure count.
	 */
	private void calibrateUsed(int usedKb) {
		this.trafficSettings.setGPRSUsedForMonth((long) usedKb << 10);
		this.networkManager.notifyConfigChange();
		this.pendingEntity = null;
		this.failCount = 0;
		Logger.debug("TrafficAdjustManager", "校正流量:" + usedKb + "k");
		if (!this.showTips)
			return;
		ToastUtil.showTextForced(this.context,
				this.context.getString(R.string.traffic_auto_adjust_tips_success)
						+ usedKb + "K", true);
		this.showTips = false;
	}

	/**
	 * Synchronized so overlapping SmsAnalyzeTask threads analyze one at a time. checkRule
	 * calibrates on a match, so the first matching rule wins and later ones are not tried.
	 */
	synchronized void analyzeSms(SmsEntity smsEntity, boolean checkServer) {
		boolean isIdentified = false;
		Logger.debug("TrafficAdjustManager", "分析短信...");
		if (this.matchRule != null)
			isIdentified = checkRule(this.matchRule, smsEntity);
		if (!isIdentified) {
			STMatchRule stRule = (STMatchRule) this.ruleStore
					.findByType(ETrafficTemplateType.E_TRAFFIC_TEMPLATE_TYPE_USE
							.value());
			if (stRule != null)
				isIdentified = checkRule(
						new MatchRule(stRule.unit, stRule.type, stRule.prefix,
								stRule.postfix), smsEntity);
		}
		if (!isIdentified) {
			STMatchRule stRule = (STMatchRule) this.ruleStore
					.findByType(ETrafficTemplateType.E_TRAFFIC_TEMPLATE_TYPE_LEFT
							.value());
			if (stRule != null)
				isIdentified = checkRule(
						new MatchRule(stRule.unit, stRule.type, stRule.prefix,
								stRule.postfix), smsEntity);
		}
		if (!isIdentified) {
			List<MatchRule> templates = new ArrayList<MatchRule>();
			String str = loadTemplate();
			if ((str != null) && (!"".equals(str))) {
				// Asset entries are separated by '@' and hold four '$'-separated fields: unit,
				// type, prefix, postfix. Entries with another field count are skipped, and a
				// non-numeric unit or type throws out of this method.
				String[] tmpStrs = str.split("\\@");
				int count = tmpStrs.length;
				for (int index = 0; index < count; ++index) {
					String[] configs = tmpStrs[index].split("\\$");
					if ((configs != null) && (configs.length == 4))
						templates.add(new MatchRule(Integer
								.valueOf(configs[0]).intValue(), Integer
								.valueOf(configs[1]).intValue(), configs[2],
								configs[3]));
				}
			}
			if ((templates != null) && (templates.size() > 0)) {
				Iterator<MatchRule> itr = templates.iterator();
				while (true) {
					if (!itr.hasNext())
						break;
					MatchRule template = itr.next();
					isIdentified = checkRule(template, smsEntity);
					if (isIdentified) {
						List<Integer> types = new ArrayList<Integer>();
						types.add(Integer
								.valueOf(ETrafficTemplateType.E_TRAFFIC_TEMPLATE_TYPE_LEFT
										.value()));
						types.add(Integer
								.valueOf(ETrafficTemplateType.E_TRAFFIC_TEMPLATE_TYPE_USE
										.value()));
						// A matching asset template replaces the stored USE and LEFT rules, so
						// later analyses find it in the store.
						this.ruleStore.deleteByTypes(types);
						StMatchRuleDao tmpStore = this.ruleStore;
						tmpStore.database.execute(new StMatchRuleInsert(tmpStore,
								template));
						break;
					}
				}

			}
		}

		// The recursive call passes false, so one analysis makes at most one server request.
		if ((!isIdentified) && (checkServer)) {
			STSmsInfo smsInfo = new STSmsInfo(
					(int) (System.currentTimeMillis() / 1000L),
					smsEntity.getAddress(), smsEntity.getBody());
			AtomicReference<STTrafficTemplate> ret3 = new AtomicReference<STTrafficTemplate>();
			AtomicReference<STRetInfo> retInfo = new AtomicReference<STRetInfo>();
			int code = ((WupSessionManager) ManagerCreator
					.getManager(WupSessionManager.class)).getTrafficTemplate(
					smsInfo, ret3, retInfo);
			// Codes 0, 1 and 2 count as a server reply; any other code is a failure and is shown
			// in the toast.
			if ((code == 2) || (code == 1) || (code == 0)) {
				STRetInfo info = (STRetInfo) retInfo.get();
				if (info == null)
					return;
				// nType 0 and 2 carry a template; afterwards 0 re-runs local matching with the
				// saved rules and 2 calibrates straight from nUsed. nType 1 calibrates without a
				// template, and other values do nothing.
				if ((info.nType == 0) || (info.nType == 2)) {
					STTrafficTemplate template = (STTrafficTemplate) ret3.get();
					if ((template != null)
							&& (template.getMatchRules() != null)) {
						List<STMatchRule> matchRules = template.getMatchRules();
						List<Integer> typeList = new ArrayList<Integer>();
						for (STMatchRule matchRule : matchRules) {
							typeList.add(matchRule.getType());
						}
						typeList.add(Integer
								.valueOf(ETrafficTemplateType.E_TRAFFIC_TEMPLATE_TYPE_LEFT
										.value()));
						typeList.add(Integer
								.valueOf(ETrafficTemplateType.E_TRAFFIC_TEMPLATE_TYPE_USE
										.value()));
						// Deletes the types of every received rule plus LEFT and USE, so older
						// stored rules go even when the server omits those types.
						this.ruleStore.deleteByTypes(typeList);
						if (matchRules.size() > 0) {
							Logger.debug("TrafficAdjustManager", "保存模板...");
							StMatchRuleDao tmpRule = this.ruleStore;
							tmpRule.database
									.execute(new StMatchRuleBatchInsert(tmpRule,
											matchRules));
						} else {
							Logger.debug("TrafficAdjustManager", "拿到的模板是空...");
							// An empty template with nType 0 disables auto-adjust and stops; with
							// nType 2 it still falls through to calibrateUsed.
							if (info.nType == 0) {
								trafficSettings.setTrafficAutoAdjust(false);
								failCount = 0;
								return;
							}
						}
					}
					if (info.nType == 0)
						analyzeSms(smsEntity, false);
					else
						calibrateUsed(info.nUsed);
				} else if (info.nType == 1) {
					calibrateUsed(info.nUsed);
				}
			} else {
				this.failCount = (1 + this.failCount);
				Logger.debug("TrafficAdjustManager", "获取模板失败:" + code);
				if (!this.showTips)
					return;
				ToastUtil
						.showTextForced(
								this.context,
								this.context
										.getString(R.string.traffic_auto_adjust_tips_get_template_fail)
										+ code, true);
				this.showTips = false;
			}
		} else if ((!isIdentified) && (!checkServer)) {
			this.failCount = (1 + this.failCount);
			if (!this.showTips)
				return;
			ToastUtil
					.showTextForced(
							this.context,
							this.context
									.getString(R.string.traffic_auto_adjust_tips_local_match_fail),
							true);
			this.showTips = false;
		}
	}

	/**
	 * Any running timer is cancelled and the listener removed first, so a repeated query never
	 * leaves two timers or a duplicate listener. true waits 15 minutes (900000 ms) for a reply;
	 * false counts a failure if none came and ends tips for this query.
	 */
	private void setSmsMonitoring(boolean status) {
		if (this.timeoutTimer != null) {
			this.timeoutTimer.cancel();
			this.timeoutTimer = null;
			this.aresEngine.removePreSmsListener(this.smsListener);
		}
		if (status) {
			this.smsMonitoring = false;
			this.aresEngine.addPreSmsListener(this.smsListener);
			this.timeoutTimer = new TimeoutTimer(900000L, 5000L);
			this.timeoutTimer.start();
		} else {
			if (!this.smsMonitoring)
				++this.failCount;
			this.smsMonitoring = true;
			this.showTips = false;
		}
		Logger.debug("TrafficAdjustManager", "短信监控：" + status);
	}

	/**
	 * Runs the SMS checker with one rule. A USE rule gives the used KB directly. A LEFT rule gives
	 * remaining KB, so used = total/1024 − left, e.g. 31,457,280 bytes → 30720 KB, minus 10240
	 * left → 20480 KB. Rules of other types never match.
	 */
	private boolean checkRule(MatchRule rule, SmsEntity smsEntity) {
		SmsInfo smsInfo = new SmsInfo(smsEntity.getAddress(),
				smsEntity.getBody());
		AtomicReference<Ret> ret = new AtomicReference<Ret>();
		int result = SmsChecker.getNumberEntrance(this.context, smsInfo, rule,
				ret);
		if (rule.type == ETrafficTemplateType.E_TRAFFIC_TEMPLATE_TYPE_USE
				.value()) {
			if (result == 0) {
				calibrateUsed((int) ((Ret) ret.get()).number);
				this.matchRule = rule;
				return true;
			}
			Logger.debug("TrafficAdjustManager", "本地方法直接查询已经用流量失败:"
					+ result);
		} else if (rule.type == ETrafficTemplateType.E_TRAFFIC_TEMPLATE_TYPE_LEFT
				.value()) {
			if (result == 0) {
				long totalGPRS = this.trafficSettings.getTotalGPRS();
				// A zero plan total can't be turned into usage; the message still counts as
				// identified below, but nothing is calibrated.
				if (totalGPRS == 0L) {
					Logger.debug("TrafficAdjustManager", "还没有设置月套餐流量");
					if (this.showTips) {
						ToastUtil
								.showResIdForced(
										this.context,
										R.string.traffic_auto_adjust_tips_no_total_setting,
										true);
						this.showTips = false;
					}
					++this.failCount;
				} else {
					int used = (int) (totalGPRS / 1024L - ((Ret) ret.get()).number);
					if (used < 0) {
						Logger.debug("TrafficAdjustManager", "设置的月套餐流量不正确");
						if (this.showTips) {
							ToastUtil
									.showResIdForced(
											this.context,
											R.string.traffic_auto_adjust_tips_wrong_total_setting,
											true);
							this.showTips = false;
						}
						++this.failCount;
					} else {
						calibrateUsed(used);
					}
				}
				// A LEFT match returns true even when calibration was refused above, which stops
				// analyzeSms from trying further rules.
				this.matchRule = rule;
				return true;
			} else {
				Logger.debug("TrafficAdjustManager", "本地方法间接查询已经用流量失败:" + result);
			}
		}
		return false;
	}

	/**
	 * Reads the whole template asset as UTF-8 and returns an empty string on any read error, which
	 * analyzeSms treats as no templates.
	 */
	private String loadTemplate() {
		String str = "";
		InputStream inStream = null;
		try {
			inStream = this.context.getResources().getAssets()
					.open("traffic_sms_template.txt");
			int length = inStream.available();
			byte[] buffer = new byte[length];
			inStream.read(buffer);
			str = EncodingUtils.getString(buffer, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inStream != null)
					inStream.close();
			} catch (Exception e) {
			}
		}
		return str;
	}

	public final void scheduleDailyTask() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		// If today's slot has passed, the first alarm moves to tomorrow; e.g. at 21:00 with hour 9
		// it fires at 9 the next day.
		if (Calendar.getInstance().after(calendar)) {
			calendar.add(Calendar.DATE, 1);
		}
		long triggerAtTime = calendar.getTimeInMillis();
		long interVal = 86400000;// one day
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime,
				interVal, alarmIntent);
		// Scheduling also resets the failure count.
		this.failCount = 0;
		Logger.debug("TrafficAdjustManager", "注册定时任务..." + hour + ":" + minute + ":"
				+ second);
	}

	/**
	 * A null argument retries the stored reply unless it is older than six hours (21,600,000 ms);
	 * a new reply is stamped with the current time and replaces it.
	 */
	public final void onSmsReceived(SmsEntity smsEntity) {
		if (smsEntity == null) {
			if ((this.pendingEntity != null)
					&& (System.currentTimeMillis()
							- this.pendingEntity.date.getTime() > 21600000L)) {
				this.pendingEntity = null;
			}
		} else {
			smsEntity.date = new Date();
			this.pendingEntity = smsEntity;
		}

		// Each call with a pending reply starts its own thread; analyzeSms's lock serializes them.
		if (this.pendingEntity != null)
			new Thread(new SmsAnalyzeTask(this)).start();
	}

	/**
	 * checkFail resets the failure count before the limit is checked.
	 */
	public final void queryTraffic(boolean checkFail, boolean showTips) {
		if (checkFail)
			this.failCount = 0;
		long interVal = 0;
		if (this.lastQueryTime != null) {
			interVal = System.currentTimeMillis() - this.lastQueryTime.getTime();
		}
		// Calls within two minutes (120000 ms) of the last sent query are ignored entirely,
		// including their showTips value.
		if ((this.lastQueryTime == null) || (interVal >= 120000)) {
			// Too many misses turns auto-adjust off, but the query below is still sent.
			if (this.failCount > 10L) {
				this.trafficSettings.setTrafficAutoAdjust(false);
				this.failCount = 0;
			}
			String smsCmd = null;
			String targetNum = null;
			int type = NetworkUtil.getOperatorType();
			switch (type) {
			case 0:
				targetNum = "10086";
				smsCmd = "cxgprstc";
				break;
			case 1:
				targetNum = "10010";
				smsCmd = "CXLL";
				break;
			case 2:
				targetNum = "10001";
				smsCmd = "108";
				break;
			case -1:
				break;
			case -2:
				break;
			// Operator types -1 and -2 reach the unknown-operator tip; any other unlisted value
			// returns silently.
			default:
				return;
			}
			this.showTips = showTips;
			if (smsCmd != null) {
				Logger.debug("TrafficAdjustManager", "发送短信...");
				this.phoneNum = targetNum;
				setSmsMonitoring(true);
				SmsSender.send(targetNum, smsCmd);
				// Set only after sending, so an unknown operator does not start the two-minute
				// throttle.
				this.lastQueryTime = new Date();
			} else {
				Logger.debug("TrafficAdjustManager", "unknow sim card operator");
				if (!this.showTips)
					return;
				ToastUtil.showResIdForced(this.context,
						R.string.traffic_auto_adjust_tips_no_op, true);
				this.showTips = false;
			}
		}
	}

	/**
	 * Timer that ends SMS monitoring when no reply arrives in time; each tick only logs the
	 * remaining milliseconds.
	 */
	final class TimeoutTimer extends CountDownTimer {
		private TrafficAdjustManager outer;

		public TimeoutTimer(long timeInFuture, long countDown) {
			super(900000L, 5000L);
			this.outer = TrafficAdjustManager.this;
		}

		@Override
		public final void onFinish() {
			this.outer.setSmsMonitoring(false);
			Logger.debug("TrafficAdjustManager", "time out");
		}

		@Override
		public final void onTick(long paramLong) {
			Logger.debug("TrafficAdjustManager", paramLong);
		}
	}
}
