/*
 * Wraps one list of strings sent as JCE tag 0. writeTo leaves the tag out when the list is null,
 * and readFrom relies on the shared template in cache_hotwords both to tell the stream what it is
 * decoding and to detect a missing tag. The list is held by reference: the getter and setter
 * neither copy nor check it.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Hot search words (reply "hotwordres" of getHotWord).
 */
public final class HotWordResInfo extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static ArrayList<String> cache_hotwords;
    public ArrayList<String> hotwords = null;

    public HotWordResInfo() {
        setHotwords(this.hotwords);
    }

    public HotWordResInfo(ArrayList<String> hotwords) {
        setHotwords(hotwords);
    }

    public final String className() {
        return "BELNONOR.HotWordResInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final ArrayList<String> getHotwords() {
        return this.hotwords;
    }

    public final void setHotwords(ArrayList<String> hotwords) {
        this.hotwords = hotwords;
    }

    public final void writeTo(JceOutputStream _os) {
        if (this.hotwords != null) {
            _os.write(this.hotwords, 0);
        }
    }

    public final void readFrom(JceInputStream _is) {
        // The template is made once and reused, so later reads do not allocate it again.
        if (cache_hotwords == null) {
            cache_hotwords = new ArrayList<String>();
            cache_hotwords.add("");
        }
        ArrayList<String> hotwords = _is.read(cache_hotwords, 0, false);
        // Reference comparison, not equals: getting the very template object back means tag 0 was
        // absent, and then hotwords stays as it was, null on a new instance, so the shared
        // template never becomes a field value.
        if (hotwords != cache_hotwords) {
            setHotwords(hotwords);
        }
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.hotwords, "hotwords");
    }

    public final boolean equals(Object o) {
        HotWordResInfo hotWordResInfo = (HotWordResInfo) o;
        return JceUtil.equals(this.hotwords, hotWordResInfo.hotwords);
    }
}
