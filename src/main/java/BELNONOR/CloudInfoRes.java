/*
 * Sends back the user's response to a tip, with the tip id string at tag 0 and the int action at
 * tag 1.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The user's answer to one cloud tip: action 1 confirmed, 2 cancelled.
 */
public final class CloudInfoRes extends JceStruct {
    public String tipsid = "";
    /**
     * 0 by default, which is outside the 1 and 2 answers, and it is written even when never set.
     */
    public int action = 0;

    /**
     * Starts with an empty tipsid and action 0.
     */
    public CloudInfoRes() {
        setTipsid(this.tipsid);
        setAction(this.action);
    }

    public CloudInfoRes(String tipsid, int action) {
        setTipsid(tipsid);
        setAction(action);
    }

    public final String className() {
        return "BELNONOR.CloudInfoRes";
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

    public final int getAction() {
        return this.action;
    }

    public final void setAction(int action) {
        this.action = action;
    }

    /**
     * A null tipsid omits tag 0, but action is written every time, so the output is never empty.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.tipsid != null) {
            _os.write(this.tipsid, 0);
        }
        _os.write(this.action, 1);
    }

    /**
     * Both fields pass their current values as defaults, so absent tags leave them unchanged.
     */
    public final void readFrom(JceInputStream _is) {
        setTipsid(_is.read(this.tipsid, 0, false));
        setAction(_is.read(this.action, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tipsid, "tipsid");
        _ds.display(this.action, "action");
    }

    /**
     * Equal only when the tip id and the action both match; the same tip answered with 1 and with
     * 2 gives unequal results.
     */
    public final boolean equals(Object o) {
        CloudInfoRes cloudInfoRes = (CloudInfoRes) o;
        return JceUtil.equals(this.tipsid, cloudInfoRes.tipsid)
                && JceUtil.equals(this.action, cloudInfoRes.action);
    }
}
