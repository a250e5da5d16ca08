/*
 * Describes one match rule as four JCE tags: unit and type as ints at tags 0 and 1, prefix and
 * postfix as strings at tags 2 and 3. writeTo always sends the ints and skips a null string, and
 * readFrom reads the four tags in the same order, each optional, so an absent tag keeps the
 * current value. The strings default to empty, so a rule built with the no-argument constructor
 * sends both strings as empty text.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A traffic SMS template: unit, type (ETrafficTemplateType value) and the text before and after
 * the number.
 */
public final class STMatchRule extends JceStruct {
    public int unit = 0;
    public int type = 0;
    /**
     * Setting prefix to null, not to an empty string, is what removes tag 2 from the output.
     */
    public String prefix = "";
    public String postfix = "";

    public STMatchRule() {
        setUnit(this.unit);
        setType(this.type);
        setPrefix(this.prefix);
        setPostfix(this.postfix);
    }

    public STMatchRule(int unit, int type, String prefix, String postfix) {
        setUnit(unit);
        setType(type);
        setPrefix(prefix);
        setPostfix(postfix);
    }

    public final String className() {
        return "BELNONOR.STMatchRule";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final int getUnit() {
        return this.unit;
    }

    public final void setUnit(int unit) {
        this.unit = unit;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getPrefix() {
        return this.prefix;
    }

    public final void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public final String getPostfix() {
        return this.postfix;
    }

    public final void setPostfix(String postfix) {
        this.postfix = postfix;
    }

    /**
     * Ints first, then strings, keeping tags 0 to 3 in ascending order as readFrom reads them.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.unit, 0);
        _os.write(this.type, 1);
        if (this.prefix != null) {
            _os.write(this.prefix, 2);
        }
        if (this.postfix != null) {
            _os.write(this.postfix, 3);
        }
    }

    public final void readFrom(JceInputStream _is) {
        setUnit(_is.read(this.unit, 0, false));
        setType(_is.read(this.type, 1, false));
        setPrefix(_is.read(this.prefix, 2, false));
        setPostfix(_is.read(this.postfix, 3, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.unit, "unit");
        _ds.display(this.type, "type");
        _ds.display(this.prefix, "prefix");
        _ds.display(this.postfix, "postfix");
    }

    /**
     * Rules are equal only when all four fields agree, including the exact text of prefix and
     * postfix.
     */
    public final boolean equals(Object o) {
        STMatchRule sTMatchRule = (STMatchRule) o;
        return JceUtil.equals(this.unit, sTMatchRule.unit)
                && JceUtil.equals(this.type, sTMatchRule.type)
                && JceUtil.equals(this.prefix, sTMatchRule.prefix)
                && JceUtil.equals(this.postfix, sTMatchRule.postfix);
    }
}
