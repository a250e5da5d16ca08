/*
 * Holds a boolean flag and a tip string as a JCE struct at tags 0 and 1. writeTo always writes the
 * flag and writes the string only when it is non-null. readFrom reads both back in tag order.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Virus base reply ("serverinfo" of getVirusInfos): bUpdate means the software itself must be
 * updated first, with strTips as the message.
 */
public final class VirusServerInfo extends JceStruct {
    public boolean bUpdate = false;
    public String strTips = "";

    public VirusServerInfo() {
        setBUpdate(this.bUpdate);
        setStrTips(this.strTips);
    }

    public VirusServerInfo(boolean bUpdate, String strTips) {
        setBUpdate(bUpdate);
        setStrTips(strTips);
    }

    public final String className() {
        return "BELNONOR.VirusServerInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final boolean getBUpdate() {
        return this.bUpdate;
    }

    public final void setBUpdate(boolean bUpdate) {
        this.bUpdate = bUpdate;
    }

    public final String getStrTips() {
        return this.strTips;
    }

    public final void setStrTips(String strTips) {
        this.strTips = strTips;
    }

    public final void writeTo(JceOutputStream _os) {
        // The boolean has no null state, so tag 0 is present on every write. Setting strTips to
        // null leaves tag 1 out.
        _os.write(this.bUpdate, 0);
        if (this.strTips != null) {
            _os.write(this.strTips, 1);
        }
    }

    /**
     * Both reads are optional and default to the current values. A stream missing tag 1 keeps
     * strTips as it was, which is the empty string on a new instance.
     */
    public final void readFrom(JceInputStream _is) {
        setBUpdate(_is.read(this.bUpdate, 0, false));
        setStrTips(_is.read(this.strTips, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.bUpdate, "bUpdate");
        _ds.display(this.strTips, "strTips");
    }

    /**
     * Equality compares only these two encoded fields.
     */
    public final boolean equals(Object o) {
        VirusServerInfo virusServerInfo = (VirusServerInfo) o;
        return JceUtil.equals(this.bUpdate, virusServerInfo.bUpdate)
                && JceUtil.equals(this.strTips, virusServerInfo.strTips);
    }
}
