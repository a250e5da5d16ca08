/*
 * Pairs a package name with a certificate string, encoded as JCE tags 0 and 1, with matching read,
 * display and equality methods.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A trusted app: package and certificate MD5 (empty trusts by name alone).
 */
public final class TrustSoftInfo extends JceStruct {
    public String softname = "";
    /**
     * Empty by default. An empty string is still written as tag 1; only null makes the tag absent.
     */
    public String cert = "";

    public TrustSoftInfo() {
        setSoftname(this.softname);
        setCert(this.cert);
    }

    public TrustSoftInfo(String softname, String cert) {
        setSoftname(softname);
        setCert(cert);
    }

    public final String className() {
        return "BELNONOR.TrustSoftInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final String getSoftname() {
        return this.softname;
    }

    public final void setSoftname(String softname) {
        this.softname = softname;
    }

    public final String getCert() {
        return this.cert;
    }

    public final void setCert(String cert) {
        this.cert = cert;
    }

    /**
     * Omits null strings, so a reader decoding into a fresh instance sees "" for them.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.softname != null) {
            _os.write(this.softname, 0);
        }
        if (this.cert != null) {
            _os.write(this.cert, 1);
        }
    }

    /**
     * Tags must match writeTo: 0 for softname and 1 for cert.
     */
    public final void readFrom(JceInputStream _is) {
        setSoftname(_is.read(this.softname, 0, false));
        setCert(_is.read(this.cert, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.softname, "softname");
        _ds.display(this.cert, "cert");
    }

    /**
     * Two entries are equal only when both package and cert match, so the same package with two
     * different certs gives two distinct entries.
     */
    public final boolean equals(Object o) {
        TrustSoftInfo trustSoftInfo = (TrustSoftInfo) o;
        return JceUtil.equals(this.softname, trustSoftInfo.softname)
                && JceUtil.equals(this.cert, trustSoftInfo.cert);
    }
}
