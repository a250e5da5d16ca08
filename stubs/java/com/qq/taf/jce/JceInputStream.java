// Stand-in for the maker's JCE/WUP serialization library (com.qq.taf.jce): own code, written from the callers.
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the fields JceOutputStream writes. A field is found by its tag anywhere in the current
 * struct. A missing required tag throws; a missing optional tag gives back the value passed in.
 * Lists, maps and structs are read by example: a one-element list, a one-entry map or a struct
 * instance gives the types to build.
 */
public final class JceInputStream {
    private final ByteBuffer buf;
    private final int start;
    private final int end;
    private String encoding = "UTF-8";

    public JceInputStream(byte[] data) {
        this(ByteBuffer.wrap(data), 0, data.length);
    }

    private JceInputStream(ByteBuffer buf, int start, int end) {
        this.buf = buf;
        this.start = start;
        this.end = end;
        buf.position(start);
    }

    public void setServerEncoding(String encoding) {
        this.encoding = encoding;
    }

    /** Reads a head at the current position: returns type << 8 | tag. */
    private int readHead() {
        // This stub takes the type from the high four bits and the tag from the low four, as its
        // writer puts them. The library's head holds the tag in the high bits and the type in the
        // low.
        int b = buf.get() & 0xff;
        int tag = b & 15;
        if (tag == 15) {
            tag = buf.get() & 0xff;
        }
        return ((b >> 4) << 8) | tag;
    }

    /** Reads a length or count and checks it against the bytes left (each item takes one at least). */
    private int length() {
        int n = buf.getInt();
        if (n < 0 || n > end - buf.position()) {
            throw new IllegalStateException("bad length " + n);
        }
        return n;
    }

    private void skipBody(int type) {
        switch (type) {
            case JceOutputStream.BYTE: buf.position(buf.position() + 1); break;
            case JceOutputStream.SHORT: buf.position(buf.position() + 2); break;
            case JceOutputStream.INT:
            case JceOutputStream.FLOAT: buf.position(buf.position() + 4); break;
            case JceOutputStream.LONG:
            case JceOutputStream.DOUBLE: buf.position(buf.position() + 8); break;
            case JceOutputStream.STRING:
            case JceOutputStream.BYTES:
            case JceOutputStream.STRUCT: {
                int n = length();
                buf.position(buf.position() + n);
                break;
            }
            case JceOutputStream.LIST:
            case JceOutputStream.MAP: {
                int n = length() * (type == JceOutputStream.MAP ? 2 : 1);
                for (int i = 0; i < n; i++) {
                    skipBody(readHead() >> 8);
                }
                break;
            }
            default:
                throw new IllegalStateException("bad type code " + type);
        }
    }

    private int scan(int from, int to, int tag) {
        buf.position(from);
        while (buf.position() < to) {
            int h = readHead();
            if ((h & 0xff) == tag) {
                return h >> 8;
            }
            skipBody(h >> 8);
        }
        return -1;
    }

    /** Moves to the body of the field with this tag and returns its type, or -1 if absent. */
    private int find(int tag) {
        // This stub looks ahead and then back from the struct's start, so fields can be read in
        // any order. The library only moves forward and stops at a higher tag, so its fields must
        // be read in tag order.
        int pos = buf.position();
        int type = scan(pos, end, tag);
        if (type < 0) {
            type = scan(start, pos, tag);
        }
        if (type < 0) {
            buf.position(pos);
        }
        return type;
    }

    private int require(int tag, boolean isRequire) {
        int type = find(tag);
        if (type < 0 && isRequire) {
            // This stub throws IllegalStateException, while the library throws JceDecodeException
            // for a missing required field.
            throw new IllegalStateException("required tag " + tag + " missing");
        }
        return type;
    }

    private long number(int type) {
        switch (type) {
            // No type code stands for zero in this stub. The library writes a 0 as a ZERO_TAG head
            // with no body and reads that back as 0.
            case JceOutputStream.BYTE: return buf.get();
            case JceOutputStream.SHORT: return buf.getShort();
            case JceOutputStream.INT: return buf.getInt();
            case JceOutputStream.LONG: return buf.getLong();
            default: throw new IllegalStateException("type " + type + " is not an integer");
        }
    }

    private double real(int type) {
        if (type == JceOutputStream.FLOAT) {
            return buf.getFloat();
        } else if (type == JceOutputStream.DOUBLE) {
            return buf.getDouble();
        }
        return number(type);
    }

    public byte read(byte v, int tag, boolean isRequire) {
        int type = require(tag, isRequire);
        return type < 0 ? v : (byte) number(type);
    }

    public boolean read(boolean v, int tag, boolean isRequire) {
        int type = require(tag, isRequire);
        return type < 0 ? v : number(type) != 0;
    }

    public short read(short v, int tag, boolean isRequire) {
        int type = require(tag, isRequire);
        return type < 0 ? v : (short) number(type);
    }

    public int read(int v, int tag, boolean isRequire) {
        int type = require(tag, isRequire);
        return type < 0 ? v : (int) number(type);
    }

    public long read(long v, int tag, boolean isRequire) {
        int type = require(tag, isRequire);
        return type < 0 ? v : number(type);
    }

    public float read(float v, int tag, boolean isRequire) {
        int type = require(tag, isRequire);
        return type < 0 ? v : (float) real(type);
    }

    public double read(double v, int tag, boolean isRequire) {
        int type = require(tag, isRequire);
        return type < 0 ? v : real(type);
    }

    /** A missing optional string gives null. */
    public String readString(int tag, boolean isRequire) {
        int type = require(tag, isRequire);
        return type < 0 ? null : (String) value(type, "");
    }

    public byte[] read(byte[] v, int tag, boolean isRequire) {
        int type = require(tag, isRequire);
        return type < 0 ? v : (byte[]) value(type, v);
    }

    /** Reads a string, boxed number, byte array, list, map or struct shaped like the example. */
    @SuppressWarnings("unchecked")
    public <T> T read(T example, int tag, boolean isRequire) {
        int type = require(tag, isRequire);
        return type < 0 ? example : (T) value(type, example);
    }

    private Object value(int type, Object example) {
        if (example == null) {
            return natural(type);
        } else if (example instanceof Byte) {
            return (byte) number(type);
        } else if (example instanceof Boolean) {
            return number(type) != 0;
        } else if (example instanceof Short) {
            return (short) number(type);
        } else if (example instanceof Integer) {
            return (int) number(type);
        } else if (example instanceof Long) {
            return number(type);
        } else if (example instanceof Float) {
            return (float) real(type);
        } else if (example instanceof Double) {
            return real(type);
        }
        expect(type, example instanceof String ? JceOutputStream.STRING
                : example instanceof byte[] ? JceOutputStream.BYTES
                : example instanceof List ? JceOutputStream.LIST
                : example instanceof Map ? JceOutputStream.MAP
                : example instanceof JceStruct ? JceOutputStream.STRUCT : -1);
        if (example instanceof String) {
            byte[] b = new byte[length()];
            buf.get(b);
            try {
                return new String(b, encoding);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalArgumentException(e);
            }
        } else if (example instanceof byte[]) {
            byte[] b = new byte[length()];
            buf.get(b);
            return b;
        } else if (example instanceof List) {
            List<?> l = (List<?>) example;
            Object item = l.isEmpty() ? null : l.get(0);
            int n = length();
            ArrayList<Object> out = new ArrayList<Object>(n);
            for (int i = 0; i < n; i++) {
                out.add(value(readHead() >> 8, item));
            }
            return out;
        } else if (example instanceof Map) {
            Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) example).entrySet().iterator();
            Map.Entry<?, ?> e = it.hasNext() ? it.next() : null;
            int n = length();
            HashMap<Object, Object> out = new HashMap<Object, Object>();
            for (int i = 0; i < n; i++) {
                Object k = value(readHead() >> 8, e == null ? null : e.getKey());
                out.put(k, value(readHead() >> 8, e == null ? null : e.getValue()));
            }
            return out;
        } else {
            // Structs in this stub are length-prefixed and read in a bounded sub-stream. The
            // library marks a struct's end with a STRUCT_END head instead of giving a length.
            int n = length();
            int from = buf.position();
            JceStruct s;
            try {
                s = (JceStruct) example.getClass().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
            JceInputStream sub = new JceInputStream(buf, from, from + n);
            sub.setServerEncoding(encoding);
            s.readFrom(sub);
            buf.position(from + n);
            return s;
        }
    }

    /** A value read with no example: its written form (structs need one). */
    private Object natural(int type) {
        switch (type) {
            case JceOutputStream.BYTE: return buf.get();
            case JceOutputStream.SHORT: return buf.getShort();
            case JceOutputStream.INT: return buf.getInt();
            case JceOutputStream.LONG: return buf.getLong();
            case JceOutputStream.FLOAT: return buf.getFloat();
            case JceOutputStream.DOUBLE: return buf.getDouble();
            case JceOutputStream.STRING: return value(type, "");
            case JceOutputStream.BYTES: return value(type, new byte[0]);
            case JceOutputStream.LIST: return value(type, new ArrayList<Object>());
            case JceOutputStream.MAP: return value(type, new HashMap<Object, Object>());
            default: throw new IllegalStateException("a struct needs an example to be read");
        }
    }

    private static void expect(int type, int wanted) {
        if (type != wanted) {
            throw new IllegalStateException("type " + type + " found where " + wanted + " was expected");
        }
    }
}
