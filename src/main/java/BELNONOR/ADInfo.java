/*
 * Holds one advertisement entry as a JCE struct that writes and reads its three fields by numeric
 * tag: the nested key at tag 0 and the two strings at tags 1 and 2. writeTo and readFrom must
 * agree on these tag numbers. readFrom shares its static key template with every other ADInfo
 * instance.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Advertised software (reply "ads" of getADs): its key, a description and the picture URL.
 */
public final class ADInfo extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static SoftKey cache_softkey;
    public SoftKey softkey = null;
    public String description = "";
    public String picurl = "";

    /**
     * Runs each field's own initial value through its setter, so a new entry starts with a null
     * key and two empty strings.
     */
    public ADInfo() {
        setSoftkey(this.softkey);
        setDescription(this.description);
        setPicurl(this.picurl);
    }

    public ADInfo(SoftKey softkey, String description, String picurl) {
        setSoftkey(softkey);
        setDescription(description);
        setPicurl(picurl);
    }

    public final String className() {
        return "BELNONOR.ADInfo";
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

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getPicurl() {
        return this.picurl;
    }

    public final void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    /**
     * A null field is skipped, so its tag is absent from the output and a reader keeps whatever
     * default it passes for that tag.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.softkey != null) {
            _os.write(this.softkey, 0);
        }
        if (this.description != null) {
            _os.write(this.description, 1);
        }
        if (this.picurl != null) {
            _os.write(this.picurl, 2);
        }
    }

    public final void readFrom(JceInputStream _is) {
        if (cache_softkey == null) {
            cache_softkey = new SoftKey();
        }
        // The identity check against the template keeps the shared template from ever being stored
        // in softkey, where a change to one entry's key would reach every later read.
        SoftKey softkey = _is.read(cache_softkey, 0, false);
        if (softkey != cache_softkey) {
            setSoftkey(softkey);
        }
        // The current value is passed as the default, so with required false an absent tag leaves
        // description and picurl unchanged.
        setDescription(_is.read(this.description, 1, false));
        setPicurl(_is.read(this.picurl, 2, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.softkey, "softkey");
        _ds.display(this.description, "description");
        _ds.display(this.picurl, "picurl");
    }

    /**
     * Two entries are equal only when softkey, description and picurl all match as JceUtil.equals
     * judges them.
     */
    public final boolean equals(Object o) {
        ADInfo aDInfo = (ADInfo) o;
        return JceUtil.equals(this.softkey, aDInfo.softkey)
                && JceUtil.equals(this.description, aDInfo.description)
                && JceUtil.equals(this.picurl, aDInfo.picurl);
    }
}
