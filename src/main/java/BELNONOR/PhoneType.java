/*
 * Sends phonetype as a byte at JCE tag 0 and subplatform as an int at tag 1, both always written
 * since neither can be null. readFrom reads the two tags in that order, each optional, so a
 * missing tag leaves the field as it was. equals compares both fields through JceUtil.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Platform header of each request: phone type and sub-platform.
 */
public final class PhoneType extends JceStruct {
    /**
     * A byte, so only -128 to 127 fit; a larger int cast to byte wraps, for example 200 becomes
     * -56.
     */
    public byte phonetype = 0;
    public int subplatform = 0;

    public PhoneType() {
        setPhonetype(this.phonetype);
        setSubplatform(this.subplatform);
    }

    public PhoneType(byte phonetype, int subplatform) {
        setPhonetype(phonetype);
        setSubplatform(subplatform);
    }

    public final String className() {
        return "BELNONOR.PhoneType";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final byte getPhonetype() {
        return this.phonetype;
    }

    public final void setPhonetype(byte phonetype) {
        this.phonetype = phonetype;
    }

    public final int getSubplatform() {
        return this.subplatform;
    }

    public final void setSubplatform(int subplatform) {
        this.subplatform = subplatform;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.phonetype, 0);
        _os.write(this.subplatform, 1);
    }

    public final void readFrom(JceInputStream _is) {
        setPhonetype(_is.read(this.phonetype, 0, false));
        setSubplatform(_is.read(this.subplatform, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.phonetype, "phonetype");
        _ds.display(this.subplatform, "subplatform");
    }

    /**
     * Both fields must agree, so (1, 0) and (1, 2) are not equal even though the phone type
     * matches.
     */
    public final boolean equals(Object o) {
        PhoneType phoneType = (PhoneType) o;
        return JceUtil.equals(this.phonetype, phoneType.phonetype)
                && JceUtil.equals(this.subplatform, phoneType.subplatform);
    }
}
