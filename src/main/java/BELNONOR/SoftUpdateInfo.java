/*
 * Wraps a single URL string as tag 0 of a JCE struct, with the usual write, read, display and
 * equality routines around it.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A software update (param of cloud command 200): where to download it.
 */
public final class SoftUpdateInfo extends JceStruct {
    /**
     * Starts empty, so a default instance still writes tag 0 with an empty string.
     */
    public String url = "";

    public SoftUpdateInfo() {
        setUrl(this.url);
    }

    public SoftUpdateInfo(String url) {
        setUrl(url);
    }

    public final String className() {
        return "BELNONOR.SoftUpdateInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * Setting url to null produces an empty encoding with no tag at all.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.url != null) {
            _os.write(this.url, 0);
        }
    }

    /**
     * When tag 0 is absent the current url is kept, so a new instance decodes an empty message to
     * "".
     */
    public final void readFrom(JceInputStream _is) {
        setUrl(_is.read(this.url, 0, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.url, "url");
    }

    public final boolean equals(Object o) {
        SoftUpdateInfo softUpdateInfo = (SoftUpdateInfo) o;
        return JceUtil.equals(this.url, softUpdateInfo.url);
    }
}
