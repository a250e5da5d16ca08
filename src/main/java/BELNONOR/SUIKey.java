/*
 * Holds a client identity header of nine fields, eight strings and the byte type, serialized as
 * JCE tags 0 through 8 in declaration order. writeTo emits each string only when it is non-null
 * and always emits type at tag 5. readFrom reads the same tags in the same ascending order, each
 * falling back to the field's current value, so a partial stream leaves the unsent fields at their
 * defaults. display and equals walk the fields in that same order.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Client header of usage reports.
 */
public final class SUIKey extends JceStruct {
    public String name = "";
    public String lc = "";
    public String version = "";
    public String imei = "";
    public String imsi = "";
    /**
     * The only primitive field, so it is the only one always present on the wire; a value of 0 is
     * written as well.
     */
    public byte type = 0;
    public String osversion = "";
    public String machineuid = "";
    public String machineconf = "";

    /**
     * Passing each initializer through its setter leaves eight empty strings and type 0. These are
     * the values a read falls back to when a tag is missing.
     */
    public SUIKey() {
        setName(this.name);
        setLc(this.lc);
        setVersion(this.version);
        setImei(this.imei);
        setImsi(this.imsi);
        setType(this.type);
        setOsversion(this.osversion);
        setMachineuid(this.machineuid);
        setMachineconf(this.machineconf);
    }

    /**
     * Arguments follow tag order. Null strings are accepted and are simply not encoded.
     */
    public SUIKey(String name, String lc, String version, String imei, String imsi, byte type, String osversion, String machineuid, String machineconf) {
        setName(name);
        setLc(lc);
        setVersion(version);
        setImei(imei);
        setImsi(imsi);
        setType(type);
        setOsversion(osversion);
        setMachineuid(machineuid);
        setMachineconf(machineconf);
    }

    public final String className() {
        return "BELNONOR.SUIKey";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getLc() {
        return this.lc;
    }

    public final void setLc(String lc) {
        this.lc = lc;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setVersion(String version) {
        this.version = version;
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

    public final byte getType() {
        return this.type;
    }

    public final void setType(byte type) {
        this.type = type;
    }

    public final String getOsversion() {
        return this.osversion;
    }

    public final void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public final String getMachineuid() {
        return this.machineuid;
    }

    public final void setMachineuid(String machineuid) {
        this.machineuid = machineuid;
    }

    public final String getMachineconf() {
        return this.machineconf;
    }

    public final void setMachineconf(String machineconf) {
        this.machineconf = machineconf;
    }

    /**
     * readFrom places each value by its tag number, so the numbers here and there must stay
     * paired. Renumbering one side alone would put values into the wrong fields.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.name != null) {
            _os.write(this.name, 0);
        }
        if (this.lc != null) {
            _os.write(this.lc, 1);
        }
        if (this.version != null) {
            _os.write(this.version, 2);
        }
        if (this.imei != null) {
            _os.write(this.imei, 3);
        }
        if (this.imsi != null) {
            _os.write(this.imsi, 4);
        }
        // Written between imsi and osversion so the tags stay ascending. For example, type 2 with
        // imsi null and the other strings at their defaults encodes tags 0 to 3 and 5 to 8,
        // skipping 4.
        _os.write(this.type, 5);
        if (this.osversion != null) {
            _os.write(this.osversion, 6);
        }
        if (this.machineuid != null) {
            _os.write(this.machineuid, 7);
        }
        if (this.machineconf != null) {
            _os.write(this.machineconf, 8);
        }
    }

    /**
     * Each read passes the field's current value with required false, so an absent tag keeps what
     * the instance already held. For example, an imsi set before the read survives if tag 4 is
     * missing.
     */
    public final void readFrom(JceInputStream _is) {
        setName(_is.read(this.name, 0, false));
        setLc(_is.read(this.lc, 1, false));
        setVersion(_is.read(this.version, 2, false));
        setImei(_is.read(this.imei, 3, false));
        setImsi(_is.read(this.imsi, 4, false));
        setType(_is.read(this.type, 5, false));
        setOsversion(_is.read(this.osversion, 6, false));
        setMachineuid(_is.read(this.machineuid, 7, false));
        setMachineconf(_is.read(this.machineconf, 8, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.name, "name");
        _ds.display(this.lc, "lc");
        _ds.display(this.version, "version");
        _ds.display(this.imei, "imei");
        _ds.display(this.imsi, "imsi");
        _ds.display(this.type, "type");
        _ds.display(this.osversion, "osversion");
        _ds.display(this.machineuid, "machineuid");
        _ds.display(this.machineconf, "machineconf");
    }

    /**
     * All nine fields must match, with type compared as a byte.
     */
    public final boolean equals(Object o) {
        SUIKey sUIKey = (SUIKey) o;
        return JceUtil.equals(this.name, sUIKey.name)
                && JceUtil.equals(this.lc, sUIKey.lc)
                && JceUtil.equals(this.version, sUIKey.version)
                && JceUtil.equals(this.imei, sUIKey.imei)
                && JceUtil.equals(this.imsi, sUIKey.imsi)
                && JceUtil.equals(this.type, sUIKey.type)
                && JceUtil.equals(this.osversion, sUIKey.osversion)
                && JceUtil.equals(this.machineuid, sUIKey.machineuid)
                && JceUtil.equals(this.machineconf, sUIKey.machineconf);
    }
}
