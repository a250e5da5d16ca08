/*
 * Represents one row of a software list: a nested SoftKey plus sizes, counts and two URLs, encoded
 * under tags 0 to 6. The nested key is written as a struct at tag 0 and decoded against the shared
 * cache_softkey template, which readFrom creates before its first use. Strings and the key are
 * omitted when null, while the four ints are always written. display and equals walk the same
 * seven fields in tag order.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A list row of the market (reply "softs" of getSoftList): key, size in KB, rating, icon,
 * download URL and download count.
 */
public final class SoftSimpleInfo extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static SoftKey cache_softkey;
    /**
     * Null by default, so a freshly built row writes no tag 0 and displays its key as null until
     * one is set or read.
     */
    public SoftKey softkey = null;
    public int filesize = 0;
    public int suser = 0;
    public int score = 0;
    public String logourl = "";
    public String fileurl = "";
    public int downloadtimes = 0;

    public SoftSimpleInfo() {
        setSoftkey(this.softkey);
        setFilesize(this.filesize);
        setSuser(this.suser);
        setScore(this.score);
        setLogourl(this.logourl);
        setFileurl(this.fileurl);
        setDownloadtimes(this.downloadtimes);
    }

    /**
     * Stores the given SoftKey by reference, so later changes to that key show through this row.
     */
    public SoftSimpleInfo(SoftKey softkey, int filesize, int suser, int score, String logourl, String fileurl, int downloadtimes) {
        setSoftkey(softkey);
        setFilesize(filesize);
        setSuser(suser);
        setScore(score);
        setLogourl(logourl);
        setFileurl(fileurl);
        setDownloadtimes(downloadtimes);
    }

    public final String className() {
        return "BELNONOR.SoftSimpleInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final SoftKey getSoftkey() {
        return this.softkey;
    }

    public final void setSoftkey(SoftKey softkey) {
        this.softkey = softkey;
    }

    public final int getFilesize() {
        return this.filesize;
    }

    public final void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public final int getSuser() {
        return this.suser;
    }

    public final void setSuser(int suser) {
        this.suser = suser;
    }

    public final int getScore() {
        return this.score;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final String getLogourl() {
        return this.logourl;
    }

    public final void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public final String getFileurl() {
        return this.fileurl;
    }

    public final void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public final int getDownloadtimes() {
        return this.downloadtimes;
    }

    public final void setDownloadtimes(int downloadtimes) {
        this.downloadtimes = downloadtimes;
    }

    /**
     * Tag 0 is written only when softkey is set; the ints at tags 1, 2, 3 and 6 are written even
     * when they are zero.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.softkey != null) {
            _os.write(this.softkey, 0);
        }
        _os.write(this.filesize, 1);
        _os.write(this.suser, 2);
        _os.write(this.score, 3);
        if (this.logourl != null) {
            _os.write(this.logourl, 4);
        }
        if (this.fileurl != null) {
            _os.write(this.fileurl, 5);
        }
        _os.write(this.downloadtimes, 6);
    }

    public final void readFrom(JceInputStream _is) {
        // The template serves only as a type hint and an identity marker for the read below and is
        // never stored in an instance.
        if (cache_softkey == null) {
            cache_softkey = new SoftKey();
        }
        SoftKey softkey = _is.read(cache_softkey, 0, false);
        // Storing the template here would make every row share and mutate one SoftKey; the
        // reference check keeps it out of instances.
        if (softkey != cache_softkey) {
            setSoftkey(softkey);
        }
        // The remaining fields fall back to their current values, so a reused instance keeps its
        // old values for any tag the new message lacks.
        setFilesize(_is.read(this.filesize, 1, false));
        setSuser(_is.read(this.suser, 2, false));
        setScore(_is.read(this.score, 3, false));
        setLogourl(_is.read(this.logourl, 4, false));
        setFileurl(_is.read(this.fileurl, 5, false));
        setDownloadtimes(_is.read(this.downloadtimes, 6, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.softkey, "softkey");
        _ds.display(this.filesize, "filesize");
        _ds.display(this.suser, "suser");
        _ds.display(this.score, "score");
        _ds.display(this.logourl, "logourl");
        _ds.display(this.fileurl, "fileurl");
        _ds.display(this.downloadtimes, "downloadtimes");
    }

    /**
     * Seven-field comparison in tag order; the nested key is compared as an object through
     * JceUtil.equals.
     */
    public final boolean equals(Object o) {
        SoftSimpleInfo softSimpleInfo = (SoftSimpleInfo) o;
        return JceUtil.equals(this.softkey, softSimpleInfo.softkey)
                && JceUtil.equals(this.filesize, softSimpleInfo.filesize)
                && JceUtil.equals(this.suser, softSimpleInfo.suser)
                && JceUtil.equals(this.score, softSimpleInfo.score)
                && JceUtil.equals(this.logourl, softSimpleInfo.logourl)
                && JceUtil.equals(this.fileurl, softSimpleInfo.fileurl)
                && JceUtil.equals(this.downloadtimes, softSimpleInfo.downloadtimes);
    }
}
