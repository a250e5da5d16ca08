/*
 * Builds a request header from six fields sent as JCE tags 0 to 5: platformid as a byte, then lc,
 * imei, imsi, version and mobileno as strings. writeTo always sends the byte but leaves out any
 * string that is null, and readFrom reads the same tags in the same order, each optional, keeping
 * a field's current value when its tag is absent. All strings default to empty, so an instance
 * that is only constructed writes every tag, with empty strings at tags 1 to 5.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Header of the mobile servant's requests (verify code).
 */
public final class ReqHeader extends JceStruct {
    /**
     * A byte, written even when 0, so tag 0 is always present on the wire.
     */
    public byte platformid = 0;
    public String lc = "";
    public String imei = "";
    public String imsi = "";
    public String version = "";
    public String mobileno = "";

    public ReqHeader() {
        setPlatformid(this.platformid);
        setLc(this.lc);
        setImei(this.imei);
        setImsi(this.imsi);
        setVersion(this.version);
        setMobileno(this.mobileno);
    }

    public ReqHeader(byte platformid, String lc, String imei, String imsi, String version, String mobileno) {
        setPlatformid(platformid);
        setLc(lc);
        setImei(imei);
        setImsi(imsi);
        setVersion(version);
        setMobileno(mobileno);
    }

    public final String className() {
        return "BELNONOR.ReqHeader";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final byte getPlatformid() {
        return this.platformid;
    }

    public final void setPlatformid(byte platformid) {
        this.platformid = platformid;
    }

    public final String getLc() {
        return this.lc;
    }

    public final void setLc(String lc) {
        this.lc = lc;
    }

    public final String getImei() {
        return this.imei;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final String getImsi() {
        return this.imsi;
    }

    public final void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getMobileno() {
        return this.mobileno;
    }

    public final void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    /**
     * A null string is not an error: its tag is simply missing from the output and the receiver
     * sees that field as absent. For example setting imsi to null makes the output go from tag 2
     * straight to tag 4.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.platformid, 0);
        if (this.lc != null) {
            _os.write(this.lc, 1);
        }
        if (this.imei != null) {
            _os.write(this.imei, 2);
        }
        if (this.imsi != null) {
            _os.write(this.imsi, 3);
        }
        if (this.version != null) {
            _os.write(this.version, 4);
        }
        if (this.mobileno != null) {
            _os.write(this.mobileno, 5);
        }
    }

    /**
     * Reading tags 0 to 5 in order mirrors writeTo; passing each field as the default is what
     * keeps, say, mobileno unchanged when tag 5 was left out.
     */
    public final void readFrom(JceInputStream _is) {
        setPlatformid(_is.read(this.platformid, 0, false));
        setLc(_is.read(this.lc, 1, false));
        setImei(_is.read(this.imei, 2, false));
        setImsi(_is.read(this.imsi, 3, false));
        setVersion(_is.read(this.version, 4, false));
        setMobileno(_is.read(this.mobileno, 5, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.platformid, "platformid");
        _ds.display(this.lc, "lc");
        _ds.display(this.imei, "imei");
        _ds.display(this.imsi, "imsi");
        _ds.display(this.version, "version");
        _ds.display(this.mobileno, "mobileno");
    }

    /**
     * Compares all six fields pairwise through JceUtil, stopping at the first difference.
     */
    public final boolean equals(Object o) {
        ReqHeader reqHeader = (ReqHeader) o;
        return JceUtil.equals(this.platformid, reqHeader.platformid)
                && JceUtil.equals(this.lc, reqHeader.lc)
                && JceUtil.equals(this.imei, reqHeader.imei)
                && JceUtil.equals(this.imsi, reqHeader.imsi)
                && JceUtil.equals(this.version, reqHeader.version)
                && JceUtil.equals(this.mobileno, reqHeader.mobileno);
    }
}
