/*
 * Identifies an app by four strings and two ints under tags 0 to 5, for the Jce wire format.
 * writeTo emits the tags in ascending order, skipping null strings but always writing versionCode
 * and fileSize. readFrom takes them back in the same order, with the current values as fallback.
 * display and equals walk the same six fields.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Identity of an app for the cloud check: package, name, version, version code, certificate MD5
 * and file size.
 */
public final class FeatureKey extends JceStruct {
    public String uniCode = "";
    public String softName = "";
    public String version = "";
    /**
     * Kept as an int apart from version, which holds a string; both go on the wire, under tags 3
     * and 2.
     */
    public int versionCode = 0;
    public String cert = "";
    /**
     * An int, so it can hold at most Integer.MAX_VALUE, 2147483647; a long length must be narrowed
     * before it is set here.
     */
    public int fileSize = 0;

    /**
     * The setters get the initialisers, so the key starts with four empty strings and two zeros.
     */
    public FeatureKey() {
        setUniCode(this.uniCode);
        setSoftName(this.softName);
        setVersion(this.version);
        setVersionCode(this.versionCode);
        setCert(this.cert);
        setFileSize(this.fileSize);
    }

    public FeatureKey(String uniCode, String softName, String version, int versionCode, String cert, int fileSize) {
        setUniCode(uniCode);
        setSoftName(softName);
        setVersion(version);
        setVersionCode(versionCode);
        setCert(cert);
        setFileSize(fileSize);
    }

    public final String className() {
        return "BELNONOR.FeatureKey";
    }

    /**
     * If the superclass refuses the copy, the assert fails only when assertions are enabled;
     * otherwise null is returned.
     */
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final String getUniCode() {
        return this.uniCode;
    }

    public final void setUniCode(String uniCode) {
        this.uniCode = uniCode;
    }

    public final String getSoftName() {
        return this.softName;
    }

    public final void setSoftName(String softName) {
        this.softName = softName;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final int getVersionCode() {
        return this.versionCode;
    }

    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public final String getCert() {
        return this.cert;
    }

    public final void setCert(String cert) {
        this.cert = cert;
    }

    public final int getFileSize() {
        return this.fileSize;
    }

    public final void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Example: with cert null, the stream holds tags 0, 1, 2, 3 and 5; the two ints are written
     * even when they are 0.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.uniCode != null) {
            _os.write(this.uniCode, 0);
        }
        if (this.softName != null) {
            _os.write(this.softName, 1);
        }
        if (this.version != null) {
            _os.write(this.version, 2);
        }
        _os.write(this.versionCode, 3);
        if (this.cert != null) {
            _os.write(this.cert, 4);
        }
        _os.write(this.fileSize, 5);
    }

    /**
     * Tags are read upward from 0 to 5, matching writeTo, and a missing tag leaves its field as it
     * was.
     */
    public final void readFrom(JceInputStream _is) {
        setUniCode(_is.read(this.uniCode, 0, false));
        setSoftName(_is.read(this.softName, 1, false));
        setVersion(_is.read(this.version, 2, false));
        setVersionCode(_is.read(this.versionCode, 3, false));
        setCert(_is.read(this.cert, 4, false));
        setFileSize(_is.read(this.fileSize, 5, false));
    }

    /**
     * Writes each of the six fields with its name as the label, at indent level _level.
     */
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uniCode, "uniCode");
        _ds.display(this.softName, "softName");
        _ds.display(this.version, "version");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.cert, "cert");
        _ds.display(this.fileSize, "fileSize");
    }

    /**
     * The argument must be a FeatureKey: another type throws ClassCastException and null throws
     * NullPointerException. The first differing field ends the check.
     */
    public final boolean equals(Object o) {
        FeatureKey featureKey = (FeatureKey) o;
        return JceUtil.equals(this.uniCode, featureKey.uniCode)
                && JceUtil.equals(this.softName, featureKey.softName)
                && JceUtil.equals(this.version, featureKey.version)
                && JceUtil.equals(this.versionCode, featureKey.versionCode)
                && JceUtil.equals(this.cert, featureKey.cert)
                && JceUtil.equals(this.fileSize, featureKey.fileSize);
    }
}
