/*
 * One reader per message: parse takes the raw bytes, and the getters give its text, link and
 * entity.
 */
package unnamed;

import com.tencent.tmsecure.entity.SmsEntity;

/**
 * Reads a pushed message (a WAP push's raw data) into an SmsEntity.
 */
interface SmsParser {
    void parse(byte[] data);

    String getContent();

    String getUrl();

    /** The message, or null when the intent carries none. */
    SmsEntity getSmsEntity();
}
