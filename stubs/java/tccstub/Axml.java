// Part of the stand-in for the native tccdb engine: reads the package attribute of the root
// element of a binary AndroidManifest.xml.
package tccstub;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

final class Axml {
    private Axml() {
    }

    static String manifestPackage(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        String[] pool = null;
        int pos = 8;
        while (pos + 8 <= data.length) {
            int type = b.getShort(pos) & 0xffff;
            int headerSize = b.getShort(pos + 2) & 0xffff;
            int size = b.getInt(pos + 4);
            if (size <= 0) {
                break;
            }
            if (type == 0x0001) {
                pool = strings(b, pos);
            } else if (type == 0x0102 && pool != null) {
                int attrStart = b.getShort(pos + headerSize + 8) & 0xffff;
                int attrSize = b.getShort(pos + headerSize + 10) & 0xffff;
                int count = b.getShort(pos + headerSize + 12) & 0xffff;
                int at = pos + headerSize + attrStart;
                for (int i = 0; i < count; i++, at += attrSize) {
                    int name = b.getInt(at + 4);
                    int raw = b.getInt(at + 8);
                    if (name >= 0 && "package".equals(pool[name]) && raw >= 0) {
                        return pool[raw];
                    }
                }
                return null;
            }
            pos += size;
        }
        return null;
    }

    private static String[] strings(ByteBuffer b, int pos) {
        int count = b.getInt(pos + 8);
        boolean utf8 = (b.getInt(pos + 16) & 0x100) != 0;
        int stringsStart = pos + b.getInt(pos + 20);
        String[] out = new String[count];
        for (int i = 0; i < count; i++) {
            int at = stringsStart + b.getInt(pos + 28 + 4 * i);
            if (utf8) {
                at += (b.get(at) & 0x80) != 0 ? 2 : 1;
                int len = b.get(at) & 0xff;
                if ((len & 0x80) != 0) {
                    len = (len & 0x7f) << 8 | (b.get(at + 1) & 0xff);
                    at++;
                }
                at++;
                byte[] s = new byte[len];
                for (int j = 0; j < len; j++) {
                    s[j] = b.get(at + j);
                }
                out[i] = new String(s, StandardCharsets.UTF_8);
            } else {
                int len = b.getShort(at) & 0xffff;
                if ((len & 0x8000) != 0) {
                    len = (len & 0x7fff) << 16 | (b.getShort(at + 2) & 0xffff);
                    at += 2;
                }
                at += 2;
                char[] s = new char[len];
                for (int j = 0; j < len; j++) {
                    s[j] = (char) b.getShort(at + 2 * j);
                }
                out[i] = new String(s);
            }
        }
        return out;
    }
}
