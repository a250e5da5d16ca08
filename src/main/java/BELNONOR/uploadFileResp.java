/*
 * Describes an upload-file response carrying a software id, an ip string and a list of
 * packetPosSize entries, encoded under JCE tags 0 to 2. The two strings are always written and
 * read as required. The list is optional: writeTo omits it when null, and readFrom decodes it
 * through a lazily built, class-wide prototype list. display and equals cover the same three
 * fields.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class uploadFileResp extends JceStruct {
    public String ip = "";
    public String software_id = "";
    public ArrayList<packetPosSize> v_pos_size = null;
    /**
     * One-element prototype shared by all instances. It is created on the first readFrom and
     * reused afterward, only to give the stream the list's element type.
     */
    static ArrayList<packetPosSize> cache_v_pos_size;

    /**
     * Leaves software_id and ip as empty strings and v_pos_size as null. A default response
     * written out therefore carries tags 0 and 1 but no tag 2.
     */
    public uploadFileResp() {
        setSoftware_id(this.software_id);
        setIp(this.ip);
        setV_pos_size(this.v_pos_size);
    }

    public uploadFileResp(String software_id, String ip, ArrayList<packetPosSize> v_pos_size) {
        setSoftware_id(software_id);
        setIp(ip);
        setV_pos_size(v_pos_size);
    }

    public final void setSoftware_id(String software_id) {
        this.software_id = software_id;
    }

    public final String getSoftware_id() {
        return this.software_id;
    }

    public final void setIp(String ip) {
        this.ip = ip;
    }

    public final String getIp() {
        return this.ip;
    }

    public final void setV_pos_size(ArrayList<packetPosSize> v_pos_size) {
        this.v_pos_size = v_pos_size;
    }

    public final ArrayList<packetPosSize> getV_pos_size() {
        return this.v_pos_size;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.software_id, 0);
        _os.write(this.ip, 1);
        if (this.v_pos_size != null) {
            _os.write(this.v_pos_size, 2);
        }
    }

    /**
     * Fields are read in tag order 0, 1, 2, the same order writeTo uses.
     */
    public final void readFrom(JceInputStream _is) {
        this.software_id = _is.readString(0, true);
        this.ip = _is.readString(1, true);
        if (cache_v_pos_size == null) {
            cache_v_pos_size = new ArrayList<>();
            cache_v_pos_size.add(new packetPosSize());
        }
        // Optional read: a message holding only tags 0 and 1 still decodes, matching writeTo
        // skipping a null list.
        setV_pos_size((ArrayList<packetPosSize>) ((ArrayList) _is.read(cache_v_pos_size, 2, false)));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.software_id, "software_id");
        _ds.display(this.ip, "ip");
        _ds.display(this.v_pos_size, "v_pos_size");
    }

    /**
     * Shallow copy: the clone shares the same v_pos_size list as the original.
     */
    public final Object clone() {
        try {
            return (uploadFileResp) super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final String className() {
        return "BELNONOR.uploadFileResp";
    }

    public final boolean equals(Object obj) {
        uploadFileResp uploadfileresp = (uploadFileResp) obj;
        return JceUtil.equals(this.software_id, uploadfileresp.software_id) && JceUtil.equals(this.ip, uploadfileresp.ip) && JceUtil.equals(this.v_pos_size, uploadfileresp.v_pos_size);
    }
}
