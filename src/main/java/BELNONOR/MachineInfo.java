/*
 * Packs five identifying fields into JCE tags 0 to 4 in declaration order: imei, sp, product, lc,
 * channelid. The strings may be null and writeTo leaves a null one out, while the int and the byte
 * are always sent. readFrom reads the same tags in the same order, each optional, so a missing tag
 * keeps the field's current value. The no-argument constructor leaves the strings empty and the
 * numbers 0, so an instance that is only constructed writes all five tags.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Client header of the conf servant: imei, carrier, product, lc and channel.
 */
public final class MachineInfo extends JceStruct {
    public String imei = "";
    public int sp = 0;
    /**
     * A byte, so only -128 to 127 fit; a caller casting a larger int to byte truncates it before
     * it reaches setProduct.
     */
    public byte product = 0;
    public String lc = "";
    public String channelid = "";

    public MachineInfo() {
        setImei(this.imei);
        setSp(this.sp);
        setProduct(this.product);
        setLc(this.lc);
        setChannelid(this.channelid);
    }

    public MachineInfo(String imei, int sp, byte product, String lc, String channelid) {
        setImei(imei);
        setSp(sp);
        setProduct(product);
        setLc(lc);
        setChannelid(channelid);
    }

    public final String className() {
        return "BELNONOR.MachineInfo";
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

    public final int getSp() {
        return this.sp;
    }

    public final void setSp(int sp) {
        this.sp = sp;
    }

    public final byte getProduct() {
        return this.product;
    }

    public final void setProduct(byte product) {
        this.product = product;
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

    /**
     * Tag numbers here must match readFrom's: lc goes out at tag 3 and is read back at tag 3, so
     * renumbering one side alone would put values into the wrong field.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.imei != null) {
            _os.write(this.imei, 0);
        }
        _os.write(this.sp, 1);
        _os.write(this.product, 2);
        if (this.lc != null) {
            _os.write(this.lc, 3);
        }
        if (this.channelid != null) {
            _os.write(this.channelid, 4);
        }
    }

    /**
     * Each read passes the current field as the default, so a reply that lacks tag 4 keeps the
     * existing channelid.
     */
    public final void readFrom(JceInputStream _is) {
        setImei(_is.read(this.imei, 0, false));
        setSp(_is.read(this.sp, 1, false));
        setProduct(_is.read(this.product, 2, false));
        setLc(_is.read(this.lc, 3, false));
        setChannelid(_is.read(this.channelid, 4, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.imei, "imei");
        _ds.display(this.sp, "sp");
        _ds.display(this.product, "product");
        _ds.display(this.lc, "lc");
        _ds.display(this.channelid, "channelid");
    }

    public final boolean equals(Object o) {
        MachineInfo machineInfo = (MachineInfo) o;
        return JceUtil.equals(this.imei, machineInfo.imei)
                && JceUtil.equals(this.sp, machineInfo.sp)
                && JceUtil.equals(this.product, machineInfo.product)
                && JceUtil.equals(this.lc, machineInfo.lc)
                && JceUtil.equals(this.channelid, machineInfo.channelid);
    }
}
