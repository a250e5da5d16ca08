// Stand-in for the maker's JCE/WUP serialization library (com.qq.jce.wup): own code, written from the callers.
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Named values, each stored encoded (tag 0 of its own stream) beside a type name ("int", "string",
 * "list<BELNONOR.X>", "map<string,int>", a struct's class name, ...). getByClass decodes by an
 * example of the wanted type; get decodes by the stored type name. A missing key gives null.
 */
public class UniAttribute {
    protected HashMap<String, byte[]> data = new HashMap<String, byte[]>();
    protected HashMap<String, String> types = new HashMap<String, String>();
    protected String encodeName = "UTF-8";

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public <T> void put(String name, T value) {
        if (name == null || value == null) {
            throw new IllegalArgumentException("put: null name or value");
        }
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(value, 0);
        data.put(name, os.toByteArray());
        types.put(name, typeName(value));
    }

    public <T> T getByClass(String name, T example) {
        byte[] b = data.get(name);
        if (b == null) {
            return null;
        }
        JceInputStream is = new JceInputStream(b);
        is.setServerEncoding(encodeName);
        return is.read(example, 0, true);
    }

    public <T> T get(String name) {
        String type = types.get(name);
        if (type == null) {
            return null;
        }
        int[] pos = {0};
        @SuppressWarnings("unchecked")
        T value = (T) getByClass(name, example(type, pos));
        return value;
    }

    public byte[] encode() {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        writeFields(os);
        return os.toByteArray();
    }

    public void decode(byte[] buffer) {
        JceInputStream is = new JceInputStream(buffer);
        is.setServerEncoding(encodeName);
        readFields(is);
    }

    /**
     * Here names map to bytes at tag 0 and to type names at tag 1. The library instead keeps one
     * map at tag 0 from each name to a map of its type name to bytes.
     */
    protected void writeFields(JceOutputStream os) {
        os.write(data, 0);
        os.write(types, 1);
    }

    protected void readFields(JceInputStream is) {
        HashMap<String, byte[]> dataExample = new HashMap<String, byte[]>();
        dataExample.put("", new byte[0]);
        HashMap<String, String> typesExample = new HashMap<String, String>();
        typesExample.put("", "");
        data = new HashMap<String, byte[]>(is.read(dataExample, 0, true));
        types = new HashMap<String, String>(is.read(typesExample, 1, true));
    }

    private static String typeName(Object v) {
        if (v == null) return "?";
        if (v instanceof Byte) return "byte";
        if (v instanceof Boolean) return "bool";
        if (v instanceof Short) return "short";
        if (v instanceof Integer) return "int";
        if (v instanceof Long) return "long";
        if (v instanceof Float) return "float";
        if (v instanceof Double) return "double";
        if (v instanceof String) return "string";
        if (v instanceof byte[]) return "bytes";
        if (v instanceof Collection) {
            Iterator<?> it = ((Collection<?>) v).iterator();
            return "list<" + (it.hasNext() ? typeName(it.next()) : "?") + ">";
        }
        if (v instanceof Map) {
            Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) v).entrySet().iterator();
            if (!it.hasNext()) {
                return "map<?,?>";
            }
            Map.Entry<?, ?> e = it.next();
            return "map<" + typeName(e.getKey()) + "," + typeName(e.getValue()) + ">";
        }
        return v.getClass().getName();
    }

    /** Builds an example value from a type name, reading from pos[0]. "?" gives null (read as written). */
    private static Object example(String t, int[] pos) {
        int s = pos[0];
        while (pos[0] < t.length() && "<>,".indexOf(t.charAt(pos[0])) < 0) {
            pos[0]++;
        }
        String name = t.substring(s, pos[0]);
        if (name.equals("list")) {
            pos[0]++;
            Object item = example(t, pos);
            pos[0]++;
            List<Object> l = new ArrayList<Object>();
            if (item != null) {
                l.add(item);
            }
            return l;
        }
        if (name.equals("map")) {
            pos[0]++;
            Object k = example(t, pos);
            pos[0]++;
            Object v = example(t, pos);
            pos[0]++;
            Map<Object, Object> m = new HashMap<Object, Object>();
            if (k != null && v != null) {
                m.put(k, v);
            }
            return m;
        }
        switch (name) {
            case "?": return null;
            case "byte": return (byte) 0;
            case "bool": return false;
            case "short": return (short) 0;
            case "int": return 0;
            case "long": return 0L;
            case "float": return 0f;
            case "double": return 0d;
            case "string": return "";
            case "bytes": return new byte[0];
            default:
                try {
                    return (JceStruct) Class.forName(name).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("unknown type " + name, e);
                }
        }
    }
}
