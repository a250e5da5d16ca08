/*
 * Holds the reply to an upload-file-info request: a list of packetPosSize entries, encoded as an
 * optional JCE list under tag 0. writeTo skips the tag when the list is null. readFrom decodes the
 * list using a class-wide prototype list that tells the stream which element type to build.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class uploadFileInfoResp extends JceStruct {
    /**
     * Prototype list built on the first readFrom and then shared by every instance and every later
     * decode. Its single default element only conveys the element type.
     */
    static ArrayList<packetPosSize> cache_packet_pos_size;
    public ArrayList<packetPosSize> packet_pos_size = null;

    public uploadFileInfoResp() {
        setPacket_pos_size(this.packet_pos_size);
    }

    public uploadFileInfoResp(ArrayList<packetPosSize> packet_pos_size) {
        setPacket_pos_size(packet_pos_size);
    }

    public final void setPacket_pos_size(ArrayList<packetPosSize> packet_pos_size) {
        this.packet_pos_size = packet_pos_size;
    }

    public final ArrayList<packetPosSize> getPacket_pos_size() {
        return this.packet_pos_size;
    }

    public final void writeTo(JceOutputStream _os) {
        if (this.packet_pos_size != null) {
            _os.write(this.packet_pos_size, 0);
        }
    }

    public final void readFrom(JceInputStream _is) {
        if (cache_packet_pos_size == null) {
            cache_packet_pos_size = new ArrayList<>();
            cache_packet_pos_size.add(new packetPosSize());
        }
        // Passing false lets a reply without tag 0 still decode, matching writeTo leaving the tag
        // out when the list is null.
        setPacket_pos_size((ArrayList<packetPosSize>) ((ArrayList) _is.read(cache_packet_pos_size, 0, false)));
    }

    public final void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.packet_pos_size, "packet_pos_size");
    }

    /**
     * The clone holds the same ArrayList reference as the original, since Object.clone copies
     * fields shallowly.
     */
    public final Object clone() {
        try {
            return (uploadFileInfoResp) super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final String className() {
        return "BELNONOR.uploadFileInfoResp";
    }

    public final boolean equals(Object obj) {
        return JceUtil.equals(this.packet_pos_size, ((uploadFileInfoResp) obj).packet_pos_size);
    }
}
