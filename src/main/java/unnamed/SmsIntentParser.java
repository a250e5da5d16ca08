package unnamed;

import android.content.Intent;
import android.os.Build;

import com.tencent.tmsecure.entity.SmsEntity;

import java.io.ByteArrayInputStream;

final class SmsIntentParser implements SmsParser {
    private Intent intent;
    private ParsedConfig config;

    public SmsIntentParser(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final String getContent() {
        String content = null;

        if (this.config != null) {
            ParsedConfig config = this.config;
            // A null part shows up as "null" in the joined text.
            content = config.name + config.url;
        }
        return content;
    }

    @Override
    public final void parse(byte[] data) {
        boolean isUrlFetched = true;
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        this.config = new ParsedConfig();

        // Bytes other than c6 and 01 are read and skipped.
        while (isUrlFetched && stream.available() > 0) {
            String tag = readHexByte(stream);
            if ("c6".equals(tag)) {
                String hex = readField(stream);
                // The bytes are decoded with the platform's default charset.
                String ascii = new String(hexToBytes(hex));
                // 组合url
                this.config.url = "http://" + ascii;
            } else if ("01".equals(tag)) {
                String hex = readField(stream);
                String ascii = new String(hexToBytes(hex));
                this.config.name = ascii;
                isUrlFetched = false;
            }
        }

        // 未取到名称时，从头读取第一个字段
        if (this.config.name == null || this.config.name.equals("")) {
            // Moves back to the start of the data. Only the first field after a 03 byte is then
            // taken as the name.
            stream.reset();
            isUrlFetched = true;
            while (isUrlFetched && stream.available() > 0) {
                String hex = readField(stream);
                String ascii = new String(hexToBytes(hex));
                this.config.name = ascii;
                isUrlFetched = false;
            }
        }
    }

    @Override
    public final String getUrl() {
        String url = null;

        if (this.config != null) {
            url = this.config.url;
        }
        return url;
    }

    @Override
    public final SmsEntity getSmsEntity() {
        SmsEntity smsEntity = null;

        byte[] data = this.intent.getByteArrayExtra("data");
        // Build.VERSION.SDK is parsed as a number and must be above 3. The URL is stored as the
        // sender number.
        if (data != null && new Integer(Build.VERSION.SDK) > 3) {
            this.parse(data);
            smsEntity = new SmsEntity();
            smsEntity.phoneNum = (this.config != null ? this.config.url : null);
            smsEntity.body = this.getContent();
            smsEntity.type = 1;
            smsEntity.smsType = 2;
        }
        return smsEntity;
    }

    /**
     * Accepts hex digits in either case and throws on any other character.
     */
    private static int hexValue(char c) {
        int n;

        if (c >= '0' && c <= '9') {
            n = c - '0';
        } else if (c >= 'A' && c <= 'F') {
            n = c - 'A' + 0xA;
        } else if (c >= 'a' && c <= 'f') {
            n = c - 'a' + 0xA;
        } else {
            throw new RuntimeException("invalid hex char '" + c + "'");
        }
        return n;
    }

    /**
     * Skips up to and including the first 03 byte, then collects hex pairs until a 00 byte. For
     * example, 7f 03 61 62 00 gives "6162". A byte read just as the data runs out is dropped
     * rather than appended.
     */
    private String readField(ByteArrayInputStream stream) {
        if (stream != null) {
            StringBuilder sb = new StringBuilder();
            while (true) {
                // 跳过 03 标记之前的字节
                if (readHexByte(stream).equals("03")) break;
                if (stream.available() <= 0) break;
            }
            while (true) {
                String hex = readHexByte(stream);
                if (hex.equals("00") || stream.available() <= 0) {
                    break;
                }
                sb.append(hex);
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    private static String readHexByte(ByteArrayInputStream stream) {
        String result = null;
        final String hex = "0123456789abcdef";

        if (stream != null) {
            // At the end of the data read returns -1, which the masks turn into "ff".
            int data = stream.read();
            int highByte = (data >> 4) & 0xF;
            int lowByte = data & 0xF;
            result = new StringBuilder(2).append(hex.charAt(highByte)).append(hex.charAt(lowByte)).toString().toLowerCase();
        }
        return result;
    }

    /**
     * 将数据流(ASCII／HEX)转换为ASCII格式字节数据
     *
     * @param hexStream 数据流(ASCII)
     *
     * @return ASCII格式字节数据
     *
     */
    private byte[] hexToBytes(String hexStream) {
        byte[] outArray = null;


        if (hexStream != null) {
            // Expects an even length, because each byte takes two characters.
            int l = hexStream.length();
            outArray = new byte[l / 2];
            for (int i = 0; i < l; i += 2) {
                outArray[i / 2] =
                        (byte)(hexValue(hexStream.charAt(i)) << 4 | hexValue(hexStream.charAt(i +
                                                                                              1)));
            }
        }
        return outArray;
    }

    /**
     * Both fields stay null until parse finds them.
     */
    static final class ParsedConfig {
        String url;
        String name;
    }
}
