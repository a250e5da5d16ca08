/*
 * Carries one string over the JCE tagged wire format: writeTo puts guid at tag 0 and readFrom
 * takes it back from tag 0, so the two must keep the same tag. A null guid is left off the wire,
 * and a reply without tag 0 leaves the current value in place.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The id the server gives this client (reply "guidinfo" of getGuid).
 */
public final class GUIDInfo extends JceStruct {
    public String guid = "";

    public GUIDInfo() {
        setGuid(this.guid);
    }

    public GUIDInfo(String guid) {
        setGuid(guid);
    }

    public final String className() {
        return "BELNONOR.GUIDInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final String getGuid() {
        return this.guid;
    }

    public final void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Skipping a null guid means a reader sees tag 0 as absent and keeps its own default instead.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.guid != null) {
            _os.write(this.guid, 0);
        }
    }

    public final void readFrom(JceInputStream _is) {
        setGuid(_is.read(this.guid, 0, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.guid, "guid");
    }

    public final boolean equals(Object o) {
        GUIDInfo gUIDInfo = (GUIDInfo) o;
        return JceUtil.equals(this.guid, gUIDInfo.guid);
    }
}
