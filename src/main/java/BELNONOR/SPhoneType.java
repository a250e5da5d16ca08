/*
 * Holds a single byte, phonetype, sent at JCE tag 0 and read back from the same tag. Unlike
 * PhoneType there is no sub-platform at tag 1, so the wire form is one tagged byte.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Platform header of the sms servant: phone type only.
 */
public final class SPhoneType extends JceStruct {
    /**
     * A byte, so values above 127 wrap to negative when cast in.
     */
    public byte phonetype = 0;

    public SPhoneType() {
        setPhonetype(this.phonetype);
    }

    public SPhoneType(byte phonetype) {
        setPhonetype(phonetype);
    }

    public final String className() {
        return "BELNONOR.SPhoneType";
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

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.phonetype, 0);
    }

    /**
     * A missing tag 0 returns the current value, so phonetype is unchanged.
     */
    public final void readFrom(JceInputStream _is) {
        setPhonetype(_is.read(this.phonetype, 0, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.phonetype, "phonetype");
    }

    public final boolean equals(Object o) {
        SPhoneType sPhoneType = (SPhoneType) o;
        return JceUtil.equals(this.phonetype, sPhoneType.phonetype);
    }
}
