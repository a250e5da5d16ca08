/*
 * Pairs a SoftKey with a free-text reason as a Jce struct, under tags 0 and 1. writeTo leaves out
 * whichever one is null. readFrom decodes the key through a shared SoftKey template and keeps the
 * current reason when tag 1 is missing.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Feedback that an app is illegal (request "vecillsoft" of reportFBIllegaReason).
 */
public final class FBIllegaSoft extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static SoftKey cache_softkey;
    /**
     * Null by default, so a report built with the no-argument constructor is written without tag 0
     * until a key is set.
     */
    public SoftKey softkey = null;
    public String reason = "";

    public FBIllegaSoft() {
        setSoftkey(this.softkey);
        setReason(this.reason);
    }

    public FBIllegaSoft(SoftKey softkey, String reason) {
        setSoftkey(softkey);
        setReason(reason);
    }

    public final String className() {
        return "BELNONOR.FBIllegaSoft";
    }

    /**
     * If the superclass refuses the copy, the assert fails only when assertions are enabled;
     * otherwise null is returned.
     */
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final SoftKey getSoftkey() {
        return this.softkey;
    }

    public final void setSoftkey(SoftKey softkey) {
        this.softkey = softkey;
    }

    public final String getReason() {
        return this.reason;
    }

    public final void setReason(String reason) {
        this.reason = reason;
    }

    public final void writeTo(JceOutputStream _os) {
        if (this.softkey != null) {
            _os.write(this.softkey, 0);
        }
        if (this.reason != null) {
            _os.write(this.reason, 1);
        }
    }

    public final void readFrom(JceInputStream _is) {
        // The template is built on the first readFrom of any FBIllegaSoft and then reused.
        if (cache_softkey == null) {
            cache_softkey = new SoftKey();
        }
        SoftKey softkey = _is.read(cache_softkey, 0, false);
        // Only a decoded key other than the template is stored, so the shared template never
        // becomes this report's field.
        if (softkey != cache_softkey) {
            setSoftkey(softkey);
        }
        setReason(_is.read(this.reason, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.softkey, "softkey");
        _ds.display(this.reason, "reason");
    }

    /**
     * The argument must be an FBIllegaSoft. Another type throws ClassCastException, and null
     * throws NullPointerException at the field access.
     */
    public final boolean equals(Object o) {
        FBIllegaSoft fBIllegaSoft = (FBIllegaSoft) o;
        return JceUtil.equals(this.softkey, fBIllegaSoft.softkey)
                && JceUtil.equals(this.reason, fBIllegaSoft.reason);
    }
}
