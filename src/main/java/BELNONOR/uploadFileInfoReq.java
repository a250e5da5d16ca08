/*
 * Carries the device and software description sent in an upload-file-info request, encoded in the
 * JCE tag format. writeTo emits the nine fields under tags 0 to 8, and readFrom reads them back
 * under the same tags, so the tag numbers in both methods must stay paired. display renders the
 * same fields as text, and equals compares them one by one. Only account is optional on the wire;
 * every other field is written unconditionally and read as required.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class uploadFileInfoReq extends JceStruct {
    static int cache_network_type;
    static int cache_phone_type;
    public String account = "";
    public String imei = "";
    public String imsi = "";
    public int network_type = 0;
    public String name = "";
    public int phone_type = 0;
    public String software_id = "";
    public String software_name = "";
    public long software_size = 0;

    /**
     * Each setter receives the field's own initializer value, so a default-built request holds
     * empty strings and zeroes. This means none of the string fields that writeTo writes without a
     * null check is null.
     */
    public uploadFileInfoReq() {
        setPhone_type(this.phone_type);
        setImei(this.imei);
        setSoftware_id(this.software_id);
        setSoftware_name(this.software_name);
        setName(this.name);
        setSoftware_size(this.software_size);
        setImsi(this.imsi);
        setNetwork_type(this.network_type);
        setAccount(this.account);
    }

    /**
     * Arguments are stored as given. A null for any string other than account would reach writeTo,
     * which writes those fields without a null test.
     */
    public uploadFileInfoReq(int phone_type, String imei, String software_id, String software_name, String name, long software_size, String imsi, int network_type, String account) {
        setPhone_type(phone_type);
        setImei(imei);
        setSoftware_id(software_id);
        setSoftware_name(software_name);
        setName(name);
        setSoftware_size(software_size);
        setImsi(imsi);
        setNetwork_type(network_type);
        setAccount(account);
    }

    public final void setPhone_type(int phone_type) {
        this.phone_type = phone_type;
    }

    public final int getPhone_type() {
        return this.phone_type;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final String getImei() {
        return this.imei;
    }

    public final void setSoftware_id(String software_id) {
        this.software_id = software_id;
    }

    public final String getSoftware_id() {
        return this.software_id;
    }

    public final void setSoftware_name(String software_name) {
        this.software_name = software_name;
    }

    public final String getSoftware_name() {
        return this.software_name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final void setSoftware_size(long software_size) {
        this.software_size = software_size;
    }

    public final long getSoftware_size() {
        return this.software_size;
    }

    public final void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public final String getImsi() {
        return this.imsi;
    }

    public final void setNetwork_type(int network_type) {
        this.network_type = network_type;
    }

    public final int getNetwork_type() {
        return this.network_type;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    public final String getAccount() {
        return this.account;
    }

    /**
     * Tag numbers here define the wire layout: phone_type 0, imei 1, software_id 2, software_name
     * 3, name 4, software_size 5, imsi 6, network_type 7, account 8. readFrom must use the same
     * number for each field.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.phone_type, 0);
        _os.write(this.imei, 1);
        _os.write(this.software_id, 2);
        _os.write(this.software_name, 3);
        _os.write(this.name, 4);
        _os.write(this.software_size, 5);
        _os.write(this.imsi, 6);
        _os.write(this.network_type, 7);
        // account is the one optional field. When it is null the tag 8 entry is left out entirely,
        // and readFrom reads tag 8 with the required flag false to match.
        if (this.account != null) {
            _os.write(this.account, 8);
        }
    }

    public final void readFrom(JceInputStream _is) {
        // The current numeric values are passed only to pick the read overload's type. Each field
        // is replaced by what the stream holds at its tag, and the true flag marks tags 0 through
        // 7 as required.
        this.phone_type = _is.read(this.phone_type, 0, true);
        this.imei = _is.readString(1, true);
        this.software_id = _is.readString(2, true);
        this.software_name = _is.readString(3, true);
        this.name = _is.readString(4, true);
        this.software_size = _is.read(this.software_size, 5, true);
        this.imsi = _is.readString(6, true);
        this.network_type = _is.read(this.network_type, 7, true);
        // Read as not required because writeTo may omit tag 8, so a message without an account
        // still decodes.
        this.account = _is.readString(8, false);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.phone_type, "phone_type");
        _ds.display(this.imei, "imei");
        _ds.display(this.software_id, "software_id");
        _ds.display(this.software_name, "software_name");
        _ds.display(this.name, "name");
        _ds.display(this.software_size, "software_size");
        _ds.display(this.imsi, "imsi");
        _ds.display(this.network_type, "network_type");
        _ds.display(this.account, "account");
    }

    /**
     * Object.clone gives a shallow copy, and every field here is a primitive or an immutable
     * String, so the copy shares no mutable state with the original.
     */
    public final Object clone() {
        try {
            return (uploadFileInfoReq) super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final String className() {
        return "BELNONOR.uploadFileInfoReq";
    }

    /**
     * Compares all nine fields, including account, through JceUtil.equals, in the same order as
     * the wire tags.
     */
    public final boolean equals(Object obj) {
        uploadFileInfoReq uploadfileinforeq = (uploadFileInfoReq) obj;
        return JceUtil.equals(this.phone_type, uploadfileinforeq.phone_type) && JceUtil.equals(this.imei, uploadfileinforeq.imei) && JceUtil.equals(this.software_id, uploadfileinforeq.software_id) && JceUtil.equals(this.software_name, uploadfileinforeq.software_name) && JceUtil.equals(this.name, uploadfileinforeq.name) && JceUtil.equals(this.software_size, uploadfileinforeq.software_size) && JceUtil.equals(this.imsi, uploadfileinforeq.imsi) && JceUtil.equals(this.network_type, uploadfileinforeq.network_type) && JceUtil.equals(this.account, uploadfileinforeq.account);
    }
}
