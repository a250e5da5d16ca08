// Stand-in for the maker's JCE/WUP serialization library (com.qq.taf.jce): own code, written from the callers.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Map;

/**
 * Writes tagged fields. Each field is a head byte (type code in the high four bits, tag in the low
 * four; tag 15 and up follow in an extra byte) and a big-endian body: fixed-width numbers,
 * length-prefixed strings, byte arrays and structs, and count-prefixed lists (items as tag 0) and
 * maps (keys as tag 0, values as tag 1). A null value, list item or map entry writes nothing.
 */
public final class JceOutputStream {
    /**
     * These codes differ from the library's, where strings are 6 and 7 (one- or four-byte length),
     * a map is 8, a list is 9, and 10 and 11 begin and end a struct.
     */
    static final int BYTE = 0, SHORT = 1, INT = 2, LONG = 3, FLOAT = 4, DOUBLE = 5, STRING = 6,
            BYTES = 7, LIST = 8, MAP = 9, STRUCT = 10;

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private String encoding = "UTF-8";

    public JceOutputStream() {
    }

    public void setServerEncoding(String encoding) {
        this.encoding = encoding;
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    private void head(int type, int tag) {
        try {
            // This stub puts the type in the high four bits and the tag in the low. The library
            // does the reverse, tag high and type low, so bytes from this stub do not match the
            // library's.
            if (tag < 15) {
                out.writeByte((type << 4) | tag);
            } else {
                out.writeByte((type << 4) | 15);
                out.writeByte(tag);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(byte v, int tag) {
        try {
            head(BYTE, tag);
            out.writeByte(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(boolean v, int tag) {
        write((byte) (v ? 1 : 0), tag);
    }

    public void write(short v, int tag) {
        try {
            head(SHORT, tag);
            out.writeShort(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(int v, int tag) {
        try {
            head(INT, tag);
            // This stub always writes four bytes. The library writes an int in the smallest width
            // that holds it, byte or short, and writes a zero as a ZERO_TAG head with no body.
            out.writeInt(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(long v, int tag) {
        try {
            head(LONG, tag);
            out.writeLong(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(float v, int tag) {
        try {
            head(FLOAT, tag);
            out.writeFloat(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(double v, int tag) {
        try {
            head(DOUBLE, tag);
            out.writeDouble(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(String v, int tag) {
        if (v == null) {
            return;
        }
        try {
            byte[] b = v.getBytes(encoding);
            head(STRING, tag);
            out.writeInt(b.length);
            out.write(b);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(byte[] v, int tag) {
        if (v == null) {
            return;
        }
        try {
            head(BYTES, tag);
            out.writeInt(v.length);
            out.write(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(Collection<?> v, int tag) {
        if (v == null) {
            return;
        }
        try {
            int n = 0;
            for (Object o : v) {
                n += o == null ? 0 : 1;
            }
            head(LIST, tag);
            out.writeInt(n);
            for (Object o : v) {
                write(o, 0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(Map<?, ?> v, int tag) {
        if (v == null) {
            return;
        }
        try {
            int n = 0;
            for (Map.Entry<?, ?> e : v.entrySet()) {
                n += e.getKey() == null || e.getValue() == null ? 0 : 1;
            }
            head(MAP, tag);
            out.writeInt(n);
            for (Map.Entry<?, ?> e : v.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    write(e.getKey(), 0);
                    write(e.getValue(), 1);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(JceStruct v, int tag) {
        if (v == null) {
            return;
        }
        try {
            JceOutputStream sub = new JceOutputStream();
            sub.setServerEncoding(encoding);
            v.writeTo(sub);
            byte[] b = sub.toByteArray();
            head(STRUCT, tag);
            out.writeInt(b.length);
            out.write(b);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes a value by its runtime type (list items, map entries, packet values). */
    public void write(Object v, int tag) {
        if (v == null) {
            return;
        } else if (v instanceof Byte) {
            write(((Byte) v).byteValue(), tag);
        } else if (v instanceof Boolean) {
            write(((Boolean) v).booleanValue(), tag);
        } else if (v instanceof Short) {
            write(((Short) v).shortValue(), tag);
        } else if (v instanceof Integer) {
            write(((Integer) v).intValue(), tag);
        } else if (v instanceof Long) {
            write(((Long) v).longValue(), tag);
        } else if (v instanceof Float) {
            write(((Float) v).floatValue(), tag);
        } else if (v instanceof Double) {
            write(((Double) v).doubleValue(), tag);
        } else if (v instanceof String) {
            write((String) v, tag);
        } else if (v instanceof byte[]) {
            write((byte[]) v, tag);
        } else if (v instanceof Collection) {
            write((Collection<?>) v, tag);
        } else if (v instanceof Map) {
            write((Map<?, ?>) v, tag);
        } else if (v instanceof JceStruct) {
            write((JceStruct) v, tag);
        } else {
            throw new IllegalArgumentException("type not writable: " + v.getClass().getName());
        }
    }
}
