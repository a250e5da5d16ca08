/*
 * Carries a device's identifiers and build details as a Jce struct: nine fields under tags 0 to 8,
 * with sdkversion the only number. writeTo emits them in ascending tag order, and readFrom takes
 * them back in that same order, each keyed by its tag. display prints them by name and equals
 * compares all nine.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The device's identity (request "deviceinfo" of getGuid).
 */
public final class DeviceInfo extends JceStruct {
    public String imei = "";
    public String imsi = "";
    public String mac = "";
    public String iccid = "";
    public String androidid = "";
    /**
     * The only primitive field (tag 5), so writeTo always emits it, even when it is 0.
     */
    public int sdkversion = 0;
    public String model = "";
    public String product = "";
    public String netfile = "";

    /**
     * The setters get the field initialisers, so the instance starts with eight empty strings and
     * sdkversion 0.
     */
    public DeviceInfo() {
        setImei(this.imei);
        setImsi(this.imsi);
        setMac(this.mac);
        setIccid(this.iccid);
        setAndroidid(this.androidid);
        setSdkversion(this.sdkversion);
        setModel(this.model);
        setProduct(this.product);
        setNetfile(this.netfile);
    }

    /**
     * Stores the arguments as given. A null string is kept here and is later left out by writeTo.
     */
    public DeviceInfo(String imei, String imsi, String mac, String iccid, String androidid, int sdkversion, String model, String product, String netfile) {
        setImei(imei);
        setImsi(imsi);
        setMac(mac);
        setIccid(iccid);
        setAndroidid(androidid);
        setSdkversion(sdkversion);
        setModel(model);
        setProduct(product);
        setNetfile(netfile);
    }

    public final String className() {
        return "BELNONOR.DeviceInfo";
    }

    /**
     * If the superclass refuses the copy, the assert fails only when assertions are enabled;
     * otherwise null is returned.
     */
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

    public final String getMac() {
        return this.mac;
    }

    public final void setMac(String mac) {
        this.mac = mac;
    }

    public final String getIccid() {
        return this.iccid;
    }

    public final void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public final String getAndroidid() {
        return this.androidid;
    }

    public final void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public final int getSdkversion() {
        return this.sdkversion;
    }

    public final void setSdkversion(int sdkversion) {
        this.sdkversion = sdkversion;
    }

    public final String getModel() {
        return this.model;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final String getProduct() {
        return this.product;
    }

    public final void setProduct(String product) {
        this.product = product;
    }

    public final String getNetfile() {
        return this.netfile;
    }

    public final void setNetfile(String netfile) {
        this.netfile = netfile;
    }

    /**
     * A null string is skipped, so its tag is absent from the stream, while the int at tag 5 has
     * no such check. Example: with mac null, the stream holds tags 0, 1, 3, 4, 5, 6, 7 and 8.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.imei != null) {
            _os.write(this.imei, 0);
        }
        if (this.imsi != null) {
            _os.write(this.imsi, 1);
        }
        if (this.mac != null) {
            _os.write(this.mac, 2);
        }
        if (this.iccid != null) {
            _os.write(this.iccid, 3);
        }
        if (this.androidid != null) {
            _os.write(this.androidid, 4);
        }
        _os.write(this.sdkversion, 5);
        if (this.model != null) {
            _os.write(this.model, 6);
        }
        if (this.product != null) {
            _os.write(this.product, 7);
        }
        if (this.netfile != null) {
            _os.write(this.netfile, 8);
        }
    }

    /**
     * Each read gets the field's current value as its fallback, so a missing tag leaves that field
     * unchanged. Tags are read upward from 0 to 8, the same order writeTo writes them.
     */
    public final void readFrom(JceInputStream _is) {
        setImei(_is.read(this.imei, 0, false));
        setImsi(_is.read(this.imsi, 1, false));
        setMac(_is.read(this.mac, 2, false));
        setIccid(_is.read(this.iccid, 3, false));
        setAndroidid(_is.read(this.androidid, 4, false));
        setSdkversion(_is.read(this.sdkversion, 5, false));
        setModel(_is.read(this.model, 6, false));
        setProduct(_is.read(this.product, 7, false));
        setNetfile(_is.read(this.netfile, 8, false));
    }

    /**
     * Writes each field with its name as the label, at indent level _level.
     */
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.imei, "imei");
        _ds.display(this.imsi, "imsi");
        _ds.display(this.mac, "mac");
        _ds.display(this.iccid, "iccid");
        _ds.display(this.androidid, "androidid");
        _ds.display(this.sdkversion, "sdkversion");
        _ds.display(this.model, "model");
        _ds.display(this.product, "product");
        _ds.display(this.netfile, "netfile");
    }

    /**
     * The argument must be a DeviceInfo: another type throws ClassCastException and null throws
     * NullPointerException. Fields are compared in tag order, and the first difference ends the
     * check.
     */
    public final boolean equals(Object o) {
        DeviceInfo deviceInfo = (DeviceInfo) o;
        return JceUtil.equals(this.imei, deviceInfo.imei)
                && JceUtil.equals(this.imsi, deviceInfo.imsi)
                && JceUtil.equals(this.mac, deviceInfo.mac)
                && JceUtil.equals(this.iccid, deviceInfo.iccid)
                && JceUtil.equals(this.androidid, deviceInfo.androidid)
                && JceUtil.equals(this.sdkversion, deviceInfo.sdkversion)
                && JceUtil.equals(this.model, deviceInfo.model)
                && JceUtil.equals(this.product, deviceInfo.product)
                && JceUtil.equals(this.netfile, deviceInfo.netfile);
    }
}
