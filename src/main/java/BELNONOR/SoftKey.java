/*
 * Holds the eight fields that identify an app and moves them to and from the JCE tagged binary
 * format. writeTo emits each field under a fixed tag from 0 to 7 and skips null strings. readFrom
 * reads the same tags back, passing each field's current value as the fallback for an absent tag.
 * display renders the fields as text and equals compares all eight, so a new field has to be added
 * to all four methods.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Identity of an app in the market: package (softname), name, version, version code, certificate
 * MD5 (uid), built-in flag, product time and the newest version's name.
 */
public final class SoftKey extends JceStruct {
    /**
     * Written as tag 0. Every string field starts empty rather than null, so a fresh instance
     * writes all eight tags.
     */
    public String softname = "";
    public String name = "";
    public String version = "";
    public int versioncode = 0;
    public String uid = "";
    public int isbuildin = 0;
    public String producttime = "";
    public String newest_version = "";

    /**
     * Re-applies the field initializers through the setters, so the result matches new SoftKey("",
     * "", "", 0, "", 0, "", "").
     */
    public SoftKey() {
        setSoftname(this.softname);
        setName(this.name);
        setVersion(this.version);
        setVersioncode(this.versioncode);
        setUid(this.uid);
        setIsbuildin(this.isbuildin);
        setProducttime(this.producttime);
        setNewest_version(this.newest_version);
    }

    public SoftKey(String softname, String name, String version, int versioncode, String uid, int isbuildin, String producttime, String newest_version) {
        setSoftname(softname);
        setName(name);
        setVersion(version);
        setVersioncode(versioncode);
        setUid(uid);
        setIsbuildin(isbuildin);
        setProducttime(producttime);
        setNewest_version(newest_version);
    }

    /**
     * Constant fully qualified name that matches this class's package and simple name.
     */
    public final String className() {
        return "BELNONOR.SoftKey";
    }

    /**
     * Shallow copy through super.clone, so the copy shares the same String objects; the catch
     * branch returns null once the assertion passes or is disabled.
     */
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

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final int getVersioncode() {
        return this.versioncode;
    }

    public final void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final int getIsbuildin() {
        return this.isbuildin;
    }

    public final void setIsbuildin(int isbuildin) {
        this.isbuildin = isbuildin;
    }

    public final String getProducttime() {
        return this.producttime;
    }

    public final void setProducttime(String producttime) {
        this.producttime = producttime;
    }

    public final String getNewest_version() {
        return this.newest_version;
    }

    public final void setNewest_version(String newest_version) {
        this.newest_version = newest_version;
    }

    /**
     * Tags here must stay in step with readFrom. A null string is simply not written, so a reader
     * treats that tag as absent and keeps its own value; for example, a null uid leaves a fresh
     * reader's uid at "".
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.softname != null) {
            _os.write(this.softname, 0);
        }
        if (this.name != null) {
            _os.write(this.name, 1);
        }
        if (this.version != null) {
            _os.write(this.version, 2);
        }
        // Ints are written unconditionally, so a versioncode of 0 still occupies tag 3.
        _os.write(this.versioncode, 3);
        if (this.uid != null) {
            _os.write(this.uid, 4);
        }
        _os.write(this.isbuildin, 5);
        if (this.producttime != null) {
            _os.write(this.producttime, 6);
        }
        if (this.newest_version != null) {
            _os.write(this.newest_version, 7);
        }
    }

    /**
     * Each read passes the current field as the value for a missing tag and false as the required
     * flag, so a shorter message still decodes and any field it lacks keeps what it held before
     * the call.
     */
    public final void readFrom(JceInputStream _is) {
        setSoftname(_is.read(this.softname, 0, false));
        setName(_is.read(this.name, 1, false));
        setVersion(_is.read(this.version, 2, false));
        setVersioncode(_is.read(this.versioncode, 3, false));
        setUid(_is.read(this.uid, 4, false));
        setIsbuildin(_is.read(this.isbuildin, 5, false));
        setProducttime(_is.read(this.producttime, 6, false));
        setNewest_version(_is.read(this.newest_version, 7, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.softname, "softname");
        _ds.display(this.name, "name");
        _ds.display(this.version, "version");
        _ds.display(this.versioncode, "versioncode");
        _ds.display(this.uid, "uid");
        _ds.display(this.isbuildin, "isbuildin");
        _ds.display(this.producttime, "producttime");
        _ds.display(this.newest_version, "newest_version");
    }

    /**
     * Compares all eight fields with JceUtil.equals in tag order and stops at the first mismatch.
     */
    public final boolean equals(Object o) {
        SoftKey softKey = (SoftKey) o;
        return JceUtil.equals(this.softname, softKey.softname)
                && JceUtil.equals(this.name, softKey.name)
                && JceUtil.equals(this.version, softKey.version)
                && JceUtil.equals(this.versioncode, softKey.versioncode)
                && JceUtil.equals(this.uid, softKey.uid)
                && JceUtil.equals(this.isbuildin, softKey.isbuildin)
                && JceUtil.equals(this.producttime, softKey.producttime)
                && JceUtil.equals(this.newest_version, softKey.newest_version);
    }
}
