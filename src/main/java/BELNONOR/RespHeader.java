/*
 * Carries one int result at JCE tag 0, always written and read back as optional, so a reply
 * without the tag keeps the current result. A new instance holds 0, so a missing tag leaves the
 * success value in place.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Header of the mobile servant's replies: result 0 is success, anything else an error code.
 */
public final class RespHeader extends JceStruct {
    public int result = 0;

    public RespHeader() {
        setResult(this.result);
    }

    public RespHeader(int result) {
        setResult(result);
    }

    public final String className() {
        return "BELNONOR.RespHeader";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final int getResult() {
        return this.result;
    }

    public final void setResult(int result) {
        this.result = result;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.result, 0);
    }

    /**
     * This only stores result and does no checking, so a nonzero error code passes through
     * unchanged to getResult.
     */
    public final void readFrom(JceInputStream _is) {
        setResult(_is.read(this.result, 0, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.result, "result");
    }

    /**
     * Equal exactly when the result codes match.
     */
    public final boolean equals(Object o) {
        RespHeader respHeader = (RespHeader) o;
        return JceUtil.equals(this.result, respHeader.result);
    }
}
