/*
 * Holds a file name and a URL and moves them to and from the Jce wire format. writeTo puts
 * filename under tag 0 and url under tag 1, and readFrom takes them back by the same tags.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Where to fetch a newer data file (reply "vecsrc" of getConfigV2).
 */
public final class ConfSrc extends JceStruct {
    public String filename = "";
    public String url = "";

    /**
     * The setters get the field initialisers, so a new instance starts with two empty strings.
     */
    public ConfSrc() {
        setFilename(this.filename);
        setUrl(this.url);
    }

    public ConfSrc(String filename, String url) {
        setFilename(filename);
        setUrl(url);
    }

    public final String className() {
        return "BELNONOR.ConfSrc";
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

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * A null string is left out of the stream, so a reader finds no tag for it and keeps its own
     * value.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.filename != null) {
            _os.write(this.filename, 0);
        }
        if (this.url != null) {
            _os.write(this.url, 1);
        }
    }

    /**
     * Each read gets the field's current value as its fallback, so a stream without tag 0 or 1
     * leaves that field unchanged.
     */
    public final void readFrom(JceInputStream _is) {
        setFilename(_is.read(this.filename, 0, false));
        setUrl(_is.read(this.url, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.filename, "filename");
        _ds.display(this.url, "url");
    }

    /**
     * The argument must be a ConfSrc. Any other type throws ClassCastException at the cast, and
     * null throws NullPointerException when its fields are read.
     */
    public final boolean equals(Object o) {
        ConfSrc confSrc = (ConfSrc) o;
        return JceUtil.equals(this.filename, confSrc.filename)
                && JceUtil.equals(this.url, confSrc.url);
    }
}
