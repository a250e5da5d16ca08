/*
 * Wraps one list of CloudInfo under JCE tag 0. writeTo skips the list when it is null, and
 * readFrom decodes through the shared static template, replacing the field only when the stream
 * carried the tag.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Cloud tips and commands (reply "cmdinfo" of getUpdatesV2).
 */
public final class ServerCmdInfo extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static ArrayList<CloudInfo> cache_cloudinfos;
    /**
     * Null until set or read, so a default instance encodes to nothing.
     */
    public ArrayList<CloudInfo> cloudinfos = null;

    public ServerCmdInfo() {
        setCloudinfos(this.cloudinfos);
    }

    public ServerCmdInfo(ArrayList<CloudInfo> cloudinfos) {
        setCloudinfos(cloudinfos);
    }

    public final String className() {
        return "BELNONOR.ServerCmdInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final ArrayList<CloudInfo> getCloudinfos() {
        return this.cloudinfos;
    }

    public final void setCloudinfos(ArrayList<CloudInfo> cloudinfos) {
        this.cloudinfos = cloudinfos;
    }

    public final void writeTo(JceOutputStream _os) {
        if (this.cloudinfos != null) {
            _os.write(this.cloudinfos, 0);
        }
    }

    public final void readFrom(JceInputStream _is) {
        if (cache_cloudinfos == null) {
            // Built once, on the first readFrom of any instance, and not changed afterwards. The
            // identity check below keeps it out of every instance's field.
            cache_cloudinfos = new ArrayList<CloudInfo>();
            cache_cloudinfos.add(new CloudInfo());
        }
        ArrayList<CloudInfo> cloudinfos = _is.read(cache_cloudinfos, 0, false);
        // A returned reference equal to the template means tag 0 was absent, so the old value is
        // kept; for a fresh instance that is null.
        if (cloudinfos != cache_cloudinfos) {
            setCloudinfos(cloudinfos);
        }
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cloudinfos, "cloudinfos");
    }

    public final boolean equals(Object o) {
        ServerCmdInfo serverCmdInfo = (ServerCmdInfo) o;
        return JceUtil.equals(this.cloudinfos, serverCmdInfo.cloudinfos);
    }
}
