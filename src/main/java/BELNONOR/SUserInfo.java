/*
 * Pairs two strings, imei and lc, under JCE tags 0 and 1. writeTo skips either one when it is
 * null, and readFrom keeps the current value for a missing tag.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * User header of the sms servant: imei and lc.
 */
public final class SUserInfo extends JceStruct {
    public String imei = "";
    public String lc = "";

    /**
     * Both fields start as empty strings, which is what a read leaves when the stream carries
     * neither tag.
     */
    public SUserInfo() {
        setImei(this.imei);
        setLc(this.lc);
    }

    public SUserInfo(String imei, String lc) {
        setImei(imei);
        setLc(lc);
    }

    public final String className() {
        return "BELNONOR.SUserInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final String getImei() {
        return this.imei;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final String getLc() {
        return this.lc;
    }

    public final void setLc(String lc) {
        this.lc = lc;
    }

    public final void writeTo(JceOutputStream _os) {
        // For example, imei "x" with lc null encodes only tag 0, and a default reader then keeps
        // lc as "".
        if (this.imei != null) {
            _os.write(this.imei, 0);
        }
        if (this.lc != null) {
            _os.write(this.lc, 1);
        }
    }

    /**
     * Tag 0 is read before tag 1, the same order writeTo uses.
     */
    public final void readFrom(JceInputStream _is) {
        setImei(_is.read(this.imei, 0, false));
        setLc(_is.read(this.lc, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.imei, "imei");
        _ds.display(this.lc, "lc");
    }

    /**
     * Matches only when both imei and lc are equal by JceUtil.
     */
    public final boolean equals(Object o) {
        SUserInfo sUserInfo = (SUserInfo) o;
        return JceUtil.equals(this.imei, sUserInfo.imei)
                && JceUtil.equals(this.lc, sUserInfo.lc);
    }
}
