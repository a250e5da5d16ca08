/*
 * Holds one int, the malware type, sent as JCE tag 0 and read back from tag 0. The int is always
 * written, so a value of 0 still appears on the wire; on reading, a missing tag keeps the current
 * type. equals compares only that int.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Malware type the client found for an app (values of request "malsofttype" of reportSoftType).
 */
public final class MalSoftType extends JceStruct {
    public int type = 0;

    public MalSoftType() {
        setType(this.type);
    }

    public MalSoftType(int type) {
        setType(type);
    }

    public final String className() {
        return "BELNONOR.MalSoftType";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
    }

    /**
     * false marks tag 0 optional, so an empty struct on the wire leaves type at 0 for a new
     * instance.
     */
    public final void readFrom(JceInputStream _is) {
        setType(_is.read(this.type, 0, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
    }

    public final boolean equals(Object o) {
        MalSoftType malSoftType = (MalSoftType) o;
        return JceUtil.equals(this.type, malSoftType.type);
    }
}
