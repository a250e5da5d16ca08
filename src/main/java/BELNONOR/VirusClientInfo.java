/*
 * Carries two ints, timestamp and version, as a JCE struct at tags 0 and 1. writeTo always writes
 * both, readFrom reads them back in the same order, and display and equals use the same pair.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The virus base the client holds (request "clientinfo" of getVirusInfos).
 */
public final class VirusClientInfo extends JceStruct {
    public int timestamp = 0;
    public int version = 0;

    public VirusClientInfo() {
        setTimestamp(this.timestamp);
        setVersion(this.version);
    }

    public VirusClientInfo(int timestamp, int version) {
        setTimestamp(timestamp);
        setVersion(version);
    }

    public final String className() {
        return "BELNONOR.VirusClientInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final int getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    /**
     * No null check is needed because both fields are primitive. A default instance sends 0 for
     * each.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.timestamp, 0);
        _os.write(this.version, 1);
    }

    /**
     * Each read uses the field's current value as its default, with required false. A stream
     * lacking tag 1 therefore yields the previous version, for example 0 on a new instance.
     */
    public final void readFrom(JceInputStream _is) {
        setTimestamp(_is.read(this.timestamp, 0, false));
        setVersion(_is.read(this.version, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.timestamp, "timestamp");
        _ds.display(this.version, "version");
    }

    /**
     * Equality covers exactly the two encoded fields.
     */
    public final boolean equals(Object o) {
        VirusClientInfo virusClientInfo = (VirusClientInfo) o;
        return JceUtil.equals(this.timestamp, virusClientInfo.timestamp)
                && JceUtil.equals(this.version, virusClientInfo.version);
    }
}
