/*
 * Pairs a nested SoftSimpleInfo struct at JCE tag 0 with an int update flag at tag 1. writeTo
 * skips the nested struct when it is null but always writes update, and readFrom decodes tag 0
 * against the shared template in cache_softSimpleInfo before reading tag 1. The nested struct is
 * stored by reference, and Object.clone copies only that reference, so a clone shares it with the
 * original.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * An installed app as the market knows it (reply "softs" of getMySoftList); update 1 means a
 * newer version exists.
 */
public final class MySoftSimpleInfo extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static SoftSimpleInfo cache_softSimpleInfo;
    public SoftSimpleInfo softSimpleInfo = null;
    public int update = 0;

    public MySoftSimpleInfo() {
        setSoftSimpleInfo(this.softSimpleInfo);
        setUpdate(this.update);
    }

    public MySoftSimpleInfo(SoftSimpleInfo softSimpleInfo, int update) {
        setSoftSimpleInfo(softSimpleInfo);
        setUpdate(update);
    }

    public final String className() {
        return "BELNONOR.MySoftSimpleInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final SoftSimpleInfo getSoftSimpleInfo() {
        return this.softSimpleInfo;
    }

    public final void setSoftSimpleInfo(SoftSimpleInfo softSimpleInfo) {
        this.softSimpleInfo = softSimpleInfo;
    }

    public final int getUpdate() {
        return this.update;
    }

    public final void setUpdate(int update) {
        this.update = update;
    }

    public final void writeTo(JceOutputStream _os) {
        if (this.softSimpleInfo != null) {
            _os.write(this.softSimpleInfo, 0);
        }
        _os.write(this.update, 1);
    }

    public final void readFrom(JceInputStream _is) {
        // Created once and shared; it serves only as the type hint and default for the read, never
        // as this object's field.
        if (cache_softSimpleInfo == null) {
            cache_softSimpleInfo = new SoftSimpleInfo();
        }
        SoftSimpleInfo softSimpleInfo = _is.read(cache_softSimpleInfo, 0, false);
        // Only the same reference coming back means tag 0 was missing; then softSimpleInfo keeps
        // its prior value, null on a new instance. Any other result is a freshly decoded struct
        // and is stored.
        if (softSimpleInfo != cache_softSimpleInfo) {
            setSoftSimpleInfo(softSimpleInfo);
        }
        // update is read after the nested struct so tags are consumed in ascending order, matching
        // writeTo.
        setUpdate(_is.read(this.update, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.softSimpleInfo, "softSimpleInfo");
        _ds.display(this.update, "update");
    }

    public final boolean equals(Object o) {
        MySoftSimpleInfo mySoftSimpleInfo = (MySoftSimpleInfo) o;
        return JceUtil.equals(this.softSimpleInfo, mySoftSimpleInfo.softSimpleInfo)
                && JceUtil.equals(this.update, mySoftSimpleInfo.update);
    }
}
