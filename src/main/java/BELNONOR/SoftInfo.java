/*
 * Describes one app as thirteen JCE fields, tags 0 to 12 in declaration order. These are a SoftKey
 * struct, four int ids and class code, four strings, a list of strings and three int counters.
 * writeTo writes every int unconditionally and each string, list or struct only when it is
 * non-null. readFrom reads the same tags in the same order with the current values as defaults.
 * The SoftKey at tag 0 and the string list at tag 9 go through shared static templates, and each
 * is replaced only when its tag was present.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * The market's details of an app: ids, class, description, download URL, counts, rating, icon
 * and screenshots.
 */
public final class SoftInfo extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static SoftKey cache_softkey;
    /**
     * Template for tag 9, created by the first readFrom of any instance.
     */
    static ArrayList<String> cache_picurls;
    /**
     * Null until set, so a default SoftInfo leaves tags 0 and 9 out of the encoding. Tags 1 to 8
     * and 10 to 12 are still written.
     */
    public SoftKey softkey = null;
    public int iProductID = 0;
    public int iSoftID = 0;
    public int iFileID = 0;
    public int isoftclass = 0;
    public String description = "";
    public String function = "";
    public String fileurl = "";
    public String logourl = "";
    public ArrayList<String> picurls = null;
    public int downloadtimes = 0;
    public int suser = 0;
    public int score = 0;

    /**
     * Through the setters the initializers give a null key and list, zero ints and empty strings.
     * readFrom on an empty stream leaves exactly these values.
     */
    public SoftInfo() {
        setSoftkey(this.softkey);
        setIProductID(this.iProductID);
        setISoftID(this.iSoftID);
        setIFileID(this.iFileID);
        setIsoftclass(this.isoftclass);
        setDescription(this.description);
        setFunction(this.function);
        setFileurl(this.fileurl);
        setLogourl(this.logourl);
        setPicurls(this.picurls);
        setDownloadtimes(this.downloadtimes);
        setSuser(this.suser);
        setScore(this.score);
    }

    /**
     * Thirteen arguments in tag order. The key and list references are kept as given, not copied.
     */
    public SoftInfo(SoftKey softkey, int iProductID, int iSoftID, int iFileID, int isoftclass, String description, String function, String fileurl, String logourl, ArrayList<String> picurls, int downloadtimes, int suser, int score) {
        setSoftkey(softkey);
        setIProductID(iProductID);
        setISoftID(iSoftID);
        setIFileID(iFileID);
        setIsoftclass(isoftclass);
        setDescription(description);
        setFunction(function);
        setFileurl(fileurl);
        setLogourl(logourl);
        setPicurls(picurls);
        setDownloadtimes(downloadtimes);
        setSuser(suser);
        setScore(score);
    }

    public final String className() {
        return "BELNONOR.SoftInfo";
    }

    /**
     * Returns the superclass clone. If that throws CloneNotSupportedException, the assert fires
     * when assertions are on, and otherwise null comes back.
     */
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

    public final int getIProductID() {
        return this.iProductID;
    }

    public final void setIProductID(int iProductID) {
        this.iProductID = iProductID;
    }

    public final int getISoftID() {
        return this.iSoftID;
    }

    public final void setISoftID(int iSoftID) {
        this.iSoftID = iSoftID;
    }

    public final int getIFileID() {
        return this.iFileID;
    }

    public final void setIFileID(int iFileID) {
        this.iFileID = iFileID;
    }

    public final int getIsoftclass() {
        return this.isoftclass;
    }

    public final void setIsoftclass(int isoftclass) {
        this.isoftclass = isoftclass;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getFunction() {
        return this.function;
    }

    public final void setFunction(String function) {
        this.function = function;
    }

    public final String getFileurl() {
        return this.fileurl;
    }

    public final void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public final String getLogourl() {
        return this.logourl;
    }

    public final void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public final ArrayList<String> getPicurls() {
        return this.picurls;
    }

    public final void setPicurls(ArrayList<String> picurls) {
        this.picurls = picurls;
    }

    public final int getDownloadtimes() {
        return this.downloadtimes;
    }

    public final void setDownloadtimes(int downloadtimes) {
        this.downloadtimes = downloadtimes;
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

    /**
     * Each value goes out under its explicit tag number. readFrom must use the same numbers for
     * the same fields, or values land in the wrong field.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.softkey != null) {
            _os.write(this.softkey, 0);
        }
        // The four ints at tags 1 to 4 are primitives and always written. For example, iSoftID 0
        // still occupies tag 2.
        _os.write(this.iProductID, 1);
        _os.write(this.iSoftID, 2);
        _os.write(this.iFileID, 3);
        _os.write(this.isoftclass, 4);
        if (this.description != null) {
            _os.write(this.description, 5);
        }
        if (this.function != null) {
            _os.write(this.function, 6);
        }
        if (this.fileurl != null) {
            _os.write(this.fileurl, 7);
        }
        if (this.logourl != null) {
            _os.write(this.logourl, 8);
        }
        // A null picurls is omitted, and the reader then keeps whatever picurls it already held.
        if (this.picurls != null) {
            _os.write(this.picurls, 9);
        }
        // downloadtimes, suser and score close the record at tags 10 to 12 and are always written.
        _os.write(this.downloadtimes, 10);
        _os.write(this.suser, 11);
        _os.write(this.score, 12);
    }

    public final void readFrom(JceInputStream _is) {
        // Created lazily on the first readFrom of any SoftInfo and then reused by all of them.
        if (cache_softkey == null) {
            cache_softkey = new SoftKey();
        }
        SoftKey softkey = _is.read(cache_softkey, 0, false);
        // Identity check: getting the template itself back means tag 0 was absent. softkey then
        // keeps its old value instead of aliasing the shared template.
        if (softkey != cache_softkey) {
            setSoftkey(softkey);
        }
        setIProductID(_is.read(this.iProductID, 1, false));
        setISoftID(_is.read(this.iSoftID, 2, false));
        setIFileID(_is.read(this.iFileID, 3, false));
        setIsoftclass(_is.read(this.isoftclass, 4, false));
        // Strings are read with the current value as default. A missing tag in 5 to 8 leaves
        // description, function, fileurl or logourl untouched.
        setDescription(_is.read(this.description, 5, false));
        setFunction(_is.read(this.function, 6, false));
        setFileurl(_is.read(this.fileurl, 7, false));
        setLogourl(_is.read(this.logourl, 8, false));
        if (cache_picurls == null) {
            cache_picurls = new ArrayList<String>();
            cache_picurls.add("");
        }
        // For example, a tag 9 carrying two URLs yields a new two-element list that replaces
        // picurls. With no tag 9, picurls stays as it was, which is null for a fresh instance.
        ArrayList<String> picurls = _is.read(cache_picurls, 9, false);
        if (picurls != cache_picurls) {
            setPicurls(picurls);
        }
        // The counters are read last, matching their tags 10 to 12.
        setDownloadtimes(_is.read(this.downloadtimes, 10, false));
        setSuser(_is.read(this.suser, 11, false));
        setScore(_is.read(this.score, 12, false));
    }

    /**
     * Prints all thirteen fields in tag order through one JceDisplayer built with _level.
     */
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.softkey, "softkey");
        _ds.display(this.iProductID, "iProductID");
        _ds.display(this.iSoftID, "iSoftID");
        _ds.display(this.iFileID, "iFileID");
        _ds.display(this.isoftclass, "isoftclass");
        _ds.display(this.description, "description");
        _ds.display(this.function, "function");
        _ds.display(this.fileurl, "fileurl");
        _ds.display(this.logourl, "logourl");
        _ds.display(this.picurls, "picurls");
        _ds.display(this.downloadtimes, "downloadtimes");
        _ds.display(this.suser, "suser");
        _ds.display(this.score, "score");
    }

    /**
     * All thirteen fields must compare equal through JceUtil, checked in tag order and stopping at
     * the first difference.
     */
    public final boolean equals(Object o) {
        SoftInfo softInfo = (SoftInfo) o;
        return JceUtil.equals(this.softkey, softInfo.softkey)
                && JceUtil.equals(this.iProductID, softInfo.iProductID)
                && JceUtil.equals(this.iSoftID, softInfo.iSoftID)
                && JceUtil.equals(this.iFileID, softInfo.iFileID)
                && JceUtil.equals(this.isoftclass, softInfo.isoftclass)
                && JceUtil.equals(this.description, softInfo.description)
                && JceUtil.equals(this.function, softInfo.function)
                && JceUtil.equals(this.fileurl, softInfo.fileurl)
                && JceUtil.equals(this.logourl, softInfo.logourl)
                && JceUtil.equals(this.picurls, softInfo.picurls)
                && JceUtil.equals(this.downloadtimes, softInfo.downloadtimes)
                && JceUtil.equals(this.suser, softInfo.suser)
                && JceUtil.equals(this.score, softInfo.score);
    }
}
