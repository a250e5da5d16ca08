/*
 * Loads inbox SMS through CallLogDao and MMS through MmsQuery into the owning SmsLoader. It then
 * feeds the MMS list, and afterwards the SMS list, to SmsLoader.processBatch until each is empty
 * or the owner is cancelled. Messages to the owner's handler bracket the work: arg1 1 carries the
 * combined count, and arg1 3 marks the end. Finally it clears the lists, currentTask and the
 * running and cancelled flags.
 */
package unnamed;

import android.os.Message;

final class SmsLoadTask implements Runnable {
	private SmsLoader owner;

	SmsLoadTask(SmsLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		CallLogDao smsDao = new CallLogDao();
		MmsQuery mmsQuery = new MmsQuery("smslog", "mms_part");
		this.owner.smsList = smsDao.getInBoxSms();
		this.owner.mmsList = mmsQuery.getAll();
		int total = 0;
		if (this.owner.smsList != null) {
			total = total + this.owner.smsList.size();
		}
		if (this.owner.mmsList != null) {
			total = total + this.owner.mmsList.size();
		}
		if (this.owner.handler != null) {
			Message message = this.owner.handler.obtainMessage();
			message.arg1 = 1;
			message.obj = new Integer(total);
			this.owner.handler.sendMessage(message);
		}
		if (this.owner.mmsList != null) {
			// Only processBatch, which is handed this list, can shrink it here, so the loop ends
			// when the list empties or cancelled is set.
			while (this.owner.mmsList.size() > 0) {
				long start = System.currentTimeMillis();
				if (this.owner.cancelled) {
					break;
				}
				SmsLoader.processBatch(this.owner, this.owner.mmsList, true);
				long end = System.currentTimeMillis();
				// Paces batches to at least delay ms each: with delay 100 and a 30 ms batch it
				// sleeps 70 ms, while a slower batch only yields.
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
		// After a cancel the SMS loop breaks on its first pass, since cancelled stays set until
		// the end of run.
		this.owner.mmsList = null;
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
		if (this.owner.handler != null) {
			Message message = this.owner.handler.obtainMessage();
			message.arg1 = 3;
			message.obj = null;
			this.owner.handler.sendMessage(message);
		}
		if (this.owner.smsList != null) {
			this.owner.smsList.removeAll(this.owner.smsList);
			this.owner.smsList = null;
		}
		if (this.owner.mmsList != null) {
			this.owner.mmsList.removeAll(this.owner.mmsList);
			this.owner.mmsList = null;
		}
		// Reset last, so the owner reads as idle and not cancelled only after the end message has
		// been sent.
		SmsLoader.currentTask = null;
		this.owner.running = false;
		this.owner.cancelled = false;
	}
}
