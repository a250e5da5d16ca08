package unnamed;

import android.os.Message;

/**
 * Background loader: fetches inbox SMS and MMS, reports the combined count, then feeds both lists
 * to processBatch in paced rounds.
 */
final class SmsLoadTask implements Runnable {
	private SmsLoader owner;

	SmsLoadTask(SmsLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		SmsLoader smsLoader = this.owner;
		SmsLoader smsLoader2 = this.owner;
		CallLogDao smsDao = new CallLogDao();
		MmsQuery mmsQuery = new MmsQuery("smslog", "mms_part");
		smsLoader2.smsList = smsDao.getInBoxSms();
		smsLoader2.mmsList = mmsQuery.getAll();
		int total = 0;
		if (smsLoader2.smsList != null) {
			total = total + smsLoader2.smsList.size();
		}
		if (smsLoader2.mmsList != null) {
			total = total + smsLoader2.mmsList.size();
		}
		// arg1 1 carries the combined count, e.g. 40 SMS plus 5 MMS gives 45.
		if (smsLoader2.handler != null) {
			Message message = smsLoader2.handler.obtainMessage();
			message.arg1 = 1;
			message.obj = new Integer(total);
			smsLoader2.handler.sendMessage(message);
		}
		if (this.owner.mmsList != null) {
			// Loops while the list is non-empty, so processBatch must remove items each round. A
			// cancel takes effect at the start of the next round.
			while (this.owner.mmsList.size() > 0) {
				long start = System.currentTimeMillis();
				if (this.owner.cancelled) {
					break;
				}
				SmsLoader.processBatch(this.owner, this.owner.mmsList, true);
				long end = System.currentTimeMillis();
				// Pads each round to at least delay milliseconds; a round that took longer only
				// yields.
				if (end - start < this.owner.delay) {
					try {
						Thread.sleep(this.owner.delay - (end - start));
					} catch (Exception e) {
					}
				} else {
					Thread.yield();
				}
			}
		}
		this.owner.mmsList = null;
		// SMS are processed only after all MMS rounds finish or are cancelled.
		if (this.owner.smsList != null) {
			while (this.owner.smsList.size() > 0) {
				long start = System.currentTimeMillis();
				if (this.owner.cancelled) {
					break;
				}
				SmsLoader.processBatch(this.owner, this.owner.smsList, false);
				long end = System.currentTimeMillis();
				if (end - start < this.owner.delay) {
					try {
						Thread.sleep(this.owner.delay - (end - start));
					} catch (Exception e) {
					}
				} else {
					Thread.yield();
				}
			}
		}
		this.owner.smsList = null;
		// arg1 3 marks completion and is sent even after a cancel.
		if (this.owner.handler != null) {
			Message message = this.owner.handler.obtainMessage();
			message.arg1 = 3;
			message.obj = null;
			this.owner.handler.sendMessage(message);
		}
		SmsLoader smsLoader3 = this.owner;
		SmsLoader smsLoader4 = this.owner;
		if (smsLoader4.smsList != null) {
			smsLoader4.smsList.removeAll(smsLoader4.smsList);
			smsLoader4.smsList = null;
		}
		if (smsLoader4.mmsList != null) {
			smsLoader4.mmsList.removeAll(smsLoader4.mmsList);
			smsLoader4.mmsList = null;
		}
		// Clearing these lets a new load start, and resetting cancelled keeps the next run from
		// stopping at once.
		SmsLoader.currentTask = null;
		this.owner.running = false;
		this.owner.cancelled = false;
	}
}
