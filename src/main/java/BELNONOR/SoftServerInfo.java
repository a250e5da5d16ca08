/*
 * Two-int struct carrying a total and a timestamp, serialized as tags 0 and 1 of the JCE format
 * and read back with each field's current value as the fallback. Because both fields are
 * primitives, writeTo always emits both tags, even when they are zero.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Paging info of a software list reply ("serverinfo"): total count and server time.
 */
public final class SoftServerInfo extends JceStruct {
    public int total = 0;
    public int timestamp = 0;

    public SoftServerInfo() {
        setTotal(this.total);
        setTimestamp(this.timestamp);
    }

    public SoftServerInfo(int total, int timestamp) {
        setTotal(total);
        setTimestamp(timestamp);
    }

    public final String className() {
        return "BELNONOR.SoftServerInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final int getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public final void writeTo(JceOutputStream _os) {
        // Tag numbers here and in readFrom must match; swapping them on one side would silently
        // exchange total and timestamp on decode.
        _os.write(this.total, 0);
        _os.write(this.timestamp, 1);
    }

    /**
     * A message without tag 1 leaves timestamp unchanged, for example still 0 on a fresh instance.
     */
    public final void readFrom(JceInputStream _is) {
        setTotal(_is.read(this.total, 0, false));
        setTimestamp(_is.read(this.timestamp, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.total, "total");
        _ds.display(this.timestamp, "timestamp");
    }

    /**
     * Equal only when both ints match.
     */
    public final boolean equals(Object o) {
        SoftServerInfo softServerInfo = (SoftServerInfo) o;
        return JceUtil.equals(this.total, softServerInfo.total)
                && JceUtil.equals(this.timestamp, softServerInfo.timestamp);
    }
}
