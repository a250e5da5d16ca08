/*
 * Carries a tip's title, message and an int atype as JCE tags 0, 1 and 2. writeTo and readFrom
 * must agree on those tags. display and equals cover the same three fields, so a new field means
 * changing all four methods.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Text of a cloud tip; atype 1 forces the user to accept.
 */
public final class TipsInfo extends JceStruct {
    public String title = "";
    public String msg = "";
    /**
     * Written unconditionally as tag 2, so the default 0 is sent explicitly rather than omitted.
     */
    public int atype = 0;

    public TipsInfo() {
        setTitle(this.title);
        setMsg(this.msg);
        setAtype(this.atype);
    }

    /**
     * Any of the strings may be passed as null; writeTo then leaves that tag out.
     */
    public TipsInfo(String title, String msg, int atype) {
        setTitle(title);
        setMsg(msg);
        setAtype(atype);
    }

    public final String className() {
        return "BELNONOR.TipsInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final int getAtype() {
        return this.atype;
    }

    public final void setAtype(int atype) {
        this.atype = atype;
    }

    /**
     * Writes follow ascending tag order, and a null title or msg is skipped.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.title != null) {
            _os.write(this.title, 0);
        }
        if (this.msg != null) {
            _os.write(this.msg, 1);
        }
        _os.write(this.atype, 2);
    }

    /**
     * Each read falls back to the field's current value, so decoding into a reused TipsInfo can
     * mix a new title with an old msg when tag 1 is missing.
     */
    public final void readFrom(JceInputStream _is) {
        setTitle(_is.read(this.title, 0, false));
        setMsg(_is.read(this.msg, 1, false));
        setAtype(_is.read(this.atype, 2, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.title, "title");
        _ds.display(this.msg, "msg");
        _ds.display(this.atype, "atype");
    }

    /**
     * All three fields must match for equality.
     */
    public final boolean equals(Object o) {
        TipsInfo tipsInfo = (TipsInfo) o;
        return JceUtil.equals(this.title, tipsInfo.title)
                && JceUtil.equals(this.msg, tipsInfo.msg)
                && JceUtil.equals(this.atype, tipsInfo.atype);
    }
}
