/*
 * Pairs a request header with a verification code string as a JCE struct, header at tag 0 and
 * verifyCode at tag 1. writeTo skips either one when it is null. readFrom decodes the header
 * through the static ReqHeader template cache_header, which all instances share.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Verify code check (request "cinfo" of mobile/checkVerifyCode).
 */
public final class VerifyReq extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static ReqHeader cache_header;
    /**
     * Null until set, so a default instance writes only tag 1.
     */
    public ReqHeader header = null;
    public String verifyCode = "";

    public VerifyReq() {
        setHeader(this.header);
        setVerifyCode(this.verifyCode);
    }

    public VerifyReq(ReqHeader header, String verifyCode) {
        setHeader(header);
        setVerifyCode(verifyCode);
    }

    public final String className() {
        return "BELNONOR.VerifyReq";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final ReqHeader getHeader() {
        return this.header;
    }

    public final void setHeader(ReqHeader header) {
        this.header = header;
    }

    public final String getVerifyCode() {
        return this.verifyCode;
    }

    public final void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * The header goes out before the code so the tags stay ascending, which is the order readFrom
     * expects.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.header != null) {
            _os.write(this.header, 0);
        }
        if (this.verifyCode != null) {
            _os.write(this.verifyCode, 1);
        }
    }

    /**
     * The template is created on the first read by any instance. When tag 0 is missing the stream
     * hands the template back, and the identity check keeps the current header instead of storing
     * the shared template.
     */
    public final void readFrom(JceInputStream _is) {
        if (cache_header == null) {
            cache_header = new ReqHeader();
        }
        ReqHeader header = _is.read(cache_header, 0, false);
        if (header != cache_header) {
            setHeader(header);
        }
        // An absent tag 1 leaves verifyCode at its current value, which is the empty string for a
        // default instance.
        setVerifyCode(_is.read(this.verifyCode, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.header, "header");
        _ds.display(this.verifyCode, "verifyCode");
    }

    public final boolean equals(Object o) {
        VerifyReq verifyReq = (VerifyReq) o;
        return JceUtil.equals(this.header, verifyReq.header)
                && JceUtil.equals(this.verifyCode, verifyReq.verifyCode);
    }
}
