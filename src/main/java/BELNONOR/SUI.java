/*
 * Carries a pair of ints, id and count, encoded as JCE tags 0 and 1. Both are primitives, so
 * writeTo always emits both, zeros included, and readFrom keeps the current value of any tag
 * missing from the stream.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Usage count of one feature (request "vecsui" of reportSoftUsageInfo).
 */
public final class SUI extends JceStruct {
    public int id = 0;
    public int count = 0;

    public SUI() {
        setId(this.id);
        setCount(this.count);
    }

    /**
     * For example, new SUI(3, 5) encodes as tag 0 = 3 and tag 1 = 5, and reading that into a
     * default SUI yields id 3 and count 5.
     */
    public SUI(int id, int count) {
        setId(id);
        setCount(count);
    }

    public final String className() {
        return "BELNONOR.SUI";
    }

    /**
     * Delegates to the superclass clone. If that throws CloneNotSupportedException, the assert
     * fails when assertions are on, and null is returned otherwise.
     */
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.id, 0);
        _os.write(this.count, 1);
    }

    public final void readFrom(JceInputStream _is) {
        setId(_is.read(this.id, 0, false));
        setCount(_is.read(this.count, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.count, "count");
    }

    public final boolean equals(Object o) {
        SUI sUI = (SUI) o;
        return JceUtil.equals(this.id, sUI.id)
                && JceUtil.equals(this.count, sUI.count);
    }
}
