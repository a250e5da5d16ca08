/*
 * Pairs a nested SoftKey with an int filesize as JCE tags 0 and 1. The key is decoded against the
 * static cache_softkey template and replaces the field only when the stream actually carried tag
 * 0, while filesize is always written. display and equals cover the same two fields.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * An app the market does not know (request "vecunknownsoftinfo" of reportUnknowSoftInfo).
 */
public final class UnknownSoftInfo extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static SoftKey cache_softkey;
    /**
     * Null by default, so without a key writeTo emits only tag 1.
     */
    public SoftKey softkey = null;
    public int filesize = 0;

    public UnknownSoftInfo() {
        setSoftkey(this.softkey);
        setFilesize(this.filesize);
    }

    /**
     * Holds the given key by reference.
     */
    public UnknownSoftInfo(SoftKey softkey, int filesize) {
        setSoftkey(softkey);
        setFilesize(filesize);
    }

    public final String className() {
        return "BELNONOR.UnknownSoftInfo";
    }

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

    public final int getFilesize() {
        return this.filesize;
    }

    public final void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    /**
     * Key before size, in ascending tag order; a null key leaves tag 0 out.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.softkey != null) {
            _os.write(this.softkey, 0);
        }
        _os.write(this.filesize, 1);
    }

    public final void readFrom(JceInputStream _is) {
        // Created once per class, on the first readFrom call of any instance.
        if (cache_softkey == null) {
            cache_softkey = new SoftKey();
        }
        SoftKey softkey = _is.read(cache_softkey, 0, false);
        // A different reference is a newly built SoftKey, which becomes this record's own key, so
        // the template itself never lands in the field.
        if (softkey != cache_softkey) {
            setSoftkey(softkey);
        }
        setFilesize(_is.read(this.filesize, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.softkey, "softkey");
        _ds.display(this.filesize, "filesize");
    }

    /**
     * Both the key and the size must match.
     */
    public final boolean equals(Object o) {
        UnknownSoftInfo unknownSoftInfo = (UnknownSoftInfo) o;
        return JceUtil.equals(this.softkey, unknownSoftInfo.softkey)
                && JceUtil.equals(this.filesize, unknownSoftInfo.filesize);
    }
}
