/*
 * Holds one list entry: the list kind as an int at tag 0 and the number as a string at tag 1.
 * writeTo always writes the kind and writes the number only when it is non-null. Example: new
 * FBWBList(EListType._ELT_White, p) goes out with 1 at tag 0.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A number on the user's black or white list (request "vecwblist" of reportWBList); listtype
 * is an EListType value.
 */
public final class FBWBList extends JceStruct {
    /**
     * Not checked against EListType: any int is stored and written, and the default 0 matches
     * _ELT_Black.
     */
    public int listtype = 0;
    public String phone = "";

    public FBWBList() {
        setListtype(this.listtype);
        setPhone(this.phone);
    }

    public FBWBList(int listtype, String phone) {
        setListtype(listtype);
        setPhone(phone);
    }

    public final String className() {
        return "BELNONOR.FBWBList";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final int getListtype() {
        return this.listtype;
    }

    public final void setListtype(int listtype) {
        this.listtype = listtype;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.listtype, 0);
        if (this.phone != null) {
            _os.write(this.phone, 1);
        }
    }

    /**
     * A missing tag keeps the current value, so a reused instance can carry over the previous list
     * kind or number.
     */
    public final void readFrom(JceInputStream _is) {
        setListtype(_is.read(this.listtype, 0, false));
        setPhone(_is.read(this.phone, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.listtype, "listtype");
        _ds.display(this.phone, "phone");
    }

    /**
     * The argument must be an FBWBList. The kind is compared by value and the number through
     * JceUtil.equals.
     */
    public final boolean equals(Object o) {
        FBWBList fBWBList = (FBWBList) o;
        return JceUtil.equals(this.listtype, fBWBList.listtype)
                && JceUtil.equals(this.phone, fBWBList.phone);
    }
}
