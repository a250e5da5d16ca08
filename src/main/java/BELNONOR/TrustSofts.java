/*
 * Wraps one list of TrustSoftInfo entries as tag 0 of a JCE struct. readFrom decodes the list
 * against the shared cache_vctSofts template, whose single default element tells the stream which
 * element type to build. A null list is omitted on write, and a list missing on read leaves
 * vctSofts as it was.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * The trusted apps of one TrustSoftType (one value of trustapps.dat).
 */
public final class TrustSofts extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static ArrayList<TrustSoftInfo> cache_vctSofts;
    /**
     * Null until set or read, so a fresh instance writes nothing and displays the list as null.
     */
    public ArrayList<TrustSoftInfo> vctSofts = null;

    public TrustSofts() {
        setVctSofts(this.vctSofts);
    }

    /**
     * The list is stored by reference, not copied.
     */
    public TrustSofts(ArrayList<TrustSoftInfo> vctSofts) {
        setVctSofts(vctSofts);
    }

    public final String className() {
        return "BELNONOR.TrustSofts";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final ArrayList<TrustSoftInfo> getVctSofts() {
        return this.vctSofts;
    }

    public final void setVctSofts(ArrayList<TrustSoftInfo> vctSofts) {
        this.vctSofts = vctSofts;
    }

    public final void writeTo(JceOutputStream _os) {
        if (this.vctSofts != null) {
            _os.write(this.vctSofts, 0);
        }
    }

    public final void readFrom(JceInputStream _is) {
        // The template list holds exactly one element, which serves as the element type for
        // decoding.
        if (cache_vctSofts == null) {
            cache_vctSofts = new ArrayList<TrustSoftInfo>();
            cache_vctSofts.add(new TrustSoftInfo());
        }
        ArrayList<TrustSoftInfo> vctSofts = _is.read(cache_vctSofts, 0, false);
        // Keeping the template out of vctSofts matters because it is static: adding to it through
        // one instance would change the element template for all later reads.
        if (vctSofts != cache_vctSofts) {
            setVctSofts(vctSofts);
        }
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vctSofts, "vctSofts");
    }

    public final boolean equals(Object o) {
        TrustSofts trustSofts = (TrustSofts) o;
        return JceUtil.equals(this.vctSofts, trustSofts.vctSofts);
    }
}
