/*
 * Wraps a list of tip answers as the single field at tag 0 of a JCE struct, read back through a
 * shared one-element template list.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Answers to cloud tips (request "cmdinfores" of reportTipsRes).
 */
public final class CmdInfoRes extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static ArrayList<CloudInfoRes> cache_vecInfoRes;
    /**
     * Null until set or read; the setter keeps the caller's list itself, so adding answers to that
     * list afterwards changes what writeTo sends.
     */
    public ArrayList<CloudInfoRes> vecInfoRes = null;

    public CmdInfoRes() {
        setVecInfoRes(this.vecInfoRes);
    }

    public CmdInfoRes(ArrayList<CloudInfoRes> vecInfoRes) {
        setVecInfoRes(vecInfoRes);
    }

    public final String className() {
        return "BELNONOR.CmdInfoRes";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final ArrayList<CloudInfoRes> getVecInfoRes() {
        return this.vecInfoRes;
    }

    public final void setVecInfoRes(ArrayList<CloudInfoRes> vecInfoRes) {
        this.vecInfoRes = vecInfoRes;
    }

    /**
     * A null list writes nothing, while an empty non-null list is still passed to the stream at
     * tag 0.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.vecInfoRes != null) {
            _os.write(this.vecInfoRes, 0);
        }
    }

    public final void readFrom(JceInputStream _is) {
        // Built on the first read only; later reads reuse the same list, and this class adds to it
        // only at creation.
        if (cache_vecInfoRes == null) {
            cache_vecInfoRes = new ArrayList<CloudInfoRes>();
            cache_vecInfoRes.add(new CloudInfoRes());
        }
        ArrayList<CloudInfoRes> vecInfoRes = _is.read(cache_vecInfoRes, 0, false);
        // The identity test keeps the template list out of vecInfoRes, so no instance can add to
        // the list that every other instance reads with.
        if (vecInfoRes != cache_vecInfoRes) {
            setVecInfoRes(vecInfoRes);
        }
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vecInfoRes, "vecInfoRes");
    }

    public final boolean equals(Object o) {
        CmdInfoRes cmdInfoRes = (CmdInfoRes) o;
        return JceUtil.equals(this.vecInfoRes, cmdInfoRes.vecInfoRes);
    }
}
