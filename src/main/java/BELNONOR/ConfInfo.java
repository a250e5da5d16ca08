/*
 * Describes one held file as a flat JCE struct, with filename at tag 0, checksum at tag 1 and an
 * int version at tag 2. With no nested types it needs no templates, and readFrom mirrors writeTo
 * tag for tag.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A data file the client holds (request "vecinfo" of getConfigV2): name, checksum and version.
 */
public final class ConfInfo extends JceStruct {
    /**
     * Both strings start empty rather than null, so a fresh entry writes tags 0 and 1 with empty
     * strings.
     */
    public String filename = "";
    public String checksum = "";
    /**
     * Written every time, so a fresh entry sends version 0.
     */
    public int version = 0;

    public ConfInfo() {
        setFilename(this.filename);
        setChecksum(this.checksum);
        setVersion(this.version);
    }

    public ConfInfo(String filename, String checksum, int version) {
        setFilename(filename);
        setChecksum(checksum);
        setVersion(version);
    }

    public final String className() {
        return "BELNONOR.ConfInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final String getFilename() {
        return this.filename;
    }

    public final void setFilename(String filename) {
        this.filename = filename;
    }

    public final String getChecksum() {
        return this.checksum;
    }

    public final void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    /**
     * Tags go out in ascending order; null strings are skipped, but version never is.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.filename != null) {
            _os.write(this.filename, 0);
        }
        if (this.checksum != null) {
            _os.write(this.checksum, 1);
        }
        _os.write(this.version, 2);
    }

    /**
     * Each read passes the current value as the default, so an absent tag keeps it; a stream
     * holding only tag 2 updates version alone.
     */
    public final void readFrom(JceInputStream _is) {
        setFilename(_is.read(this.filename, 0, false));
        setChecksum(_is.read(this.checksum, 1, false));
        setVersion(_is.read(this.version, 2, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.filename, "filename");
        _ds.display(this.checksum, "checksum");
        _ds.display(this.version, "version");
    }

    /**
     * Equal only when filename, checksum and version all match, so the same file at another
     * version is a different entry.
     */
    public final boolean equals(Object o) {
        ConfInfo confInfo = (ConfInfo) o;
        return JceUtil.equals(this.filename, confInfo.filename)
                && JceUtil.equals(this.checksum, confInfo.checksum)
                && JceUtil.equals(this.version, confInfo.version);
    }
}
