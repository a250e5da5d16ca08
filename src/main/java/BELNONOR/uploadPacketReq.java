/*
 * Carries one chunk of an upload: the software id it belongs to, the chunk's position and size,
 * and its data as a string. All four fields go out under JCE tags 0 to 3 and are read back with
 * the required flag set. The tag numbers in writeTo and readFrom must therefore stay paired.
 * display and equals walk the same four fields in tag order.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class uploadPacketReq extends JceStruct {
    public String packet_data = "";
    /**
     * packet_pos is a long while packet_size is an int, so a position can exceed what an int
     * holds. For example, 3,000,000,000 fits here but is above the int maximum of 2,147,483,647.
     */
    public long packet_pos = 0;
    public int packet_size = 0;
    public String software_id = "";

    /**
     * Keeps the defaults of "" and 0, so all four tags can be written without a null value.
     */
    public uploadPacketReq() {
        setSoftware_id(this.software_id);
        setPacket_pos(this.packet_pos);
        setPacket_size(this.packet_size);
        setPacket_data(this.packet_data);
    }

    /**
     * Stored as given; nothing here ties packet_size to the length of packet_data or packet_pos to
     * any earlier chunk.
     */
    public uploadPacketReq(String software_id, long packet_pos, int packet_size, String packet_data) {
        setSoftware_id(software_id);
        setPacket_pos(packet_pos);
        setPacket_size(packet_size);
        setPacket_data(packet_data);
    }

    public final void setSoftware_id(String software_id) {
        this.software_id = software_id;
    }

    public final String getSoftware_id() {
        return this.software_id;
    }

    public final void setPacket_pos(long packet_pos) {
        this.packet_pos = packet_pos;
    }

    public final long getPacket_pos() {
        return this.packet_pos;
    }

    public final void setPacket_size(int packet_size) {
        this.packet_size = packet_size;
    }

    public final int getPacket_size() {
        return this.packet_size;
    }

    public final void setPacket_data(String packet_data) {
        this.packet_data = packet_data;
    }

    public final String getPacket_data() {
        return this.packet_data;
    }

    /**
     * Written in tag order with no null checks, so software_id and packet_data must be non-null
     * before this runs.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.software_id, 0);
        _os.write(this.packet_pos, 1);
        _os.write(this.packet_size, 2);
        _os.write(this.packet_data, 3);
    }

    public final void readFrom(JceInputStream _is) {
        this.software_id = _is.readString(0, true);
        // The current values are passed only to select the long and int read overloads. The
        // stream's values at tags 1 and 2 replace them.
        this.packet_pos = _is.read(this.packet_pos, 1, true);
        this.packet_size = _is.read(this.packet_size, 2, true);
        this.packet_data = _is.readString(3, true);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.software_id, "software_id");
        _ds.display(this.packet_pos, "packet_pos");
        _ds.display(this.packet_size, "packet_size");
        _ds.display(this.packet_data, "packet_data");
    }

    public final Object clone() {
        try {
            return (uploadPacketReq) super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final String className() {
        return "BELNONOR.uploadPacketReq";
    }

    public final boolean equals(Object obj) {
        uploadPacketReq uploadpacketreq = (uploadPacketReq) obj;
        return JceUtil.equals(this.software_id, uploadpacketreq.software_id) && JceUtil.equals(this.packet_pos, uploadpacketreq.packet_pos) && JceUtil.equals(this.packet_size, uploadpacketreq.packet_size) && JceUtil.equals(this.packet_data, uploadpacketreq.packet_data);
    }
}
