/*
 * Pairs a SoftKey with a description string as a Jce struct, under tags 0 and 1. writeTo omits a
 * null field. readFrom decodes the key through a shared SoftKey template and keeps the current
 * desc when tag 1 is missing.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Feedback on an app's description (request "vecsoftdesc" of reportSoftDesc).
 */
public final class FBSoftDesc extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static SoftKey cache_softkey;
    /**
     * Null by default, so until a key is set the struct is written with only tag 1.
     */
    public SoftKey softkey = null;
    public String desc = "";

    public FBSoftDesc() {
        setSoftkey(this.softkey);
        setDesc(this.desc);
    }

    public FBSoftDesc(SoftKey softkey, String desc) {
        setSoftkey(softkey);
        setDesc(desc);
    }

    public final String className() {
        return "BELNONOR.FBSoftDesc";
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

    public final String getDesc() {
        return this.desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void writeTo(JceOutputStream _os) {
        if (this.softkey != null) {
            _os.write(this.softkey, 0);
        }
        if (this.desc != null) {
            _os.write(this.desc, 1);
        }
    }

    public final void readFrom(JceInputStream _is) {
        // Built on the first readFrom of any FBSoftDesc and reused by all later reads as the type
        // template for tag 0.
        if (cache_softkey == null) {
            cache_softkey = new SoftKey();
        }
        SoftKey softkey = _is.read(cache_softkey, 0, false);
        // Storing only a result other than the template keeps the shared object out of this
        // instance, so changes made through getSoftkey cannot reach later reads.
        if (softkey != cache_softkey) {
            setSoftkey(softkey);
        }
        setDesc(_is.read(this.desc, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.softkey, "softkey");
        _ds.display(this.desc, "desc");
    }

    /**
     * The argument must be an FBSoftDesc. Another type throws ClassCastException, and null throws
     * NullPointerException.
     */
    public final boolean equals(Object o) {
        FBSoftDesc fBSoftDesc = (FBSoftDesc) o;
        return JceUtil.equals(this.softkey, fBSoftDesc.softkey)
                && JceUtil.equals(this.desc, fBSoftDesc.desc);
    }
}
