/*
 * Holds the per-request user header as a JCE struct of eleven tagged fields, numbered 0 to 10 in
 * declaration order. writeTo emits them in tag order and readFrom reads the same tags back. The
 * nested ProductVersion at tag 9 is read through the static template cache_version, which every
 * instance shares. display and equals walk the same fields in the same order, so a new field has
 * to be added to all four methods under one tag number.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * User header of each request: device and SIM ids, lc, channel, model, product, network type,
 * root flag, SDK level, version and guid.
 */
public final class UserInfo extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static ProductVersion cache_version;
    /**
     * String fields start as empty strings rather than null, so a default instance writes every
     * string tag. Only a field set to null is left out.
     */
    public String imei = "";
    public String imsi = "";
    public String lc = "";
    public String channelid = "";
    public String ua = "";
    public byte product = 0;
    public byte ct = 0;
    public byte isroot = 0;
    public int sdkversion = 0;
    /**
     * Null by default, so tag 9 is not written until a ProductVersion is set.
     */
    public ProductVersion version = null;
    public String guid = "";

    /**
     * Passes each field's own initial value through its setter, so a no-argument instance keeps
     * the defaults above.
     */
    public UserInfo() {
        setImei(this.imei);
        setImsi(this.imsi);
        setLc(this.lc);
        setChannelid(this.channelid);
        setUa(this.ua);
        setProduct(this.product);
        setCt(this.ct);
        setIsroot(this.isroot);
        setSdkversion(this.sdkversion);
        setVersion(this.version);
        setGuid(this.guid);
    }

    /**
     * Fills every field through its setter in tag order. Passing null for a string or for version
     * makes writeTo omit that tag.
     */
    public UserInfo(String imei, String imsi, String lc, String channelid, String ua, byte product, byte ct, byte isroot, int sdkversion, ProductVersion version, String guid) {
        setImei(imei);
        setImsi(imsi);
        setLc(lc);
        setChannelid(channelid);
        setUa(ua);
        setProduct(product);
        setCt(ct);
        setIsroot(isroot);
        setSdkversion(sdkversion);
        setVersion(version);
        setGuid(guid);
    }

    public final String className() {
        return "BELNONOR.UserInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final String getImei() {
        return this.imei;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final String getImsi() {
        return this.imsi;
    }

    public final void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public final String getLc() {
        return this.lc;
    }

    public final void setLc(String lc) {
        this.lc = lc;
    }

    public final String getChannelid() {
        return this.channelid;
    }

    public final void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public final String getUa() {
        return this.ua;
    }

    public final void setUa(String ua) {
        this.ua = ua;
    }

    public final byte getProduct() {
        return this.product;
    }

    public final void setProduct(byte product) {
        this.product = product;
    }

    public final byte getCt() {
        return this.ct;
    }

    public final void setCt(byte ct) {
        this.ct = ct;
    }

    public final byte getIsroot() {
        return this.isroot;
    }

    public final void setIsroot(byte isroot) {
        this.isroot = isroot;
    }

    public final int getSdkversion() {
        return this.sdkversion;
    }

    public final void setSdkversion(int sdkversion) {
        this.sdkversion = sdkversion;
    }

    public final ProductVersion getVersion() {
        return this.version;
    }

    public final void setVersion(ProductVersion version) {
        this.version = version;
    }

    public final String getGuid() {
        return this.guid;
    }

    public final void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Strings and the nested version are written only when non-null. A skipped tag reads back as
     * the receiver's current value, not as null.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.imei != null) {
            _os.write(this.imei, 0);
        }
        if (this.imsi != null) {
            _os.write(this.imsi, 1);
        }
        if (this.lc != null) {
            _os.write(this.lc, 2);
        }
        if (this.channelid != null) {
            _os.write(this.channelid, 3);
        }
        if (this.ua != null) {
            _os.write(this.ua, 4);
        }
        // The bytes product, ct and isroot and the int sdkversion have no null state, so tags 5 to
        // 8 go out on every write.
        _os.write(this.product, 5);
        _os.write(this.ct, 6);
        _os.write(this.isroot, 7);
        _os.write(this.sdkversion, 8);
        if (this.version != null) {
            _os.write(this.version, 9);
        }
        if (this.guid != null) {
            _os.write(this.guid, 10);
        }
    }

    /**
     * Tags are read in the same ascending order they are written. Every read is optional, so a
     * stream that lacks any tag still decodes.
     */
    public final void readFrom(JceInputStream _is) {
        setImei(_is.read(this.imei, 0, false));
        setImsi(_is.read(this.imsi, 1, false));
        setLc(_is.read(this.lc, 2, false));
        setChannelid(_is.read(this.channelid, 3, false));
        setUa(_is.read(this.ua, 4, false));
        setProduct(_is.read(this.product, 5, false));
        setCt(_is.read(this.ct, 6, false));
        setIsroot(_is.read(this.isroot, 7, false));
        setSdkversion(_is.read(this.sdkversion, 8, false));
        // The template is built lazily once and kept in the static field. It only tells the stream
        // which struct type to decode at tag 9.
        if (cache_version == null) {
            cache_version = new ProductVersion();
        }
        // When tag 9 is absent the read returns the template itself. The identity check below then
        // keeps the current version instead of giving this instance the shared static template.
        ProductVersion version = _is.read(cache_version, 9, false);
        if (version != cache_version) {
            setVersion(version);
        }
        setGuid(_is.read(this.guid, 10, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.imei, "imei");
        _ds.display(this.imsi, "imsi");
        _ds.display(this.lc, "lc");
        _ds.display(this.channelid, "channelid");
        _ds.display(this.ua, "ua");
        _ds.display(this.product, "product");
        _ds.display(this.ct, "ct");
        _ds.display(this.isroot, "isroot");
        _ds.display(this.sdkversion, "sdkversion");
        _ds.display(this.version, "version");
        _ds.display(this.guid, "guid");
    }

    /**
     * Compares all eleven fields through JceUtil.equals, including the nested version struct.
     */
    public final boolean equals(Object o) {
        UserInfo userInfo = (UserInfo) o;
        return JceUtil.equals(this.imei, userInfo.imei)
                && JceUtil.equals(this.imsi, userInfo.imsi)
                && JceUtil.equals(this.lc, userInfo.lc)
                && JceUtil.equals(this.channelid, userInfo.channelid)
                && JceUtil.equals(this.ua, userInfo.ua)
                && JceUtil.equals(this.product, userInfo.product)
                && JceUtil.equals(this.ct, userInfo.ct)
                && JceUtil.equals(this.isroot, userInfo.isroot)
                && JceUtil.equals(this.sdkversion, userInfo.sdkversion)
                && JceUtil.equals(this.version, userInfo.version)
                && JceUtil.equals(this.guid, userInfo.guid);
    }
}
