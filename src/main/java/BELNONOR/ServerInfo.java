/*
 * Holds a single int timestamp encoded as JCE tag 0. Being primitive, it is always written, and a
 * read with the tag absent leaves the current value.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Server time (reply "serverinfo" of getTime), in seconds.
 */
public final class ServerInfo extends JceStruct {
    public int timestamp = 0;

    public ServerInfo() {
        setTimestamp(this.timestamp);
    }

    /**
     * For example, new ServerInfo(1000) encodes tag 0 = 1000, and reading that back gives a
     * timestamp of 1000 seconds.
     */
    public ServerInfo(int timestamp) {
        setTimestamp(timestamp);
    }

    public final String className() {
        return "BELNONOR.ServerInfo";
    }

    /**
     * Returns the superclass clone, or null when that throws and assertions are off.
     */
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

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.timestamp, 0);
    }

    public final void readFrom(JceInputStream _is) {
        setTimestamp(_is.read(this.timestamp, 0, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.timestamp, "timestamp");
    }

    /**
     * Two instances are equal exactly when their timestamps match.
     */
    public final boolean equals(Object o) {
        ServerInfo serverInfo = (ServerInfo) o;
        return JceUtil.equals(this.timestamp, serverInfo.timestamp);
    }
}
