/*
 * Holds one app's safety verdict as a flat JCE struct of six fields at tags 0 to 5, with ints at
 * tags 0 and 3 and strings at the rest. writeTo emits the tags in ascending order, and readFrom
 * reads them back in the same order, each with its current value as the default. With no nested
 * structs, no static templates are needed.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Cloud safety verdict of one app. safeType: 0 unknown, 1 safe, 2 risky, 3 virus.
 */
public final class CloudCheck extends JceStruct {
    /**
     * Starts at 0 and is written every time, so an unset verdict goes out as 0.
     */
    public int safeType = 0;
    public String virusName = "";
    public String descritpion = "";
    /**
     * Written every time alongside safeType; no range is checked for it here.
     */
    public int level = 0;
    public String advice = "";
    public String url = "";

    /**
     * Starts with both ints at 0 and all four strings empty.
     */
    public CloudCheck() {
        setSafeType(this.safeType);
        setVirusName(this.virusName);
        setDescritpion(this.descritpion);
        setLevel(this.level);
        setAdvice(this.advice);
        setUrl(this.url);
    }

    public CloudCheck(int safeType, String virusName, String descritpion, int level, String advice, String url) {
        setSafeType(safeType);
        setVirusName(virusName);
        setDescritpion(descritpion);
        setLevel(level);
        setAdvice(advice);
        setUrl(url);
    }

    public final String className() {
        return "BELNONOR.CloudCheck";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final int getSafeType() {
        return this.safeType;
    }

    public final void setSafeType(int safeType) {
        this.safeType = safeType;
    }

    public final String getVirusName() {
        return this.virusName;
    }

    public final void setVirusName(String virusName) {
        this.virusName = virusName;
    }

    public final String getDescritpion() {
        return this.descritpion;
    }

    public final void setDescritpion(String descritpion) {
        this.descritpion = descritpion;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final String getAdvice() {
        return this.advice;
    }

    public final void setAdvice(String advice) {
        this.advice = advice;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * The ints at tags 0 and 3 are written unconditionally; each null string omits its own tag, so
     * a reader sees only the tags that are present.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.safeType, 0);
        if (this.virusName != null) {
            _os.write(this.virusName, 1);
        }
        if (this.descritpion != null) {
            _os.write(this.descritpion, 2);
        }
        _os.write(this.level, 3);
        if (this.advice != null) {
            _os.write(this.advice, 4);
        }
        if (this.url != null) {
            _os.write(this.url, 5);
        }
    }

    /**
     * Tags are read 0 to 5 in order, and an absent tag leaves its field unchanged; a stream
     * holding only tag 0 with value 3 updates safeType alone.
     */
    public final void readFrom(JceInputStream _is) {
        setSafeType(_is.read(this.safeType, 0, false));
        setVirusName(_is.read(this.virusName, 1, false));
        setDescritpion(_is.read(this.descritpion, 2, false));
        setLevel(_is.read(this.level, 3, false));
        setAdvice(_is.read(this.advice, 4, false));
        setUrl(_is.read(this.url, 5, false));
    }

    /**
     * Labels each value with its field name at depth _level, in tag order.
     */
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.safeType, "safeType");
        _ds.display(this.virusName, "virusName");
        _ds.display(this.descritpion, "descritpion");
        _ds.display(this.level, "level");
        _ds.display(this.advice, "advice");
        _ds.display(this.url, "url");
    }

    /**
     * Equal only when all six fields match, so two verdicts with the same safeType but different
     * advice are not equal.
     */
    public final boolean equals(Object o) {
        CloudCheck cloudCheck = (CloudCheck) o;
        return JceUtil.equals(this.safeType, cloudCheck.safeType)
                && JceUtil.equals(this.virusName, cloudCheck.virusName)
                && JceUtil.equals(this.descritpion, cloudCheck.descritpion)
                && JceUtil.equals(this.level, cloudCheck.level)
                && JceUtil.equals(this.advice, cloudCheck.advice)
                && JceUtil.equals(this.url, cloudCheck.url);
    }
}
