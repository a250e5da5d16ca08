/*
 * Wraps a single response header as a JCE struct at tag 0. With no other field, writeTo writes
 * nothing when the header is null. readFrom decodes the header through the static RespHeader
 * template cache_header.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Verify code result (reply "sinfo"); the header's result tells success.
 */
public final class VerifyResp extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static RespHeader cache_header;
    /**
     * Null by default, so an instance built with no arguments encodes as an empty struct.
     */
    public RespHeader header = null;

    public VerifyResp() {
        setHeader(this.header);
    }

    public VerifyResp(RespHeader header) {
        setHeader(header);
    }

    public final String className() {
        return "BELNONOR.VerifyResp";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final RespHeader getHeader() {
        return this.header;
    }

    public final void setHeader(RespHeader header) {
        this.header = header;
    }

    public final void writeTo(JceOutputStream _os) {
        if (this.header != null) {
            _os.write(this.header, 0);
        }
    }

    /**
     * The shared template is made once, lazily. If tag 0 is absent the returned object is that
     * template. The check below then leaves header unchanged (still null on a fresh instance)
     * rather than pointing it at the template.
     */
    public final void readFrom(JceInputStream _is) {
        if (cache_header == null) {
            cache_header = new RespHeader();
        }
        RespHeader header = _is.read(cache_header, 0, false);
        if (header != cache_header) {
            setHeader(header);
        }
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.header, "header");
    }

    public final boolean equals(Object o) {
        VerifyResp verifyResp = (VerifyResp) o;
        return JceUtil.equals(this.header, verifyResp.header);
    }
}
