/*
 * Carries a three-part version as ints at JCE tags 0, 1 and 2: pversion, cversion, hotfix. All
 * three are always written and read back in the same tag order, each optional on read, so a
 * missing tag keeps the current number. For example new ProductVersion(3, 2, 1) writes 3, 2 and 1
 * at tags 0, 1 and 2.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Product version: major, minor, hotfix.
 */
public final class ProductVersion extends JceStruct {
    public int pversion = 0;
    public int cversion = 0;
    public int hotfix = 0;

    /**
     * The setters only assign, so this leaves all three parts at 0, the same as the field
     * initializers.
     */
    public ProductVersion() {
        setPversion(this.pversion);
        setCversion(this.cversion);
        setHotfix(this.hotfix);
    }

    public ProductVersion(int pversion, int cversion, int hotfix) {
        setPversion(pversion);
        setCversion(cversion);
        setHotfix(hotfix);
    }

    public final String className() {
        return "BELNONOR.ProductVersion";
    }

    /**
     * Object.clone copies field by field, which gives a full copy here since every field is an
     * int.
     */
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final int getPversion() {
        return this.pversion;
    }

    public final void setPversion(int pversion) {
        this.pversion = pversion;
    }

    public final int getCversion() {
        return this.cversion;
    }

    public final void setCversion(int cversion) {
        this.cversion = cversion;
    }

    public final int getHotfix() {
        return this.hotfix;
    }

    public final void setHotfix(int hotfix) {
        this.hotfix = hotfix;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.pversion, 0);
        _os.write(this.cversion, 1);
        _os.write(this.hotfix, 2);
    }

    public final void readFrom(JceInputStream _is) {
        setPversion(_is.read(this.pversion, 0, false));
        setCversion(_is.read(this.cversion, 1, false));
        setHotfix(_is.read(this.hotfix, 2, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pversion, "pversion");
        _ds.display(this.cversion, "cversion");
        _ds.display(this.hotfix, "hotfix");
    }

    /**
     * All three parts must match, so (3, 2, 1) and (3, 2, 0) differ; no ordering between versions
     * is defined here.
     */
    public final boolean equals(Object o) {
        ProductVersion productVersion = (ProductVersion) o;
        return JceUtil.equals(this.pversion, productVersion.pversion)
                && JceUtil.equals(this.cversion, productVersion.cversion)
                && JceUtil.equals(this.hotfix, productVersion.hotfix);
    }
}
