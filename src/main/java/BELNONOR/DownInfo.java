/*
 * Wraps a user agent string, a download type number and a list of DownSoftInfo records for the Jce
 * wire format, under tags 0, 1 and 2. The list is nested. writeTo hands it to the stream whole,
 * while readFrom needs a shared template list, built on first use, to know the element type when
 * it decodes the list.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Download report (request "downinfo" of reportDownSoft): user agent, download type and one
 * record per download.
 */
public final class DownInfo extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static ArrayList<DownSoftInfo> cache_vecDownSoft;
    public String ua = "";
    public int downtype = 0;
    /**
     * Only null, not an empty list, makes writeTo skip tag 2.
     */
    public ArrayList<DownSoftInfo> vecDownSoft = null;

    public DownInfo() {
        setUa(this.ua);
        setDowntype(this.downtype);
        setVecDownSoft(this.vecDownSoft);
    }

    public DownInfo(String ua, int downtype, ArrayList<DownSoftInfo> vecDownSoft) {
        setUa(ua);
        setDowntype(downtype);
        setVecDownSoft(vecDownSoft);
    }

    public final String className() {
        return "BELNONOR.DownInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final String getUa() {
        return this.ua;
    }

    public final void setUa(String ua) {
        this.ua = ua;
    }

    public final int getDowntype() {
        return this.downtype;
    }

    public final void setDowntype(int downtype) {
        this.downtype = downtype;
    }

    public final ArrayList<DownSoftInfo> getVecDownSoft() {
        return this.vecDownSoft;
    }

    public final void setVecDownSoft(ArrayList<DownSoftInfo> vecDownSoft) {
        this.vecDownSoft = vecDownSoft;
    }

    /**
     * downtype at tag 1 is always written; ua and the list are written only when they are
     * non-null.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.ua != null) {
            _os.write(this.ua, 0);
        }
        _os.write(this.downtype, 1);
        if (this.vecDownSoft != null) {
            _os.write(this.vecDownSoft, 2);
        }
    }

    public final void readFrom(JceInputStream _is) {
        setUa(_is.read(this.ua, 0, false));
        setDowntype(_is.read(this.downtype, 1, false));
        // The template is built on the first readFrom of any DownInfo and kept for every later
        // read.
        if (cache_vecDownSoft == null) {
            cache_vecDownSoft = new ArrayList<DownSoftInfo>();
            cache_vecDownSoft.add(new DownSoftInfo());
        }
        ArrayList<DownSoftInfo> vecDownSoft = _is.read(cache_vecDownSoft, 2, false);
        // The identity check keeps the shared template out of this instance. If it were stored,
        // changing this field's list would change the template used by every later read.
        if (vecDownSoft != cache_vecDownSoft) {
            setVecDownSoft(vecDownSoft);
        }
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ua, "ua");
        _ds.display(this.downtype, "downtype");
        _ds.display(this.vecDownSoft, "vecDownSoft");
    }

    /**
     * The argument must be a DownInfo: another type fails at the cast and null fails at the field
     * access. The list is compared through JceUtil.equals.
     */
    public final boolean equals(Object o) {
        DownInfo downInfo = (DownInfo) o;
        return JceUtil.equals(this.ua, downInfo.ua)
                && JceUtil.equals(this.downtype, downInfo.downtype)
                && JceUtil.equals(this.vecDownSoft, downInfo.vecDownSoft);
    }
}
