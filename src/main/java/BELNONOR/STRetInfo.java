/*
 * Carries two ints, nType at JCE tag 0 and nUsed at tag 1, both always written and read back in
 * that order as optional tags. For example a reply with nType 2 and nUsed 2048 carries both a
 * template and a usage of 2048 KB, that is 2 MB.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Traffic template result (reply "stretinfo"): nType 0 template only, 1 nUsed only, 2 both; nUsed
 * in KB.
 */
public final class STRetInfo extends JceStruct {
    public int nType = 0;
    /**
     * An int of KB, so it can hold up to 2147483647 KB, roughly 2 TB.
     */
    public int nUsed = 0;

    public STRetInfo() {
        setNType(this.nType);
        setNUsed(this.nUsed);
    }

    public STRetInfo(int nType, int nUsed) {
        setNType(nType);
        setNUsed(nUsed);
    }

    public final String className() {
        return "BELNONOR.STRetInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final int getNType() {
        return this.nType;
    }

    public final void setNType(int nType) {
        this.nType = nType;
    }

    public final int getNUsed() {
        return this.nUsed;
    }

    public final void setNUsed(int nUsed) {
        this.nUsed = nUsed;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.nType, 0);
        _os.write(this.nUsed, 1);
    }

    /**
     * A missing tag keeps the current number, so a reply without tag 1 leaves nUsed at 0 on a new
     * instance.
     */
    public final void readFrom(JceInputStream _is) {
        setNType(_is.read(this.nType, 0, false));
        setNUsed(_is.read(this.nUsed, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.nType, "nType");
        _ds.display(this.nUsed, "nUsed");
    }

    public final boolean equals(Object o) {
        STRetInfo sTRetInfo = (STRetInfo) o;
        return JceUtil.equals(this.nType, sTRetInfo.nType)
                && JceUtil.equals(this.nUsed, sTRetInfo.nUsed);
    }
}
