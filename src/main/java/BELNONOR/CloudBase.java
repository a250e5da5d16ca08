/*
 * A one-field JCE struct that carries the tip id string at tag 0; writeTo skips it when null, and
 * readFrom keeps the current value when the tag is absent.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Identity of a cloud tip: the tip id the answers and the tip dialog refer to.
 */
public final class CloudBase extends JceStruct {
    public String tipsid = "";

    /**
     * Starts with an empty tipsid.
     */
    public CloudBase() {
        setTipsid(this.tipsid);
    }

    public CloudBase(String tipsid) {
        setTipsid(tipsid);
    }

    public final String className() {
        return "BELNONOR.CloudBase";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final String getTipsid() {
        return this.tipsid;
    }

    public final void setTipsid(String tipsid) {
        this.tipsid = tipsid;
    }

    /**
     * A null tipsid writes nothing at all, which gives an empty struct body.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.tipsid != null) {
            _os.write(this.tipsid, 0);
        }
    }

    /**
     * With required false, an absent tag 0 leaves tipsid as it was, which is empty for a new
     * instance.
     */
    public final void readFrom(JceInputStream _is) {
        setTipsid(_is.read(this.tipsid, 0, false));
    }

    /**
     * Appends the single tipsid field at depth _level.
     */
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tipsid, "tipsid");
    }

    /**
     * Equal exactly when the two tip ids match.
     */
    public final boolean equals(Object o) {
        CloudBase cloudBase = (CloudBase) o;
        return JceUtil.equals(this.tipsid, cloudBase.tipsid);
    }
}
