/*
 * Holds one SMS record (an int time, a sender address and a body) and converts it to and from the
 * JCE tagged binary format. writeTo emits tags 0 to 2, and readFrom reads the same tags back; each
 * read defaults to the value the field already holds.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * An operator's traffic SMS (request "smsinfo" of getTrafficTemplate): time in seconds,
 * sender and body.
 */
public final class STSmsInfo extends JceStruct {
    public int time = 0;
    public String address = "";
    public String body = "";

    /**
     * Passes the field initializers through the setters, so a fresh instance holds 0 and two empty
     * strings. These are also the values readFrom falls back to when a tag is absent.
     */
    public STSmsInfo() {
        setTime(this.time);
        setAddress(this.address);
        setBody(this.body);
    }

    public STSmsInfo(int time, String address, String body) {
        setTime(time);
        setAddress(address);
        setBody(body);
    }

    public final String className() {
        return "BELNONOR.STSmsInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final int getTime() {
        return this.time;
    }

    public final void setTime(int time) {
        this.time = time;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getBody() {
        return this.body;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.time, 0);
        // A null string is left out rather than written. For example, address null writes only
        // tags 0 and 2, and a fresh reader then keeps its "" for tag 1.
        if (this.address != null) {
            _os.write(this.address, 1);
        }
        if (this.body != null) {
            _os.write(this.body, 2);
        }
    }

    public final void readFrom(JceInputStream _is) {
        // Passing the current value with required false makes an absent tag leave the field
        // unchanged instead of failing the read.
        setTime(_is.read(this.time, 0, false));
        setAddress(_is.read(this.address, 1, false));
        setBody(_is.read(this.body, 2, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.time, "time");
        _ds.display(this.address, "address");
        _ds.display(this.body, "body");
    }

    public final boolean equals(Object o) {
        STSmsInfo sTSmsInfo = (STSmsInfo) o;
        return JceUtil.equals(this.time, sTSmsInfo.time)
                && JceUtil.equals(this.address, sTSmsInfo.address)
                && JceUtil.equals(this.body, sTSmsInfo.body);
    }
}
