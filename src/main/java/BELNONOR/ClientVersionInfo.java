/*
 * Pairs an int type at tag 0 with a nested version struct at tag 1, which is read back through a
 * shared static ProductVersion template.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Version of one client component (request "vecclient" of getUpdatesV2).
 */
public final class ClientVersionInfo extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static ProductVersion cache_version;
    /**
     * Always written, so a receiver sees 0 when it was never set.
     */
    public int type = 0;
    public ProductVersion version = null;

    /**
     * Starts with type 0 and a null version.
     */
    public ClientVersionInfo() {
        setType(this.type);
        setVersion(this.version);
    }

    public ClientVersionInfo(int type, ProductVersion version) {
        setType(type);
        setVersion(version);
    }

    public final String className() {
        return "BELNONOR.ClientVersionInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final ProductVersion getVersion() {
        return this.version;
    }

    public final void setVersion(ProductVersion version) {
        this.version = version;
    }

    /**
     * type goes out every time; a null version omits tag 1 entirely.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        if (this.version != null) {
            _os.write(this.version, 1);
        }
    }

    /**
     * type is read first, with its current value as the default, and then the version struct at
     * tag 1.
     */
    public final void readFrom(JceInputStream _is) {
        setType(_is.read(this.type, 0, false));
        if (cache_version == null) {
            cache_version = new ProductVersion();
        }
        ProductVersion version = _is.read(cache_version, 1, false);
        // Only a struct distinct from the shared template is stored, so version never aliases the
        // template that every instance reads with.
        if (version != cache_version) {
            setVersion(version);
        }
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.version, "version");
    }

    /**
     * Equal only when type and version both match; two entries of type 1 with different versions
     * are not equal.
     */
    public final boolean equals(Object o) {
        ClientVersionInfo clientVersionInfo = (ClientVersionInfo) o;
        return JceUtil.equals(this.type, clientVersionInfo.type)
                && JceUtil.equals(this.version, clientVersionInfo.version);
    }
}
